/*
 * Stores and loads reminders and their related rows in a local SQLite database: reminders,
 * replies, attachments, participants, per-reminder clocks, reminder templates, personal templates,
 * sync counts and voice read marks. Most saves try an update by key first and insert only when no
 * row changed, giving rows created on the device a negative Id one below the table's current
 * negative minimum. Reply reads and the template stamp bounds keep only Id > 0, which leaves those
 * local rows out. Reminders, replies, participants, clocks and templates are deactivated by
 * setting Is_Active to 2, while attachment, template file, template clock and personal template
 * rows are deleted outright. Cursor readers copy only non-NULL columns into beans, so NULL columns
 * leave the bean's own defaults, and callers that need several writes to land together wrap them
 * in beginTransaction, markTransactionSuccessful and endTransaction on the one shared writable
 * database.
 */
package com.ralvano.lago.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.lago.app.bean.ClockSetting;
import com.ralvano.lago.app.bean.GroupMember;
import com.ralvano.lago.app.bean.Notice;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.bean.Remind;
import com.ralvano.lago.app.bean.RemindAlarm;
import com.ralvano.lago.app.bean.RemindFile;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.bean.SyncState;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindDao {

	/**
	 * Tag passed to AppLogger.error when a read or an id lookup throws; it is the simple class
	 * name.
	 */
	private static final String logTag = RemindDao.class.getSimpleName();

	/**
	 * Source of every cursor in this class through its query and rawQuery methods; all writes go
	 * through database instead.
	 */
	private DatabaseHelper dbHelper;
	/**
	 * Writable handle opened once in the constructor and shared by every write and by the
	 * transaction methods; some save and update methods reopen it from dbHelper when it is null or
	 * closed.
	 */
	private SQLiteDatabase database;

	/**
	 * Gets the shared helper for the context and opens the writable database right away, so writes
	 * need no further setup.
	 */
	public RemindDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 开始事物
	 */
	public final void beginTransaction() {
		// Starts a transaction on the shared handle; every call must be matched by endTransaction,
		// normally in a finally block, or the database stays locked in the open transaction.
		database.beginTransaction();
	}

	/**
	 * 提交事物
	 */
	public final void markTransactionSuccessful() {
		// Marks the open transaction to be committed; the platform expects no further database
		// work between this call and endTransaction.
		database.setTransactionSuccessful();
	}

	/**
	 * 结束事物
	 */
	public final void endTransaction() {
		// Commits the writes since beginTransaction if markTransactionSuccessful was called,
		// otherwise rolls all of them back.
		database.endTransaction();
	}

	/**
	 * 获取本地标识符最小值
	 */
	private int minRemindId() {
		// Finds the lowest negative Remind Id so a new draft can take the next one down. With no
		// negative rows min() yields NULL, which the cursor reads as 0, and a thrown error also
		// ends at 0, so the first draft gets -1; with drafts -1 and -3 present it returns -3 and
		// the next draft gets -4.
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("select min(Id) from Remind where Id < 0", null);
			if (cursor.moveToFirst()) {
				// The column is looked up by the expression text itself because the query gives
				// the aggregate no alias.
				return cursor.getInt(cursor.getColumnIndex("min(Id)"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * 保存提醒事项
	 * 
	 * @param remind
	 * @return 返回提醒Id
	 */
	public final long saveRemind(Remind remind) {
		// Writes a reminder by updating the row whose Id is the bean's getNoteId value, inserting
		// only when no row matched, and returns the Id the row ended up with.
		ContentValues values = new ContentValues();
		values.put("Party_Id", remind.getOwnerId());
		values.put("Party_Group_Id", remind.getParentId());
		values.put("Source_Type", remind.getSource());
		values.put("Remind_Subject", remind.getTitle());
		values.put("Cycle_Type ", remind.getCycle());
		values.put("Comment", remind.getContent());
		values.put("Remind_Status", remind.getType());
		values.put("Source_Type", remind.getSource());
		values.put("Start_Date", remind.getCreateTime());
		values.put("Clock_Type", remind.getCategory());
		values.put("Interact_Count", remind.getSortOrder());
		values.put("Last_Party_Id", remind.getModifiedTime());
		values.put("Last_Party_Group_Id", remind.getSyncTime());
		values.put("Last_Interact_Content ", remind.getTag());
		values.put("Is_Draft", remind.getDraftState());
		values.put("Template_Id", remind.getDeleteTime());
		values.put("Is_Active", remind.getState());
		values.put("Created_Stamp", remind.getStartTime());
		values.put("Last_Updated_Stamp", remind.getEndTime());
		// This value is the key for the update; it is only replaced on the insert path and only
		// for drafts.
		long id = remind.getNoteId();

		// Updating first lets a repeated save of a known reminder overwrite its columns in place
		// instead of adding a second row.
		int rows = database.update("Remind", values, "Id = ?", new String[] { String.valueOf(id) });
		if (rows <= 0) {
			// Only a draft gets a fresh negative Id; a non-draft that matched no row is inserted
			// under the Id it came with.
			if (remind.getDraftState() == DraftState.IS_DRAFT.value) {
				id = minRemindId() - 1;// 获取负的id
			}

			// The Id is added to the values only on the insert path, so the update above never
			// rewrites a row's key.
			values.put("Id", id);
			database.insert("Remind", null, values);
		}
		// For a new draft this is the negative Id just assigned, which the caller must keep
		// because the bean itself is not updated here.
		return id;
	}

	/**
	 * 作废组内指定草稿状态的提醒
	 * 
	 * @param partyGroupId
	 * @param draftState
	 */
	public final boolean deactivateDraftReminds(long partyGroupId, int draftState) {
		// Soft-deletes every reminder of the group whose Is_Draft equals draftState by setting
		// Is_Active to 2; it always returns true, and an SQL error surfaces as an exception from
		// execSQL rather than as false.
		database.execSQL("update Remind set Is_Active = 2 where Party_Group_Id = ? AND Is_Draft = ?", new String[] { String.valueOf(partyGroupId), String.valueOf(draftState) });
		return true;
	}

	/**
	 * 删除提醒
	 * 
	 * @param remindId
	 */
	public final boolean deactivateRemind(long remindId) {

		// Soft-deletes one reminder; reads that filter on Is_Active = 1 stop returning it, but
		// getRemind still finds it because it does not filter on Is_Active.
		database.execSQL("update Remind set Is_Active = 2 where Id = ? ", new String[] { String.valueOf(remindId) });
		return true;
	}

	/**
	 * 获取提醒
	 * 
	 * @param remindId
	 */
	public final Remind getRemind(long remindId) {

		// Starts as an empty bean so a missing Id yields a blank Remind rather than null; callers
		// must check the Id to tell the two apart.
		Remind remind = new Remind();
		Cursor cursor = null;
		try {
			// Both joins to Person are LEFT joins, so the reminder is returned even when its owner
			// or last party has no Person row; the names and picture are then NULL and readRemind
			// leaves them unset.
			cursor = dbHelper.query("select A.Id ,A.Party_Id ,A.Party_Group_Id ,A.Remind_Subject , A.Cycle_Type ,A.Comment ,A.Remind_Status ,A.Source_Type , A.Start_Date ,A.Clock_Type,A.Interact_Count,A.Last_Party_Id, A.Last_Party_Group_Id,A.Last_Interact_Content,A.Is_Draft  , A.Template_Id,A.Is_Active,A.Created_Stamp,A.Last_Updated_Stamp, p.Name AS Party_Name,p.Face_Picture_URL AS Party_Face_Picture_URL, lastP.Name AS Last_Party_Name  from Remind A LEFT JOIN Person P  ON a.Party_Id = p.Party_Id LEFT JOIN Person lastP ON a.Last_Party_Id = lastP.Party_Id where A.Id = ?", new String[] { String.valueOf(remindId) });
			if (cursor.moveToFirst()) {
				remind = readRemind(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return remind;
	}

	/**
	 * Writes a reply by updating the row with the bean's Id and inserting when nothing matched; it
	 * returns the Id used.
	 */
	public final long saveRemindInteract(RemindInteract remindInteract) {
		// Reopens the shared handle in case it was closed elsewhere, since the update below needs
		// a live writable database.
		if ((database == null) || (!database.isOpen())) {
			database = dbHelper.getWritableDatabase();
		}

		ContentValues values = new ContentValues();
		values.put("Party_Group_Id", remindInteract.getPartyGroupId());
		values.put("Parent_Id", remindInteract.getParentId());
		values.put("Remind_Id", remindInteract.getRemindId());
		values.put("Party_Id", remindInteract.getPartyId());
		values.put("Reply_To_Party_Id", remindInteract.getReplyToPartyId());
		values.put("Interact_Time", remindInteract.getInteractTime());
		values.put("Interact_Type", remindInteract.getInteractType());
		values.put("Content_Type", remindInteract.getContentType());
		values.put("Desc_Brief", remindInteract.getDescBrief());
		values.put("Is_Active", remindInteract.getActive());
		values.put("Created_Stamp", remindInteract.getCreatedStamp());
		values.put("Last_Updated_Stamp", remindInteract.getLastUpdatedStamp());
		values.put("Publish_Status", remindInteract.getPublishStatus());
		long id = remindInteract.getId();
		// update
		int rows = database.update("Remind_Interact", values, "Id = ?", new String[] { String.valueOf(id) });
		// insert or update empty id
		if (rows <= 0) {
			// An Id of 0 means the reply is new on this device; it gets the next negative Id,
			// which is also written back into the bean so later calls see the stored key. A
			// nonzero Id that matched no row is inserted as given.
			if (id == 0) {
				// minRemindInteractId returns 0 when no negative reply exists, so the first local
				// reply gets -1 and the next one -2.
				id = minRemindInteractId() - 1;// 获取负的id
				remindInteract.setId(id);
			}
			values.put("Id", id);
			database.insert("Remind_Interact", null, values);
		}

		return id;
	}

	/**
	 * Returns one page of a reminder's replies, most recently updated first, with each reply's
	 * author name and picture from Person.
	 */
	public final List<RemindInteract> getRemindInteracts(long remindId, Long endStamp, List<Long> excludeIds, int size) {
		List<RemindInteract> remindInteracts = new ArrayList<RemindInteract>();
		StringBuffer sql = new StringBuffer();
		sql.append("select a.Id,a.Remind_Id,a.Party_Id,a.Party_Group_Id,a.Reply_To_Party_Id,a.Parent_Id, a.Interact_Time,a.Interact_Type,a.Content_Type,a.Desc_Brief,a.Is_Active,a.Publish_Status, a.Created_Stamp,a.Last_Updated_Stamp,p.Name AS Party_Name,p.Face_Picture_URL ");
		sql.append(" from Remind_Interact A left join Person p on A.Party_Id = p.Party_Id ");
		// Id > 0 keeps only replies that already carry a server Id, leaving out local ones that
		// still hold negative Ids.
		sql.append("where A.Remind_Id = ? and A.Id > 0");
		// A null or non-positive endStamp means the first page, with no upper bound on the update
		// stamp.
		if (endStamp != null && endStamp > 0) {
			// 如果输入一个endStamp日期范围,也就是要加载更多的 ,需要控制一个endStamp
			sql.append(" and A.Last_Updated_Stamp <= '" + endStamp.toString() + "' ");
		}

		// Builds a quoted comma list of the Ids to skip; for [5, 8] it yields '5','8'. The stamp
		// bound above is inclusive, so replies sharing the boundary stamp of the previous page
		// come back unless their Ids are listed here.
		if (excludeIds != null && excludeIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeIds.size(); i++) {
				Long id = excludeIds.get(i);
				str += "'" + id + "'" + (i < (excludeIds.size() - 1) ? "," : "");
			}
			sql.append(" and A.Id not in (" + str + ")");
		}
		// Ordering ties by Id keeps the order of replies with equal stamps stable from one page to
		// the next.
		sql.append(" order by A.Last_Updated_Stamp desc,A.Id asc ");
		// The offset is always 0; paging moves forward through the stamp bound and the exclusion
		// list, and size caps the row count.
		sql.append("limit 0," + size);
		Cursor cursor = null;
		try {
			// Only remindId is bound as a parameter; the stamp and the excluded Ids are already
			// written into the SQL text.
			cursor = dbHelper.query(sql.toString(), new String[] { String.valueOf(remindId) });
			while (cursor.moveToNext()) {
				RemindInteract remindInteract = new RemindInteract();
				remindInteract.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				int index = cursor.getColumnIndex("Parent_Id");
				// Each column is copied only when not NULL, so a NULL leaves the bean's default
				// value.
				if (!cursor.isNull(index)) {
					remindInteract.setParentId(cursor.getLong(index));
				}
				index = cursor.getColumnIndex("Remind_Id");
				if (!cursor.isNull(index)) {
					remindInteract.setRemindId(cursor.getLong(index));
				}
				index = cursor.getColumnIndex("Party_Group_Id");
				if (!cursor.isNull(index)) {
					remindInteract.setPartyGroupId(cursor.getLong(index));
				}
				index = cursor.getColumnIndex("Party_Id");
				if (!cursor.isNull(index)) {
					remindInteract.setPartyId(cursor.getLong(index));
				}

				index = cursor.getColumnIndex("Reply_To_Party_Id");
				if (!cursor.isNull(index)) {
					remindInteract.setReplyToPartyId(cursor.getLong(index));
				}
				index = cursor.getColumnIndex("Interact_Time");
				if (!cursor.isNull(index)) {
					remindInteract.setInteractTime(cursor.getLong(index));
				}
				index = cursor.getColumnIndex("Interact_Type");
				if (!cursor.isNull(index)) {
					remindInteract.setInteractType(cursor.getString(index));
				}
				index = cursor.getColumnIndex("Content_Type");
				if (!cursor.isNull(index)) {
					remindInteract.setContentType(cursor.getString(index));
				}

				index = cursor.getColumnIndex("Desc_Brief");
				if (!cursor.isNull(index)) {
					remindInteract.setDescBrief(cursor.getString(index));
				}

				index = cursor.getColumnIndex("Publish_Status");
				if (!cursor.isNull(index)) {
					remindInteract.setPublishStatus(cursor.getShort(index));
				}

				index = cursor.getColumnIndex("Is_Active");
				if (!cursor.isNull(index)) {
					remindInteract.setActive(cursor.getShort(index));
				}
				index = cursor.getColumnIndex("Created_Stamp");
				if (!cursor.isNull(index)) {
					remindInteract.setCreatedStamp(cursor.getLong(index));
				}
				index = cursor.getColumnIndex("Last_Updated_Stamp");
				if (!cursor.isNull(index)) {
					remindInteract.setLastUpdatedStamp(cursor.getLong(index));
				}
				// Name and picture are read without a NULL check; when the author has no Person
				// row they come back as NULL.
				remindInteract.setPartyName(cursor.getString(cursor.getColumnIndex("Party_Name")));
				remindInteract.setFacePictureUrl(cursor.getString(cursor.getColumnIndex("Face_Picture_URL")));
				remindInteracts.add(remindInteract);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return remindInteracts;
	}

	/**
	 * 统计提醒下的回复条数
	 */
	public final int countRemindInteracts(long remindId, Long startStamp, Long endStamp, List<Long> excludeIds) {
		// Counts a reminder's replies between two optional inclusive update stamps, minus the
		// excluded Ids; a null bound is not applied, and with no rows the count stays 0.
		int result = 0;
		StringBuffer sql = new StringBuffer();
		// Id > 0 matches the filter in getRemindInteracts, so this count and the pages it
		// describes cover the same replies.
		sql.append("select count(*) from Remind_Interact  where Remind_Id = ?  and Id > 0 ");
		if (startStamp != null) {
			sql.append(" and Last_Updated_Stamp >= '" + startStamp.toString() + "' ");
		}
		if (endStamp != null) {
			sql.append(" and Last_Updated_Stamp <= '" + endStamp.toString() + "' ");
		}
		if (excludeIds != null && excludeIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeIds.size(); i++) {
				Long id = excludeIds.get(i);
				str += "'" + id + "'" + (i < (excludeIds.size() - 1) ? "," : "");
			}
			sql.append(" and Id not in (" + str + ")");
		}
		Cursor cursor = null;
		try {
			cursor = dbHelper.query(sql.toString(), new String[] { String.valueOf(remindId) });
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * 获取提醒下回复的最大更新时间
	 */
	public final Long getMaxInteractUpdatedStamp(long remindId) {
		// Returns null when the reminder has no server-assigned replies, because max() over no
		// rows yields NULL, which the isNull check catches.
		Long result = null;
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("select max(Last_Updated_Stamp) from Remind_Interact  where Remind_Id = ? and Id > 0", new String[] { String.valueOf(remindId) });
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 获取提醒下回复的最小更新时间
	 */
	public final Long getMinInteractUpdatedStamp(long remindId) {
		// Lower counterpart of getMaxInteractUpdatedStamp; together they give the stamp range of
		// the reminder's stored replies, and null again means none.
		Long result = null;
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("select min(Last_Updated_Stamp) from Remind_Interact  where Remind_Id = ? AND Id > 0", new String[] { String.valueOf(remindId) });
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 作废提醒下不在指定Id中的回复
	 */
	public final boolean deactivateRemindInteractsExcept(long remindId, List<Long> excludeIds) {
		// Soft-deletes every reply of the reminder whose Id is not listed. With a null or empty
		// list all of its replies are deactivated, including local ones with negative Ids, since
		// there is no Id > 0 filter here.
		String sql = "update Remind_Interact set Is_Active = 2 where Remind_Id = ? ";

		if (excludeIds != null && excludeIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeIds.size(); i++) {
				Long id = excludeIds.get(i);
				str += "'" + id + "'" + (i < (excludeIds.size() - 1) ? "," : "");
			}
			sql += " and Id not in (" + str + ")";
		}

		database.execSQL(sql, new String[] { String.valueOf(remindId) });

		return true;
	}

	/**
	 * 获取本地标识符最小值
	 */
	public final long minRemindInteractId() {
		// Returns the lowest negative reply Id. The -1 start survives only if the query throws or
		// returns no row; with no negative rows min() is NULL, read as 0, so the caller's next Id
		// is -1.
		Cursor cursor = null;
		long id = -1;
		try {
			cursor = dbHelper.query("select min(Id) from Remind_Interact where Id < 0", null);
			if (cursor.moveToFirst()) {
				id = cursor.getLong(0);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * Writes an attachment with the same update-then-insert pattern as replies and returns the Id
	 * used.
	 */
	public final long saveRemindFile(RemindFile remindFile) {
		ContentValues values = new ContentValues();
		values.put("Remind_Id", remindFile.getNoteId());
		values.put("Party_Group_Id", remindFile.getOwnerId());
		values.put("Remind_Interact_Id", remindFile.getParentId());
		values.put("Attach_File_Type", remindFile.getAttachFileType());
		values.put("File_Type", remindFile.getFileType());
		values.put("File_URL", remindFile.getFileUrl());
		values.put("Play_Second", remindFile.getPlaySecond());
		values.put("Local_File_Url", remindFile.getLocalFileUrl());
		values.put("Is_Active", remindFile.getState());
		values.put("Created_Stamp", remindFile.getCreatedStamp());
		values.put("Last_Updated_Stamp", remindFile.getLastUpdatedStamp());

		long id = remindFile.getId();

		// update
		int rows = database.update("Remind_File", values, "Id = ?", new String[] { String.valueOf(id) });
		// insert or update empty id
		if (rows <= 0) {
			// An Id of 0 marks a new local file: it gets the next negative Id, also set on the
			// bean; any other unmatched Id is inserted as given.
			if (id == 0) {
				id = minRemindFileId() - 1;// 获取负的id
				remindFile.setId(id);
			}
			values.put("Id", id);
			database.insert("Remind_File", null, values);
		}

		return id;
	}

	/**
	 * 获取本地标识符最小值
	 */
	private long minRemindFileId() {
		// Lowest negative Remind_File Id, or 0 when there is none (NULL read as 0); the value is
		// read through getInt although the method returns a long.
		Cursor cursor = null;
		long id = -1;
		try {
			cursor = dbHelper.query("select min(Id) from Remind_File where Id < 0", null);
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 获取指定提醒的附件
	 * 
	 * @param remindId
	 */
	public final List<RemindFile> getRemindFiles(long remindId) {
		// Returns every file row of the reminder, active or not, including files that belong to
		// its replies, since only Remind_Id is matched.
		List<RemindFile> remindFiles = new ArrayList<RemindFile>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("select Id , Remind_Id, Party_Group_Id , Remind_Interact_Id , Attach_File_Type , File_Type ,File_URL, Play_Second, Local_File_Url,Is_Active, Created_Stamp, Last_Updated_Stamp from Remind_File where Remind_Id = ?", new String[] { String.valueOf(remindId) });
			while (cursor.moveToNext()) {
				RemindFile remindFile = readRemindFile(cursor);
				remindFiles.add(remindFile);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return remindFiles;
	}

	/**
	 * Shared row reader for both file queries; columns are looked up by name, so any select that
	 * includes these columns works.
	 */
	private static RemindFile readRemindFile(Cursor cursor) {
		RemindFile remindFile = new RemindFile();
		remindFile.setId(cursor.getLong(cursor.getColumnIndex("Id")));

		int index = cursor.getColumnIndex("Remind_Id");
		if (!cursor.isNull(index)) {
			remindFile.setRemindId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Party_Group_Id");
		if (!cursor.isNull(index)) {
			remindFile.setPartyGroupId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Remind_Interact_Id");
		if (!cursor.isNull(index)) {
			remindFile.setRemindInteractId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Attach_File_Type");
		if (!cursor.isNull(index)) {
			remindFile.setAttachFileType(cursor.getString(index));
		}

		index = cursor.getColumnIndex("File_Type");
		if (!cursor.isNull(index)) {
			remindFile.setFileType(cursor.getString(index));
		}

		index = cursor.getColumnIndex("File_URL");
		if (!cursor.isNull(index)) {
			remindFile.setFileUrl(cursor.getString(index));
		}

		index = cursor.getColumnIndex("Play_Second");
		if (!cursor.isNull(index)) {
			remindFile.setPlaySecond(cursor.getInt(index));
		}

		index = cursor.getColumnIndex("Local_File_Url");
		if (!cursor.isNull(index)) {
			remindFile.setLocalFileUrl(cursor.getString(index));
		}

		index = cursor.getColumnIndex("Is_Active");
		if (!cursor.isNull(index)) {
			remindFile.setActive(cursor.getShort(index));
		}
		index = cursor.getColumnIndex("Created_Stamp");
		if (!cursor.isNull(index)) {
			remindFile.setCreatedStamp(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("Last_Updated_Stamp");
		if (!cursor.isNull(index)) {
			remindFile.setLastUpdatedStamp(cursor.getLong(index));
		}
		return remindFile;
	}

	/**
	 * 获取指定点评的附件文件
	 * 
	 * @param remindInteractId
	 */
	public final List<RemindFile> getRemindFilesOfInteract(long partyId, long remindInteractId) {
		List<RemindFile> remindFiles = new ArrayList<RemindFile>();
		Cursor cursor = null;
		try {
			// A file with no read-status row of this party has a NULL Is_Readed, which reads as 0,
			// meaning unread. Only files with Is_Active = 1 are returned. On an error it logs and
			// returns the files read so far.
			cursor = dbHelper.query("select lf.*,lvrs.Is_Readed from Remind_File lf  left join Remind_Voice_Read_Status lvrs on  lf.Id = lvrs.Remind_File_Id and lvrs.Party_Id = ? where lf.Remind_Interact_Id = ? and lf.Is_Active = 1", new String[] { String.valueOf(partyId), String.valueOf(remindInteractId) });
			while (cursor.moveToNext()) {
				RemindFile remindFile = readRemindFile(cursor);
				remindFile.setIsReaded(cursor.getShort(cursor.getColumnIndex("Is_Readed")));
				remindFiles.add(remindFile);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return remindFiles;
	}

	/**
	 * 删除提醒下不在指定Id中的附件
	 */
	public final boolean deleteRemindFilesExcept(long remindId, List<Long> excludeIds) {

		// Deletes the reminder's file rows outright, keeping only the listed Ids; a null or empty
		// list removes all of them.
		String sql = "delete from Remind_File where Remind_Id = ? ";

		if (excludeIds != null && excludeIds.size() > 0) {

			String str = "";
			for (int i = 0; i < excludeIds.size(); i++) {
				Long id = excludeIds.get(i);
				str += "'" + id + "'" + (i < (excludeIds.size() - 1) ? "," : "");
			}
			sql += " and Id not in (" + str + ")";
		}

		database.execSQL(sql, new String[] { String.valueOf(remindId) });

		return true;
	}

	/**
	 * 删除提醒的回复下不在指定Id中的附件
	 */
	public final boolean deleteInteractFilesExcept(long remindId, List<Long> excludeIds) {

		// Deletes files attached to any reply of the reminder; the excluded Ids are matched
		// against the file's own Id, not the reply's Id.
		String sql = "delete from Remind_File  where Remind_Interact_Id In (select Id from Remind_Interact where Remind_Id = ?) ";

		if (excludeIds != null && excludeIds.size() > 0) {

			String str = "";
			for (int i = 0; i < excludeIds.size(); i++) {
				Long id = excludeIds.get(i);
				str += "'" + id + "'" + (i < (excludeIds.size() - 1) ? "," : "");
			}
			sql += " and Id not in (" + str + ")";
		}

		database.execSQL(sql, new String[] { String.valueOf(remindId) });

		return true;
	}

	/**
	 * 获取同步点评条数
	 * 
	 * @param remindIds
	 * @param partyId
	 */
	public final Map<Long, Integer> getSyncInteractCounts(List<Long> remindIds, long partyId) {
		// Sums Sync_Interact_Count per reminder for one party across every group row; for rows (7,
		// 2) and (7, 3) the map holds 7 mapped to 5. Reminders with no row for the party are
		// absent from the map rather than mapped to 0.
		Map<Long, Integer> syncInteractCounts = new HashMap<Long, Integer>();
		// remindIds must not be null; an empty list returns an empty map without querying.
		if (remindIds.size() > 0) {
			String remindIdList = "";
			for (int i = 0; i < remindIds.size(); i++) {
				long id = remindIds.get(i);
				// The Ids are joined without quotes, for example [3, 9] becomes 3,9.
				remindIdList += id + (i < (remindIds.size() - 1) ? "," : "");
			}
			String sql = "select Remind_Id, sum(Sync_Interact_Count) as Sync_Interact_Count from Remind_Sync_Count where Remind_Id in (" + remindIdList + ") and Party_Id = '" + partyId + "' group by Remind_Id";
			Cursor cursor = null;
			try {
				cursor = dbHelper.rawQuery(sql);
				while (cursor.moveToNext()) {
					long remindId = cursor.getLong(cursor.getColumnIndex("Remind_Id"));
					int syncInteractCount = cursor.getInt(cursor.getColumnIndex("Sync_Interact_Count"));
					syncInteractCounts.put(remindId, syncInteractCount);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return syncInteractCounts;
	}

	/**
	 * 获取提醒模板的最大更新时间
	 */
	public final Long getMaxTemplateUpdatedStamp() {
		// Newest update stamp among server-assigned templates, or null when there are none.
		Long result = null;
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery("select max(Last_Updated_Stamp) from Remind_Template  where Id > 0");
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 获取提醒模板的最小更新时间
	 */
	public final Long getMinTemplateUpdatedStamp() {
		// Oldest update stamp among server-assigned templates, or null when there are none.
		Long result = null;
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery("select min(Last_Updated_Stamp) from Remind_Template  where Id > 0");
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 保存同步数据
	 * 
	 * @param alert
	 */
	public final synchronized boolean saveRemindSyncCount(RemindAlarm alert) {

		// Upserts the sync-count row for one party, group and reminder; synchronized so two
		// threads on this instance do not pick the same new negative Id.
		ContentValues values = new ContentValues();
		long id = alert.getId();
		// An Id of 0 draws the next negative Id and writes it back into the alert bean.
		if (id == 0) {
			id = minRemindSyncCountId() - 1;
			alert.setId(id);
		}
		// Id is part of the update values, so a row that already exists for the same party, group
		// and reminder is given this Id as well.
		values.put("Id", id);
		values.put("Sync_Interact_Count", alert.getSyncInteractCount());
		values.put("Is_Active", alert.getActive());
		values.put("Created_Stamp", alert.getCreatedStamp());
		values.put("Last_Updated_Stamp", alert.getLastUpdatedStamp());

		int row = database.update("Remind_Sync_Count", values, "Party_Id = ? and Party_Group_Id = ? and Remind_Id = ?", new String[] { String.valueOf(alert.getPartyId()), String.valueOf(alert.getPartyGroupId()), String.valueOf(alert.getRemindId()) });
		// The key columns are added only for the insert, because the update already matched on
		// them.
		if (row <= 0) {
			values.put("Party_Id", alert.getPartyId());
			values.put("Party_Group_Id", alert.getPartyGroupId());
			values.put("Remind_Id", alert.getRemindId());
			database.insert("Remind_Sync_Count", null, values);
		}
		return true;
	}

	/**
	 * 获取本地标识符最小值
	 */
	private synchronized long minRemindSyncCountId() {
		// Lowest negative sync-count Id, or 0 when none exists or the query fails, so the first
		// new row gets -1; it shares this instance's lock with saveRemindSyncCount.
		Cursor cursor = null;
		long id = 0;
		try {
			cursor = dbHelper.query("select min(Id) from Remind_Sync_Count where Id < 0", null);
			if (cursor.moveToFirst()) {
				id = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 保存提醒参与成员
	 * 
	 * @param attendUser
	 * @param draftState
	 */
	public final long saveRemindParticipant(GroupMember attendUser, int draftState) {
		// Writes a participant and returns the Id it was stored under; draftState decides whether
		// a new row gets a local negative Id.
		ContentValues values = new ContentValues();
		values.put("Remind_Id", attendUser.getRemindId());
		values.put("Party_Id", attendUser.getPartyId());
		values.put("Party_Group_Id", attendUser.getPartyGroupId());
		values.put("Is_Creator", attendUser.getCreator());
		values.put("Is_Remind", attendUser.getRemind());
		values.put("Is_Active", attendUser.getActive());
		values.put("Created_Stamp", attendUser.getCreatedStamp());
		values.put("Last_Updated_Stamp", attendUser.getLastUpdatedStamp());

		long id = attendUser.getId();
		// update
		int rows = database.update("Remind_Participant", values, "Id = ?", new String[] { String.valueOf(id) });
		// insert or update empty id
		if (id == 0 || rows <= 0) {
			// Only drafts draw a negative Id; otherwise the bean's Id, 0 included, is used for the
			// insert.
			if (draftState == DraftState.IS_DRAFT.value) {
				id = minRemindParticipantId() - 1;// 获取负的id
			}
			values.put("Id", id);
			database.insert("Remind_Participant", null, values);
		}

		return id;
	}

	/**
	 * 获取本地Member标识符最小值
	 */
	private int minRemindParticipantId() {
		// Lowest negative participant Id, or 0 when none exists or the query fails.
		Cursor cursor = null;
		int id = 0;
		try {
			cursor = dbHelper.query("select min(Id) from Remind_Participant where Id < 0", null);
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 作废提醒下不在指定Id中的参与者
	 * 
	 * @param remindId
	 * @param excludeIds
	 */
	public final boolean deactivateRemindParticipantsExcept(long remindId, List<Long> excludeIds) {
		// Soft-deletes the reminder's participants whose Id is not listed; a null or empty list
		// deactivates all of them.
		String sql = "update Remind_Participant set Is_Active = 2 where Remind_Id = ? ";

		if (excludeIds != null && excludeIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeIds.size(); i++) {
				Long id = excludeIds.get(i);
				str += "'" + id + "'" + (i < (excludeIds.size() - 1) ? "," : "");
			}
			sql += " and Id not in (" + str + ")";
		}

		database.execSQL(sql, new String[] { String.valueOf(remindId) });

		return true;
	}

	/**
	 * 获取提醒的参与成员
	 * 
	 * @param remindId
	 */
	public final List<GroupMember> getRemindParticipants(long remindId) {
		// Returns every participant row of the reminder, active or not, with name and picture from
		// Person when a matching row exists.
		List<GroupMember> participants = new ArrayList<GroupMember>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("select a.Id,a.Remind_Id,a.Party_Id,a.Party_Group_Id,a.Is_Creator, a.Is_Remind,a.Is_Active,a.Created_Stamp,a.Last_Updated_Stamp, p.Name AS Party_Name,p.Face_Picture_URL from Remind_Participant a left join Person p on a.Party_Id = p.Party_Id where a.Remind_Id = ?", new String[] { String.valueOf(remindId) });
			while (cursor.moveToNext()) {
				GroupMember participant = new GroupMember();
				participant.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				int index = cursor.getColumnIndex("Remind_Id");
				if (!cursor.isNull(index)) {
					participant.setRemindId(cursor.getLong(index));
				}
				index = cursor.getColumnIndex("Party_Id");
				if (!cursor.isNull(index)) {
					participant.setPartyId(cursor.getLong(index));
				}
				index = cursor.getColumnIndex("Party_Group_Id");
				if (!cursor.isNull(index)) {
					participant.setPartyGroupId(cursor.getLong(index));
				}
				index = cursor.getColumnIndex("Is_Creator");
				if (!cursor.isNull(index)) {
					participant.setCreator(cursor.getShort(index));
				}
				index = cursor.getColumnIndex("Is_Remind");
				if (!cursor.isNull(index)) {
					participant.setRemind(cursor.getShort(index));
				}
				index = cursor.getColumnIndex("Is_Active");
				if (!cursor.isNull(index)) {
					participant.setActive(cursor.getShort(index));
				}
				index = cursor.getColumnIndex("Created_Stamp");
				if (!cursor.isNull(index)) {
					participant.setCreatedStamp(Long.valueOf(cursor.getLong(index)));
				}
				index = cursor.getColumnIndex("Last_Updated_Stamp");
				if (!cursor.isNull(index)) {
					participant.setLastUpdatedStamp(Long.valueOf(cursor.getLong(index)));
				}
				participant.setPartyName(cursor.getString(cursor.getColumnIndex("Party_Name")));
				participant.setFacePictureUrl(cursor.getString(cursor.getColumnIndex("Face_Picture_URL")));
				participants.add(participant);
			}
		} catch (Exception e) {
			// Any error is logged and the participants read so far are returned.
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return participants;
	}

	/**
	 * Shared row reader for getRemind, getRemindsInGroup and getRemindsByParty, which all select
	 * the same columns and the aliases Party_Name, Party_Face_Picture_URL and Last_Party_Name that
	 * this reads.
	 */
	private static Remind readRemind(Cursor cursor) {
		Remind remind = new Remind();
		remind.setId(cursor.getLong(cursor.getColumnIndex("Id")));

		int index = cursor.getColumnIndex("Party_Id");
		if (!cursor.isNull(index)) {
			remind.setPartyId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Party_Group_Id");
		if (!cursor.isNull(index)) {
			remind.setPartyGroupId(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("Remind_Subject");
		if (!cursor.isNull(index)) {
			remind.setRemindSubject(cursor.getString(index));
		}
		index = cursor.getColumnIndex("Cycle_Type");
		if (!cursor.isNull(index)) {
			remind.setCycleType(cursor.getString(index));
		}
		index = cursor.getColumnIndex("Comment");
		if (!cursor.isNull(index)) {
			remind.setComment(cursor.getString(index));
		}
		index = cursor.getColumnIndex("Remind_Status");
		if (!cursor.isNull(index)) {
			remind.setRemindStatus(cursor.getString(index));
		}
		index = cursor.getColumnIndex("Source_Type");
		if (!cursor.isNull(index)) {
			remind.setSourceType(cursor.getString(index));
		}
		index = cursor.getColumnIndex("Start_Date");
		if (!cursor.isNull(index)) {
			remind.setStartDate(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Clock_Type");
		if (!cursor.isNull(index)) {
			remind.setClockType(cursor.getString(index));
		}
		index = cursor.getColumnIndex("Interact_Count");
		if (!cursor.isNull(index)) {
			remind.setInteractCount(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("Last_Party_Id");
		if (!cursor.isNull(index)) {
			remind.setLastPartyId(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("Last_Party_Group_Id");
		if (!cursor.isNull(index)) {
			remind.setLastPartyGroupId(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("Last_Interact_Content");
		if (!cursor.isNull(index)) {
			remind.setLastInteractContent(cursor.getString(index));
		}
		index = cursor.getColumnIndex("Is_Draft");
		if (!cursor.isNull(index)) {
			remind.setDraftState(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("Template_Id");
		if (!cursor.isNull(index)) {
			remind.setTemplateId(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("Is_Active");
		if (!cursor.isNull(index)) {
			remind.setActive(cursor.getShort(index));
		}
		index = cursor.getColumnIndex("Created_Stamp");
		if (!cursor.isNull(index)) {
			remind.setCreatedStamp(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("Last_Updated_Stamp");
		if (!cursor.isNull(index)) {
			remind.setLastUpdatedStamp(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("Party_Face_Picture_URL");
		if (!cursor.isNull(index)) {
			remind.setPartyFacePictureUrl(cursor.getString(index));
		}

		index = cursor.getColumnIndex("Party_Name");
		if (!cursor.isNull(index)) {
			remind.setPartyName(cursor.getString(index));
		}

		index = cursor.getColumnIndex("Last_Party_Name");
		if (!cursor.isNull(index)) {
			remind.setLastPartyName(cursor.getString(index));
		}

		return remind;
	}

	/***
	 * 统计当前人员在组内参与的提醒事项数量
	 * 
	 * @param partyId
	 * @param partyGroupId
	 * @param draftState
	 * @param startStamp
	 * @param endStamp
	 * @param excludeRemindIds
	 */

	public final int countRemindsInGroup(long partyId, long partyGroupId, int draftState, Long startStamp, Long endStamp, List<Long> excludeRemindIds) {
		// Counts active reminders of the group, in the given draft state, in which the party is an
		// active participant, within optional inclusive update-stamp bounds and minus the excluded
		// Ids; the result is 0 when nothing matches.
		int result = 0;
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from Remind A where A.Party_Group_Id = ? ");
		sql.append("AND EXISTS(");
		sql.append("    SELECT 1 FROM Remind_Participant B ");
		// The EXISTS test needs a participant row for the same reminder, party and group with
		// Is_Active = 1, so a deactivated participation removes the reminder from the count.
		sql.append("    WHERE A.Id = B.Remind_Id     AND B.Party_Id =?     AND B.Party_Group_Id = A.Party_Group_Id    AND B.Is_Active = 1    ");
		sql.append(") and A.Is_Draft = ?  and A.Is_Active = 1");

		if (startStamp != null) {
			// 如果输入一个开始日期范围
			sql.append(" and A.Last_Updated_Stamp >= '" + startStamp.toString() + "' ");
		}

		if (endStamp != null) {
			// 如果输入一个endStamp日期范围
			sql.append(" and A.Last_Updated_Stamp <= '" + endStamp.toString() + "' ");
		}

		if (excludeRemindIds != null && excludeRemindIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeRemindIds.size(); i++) {
				Long id = excludeRemindIds.get(i);
				str += "'" + id + "'" + (i < (excludeRemindIds.size() - 1) ? "," : "");
			}
			sql.append(" and A.Id not in (" + str + ")");
		}

		Cursor cursor = null;
		try {
			// The three bound values follow the order of the placeholders: group, party, draft
			// state.
			cursor = dbHelper.query(sql.toString(), new String[] { String.valueOf(partyGroupId), String.valueOf(partyId), String.valueOf(draftState) });
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/***
	 * 查询当前人员所参加的提醒事项
	 * 
	 * @param partyId
	 * @param partyGroupId
	 * @param endStamp
	 * @param draftState
	 * @param excludeRemindIds
	 */
	public final List<Remind> getRemindsInGroup(long partyId, long partyGroupId, Long endStamp, int draftState, List<Long> excludeRemindIds) {
		// Returns the reminders that countRemindsInGroup counts, but with only the upper stamp
		// bound; there is no ORDER BY or LIMIT, so every match comes back in whatever order SQLite
		// yields.
		List<Remind> remindList = new ArrayList<Remind>();
		StringBuilder sql = new StringBuilder();
		sql.append(
				"select A.Id ,A.Party_Id ,A.Party_Group_Id ,A.Remind_Subject , A.Cycle_Type ,A.Comment ,A.Remind_Status ,A.Source_Type , A.Start_Date ,A.Clock_Type,A.Interact_Count,A.Last_Party_Id, A.Last_Party_Group_Id,A.Last_Interact_Content,A.Is_Draft  , A.Template_Id,A.Is_Active,A.Created_Stamp,A.Last_Updated_Stamp, p.Name AS Party_Name,p.Face_Picture_URL AS Party_Face_Picture_URL, lastP.Name AS Last_Party_Name from Remind A LEFT JOIN Person P  ON a.Party_Id = p.Party_Id LEFT JOIN Person lastP ON a.Last_Party_Id = lastP.Party_Id ");
		sql.append("where A.Party_Group_Id = ? ");
		sql.append("AND EXISTS(");
		sql.append("    SELECT 1 FROM Remind_Participant B ");
		sql.append("    WHERE A.Id = B.Remind_Id     AND B.Party_Id =?     AND B.Party_Group_Id = A.Party_Group_Id    AND B.Is_Active = 1    ");
		sql.append(") and A.Is_Draft = ?  and A.Is_Active = 1");

		if (endStamp != null) {
			sql.append(" and A.Last_Updated_Stamp <= '" + endStamp.toString() + "' ");
		}
		if (excludeRemindIds != null && excludeRemindIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeRemindIds.size(); i++) {
				Long id = excludeRemindIds.get(i);
				str += "'" + id + "'" + (i < (excludeRemindIds.size() - 1) ? "," : "");
			}
			sql.append(" and A.Id not in (" + str + ")");
		}

		Cursor cursor = null;
		try {
			cursor = dbHelper.query(sql.toString(), new String[] { String.valueOf(partyGroupId), String.valueOf(partyId), String.valueOf(draftState) });
			while (cursor.moveToNext()) {
				Remind remind = readRemind(cursor);
				remindList.add(remind);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return remindList;
	}

	/***
	 * 查询当前人员的提醒
	 * 
	 * @param partyId
	 * @param draftState
	 */
	public final List<Remind> getRemindsByParty(long partyId, int draftState) {
		// Returns active reminders owned by the party in the given draft state; it matches the
		// reminder's own Party_Id, not participation, so reminders the party only joined are not
		// included.
		List<Remind> remindList = new ArrayList<Remind>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("select A.Id ,A.Party_Id ,A.Party_Group_Id ,A.Remind_Subject , A.Cycle_Type ,A.Comment ,A.Remind_Status ,A.Source_Type , A.Start_Date ,A.Clock_Type,A.Interact_Count,A.Last_Party_Id, A.Last_Party_Group_Id,A.Last_Interact_Content,A.Is_Draft  , A.Template_Id,A.Is_Active,A.Created_Stamp,A.Last_Updated_Stamp, p.Name AS Party_Name,p.Face_Picture_URL AS Party_Face_Picture_URL, lastP.Name AS Last_Party_Name from Remind A LEFT JOIN Person P  ON a.Party_Id = p.Party_Id LEFT JOIN Person lastP ON a.Last_Party_Id = lastP.Party_Id where A.Party_Id = ? and A.Is_Draft = ?  and A.Is_Active = 1", new String[] { String.valueOf(partyId), String.valueOf(draftState) });
			while (cursor.moveToNext()) {
				Remind remind = readRemind(cursor);
				remindList.add(remind);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return remindList;
	}

	// ---------------------闹钟----------------
	/**
	 * 获取本地标识符最小值
	 */
	private int minClockSettingId() {
		// Lowest negative clock Id, or 0 when none exists or the query fails.
		Cursor cursor = null;
		int id = 0;
		try {
			cursor = dbHelper.query("select min(Id) from Clock_Setting where id < 0", null);
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 保存闹钟
	 * 
	 * @param clockSetting
	 * @param draftState
	 */
	public final long saveClockSetting(PartyDetail clockSetting, int draftState) {

		// Writes a reminder clock and returns the Id now on the bean.
		if ((database == null) || (!database.isOpen())) {
			database = dbHelper.getWritableDatabase();
		}

		ContentValues values = new ContentValues();
		values.put("Party_Group_Id", clockSetting.getPartyGroupId());
		values.put("Remind_Id", clockSetting.getRemindId());
		values.put("Is_Solar", clockSetting.getIsSolar());
		values.put("Is_Leap", clockSetting.getIsLeap());
		values.put("Clock_Time", clockSetting.getClockTime());
		values.put("Is_Active", clockSetting.getActive());
		values.put("Created_Stamp", clockSetting.getCreatedStamp());
		values.put("Last_Updated_Stamp", clockSetting.getLastUpdatedStamp());

		// Matches on the bean's current Id; only when nothing changes is a row inserted.
		int row = database.update("Clock_Setting", values, "Id = ?", new String[] { String.valueOf(clockSetting.getId()) });
		if (row <= 0) {
			long id = clockSetting.getId();
			// Drafts draw the next negative Id; otherwise the bean's own Id is inserted.
			if (draftState == DraftState.IS_DRAFT.value) {
				id = minClockSettingId() - 1;
			}
			// The chosen Id is written back to the bean, so the return value is the inserted Id on
			// the insert path and the unchanged bean Id on the update path.
			clockSetting.setId(id);
			values.put("Id", id);
			database.insert("Clock_Setting", null, values);
		}
		return clockSetting.getId();
	}

	/**
	 * 删除不在使用中的时钟
	 */
	public final boolean deactivateClockSettingsExcept(long remindId, List<Long> excludeIds) {
		// Same statement as deactivateClockSettingsOfRemind. A null or empty excludeIds deactivates
		// every clock of the remind.
		String sql = "update Clock_Setting set Is_Active = 2 where Remind_Id = ? ";

		if (excludeIds != null && excludeIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeIds.size(); i++) {
				Long id = excludeIds.get(i);
				str += "'" + id + "'" + (i < (excludeIds.size() - 1) ? "," : "");
			}
			sql += " and Id not in (" + str + ")";
		}

		database.execSQL(sql, new String[] { String.valueOf(remindId) });

		return true;
	}

	/**
	 * 删除不在使用中的时钟
	 */
	public final boolean deactivateClockSettingsOfRemind(long remindId, List<Long> excludeIds) {
		// Soft-deletes the reminder's clocks whose Id is not listed; a null or empty list
		// deactivates every clock of the reminder.
		String sql = "update Clock_Setting set Is_Active = 2 where Remind_Id = ? ";

		if (excludeIds != null && excludeIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeIds.size(); i++) {
				Long id = excludeIds.get(i);
				str += "'" + id + "'" + (i < (excludeIds.size() - 1) ? "," : "");
			}
			sql += " and Id not in (" + str + ")";
		}

		database.execSQL(sql, new String[] { String.valueOf(remindId) });

		return true;
	}

	/**
	 * Returns only the reminder's active clocks; deactivated ones stay in the table but are
	 * skipped.
	 */
	public final List<PartyDetail> getActiveClockSettings(long remindId) {
		List<PartyDetail> clockSettings = new ArrayList<PartyDetail>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("select Id , Remind_Id, Party_Group_Id , Clock_Time , Is_Solar,Is_Leap, Is_Active ,Created_Stamp, Last_Updated_Stamp from Clock_Setting where Remind_Id = ? and Is_Active = 1", new String[] { String.valueOf(remindId) });
			while (cursor.moveToNext()) {
				PartyDetail clockSetting = readClockSetting(cursor);
				clockSettings.add(clockSetting);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return clockSettings;
	}

	/**
	 * Shared row reader for the three Clock_Setting queries; NULL columns keep the bean defaults.
	 */
	private static PartyDetail readClockSetting(Cursor cursor) {
		PartyDetail clockSetting = new PartyDetail();
		clockSetting.setId(cursor.getLong(cursor.getColumnIndex("Id")));
		int index = cursor.getColumnIndex("Remind_Id");
		if (!cursor.isNull(index)) {
			clockSetting.setRemindId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Party_Group_Id");
		if (!cursor.isNull(index)) {
			clockSetting.setPartyGroupId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Clock_Time");
		if (!cursor.isNull(index)) {
			clockSetting.setClockTime(Long.valueOf(cursor.getLong(index)));
		}

		index = cursor.getColumnIndex("Is_Solar");
		if (!cursor.isNull(index)) {
			clockSetting.setIsSolar(cursor.getShort(index));
		}
		index = cursor.getColumnIndex("Is_Leap");
		if (!cursor.isNull(index)) {
			clockSetting.setIsLeap(cursor.getShort(index));
		}
		index = cursor.getColumnIndex("Is_Active");
		if (!cursor.isNull(index)) {
			clockSetting.setActive(cursor.getShort(index));
		}
		index = cursor.getColumnIndex("Created_Stamp");
		if (!cursor.isNull(index)) {
			clockSetting.setCreatedStamp(Long.valueOf(cursor.getLong(index)));
		}
		index = cursor.getColumnIndex("Last_Updated_Stamp");
		if (!cursor.isNull(index)) {
			clockSetting.setLastUpdatedStamp(Long.valueOf(cursor.getLong(index)));
		}
		return clockSetting;
	}

	/***
	 * 查询当前人员在组内指定提醒的闹钟
	 * 
	 * @param partyGroupId
	 * @param partyId
	 * @param remindId
	 */
	public final List<PartyDetail> getClockSettingsForParty(long partyGroupId, long partyId, long remindId) {
		List<PartyDetail> clockSetingList = new ArrayList<PartyDetail>();
		Cursor cursor = null;
		try {
			// Each clock row is joined to its family name, its reminder, the reminder's file with
			// the two fixed type codes shown, and the party's participant row; every file row that
			// matches the codes yields its own result row.
			cursor = dbHelper.query("select cs.*,f.Name as Family_Name,r.Remind_Subject,r.Cycle_Type,r.Clock_Type,r.Is_Active as Is_Live,rf.File_URL,r.Remind_Status,rp.Party_Id,rp.Is_Remind,rp.Is_Active as Participant_Active,r.Start_Date from Clock_Setting cs " +
					"\tleft join Family f on cs.Party_Group_Id = f.Id " +
					" left join Remind r on cs.Remind_Id = r.Id " +
					" left join Remind_File rf on r.Id = rf.Remind_Id and rf.Attach_File_Type = '53' and rf.File_Type = '03' " +
					" left join Remind_Participant rp on cs.Remind_Id = rp.Remind_Id and rp.Party_Id = ? " +
					" where rp.Party_Id = ? and cs.Party_Group_Id = ? and r.Id = ?", new String[] { String.valueOf(partyId), String.valueOf(partyId), String.valueOf(partyGroupId), String.valueOf(remindId) });
			while (cursor.moveToNext()) {
				PartyDetail clockSeting = readClockSetting(cursor);

				String familyName = cursor.getString(cursor.getColumnIndex("Family_Name"));
				clockSeting.setFamilyName(familyName);

				String remindSubject = cursor.getString(cursor.getColumnIndex("Remind_Subject"));
				clockSeting.setRemindSubject(remindSubject);

				String fileURL = cursor.getString(cursor.getColumnIndex("File_URL"));
				clockSeting.setFileUrl(fileURL);

				String cycleType = cursor.getString(cursor.getColumnIndex("Cycle_Type"));
				clockSeting.setCycleType(cycleType);

				String remindStatus = cursor.getString(cursor.getColumnIndex("Remind_Status"));
				clockSeting.setRemindStatus(remindStatus);

				long partyID = cursor.getLong(cursor.getColumnIndex("Party_Id"));
				clockSeting.setPartyId(partyID);

				// The reminder's Is_Active arrives under the alias Is_Live, keeping it apart from
				// the clock's own Is_Active that readClockSetting reads.
				short isLive = cursor.getShort(cursor.getColumnIndex("Is_Live"));
				clockSeting.setIsLive(isLive);

				// isRemind是参与者表的 用户是否收到提醒
				short isRemind = cursor.getShort(cursor.getColumnIndex("Is_Remind"));
				clockSeting.setIsRemind(isRemind);

				// 参与者是否有效
				short participantActive = cursor.getShort(cursor.getColumnIndex("Participant_Active"));
				clockSeting.setParticipantActive(participantActive);

				// 提醒事项开始时间
				long startDate = cursor.getLong(cursor.getColumnIndex("Start_Date"));
				clockSeting.setStartDate(startDate);

				// 提醒事项的闹钟类型
				String clockType = cursor.getString(cursor.getColumnIndex("Clock_Type"));
				clockSeting.setClockType(clockType);

				clockSetingList.add(clockSeting);

			}
		} catch (Exception e) {
			// Any error is logged and the clocks read so far are returned.
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return clockSetingList;
	}

	/***
	 * 查询当前人员在组内的闹钟
	 * 
	 * @param partyGroupId
	 * @param partyId
	 */
	public final List<PartyDetail> getClockSettingsForPartyGroup(long partyGroupId, long partyId) {
		// Same joins and per-row reads as getClockSettingsForParty, but for every reminder of the
		// group rather than one.
		List<PartyDetail> clockSetingList = new ArrayList<PartyDetail>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("select cs.*,f.Name as Family_Name,r.Remind_Subject,r.Cycle_Type,r.Clock_Type,r.Is_Active as Is_Live,rf.File_URL,r.Remind_Status,rp.Party_Id,rp.Is_Remind,rp.Is_Active as Participant_Active,r.Start_Date from Clock_Setting cs " +
					"\tleft join Family f on cs.Party_Group_Id = f.Id " +
					" left join Remind r on cs.Remind_Id = r.Id " +
					" left join Remind_File rf on r.Id = rf.Remind_Id and rf.Attach_File_Type = '53' and rf.File_Type = '03' " +
					" left join Remind_Participant rp on cs.Remind_Id = rp.Remind_Id and rp.Party_Id = ? " +
					" where rp.Party_Id = ? and cs.Party_Group_Id = ?", new String[] { String.valueOf(partyId), String.valueOf(partyId), String.valueOf(partyGroupId) });
			while (cursor.moveToNext()) {
				PartyDetail clockSeting = readClockSetting(cursor);

				String familyName = cursor.getString(cursor.getColumnIndex("Family_Name"));
				clockSeting.setFamilyName(familyName);

				String remindSubject = cursor.getString(cursor.getColumnIndex("Remind_Subject"));
				clockSeting.setRemindSubject(remindSubject);

				String fileURL = cursor.getString(cursor.getColumnIndex("File_URL"));
				clockSeting.setFileUrl(fileURL);

				String cycleType = cursor.getString(cursor.getColumnIndex("Cycle_Type"));
				clockSeting.setCycleType(cycleType);

				String remindStatus = cursor.getString(cursor.getColumnIndex("Remind_Status"));
				clockSeting.setRemindStatus(remindStatus);

				long partyID = cursor.getLong(cursor.getColumnIndex("Party_Id"));
				clockSeting.setPartyId(partyID);

				// Read here and stored further down; the order of the setters has no effect on the
				// result.
				short isLive = cursor.getShort(cursor.getColumnIndex("Is_Live"));

				// 提醒事项开始时间
				long startDate = cursor.getLong(cursor.getColumnIndex("Start_Date"));
				clockSeting.setStartDate(startDate);

				// 提醒事项的闹钟类型
				String clockType = cursor.getString(cursor.getColumnIndex("Clock_Type"));
				clockSeting.setClockType(clockType);

				// isRemind是参与者表的 用户是否收到提醒
				short isRemind = cursor.getShort(cursor.getColumnIndex("Is_Remind"));
				clockSeting.setIsRemind(isRemind);

				// 参与者是否有效
				short participantActive = cursor.getShort(cursor.getColumnIndex("Participant_Active"));
				clockSeting.setParticipantActive(participantActive);

				clockSeting.setIsLive(isLive);

				clockSetingList.add(clockSeting);

			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return clockSetingList;
	}

	/**
	 * Row reader for template clocks; a row can carry a Remind_Template_Id, a
	 * My_Remind_Template_Id, or both, and a NULL one leaves that bean field at its default.
	 */
	private static ClockSetting readRemindTemplateClockSetting(Cursor cursor) {
		ClockSetting clockSetting = new ClockSetting();
		clockSetting.setId(cursor.getLong(cursor.getColumnIndex("Id")));

		int index = cursor.getColumnIndex("Remind_Template_Id");
		if (!cursor.isNull(index)) {
			clockSetting.setRemindTemplateId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("My_Remind_Template_Id");
		if (!cursor.isNull(index)) {
			clockSetting.setMyRemindTemplateId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Party_Group_Id");
		if (!cursor.isNull(index)) {
			clockSetting.setPartyGroupId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Clock_Time");
		if (!cursor.isNull(index)) {
			clockSetting.setClockTime(Long.valueOf(cursor.getLong(index)));
		}

		index = cursor.getColumnIndex("Is_Solar");
		if (!cursor.isNull(index)) {
			clockSetting.setIsSolar(cursor.getShort(index));
		}
		index = cursor.getColumnIndex("Is_Leap");
		if (!cursor.isNull(index)) {
			clockSetting.setIsLeap(cursor.getShort(index));
		}
		index = cursor.getColumnIndex("Is_Active");
		if (!cursor.isNull(index)) {
			clockSetting.setActive(cursor.getShort(index));
		}
		index = cursor.getColumnIndex("Created_Stamp");
		if (!cursor.isNull(index)) {
			clockSetting.setCreatedStamp(Long.valueOf(cursor.getLong(index)));
		}
		index = cursor.getColumnIndex("Last_Updated_Stamp");
		if (!cursor.isNull(index)) {
			clockSetting.setLastUpdatedStamp(Long.valueOf(cursor.getLong(index)));
		}
		return clockSetting;
	}

	// ----------------提醒模板-------------------------------------------
	/**
	 * 获取本地标识符最小值
	 */
	private int minRemindTemplateId() {
		// Lowest negative template Id, or 0 when there is none (NULL read as 0) or the query
		// fails.
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("select min(Id) from Remind_Template where Id < 0", null);
			if (cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex("min(Id)"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * 保存提醒模板
	 * 
	 * @param remindTemplate
	 * @return 返回remindTemplateId
	 */
	public final long saveRemindTemplate(RemindTemplate remindTemplate) {
		// Writes a shared reminder template and returns the Id used.
		ContentValues values = new ContentValues();
		values.put("Remind_Subject", remindTemplate.getRemindSubject());
		values.put("Remind_Content", remindTemplate.getRemindContent());
		values.put("Cycle_Type ", remindTemplate.getCycleType());
		values.put("Clock_Type", remindTemplate.getClockType());
		values.put("Remind_Type", remindTemplate.getRemindType());
		values.put("Is_Active", remindTemplate.getActive());
		values.put("Show_Order", remindTemplate.getShowOrder());
		values.put("Created_Stamp", remindTemplate.getCreatedStamp());
		values.put("Last_Updated_Stamp", remindTemplate.getLastUpdatedStamp());
		long id = remindTemplate.getId();
		// update
		int rows = database.update("Remind_Template", values, "Id = ?", new String[] { String.valueOf(id) });
		// insert or update empty id
		if (rows <= 0) {
			// A non-positive Id draws a fresh negative Id even if it was already negative, so an
			// unmatched local Id -2 is stored as a new row below the current minimum; a positive
			// unmatched Id is inserted as given.
			if (id <= 0) {
				id = minRemindTemplateId() - 1;// 获取负的remindTemplate_id
			}
			values.put("Id", id);
			database.insert("Remind_Template", null, values);
		}
		return id;
	}

	/**
	 * Row reader for personal templates; NULL columns keep the Notice defaults.
	 */
	private static Notice readMyRemindTemplate(Cursor cursor) {
		Notice notice = new Notice();
		notice.setId(cursor.getLong(cursor.getColumnIndex("Id")));

		int index = cursor.getColumnIndex("Remind_Subject");
		if (!cursor.isNull(index)) {
			notice.setRemindSubject(cursor.getString(index));
		}

		index = cursor.getColumnIndex("Party_Id");
		if (!cursor.isNull(index)) {
			notice.setPartyId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Source_Type");
		if (!cursor.isNull(index)) {
			notice.setSourceType(cursor.getString(index));
		}

		index = cursor.getColumnIndex("Source_Data_Id");
		if (!cursor.isNull(index)) {
			notice.setSourceDataId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Remind_Content");
		if (!cursor.isNull(index)) {
			notice.setRemindContent(cursor.getString(index));
		}

		index = cursor.getColumnIndex("Cycle_Type");
		if (!cursor.isNull(index)) {
			notice.setCycleType(cursor.getString(index));
		}

		index = cursor.getColumnIndex("Clock_Type");
		if (!cursor.isNull(index)) {
			notice.setClockType(cursor.getString(index));
		}

		index = cursor.getColumnIndex("Remind_Type");
		if (!cursor.isNull(index)) {
			notice.setRemindType(cursor.getString(index));
		}

		index = cursor.getColumnIndex("Is_Active");
		if (!cursor.isNull(index)) {
			notice.setActive(cursor.getShort(index));
		}

		index = cursor.getColumnIndex("Created_Stamp");
		if (!cursor.isNull(index)) {
			notice.setCreatedStamp(Long.valueOf(cursor.getLong(index)));
		}
		index = cursor.getColumnIndex("Last_Updated_Stamp");
		if (!cursor.isNull(index)) {
			notice.setLastUpdatedStamp(Long.valueOf(cursor.getLong(index)));
		}
		return notice;
	}

	/**
	 * Newest update stamp among server-assigned personal templates, or null when there are none.
	 */
	public final Long getMaxMyTemplateUpdatedStamp() {
		Long result = null;
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery("select max(Last_Updated_Stamp) from My_Remind_Template  where Id > 0");
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				result = cursor.getLong(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Oldest update stamp among server-assigned personal templates, or null when there are none.
	 */
	public final Long getMinMyTemplateUpdatedStamp() {
		Long result = null;
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery("select min(Last_Updated_Stamp) from My_Remind_Template  where Id > 0");
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				result = cursor.getLong(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Returns one page of the party's active personal templates, newest update first, using the
	 * same inclusive stamp bound and exclusion list scheme as getRemindInteracts; unlike that
	 * query it keeps negative Ids too.
	 */
	public final List<Notice> getMyRemindTemplates(Long partyId, Long endStamp, List<Long> excludeNoteIds, int limit) {
		List<Notice> remindTemplateItems = new ArrayList<Notice>();
		StringBuffer sql = new StringBuffer();

		sql.append("select A.* from My_Remind_Template A where A.Is_Active = 1 and A.Party_Id = ?");

		if (endStamp != null && endStamp > 0) {
			// 如果输入一个endStamp日期范围,控制一个endStamp
			sql.append(" and A.Last_Updated_Stamp <= '" + endStamp.toString() + "' ");
		}

		if (excludeNoteIds != null && excludeNoteIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeNoteIds.size(); i++) {
				Long id = excludeNoteIds.get(i);
				str += "'" + id + "'" + (i < (excludeNoteIds.size() - 1) ? "," : "");
			}
			sql.append(" and A.Id not in (" + str + ")");
		}
		sql.append(" order by A.Last_Updated_Stamp desc,A.Id asc ");
		sql.append("limit 0," + limit);
		Cursor cursor = null;
		try {
			// Only partyId is bound; the stamp and the excluded Ids are written into the SQL text.
			cursor = dbHelper.query(sql.toString(), new String[] { String.valueOf(partyId) });
			while (cursor.moveToNext()) {
				Notice remindTemplateItem = readMyRemindTemplate(cursor);
				remindTemplateItems.add(remindTemplateItem);
			}
		} catch (Exception e) {
			// Any error is logged and the templates read so far are returned.
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return remindTemplateItems;
	}

	/**
	 * Counts active personal templates between two optional inclusive stamps, minus the excluded
	 * Ids; it has no Party_Id filter, so it counts templates of every party stored on the device.
	 */
	public final int countMyRemindTemplates(Long endStamp, Long endRemindTemplateStamp, List<Long> excludeNoteIds) {
		int result = 0;
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from My_Remind_Template A where A.Is_Active = 1 ");
		if (endStamp != null) {
			// 更新时间下限
			sql.append(" and A.Last_Updated_Stamp >= '" + endStamp.toString() + "' ");
		}
		if (endRemindTemplateStamp != null) {
			// 更新时间上限
			sql.append("and A.Last_Updated_Stamp <= '" + endRemindTemplateStamp.toString() + "' ");
		}
		if (excludeNoteIds != null && excludeNoteIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeNoteIds.size(); i++) {
				Long id = excludeNoteIds.get(i);
				str += "'" + id + "'" + (i < (excludeNoteIds.size() - 1) ? "," : "");
			}
			sql.append(" and A.Id not in (" + str + ")");
		}
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery(sql.toString());
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * 按显示顺序分页获取提醒模板
	 * 
	 * @param lastShowOrder
	 * @param excludeNoteIds
	 * @param limit
	 */
	public final List<RemindTemplate> getRemindTemplates(int lastShowOrder, List<Long> excludeNoteIds, int limit) {
		// Returns one page of active shared templates ordered by Show_Order and then Id.
		List<RemindTemplate> remindTemplateItems = new ArrayList<RemindTemplate>();
		StringBuffer sql = new StringBuffer();

		sql.append("select A.* from Remind_Template A where A.Is_Active = 1 ");

		// A lastShowOrder of 0 or less means the first page; the bound is inclusive, so a template
		// at the boundary order repeats unless its Id is in excludeNoteIds.
		if (lastShowOrder > 0) {
			// 只取显示顺序不小于lastShowOrder的模板
			sql.append(" and A.Show_Order >= '" + lastShowOrder + "' ");
		}

		if (excludeNoteIds != null && excludeNoteIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeNoteIds.size(); i++) {
				Long id = excludeNoteIds.get(i);
				str += "'" + id + "'" + (i < (excludeNoteIds.size() - 1) ? "," : "");
			}
			sql.append(" and A.Id not in (" + str + ")");
		}
		sql.append(" order by A.Show_Order asc,A.Id asc ");
		sql.append("limit 0," + limit);
		Cursor cursor = null;
		try {
			// The query has no placeholders, so rawQuery runs it as built.
			cursor = dbHelper.rawQuery(sql.toString());
			while (cursor.moveToNext()) {
				RemindTemplate remindTemplateItem = new RemindTemplate();
				remindTemplateItem.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				int index = cursor.getColumnIndex("Remind_Subject");
				if (!cursor.isNull(index)) {
					remindTemplateItem.setRemindSubject(cursor.getString(index));
				}

				index = cursor.getColumnIndex("Remind_Content");
				if (!cursor.isNull(index)) {
					remindTemplateItem.setRemindContent(cursor.getString(index));
				}

				index = cursor.getColumnIndex("Show_Order");
				if (!cursor.isNull(index)) {
					remindTemplateItem.setShowOrder(cursor.getInt(index));
				}

				index = cursor.getColumnIndex("Cycle_Type");
				if (!cursor.isNull(index)) {
					remindTemplateItem.setCycleType(cursor.getString(index));
				}

				index = cursor.getColumnIndex("Clock_Type");
				if (!cursor.isNull(index)) {
					remindTemplateItem.setClockType(cursor.getString(index));
				}

				index = cursor.getColumnIndex("Remind_Type");
				if (!cursor.isNull(index)) {
					remindTemplateItem.setRemindType(cursor.getString(index));
				}

				index = cursor.getColumnIndex("Is_Active");
				if (!cursor.isNull(index)) {
					remindTemplateItem.setActive(cursor.getShort(index));
				}

				index = cursor.getColumnIndex("Created_Stamp");
				if (!cursor.isNull(index)) {
					remindTemplateItem.setCreatedStamp(Long.valueOf(cursor.getLong(index)));
				}
				index = cursor.getColumnIndex("Last_Updated_Stamp");
				if (!cursor.isNull(index)) {
					remindTemplateItem.setLastUpdatedStamp(Long.valueOf(cursor.getLong(index)));
				}
				remindTemplateItems.add(remindTemplateItem);
			}
		} catch (Exception e) {
			// Any error is logged and the templates read so far are returned.
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return remindTemplateItems;
	}

	/**
	 * Counts active templates whose Show_Order lies within optional inclusive bounds, each used
	 * only when positive; with lastShowOrder 10 and status 3 it counts orders 3 through 10.
	 */
	public final int countActiveRemindTemplates(int lastShowOrder, int status, List<Long> excludeNoteIds) {
		int result = 0;
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from Remind_Template A where A.Is_Active = 1 ");
		if (lastShowOrder > 0) {
			// 显示顺序上限
			sql.append(" and A.Show_Order <= '" + lastShowOrder + "' ");
		}
		if (status > 0) {
			// 显示顺序下限
			sql.append("and A.Show_Order >= '" + status + "' ");
		}
		if (excludeNoteIds != null && excludeNoteIds.size() > 0) {
			String str = "";
			for (int i = 0; i < excludeNoteIds.size(); i++) {
				Long id = excludeNoteIds.get(i);
				str += "'" + id + "'" + (i < (excludeNoteIds.size() - 1) ? "," : "");
			}
			sql.append(" and A.Id not in (" + str + ")");
		}
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery(sql.toString());
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * 删除指定人员的我的提醒模板
	 * 
	 * @param partyId
	 */
	public final void deleteMyRemindTemplates(long partyId) {
		// Removes all of the party's personal templates outright, not by deactivation.
		database.delete("My_Remind_Template", "Party_Id = ?", new String[] { String.valueOf(partyId) });
	}

	/**
	 * 删除模板文件
	 * 
	 * @param remindTemplateId
	 */
	public final void deleteRemindTemplateFiles(long remindTemplateId) {
		// Removes the template's file rows outright; rows tied only to a personal template are
		// kept.
		database.delete("Remind_Template_File", "Remind_Template_Id = ?", new String[] { String.valueOf(remindTemplateId) });
	}

	/**
	 * 删除模板时钟
	 * 
	 * @param remindTemplateId
	 */
	public final void deleteRemindTemplateClockSettings(long remindTemplateId) {
		// Removes the template's clock rows outright; rows tied only to a personal template are
		// kept.
		database.delete("Remind_Template_Clock_Setting", "Remind_Template_Id = ?", new String[] { String.valueOf(remindTemplateId) });
	}

	/**
	 * 作废全部提醒模板
	 */
	public final void deactivateRemindTemplates() {
		// Deactivates every shared template; saveRemindTemplate writes Is_Active from its bean, so
		// re-saving a template sets its state again.
		String sql = "update Remind_Template set Is_Active = 2";
		database.execSQL(sql);
	}

	/**
	 * 保存提醒模板文件
	 * 
	 * @param remindTemplateFile
	 */
	public final long saveRemindTemplateFile(SyncState remindTemplateFile) {
		// Writes a template attachment with update-then-insert on its Id and returns the Id used;
		// the column values come from the bean's getters as listed.
		ContentValues values = new ContentValues();
		values.put("Remind_Template_Id", remindTemplateFile.getLastSyncTime());
		values.put("Attach_File_Type", remindTemplateFile.getAttachFileType());
		values.put("File_Type", remindTemplateFile.getFileType());
		values.put("File_URL", remindTemplateFile.getFileUrl());
		values.put("Play_Second", remindTemplateFile.getPlaySecond());
		values.put("Is_Active", remindTemplateFile.getSyncFlag());
		values.put("My_Remind_Template_Id", remindTemplateFile.getNextSyncTime());
		// The stamps are added only when present, so an update with null stamps keeps the row's
		// stored stamps and an insert leaves them unset.
		if (remindTemplateFile.getCreatedStamp() != null) {
			values.put("Created_Stamp", remindTemplateFile.getCreatedStamp());
		}
		if (remindTemplateFile.getUpdatedStamp() != null) {
			values.put("Last_Updated_Stamp", remindTemplateFile.getUpdatedStamp());
		}

		long id = remindTemplateFile.getId();
		int rows = database.update("Remind_Template_File", values, "Id = ?", new String[] { String.valueOf(id) });
		if (rows <= 0) {
			// An Id of 0 draws the next negative Id and writes it back into the bean; any other
			// unmatched Id is inserted as given.
			if (id == 0) {
				id = minRemindTemplateFileId() - 1;
				remindTemplateFile.setId(id);
			}
			values.put("Id", id);
			database.insert("Remind_Template_File", null, values);
		}
		return id;
	}

	/**
	 * 获取本地标识符最小值
	 */
	private int minRemindTemplateFileId() {
		// Lowest negative template file Id, or 0 when none exists or the query fails.
		Cursor cursor = null;
		int id = 0;
		try {
			cursor = dbHelper.rawQuery("select min(Id) from Remind_Template_File where Id < 0");
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 保存模板时钟
	 * 
	 * @param clockSetting
	 */
	public final void saveRemindTemplateClockSetting(ClockSetting clockSetting) {
		// Writes a template clock with update-then-insert; nothing is returned and a freshly drawn
		// Id is not written back to the bean, so the caller cannot learn it from this call.
		if ((database == null) || (!database.isOpen())) {
			database = dbHelper.getWritableDatabase();
		}

		ContentValues values = new ContentValues();
		values.put("Party_Group_Id", clockSetting.getPartyGroupId());
		values.put("Remind_Template_Id", clockSetting.getRemindTemplateId());
		values.put("My_Remind_Template_Id", clockSetting.getMyRemindTemplateId());
		values.put("Is_Solar", clockSetting.getIsSolar());
		values.put("Is_Leap", clockSetting.getIsLeap());
		values.put("Clock_Time", clockSetting.getClockTime());
		values.put("Is_Active", clockSetting.getActive());
		values.put("Created_Stamp", clockSetting.getCreatedStamp());
		values.put("Last_Updated_Stamp", clockSetting.getLastUpdatedStamp());

		long id = clockSetting.getId();
		int rows = database.update("Remind_Template_Clock_Setting", values, "Id = ?", new String[] { String.valueOf(id) });
		if (rows <= 0) {
			// A non-positive Id draws the next negative Id; a positive unmatched Id is inserted as
			// given.
			if (id <= 0) {
				id = minRemindTemplateClockSettingId() - 1;
			}
			values.put("Id", id);
			database.insert("Remind_Template_Clock_Setting", null, values);
		}
	}

	/**
	 * 获取本地标识符最小值
	 */
	private int minRemindTemplateClockSettingId() {
		// Lowest negative template clock Id, or 0 when none exists or the query fails.
		Cursor cursor = null;
		int id = 0;
		try {
			cursor = dbHelper.query("select min(Id) from Remind_Template_Clock_Setting where id < 0", null);
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * Row reader for template attachments, used by both file queries below.
	 */
	private static SyncState readRemindTemplateFile(Cursor cursor) {
		SyncState attachFile = new SyncState();
		attachFile.setId(cursor.getLong(cursor.getColumnIndex("Id")));
		int index = cursor.getColumnIndex("Remind_Template_Id");
		if (!cursor.isNull(index)) {
			attachFile.setRemindTemplateId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("My_Remind_Template_Id");
		if (!cursor.isNull(index)) {
			attachFile.setMyRemindTemplateId(cursor.getLong(index));
		}

		index = cursor.getColumnIndex("Attach_File_Type");
		if (!cursor.isNull(index)) {
			attachFile.setAttachFileType(cursor.getString(index));
		}
		index = cursor.getColumnIndex("File_Type");
		if (!cursor.isNull(index)) {
			attachFile.setFileType(cursor.getString(index));
		}
		index = cursor.getColumnIndex("File_URL");
		if (!cursor.isNull(index)) {
			attachFile.setFileUrl(cursor.getString(index));
		}
		index = cursor.getColumnIndex("Play_Second");
		if (!cursor.isNull(index)) {
			attachFile.setPlaySecond(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("Is_Active");
		if (!cursor.isNull(index)) {
			attachFile.setActive(cursor.getShort(index));
		}
		index = cursor.getColumnIndex("Created_Stamp");
		if (!cursor.isNull(index)) {
			attachFile.setCreatedStamp(Long.valueOf(cursor.getLong(index)));
		}
		index = cursor.getColumnIndex("Last_Updated_Stamp");
		if (!cursor.isNull(index)) {
			attachFile.setLastUpdatedStamp(Long.valueOf(cursor.getLong(index)));
		}
		return attachFile;
	}

	/**
	 * 获取模板文件
	 * 
	 * @param remindTemplateId
	 */
	public final List<SyncState> getRemindTemplateFiles(long remindTemplateId) {
		// Returns every file row of the shared template, active or not; errors are logged and the
		// rows read so far returned.
		Cursor cursor = null;
		List<SyncState> remindTemplateFiles = new ArrayList<SyncState>();
		try {
			cursor = dbHelper.query("select * from Remind_Template_File where Remind_Template_Id = ?", new String[] { String.valueOf(remindTemplateId) });
			while (cursor.moveToNext()) {
				remindTemplateFiles.add(readRemindTemplateFile(cursor));
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return remindTemplateFiles;
	}

	/**
	 * domainId is matched against Remind_Template_Id; clocks come back in ascending Clock_Time.
	 */
	public final List<ClockSetting> getRemindTemplateClockSettings(long domainId) {
		Cursor cursor = null;
		List<ClockSetting> remindTemplateClockSettings = new ArrayList<ClockSetting>();
		try {
			cursor = dbHelper.query("select * from Remind_Template_Clock_Setting where Remind_Template_Id = ? order by Clock_Time", new String[] { String.valueOf(domainId) });
			while (cursor.moveToNext()) {
				remindTemplateClockSettings.add(readRemindTemplateClockSetting(cursor));
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return remindTemplateClockSettings;
	}

	/**
	 * 获取我的提醒模板的文件
	 * 
	 * @param myRemindTemplateId
	 */
	public final List<SyncState> getMyRemindTemplateFiles(long myRemindTemplateId) {
		// Same as getRemindTemplateFiles but matched on the personal template Id.
		Cursor cursor = null;
		List<SyncState> remindTemplateFiles = new ArrayList<SyncState>();
		try {
			cursor = dbHelper.query("select * from Remind_Template_File where My_Remind_Template_Id = ?", new String[] { String.valueOf(myRemindTemplateId) });
			while (cursor.moveToNext()) {
				remindTemplateFiles.add(readRemindTemplateFile(cursor));
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return remindTemplateFiles;
	}

	/**
	 * 获取我的提醒模板的时钟
	 * 
	 * @param myRemindTemplateId
	 */
	public final List<ClockSetting> getMyRemindTemplateClockSettings(long myRemindTemplateId) {
		// Same as getRemindTemplateClockSettings but matched on the personal template Id, again in
		// ascending Clock_Time.
		Cursor cursor = null;
		List<ClockSetting> remindTemplateClockSettings = new ArrayList<ClockSetting>();
		try {
			cursor = dbHelper.query("select * from Remind_Template_Clock_Setting where My_Remind_Template_Id = ? order by Clock_Time", new String[] { String.valueOf(myRemindTemplateId) });
			while (cursor.moveToNext()) {
				remindTemplateClockSettings.add(readRemindTemplateClockSetting(cursor));
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return remindTemplateClockSettings;
	}
	
	/**
	 * 保存语音已读状态
	 */
	public final void saveVoiceReadStatus(long partyId, long remindId, long remindFileId, long partyGroupId) {

		// Marks a voice file as read for a party; calling it again for the same party, reminder
		// and file updates the existing row instead of adding one.
		if ((database == null) || (!database.isOpen())) {
			database = dbHelper.getWritableDatabase();
		}
		
		ContentValues values = new ContentValues();
		values.put("Party_Id", partyId);
		values.put("Party_Group_Id", partyGroupId);
		values.put("Remind_Id", remindId);
		// Read marks are always stored with reply Id 0 and are located by the reminder and file
		// Ids.
		values.put("Remind_Interact_Id", 0);
		values.put("Remind_File_Id", remindFileId);
		values.put("Is_Readed", 1);
		values.put("Is_Active", 1);
		
		// Party, reminder and file form the lookup key; the group is written but not matched.
		int rows = database.update("Remind_Voice_Read_Status", values, "Party_Id = ? and Remind_Id = ? and Remind_File_Id = ?", new String[] { String.valueOf(partyId), String.valueOf(remindId),String.valueOf(remindFileId)});
		if (rows <= 0) {
			// Unlike the other tables this one takes positive Ids, one above the current maximum,
			// so the first row gets 1.
			values.put("Id", maxVoiceReadStatusId() + 1);
			database.insert("Remind_Voice_Read_Status", null, values);
		}
	}
	
	/**
	 * 获取语音已读状态
	 */
	public final int getVoiceReadStatus(long partyId, long remindId, long remindFileId) {
		// Returns 0 when no read mark exists or its value is NULL, so unread and unknown look the
		// same to the caller.
		short isReaded = 0;
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("select Is_Readed from Remind_Voice_Read_Status where Party_Id = ?  and Remind_Id = ? and Remind_File_Id = ?", new String[] { String.valueOf(partyId),String.valueOf(remindId),String.valueOf(remindFileId) });
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				isReaded = cursor.getShort(0);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isReaded;
	}
	
	/**
	 * 获取本地标识符最大值
	 */
	private long maxVoiceReadStatusId() {
		// Highest read-mark Id, or 0 when the table is empty or the query fails.
		Cursor cursor = null;
		long id = 0;
		try {
			cursor = dbHelper.rawQuery("select max(Id) from Remind_Voice_Read_Status");
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				id = cursor.getLong(0);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}
	
	/**
	 * 修改回复的pulish状态
	 * 
	 * @param remindInteractId
	 * @param publishStatus
	 */
	public final void updateInteractPublishStatus(long remindInteractId, short publishStatus) {
		// Changes only Publish_Status of the reply; an unknown Id updates nothing and raises no
		// error.
		if ((database == null) || (!database.isOpen())) {
			database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("Publish_Status", publishStatus);
		database.update("Remind_Interact", values, "Id = ?", new String[] { String.valueOf(remindInteractId) });
	}
	
	/**
	 * 修改回复的ID和pulish状态
	 * 
	 * @param oldInteractId
	 * @param newInteractId
	 */
	public final void updateInteractIdAndPublishStatus(long oldInteractId, long newInteractId) {
		// Moves a reply from its local Id to the server Id and sets Publish_Status to
		// ResultCode.SUCCESS's value in one update; if no reply has the old Id nothing changes.
		if ((database == null) || (!database.isOpen())) {
			database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("Id", newInteractId);
		values.put("Publish_Status", ResultCode.SUCCESS.value);
		database.update("Remind_Interact", values, "Id = ?", new String[] { String.valueOf(oldInteractId) });
	}
	
	/**
	 * 修改回复下的文件的ID
	 * 
	 * @param oldInteractId
	 * @param newInteractId
	 */
	public final void updateRemindInteractIdOfFiles(long oldInteractId, long newInteractId) {
		// Repoints files from the old reply Id to the new one; run it with the same pair as
		// updateInteractIdAndPublishStatus so the files keep belonging to the renamed reply.
		if ((database == null) || (!database.isOpen())) {
			database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("Remind_Interact_Id", newInteractId);
		database.update("Remind_File", values, "Remind_Interact_Id = ?", new String[] { String.valueOf(oldInteractId) });
	}

	/**
	 * 删除回复
	 * 
	 * @param remindInteractId
	 */
	public final boolean deactivateRemindInteract(long remindInteractId) {
		// Soft-deletes one reply; it always returns true, and an SQL error surfaces as an
		// exception.
		database.execSQL("update Remind_Interact set Is_Active = 2  where Id = ?", new String[] { String.valueOf(remindInteractId) });
		return true;
	}

	/**
	 * 删除回复下的附件文件
	 * 
	 * @param remindInteractId
	 */
	public final void deleteRemindFilesOfInteract(long remindInteractId) {
		// Removes the reply's files outright rather than deactivating them.
		database.delete("Remind_File", "Remind_Interact_Id = ?", new String[] { String.valueOf(remindInteractId) });
	}

	/**
	 * 获取提醒下回复的最大更新时间，没有时返回0
	 * 
	 * @param remindId
	 */
	public final long queryMaxInteractStamp(long remindId) {
		// Like getMaxInteractUpdatedStamp but returns 0 instead of null when there are no
		// server-assigned replies, and logs errors instead of throwing; remindId is written into
		// the SQL text as a quoted literal.
		long maxStamp = 0;
		String sql = "select max(Last_Updated_Stamp) from Remind_Interact where Remind_Id = " + "'" + remindId + "'" + " AND Id > 0";
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery(sql);
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				maxStamp = cursor.getLong(0);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return maxStamp;
	}
	/**
	 * 保存我的提醒模板
	 * 
	 * @param remindTemplate
	 * @return 返回remindTemplateId
	 */
	public final long saveMyRemindTemplate(Notice remindTemplate) {
		// Writes a personal template and returns the Id used.
		ContentValues values = new ContentValues();

		values.put("Party_Id", remindTemplate.getPartyId());
		values.put("Source_Type", remindTemplate.getSourceType());
		values.put("Source_Data_Id", remindTemplate.getSourceDataId());
		values.put("Remind_Subject", remindTemplate.getRemindSubject());
		values.put("Remind_Content", remindTemplate.getRemindContent());
		values.put("Clock_Type", remindTemplate.getClockType());
		values.put("Cycle_Type ", remindTemplate.getCycleType());
		values.put("Remind_Type", remindTemplate.getRemindType());
		values.put("Is_Active", remindTemplate.getActive());
		values.put("Created_Stamp", remindTemplate.getCreatedStamp());
		values.put("Last_Updated_Stamp", remindTemplate.getLastUpdatedStamp());

		long id = remindTemplate.getId();

		int rows = database.update("My_Remind_Template", values, "Id = ?", new String[] { String.valueOf(id) });
		if (rows <= 0) {
			// A non-positive Id draws a fresh negative Id below the current minimum; a positive
			// unmatched Id is inserted as given.
			if (id <= 0) {
				id = minMyRemindTemplateId() - 1;// 获取本地负的模板Id
			}
			values.put("Id", id);
			database.insert("My_Remind_Template", null, values);
		}
		return id;
	}

	/**
	 * 获取我的提醒模板本地标识符最小值
	 */
	private int minMyRemindTemplateId() {
		// Lowest negative personal template Id, or 0 when none exists or the query fails.
		Cursor cursor = null;
		int id = 0;
		try {
			cursor = dbHelper.rawQuery("select min(Id) from My_Remind_Template where Id < 0");
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

}
