/*
 * Reads and writes the app's local SQLite tables for lagos, events, interacts, files,
 * participants, reminders and related records, mapping rows to and from beans. Writes use the
 * writable database the constructor keeps in db, and reads go through dbHelper.query and rawQuery.
 * Most save methods update by Id and insert only when no row changed, giving drafts and sync
 * counts negative ids counted down from the current minimum. List methods map rows through the
 * cursorTo mappers and add names and appellations, at one getAppellation query per row. Grouped
 * writes call beginTransaction, commitTransaction, then endTransaction.
 */
package com.ralvano.lago.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.bean.Attachment;
import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.LagoRecord;
import com.ralvano.lago.app.bean.UserProfile;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.bean.LagoSummary;
import com.ralvano.lago.app.bean.LagoPart;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.LagoStatus;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method that opens a Cursor closes it in a finally block before returning, so callers only
 * ever receive beans, lists, maps or scalar values.
 */
public class LagoDao{
  /**
   * Log tag passed to AppLogger.error by the methods that catch and log exceptions.
   */
  private static final String TAG = LagoDao.class.getSimpleName();
  /**
   * Source of the read queries and of the writable database. The methods that find db null or
   * closed fetch a new one from here.
   */
  private DatabaseHelper dbHelper;
  /**
   * Writable database used by most insert, update, delete and transaction calls. Several write
   * methods reassign it when it is null or closed, so it can change between calls. Methods without
   * that check assume the handle opened in the constructor is still open.
   */
  public SQLiteDatabase db;

  /**
   * Opens the writable database once, at construction. Every later write that does not reopen db
   * depends on this handle.
   */
  public LagoDao(Context paramContext){
    this.dbHelper = DatabaseHelper.getInstance(paramContext);
    this.db = this.dbHelper.getWritableDatabase();
  }

  /**
   * Builds a Note from the row the cursor is currently on; the caller positions the cursor and
   * closes it. Id is read without a NULL check, and every other column is copied only when
   * non-NULL, so a NULL column leaves the bean's own default in place.
   */
  private static Note cursorToLago(Cursor paramCursor){
    Note localLago = new Note();
    localLago.setId(paramCursor.getLong(paramCursor.getColumnIndex("Id")));

    // Indexes are looked up by column name, so the same mapper serves select * and the joined
    // queries that add Party_Name and other columns.
    int i = paramCursor.getColumnIndex("Party_Id");
    if (!paramCursor.isNull(i))
      localLago.setPartyId(paramCursor.getLong(i));

    int j = paramCursor.getColumnIndex("Party_Group_Id");
    if (!paramCursor.isNull(j))
      localLago.setPartyGroupId(paramCursor.getLong(j));

    int k = paramCursor.getColumnIndex("Source_Type");
    if (!paramCursor.isNull(k))
      localLago.setSourceType(paramCursor.getString(k));

    int m = paramCursor.getColumnIndex("Source_Data_Id");
    if (!paramCursor.isNull(m))
      localLago.setSourceDataId(paramCursor.getLong(m));

    int n = paramCursor.getColumnIndex("Lago_Subject");
    if (!paramCursor.isNull(n))
      localLago.setLagoSubject(paramCursor.getString(n));

    int i1 = paramCursor.getColumnIndex("Lago_Content");
    if (!paramCursor.isNull(i1))
      localLago.setLagoContent(paramCursor.getString(i1));

    int i9 = paramCursor.getColumnIndex("Content_Too_Long");
    if (!paramCursor.isNull(i9))
      localLago.setContentTooLong(paramCursor.getString(i9));

    int i10 = paramCursor.getColumnIndex("From_Time");
    if (!paramCursor.isNull(i10))
      localLago.setFromTime(Long.valueOf(paramCursor.getLong(i10)));

    int i11 = paramCursor.getColumnIndex("To_Time");
    if (!paramCursor.isNull(i11))
      localLago.setToTime(Long.valueOf(paramCursor.getLong(i11)));

    int i12 = paramCursor.getColumnIndex("Public_Scope");
    if (!paramCursor.isNull(i12))
      localLago.setPublicScope(paramCursor.getString(i12));

    int i13 = paramCursor.getColumnIndex("Lago_Type");
    if (!paramCursor.isNull(i13))
      localLago.setLagoType(paramCursor.getString(i13));

    int i14 = paramCursor.getColumnIndex("Event_Type");
    if (!paramCursor.isNull(i14))
      localLago.setEventType(paramCursor.getString(i14));

    int i15 = paramCursor.getColumnIndex("Cycle_Type");
    if (!paramCursor.isNull(i15))
      localLago.setCycleType(paramCursor.getString(i15));

    int i16 = paramCursor.getColumnIndex("Interact_Count");
    if (!paramCursor.isNull(i16))
      localLago.setInteractCount(paramCursor.getInt(i16));

    int i25 = paramCursor.getColumnIndex("Last_Party_Id");
    if (!paramCursor.isNull(i25))
      localLago.setLastPartyId(paramCursor.getLong(i25));

    int i26 = paramCursor.getColumnIndex("Last_Party_Group_Id");
    if (!paramCursor.isNull(i26))
      localLago.setLastPartyGroupId(paramCursor.getLong(i26));
    
    int i27 = paramCursor.getColumnIndex("Last_Interact_Content");
    if (!paramCursor.isNull(i27))
      localLago.setLastInteractContent(paramCursor.getString(i27));

    int i28 = paramCursor.getColumnIndex("Next_From_Time");
    if (!paramCursor.isNull(i28))
      localLago.setNextFromTime(Long.valueOf(paramCursor.getLong(i28)));

    int i29 = paramCursor.getColumnIndex("Next_Cycle_Index");
    if (!paramCursor.isNull(i29))
      localLago.setNextCycleIndex(paramCursor.getInt(i29));

    int i30 = paramCursor.getColumnIndex("Next_Order_Number");
    if (!paramCursor.isNull(i30))
      localLago.setNextOrderNumber(paramCursor.getInt(i30));
    
    int i31 = paramCursor.getColumnIndex("Award_Memo");
    if (!paramCursor.isNull(i31))
      localLago.setAwardMemo(paramCursor.getString(i31));

    int i32 = paramCursor.getColumnIndex("Event_Exec_Count");
    if (!paramCursor.isNull(i32))
      localLago.setEventExecCount(paramCursor.getInt(i32));
    
    // Lago_State and Lago_Status both feed setLagoStatus. Lago_Status is read further down, so
    // when both are non-NULL its value is the one kept.
    int i33 = paramCursor.getColumnIndex("Lago_State");
    if (!paramCursor.isNull(i33))
      localLago.setLagoStatus(paramCursor.getString(i33));

    int i34 = paramCursor.getColumnIndex("Lago_Mode");
    if (!paramCursor.isNull(i34))
      localLago.setLagoMode(paramCursor.getString(i34));

    int i35 = paramCursor.getColumnIndex("Custom_Punish_Memo");
    if (!paramCursor.isNull(i35))
      localLago.setCustomPunishMemo(paramCursor.getString(i35));

    int i17 = paramCursor.getColumnIndex("Is_Draft");
    if (!paramCursor.isNull(i17))
      localLago.setIsDraft(paramCursor.getInt(i17));

    int i18 = paramCursor.getColumnIndex("Is_Active");
    if (!paramCursor.isNull(i18))
      localLago.setIsActive(paramCursor.getShort(i18));
    
    int i23 = paramCursor.getColumnIndex("Lago_Status");
    if (!paramCursor.isNull(i23))
      localLago.setLagoStatus(paramCursor.getString(i23));

    int i24 = paramCursor.getColumnIndex("Created_Stamp");
    if (!paramCursor.isNull(i24))
      localLago.setCreatedStamp(Long.valueOf(paramCursor.getLong(i24)));

    int i36 = paramCursor.getColumnIndex("Last_Updated_Stamp");
    if (!paramCursor.isNull(i36))
      localLago.setLastUpdatedStamp(Long.valueOf(paramCursor.getLong(i36)));
    return localLago;
  }

  /**
   * Maps one Lago_File row into a LagoPost, copying each column only when it is non-NULL, as
   * cursorToLago does. Is_Readed is not read here; listFilesWithReadStatus sets it from its join
   * with the read-status table.
   */
  private static LagoPost cursorToLagoFile(Cursor paramCursor){
    LagoPost localLagoFileBean = new LagoPost();
    localLagoFileBean.setId(paramCursor.getLong(paramCursor.getColumnIndex("Id")));
    int i = paramCursor.getColumnIndex("Lago_Id");
    if (!paramCursor.isNull(i))
      localLagoFileBean.setLagoId(paramCursor.getLong(i));

    int j = paramCursor.getColumnIndex("Party_Group_Id");
    if (!paramCursor.isNull(j))
      localLagoFileBean.setPartyGroupId(paramCursor.getLong(j));

    int k = paramCursor.getColumnIndex("Lago_Interact_Id");
    if (!paramCursor.isNull(k))
      localLagoFileBean.setLagoInteractId(paramCursor.getLong(k));

    int m = paramCursor.getColumnIndex("Attach_File_Type");
    if (!paramCursor.isNull(m))
      localLagoFileBean.setAttachFileType(paramCursor.getString(m));

    int n = paramCursor.getColumnIndex("File_Type");
    if (!paramCursor.isNull(n))
      localLagoFileBean.setFileType(paramCursor.getString(n));

    int i1 = paramCursor.getColumnIndex("File_URL");
    if (!paramCursor.isNull(i1))
      localLagoFileBean.setFileUrl(paramCursor.getString(i1));

    int i7 = paramCursor.getColumnIndex("Play_Second");
    if (!paramCursor.isNull(i7))
      localLagoFileBean.setPlaySecond(paramCursor.getInt(i7));

    int i8 = paramCursor.getColumnIndex("Local_Filename");
    if (!paramCursor.isNull(i8))
      localLagoFileBean.setLocalFilename(paramCursor.getString(i8));

    int i9 = paramCursor.getColumnIndex("Is_Draft");
    if (!paramCursor.isNull(i9))
      localLagoFileBean.setIsDraft(paramCursor.getShort(i9));

    int i10 = paramCursor.getColumnIndex("Is_Active");
    if (!paramCursor.isNull(i10))
      localLagoFileBean.setIsActive(paramCursor.getShort(i10));

    int i11 = paramCursor.getColumnIndex("Created_Stamp");
    if (!paramCursor.isNull(i11))
      localLagoFileBean.setCreatedStamp(Long.valueOf(paramCursor.getLong(i11)));

    int i12 = paramCursor.getColumnIndex("Last_Updated_Stamp");
    if (!paramCursor.isNull(i12))
      localLagoFileBean.setLastUpdatedStamp(Long.valueOf(paramCursor.getLong(i12)));

    return localLagoFileBean;
  }

  /**
   * Maps one Lago_Event row into a LagoEvent, copying non-NULL columns only. saveLagoEvent does
   * not write Sync_Interact_Count. listLagoEvents and getLagoEvent supply it through a LEFT JOIN
   * with Lago_Sync_Count, so it stays unset when the party has no sync row.
   */
  private static LagoEvent cursorToLagoEvent(Cursor paramCursor){
    LagoEvent localLagoEvent = new LagoEvent();
    localLagoEvent.setId(paramCursor.getLong(paramCursor.getColumnIndex("Id")));

    int i = paramCursor.getColumnIndex("Lago_Id");
    if (!paramCursor.isNull(i))
      localLagoEvent.setLagoId(paramCursor.getLong(i));

    int j = paramCursor.getColumnIndex("Party_Group_Id");
    if (!paramCursor.isNull(j))
      localLagoEvent.setPartyGroupId(paramCursor.getLong(j));

    int k = paramCursor.getColumnIndex("Order_Number");
    if (!paramCursor.isNull(k))
      localLagoEvent.setOrderNumber(paramCursor.getInt(k));

    int m = paramCursor.getColumnIndex("From_Time");
    if (!paramCursor.isNull(m))
      localLagoEvent.setFromTime(Long.valueOf(paramCursor.getLong(m)));

    int n = paramCursor.getColumnIndex("To_Time");
    if (!paramCursor.isNull(n))
      localLagoEvent.setToTime(Long.valueOf(paramCursor.getLong(n)));

    int i1 = paramCursor.getColumnIndex("Lago_State");
    if (!paramCursor.isNull(i1))
      localLagoEvent.setLagoState(paramCursor.getString(i1));

    int i2 = paramCursor.getColumnIndex("Event_Type");
    if (!paramCursor.isNull(i2))
      localLagoEvent.setEventType(paramCursor.getString(i2));
    
    int i3 = paramCursor.getColumnIndex("Cycle_Index");
    if (!paramCursor.isNull(i3))
      localLagoEvent.setCycleIndex(paramCursor.getInt(i3));
    
    int i4 = paramCursor.getColumnIndex("Interact_Count");
    if (!paramCursor.isNull(i4))
      localLagoEvent.setInteractCount(paramCursor.getInt(i4));
    
    int i5 = paramCursor.getColumnIndex("Sync_Interact_Count");
    if (!paramCursor.isNull(i5))
      localLagoEvent.setSyncInteractCount(paramCursor.getInt(i5));
    
    int i6 = paramCursor.getColumnIndex("Last_Interact_Content");
    if (!paramCursor.isNull(i6))
      localLagoEvent.setLastInteractContent(paramCursor.getString(i6));

    int i7 = paramCursor.getColumnIndex("Last_Party_Id");
    if (!paramCursor.isNull(i7))
      localLagoEvent.setLastPartyId(paramCursor.getLong(i7));

    int i8 = paramCursor.getColumnIndex("Last_Party_Group_Id");
    if (!paramCursor.isNull(i8))
      localLagoEvent.setLastPartyGroupId(paramCursor.getLong(i8));
    
    int i9 = paramCursor.getColumnIndex("Is_Active");
    if (!paramCursor.isNull(i9))
      localLagoEvent.setIsActive(paramCursor.getShort(i9));

    int i10 = paramCursor.getColumnIndex("Created_Stamp");
    if (!paramCursor.isNull(i10))
      localLagoEvent.setCreatedStamp(Long.valueOf(paramCursor.getLong(i10)));

    int i11 = paramCursor.getColumnIndex("Last_Updated_Stamp");
    if (!paramCursor.isNull(i11))
      localLagoEvent.setLastUpdatedStamp(Long.valueOf(paramCursor.getLong(i11)));

    return localLagoEvent;
  }

