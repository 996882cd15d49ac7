/*
 * Reads and writes the local SQLite tables My_Lago_Box, Lago_Box and My_Lago_Template, which hold
 * a user's boxes, the box catalogue, and the templates filed under each box. Reads go through the
 * shared DatabaseHelper and map cursor rows onto SelectItem, BoxListResponse and MyLagoTemplate
 * beans. Bulk saves run on the SQLiteDatabase held in the database field inside one transaction:
 * each row is updated by its key and inserted when no row matched. Every method catches and logs
 * its exceptions, so a failed read returns 0 or the rows gathered so far, and a failed bulk save
 * is never marked successful. Templates inserted by updateOtherTemplates get negative ids, each
 * one below the smallest negative id already stored.
 */
package com.ralvano.lago.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.beanview.BoxListResponse;
import com.ralvano.lago.app.beanview.LagoBoxRecord;
import com.ralvano.lago.app.beanview.SelectItem;
import com.ralvano.lago.app.enums.CreateSource;
import com.ralvano.lago.app.enums.LagoListType;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的纜狗箱記錄的存取.
 */
public class MyLagoDao {
    /**
     * Log tag passed to AppLogger in every catch block.
     */
    private static final String TAG = MyLagoDao.class.getSimpleName();

    /**
     * Shared helper from DatabaseHelper.getInstance; all raw select queries and deleteTemplate's
     * statement go through it rather than through the database field.
     */
    private DatabaseHelper dbHelper;
    /**
     * Writable handle used for transactions, update and insert. Several methods reopen it from
     * dbHelper when it is null or closed before use.
     */
    public SQLiteDatabase database;

