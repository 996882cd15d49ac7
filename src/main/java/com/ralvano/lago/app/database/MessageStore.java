/*
 * Stores and reads three SQLite tables through one writable database handle taken from
 * DatabaseHelper: Current_Inner_MSG_And_Task rows as ResultDetail beans, Feedback_Count rows as
 * FamilyShare values and Feedback_Handle rows as FamilyMemberDetail beans. Every save method tries
 * an update keyed on one column and inserts only when no row was changed. Reads go through
 * dbHelper.query or rawQuery and close the cursor in a finally block. cursorToMessage is the one
 * row mapper shared by the message read methods. The three transaction methods let a caller wrap
 * several saves in one database transaction.
 */
package com.ralvano.lago.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.lago.app.bean.FamilyMemberDetail;
import com.ralvano.lago.app.bean.FamilyShare;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class MessageStore
{
  private static final String TAG = MessageStore.class.getSimpleName();
  /**
   * Shared helper; queries run through it, while writes use the database field below.
   */
  private DatabaseHelper dbHelper;
  /**
   * Opened once in the constructor and used as is by every write; only clearMessages checks
   * whether it is still open and reopens it.
   */
  private SQLiteDatabase database;

  public MessageStore(Context context) {
    // Opens the writable database at construction, so any open failure surfaces here rather than
    // in a later save.
    this.dbHelper = DatabaseHelper.getInstance(context);
    this.database = this.dbHelper.getWritableDatabase();
  }

  /**
   * Maps the cursor's current row to a ResultDetail, so the cursor must already sit on a row that
   * carries every column named here, as a select * on Current_Inner_MSG_And_Task does. Column
   * names and bean setters pair up as written, and saveMessage writes the same pairs back.
   */
  private static ResultDetail cursorToMessage(Cursor cursor)
  {
    ResultDetail m = new ResultDetail();
    // Id is the only column read without a null check; every later column is set only when
    // non-null, so the bean keeps its own default for NULL columns.
    m.setCreatedStamp(cursor.getLong(cursor.getColumnIndex("Id")));

    int columnIndex = cursor.getColumnIndex("Receiver_Party_Id");
    if (!cursor.isNull(columnIndex)) {
      m.setUpdatedStamp(cursor.getLong(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Receiver_Party_Group_Id");
    if (!cursor.isNull(columnIndex)) {
      m.setStartStamp(cursor.getLong(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Inner_Message_Id");
    if (!cursor.isNull(columnIndex)) {
      m.setEndStamp(cursor.getLong(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Message_Title");
    if (!cursor.isNull(columnIndex)) {
      m.setThumbUrl(cursor.getString(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Description");
    if (!cursor.isNull(columnIndex)) {
      m.setSourceUrl(cursor.getString(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Message_Time");
    if (!cursor.isNull(columnIndex)) {
      // These setters take boxed Long values, which stay unset when the column is NULL instead of
      // turning into 0.
      m.setParentId(Long.valueOf(cursor.getLong(columnIndex)));
    }
    columnIndex = cursor.getColumnIndex("Message_Type");
    if (!cursor.isNull(columnIndex)) {
      m.setAddress(cursor.getString(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Permission_Type");
    if (!cursor.isNull(columnIndex)) {
      m.setPhone(cursor.getString(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Status");
    if (!cursor.isNull(columnIndex)) {
      m.setEmail(cursor.getString(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Sender_Party_Id");
    if (!cursor.isNull(columnIndex)) {
      m.setMinCount(cursor.getLong(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Sender_Party_Group_Id");
    if (!cursor.isNull(columnIndex)) {
      m.setMaxCount(cursor.getLong(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Task_Id");
    if (!cursor.isNull(columnIndex)) {
      m.setTotal(cursor.getLong(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Task_Description");
    if (!cursor.isNull(columnIndex)) {
      m.setWebsite(cursor.getString(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Task_Type");
    if (!cursor.isNull(columnIndex)) {
      m.setRemark(cursor.getString(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Business_Id");
    if (!cursor.isNull(columnIndex)) {
      m.setSize(cursor.getLong(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Has_Handled");
    if (!cursor.isNull(columnIndex)) {
      // Has_Handled and, further down, Is_Active are read as shorts, matching the Short values
      // saveMessage stores.
      m.setType(cursor.getShort(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Start_Time");
    if (!cursor.isNull(columnIndex)) {
      m.setOwnerId(Long.valueOf(cursor.getLong(columnIndex)));
    }
    columnIndex = cursor.getColumnIndex("Finish_Time");
    if (!cursor.isNull(columnIndex)) {
      m.setGroupId(Long.valueOf(cursor.getLong(columnIndex)));
    }
    columnIndex = cursor.getColumnIndex("Paras_Value");
    if (!cursor.isNull(columnIndex)) {
      // Paras_Value is read back as raw bytes; saveMessage fills this column from getPayload2.
      m.setPayload(cursor.getBlob(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Is_Active");
    if (!cursor.isNull(columnIndex)) {
      m.setStatus(cursor.getShort(columnIndex));
    }
    columnIndex = cursor.getColumnIndex("Created_Stamp");
    if (!cursor.isNull(columnIndex)) {
      m.setExtraId(Long.valueOf(cursor.getLong(columnIndex)));
    }
    columnIndex = cursor.getColumnIndex("Last_Updated_Stamp");
    if (!cursor.isNull(columnIndex)){
      m.setRefId(Long.valueOf(cursor.getLong(columnIndex)));
    }
    return m;
  }

  /**
   * Looks up the Appellation for one (Party_Id, Member_Id, Family_Id) triple in My_Family_Member
   * and uses only the first matching row. Any exception is logged rather than thrown.
   */
  private String queryAppellation(long currentUserId, long targetUserId, long relationshipId)
  {
    Cursor cursor = null;
    try {
      cursor = this.dbHelper.query("select Appellation from My_Family_Member where Party_Id = ? and  Member_Id = ? and Family_Id = ?", new String[] { String.valueOf(currentUserId), String.valueOf(targetUserId), String.valueOf(relationshipId) });

      if (cursor.moveToFirst()) {
        return cursor.getString(cursor.getColumnIndex("Appellation"));
      }
    }
    catch (Exception e) {
      AppLogger.error(TAG, e.toString());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    // Reached when no row matches or the query failed, so callers get an empty string in both
    // cases.
    return "";
  }

  /**
   * Changes only Has_Handled on the row whose Id matches; if no such row exists nothing is written
   * and no row is inserted.
   */
  public final void updateHandled(long messageId, int hasHandled)
  {
    ContentValues values = new ContentValues();
    values.put("Has_Handled", Integer.valueOf(hasHandled));
    this.database.update("Current_Inner_MSG_And_Task", values, "Id = ?", new String[] { String.valueOf(messageId) });
  }

  /**
   * A null message is ignored. The row key is the value from getCreatedStamp, which
   * cursorToMessage reads from the Id column, so a message saved and later reread keeps the same
   * key.
   */
  public final void saveMessage(ResultDetail message)
  {
    ContentValues values;
    if (message != null)
    {
      values = new ContentValues();
      values.put("Id", Long.valueOf(message.getCreatedStamp()));
      values.put("Receiver_Party_Id", Long.valueOf(message.getUpdatedStamp()));
      values.put("Receiver_Party_Group_Id", Long.valueOf(message.getStartStamp()));
      values.put("Message_Title", message.getThumbUrl());
      values.put("Description", message.getSourceUrl());
      values.put("Inner_Message_Id", Long.valueOf(message.getEndStamp()));
      values.put("Message_Time", message.getParentId());
      values.put("Message_Type", message.getAddress());
      values.put("Permission_Type", message.getPhone());
      values.put("Status", message.getEmail());
      values.put("Sender_Party_Id", Long.valueOf(message.getMinCount()));
      values.put("Sender_Party_Group_Id", Long.valueOf(message.getMaxCount()));
      values.put("Task_Id", Long.valueOf(message.getTotal()));
      values.put("Task_Description", message.getWebsite());
      values.put("Task_Type", message.getRemark());
      values.put("Business_Id", Long.valueOf(message.getSize()));
      values.put("Has_Handled", Short.valueOf(message.getType()));
      values.put("Start_Time", message.getOwnerId());
      values.put("Finish_Time", message.getGroupId());
      values.put("Paras_Value", message.getPayload2());
      values.put("Is_Active", Short.valueOf(message.getStatus()));
      values.put("Created_Stamp", message.getExtraId());
      values.put("Last_Updated_Stamp", message.getRefId());

      // Upsert: for a bean whose getCreatedStamp is 42, an existing row with Id 42 makes update
      // return 1 and the insert is skipped; with no such row update returns 0 and a new row is
      // inserted. The result of insert is not checked.
      if (this.database.update("Current_Inner_MSG_And_Task", values, "Id = ?", new String[] { String.valueOf(message.getCreatedStamp()) }) <= 0)
        this.database.insert("Current_Inner_MSG_And_Task", null, values);
    }
  }

  /**
   * Keyed on Party_Id from getAccountId rather than on Id, so repeated saves for the same account
   * overwrite one row, which getInteractCount then reads.
   */
  public final void saveFeedbackCount(FamilyShare feedbackCount)
  {
    ContentValues values = new ContentValues();
    values.put("Id", feedbackCount.getUserId());
    values.put("Party_Id", feedbackCount.getAccountId());
    values.put("Interact_Count", Integer.valueOf(feedbackCount.getShareCount()));
    values.put("Is_Active", Short.valueOf(feedbackCount.getStatus()));
    values.put("Created_Stamp", feedbackCount.getExpireTime());
    values.put("Last_Updated_Stamp", feedbackCount.getCreatedTime());

    // Same update-then-insert pattern as saveMessage; update returns the number of rows changed,
    // so 0 means insert.
    if (this.database.update("Feedback_Count", values, "Party_Id = ?", new String[] { String.valueOf(feedbackCount.getAccountId()) }) <= 0)
      this.database.insert("Feedback_Count", null, values);
  }

  /**
   * Upserts one Feedback_Handle row keyed on Id, taken from getMemberId; listFeedback reads these
   * columns back into the same setters.
   */
  public final void saveFeedback(FamilyMemberDetail feedback) {
    ContentValues values = new ContentValues();
    values.put("Id", feedback.getMemberId());
    values.put("Parent_Id", feedback.getPartyId());
    values.put("App_Identify", feedback.getName());
    values.put("Create_Party_Id", feedback.getFamilyId());
    values.put("Visible_Party_Id", feedback.getRelationshipId());
    values.put("Feedback_Type", feedback.getLagoNo());
    values.put("Content_Type", feedback.getRelationshipCode());
    values.put("Content", feedback.getAvatarUrl());
    values.put("Interact_Type", feedback.getAccountNo());
    values.put("Operate_Time", feedback.getZoneId());
    values.put("Contact", feedback.getAppellation());
    values.put("Contact_Type", feedback.getOtherRelationship());
    values.put("Status", feedback.getRemark());
    // Sync_Timestamp is filled from getCreatorPartyId; listFeedback filters and orders on this
    // column and reads it back into setCreatorPartyId.
    values.put("Sync_Timestamp", feedback.getCreatorPartyId());
    values.put("Is_Active", Short.valueOf(feedback.getTaskStatus()));
    values.put("Created_Stamp", feedback.getCreatedStamp());
    values.put("Last_Updated_Stamp", feedback.getLastUpdatedStamp());

    if (this.database.update("Feedback_Handle", values, "Id = ?", new String[] { String.valueOf(feedback.getMemberId()) }) <= 0)
      this.database.insert("Feedback_Handle", null, values);
  }

  /**
   * Returns the largest Last_Updated_Stamp among the receiver's messages. An aggregate query
   * always yields one row, whose value is NULL when the receiver has no messages, so the result is
   * null in that case. Exceptions are not caught here and reach the caller after the cursor is
   * closed.
   */
  public final Long getLatestUpdateStamp(long receiverPartyId)
  {
    Cursor cursor = null;
    try {
      cursor = this.dbHelper.query("select max(Last_Updated_Stamp) from Current_Inner_MSG_And_Task  where Receiver_Party_Id = ? ", new String[] { String.valueOf(receiverPartyId) });

      Long latestStamp = null;

      if ((cursor.moveToFirst()) && (!cursor.isNull(0))) {
        latestStamp = Long.valueOf(cursor.getLong(0));
      }
      return latestStamp;
    } finally {
      if (cursor != null)
        cursor.close();
    }
  }

  /**
   * Collects every message of the receiver whose Status column equals the given value, compared
   * through its string form. If a row fails, the error is logged and the rows already mapped are
   * still returned; no match gives an empty list.
   */
  public final List<ResultDetail> listMessagesByStatus(long receiverPartyId, int status)
  {
    List<ResultDetail> message = new ArrayList<ResultDetail>();
    Cursor cursor = null;
    try {
      cursor = this.dbHelper.query("select * from Current_Inner_MSG_And_Task where Receiver_Party_Id = ? and Status = ? ", new String[] { String.valueOf(receiverPartyId), String.valueOf(status) });

      while (cursor.moveToNext()) {
        message.add(cursorToMessage(cursor));
      }
    }
    catch (Exception e) {
      AppLogger.error(TAG, e.toString());
    } finally {
      if (cursor != null)
        cursor.close();
    }
    return message;
  }

  /**
   * Mirror of getLatestUpdateStamp using min: null when the receiver has no messages, and query
   * errors propagate to the caller.
   */
  public final Long getEarliestUpdateStamp(long receiverPartyId)
  {
    Cursor cursor = null;
    try {
      cursor = this.dbHelper.query("select min(Last_Updated_Stamp) from Current_Inner_MSG_And_Task  where Receiver_Party_Id = ?", new String[] { String.valueOf(receiverPartyId) });

      Long earliestStamp = null;

      if ((cursor.moveToFirst()) && (!cursor.isNull(0))) {
        earliestStamp = Long.valueOf(cursor.getLong(0));
      }
      return earliestStamp;
    } finally {
      if (cursor != null)
        cursor.close();
    }
  }

  /**
   * Callers are expected to pair this with endTransaction, ideally in a finally block, and to call
   * markTransactionSuccessful before it; SQLiteDatabase rolls the transaction back if it is ended
   * without being marked.
   */
  public final void beginTransaction()
  {
    this.database.beginTransaction();
  }

  /**
   * Must come after the saves and before endTransaction; any database work between this call and
   * endTransaction is not allowed by SQLiteDatabase.
   */
  public final void markTransactionSuccessful() {
    this.database.setTransactionSuccessful();
  }

  /**
   * Commits if markTransactionSuccessful was called since beginTransaction, otherwise rolls back
   * every save made in between.
   */
  public final void endTransaction() {
    this.database.endTransaction();
  }

  /**
   * Reads the count stored by saveFeedbackCount for the party; returns 0 when no row exists or the
   * query fails, so a missing row and a stored 0 look the same.
   */
  public final int getInteractCount(long receiverPartyId) {
    Cursor cursor = null;
    int interactCount = 0;
    try
    {
      cursor = this.dbHelper.query("select Interact_Count from Feedback_Count where Party_Id = ? ", new String[] { String.valueOf(receiverPartyId) });

      if (cursor.moveToFirst()) {
        interactCount = cursor.getInt(0);
      }
    } catch (Exception e) {
      AppLogger.error(TAG, e.toString());
    } finally {
      if (cursor != null)
        cursor.close();
    }
    return interactCount;
  }

  /**
   * Returns the oldest unhandled-or-handled message matching all three filters, ordered by
   * Created_Stamp ascending. Every matching row is mapped before the first is taken. Returns null
   * when nothing matches or the query fails, with the failure logged.
   */
  public final ResultDetail findFirstMessage(long receiverPartyId, int hasHandled, String messageType) {
    ResultDetail message=null;
    List<ResultDetail> messages = new ArrayList<ResultDetail>();
    Cursor cursor = null;
    try {
      cursor = this.dbHelper.query("select * from Current_Inner_MSG_And_Task where Receiver_Party_Id = ? and Has_Handled = ? and Message_Type = ? order by Created_Stamp asc", new String[] { String.valueOf(receiverPartyId), String.valueOf(hasHandled), messageType });
      while (cursor.moveToNext()) {
        messages.add(cursorToMessage(cursor));
      }
      if (messages.size() > 0) {
        message=messages.get(0);
      }
    }
    catch (Exception e) {
      AppLogger.error(TAG, e.toString());
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }

    return message;
  }

  /**
   * Reopens the handle first if it was closed. A delete with a null where clause removes every row
   * of the message table; the two feedback tables are left untouched.
   */
  public final void clearMessages()
  {
    if ((this.database == null) || (!this.database.isOpen())) {
      this.database = this.dbHelper.getWritableDatabase();
    }
    this.database.delete("Current_Inner_MSG_And_Task", null, null);
  }

  /**
   * Lists the receiver's messages newest Created_Stamp first, ties broken by ascending Id. The
   * left outer join keeps messages whose sender has no Person row, in which case Name and
   * Face_Picture_URL come back null.
   */
  public final List<ResultDetail> listMessages(long receiverPartyId)
  {
    List<ResultDetail> messages = new ArrayList<ResultDetail>();

    String sql = new StringBuffer().append("select c.*,p.Name,p.Face_Picture_URL from Current_Inner_MSG_And_Task c ")
      .append(" left outer join Person p on c.Sender_Party_Id = p.Party_Id where Receiver_Party_Id = ? ")
      .append(" order by c.Created_Stamp desc,c.Id asc ")
      .toString();

    Cursor cursor = null;
    try {
      cursor = this.dbHelper.query(sql, new String[] { String.valueOf(receiverPartyId) });

      while (cursor.moveToNext()) {
        ResultDetail message = cursorToMessage(cursor);
        message.setName(cursor.getString(cursor.getColumnIndex("Name")));
        // getMinCount and getMaxCount hold Sender_Party_Id and Sender_Party_Group_Id after
        // cursorToMessage, so this looks up what the receiver calls the sender within that group.
        // It runs one extra query per listed message.
        message.setDescription(queryAppellation(receiverPartyId, message.getMinCount(), message.getMaxCount()));
        message.setCode6(cursor.getString(cursor.getColumnIndex("Face_Picture_URL")));
        messages.add(message);
      }
    } catch (Exception e) {
      // A failure is logged and the messages built before it are still returned.
      AppLogger.error(TAG, e.toString());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return messages;
  }

  /**
   * Returns at most page active Feedback_Handle rows visible to the receiver, newest
   * Sync_Timestamp first, joined with the creator's Person row. The optional stamp and id list
   * narrow the window, which allows a caller to continue from an earlier page. The SQL is built as
   * text and run with rawQuery, so values are placed directly into the statement.
   */
  public final List<FamilyMemberDetail> listFeedback(long receiverPartyId, Long lastUpdatedStamp, List<Long> oids, int page)
  {
    List<FamilyMemberDetail> items = new ArrayList<FamilyMemberDetail>();

    StringBuffer sb = new StringBuffer();
    sb.append("select f.*,p.Name AS Party_Name,p.Face_Picture_URL from  Feedback_Handle f ");
    sb.append("left join Person p on  f.Create_Party_Id = p.Party_Id where f.Visible_Party_Id = " + receiverPartyId + " and f.Is_Active = 1 ");

    // A null or non-positive stamp disables this filter, so the first page starts from the newest
    // rows.
    if ((lastUpdatedStamp != null) && (lastUpdatedStamp.longValue() > 0L)) {
      // The bound is inclusive, so rows sharing the given stamp come back again unless their ids
      // are listed in oids.
      sb.append(" and f.Sync_Timestamp <= '" + lastUpdatedStamp.toString() + "' ");
    }
    if ((oids != null) && (oids.size() > 0)) {
      String oidSet = "";
      for (int i = 0; i < oids.size(); i++) {
        Long oid = oids.get(i);
        // Builds a quoted, comma-separated list; for oids 5 and 9 it yields '5','9', with the
        // comma added only between elements.
        oidSet = oidSet + "'" + oid + "'" + (i < oids.size() - 1 ? "," : "");
      }
      sb.append(" and f.Id not in (" + oidSet + ")");
    }

    // The limit clause always starts at offset 0 and takes page as the row count; for example a
    // page of 20 gives limit 0,20, and a page of 0 returns no rows.
    String sql = sb.append(" order by f.Sync_Timestamp desc,f.Id asc ").append("limit 0," + String.valueOf(page)).toString();

    Cursor cursor = null;
    try
    {
      // Unlike listMessages there is no catch here, so a query or mapping error reaches the caller
      // once the cursor is closed.
      cursor = this.dbHelper.rawQuery(sql);
      FamilyMemberDetail feedback;
      int index;
      while (cursor.moveToNext()) {
        feedback = new FamilyMemberDetail();
        index = cursor.getColumnIndex("Id");
        if (!cursor.isNull(index)) {
          feedback.setMemberId(Long.valueOf(cursor.getLong(index)));
        }
        index = cursor.getColumnIndex("Parent_Id");
        if (!cursor.isNull(index)) {
          feedback.setPartyId(Long.valueOf(cursor.getLong(index)));
        }
        index = cursor.getColumnIndex("App_Identify");
        if (!cursor.isNull(index)) {
          feedback.setName(cursor.getString(index));
        }
        index = cursor.getColumnIndex("Create_Party_Id");
        if (!cursor.isNull(index)) {
          feedback.setFamilyId(Long.valueOf(cursor.getLong(index)));
        }
        index = cursor.getColumnIndex("Visible_Party_Id");
        if (!cursor.isNull(index)) {
          feedback.setRelationshipId(Long.valueOf(cursor.getLong(index)));
        }
        index = cursor.getColumnIndex("Feedback_Type");
        if (!cursor.isNull(index)) {
          feedback.setLagoNo(cursor.getString(index));
        }
        index = cursor.getColumnIndex("Content_Type");
        if (!cursor.isNull(index)) {
          feedback.setRelationshipCode(cursor.getString(index));
        }
        index = cursor.getColumnIndex("Interact_Type");
        if (!cursor.isNull(index)) {
          feedback.setAccountNo(cursor.getString(index));
        }
        index = cursor.getColumnIndex("Content");
        if (!cursor.isNull(index)) {
          feedback.setAvatarUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex("Contact");
        if (!cursor.isNull(index)) {
          feedback.setAppellation(cursor.getString(index));
        }
        index = cursor.getColumnIndex("Contact_Type");
        if (!cursor.isNull(index)) {
          feedback.setOtherRelationship(cursor.getString(index));
        }
        index = cursor.getColumnIndex("Status");
        if (!cursor.isNull(index)) {
          feedback.setRemark(cursor.getString(index));
        }
        index = cursor.getColumnIndex("Operate_Time");
        if (!cursor.isNull(index)) {
          feedback.setZoneId(Long.valueOf(cursor.getLong(index)));
        }
        index = cursor.getColumnIndex("Sync_Timestamp");
        if (!cursor.isNull(index)) {
          feedback.setCreatorPartyId(Long.valueOf(cursor.getLong(index)));
        }
        index = cursor.getColumnIndex("Created_Stamp");
        if (!cursor.isNull(index)) {
          feedback.setCreatedStamp(Long.valueOf(cursor.getLong(index)));
        }
        index = cursor.getColumnIndex("Last_Updated_Stamp");
        if (!cursor.isNull(index)) {
          feedback.setLastUpdatedStamp(Long.valueOf(cursor.getLong(index)));
        }
        index = cursor.getColumnIndex("Is_Active");
        if (!cursor.isNull(index)) {
          feedback.setTaskStatus(cursor.getShort(index));
        }
        // Party_Name and Face_Picture_URL come from the left join and are read without a null
        // check; both are null when the creator has no Person row.
        feedback.setCreator(cursor.getString(cursor.getColumnIndex("Party_Name")));
        feedback.setCreatorLagoNo(cursor.getString(cursor.getColumnIndex("Face_Picture_URL")));
        items.add(feedback);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return items;
  }
}