  /**
   * Maps a Lago_Event_Reminder row into a LagoMember, with several columns landing in differently
   * named fields. Party_Id goes to lagoEventId, Lago_Event_Id goes to eventId, Created_Stamp and
   * Last_Updated_Stamp go to fromTime and toTime, and From_Time and To_Time go to joinTime and
   * leaveTime. updateLagoEventReminder writes Party_Id, both stamps and From_Time/To_Time back
   * from these same fields.
   */
  private static LagoMember cursorToLagoEventReminder(Cursor paramCursor){
    LagoMember localLagoEventReminder = new LagoMember();
    localLagoEventReminder.setId(paramCursor.getLong(paramCursor.getColumnIndex("Id")));

    int i = paramCursor.getColumnIndex("Party_Group_Id");
    if (!paramCursor.isNull(i))
      localLagoEventReminder.setPartyGroupId(paramCursor.getLong(i));

    int j = paramCursor.getColumnIndex("Party_Id");
    if (!paramCursor.isNull(j))
      localLagoEventReminder.setLagoEventId(paramCursor.getLong(j));

    int k = paramCursor.getColumnIndex("Lago_Id");
    if (!paramCursor.isNull(k))
      localLagoEventReminder.setLagoId(paramCursor.getLong(k));

    int m = paramCursor.getColumnIndex("Lago_Event_Id");
    if (!paramCursor.isNull(m))
      localLagoEventReminder.setEventId(paramCursor.getLong(m));

    int n = paramCursor.getColumnIndex("Reminder_Type");
    if (!paramCursor.isNull(n))
      localLagoEventReminder.setReminderType(paramCursor.getString(n));

    int i2 = paramCursor.getColumnIndex("Reminder_Index");
    if (!paramCursor.isNull(i2))
      localLagoEventReminder.setReminderIndex(paramCursor.getInt(i2));

    int i3 = paramCursor.getColumnIndex("Reminder_Text");
    if (!paramCursor.isNull(i3))
      localLagoEventReminder.setReminderText(paramCursor.getString(i3));

    int i4 = paramCursor.getColumnIndex("Origin_Time_Type");
    if (!paramCursor.isNull(i4))
      localLagoEventReminder.setOriginTimeType(paramCursor.getString(i4));

    int i5 = paramCursor.getColumnIndex("Origin_Time");
    if (!paramCursor.isNull(i5))
      localLagoEventReminder.setOriginTime(Long.valueOf(paramCursor.getLong(i5)));

    int i6 = paramCursor.getColumnIndex("Offset_Minute");
    if (!paramCursor.isNull(i6))
      localLagoEventReminder.setOffsetMinute(paramCursor.getInt(i6));
    
    int i7 = paramCursor.getColumnIndex("Is_Active");
    if (!paramCursor.isNull(i7))
      localLagoEventReminder.setIsActive(paramCursor.getShort(i7));

    int i8 = paramCursor.getColumnIndex("Created_Stamp");
    if (!paramCursor.isNull(i8))
      localLagoEventReminder.setFromTime(Long.valueOf(paramCursor.getLong(i8)));
    
    int i9 = paramCursor.getColumnIndex("Last_Updated_Stamp");
    if (!paramCursor.isNull(i9))
      localLagoEventReminder.setToTime(Long.valueOf(paramCursor.getLong(i9)));
    
    int i10 = paramCursor.getColumnIndex("Event_Type");
    if (!paramCursor.isNull(i10))
      localLagoEventReminder.setEventType(paramCursor.getString(i10));
    
    int i11 = paramCursor.getColumnIndex("Cycle_Type");
    if (!paramCursor.isNull(i11))
      localLagoEventReminder.setCycleType(paramCursor.getString(i11));
    
    int i12 = paramCursor.getColumnIndex("From_Time");
    if (!paramCursor.isNull(i12))
      localLagoEventReminder.setJoinTime(Long.valueOf(paramCursor.getLong(i12)));
    
    int i13 = paramCursor.getColumnIndex("To_Time");
    if (!paramCursor.isNull(i13))
      localLagoEventReminder.setLeaveTime(Long.valueOf(paramCursor.getLong(i13)));
    return localLagoEventReminder;
  }

  /**
   * Returns one below the smallest Lago_File id when that id is negative, and -1 otherwise.
   * min(Id) over an empty table is NULL, which getInt reads as 0 and which therefore gives -1. For
   * example, a minimum of -5 gives -6, and a minimum of 12 gives -1. saveLagoFile subtracts one
   * more before inserting, so after -5 the new draft file is stored as -7. On an error the
   * exception is logged and -1 is returned.
   */
  private long nextFileId(){
    long result = -1L;
    Cursor localCursor1 = null;
    try
    {
      String str1 = "select min(Id) from Lago_File";
      localCursor1 = this.dbHelper.query(str1, null);
      if (localCursor1.moveToFirst()){
        long minId = localCursor1.getInt(0);
        if (minId < 0L)
          result = minId - 1L;
        return result;
      }
    }
    catch (Exception localException)
    {
      AppLogger.error(TAG, localException.toString());
    }
    finally
    {
      if (localCursor1 != null)
        localCursor1.close();
    }
    return result;
  }

  /**
   * Returns the smallest negative Lago_Participant id, or 0 when there is none (the min is NULL,
   * read as 0) or the query fails. saveLagoParticipant subtracts 1, so the first draft participant
   * gets -1, the next -2, and so on downward.
   */
  private int nextParticipantId(){
    int result = 0;
    Cursor localCursor1 = null;
    try
    {
      String str1 = "select min(Id) from Lago_Participant where id < 0";
      localCursor1 = this.dbHelper.query(str1, null);
      if (localCursor1.moveToFirst()){
        result = localCursor1.getInt(0);
        return result;
      }
    }
    catch (Exception localException)
    {
      AppLogger.error(TAG, localException.toString());
    }
    finally
    {
      if (localCursor1 != null)
        localCursor1.close();
    }
    return result;
  }

  /**
   * Returns the largest Lago_Voice_Read_Status id, or 0 for an empty table or on error.
   * saveVoiceReadStatus adds 1, so these ids count upward from 1, unlike the negative ids of the
   * other tables.
   */
  private long maxVoiceReadStatusId(){
	  Cursor localCursor1 = null;
	    try
	    {
	      String str1 = "select max(Id) from Lago_Voice_Read_Status";
	      localCursor1 = this.dbHelper.rawQuery(str1);
	      if ((localCursor1.moveToFirst()) && (!localCursor1.isNull(0))){
	        long l = localCursor1.getLong(0);
	        return l;
	      }
	    }
	    catch (Exception localException){
	      AppLogger.error(TAG, localException.toString());
	    }
	    finally{
	      if (localCursor1 != null)
	        localCursor1.close();
	    }
	    return 0L;
  }

  /**
   * Returns the smallest negative Lago_Sync_Count_2 id, or 0 when there is none or on error.
   * saveSyncCount2 inserts one below it: a minimum of -4 gives -5, and an empty set gives -1.
   */
  private long nextSyncCount2Id(){
    long l = 0L;
    Cursor localCursor1 = null;
    try
    {
      String str1 = "select min(Id) from Lago_Sync_Count_2 where Id < 0";
      localCursor1 = this.dbHelper.query(str1, null);
      if (localCursor1.moveToFirst()){
        l = localCursor1.getLong(0);
        return l;
      }
    }
    catch (Exception localException)
    {
      AppLogger.error(TAG, localException.toString());
    }
    finally
    {
      if (localCursor1 != null)
        localCursor1.close();
    }
    return l;
  }

  /**
   * Returns the smallest negative Lago_Sync_Count id, or 0 when there is none or on error.
   * saveSyncCount inserts at one below it, so new sync rows keep counting down from -1.
   */
  private long nextSyncCountId(){
    long l = 0L;
    Cursor localCursor1 = null;
    try
    {
      String str1 = "select min(Id) from Lago_Sync_Count where Id < 0";
      localCursor1 = this.dbHelper.query(str1, null);
      if (localCursor1.moveToFirst()){
        l = localCursor1.getLong(0);
        return l;
      }
    }
    catch (Exception localException)
    {
      AppLogger.error(TAG, localException.toString());
    }
    finally
    {
      if (localCursor1 != null)
        localCursor1.close();
    }
    return l;
  }

  /**
   * Looks up Person.Name for a party. Returns "" when there is no Person row, and logs the error
   * and returns "" when the query fails. listChallengeResults calls it twice per result row.
   */
  private String getPersonName(long partyId){
    String personName = "";
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select Name from Person where Party_Id = ? ",new String[] { String.valueOf(partyId) });
      if (localCursor.moveToFirst())
    	  personName = localCursor.getString(0);
      return personName;
    }catch (Exception localException){
      AppLogger.error(TAG, localException.toString());
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return personName;
  }
  
  /**
   * Looks up Person.Face_Picture_URL for a party. Returns "" when no Person row matches, and logs
   * the error and returns "" on failure.
   */
  private String getFacePictureUrl(long partyId){
	    String facePictureUrl = "";
	    Cursor localCursor = null;
	    try{
	      localCursor = this.dbHelper.query("select Face_Picture_URL from Person where Party_Id = ? ",new String[] { String.valueOf(partyId) });
	      if (localCursor.moveToFirst())
	    	  facePictureUrl = localCursor.getString(0);
	      return facePictureUrl;
	    }catch (Exception localException){
	      AppLogger.error(TAG, localException.toString());
	    }finally{
	      if (localCursor != null)
	        localCursor.close();
	    }
	    return facePictureUrl;
	  }

  /**
   * Returns the smallest negative Lago id, reading the aggregate through its generated column name
   * min(Id). Returns 0 when there is none or the query fails. saveLago subtracts 1 for a new
   * draft, so -3 becomes -4 and an empty set gives -1. Errors here are printed with
   * printStackTrace rather than sent to AppLogger.
   */
  public final int nextLagoId(){
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select min(Id) from Lago where Id < 0", null);
      if (!localCursor.moveToFirst())
        return 0;
      return localCursor.getInt(localCursor.getColumnIndex("min(Id)"));
    }catch (Exception localException){
      localException.printStackTrace();
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return 0;
  }

  /**
   * Counts the lagos of a group that the party may see: those it owns, those with Public_Scope
   * '01', and those with Public_Scope '02' where a Lago_Participant row links the party in that
   * group. Only rows whose Is_Draft equals isDraft are counted. getMaxUpdatedStamp,
   * getInteractCounts and listLagos repeat this visibility condition, so a change to it belongs in
   * all four. Query errors reach the caller.
   */
  public final int countVisibleLagos(long partyId, long partyGroupId, int isDraft, Long minStamp, Long maxStamp, List<Long> excludeIds){
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("select count(*) from Lago A where Party_Group_Id = ? and (Party_Id = ? or Public_Scope = '01' or  (Public_Scope = '02'  AND EXISTS(SELECT 1 FROM Lago_Participant B  WHERE A.Id = B.Lago_Id AND B.Party_Id =? AND B.Party_Group_Id =? ) )) and Is_Draft = ? ");
    // A null bound adds no condition. Both stamp bounds are inclusive and are inlined as quoted
    // literals rather than bound.
    if (minStamp != null)
    	localStringBuffer.append("and Last_Updated_Stamp >= '" + minStamp.toString() + "' ");
    if (maxStamp != null)
    	localStringBuffer.append("and Last_Updated_Stamp <= '" + maxStamp.toString() + "' ");
    // Builds a quoted, comma-separated id list: excludeIds [7, 9] yields " and Id not in
    // ('7','9')". A null or empty list adds nothing.
    if (excludeIds != null && excludeIds.size() > 0){
        String str1 = "";
        for (int i = 0; i < excludeIds.size(); i++){
          Long localLong = (Long)excludeIds.get(i);
  		  String str2 = i < -1 + excludeIds.size() ? "," : "";
  		  str1 = str1 + "'" + localLong + "'" + str2;
        }
        localStringBuffer.append(" and Id not in (" + str1 + ")");
      }
    Cursor localCursor = null;
    int count = 0;
    try {
    	// Bind values follow the order of the ? marks: group, party for ownership, then party and
    	// group for the participant check, then isDraft.
    	localCursor = dbHelper.query(localStringBuffer.toString(), new String[] {
    			String.valueOf(partyGroupId), String.valueOf(partyId),  String.valueOf(partyId), String.valueOf(partyGroupId), String.valueOf(isDraft)});	
    	if (localCursor.moveToFirst())
        count = localCursor.getInt(0);
    } finally {
       if (localCursor != null)
          localCursor.close();
    }
     return count;
  }
  
  /**
   * Counts the events of one lago. Optional inclusive Order_Number bounds and excluded ids are
   * inlined the same way as in countVisibleLagos. Query errors reach the caller.
   */
  public final int countLagoEvents(long lagoId, Integer minOrder, Integer maxOrder, List<Long> excludeIds){
	    StringBuffer localStringBuffer = new StringBuffer();
	    localStringBuffer.append("select count(*) from Lago_Event  where Lago_Id = ? ");
	    if (minOrder != null)
	    	localStringBuffer.append("and Order_Number >= '" + minOrder.toString() + "' ");
	    if (maxOrder != null)
	    	localStringBuffer.append("and Order_Number <= '" + maxOrder.toString() + "' ");
	    if (excludeIds != null && excludeIds.size() > 0){
	        String str1 = "";
	        for (int i = 0; i < excludeIds.size(); i++){
	          Long localLong = (Long)excludeIds.get(i);
	  		  String str2 = i < -1 + excludeIds.size() ? "," : "";
	  		  str1 = str1 + "'" + localLong + "'" + str2;
	        }
	        localStringBuffer.append(" and Id not in (" + str1 + ")");
	      }
	    Cursor localCursor = null;
	    int count = 0;
	    try {
	    	localCursor = dbHelper.query(localStringBuffer.toString(), new String[] {String.valueOf(lagoId)});	
	    	if (localCursor.moveToFirst())
	        count = localCursor.getInt(0);
	    } finally {
	       if (localCursor != null)
	          localCursor.close();
	    }
	     return count;
  }
  