    /**
     * 創建.
     * 
     * @param context 上下文
     */
    public MyLagoDao(Context context) {
        // Takes the helper's single instance, so every MyLagoDao built from any Context shares the
        // same helper.
        dbHelper = DatabaseHelper.getInstance(context);
        // Opens the writable database at construction, so the save methods can start a transaction
        // without opening it first.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 取我的私有的最小id(id为负数).
     * 
     * @return id
     */
    private int minTemporaryId() {
        // Stays 0 when the query fails or no row has a negative Id.
        int minMyLaogId = 0;
        Cursor cursor = null;
        try {
            // min over an empty set yields one row holding NULL, which the SQLite cursor reads as
            // 0. For example, stored ids -1 and -5 give -5, and the caller then assigns -6. With
            // no negative ids the result is 0 and the caller assigns -1.
            cursor = dbHelper.query("select min(Id) from My_Lago_Template  where id < 0", null);
            if (cursor.moveToFirst()) {
                minMyLaogId = cursor.getInt(0);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return minMyLaogId;
    }

    /**
     * 取纜狗箱下總條數.
     * 
     * @param laogBoxId 纜狗箱id
     * @param myLagoTemplateIds 排除的纜狗id集合
     * @param start 開始時間(0時不過濾)
     * @param end 結束時間(0時不過濾)
     * @return 總條數
     */
    public final int countTemplates(final long laogBoxId,
                                    final List<Long> myLagoTemplateIds,
                                    final long start,
                                    final long end) {
        int lagoCount = 0;
        // Builds the statement step by step; only the box id is a bound parameter, while the other
        // filters are written into the SQL text.
        StringBuffer sql = new StringBuffer("");
        sql.append("select count(*) from My_Lago_Template ");
        sql.append(" where My_Lago_Box_Id = ? ");
        // A start or end of 0 or less adds no bound. The stamp is compared against a quoted
        // literal, so the range is inclusive at both ends.
        if (start > 0) {
            sql.append("and Last_Updated_Stamp >= '" + start + "' ");
        }
        if (end > 0) {
            sql.append("and Last_Updated_Stamp <= '" + end + "' ");
        }

        // A null or empty exclusion list adds no clause, so every template in the box is counted.
        if (myLagoTemplateIds != null && myLagoTemplateIds.size() > 0) {
            String ids = "";
            for (int i = 0; i < myLagoTemplateIds.size(); i++) {
                Long id = myLagoTemplateIds.get(i);
                // Joins the ids as quoted, comma-separated values with no trailing comma. For
                // example, [3, 7] becomes '3','7' and gives the clause Id not in ('3','7').
                ids = ids + "'" + id + "'" + (i < (myLagoTemplateIds.size() - 1) ? "," : "");
            }
            sql.append(" and Id not in (" + ids + ")");
        }

        Cursor cursor = null;
        try {
            // A single count row always comes back, so lagoCount stays 0 only for an empty match
            // or a failed query.
            cursor = dbHelper.query(sql.toString(), new String[] { String.valueOf(laogBoxId) });
            if (cursor.moveToFirst()) {
                lagoCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lagoCount;
    }

    /**
     * 取最終纜狗箱的更新時間.
     * 
     * @return 最後更新時間
     */
    public final long getLastBoxUpdateStamp() {
        // Reopens the handle when needed, although the query below runs through dbHelper.
        if (database == null || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        long lastUpdateStamp = 0L;
        Cursor cursor = null;
        try {
            // Reads the newest stamp across the whole Lago_Box catalogue, which saveLagoBoxes
            // fills. An empty table gives NULL, which is read as 0.
            cursor = dbHelper.query("select max(Last_Updated_Stamp) from Lago_Box a ", null);
            if (cursor.moveToFirst()) {
                lastUpdateStamp = cursor.getLong(0);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lastUpdateStamp;
    }

    /**
     * 用箱子種別查My_Lago_Box表得到箱子id.
     * 
     * @param partyId 用戶id
     * @param rootBoxCode 箱子種別
     * @return 箱子id
     */
    public final long findBoxId(final long partyId, final String rootBoxCode) {
        if (database == null || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        long boxId = 0L;
        Cursor cursor = null;
        try {
            // Left-joins the user's boxes to the catalogue and filters on the catalogue's
            // Box_Type. Only the first matching row's My_Lago_Box Id is returned, and 0 when none
            // matches.
            cursor = dbHelper.query("select a.Id "
                                            + " from My_Lago_Box a "
                                            + " left outer join Lago_Box b "
                                            + " on a.Lago_Box_Id = b.Id "
                                            + " where a.Party_Id = ? "
                                            + "and b.Box_Type = ? ",
                                    new String[] { String.valueOf(partyId), rootBoxCode });
            if (cursor.moveToFirst()) {
                boxId = cursor.getLong(0);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return boxId;
    }

    /**
     * 取纜狗箱記錄.
     * 
     * @param partyId 用戶id
     * @return 纜狗箱記錄
     */
    public final BoxListResponse getBoxesByParty(final long partyId) {
        // Created before the query, so a failure returns whatever boxes were added before the
        // exception, possibly none.
        BoxListResponse boxList = new BoxListResponse();
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer("");
            // Renames the catalogue id to Exist_Lago_Box_Id so that the column lookup for Id below
            // resolves to the My_Lago_Box row's own Id.
            sql.append("select a.Id,a.Party_Id,a.Lago_Box_Id,a.Last_Updated_Stamp, ")
               .append("b.Id as Exist_Lago_Box_Id, b.Box_Type,b.Picture_URL,b.Code,b.Value ")
               .append(" from My_Lago_Box a ")
               .append(" left outer join Lago_Box b ")
               .append(" on a.Lago_Box_Id = b.Id ")
               .append(" where a.Party_Id = ?");
            cursor = dbHelper.query(sql.toString(), new String[] { String.valueOf(partyId) });
            while (cursor.moveToNext()) {
                SelectItem box = new SelectItem();
                box.setId(cursor.getLong(cursor.getColumnIndex("Id")));
                box.setPartyId(cursor.getLong(cursor.getColumnIndex("Party_Id")));
                box.setBoxId(cursor.getLong(cursor.getColumnIndex("Lago_Box_Id")));
                // Marks the item checked only when the left join found a Lago_Box row for this
                // box. Without a catalogue row, the type, picture, code and value columns read as
                // null.
                box.setChecked(!cursor.isNull(cursor.getColumnIndex("Exist_Lago_Box_Id")));
                box.setValue(cursor.getString(cursor.getColumnIndex("Box_Type")));
                box.setIconUrl(cursor.getString(cursor.getColumnIndex("Picture_URL")));
                box.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                box.setSubtitle(cursor.getString(cursor.getColumnIndex("Value")));

                long lastUpdatedStamp = cursor.getLong(cursor.getColumnIndex("Last_Updated_Stamp"));
                // A stamp of 0 or NULL leaves the item's own default untouched rather than setting
                // 0.
                if (lastUpdatedStamp > 0) {
                    box.setLastUpdatedStamp(Long.valueOf(cursor.getLong(cursor.getColumnIndex("Last_Updated_Stamp"))));
                }

                boxList.addBox(box);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return boxList;
    }

    /**
     * 取纜狗資料.
     * 
     * @param laogBoxId 纜狗箱id
     * @param myLagoTemplateIds 排除的纜狗id集合
     * @param end 纜狗結束時間(0時不過濾)
     * @param count 條數
     * @return 纜狗資料
     */
    public final List<MyLagoTemplate> getTemplates(final long laogBoxId,
                                                   final List<Long> myLagoTemplateIds,
                                                   final long end,
                                                   final int count) {
        // Returns an empty list when nothing matches or the query fails; rows read before a
        // failure are kept.
        List<MyLagoTemplate> myLaogList = new ArrayList<MyLagoTemplate>();
        StringBuffer sql = new StringBuffer("");

        sql.append("select * from My_Lago_Template  where My_Lago_Box_Id = ? ");
        if (0 > 0) {
            sql.append("and Last_Updated_Stamp >= '0' ");
        }
        // An end of 0 or less adds no upper bound. Otherwise templates whose stamp equals end are
        // included.
        if (end > 0) {
            sql.append("and Last_Updated_Stamp <= '" + end + "' ");
        }

        // Excluded ids are quoted and comma-joined the same way as in countTemplates.
        if (myLagoTemplateIds != null && myLagoTemplateIds.size() > 0) {
            String ids = "";
            for (int i = 0; i < myLagoTemplateIds.size(); i++) {
                Long id = myLagoTemplateIds.get(i);
                ids = ids + "'" + id + "'" + (i < (myLagoTemplateIds.size() - 1) ? "," : "");
            }
            sql.append(" and Id not in (" + ids + ")");
        }
        // Sorts newest first, with Id as the tie-breaker. Calling again with end set to the oldest
        // stamp returned and the returned ids excluded continues from where the last page stopped.
        sql.append(" order by Last_Updated_Stamp desc,Id asc ");
        // Always starts at offset 0 and returns at most count rows; a count of 0 returns none.
        sql.append(" limit 0," + count);

        Cursor cursor = null;
        try {
            cursor = dbHelper.query(sql.toString(), new String[] { String.valueOf(laogBoxId) });
            while (cursor.moveToNext()) {
                MyLagoTemplate laog = new MyLagoTemplate();
                laog.setId(cursor.getLong(cursor.getColumnIndex("Id")));
                laog.setPartyId(cursor.getLong(cursor.getColumnIndex("Party_Id")));
                laog.setMyLagoBoxId(cursor.getLong(cursor.getColumnIndex("My_Lago_Box_Id")));
                laog.setSourceType(cursor.getString(cursor.getColumnIndex("Source_Type")));
                laog.setSourceDataId(cursor.getLong(cursor.getColumnIndex("Source_Data_Id")));
                laog.setLagoSubject(cursor.getString(cursor.getColumnIndex("Lago_Subject")));
                laog.setLagoContent(cursor.getString(cursor.getColumnIndex("Lago_Content")));
                // Lago_Type is filled from the Lago_Type column.
                laog.setLagoType(cursor.getString(cursor.getColumnIndex("Lago_Type")));
                laog.setEventType(cursor.getString(cursor.getColumnIndex("Event_Type")));
                laog.setEventExecCount(cursor.getInt(cursor.getColumnIndex("Event_Exec_Count")));
                laog.setIsActive(cursor.getInt(cursor.getColumnIndex("Is_Active")));

                // Each stamp is set only when it is positive, so a NULL or 0 column leaves the
                // bean's default.
                long createdStamp = cursor.getLong(cursor.getColumnIndex("Created_Stamp"));
                if (createdStamp > 0) {
                    laog.setCreatedStamp(Long.valueOf(cursor.getLong(cursor.getColumnIndex("Created_Stamp"))));
                }
                long lastUpdatedStamp = cursor.getLong(cursor.getColumnIndex("Last_Updated_Stamp"));
                if (lastUpdatedStamp > 0) {
                    laog.setLastUpdatedStamp(Long.valueOf(cursor.getLong(cursor.getColumnIndex("Last_Updated_Stamp"))));
                }

                myLaogList.add(laog);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return myLaogList;
    }

    /**
     * 刪除纜狗.
     * 
     * @param partyId 使用者ID
     * @param myLaogBoxId 纜狗箱Id
     * @param sourceType 來源種別
     * @param sourceDataId 來源資料Id
     */
    public final void deleteTemplate(final long partyId,
                                     final long myLaogBoxId,
                                     final String sourceType,
                                     final long sourceDataId) {
        // All four key columns are bound as arguments, so only rows matching user, box, source
        // type and source data id together are deleted. A failure is logged, and nothing is
        // reported to the caller.
        if (database == null || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        try {
            StringBuffer sql = new StringBuffer("");
            sql.append("delete from My_Lago_Template ");
            sql.append("where Party_Id = ? ");
            sql.append("and My_Lago_Box_Id= ?  ");
            sql.append("and Source_Type= ?  ");
            sql.append("and Source_Data_Id= ? ");
            dbHelper.execute(sql.toString(),
                             new Object[] { partyId, myLaogBoxId, sourceType, sourceDataId });
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        }
    }

    /**
     * 保存纜狗箱資料.
     * 
     * @param laogBoxes 纜狗箱資料
     */
    public final void saveMyBoxes(final List<SelectItem> laogBoxes) {
        // A null list does nothing, and an empty list commits an empty transaction.
        if (laogBoxes != null) {
            if (database == null || !database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            try {
                // All rows are saved in one transaction. If any update or insert throws,
                // setTransactionSuccessful is skipped and endTransaction discards every row
                // written in this call.
                database.beginTransaction();
                for (SelectItem entity : laogBoxes) {
                    ContentValues values = new ContentValues();
                    values.put("Id", entity.getId());
                    values.put("Party_Id", entity.getPartyId());
                    values.put("Lago_Box_Id", entity.getBoxId());
                    values.put("Is_Active", entity.getIsActive());
                    values.put("Created_Stamp", entity.getCreatedStamp());
                    values.put("Last_Updated_Stamp", entity.getLastUpdatedStamp());
                    // Upsert keyed on Id: an existing row gets every column overwritten, including
                    // both stamps.
                    int updateCount = database.update("My_Lago_Box",
                                                      values,
                                                      "Id = ?",
                                                      new String[] { String.valueOf(entity.getId()) });
                    if (updateCount <= 0) {
                        // Inserts with the same values, so the new row keeps the caller's Id
                        // rather than taking one from SQLite.
                        database.insert("My_Lago_Box", null, values);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                AppLogger.error(TAG, e.toString());
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * 保存纜狗資料.
     * 
     * @param laogs 纜狗資料
     * @param partyId 用戶id
     * @param laogBoxId 纜狗箱id
     * @param type 纜狗列表種別
     */
    public final void saveTemplates(final List<MyLagoTemplate> laogs,
                                    final long partyId,
                                    final long laogBoxId,
                                    final String type) {
        // Every entity in the call is written in one transaction, and the list type picks one
        // write path for all of them.
        if (laogs != null) {
            try {
                database.beginTransaction();
                // For MY_COLLECT, rows are stored under their own Id and fields. For any other
                // type, they are stored as copies owned by partyId under laogBoxId.
                if (type.equals(LagoListType.MY_COLLECT.code)) {
                    for (MyLagoTemplate entity : laogs) {
                        updateMyTemplates(entity);
                    }
                } else {
                    for (MyLagoTemplate entity : laogs) {
                        updateOtherTemplates(partyId, laogBoxId, entity);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                AppLogger.error(TAG, e.toString());
            } finally {
                // Ends the transaction in every case; it commits only if the loop finished and
                // setTransactionSuccessful ran.
                database.endTransaction();
            }
        }
    }

    /**
     * 更新他人資料.
     * 
     * @param partyId 用戶id
     * @param laogBoxId 纜狗箱id
     * @param entity 纜狗資料
     */
    private void updateOtherTemplates(final long partyId,
                                      final long laogBoxId,
                                      final MyLagoTemplate entity) {
        // Builds the local copy of a template that came from elsewhere. The entity's Id becomes
        // Source_Data_Id, and Source_Type is fixed to the FROM_LAGO_TEMPLATE code.
        ContentValues values = new ContentValues();
        values.put("Party_Id", partyId);
        values.put("My_Lago_Box_Id", laogBoxId);
        values.put("Source_Type", CreateSource.FROM_LAGO_TEMPLATE.code);
        values.put("Source_Data_Id", entity.getId());
        values.put("Lago_Subject", entity.getLagoSubject());
        values.put("Lago_Content", entity.getLagoContent());
        values.put("Lago_Type", entity.getLagoType());
        values.put("Event_Type", entity.getEventType());
        values.put("Event_Exec_Count", entity.getEventExecCount());
        values.put("Is_Active", entity.getIsActive());
        // Stamps of 0 or less are left out, so an update keeps the stored stamp and an insert
        // leaves the column unset.
        if (entity.getCreatedStamp() > 0) {
            values.put("Created_Stamp", entity.getCreatedStamp());
        }
        if (entity.getLastUpdatedStamp() > 0) {
            values.put("Last_Updated_Stamp", entity.getLastUpdatedStamp());
        }

        // Matches an existing copy by box and source data id, so saving the same template into the
        // same box again updates it instead of duplicating it.
        int updateCount = database.update("My_Lago_Template",
                                          values,
                                          "My_Lago_Box_Id  = ? and Source_Data_Id = ?",
                                          new String[] { String.valueOf(laogBoxId), String.valueOf(entity.getId()) });
        if (updateCount <= 0) {
            // 本地新增的纜狗使用負數id
            values.put("Id", Long.valueOf(minTemporaryId() - 1));
            database.insert("My_Lago_Template", null, values);
        }
    }

    /**
     * 更新我的資料.
     * 
     * @param entity 纜狗資料
     */
    private void updateMyTemplates(final MyLagoTemplate entity) {
        // Copies the entity as it is, including its own Id, owner, box and source fields.
        ContentValues values = new ContentValues();
        values.put("Id", entity.getId());
        values.put("Party_Id", entity.getPartyId());
        values.put("My_Lago_Box_Id", entity.getMyLagoBoxId());
        values.put("Source_Type", entity.getSourceType());
        values.put("Source_Data_Id", entity.getSourceDataId());
        values.put("Lago_Subject", entity.getLagoSubject());
        values.put("Lago_Content", entity.getLagoContent());
        values.put("Lago_Type", entity.getLagoType());
        values.put("Event_Type", entity.getEventType());
        values.put("Event_Exec_Count", entity.getEventExecCount());
        values.put("Is_Active", entity.getIsActive());
        // Positive stamps only; an update then keeps the stored stamp for a field left at 0.
        if (entity.getCreatedStamp() > 0) {
            values.put("Created_Stamp", entity.getCreatedStamp());
        }
        if (entity.getLastUpdatedStamp() > 0) {
            values.put("Last_Updated_Stamp", entity.getLastUpdatedStamp());
        }
        // Upsert keyed on Id; when no row has this Id, the insert below stores the row under that
        // same Id.
        int updateCount = database.update("My_Lago_Template",
                                          values,
                                          "Id = ?",
                                          new String[] { String.valueOf(entity.getId()) });
        if (updateCount <= 0) {
            database.insert("My_Lago_Template", null, values);
        }
    }

    /**
     * 取用戶的纜狗箱總數.
     * 
     * @param partyId 用戶id
     * @return 纜狗箱總數
     */
    public final int countBoxes(final long partyId) {
        int boxCount = 0;
        Cursor cursor = null;
        try {
            // Counts only My_Lago_Box rows for the user. Boxes without a catalogue entry are
            // counted too, because there is no join.
            cursor = dbHelper.query("select count(*) from My_Lago_Box a "
                                            + " where a.Party_Id = ?",
                                    new String[] { String.valueOf(partyId) });
            if (cursor.moveToFirst()) {
                boxCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return boxCount;
    }

    /**
     * 保存纜狗箱種別.
     * 
     * @param laogBoxRecords 纜狗箱種別
     */
    public final void saveLagoBoxes(final List<LagoBoxRecord> laogBoxRecords) {
        // Null means no work. The database field is used directly, so it must already be open.
        if (laogBoxRecords != null) {
            try {
                // Catalogue rows are upserted by Id in one transaction, in the same way as
                // saveMyBoxes. Any exception rolls back the whole batch.
                database.beginTransaction();
                for (LagoBoxRecord entity : laogBoxRecords) {
                    ContentValues values = new ContentValues();
                    values.put("Id", entity.getId());
                    values.put("Code", entity.getCode());
                    values.put("Value", entity.getValue());
                    values.put("Box_Type", entity.getBoxType());
                    values.put("Picture_URL", entity.getPictureUrl());
                    values.put("Is_Active", entity.getIsActive());
                    values.put("Created_Stamp", entity.getCreatedStamp());
                    values.put("Last_Updated_Stamp", entity.getLastUpdatedStamp());
                    int updateCount = database.update("Lago_Box",
                                                      values,
                                                      "Id = ?",
                                                      new String[] { String.valueOf(entity.getId()) });
                    if (updateCount <= 0) {
                        database.insert("Lago_Box", null, values);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                AppLogger.error(TAG, e.toString());
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * 取我的纜狗箱的最新更新.
     * 
     * @param partyId 用戶id
     * @return 最新的时间
     */
    public final long getBoxLastUpdateStamp(final long partyId) {
        long lastUpdateStamp = 0L;
        Cursor cursor = null;
        try {
            // Newest stamp over the user's own boxes. It returns 0 when the user has none or the
            // query fails.
            cursor = dbHelper.query("select max(Last_Updated_Stamp) from My_Lago_Box a "
                                            + " where a.Party_Id = ?",
                                    new String[] { String.valueOf(partyId) });
            if (cursor.moveToFirst()) {
                lastUpdateStamp = cursor.getLong(0);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lastUpdateStamp;
    }

    /**
     * 取纜狗最後更新時間.
     * 
     * @param myLaogBoxId 纜狗箱id
     * @return 纜狗最後更新時間
     */
    public final long getTemplateLastUpdateStamp(final long myLaogBoxId) {
        // Reopens the handle when needed, although the query runs through dbHelper.
        if (database == null || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        long lastUpdateStamp = 0L;
        Cursor cursor = null;
        try {
            // Newest template stamp in the box, read as 0 when the box is empty. Together with
            // getEarliestTemplateStamp, it gives the range of stamps stored for the box.
            cursor = dbHelper.query("select max(Last_Updated_Stamp) from My_Lago_Template a "
                                            + " where My_Lago_Box_Id = ?",
                                    new String[] { String.valueOf(myLaogBoxId) });
            if (cursor.moveToFirst()) {
                lastUpdateStamp = cursor.getLong(0);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lastUpdateStamp;
    }

    /**
     * 取最早纜狗的更新时间.
     * 
     * @param myLaogBoxId 纜狗箱id
     * @return 最早的更新時間
     */
    public final long getEarliestTemplateStamp(final long myLaogBoxId) {
        long earlyLaogStamp = 0L;
        Cursor cursor = null;
        try {
            // Oldest stamp in the box, read as 0 when the box is empty or the query fails. A
            // caller can pass it as the end bound when asking for older rows.
            cursor = dbHelper.query("select min(Last_Updated_Stamp) from My_Lago_Template a "
                                            + " where My_Lago_Box_Id = ? ",
                                    new String[] { String.valueOf(myLaogBoxId) });
            if (cursor.moveToFirst()) {
                earlyLaogStamp = cursor.getLong(0);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return earlyLaogStamp;
    }

    /**
     * 刪除纜狗箱下的纜狗.
     * 
     * @param myLaogBoxId 纜狗箱id
     */
    public final void deleteTemplatesByBox(final long myLaogBoxId) {
        if (database == null || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        try {
            // The delete runs inside its own transaction, and a failure is logged and rolled back.
            // Every template in the box is removed, whatever its source or owner.
            database.beginTransaction();
            StringBuffer sql = new StringBuffer("");
            sql.append("DELETE FROM My_Lago_Template ");
            sql.append("WHERE My_Lago_Box_Id = ? ");
            database.execSQL(sql.toString(), new Object[] { myLaogBoxId });
            database.setTransactionSuccessful();
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            database.endTransaction();
        }
    }
}