  /**
   * Counts the interacts of one event within optional inclusive Last_Updated_Stamp bounds, leaving
   * out excluded ids. Only the event id is bound.
   */
  public final int countLagoInteracts(Long lagoEventId, Long minStamp, Long maxStamp, List<Long> excludeIds){
	    StringBuffer localStringBuffer = new StringBuffer();
	    localStringBuffer.append("select count(*) from Lago_Interact  where Lago_Event_Id = ? ");
	    if (minStamp != null)
	    	localStringBuffer.append("and Last_Updated_Stamp >= '" + minStamp.toString() + "' ");
	    if (maxStamp != null)
	    	localStringBuffer.append("and Last_Updated_Stamp <= '" + maxStamp.toString() + "' ");
	    if (excludeIds != null && excludeIds.size() > 0){
	        String str1 = "";
	        for (int i = 0; i < excludeIds.size(); i++){
	          Long localLong = (Long)excludeIds.get(i);
	  		  String str2 = i < -1 + excludeIds.size() ? "," : "";
	  		  str1 = str1 + "'" + localLong + "'" + str2;
	        }
	        localStringBuffer.append(" and Id not in (" + str1 + ")");
	      }
	    Cursor localCursor = null;
	    int count = 0;
	    try {
	    	localCursor = dbHelper.query(localStringBuffer.toString(), new String[] {String.valueOf(lagoEventId)});	
	    	if (localCursor.moveToFirst())
	        count = localCursor.getInt(0);
	    } finally {
	       if (localCursor != null)
	          localCursor.close();
	    }
	     return count;
  }

  /**
   * Upserts a lago and returns the id it was stored under. It first updates the row whose Id
   * matches the bean, and inserts only when nothing changed. On that insert a draft is stored
   * under nextLagoId() - 1, while a non-draft keeps the bean's own id. For example, a draft bean
   * with id 0, when the lowest draft id is -2, is stored as -3. The bean itself is not updated, so
   * the caller must use the returned id. Lago_State is not written here.
   */
  public final long saveLago(Note localLagoInfo){
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Party_Id", localLagoInfo.getPartyId());
    localContentValues.put("Party_Group_Id", localLagoInfo.getPartyGroupId());
    localContentValues.put("Source_Type", localLagoInfo.getSourceType());
    localContentValues.put("Source_Data_Id", localLagoInfo.getSourceDataId());
    localContentValues.put("Lago_Subject", localLagoInfo.getLagoSubject());
    localContentValues.put("Lago_Content", localLagoInfo.getLagoContent());
    localContentValues.put("Content_Too_Long", localLagoInfo.getContentTooLong());
    localContentValues.put("From_Time", localLagoInfo.getFromTime());
    localContentValues.put("To_Time", localLagoInfo.getToTime());
    localContentValues.put("Public_Scope", localLagoInfo.getPublicScope());
    localContentValues.put("Lago_Type", localLagoInfo.getLagoType());
    localContentValues.put("Event_Type ", localLagoInfo.getEventType());
    localContentValues.put("Cycle_Type ", localLagoInfo.getCycleType());
    localContentValues.put("Interact_Count", localLagoInfo.getInteractCount());
    localContentValues.put("Last_Party_Id", localLagoInfo.getLastPartyId());
    localContentValues.put("Last_Party_Group_Id", localLagoInfo.getLastPartyGroupId());
    localContentValues.put("Last_Interact_Content", localLagoInfo.getLastInteractContent());
    localContentValues.put("Next_From_Time", localLagoInfo.getNextFromTime());
    localContentValues.put("Next_Cycle_Index", localLagoInfo.getNextCycleIndex());
    localContentValues.put("Next_Order_Number", localLagoInfo.getNextOrderNumber());
    localContentValues.put("Is_Draft", Integer.valueOf(localLagoInfo.getIsDraft()));
    localContentValues.put("Is_Active", Short.valueOf(localLagoInfo.getIsActive()));
    localContentValues.put("Created_Stamp", localLagoInfo.getCreatedStamp());
    localContentValues.put("Last_Updated_Stamp", localLagoInfo.getLastUpdatedStamp());
    localContentValues.put("Lago_Status", localLagoInfo.getLagoStatus());
    localContentValues.put("Award_Memo", localLagoInfo.getAwardMemo());
    localContentValues.put("Event_Exec_Count", Integer.valueOf(localLagoInfo.getEventExecCount()));
    localContentValues.put("Lago_Mode", localLagoInfo.getLagoMode());
    localContentValues.put("Custom_Punish_Memo", localLagoInfo.getCustomPunishMemo());

    long returnlagoId = localLagoInfo.getId();
    // update returns the number of rows changed, so 0 means no Lago row has this id yet.
    if (this.db.update("Lago", localContentValues, "Id = ?", new String[] { String.valueOf(returnlagoId) }) <= 0){
      // Drafts are stored locally under negative ids
      if (localLagoInfo.getIsDraft() == DraftState.IS_DRAFT.value)
    	  returnlagoId = nextLagoId() - 1;
      localContentValues.put("Id", Long.valueOf(returnlagoId));
      this.db.insert("Lago", null, localContentValues);
    }
    return returnlagoId;
  }

  /**
   * Upserts an event by the bean's id and returns that id unchanged. No local id is generated, so
   * the caller supplies it. The per-party sync count is kept apart, in Lago_Sync_Count, through
   * saveSyncCount.
   */
  public final long saveLagoEvent(LagoEvent paramLagoEvent){
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Party_Group_Id", Long.valueOf(paramLagoEvent.getPartyGroupId()));
    localContentValues.put("Lago_Id", Long.valueOf(paramLagoEvent.getLagoId()));
    localContentValues.put("Order_Number", Integer.valueOf(paramLagoEvent.getOrderNumber()));
    localContentValues.put("From_Time", paramLagoEvent.getFromTime());
    localContentValues.put("To_Time", paramLagoEvent.getToTime());
    localContentValues.put("Lago_State", paramLagoEvent.getLagoState());
    localContentValues.put("Event_Type", paramLagoEvent.getEventType());
    localContentValues.put("Cycle_Index", Integer.valueOf(paramLagoEvent.getCycleIndex()));
    localContentValues.put("Interact_Count", Integer.valueOf(paramLagoEvent.getInteractCount()));
    localContentValues.put("Last_Interact_Content", paramLagoEvent.getLastInteractContent());
    localContentValues.put("Last_Party_Id", Long.valueOf(paramLagoEvent.getLastPartyId())); 
    localContentValues.put("Last_Party_Group_Id", Long.valueOf(paramLagoEvent.getLastPartyGroupId())); 
    localContentValues.put("Created_Stamp", paramLagoEvent.getCreatedStamp());
    localContentValues.put("Last_Updated_Stamp", paramLagoEvent.getLastUpdatedStamp());
    if (this.db.update("Lago_Event", localContentValues, "Id = ?", new String[] { String.valueOf(paramLagoEvent.getId()) }) <= 0){
        localContentValues.put("Id", Long.valueOf(paramLagoEvent.getId()));
        this.db.insert("Lago_Event", null, localContentValues);
    }
    return paramLagoEvent.getId();
  }

  /**
   * Upserts a reminder by id and returns the bean's id. Party_Id is written from getLagoEventId,
   * matching how cursorToLagoEventReminder reads it back. Event_Type, Cycle_Type, From_Time and
   * To_Time are not written here; updateLagoEventReminder writes them.
   */
  public final long saveLagoEventReminder(LagoMember localLagoEventReminder){
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Party_Group_Id", Long.valueOf(localLagoEventReminder.getPartyGroupId()));
    localContentValues.put("Party_Id", Long.valueOf(localLagoEventReminder.getLagoEventId()));
    localContentValues.put("Lago_Id", Long.valueOf(localLagoEventReminder.getLagoId()));
    localContentValues.put("Lago_Event_Id", Long.valueOf(localLagoEventReminder.getLastUpdatedStamp()));
    localContentValues.put("Reminder_Type", localLagoEventReminder.getReminderType());
    localContentValues.put("Reminder_Index", Integer.valueOf(localLagoEventReminder.getReminderIndex()));
    localContentValues.put("Reminder_Text", localLagoEventReminder.getReminderText()); 
    localContentValues.put("Origin_Time_Type", localLagoEventReminder.getOriginTimeType());
    localContentValues.put("Origin_Time", localLagoEventReminder.getOriginTime());
    localContentValues.put("Offset_Minute", Integer.valueOf(localLagoEventReminder.getOffsetMinute()));
    localContentValues.put("Is_Active", Short.valueOf(localLagoEventReminder.getIsActive()));
    // Stamps are written only when set. An update with unset (null) stamps therefore keeps the stored
    // ones instead of clearing them.
    if (localLagoEventReminder.getFromTime() != null)
      localContentValues.put("Created_Stamp", localLagoEventReminder.getFromTime());
    if (localLagoEventReminder.getToTime() != null)
      localContentValues.put("Last_Updated_Stamp", localLagoEventReminder.getToTime());
    if (this.db.update("Lago_Event_Reminder", localContentValues, "Id = ?", new String[] { String.valueOf(localLagoEventReminder.getId()) }) <= 0){
      localContentValues.put("Id", Long.valueOf(localLagoEventReminder.getId()));
      this.db.insert("Lago_Event_Reminder", null, localContentValues);
    }
    return localLagoEventReminder.getId();
  }

  /**
   * Upserts a file row and returns the id it used. The insert runs when the bean id is 0 or when
   * the update matched no row. On that path a draft gets nextFileId() - 1, and a non-draft keeps
   * the bean's id. The row id that insert reports, or -1 on failure, is only printed; the method
   * still returns the chosen id.
   */
  public final long saveLagoFile(LagoPost localLagoFileBean){
    ContentValues localContentValues = new ContentValues();
      localContentValues.put("Lago_Id", Long.valueOf(localLagoFileBean.getLagoId()));
      localContentValues.put("Party_Group_Id", Long.valueOf(localLagoFileBean.getPartyGroupId()));
      localContentValues.put("Lago_Interact_Id", Long.valueOf(localLagoFileBean.getLagoInteractId()));
      localContentValues.put("Attach_File_Type", localLagoFileBean.getAttachFileType());
      localContentValues.put("File_Type", localLagoFileBean.getFileType());
      localContentValues.put("File_URL", localLagoFileBean.getFileUrl());
      localContentValues.put("Play_Second", Integer.valueOf(localLagoFileBean.getPlaySecond()));
      localContentValues.put("Local_Filename", localLagoFileBean.getLocalFilename());
      localContentValues.put("Is_Draft", Integer.valueOf(localLagoFileBean.getIsDraft()));
      localContentValues.put("Is_Active", Short.valueOf(localLagoFileBean.getIsActive()));
      localContentValues.put("Created_Stamp", localLagoFileBean.getCreatedStamp());
      localContentValues.put("Last_Updated_Stamp", localLagoFileBean.getLastUpdatedStamp());
      long localLagoFileId = localLagoFileBean.getId();
      int i = this.db.update("Lago_File", localContentValues, "Id = ?", new String[] { String.valueOf(localLagoFileId) });
      if ((localLagoFileId == 0L) ||  (i <= 0)){
        if (localLagoFileBean.getIsDraft() == DraftState.IS_DRAFT.value)
        localLagoFileId = nextFileId() - 1L;
        localContentValues.put("Id", Long.valueOf(localLagoFileId));
        long retLong = this.db.insert("Lago_File", null, localContentValues);
        System.out.println("retLong="+retLong);
      }

    return localLagoFileId;
  }

  /**
   * Upserts an interact by id and returns the bean's id, reopening db first when it is null or
   * closed. Unlike updateLagoInteract, it also writes Publish_Status.
   */
  public final long saveLagoInteract(LagoSummary paramLagoInteract){
	if (db==null || !db.isOpen())
	  db = dbHelper.getWritableDatabase(); 
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Party_Group_Id", Long.valueOf(paramLagoInteract.getPartyGroupId()));
    localContentValues.put("Parent_Id", Long.valueOf(paramLagoInteract.getParentId()));  
    localContentValues.put("Lago_Event_Id", Long.valueOf(paramLagoInteract.getLagoEventId()));
    localContentValues.put("Party_Id", Long.valueOf(paramLagoInteract.getPartyId()));
    localContentValues.put("Reply_To_Party_Id", Long.valueOf(paramLagoInteract.getReplyToPartyId()));
    localContentValues.put("Interact_Time", paramLagoInteract.getInteractTime());
    localContentValues.put("Interact_Type", paramLagoInteract.getInteractType());
    localContentValues.put("Content_Type", paramLagoInteract.getContentType());
    localContentValues.put("Desc_Brief", paramLagoInteract.getDescBrief());
    localContentValues.put("Desc_Too_Long", paramLagoInteract.getDescTooLong());
    localContentValues.put("Is_Active", Integer.valueOf(paramLagoInteract.getIsActive()));
    localContentValues.put("Created_Stamp", paramLagoInteract.getCreatedStamp());
    localContentValues.put("Last_Updated_Stamp", paramLagoInteract.getLastUpdatedStamp());
    localContentValues.put("Publish_Status", Short.valueOf(paramLagoInteract.getPublishStatus()));
    if (this.db.update("Lago_Interact", localContentValues, "Id = ?", new String[] { String.valueOf(paramLagoInteract.getId()) }) <= 0){
      localContentValues.put("Id", Long.valueOf(paramLagoInteract.getId()));
      this.db.insert("Lago_Interact", null, localContentValues);
    }
    return paramLagoInteract.getId();
  }

  /**
   * Upserts a participant and returns the id it used. The insert runs when the id is 0 or no row
   * was updated. On that path a draft gets nextParticipantId() - 1, so the first draft participant
   * is -1, and a non-draft keeps the bean's id.
   */
  public final long saveLagoParticipant(LagoRecord localParticipant){
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Lago_Id", Long.valueOf(localParticipant.getLagoId()));
    localContentValues.put("Party_Id", Long.valueOf(localParticipant.getPartyId()));
    localContentValues.put("Party_Group_Id", Long.valueOf(localParticipant.getPartyGroupId())); 
    localContentValues.put("Participant_Type", localParticipant.getParticipantType());
    localContentValues.put("Part_Type2", Integer.valueOf(localParticipant.getPartType2()));
    localContentValues.put("Is_Draft", Integer.valueOf(localParticipant.getIsDraft()));
    localContentValues.put("Is_Active", Integer.valueOf(localParticipant.getIsActive()));
    localContentValues.put("Created_Stamp", localParticipant.getCreatedStamp());
    localContentValues.put("Last_Updated_Stamp", localParticipant.getLastUpdatedStamp());
    long participantId = localParticipant.getId();
    int i = this.db.update("Lago_Participant", localContentValues, "Id = ?", new String[] { String.valueOf(participantId) });
    if ((participantId == 0L) || (i <= 0)){
      // Only this line is conditional. The put and insert below run on every insert path.
      if (localParticipant.getIsDraft() == DraftState.IS_DRAFT.value)
    	  participantId = nextParticipantId() - 1;
      localContentValues.put("Id", Long.valueOf(participantId));
      this.db.insert("Lago_Participant", null, localContentValues);
    }
    return participantId;
  }

  /**
   * Returns an empty Note, never null, when no row has this id. Party_Name and
   * Face_Picture_URL come from the LEFT JOIN and are null when no Person row matches. Query errors
   * reach the caller.
   */
  public final Note getLago(long lagoId){
    Note localLago = new Note();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select A.*, p.Name AS Party_Name,p.Face_Picture_URL from Lago A LEFT JOIN Person P  ON a.Party_Id = p.Party_Id where A.Id = ?",new String[] { String.valueOf(lagoId) });
      if (localCursor.moveToFirst()){
    	localLago = cursorToLago(localCursor);
        int i = localCursor.getColumnIndex("Party_Name");
        String str = localCursor.getString(i);
        localLago.setPartyName(str);
        int k = localCursor.getColumnIndex("Face_Picture_URL");
        String facePictureUrl = localCursor.getString(k);
        localLago.setFacePictureUrl(facePictureUrl);
      }
    }finally{
      if (localCursor != null){
        localCursor.close();
      }
    }
    return localLago;
  }

  /**
   * Loads a lago the same way getLago does, then replaces Party_Name with the viewer's appellation
   * for the lago owner when that appellation is non-empty. If My_Family_Member has no row for this
   * viewer, owner and group, getAppellation returns "" and the Person name stays. Returns an empty
   * Note when no row has this id, and query errors reach the caller.
   */
  public final Note getLagoForMember(long lagoId, long partyId, long partyGroupId){
	    Note localLago = new Note();
	    Cursor localCursor = null;
	    try{
	      localCursor = this.dbHelper.query("select A.*, p.Name AS Party_Name,p.Face_Picture_URL from Lago A LEFT JOIN Person P  ON a.Party_Id = p.Party_Id where A.Id = ?",new String[] { String.valueOf(lagoId) });
	      if (localCursor.moveToFirst()){
	    	localLago = cursorToLago(localCursor);
		    String appellation = getAppellation(partyId, localLago.getPartyId(), partyGroupId);
	        int i = localCursor.getColumnIndex("Party_Name");
	        String str = localCursor.getString(i);
	        localLago.setPartyName(str);
	        if (!TextUtils.isEmpty(appellation))
	          localLago.setPartyName(appellation);
	        int k = localCursor.getColumnIndex("Face_Picture_URL");
	        String facePictureUrl = localCursor.getString(k);
	        localLago.setFacePictureUrl(facePictureUrl);
	      }
	    }finally{
	      if (localCursor != null){
	        localCursor.close();
	      }
	    }
	    return localLago;
  }
  
  /**
   * Returns the newest Last_Updated_Stamp among the visible lagos, using the same condition and
   * bind order as countVisibleLagos. Returns null when no lago matches, because max over no rows
   * is NULL. Query errors reach the caller.
   */
  public final Long getMaxUpdatedStamp(long partyId, long partyGroupId, int isDraft){
    Long localLong = null;
    Cursor localCursor1 = null;
    try {
      localCursor1 = this.dbHelper.query("select max(Last_Updated_Stamp) from Lago A where Party_Group_Id = ? and (Party_Id = ? or Public_Scope = '01' or  (Public_Scope = '02'  AND EXISTS(SELECT 1 FROM Lago_Participant B  WHERE A.Id = B.Lago_Id AND B.Party_Id =? AND B.Party_Group_Id =? ) )) and Is_Draft = ? ",
    		                         new String[] {String.valueOf(partyGroupId), String.valueOf(partyId),  String.valueOf(partyId),String.valueOf(partyGroupId), String.valueOf(isDraft) });
      if ((localCursor1.moveToFirst()) && (!localCursor1.isNull(0)))
        localLong = Long.valueOf(localCursor1.getLong(0));
    }
    finally{
      if (localCursor1 != null)
        localCursor1.close();
    }
    return localLong;
  }
  
  /**
   * Returns the newest interact stamp of an event, or null when the event has no interacts. Query
   * errors reach the caller.
   */
  public final Long getMaxInteractStamp(Long lagoEventId){
	    Long localLong = null;
	    Cursor localCursor1 = null;
	    try {
	      localCursor1 = this.dbHelper.query("select max(Last_Updated_Stamp) from Lago_Interact  where Lago_Event_Id = ?",
	    		  new String[] {String.valueOf(lagoEventId)});
	      if ((localCursor1.moveToFirst()) && (!localCursor1.isNull(0)))
	        localLong = Long.valueOf(localCursor1.getLong(0));
	    }
	    finally{
	      if (localCursor1 != null)
	        localCursor1.close();
	    }
	    return localLong;
  }
  
  /**
   * Returns the lagos owned by the party with the given draft flag, read straight from Lago with
   * no Person join, so the name and picture fields stay unset.
   */
  public final List<Note> getLagosByParty(long partyId, int isDraft){
    ArrayList<Note> localArrayList = new ArrayList<Note>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select * from Lago where Party_Id = ? and Is_Draft = ?",new String[] { String.valueOf(partyId), String.valueOf(isDraft) });
      while (localCursor.moveToNext())
          localArrayList.add(cursorToLago(localCursor));
    }
    finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  /**
   * Returns a two-element list. Index 0 holds the sum of Interact_Count over the non-draft lagos
   * the party can see in the group. Index 1 holds the sum of this party's Sync_Interact_Count rows
   * in Lago_Sync_Count_2 for those same lagos. Both start at 0, and a sum over no rows is NULL,
   * which reads as 0. All values are inlined into the SQL, and query errors reach the caller.
   */
  public final List<Integer> getInteractCounts(long partyId, long partyGroupId){
    ArrayList<Integer> localArrayList = new ArrayList<Integer>();
    localArrayList.add(Integer.valueOf(0));
    localArrayList.add(Integer.valueOf(0));

    String str1 = "select sum(Interact_Count) AS Interact_Count from Lago A where A.Party_Group_Id = '" + partyGroupId + "'  and (A.Party_Id = '" + partyId + "' or A.Public_Scope = '01' or  (A.Public_Scope = '02'  AND EXISTS(SELECT 1 FROM Lago_Participant B  WHERE A.Id = B.Lago_Id AND B.Party_Id = '" + partyId + "' AND B.Party_Group_Id = '" + partyGroupId + "') )) and A.Is_Draft = '" + DraftState.NOT_DRAFT.value + "' ";
    // The subquery repeats the visibility condition to pick the lago ids. The outer filter then
    // keeps only this party's sync rows.
    String str2 = "select sum(Sync_Interact_Count) AS Sync_Interact_Count from Lago_Sync_Count_2 where Lago_Id in (select A.Id  from Lago A where A.Party_Group_Id = '" + partyGroupId + "'  and (A.Party_Id = '" + partyId + "' or A.Public_Scope = '01' or  (A.Public_Scope = '02'  AND EXISTS(SELECT 1 FROM Lago_Participant B  WHERE A.Id = B.Lago_Id AND B.Party_Id = '" + partyId + "' AND B.Party_Group_Id = '" + partyGroupId + "') )) and A.Is_Draft = '" + DraftState.NOT_DRAFT.value + "') " +
                        " and Party_Id='" + partyId + "'"; 

    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.rawQuery(str1);
      if (localCursor.moveToFirst()){
    	  localArrayList.set(0,localCursor.getInt(0));
      }
      // The first cursor is closed and cleared before the second query, so the finally block
      // closes only the second one.
      localCursor.close();
      localCursor = null;
      
      localCursor = this.dbHelper.rawQuery(str2);
      if (localCursor.moveToFirst()){
    	  localArrayList.set(1,localCursor.getInt(0));
      }
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  /**
   * Returns one page of visible lagos, at most length rows, newest Last_Updated_Stamp first with
   * ties in ascending Id order. A maxStamp above 0 keeps only rows at or below it. Because that
   * bound is inclusive, rows sharing the boundary stamp come back again unless their ids are in
   * excludeIds. Each Note also gets the owner's name and picture, the last party's name, and the
   * viewer's appellation for the last party.
   */
  public final List<Note> listLagos(long partyId, long partyGroupId, int isDraft, Long maxStamp, List<Long> excludeIds, int length){
    ArrayList<Note> localArrayList = new ArrayList<Note>();

    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("select A.*, p.Name AS Party_Name,p.Face_Picture_URL, lastP.Name AS Last_Party_Name from Lago A left join Person p on a.Party_Id = p.Party_Id left join Person lastP on a.Last_Party_Id = lastP.Party_Id where A.Party_Group_Id = '" + partyGroupId + "'  and (A.Party_Id = '" + partyId + "' or A.Public_Scope = '01' or  (A.Public_Scope = '02'  AND EXISTS(SELECT 1 FROM Lago_Participant B  WHERE A.Id = B.Lago_Id AND B.Party_Id = '" + partyId + "' AND B.Party_Group_Id = '" + partyGroupId + "') )) and A.Is_Draft = '" + isDraft + "' ");
    Note localLago = null;
    
    // A zero or negative maxStamp means no bound here, whereas countVisibleLagos applies any
    // non-null value.
    if ((maxStamp != null) && (0L < maxStamp))
    	localStringBuffer.append(" and A.Last_Updated_Stamp <= '" + maxStamp.toString() + "' ");
    if ((excludeIds != null) && (excludeIds.size() > 0)){
        String str1 = "";
        for (int i = 0; i < excludeIds.size(); i++){
          Long localLong = (Long)excludeIds.get(i);
          String str2 = i < -1 + excludeIds.size() ? "," : "";
          str1 = str1 + "'" + localLong + "'" + str2;
        }
        localStringBuffer.append(" and A.Id not in (" + str1 + ")");
      }
    
    localStringBuffer.append(" order by A.Last_Updated_Stamp desc,A.Id asc ");
    // limit 0,n is SQLite's offset-then-count form: skip no rows and return at most length rows.
    localStringBuffer.append("limit 0," + length);
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.rawQuery(localStringBuffer.toString());
      while (localCursor.moveToNext()){
          localLago = cursorToLago(localCursor);

          int i = localCursor.getColumnIndex("Party_Name");
          String partyName = localCursor.getString(i);
          localLago.setPartyName(partyName);
          
          int k = localCursor.getColumnIndex("Face_Picture_URL");
          String facePictureUrl = localCursor.getString(k);
          localLago.setFacePictureUrl(facePictureUrl);
          
          int m = localCursor.getColumnIndex("Last_Party_Name");
          String lastPartyName = localCursor.getString(m);
          localLago.setLastPartyName(lastPartyName);

          // The appellation is for Last_Party_Id, not the owner as in getLagoForMember, and costs
          // one extra query per row.
          String appellation = getAppellation(partyId, localLago.getLastPartyId(), partyGroupId);
          localLago.setAppellation(appellation);
          localArrayList.add(localLago);
      }
    } finally{
      if (localCursor != null){
        localCursor.close();
      }
    }
    return localArrayList;
  }

  /**
   * Lists the challenge results of one event in a group, adding both challengers' names, pictures
   * and the viewer's appellations. That costs six extra queries per row. partyId is used only for
   * the appellations. Errors are logged, and the rows read so far are returned.
   */
  public final List<UserProfile> listChallengeResults(long partyId, long partyGroupId, long lagoId, long lagoEventId){
    ArrayList<UserProfile> localArrayList = new ArrayList<UserProfile>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select * from Lago_Chanllege_Result where  Party_Group_Id = ? and Lago_Id = ? and Lago_Event_Id = ? ",  
  		                               new String[] { String.valueOf(partyGroupId), String.valueOf(lagoId), String.valueOf(lagoEventId)});

      while (localCursor.moveToNext()){
        UserProfile localChallengeResult = new UserProfile();
        
        localChallengeResult.setId(Long.valueOf(localCursor.getLong(localCursor.getColumnIndex("Id"))));
        
        int i = localCursor.getColumnIndex("Lago_Event_Id");
        if (!localCursor.isNull(i))
        	localChallengeResult.setLagoEventId(Long.valueOf(localCursor.getLong(i)));
         
        int j = localCursor.getColumnIndex("Lago_Id");
        if (!localCursor.isNull(j))
        	localChallengeResult.setLagoId(Long.valueOf(localCursor.getLong(j)));
        
        int k = localCursor.getColumnIndex("Party_Group_Id");
        if (!localCursor.isNull(k))
        	localChallengeResult.setPartyGroupId(Long.valueOf(localCursor.getLong(k)));
        
        int m = localCursor.getColumnIndex("Challenge_Result");
        if (!localCursor.isNull(m))
        	localChallengeResult.setChallengeResult(localCursor.getString(m));
        
        int n = localCursor.getColumnIndex("Stake_Type");
        if (!localCursor.isNull(n))
        	localChallengeResult.setStakeType(localCursor.getString(n));
        
        int n1 = localCursor.getColumnIndex("Custom_Stake");
        if (!localCursor.isNull(n1))
        	localChallengeResult.setCustomStake(localCursor.getString(n1));
        
        int i1 = localCursor.getColumnIndex("Challenge_Date");
        if (!localCursor.isNull(i1))
        	localChallengeResult.setChallengeDate(Long.valueOf(localCursor.getLong(i1)));
        
        int i2 = localCursor.getColumnIndex("Challenger0_Id");
        if (!localCursor.isNull(i2))
        	localChallengeResult.setChallenger0Id(Long.valueOf(localCursor.getLong(i2)));
        
        int i3 = localCursor.getColumnIndex("Challenger1_Id");
        if (!localCursor.isNull(i3))
        	localChallengeResult.setChallenger1Id(Long.valueOf(localCursor.getLong(i3)));
        
        int i4 = localCursor.getColumnIndex("Is_Readed");
        if (!localCursor.isNull(i4))
        	localChallengeResult.setIsReaded(localCursor.getShort(i4));
        
        int i5 = localCursor.getColumnIndex("Is_Active");
        if (!localCursor.isNull(i5))
        	localChallengeResult.setIsActive(localCursor.getShort(i5));
        
        int i6 = localCursor.getColumnIndex("Created_Stamp");
        if (!localCursor.isNull(i6))
        	localChallengeResult.setCreatedStamp(Long.valueOf(localCursor.getLong(i6)));
        
        int i7 = localCursor.getColumnIndex("Last_Updated_Stamp");
        if (!localCursor.isNull(i7))
        	localChallengeResult.setLastUpdatedStamp(Long.valueOf(localCursor.getLong(i7)));
        
        // Each lookup runs its own query. A missing Person or My_Family_Member row gives "" rather
        // than null.
        String challenger0Name = getPersonName(localChallengeResult.getChallenger0Id());
        String challenger1Name = getPersonName(localChallengeResult.getChallenger1Id());
        String challenger0Appellation = getAppellation(partyId, localChallengeResult.getChallenger0Id(), partyGroupId);
        String challenger1Appellation = getAppellation(partyId, localChallengeResult.getChallenger1Id(), partyGroupId);
        String challenger0FacePictureUrl = getFacePictureUrl(localChallengeResult.getChallenger0Id());
        String challenger1FacePictureUrl = getFacePictureUrl(localChallengeResult.getChallenger1Id());
        
        localChallengeResult.setChallenger0Name(challenger0Name);
        localChallengeResult.setChallenger1Name(challenger1Name);
        localChallengeResult.setChallenger0Appellation(challenger0Appellation);
        localChallengeResult.setChallenger1Appellation(challenger1Appellation);
        localChallengeResult.setChallenger0FacePictureUrl(challenger0FacePictureUrl);
        localChallengeResult.setChallenger1FacePictureUrl(challenger1FacePictureUrl);
        localArrayList.add(localChallengeResult);
        }
      }catch (Exception localException){
        AppLogger.error(TAG, localException.toString());
      }finally{
        if (localCursor != null){
          localCursor.close();
        }
      }
    return localArrayList ;
  }

  
  /**
   * Returns one page of an event's interacts, at most length rows, newest stamp first with ties in
   * descending Id order. maxStamp, used only when positive, and excludeIds page the results the
   * same way as in listLagos. Each entry gets the poster's Person name and picture and the
   * viewer's appellation for the poster. Query errors reach the caller.
   */
  public final List<LagoSummary> listInteracts(long partyId, long partyGroupId, Long lagoEventId, Long maxStamp, List<Long> excludeIds, int length){
    ArrayList<LagoSummary> localArrayList = new ArrayList<LagoSummary>();
    String str1 = "select A.*,p.Name AS Party_Name,p.Face_Picture_URL  from Lago_Interact A left join Person p on a.Party_Id = p.Party_Id where A.Lago_Event_Id = "
    	   +"? ";
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(str1);
    if ((maxStamp != null) && (0L < maxStamp))
    	localStringBuffer.append(" and A.Last_Updated_Stamp <= '" + maxStamp.toString() + "' ");
    if ((excludeIds != null) && (excludeIds.size() > 0)){
        String str2 = "";
        for (int i = 0; i < excludeIds.size(); i++){
          Long localLong = (Long)excludeIds.get(i);
          String str3 = i < -1 + excludeIds.size() ? "," : "";
          str2 = str2 + "'" + localLong + "'" + str3;
        }
        localStringBuffer.append(" and A.Id not in (" + str2 + ")");
    }
    localStringBuffer.append(" order by A.Last_Updated_Stamp desc,A.Id desc ");
    localStringBuffer.append("limit 0," + length);
    Cursor localCursor = null;
    try{
      // Only the event id is bound here; the stamp and id filters are already inlined in the SQL.
      localCursor = this.dbHelper.query(localStringBuffer.toString(), new String[] { String.valueOf(lagoEventId) });
      while (localCursor.moveToNext()){
          LagoSummary localLagoInteract = new LagoSummary();
          localLagoInteract.setId(localCursor.getLong(localCursor.getColumnIndex("Id")));
          int i = localCursor.getColumnIndex("Parent_Id");
          if (!localCursor.isNull(i))
        	  localLagoInteract.setParentId(localCursor.getLong(i));
          
          int j = localCursor.getColumnIndex("Lago_Event_Id");
          if (!localCursor.isNull(j))
        	  localLagoInteract.setLagoEventId(localCursor.getLong(j));
          
          int k = localCursor.getColumnIndex("Party_Group_Id");
          if (!localCursor.isNull(k))
        	  localLagoInteract.setPartyGroupId(localCursor.getLong(k));
          
          int m = localCursor.getColumnIndex("Party_Id");
          if (!localCursor.isNull(m))
        	  localLagoInteract.setPartyId(localCursor.getLong(m));
          
          int n = localCursor.getColumnIndex("Reply_To_Party_Id");
          if (!localCursor.isNull(n))
        	  localLagoInteract.setReplyToPartyId(localCursor.getLong(n));
          
          int i1 = localCursor.getColumnIndex("Interact_Time");
          if (!localCursor.isNull(i1))
        	  localLagoInteract.setInteractTime(Long.valueOf(localCursor.getLong(i1)));
          
          int i2 = localCursor.getColumnIndex("Interact_Type");
          if (!localCursor.isNull(i2))
        	  localLagoInteract.setInteractType(localCursor.getString(i2));
          
          int i3 = localCursor.getColumnIndex("Content_Type");
          if (!localCursor.isNull(i3))
        	  localLagoInteract.setContentType(localCursor.getString(i3));
          
          int i4 = localCursor.getColumnIndex("Desc_Brief");
          if (!localCursor.isNull(i4))
        	  localLagoInteract.setDescBrief(localCursor.getString(i4));
          
          int i5 = localCursor.getColumnIndex("Desc_Too_Long");
          if (!localCursor.isNull(i5))
        	  localLagoInteract.setDescTooLong(localCursor.getString(i5));
          
          int i6 = localCursor.getColumnIndex("Publish_Status");
          if (!localCursor.isNull(i6))
        	  localLagoInteract.setPublishStatus(localCursor.getShort(i6));
          
          int i7 = localCursor.getColumnIndex("Is_Active");
          if (!localCursor.isNull(i7))
        	  localLagoInteract.setIsActive((int) localCursor.getShort(i7));
          
          int i8 = localCursor.getColumnIndex("Created_Stamp");
          if (!localCursor.isNull(i8))
        	  localLagoInteract.setCreatedStamp(Long.valueOf(localCursor.getLong(i8)));
          
          int i9 = localCursor.getColumnIndex("Last_Updated_Stamp");
          if (!localCursor.isNull(i9))
        	  localLagoInteract.setLastUpdatedStamp(Long.valueOf(localCursor.getLong(i9)));
          
          String appellation = getAppellation(partyId, localLagoInteract.getPartyId(), partyGroupId);
          String partyName = localCursor.getString(localCursor.getColumnIndex("Party_Name"));
          String facePictureUrl = localCursor.getString(localCursor.getColumnIndex("Face_Picture_URL"));
          localLagoInteract.setPartyName(partyName);
          localLagoInteract.setFacePictureUrl(facePictureUrl);
          localLagoInteract.setAppellation(appellation);
          localArrayList.add(localLagoInteract);
      }
    } finally{
      if (localCursor != null){
        localCursor.close();
      }
    }
    return localArrayList;
  }

  /**
   * Returns one page of a lago's events, at most length rows, highest Order_Number first. Each
   * event carries the party's Sync_Interact_Count from the LEFT JOIN, which stays unset when the
   * party has no Lago_Sync_Count row. maxOrder, when non-null, is an inclusive upper bound on
   * Order_Number. Query errors reach the caller.
   */
  public final List<LagoEvent> listLagoEvents(long lagoId, Long partyId, Integer maxOrder, List<Long> excludeIds, int length){
	    ArrayList<LagoEvent> localArrayList = new ArrayList<LagoEvent>();

	    StringBuffer localStringBuffer = new StringBuffer();
	    localStringBuffer.append("select A.*,B.Sync_Interact_Count  from Lago_Event A left join Lago_Sync_Count B ON a.Lago_Id = b.Lago_Id and a.Id = b.Lago_Event_Id and a.Party_Group_Id = b.Party_Group_Id and b.Party_Id = ? where A.Lago_Id = ? ");
	    // maxOrder is inlined as a quoted literal. A null maxOrder adds no bound.
	    if (maxOrder != null)
	    	localStringBuffer.append(" and A.Order_Number <= '" + maxOrder.toString() + "' ");
	    if ((excludeIds != null) && (excludeIds.size() > 0)){
	        String str1 = "";
	        for (int i = 0; i < excludeIds.size(); i++){
	          Long localLong = (Long)excludeIds.get(i);
	          String str2 = i < -1 + excludeIds.size() ? "," : "";
	          str1 = str1 + "'" + localLong + "'" + str2;
	        }
	        localStringBuffer.append(" and A.Id not in (" + str1 + ")");
	      }
	    localStringBuffer.append(" order by A.Order_Number desc,A.Id asc ");
	    localStringBuffer.append("limit 0," + length);
	    Cursor localCursor = null;
	    try{
	      // partyId binds first because the join condition's ? comes before the WHERE clause's ?.
	      localCursor = this.dbHelper.query(localStringBuffer.toString(), new String[] { String.valueOf(partyId), String.valueOf(lagoId)});
	      while (localCursor.moveToNext())
	          localArrayList.add(cursorToLagoEvent(localCursor));
	    }
	    finally{
	      if (localCursor != null)
	        localCursor.close();
	    }
	    return localArrayList;
	  }

  /**
   * Maps each lago id to whether its Event_Type '01' event has a Lago_State equal to
   * LagoStatus.LAGO_REACH.code. Lagos without such an event are absent from the map. When a lago
   * has several, the last row read decides. An empty list returns an empty map without running a
   * query. Query errors reach the caller.
   */
  public final Map<Long, Boolean> getReachedStates(List<Long> lagoIds){
    Map<Long, Boolean> reachedStates = new HashMap<Long, Boolean>();
    Cursor localCursor = null;
    if (lagoIds.size() > 0){
      long i = 0L; 
      String str1 = "";
      Long localLagoId;
      for (int j = 0; j < lagoIds.size(); j++){
          localLagoId = (Long)lagoIds.get(j);
		  i = localLagoId.longValue();
		  String str2 = j < -1 + lagoIds.size() ? "," : "";
		  // Ids are joined unquoted: [4, -2] gives "4,-2", inlined into the IN clause.
		  str1 = str1 + i + str2;
        }
       
      String str3 = "select Id, Lago_Id, Lago_State from Lago_Event where Lago_Id in" + " (" + str1 + ") and Event_Type = '01'";
      try{
        localCursor = this.dbHelper.rawQuery(str3);
        while (localCursor.moveToNext()){
          long l = localCursor.getLong(localCursor.getColumnIndex("Lago_Id"));
          String str4 = localCursor.getString(localCursor.getColumnIndex("Lago_State"));
          boolean bool = str4.equals(LagoStatus.LAGO_REACH.code);
          reachedStates.put(Long.valueOf(l), Boolean.valueOf(bool));
        }
      }finally{
        if (localCursor != null)
          localCursor.close();
      }
    }
    return reachedStates;
  }

  /**
   * Sums this party's Sync_Interact_Count rows in Lago_Sync_Count_2 per lago. For example, rows
   * (lago 5: 2) and (lago 5: 3) give {5=5}. Lagos with no rows are absent from the map, and an
   * empty list returns an empty map without running a query.
   */
  public final Map<Long, Integer> getSyncInteractCounts(List<Long> lagoIds, long partyId){
    Map<Long, Integer> eventSyncCounts = new HashMap<Long, Integer>();
    Cursor localCursor = null;
    if (lagoIds.size() > 0){
      long i = 0L;
      String str1 = "";
      Long lagoId; 
      for (int j = 0; j < lagoIds.size(); j++){
          lagoId = (Long)lagoIds.get(j);
		  i = lagoId.longValue();
		  String str2 = j < -1 + lagoIds.size() ? "," : "";
		  str1 = str1 + i + str2;
        }
      String str3 = "select Lago_Id, sum(Sync_Interact_Count) as Sync_Interact_Count from Lago_Sync_Count_2 where Lago_Id in" + " (" + str1 + ") and Party_Id = '" + partyId +"' group by Lago_Id";
      try{
        localCursor = this.dbHelper.rawQuery(str3);
        while (localCursor.moveToNext()){
    	  long localLagoId = localCursor.getLong(localCursor.getColumnIndex("Lago_Id"));
          int count = localCursor.getInt(localCursor.getColumnIndex("Sync_Interact_Count"));
          eventSyncCounts.put(Long.valueOf(localLagoId), Integer.valueOf(count));
        }
      } finally{
         if (localCursor != null)
           localCursor.close();
      }
    }
    return eventSyncCounts;
  }

  /**
   * Marks a voice file as read for a party by setting Is_Readed and Is_Active to 1. The match
   * includes Lago_Interact_Id only when lagoInteractId is positive; otherwise every row for this
   * party, lago and file is updated. When nothing matched, a new row is inserted.
   */
  public final void saveVoiceReadStatus(long partyId, long lagoId, long lagoFileId, long lagoInteractId, long partyGroupId){
	if (db==null || !db.isOpen())
	   db = dbHelper.getWritableDatabase();
	ContentValues localContentValues = new ContentValues();
    localContentValues.put("Party_Id", Long.valueOf(partyId));
    localContentValues.put("Party_Group_Id", Long.valueOf(partyGroupId));
    localContentValues.put("Lago_Id", Long.valueOf(lagoId));
    localContentValues.put("Lago_Interact_Id", Long.valueOf(lagoInteractId));
    localContentValues.put("Lago_File_Id", Long.valueOf(lagoFileId));
    localContentValues.put("Is_Readed", Integer.valueOf(1));
    localContentValues.put("Is_Active", Integer.valueOf(1));
    int i;
    if (lagoInteractId > 0){
    	i = db.update("Lago_Voice_Read_Status",localContentValues,"Party_Id = ? and Lago_Id = ? and Lago_Interact_Id = ? and Lago_File_Id = ?",
                       new String[] {String.valueOf(partyId), String.valueOf(lagoId), String.valueOf(lagoInteractId), String.valueOf(lagoFileId)});
    }
    else{
    	i = db.update("Lago_Voice_Read_Status",localContentValues,"Party_Id = ? and Lago_Id = ? and Lago_File_Id = ?",
                        new String[] {String.valueOf(partyId), String.valueOf(lagoId), String.valueOf(lagoFileId)});
    }
    // The new row gets max(Id) + 1, for example 42 after 41, or 1 for an empty table. This keeps
    // these ids positive, unlike the sync-count rows.
    if (i <= 0){
        localContentValues.put("Id", Long.valueOf(maxVoiceReadStatusId() + 1));
        this.db.insert("Lago_Voice_Read_Status", null, localContentValues);
      }
    
  }

  /**
   * Changes only the Publish_Status of one interact. An unknown id updates nothing, and no row is
   * inserted.
   */
  public final void updatePublishStatus(long interactId, short publishStatus){
	if (db==null || !db.isOpen())
		db = dbHelper.getWritableDatabase();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Publish_Status", Short.valueOf(publishStatus));
    this.db.update("Lago_Interact", localContentValues, "Id = ?", new String[] { String.valueOf(interactId) });
  }

  /**
   * Upserts an achievement report by the bean's id; the insert path stores that same id.
   */
  public final void saveAchievementReport(Attachment localAchievementReport){
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Lago_Id", localAchievementReport.getLagoId());
    localContentValues.put("Party_Group_Id", localAchievementReport.getPartyGroupId());
    localContentValues.put("Party_Id", localAchievementReport.getPartyId());
    localContentValues.put("Data_Type", localAchievementReport.getDataType());
    localContentValues.put("All_Exec_Count", Integer.valueOf(localAchievementReport.getAllExecCount()));
    localContentValues.put("Achievement_Count", Integer.valueOf(localAchievementReport.getAchievementCount()));
    localContentValues.put("Max_Continuous_Count", Integer.valueOf(localAchievementReport.getMaxContinuousCount()));
    localContentValues.put("Is_Active", Short.valueOf(localAchievementReport.getIsActive()));
    localContentValues.put("Created_Stamp", localAchievementReport.getCreatedStamp());
    localContentValues.put("Last_Updated_Stamp", localAchievementReport.getLastUpdatedStamp());
    if (this.db.update("Lago_Achievement_Report", localContentValues, "Id = ?", new String[] { String.valueOf(localAchievementReport.getId()) }) <= 0){
      localContentValues.put("Id", localAchievementReport.getId());
      this.db.insert("Lago_Achievement_Report", null, localContentValues);
    }
  }

  /**
   * Upserts a challenge result by id. Is_Readed is not written, so an update keeps the stored
   * flag; updateChallengeReaded is the only method here that changes it.
   */
  public final void saveChallengeResult(UserProfile paramChallengeResult){
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Challenge_Result", paramChallengeResult.getChallengeResult());
    localContentValues.put("Challenger0_Id", paramChallengeResult.getChallenger0Id());
    localContentValues.put("Challenger1_Id", paramChallengeResult.getChallenger1Id());
    localContentValues.put("Challenge_Date", paramChallengeResult.getChallengeDate());
    localContentValues.put("Stake_Type", paramChallengeResult.getStakeType());
    localContentValues.put("Custom_Stake", paramChallengeResult.getCustomStake());
    localContentValues.put("Lago_Id", paramChallengeResult.getLagoId());
    localContentValues.put("Party_Group_Id", paramChallengeResult.getPartyGroupId());
    localContentValues.put("Lago_Event_Id", paramChallengeResult.getLagoEventId());
    localContentValues.put("Is_Active", Short.valueOf(paramChallengeResult.getIsActive()));
    localContentValues.put("Created_Stamp", paramChallengeResult.getCreatedStamp());
    localContentValues.put("Last_Updated_Stamp", paramChallengeResult.getLastUpdatedStamp());
    if (this.db.update("Lago_Chanllege_Result", localContentValues, "Id = ?", new String[] { String.valueOf(paramChallengeResult.getId()) }) <= 0){
        localContentValues.put("Id", paramChallengeResult.getId());
        this.db.insert("Lago_Chanllege_Result", null, localContentValues);
   }
  }

  /**
   * Upserts a state confirmation by id. deleteStateConfirm removes all of an event's confirmations
   * at once.
   */
  public final void saveStateConfirm(LagoPart localStateConfirm){
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Lago_Event_Id", Long.valueOf(localStateConfirm.getLagoEventId()));
    localContentValues.put("Party_Id", Long.valueOf(localStateConfirm.getPartyId()));
    localContentValues.put("Party_Group_Id", Long.valueOf(localStateConfirm.getPartyGroupId()));
    localContentValues.put("Lago_State", localStateConfirm.getLagoState());
    localContentValues.put("Confirm_State", localStateConfirm.getConfirmState());
    localContentValues.put("Is_Active", Short.valueOf(localStateConfirm.getIsActive()));
    localContentValues.put("Created_Stamp", localStateConfirm.getCreatedStamp());
    localContentValues.put("Last_Updated_Stamp", localStateConfirm.getLastUpdatedStamp());
    if (this.db.update("Lago_State_Confirm", localContentValues, "Id = ?", new String[] { String.valueOf(localStateConfirm.getId()) }) <= 0){
        localContentValues.put("Id", Long.valueOf(localStateConfirm.getId()));
        this.db.insert("Lago_State_Confirm", null, localContentValues);
    }
  }

  /**
   * Sets only Is_Readed on one challenge result. An unknown id updates nothing.
   */
  public final void updateChallengeReaded(Long challengeResultId, int isReaded){
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Is_Readed", Integer.valueOf(isReaded));
    this.db.update("Lago_Chanllege_Result", localContentValues, "Id = ?", new String[] { String.valueOf(challengeResultId ) });
  }

  /**
   * Deletes a lago's files except those whose ids are in excludeIds; a null or empty list deletes
   * them all. The lago id is bound, while the excluded ids are inlined as quoted values. Returns
   * true whether or not any row went, and errors reach the caller.
   */
  public final boolean deleteLagoFiles(long lagoId, List<Long> excludeIds){
    String str1;
    if ((excludeIds != null) && (excludeIds.size() > 0)){
      String str2 = "";
      for (int i = 0; i < excludeIds.size(); i++){
        Long localLong = (Long)excludeIds.get(i);
        String str3 = i < -1 + excludeIds.size() ? "," : "";
        str2 = str2 + "'" + localLong + "'" + str3;
      }
      str1 =  "delete from Lago_File where Lago_Id = ? ";
      str1 = str1 + " and Id not in (" + str2 + ")";
    }
    else{
       str1 =  "delete from Lago_File where Lago_Id = ? ";
    }
    this.db.execSQL(str1, new String[] { String.valueOf(lagoId) });
    return true;
  }

  /**
   * Upserts this party's sync count for one lago, keyed by party, group and lago id rather than by
   * Id. The key columns are put only on the insert path, since the update's WHERE already fixes
   * them. A new row gets nextSyncCount2Id() - 1: -1 for the first, -5 after -4. Returns true in
   * every case that does not throw.
   */
  public final boolean saveSyncCount2(Note localLago, long partyId){
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Sync_Interact_Count", Integer.valueOf(localLago.getSyncInteractCount()));
    localContentValues.put("Is_Active", Short.valueOf(ActiveState.ACTIVE.value));
    localContentValues.put("Created_Stamp", localLago.getCreatedStamp());
    localContentValues.put("Last_Updated_Stamp", localLago.getLastUpdatedStamp());
    if (this.db.update("Lago_Sync_Count_2", localContentValues, "Party_Id = ? and Party_Group_Id = ? and Lago_Id = ?",
                       new String[] { String.valueOf(partyId), String.valueOf(localLago.getPartyGroupId()), String.valueOf(localLago.getId())}) <= 0){
        localContentValues.put("Id", Long.valueOf(nextSyncCount2Id() - 1L));
        localContentValues.put("Party_Id", Long.valueOf(partyId));
        localContentValues.put("Party_Group_Id", Long.valueOf(localLago.getPartyGroupId()));
        localContentValues.put("Lago_Id", Long.valueOf(localLago.getId()));
        this.db.insert("Lago_Sync_Count_2", null, localContentValues);
     }
    return true;
  }

  /**
   * Upserts this party's sync count for one event, keyed by party, group, event id and lago id. A
   * miss inserts a row under nextSyncCountId() - 1 with those key columns added. listLagoEvents
   * and getLagoEvent read the count back through their join.
   */
  public final boolean saveSyncCount(LagoEvent localLagoEvent, long partyId){
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Sync_Interact_Count", Integer.valueOf(localLagoEvent.getSyncInteractCount()));
    localContentValues.put("Is_Active", Short.valueOf(ActiveState.ACTIVE.value));
    localContentValues.put("Created_Stamp", localLagoEvent.getCreatedStamp());
    localContentValues.put("Last_Updated_Stamp", localLagoEvent.getLastUpdatedStamp());
    if (this.db.update("Lago_Sync_Count", localContentValues, "Party_Id = ? and Party_Group_Id = ? and Lago_Event_Id = ? and Lago_Id = ?",
                       new String[] { String.valueOf(partyId), String.valueOf(localLagoEvent.getPartyGroupId()), String.valueOf(localLagoEvent.getId()), String.valueOf(localLagoEvent.getLagoId())}) <= 0){
        localContentValues.put("Id", Long.valueOf(nextSyncCountId() - 1L));
        localContentValues.put("Party_Id", Long.valueOf(partyId));
        localContentValues.put("Party_Group_Id", Long.valueOf(localLagoEvent.getPartyGroupId()));
        localContentValues.put("Lago_Event_Id", Long.valueOf(localLagoEvent.getId()));
        localContentValues.put("Lago_Id", Long.valueOf(localLagoEvent.getLagoId()));
        this.db.insert("Lago_Sync_Count", null, localContentValues);
    }
    return true;
  }

  /**
   * Returns the oldest interact stamp of an event, or null when it has none. Query errors reach
   * the caller.
   */
  public final Long getMinInteractStamp(Long lagoEventId){
	    Long minUpdateStamp = null;
	    Cursor localCursor = null;
	    try {
	      localCursor = this.dbHelper.query("select min(Last_Updated_Stamp) from Lago_Interact  where Lago_Event_Id = ?",
	    		  new String[] {String.valueOf(lagoEventId)});
	      if ((localCursor.moveToFirst()) && (!localCursor.isNull(0)))
	    	  minUpdateStamp = Long.valueOf(localCursor.getLong(0));
	    }
	    finally{
	      if (localCursor != null)
	        localCursor.close();
	    }
	    return minUpdateStamp;
	  }

  /**
   * Family_Name is null when the group has no Family row. Errors are logged, and the rows read so
   * far are returned.
   */
  public final List<LagoMember> listRemindersWithFamily(long partyId, long lagoId){
    ArrayList<LagoMember> localArrayList = new ArrayList<LagoMember>();
    Cursor localCursor = null;
    try{
      // Party_Id here is the column that cursorToLagoEventReminder reads into lagoEventId.
      localCursor = this.dbHelper.query("select ler.*,f.Name as Family_Name from Lago_Event_Reminder ler"+
    		                            "\tleft join Family f on ler.Party_Group_Id = f.Id " +
    		                            " where ler.Party_Id = ? and ler.Lago_Id = ?",
    		                            new String[] { String.valueOf(partyId), String.valueOf(lagoId)});
      while (localCursor.moveToNext()){
          LagoMember localLagoEventReminder = cursorToLagoEventReminder(localCursor);
          String familyName = localCursor.getString(localCursor.getColumnIndex("Family_Name"));
          localLagoEventReminder.setFamilyName(familyName);
          localArrayList.add(localLagoEventReminder);
      }
    } catch (Exception e) {
        AppLogger.error(TAG, e.toString());
    } finally{
      if (localCursor != null){
        localCursor.close();
      }
    }
    return localArrayList;
  }

  /**
   * Lists every participant row of a lago with the Person name and picture and the viewer's
   * appellation for that participant, at one extra query per row. partyId and partyGroupId serve
   * only the appellation lookup. Errors are logged, and the rows read so far are returned.
   */
  public final List<LagoRecord> listParticipants(long lagoId, long partyId, long partyGroupId){
    ArrayList<LagoRecord> localArrayList = new ArrayList<LagoRecord>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select a.*,  p.Name AS Party_Name,p.Face_Picture_URL from Lago_Participant a left join Person p on a.Party_Id = p.Party_Id " +
    		                             "where a.Lago_Id = ?",
    		                             new String[] {String.valueOf(lagoId) });
      while (localCursor.moveToNext()){
          LagoRecord localParticipant = new LagoRecord();
          localParticipant.setId(localCursor.getLong(localCursor.getColumnIndex("Id")));
          int i = localCursor.getColumnIndex("Lago_Id");
          if (!localCursor.isNull(i))
        	  localParticipant.setLagoId(localCursor.getLong(i));
          
          int j = localCursor.getColumnIndex("Party_Id");
          if (!localCursor.isNull(j))
        	  localParticipant.setPartyId(localCursor.getLong(j));
          
          int k = localCursor.getColumnIndex("Party_Group_Id");
          if (!localCursor.isNull(k))
        	  localParticipant.setPartyGroupId(localCursor.getLong(k));
          
          int m = localCursor.getColumnIndex("Participant_Type");
          if (!localCursor.isNull(m))
        	  localParticipant.setParticipantType(localCursor.getString(m));
          
          int n = localCursor.getColumnIndex("Part_Type2");
          if (!localCursor.isNull(n))
        	  localParticipant.setPartType2(localCursor.getInt(n));
          
          int i1 = localCursor.getColumnIndex("Is_Draft");
          if (!localCursor.isNull(i1))
        	  localParticipant.setIsDraft(localCursor.getShort(i1));
          
          int i2 = localCursor.getColumnIndex("Is_Active");
          if (!localCursor.isNull(i2))
        	  localParticipant.setIsActive(localCursor.getShort(i2));
          
          int i3 = localCursor.getColumnIndex("Created_Stamp");
          if (!localCursor.isNull(i3))
        	  localParticipant.setCreatedStamp(Long.valueOf(localCursor.getLong(i3)));
          
          int i4 = localCursor.getColumnIndex("Last_Updated_Stamp");
          if (!localCursor.isNull(i4))
        	  localParticipant.setLastUpdatedStamp(Long.valueOf(localCursor.getLong(i4)));

          String appellation = getAppellation(partyId, localParticipant.getPartyId(), partyGroupId);
          String partyName = localCursor.getString(localCursor.getColumnIndex("Party_Name"));
          String facePictureUrl = localCursor.getString(localCursor.getColumnIndex("Face_Picture_URL"));
          localParticipant.setPartyName(partyName);
          localParticipant.setFacePictureUrl(facePictureUrl);
          localParticipant.setAppellation(appellation);
          localArrayList.add(localParticipant);
        }
     }catch (Exception localException){
       AppLogger.error(TAG, localException.toString());
     }finally{
      if (localCursor != null){
        localCursor.close();
      }
    }
    return localArrayList;
  }

  /**
   * Starts a transaction on db. Pair it with endTransaction: writes are kept only if
   * commitTransaction runs in between, and otherwise endTransaction rolls them back.
   */
  public final void beginTransaction(){
     this.db.beginTransaction();
  }

  /**
   * Upserts a reminder like saveLagoEventReminder but writes every column, so null stamps clear
   * the stored ones. It also writes Event_Type, Cycle_Type and From_Time/To_Time from the join and
   * leave times. db is reopened first when it is null or closed.
   */
  public final void updateLagoEventReminder(LagoMember localLagoEventReminder){
	if (db==null || !db.isOpen())
	  db = dbHelper.getWritableDatabase();
	ContentValues localContentValues = new ContentValues();
	localContentValues.put("Party_Id", Long.valueOf(localLagoEventReminder.getLagoEventId()));
    localContentValues.put("Party_Group_Id", Long.valueOf(localLagoEventReminder.getPartyGroupId()));
    localContentValues.put("Lago_Id", Long.valueOf(localLagoEventReminder.getLagoId()));
    localContentValues.put("Lago_Event_Id", Long.valueOf(localLagoEventReminder.getLastUpdatedStamp()));
    localContentValues.put("Reminder_Type", localLagoEventReminder.getReminderType());
    localContentValues.put("Reminder_Index", Integer.valueOf(localLagoEventReminder.getReminderIndex()));
    localContentValues.put("Reminder_Text", localLagoEventReminder.getReminderText()); 
    localContentValues.put("Origin_Time_Type", localLagoEventReminder.getOriginTimeType());
    localContentValues.put("Origin_Time", localLagoEventReminder.getOriginTime());
    localContentValues.put("Offset_Minute", Integer.valueOf(localLagoEventReminder.getOffsetMinute()));
    localContentValues.put("Is_Active", Short.valueOf(localLagoEventReminder.getIsActive()));
    localContentValues.put("Created_Stamp", localLagoEventReminder.getFromTime());
    localContentValues.put("Last_Updated_Stamp", localLagoEventReminder.getToTime());
    localContentValues.put("Event_Type",localLagoEventReminder.getEventType());
    localContentValues.put("Cycle_Type",localLagoEventReminder.getCycleType());
    localContentValues.put("From_Time",localLagoEventReminder.getJoinTime());
    localContentValues.put("To_Time",localLagoEventReminder.getLeaveTime());
    if (this.db.update("Lago_Event_Reminder", localContentValues, "Id = ?", new String[] { String.valueOf(localLagoEventReminder.getId()) }) <= 0){
       localContentValues.put("Id", Long.valueOf(localLagoEventReminder.getId()));
       this.db.insert("Lago_Event_Reminder", null, localContentValues);
    } 
  }

  /**
   * Upserts an interact like saveLagoInteract but without Publish_Status, so an update keeps the
   * stored status and an insert leaves that column out. Nothing is returned.
   */
  public final void updateLagoInteract(LagoSummary localLagoInteract){
	if (db==null || !db.isOpen())
	   db = dbHelper.getWritableDatabase();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Party_Group_Id", Long.valueOf(localLagoInteract.getPartyGroupId()));
    localContentValues.put("Parent_Id", Long.valueOf(localLagoInteract.getParentId()));  
    localContentValues.put("Lago_Event_Id", Long.valueOf(localLagoInteract.getLagoEventId()));
    localContentValues.put("Party_Id", Long.valueOf(localLagoInteract.getPartyId()));
    localContentValues.put("Reply_To_Party_Id", Long.valueOf(localLagoInteract.getReplyToPartyId()));
    localContentValues.put("Interact_Time", localLagoInteract.getInteractTime());
    localContentValues.put("Interact_Type", localLagoInteract.getInteractType());
    localContentValues.put("Content_Type", localLagoInteract.getContentType());
    localContentValues.put("Desc_Brief", localLagoInteract.getDescBrief());
    localContentValues.put("Desc_Too_Long", localLagoInteract.getDescTooLong());
    localContentValues.put("Is_Active", Integer.valueOf(localLagoInteract.getIsActive()));
    localContentValues.put("Created_Stamp", localLagoInteract.getCreatedStamp());
    localContentValues.put("Last_Updated_Stamp", localLagoInteract.getLastUpdatedStamp());
    if (this.db.update("Lago_Interact", localContentValues, "Id = ?", new String[] { String.valueOf(localLagoInteract.getId()) }) <= 0){
       localContentValues.put("Id", Long.valueOf(localLagoInteract.getId()));
       this.db.insert("Lago_Interact", null, localContentValues);
    }
  }

  /**
   * Deletes only the Lago row. Its events, files, participants and reminders are removed only by
   * their own delete methods. Returns true when execSQL does not throw.
   */
  public final boolean deleteLago(long lagoId){
    this.db.execSQL("DELETE FROM Lago WHERE Id = ?", new Object[] { lagoId });
    return true;
  }

  /**
   * Deletes every lago of the group whose Is_Draft equals isDraft, whoever owns it. Passing the
   * non-draft value removes non-draft lagos as well.
   */
  public final boolean deleteDraftLagos(long partyGroupId, int isDraft){
    this.db.execSQL("DELETE FROM Lago WHERE Party_Group_Id = ? and Is_Draft = ?", new Object[] { partyGroupId, isDraft });
    return true;
  }

  /**
   * Deletes a lago's participants except the excluded ids; a null or empty list deletes them all.
   * Excluded ids are inlined as quoted values, and the method returns true when execSQL does not
   * throw.
   */
  public final boolean deleteParticipants(long lagoId, List<Long> excludeIds){
    String str1;
    if ((excludeIds != null) && (excludeIds.size() > 0)){
      String str2 = "";
      for (int i = 0; i < excludeIds.size(); i++){
        Long localLong = (Long)excludeIds.get(i);
        String str3 = i < -1 + excludeIds.size() ? "," : "";
        str2 = str2 + "'" + localLong + "'" + str3;
      }
      str1 =  "delete from Lago_Participant where Lago_Id = ? ";
      str1 = str1 + " and Id not in (" + str2 + ")";
    }
    else{
       str1 =  "delete from Lago_Participant where Lago_Id = ? ";
    }
    this.db.execSQL(str1, new String[] { String.valueOf(lagoId) });
    return true;
  }

  /**
   * Returns the event with the party's Sync_Interact_Count joined in, or an empty LagoEvent when
   * no row has this id. If the query or the mapping throws, the empty fallback is skipped, the
   * error is logged and null is returned.
   */
  public final LagoEvent getLagoEvent(long partyId, long lagoEventId){
	Cursor localCursor = null;
    LagoEvent localLagoEvent = null;  
    try{
      localCursor = this.dbHelper.query("select A.*,B.Sync_Interact_Count from Lago_Event  A left join Lago_Sync_Count B " +
    		                            "ON a.Lago_Id = b.Lago_Id and a.Id = b.Lago_Event_Id and a.Party_Group_Id = b.Party_Group_Id " +
                                        "and b.Party_Id = ? where A.Id = ?",
    		                            new String[] { String.valueOf(partyId), String.valueOf(lagoEventId) });
      if (localCursor.moveToFirst())
        localLagoEvent = cursorToLagoEvent(localCursor);
      if (localLagoEvent == null){
    	localLagoEvent = new LagoEvent();
       }
    }catch (Exception localException){
       AppLogger.error(TAG, localException.toString());
    }finally{
      if (localCursor != null){
        localCursor.close();
      }
    }
    return localLagoEvent;
  }

  /**
   * Returns the appellation that partyId uses for memberId in family familyId, from
   * My_Family_Member. Returns "" when no row matches or the query fails. Callers treat "" as no
   * appellation; getLagoForMember, for example, then keeps the Person name.
   */
  public final String getAppellation(long partyId, long memberId, long familyId){
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select Appellation from My_Family_Member where Party_Id = ? and  Member_Id = ? and Family_Id = ?", new String[] { String.valueOf(partyId), String.valueOf(memberId), String.valueOf(familyId) });
      if (!localCursor.moveToFirst())
        return "";
      return localCursor.getString(localCursor.getColumnIndex("Appellation"));
    }catch (Exception localException){
      AppLogger.error(TAG, localException.toString());
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return "";
  }

  /**
   * Returns all files of a lago in no set order, with Is_Readed left unset. Query errors reach the
   * caller.
   */
  public final List<LagoPost> listLagoFiles(long lagoId){
    ArrayList<LagoPost> localArrayList = new ArrayList<LagoPost>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select * from Lago_File where Lago_Id = ?", new String[] { String.valueOf(lagoId) });
      while (localCursor.moveToNext())
          localArrayList.add(cursorToLagoFile(localCursor));
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  /**
   * Only marks the current transaction as successful; the commit itself happens in endTransaction.
   * Android expects no further database work between this call and endTransaction.
   */
  public final void commitTransaction(){
     this.db.setTransactionSuccessful();
  }

  /**
   * Removes every confirmation of the event, for all parties.
   */
  public final void deleteStateConfirm(Long lagoEventId){
	this.db.delete("Lago_State_Confirm", "Lago_Event_Id = ?", new String[] { String.valueOf(lagoEventId) });
  }

  /**
   * Returns Is_Readed from the party's status row for this lago and file. Returns 0 when no row
   * exists, the value is NULL, or the query fails.
   */
  public final int getReadStatus(long partyId, long lagoId, long lagoFileId){
    String str;
    Cursor localCursor = null;
    // The interact id is not part of the lookup
    long lagoInteractId = 0L;
    if (lagoInteractId > 0)
      str = "select Is_Readed from Lago_Voice_Read_Status where Party_Id = ?  and Lago_Id = ? and Lago_File_Id = ? and Lago_Interact_Id = ?";
    else
      str = "select Is_Readed from Lago_Voice_Read_Status where Party_Id = ?  and Lago_Id = ? and Lago_File_Id = ?";
    try{
      if (lagoInteractId > 0)
        localCursor = this.dbHelper.query(str, new String[] { String.valueOf(partyId), String.valueOf(lagoId), String.valueOf(lagoFileId), String.valueOf(lagoInteractId) });
      else {
        localCursor = this.dbHelper.query(str, new String[] { String.valueOf(partyId), String.valueOf(lagoId), String.valueOf(lagoFileId) });
      }
      if ((localCursor.moveToFirst()) && (!localCursor.isNull(0)))
        return localCursor.getShort(0);
    }catch (Exception localException){
      AppLogger.error(TAG, localException.toString());
    } finally{
      if (localCursor != null)
        localCursor.close();
    }
    return 0;
  }

  /**
   * Is_Readed comes from the LEFT JOIN with the party's own status row. A file with no such row
   * reads NULL, which getShort returns as 0. Errors are logged, and the rows read so far are
   * returned.
   */
  public final List<LagoPost> listFilesWithReadStatus(long partyId, long interactId){
    ArrayList<LagoPost> localArrayList = new ArrayList<LagoPost>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select lf.*,lvrs.Is_Readed from Lago_File lf " +
    		                            " left join Lago_Voice_Read_Status lvrs on  lf.Id = lvrs.Lago_File_Id and lvrs.Party_Id = ? " +
    		                            "where lf.Lago_Interact_Id = ?",
    		                            new String[] { String.valueOf(partyId), String.valueOf(interactId)});
      while (localCursor.moveToNext()){
          LagoPost localLagoFileBean = cursorToLagoFile(localCursor);
          localLagoFileBean.setIsReaded(localCursor.getShort(localCursor.getColumnIndex("Is_Readed")));
          localArrayList.add(localLagoFileBean);
        }
    }
    catch (Exception localException){
    	AppLogger.error(TAG, localException.toString());
    }
    finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  /**
   * Ends the transaction opened by beginTransaction. It commits if commitTransaction ran since
   * then, and otherwise rolls back every write made in between.
   */
  public final void endTransaction(){
    this.db.endTransaction();
  }
  
  /**
   * Matches Party_Id, the column cursorToLagoEventReminder reads into lagoEventId. Runs through
   * dbHelper.execute rather than through db.
   */
  public final void deleteReminders(long partyId, long lagoId){
	this.dbHelper.execute("delete from Lago_Event_Reminder where Party_Id = ? and Lago_Id = ?", new Object[] { partyId, lagoId });
  }

  /**
   * Returns the newest Last_Updated_Stamp among a lago's events, or null when it has none. Query
   * errors reach the caller.
   */
  public final Long getMaxEventStamp(long lagoId){
    Long localLong = null;
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select max(Last_Updated_Stamp) from Lago_Event  where Lago_Id = ?",
    		                            new String[] { String.valueOf(lagoId)});
      if ((localCursor.moveToFirst()) && (!localCursor.isNull(0)))
        localLong = Long.valueOf(localCursor.getLong(0));
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localLong;
  }

  /**
   * Lists a lago's achievement reports with the Person name and the viewer's appellation for each
   * report's party. partyId and partyGroupId are used only for the appellation. Errors are logged,
   * and the rows read so far are returned.
   */
  public final List<Attachment> listAchievementReports(long lagoId, long partyId, long partyGroupId){
    ArrayList<Attachment> localArrayList = new ArrayList<Attachment>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select lar.*,  p.Name AS Party_Name  from Lago_Achievement_Report lar " +
    		                            "left join Person p on lar.Party_Id = p.Party_Id " +
    		                            "where lar.Lago_Id = ?",
    		                            new String[] {String.valueOf(lagoId)});
      while (localCursor.moveToNext()){
          Attachment localAchievementReport = new Attachment();
          localAchievementReport.setId(Long.valueOf(localCursor.getLong(localCursor.getColumnIndex("Id"))));
          
          int i = localCursor.getColumnIndex("Lago_Id");
          if (!localCursor.isNull(i))
        	  localAchievementReport.setLagoId(Long.valueOf(localCursor.getLong(i)));
          
          int j = localCursor.getColumnIndex("Party_Id");
          if (!localCursor.isNull(j))
        	  localAchievementReport.setPartyId(Long.valueOf(localCursor.getLong(j)));

          int k = localCursor.getColumnIndex("Party_Group_Id");
          if (!localCursor.isNull(k))
        	  localAchievementReport.setPartyGroupId(Long.valueOf(localCursor.getLong(k)));
          
          int m = localCursor.getColumnIndex("Data_Type");
          if (!localCursor.isNull(m))
        	  localAchievementReport.setDataType(localCursor.getString(m));
          
          int n = localCursor.getColumnIndex("All_Exec_Count");
          if (!localCursor.isNull(n))
        	  localAchievementReport.setAllExecCount(localCursor.getInt(n));
          
          int i1 = localCursor.getColumnIndex("Achievement_Count");
          if (!localCursor.isNull(i1))
        	  localAchievementReport.setAchievementCount(localCursor.getInt(i1));
          
          int i2 = localCursor.getColumnIndex("Max_Continuous_Count");
          if (!localCursor.isNull(i2))
        	  localAchievementReport.setMaxContinuousCount(localCursor.getInt(i2));
          
          int i3 = localCursor.getColumnIndex("Is_Active");
          if (!localCursor.isNull(i3))
        	  localAchievementReport.setIsActive(localCursor.getShort(i3));
          
          int i4 = localCursor.getColumnIndex("Created_Stamp");
          if (!localCursor.isNull(i4))
        	  localAchievementReport.setCreatedStamp(Long.valueOf(localCursor.getLong(i4)));
          
          int i5 = localCursor.getColumnIndex("Last_Updated_Stamp");
          if (!localCursor.isNull(i5))
        	  localAchievementReport.setLastUpdatedStamp(Long.valueOf(localCursor.getLong(i5)));
          
          String appellation = getAppellation(partyId, localAchievementReport.getPartyId().longValue(), partyGroupId);
          String partyName = localCursor.getString(localCursor.getColumnIndex("Party_Name"));
          localAchievementReport.setPartyName(partyName);
          localAchievementReport.setAppellation(appellation);
          localArrayList.add(localAchievementReport);
        }
    }catch (Exception localException){
    	 AppLogger.error(TAG, localException.toString());
    }
    finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  /**
   * Empties Lago_Event_Reminder for every party and lago.
   */
  public final void deleteAllReminders(){
    this.dbHelper.execSql("delete from Lago_Event_Reminder");
  }

  /**
   * Moves every file row from oldInteractId to newInteractId. It pairs with updateInteractSuccess:
   * when an interact's id changes there, its files keep the old id until this runs.
   */
  public final void updateFilesInteractId(long oldInteractId, long newInteractId){
    if ((this.db == null) || (!this.db.isOpen()))
      this.db = this.dbHelper.getWritableDatabase();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Lago_Interact_Id", Long.valueOf(newInteractId));
    this.db.update("Lago_File", localContentValues, "Lago_Interact_Id = ?", new String[] { String.valueOf(oldInteractId) });
  }

  /**
   * Returns one below the smallest Lago_Interact id when that id is negative, and -1 otherwise;
   * unlike nextFileId, it reads a long. For example, a minimum of -3 gives -4, while a minimum of
   * 12 or an empty table gives -1. Errors are logged and -1 is returned.
   */
  public final long nextInteractId(){
    long result = -1L;
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select min(Id) from Lago_Interact", null);
      if (localCursor.moveToFirst()){
        long minId = localCursor.getLong(localCursor.getColumnIndex("min(Id)"));
        if (minId < 0L)
          result = minId - 1L;
      }
    }catch (Exception localException){
      AppLogger.error(TAG, localException.toString());
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return result;
  }

  /**
   * Returns the oldest Last_Updated_Stamp among a lago's events, or null when it has none. Query
   * errors reach the caller.
   */
  public final Long getMinEventStamp(long lagoId){
    Long localLong = null;
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select min(Last_Updated_Stamp) from Lago_Event  where Lago_Id = ?",
    		                            new String[] { String.valueOf(lagoId)});
      if ((localCursor.moveToFirst()) && (!localCursor.isNull(0)))
        localLong = Long.valueOf(localCursor.getLong(0));
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localLong;
  }

  /**
   * Renames an interact from oldId to newId and sets Publish_Status to ResultCode.SUCCESS.value in
   * a single update. Files still point at oldId until updateFilesInteractId moves them.
   */
  public final void updateInteractSuccess(long oldId, long newId){
    if (db==null || !db.isOpen())
        db = dbHelper.getWritableDatabase();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("Id", Long.valueOf(newId));
    localContentValues.put("Publish_Status", Short.valueOf(ResultCode.SUCCESS.value));
    db.update("Lago_Interact", localContentValues, "Id = ?", new String[] { String.valueOf(oldId) });
  }

  /**
   * Lists an event's state confirmations within a group, with the Person name and the viewer's
   * appellation for each confirming party. Errors are logged, and the rows read so far are
   * returned.
   */
  public final List<LagoPart> listStateConfirms(long partyId, long lagoEventId, long partyGroupId){
    ArrayList<LagoPart> localArrayList = new ArrayList<LagoPart>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select lsc.*,p.Name AS Party_Name from Lago_State_Confirm lsc " +
    		                            " left join Person p on lsc.Party_Id = p.Party_Id " +
    		                            "where  lsc.Party_Group_Id = ? and lsc.Lago_Event_Id = ? ",  
	                                    new String[] { String.valueOf(partyGroupId), String.valueOf(lagoEventId)});
      while (localCursor.moveToNext()){
          LagoPart localStateConfirm = new LagoPart();
          localStateConfirm.setId(localCursor.getLong(localCursor.getColumnIndex("Id")));
          int i = localCursor.getColumnIndex("Lago_Event_Id");
          if (!localCursor.isNull(i))
        	  localStateConfirm.setLagoEventId(localCursor.getLong(i));
          
          int j = localCursor.getColumnIndex("Party_Id");
          if (!localCursor.isNull(j))
        	  localStateConfirm.setPartyId(localCursor.getLong(j));
          
          int k = localCursor.getColumnIndex("Party_Group_Id");
          if (!localCursor.isNull(k))
        	  localStateConfirm.setPartyGroupId(localCursor.getLong(k));
          
          int m = localCursor.getColumnIndex("Lago_State");
          if (!localCursor.isNull(m))
        	  localStateConfirm.setLagoState(localCursor.getString(m));
          
          int n = localCursor.getColumnIndex("Confirm_State");
          if (!localCursor.isNull(n))
        	  localStateConfirm.setConfirmState(localCursor.getString(n));
          
          int i1 = localCursor.getColumnIndex("Is_Active");
          if (!localCursor.isNull(i1))
        	  localStateConfirm.setIsActive(localCursor.getShort(i1));
          
          int i2 = localCursor.getColumnIndex("Created_Stamp");
          if (!localCursor.isNull(i2))
        	  localStateConfirm.setCreatedStamp(Long.valueOf(localCursor.getLong(i2)));
          
          int i3 = localCursor.getColumnIndex("Last_Updated_Stamp");
          if (!localCursor.isNull(i3))
        	  localStateConfirm.setLastUpdatedStamp(Long.valueOf(localCursor.getLong(i3)));
          
          String appellation = getAppellation(partyId, localStateConfirm.getPartyId(), partyGroupId);
          String partyName = localCursor.getString(localCursor.getColumnIndex("Party_Name"));
          localStateConfirm.setPartyName(partyName);
          localStateConfirm.setAppellation(appellation);
          localArrayList.add(localStateConfirm);
        }
    }catch (Exception localException){
      AppLogger.error(TAG, localException.toString());
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  /**
   * Returns the My_Lago_Template rows with Party_Id -1 whose Source_Data_Id is in the fixed list
   * inside the query, highest Id first. Nothing is bound. Errors are logged, and the rows read so
   * far are returned.
   */
  public final List<MyLagoTemplate> listTemplates(){
    ArrayList<MyLagoTemplate> localTemplates = new ArrayList<MyLagoTemplate>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.rawQuery("select * from My_Lago_Template where Source_Data_Id in (521,522,523,524,525,509,510) and Party_Id = -1 order by Id desc ");
      while (localCursor.moveToNext()){
          MyLagoTemplate localTemplate = new MyLagoTemplate();
          localTemplate.setId(localCursor.getLong(localCursor.getColumnIndex("Id")));
          int i = localCursor.getColumnIndex("Party_Id");
          if (!localCursor.isNull(i))
        	  localTemplate.setPartyId(localCursor.getLong(i));
          
          int j = localCursor.getColumnIndex("My_Lago_Box_Id");
          if (!localCursor.isNull(j))
        	  localTemplate.setMyLagoBoxId(localCursor.getLong(j));
          
          int k = localCursor.getColumnIndex("Source_Data_Id");
          if (!localCursor.isNull(k))
        	  localTemplate.setSourceDataId(localCursor.getLong(k));
          
          int m = localCursor.getColumnIndex("Source_Type");
          if (!localCursor.isNull(m))
        	  localTemplate.setSourceType(localCursor.getString(m));
          
          int n = localCursor.getColumnIndex("Lago_Subject");
          if (!localCursor.isNull(n))
        	  localTemplate.setLagoSubject(localCursor.getString(n));
          
          int i1 = localCursor.getColumnIndex("Lago_Content");
          if (!localCursor.isNull(i1))
        	  localTemplate.setLagoContent(localCursor.getString(i1));
          
          int i2 = localCursor.getColumnIndex("Event_Type");
          if (!localCursor.isNull(i2))
        	  localTemplate.setEventType(localCursor.getString(i2));
          
          int i3 = localCursor.getColumnIndex("Event_Exec_Count");
          if (!localCursor.isNull(i3))
        	  localTemplate.setEventExecCount(localCursor.getInt(i3));
          
          int i4 = localCursor.getColumnIndex("Created_Stamp");
          if (!localCursor.isNull(i4))
        	  localTemplate.setCreatedStamp(Long.valueOf(localCursor.getLong(i4)));
          
          int i5 = localCursor.getColumnIndex("Last_Updated_Stamp");
          if (!localCursor.isNull(i5))
        	  localTemplate.setLastUpdatedStamp(Long.valueOf(localCursor.getLong(i5)));
          localTemplates.add(localTemplate);
        }
    }
    catch (Exception localException) {
        AppLogger.error(TAG, localException.toString());
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localTemplates;
  }

  /**
   * Returns the ids of lagos where the party has a participant row in the group. A lago appears
   * once per matching row, and errors leave the list as read so far.
   */
  public final List<Long> listLagoIdsByParticipant(long partyGroupId, long partyId){
    ArrayList<Long> ids = new ArrayList<Long>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select Lago_Id from Lago_Participant where Party_Group_Id = ? and Party_Id = ?",
    		                            new String[] { String.valueOf(partyGroupId), String.valueOf(partyId)});
      while (localCursor.moveToNext())
          ids.add(Long.valueOf(localCursor.getLong(localCursor.getColumnIndex("Lago_Id"))));
    }catch (Exception localException){
        AppLogger.error(TAG, localException.toString());
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return ids;
  }

  /**
   * Deletes an event's interacts but not their files; deleteFilesByInteract removes those by
   * interact id. db is reopened first when it is null or closed.
   */
  public final void deleteInteractsByEvent(long eventId){
    if ((this.db == null) || (!this.db.isOpen()))
       this.db = this.dbHelper.getWritableDatabase();
    this.db.delete("Lago_Interact", "Lago_Event_Id = ?", new String[] { String.valueOf(eventId) });
  }

  /**
   * Lists every reminder whose Party_Id matches, across all lagos and groups, each with the
   * Family_Name taken from the LEFT JOIN on Party_Group_Id.
   */
  public final List<LagoMember> listRemindersByParty(long partyId){
    ArrayList<LagoMember> localReminders = new ArrayList<LagoMember>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select ler.*,f.Name as Family_Name from Lago_Event_Reminder ler" +
    		                            "\tleft join Family f on ler.Party_Group_Id = f.Id " +
    		                            "where ler.Party_Id = ?",
    		                            new String[] { String.valueOf(partyId)});
      while (localCursor.moveToNext()){
          LagoMember localReminder = cursorToLagoEventReminder(localCursor);
          String familyName = localCursor.getString(localCursor.getColumnIndex("Family_Name"));
          localReminder.setFamilyName(familyName);
          localReminders.add(localReminder);
        }
    }catch (Exception localException){
        AppLogger.error(TAG, localException.toString());
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localReminders;
  }

  /**
   * Returns the Lago_State of the lago's event with the highest Order_Number, or "" when the lago
   * has no events or the query fails.
   */
  public final String getLagoState(long lagoId){
    String str = "";
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select Lago_State from Lago_Event where Lago_Id = ? order by Order_Number desc",
    		                             new String[] { String.valueOf(lagoId)});
      if (localCursor.moveToFirst())
        str = localCursor.getString(localCursor.getColumnIndex("Lago_State"));
    }catch (Exception localException){
        AppLogger.error(TAG, localException.toString());
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return str;
  }

  /**
   * Deletes every file attached to one interact. db is reopened first when it is null or closed.
   */
  public final void deleteFilesByInteract(long interactId){
    if ((this.db == null) || (!this.db.isOpen()))
      this.db = this.dbHelper.getWritableDatabase();
    this.db.delete("Lago_File", "Lago_Interact_Id = ?", new String[] { String.valueOf(interactId) });
  }

  /**
   * Works like getMaxInteractStamp but returns 0 instead of null when the event has no interacts
   * or the query fails. The id is inlined, and errors are logged.
   */
  public final long getMaxInteractStampByEvent(long lagoEventId){
    Cursor localCursor = null;
    try{
      String str = "select max(Last_Updated_Stamp) from Lago_Interact where Lago_Event_Id = '" + lagoEventId + "'";
      localCursor = this.dbHelper.rawQuery(str);
      if ((localCursor.moveToFirst()) && (!localCursor.isNull(0))){
        long l = localCursor.getLong(0);
        return l;
      }
    }catch (Exception localException){
      AppLogger.error(TAG, localException.toString());
    }
    finally{
      if (localCursor != null)
        localCursor.close();
    }
    return 0L;
  }

  /**
   * Deletes one interact row by id. Its files stay until deleteFilesByInteract runs.
   */
  public final void deleteInteract(long interactId){
    if ((this.db == null) || (!this.db.isOpen()))
      this.db = this.dbHelper.getWritableDatabase();
    this.db.delete("Lago_Interact", "Id = ?", new String[] { String.valueOf(interactId) });
  }

  /**
   * Lists all reminders of a lago for every party, without the Family join, so familyName is not
   * set here. Errors are logged, and the rows read so far are returned.
   */
  public final List<LagoMember> listRemindersByLago(long lagoId){
    ArrayList<LagoMember> localReminders = new ArrayList<LagoMember>();
    Cursor localCursor = null;
    try{
      localCursor = this.dbHelper.query("select * from Lago_Event_Reminder where Lago_Id = ?",
    		                            new String[] { String.valueOf(lagoId)});
      while (localCursor.moveToNext()){
          LagoMember localReminder = cursorToLagoEventReminder(localCursor);
          localReminders.add(localReminder);
        }
    }catch (Exception localException){
        AppLogger.error(TAG, localException.toString());
    }finally{
      if (localCursor != null)
        localCursor.close();
    }
    return localReminders;
  }
}
