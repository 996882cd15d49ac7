/*
 * Reads and writes the SQLite tables that hold a user's family data: My_Family, My_Family_Member,
 * Family, Family_Member and Family_Member_Invited, with Person and Relationship joined in for
 * display names. Each save method is an upsert: it first updates the row whose Id matches the bean
 * and inserts only when no row was changed. Writes, deletes and the negative local-id queries use
 * the database handle opened in the constructor, while most reads go through dbHelper's query
 * helpers and copy cursor columns into beans. Callers that need several writes to commit together
 * wrap them in beginTransaction, setTransactionSuccessful and endTransaction, all on that same
 * handle.
 */
package com.ralvano.lago.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.lago.app.bean.Family;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.Record;
import com.ralvano.lago.app.bean.Reminder;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds one writable handle taken at construction. Every read closes its cursor in a
 * finally block, but only some methods catch and log exceptions; the others let them reach the
 * caller.
 */
public class FamilyDao {
	/**
	 * Log tag passed to every AppLogger.error call in the catch blocks below.
	 */
	private static final String tag = FamilyDao.class.getSimpleName();
	private DatabaseHelper dbHelper;
	/**
	 * Shared by the upserts, the deletes, the transaction methods and the local-id queries, so a
	 * transaction begun on it covers all of those writes.
	 */
	private SQLiteDatabase		database;

	public FamilyDao(Context con) {
		dbHelper = DatabaseHelper.getInstance(con);
		// getWritableDatabase is called here, so constructing the DAO already opens the database
		// and fails if it cannot be opened for writing.
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Must be matched by endTransaction. Changes made in between are committed only if
	 * setTransactionSuccessful was called first; otherwise endTransaction rolls them back.
	 */
	public final void beginTransaction(){
		database.beginTransaction();
	}
	
	/**
	 * Marks the open transaction for commit at endTransaction; calling it with no transaction
	 * begun throws.
	 */
	public final void setTransactionSuccessful(){
		database.setTransactionSuccessful();
	}
	
	/**
	 * Commits if the transaction was marked successful and rolls back otherwise. Placing this call
	 * in a finally block ensures a failing save still ends the transaction.
	 */
	public final void endTransaction(){
		database.endTransaction();
	}
	
	/**
	 * Upserts into My_Family keyed by getId(); a null bean is ignored. The bean's template id is
	 * stored in the Party_Id column, which getMyFamily reads back into setTemplateId.
	 */
	public final void saveMyFamily(Family myFamily){
		if(myFamily != null){
			long familyId = myFamily.getId();
			
			ContentValues values = new ContentValues();
			values.put("Party_Id", myFamily.getTemplateId());
			values.put("Family_Id", myFamily.getFamilyId());
			values.put("Created_Stamp", myFamily.getCreatedStamp());
			values.put("Has_Unsync_Interact", myFamily.getHasUnsyncInteract());
			values.put("Last_Updated_Stamp", myFamily.getLastUpdatedStamp());
			values.put("Icon_Local_Filename", myFamily.getIconLocalFilename());
			
			// update returns the number of changed rows, and zero means no row has this Id yet, so
			// the row is inserted. Example: an Id of -2 from nextLocalMyFamilyId has no row on the
			// first save, so update returns 0 and the insert creates it; a second save of the same
			// bean then updates that row.
			int success = database.update("My_Family", values, "Id = ?", new String[]{String.valueOf(familyId)});
			if(success <=0){
				// Id is added only on the insert path, so an update never rewrites the key. The
				// same values object is reused with all other columns already set.
				values.put("Id", familyId);
				database.insert("My_Family", null, values);
			}
		}
	}
	
	/**
	 * Upserts into My_Family_Member, not Family_Member, from a Reminder bean keyed by its Id; null
	 * is ignored.
	 */
	public final void saveMyFamilyMember(Reminder reminder){
		if(reminder != null){
			long id = reminder.getId();
			
			ContentValues values = new ContentValues();
			// Unlike saveMyFamily, Id is put into the values before both paths, so the update
			// writes the same Id back onto the matched row.
			values.put("Id", reminder.getId());
			values.put("Party_Id", reminder.getPartyId());
			values.put("Family_Id", reminder.getFamilyId());
			values.put("Member_Id", reminder.getMemberId());
			values.put("Appellation", reminder.getAppellation());
			values.put("Is_Active", reminder.getIsActive());
			values.put("Created_Stamp", reminder.getCreatedStamp());
			values.put("Last_Updated_Stamp", reminder.getLastUpdatedStamp());
			
			int success = database.update("My_Family_Member", values, "Id = ?", new String[]{String.valueOf(id)});
			if(success <=0){
				database.insert("My_Family_Member", null, values);
			}
		}
	}
	
	/**
	 * Upserts a FamilyInfo2 into Family keyed by getId(), writing each column that getFamily and
	 * getFamilies read back; null is ignored.
	 */
	public final void saveFamily(FamilyInfo2 family){
		if(family != null){
			
			ContentValues values = new ContentValues();
			values.put("Id", family.getId());
			values.put("Family_Template_Id", family.getFamilyTemplateId());
			values.put("Family_Template_Code", family.getFamilyTemplateCode());
			values.put("Family_No", family.getFamilyNo());
			values.put("Is_Default_Family_No", family.getIsDefaultFamilyNo());
			values.put("Face_Picture_URL", family.getFacePictureUrl());
			values.put("Face_Pic_Local_Filename0", family.getFacePicLocalFilename0());
			values.put("Face_Pic_Local_Filename1", family.getFacePicLocalFilename1());
			values.put("Name", family.getName());
			values.put("City_Id", family.getCityId());
			values.put("City_Description", family.getCityDescription());
			values.put("Created_Time", family.getCreatedTime());
			values.put("Creator_Party_Id", family.getCreatorPartyId());
			values.put("Description", family.getDescription());
			values.put("Member_Count", family.getMemberCount());
			values.put("Invited_Count", family.getInvitedCount());
			values.put("Created_Stamp", family.getCreatedStamp());
			values.put("Last_Updated_Stamp", family.getLastUpdatedStamp());
			
			// Zero changed rows means no Family row has this Id, so the same values, Id included,
			// are inserted.
			int success = database.update("Family", values, "Id = ?", new String[]{String.valueOf(family.getId())});
			if(success <=0){
				database.insert("Family", null, values);
			}
		}
	}
	
	/**
	 * Upserts a FamilyMember into Family_Member keyed by getId(). Display fields that
	 * getFamilyMembers fills from joins, such as party name or appellation, are not columns of
	 * this table and are not written.
	 */
	public final void saveFamilyMember(FamilyMember familyMember){
		if(familyMember!=null){
			ContentValues values = new ContentValues();
			values.put("Party_Id", familyMember.getPartyId());
			values.put("Creator_Party_Id", familyMember.getCreatorPartyId());
			values.put("Family_Mem_Temp_Id", familyMember.getFamilyMemTempId());
			values.put("Family_Id", familyMember.getFamilyId());
			values.put("Relationship_Id", familyMember.getRelationshipId());
			values.put("Relationship_Code", familyMember.getRelationshipCode());
			values.put("Other_Relationship", familyMember.getOtherRelationship());
			values.put("Status", familyMember.getStatus());
			values.put("Is_Admin", familyMember.getIsAdmin());
			values.put("Is_Hosting", familyMember.getIsHosting());
			values.put("Is_Active", familyMember.getIsActive());
			values.put("Created_Stamp",familyMember.getCreatedStamp());
			values.put("Last_Updated_Stamp", familyMember.getLastUpdatedStamp());
			
			int success = database.update("Family_Member", values, "Id = ?", new String[]{String.valueOf(familyMember.getId())});
			if(success <= 0){
				// As in saveMyFamily, Id joins the values only when inserting.
				values.put("Id",familyMember.getId());
				database.insert("Family_Member", null, values);
			}
		}
	}
	
	/**
	 * Upserts a Record into Family_Member_Invited keyed by getId(). Creator_Name and
	 * Relationship_Name, which getInvitedMembers fills from joins, are not stored.
	 */
	public final void saveFamilyMemberInvited(Record record){
		if(record!=null){
			ContentValues values = new ContentValues();
			
			
			values.put("Family_Id", record.getFamilyId() );
			values.put("Party_Id", record.getPartyId());
			values.put("Family_Mem_Temp_Id", record.getFamilyMemTempId() );
			values.put("Relationship_Id", record.getRelationshipId() );
			values.put("Relationship_Code", record.getRelationshipCode() );
			values.put("Creator_Party_Id", record.getCreatorPartyId() );
			values.put("Account_Type", record.getAccountType());
			values.put("Account_No", record.getAccountNo());
			values.put("Zone_Id",  record.getZoneId());
			values.put("Name", record.getName() );
			values.put("Has_Created_Task", record.getHasCreatedTask());
			values.put("Is_Active", record.getIsActive());
			values.put("Created_Stamp", record.getCreatedStamp());
			values.put("Last_Updated_Stamp", record.getLastUpdatedStamp());
			
			// When no row has this Id, the row is inserted with the Id added below.
			int success = database.update("Family_Member_Invited", values, "Id = ?", new String[]{String.valueOf(record.getId())});
			if(success <= 0){
				values.put("Id", record.getId());
				database.insert("Family_Member_Invited", null, values);
			}
		}
	}
	
	
	/**
	 * Uses the first My_Family row for the party and family. With no match it returns a fresh
	 * Family holding bean defaults rather than null, so callers must inspect fields instead of
	 * testing for null.
	 */
	public final Family getMyFamily(long f_Party_Id , long f_Family_Id){
		Family familyInfo = new Family();
		Cursor cursor = null;
		try{
			cursor = dbHelper.query("select * from My_Family  where Party_Id = ? and Family_Id = ?",new String[]{String.valueOf(f_Party_Id),String.valueOf(f_Family_Id)});
			
			if (cursor.moveToFirst()) {
				
				// Indexes are looked up once by name, so the reads below do not depend on the
				// column order of select *.
				int ID_COLUMN_INDEX= cursor.getColumnIndex("Id");
				int PARTY_ID_COLUMN_INDEX = cursor.getColumnIndex("Party_Id");
				int FAMILY_ID_COLUMN_INDEX = cursor.getColumnIndex("Family_Id");
				int ISDEFAULT_COLUMN_INDEX = cursor.getColumnIndex("Is_Default");
				int ISACTIVE_COLUMN_INDEX = cursor.getColumnIndex("Is_Active");
				int HAS_UNSYNC_INTERACT_COLUMN_INDEX = cursor.getColumnIndex("Has_Unsync_Interact");
				int CREATE_STAMP_COLUMN_INDEX = cursor.getColumnIndex("Created_Stamp");
				int LAST_UPDATE_STAMP_COLUMN_INDEX = cursor.getColumnIndex("Last_Updated_Stamp");
				
				// Each setter runs only for a non-NULL column, so a NULL leaves the bean's default
				// in place.
				if(!cursor.isNull(ID_COLUMN_INDEX))
					familyInfo.setId(cursor.getLong(ID_COLUMN_INDEX));
				
				// Party_Id goes into templateId, mirroring saveMyFamily, which writes
				// getTemplateId into Party_Id.
				if(!cursor.isNull(PARTY_ID_COLUMN_INDEX))
					familyInfo.setTemplateId(cursor.getLong(PARTY_ID_COLUMN_INDEX));
				
				if(!cursor.isNull(FAMILY_ID_COLUMN_INDEX))
					familyInfo.setFamilyId(cursor.getLong(FAMILY_ID_COLUMN_INDEX));
				
				// Is_Default and Is_Active are read here but saveMyFamily does not write them, so
				// their values come from whatever else fills My_Family.
				if(!cursor.isNull(ISDEFAULT_COLUMN_INDEX))
					familyInfo.setIsDefault(cursor.getShort(ISDEFAULT_COLUMN_INDEX));
				
				if(!cursor.isNull(ISACTIVE_COLUMN_INDEX))
					familyInfo.setIsActive(cursor.getShort(ISACTIVE_COLUMN_INDEX));
				
				// Has_Unsync_Interact is read as a string, as it is in getFamilies.
				if(!cursor.isNull(HAS_UNSYNC_INTERACT_COLUMN_INDEX))
					familyInfo.setHasUnsyncInteract(cursor.getString(HAS_UNSYNC_INTERACT_COLUMN_INDEX));
				
				if(!cursor.isNull(CREATE_STAMP_COLUMN_INDEX))
					familyInfo.setCreatedStamp(cursor.getLong(CREATE_STAMP_COLUMN_INDEX));
				
				if(!cursor.isNull(LAST_UPDATE_STAMP_COLUMN_INDEX))
					familyInfo.setLastUpdatedStamp(cursor.getLong(LAST_UPDATE_STAMP_COLUMN_INDEX));
			}
		} finally{
			// The cursor is closed even when the query or a read throws; exceptions are not caught
			// and reach the caller.
			if (cursor != null) {
				cursor.close();
			}	
		}
		return familyInfo;
	}
	
	/**
	 * Returns one entry per My_Family row of the party, each joined to its Family row. An empty
	 * list means the party has no My_Family rows.
	 */
	public final List<FamilyInfo2> getFamilies(long partyId){
		List<FamilyInfo2> familyList = new ArrayList<FamilyInfo2>();
		// f.* supplies Id and every Family column, and only Has_Unsync_Interact comes from
		// My_Family, so names like Id and Created_Stamp resolve to Family values. Because of the
		// left join, a My_Family row whose Family_Id has no Family row still appears, with every f
		// column NULL.
		String sql = "select f.*,"
				+ "m.Has_Unsync_Interact from My_Family m "
				+ " left join Family f on m.Family_Id = f.Id "
				+ " where m.Party_Id = ?";
		Cursor cursor = null;
		
		try{
			cursor = dbHelper.query(sql,new String[]{String.valueOf(partyId)});
			// Unlike getMyFamily, columns are read without isNull checks, so a NULL becomes
			// whatever the cursor returns for NULL under getLong, getShort or getString.
			while(cursor.moveToNext()){
				FamilyInfo2 familyInfo = new FamilyInfo2();
				familyInfo.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				familyInfo.setFamilyTemplateId(cursor.getLong(cursor.getColumnIndex("Family_Template_Id")));
				familyInfo.setFamilyTemplateCode(cursor.getString(cursor.getColumnIndex("Family_Template_Code")));
				familyInfo.setFamilyNo(cursor.getString(cursor.getColumnIndex("Family_No")));
				familyInfo.setIsDefaultFamilyNo(cursor.getShort(cursor.getColumnIndex("Is_Default_Family_No")));
				familyInfo.setFacePictureUrl(cursor.getString(cursor.getColumnIndex("Face_Picture_URL")));
				familyInfo.setFacePicLocalFilename0(cursor.getString(cursor.getColumnIndex("Face_Pic_Local_Filename0")));
				familyInfo.setFacePicLocalFilename1(cursor.getString(cursor.getColumnIndex("Face_Pic_Local_Filename1")));
				familyInfo.setName(cursor.getString(cursor.getColumnIndex("Name")));
				familyInfo.setCityId(cursor.getLong(cursor.getColumnIndex("City_Id")));
				familyInfo.setCityDescription(cursor.getString(cursor.getColumnIndex("City_Description")));
				familyInfo.setCreatedTime(cursor.getLong(cursor.getColumnIndex("Created_Time")));
				familyInfo.setCreatorPartyId(cursor.getLong(cursor.getColumnIndex("Creator_Party_Id")));
				familyInfo.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
				familyInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("Member_Count")));
				familyInfo.setInvitedCount(cursor.getInt(cursor.getColumnIndex("Invited_Count")));
				familyInfo.setCreatedStamp(cursor.getLong(cursor.getColumnIndex("Created_Stamp")));
				familyInfo.setLastUpdatedStamp(cursor.getLong(cursor.getColumnIndex("Last_Updated_Stamp")));
				familyInfo.setHasUnsyncInteract(cursor.getString(cursor.getColumnIndex("Has_Unsync_Interact")));
				
				familyList.add(familyInfo);
			}
		} finally{
			// There is no catch block, so query errors reach the caller after the cursor is
			// closed.
			if (cursor != null) {
				cursor.close();
			}
		}
		return familyList;
	}
	
	/**
	 * count(*) always yields exactly one row, so a party with no families gives 0 rather than the
	 * default.
	 */
	public final long countMyFamilies(long partyid){
		long count = 0;
		Cursor cursor = null;
		try{
			cursor = dbHelper.query("select count(*) from My_Family where Party_Id = ?", new String[]{String.valueOf(partyid)});
			if(cursor.moveToFirst()){
				// The count is read with getInt and widened to long on assignment.
				count = cursor.getInt(0);
			}
		}catch(Exception e){
			// Any failure is logged and returns 0, which callers cannot tell apart from a party
			// with no families.
			AppLogger.error(tag, e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * Returns the first Family_Member row for the party in the family, or an empty FamilyMember
	 * when there is none. Exceptions reach the caller after the cursor is closed.
	 */
	public final FamilyMember getFamilyMember(long f_Party_Id , long f_Family_Id){
		FamilyMember familyMember = new FamilyMember();
		Cursor cursor = null;
		try{
			
			cursor = dbHelper.query("select * from Family_Member  where Party_Id = ? and Family_Id = ?",new String[]{String.valueOf(f_Party_Id),String.valueOf(f_Family_Id)});
			
			if (cursor.moveToFirst()) {
				// Id is read unconditionally. Each other column is copied only when non-NULL, so a
				// NULL keeps the bean's default.
				familyMember.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				int PARTY_ID_COLUMN_INDEX = cursor.getColumnIndex("Party_Id");
				if(!cursor.isNull(PARTY_ID_COLUMN_INDEX)){
					familyMember.setPartyId(cursor.getLong(PARTY_ID_COLUMN_INDEX));
				}
				int CREATOR_PARTY_ID_COLUMN_INDEX = cursor.getColumnIndex("Creator_Party_Id");
				if(!cursor.isNull(CREATOR_PARTY_ID_COLUMN_INDEX)){
					familyMember.setCreatorPartyId(cursor.getLong(CREATOR_PARTY_ID_COLUMN_INDEX));
				}
				int FAMILY_MEM_TEMP_ID_COLUMN_INDEX = cursor.getColumnIndex("Family_Mem_Temp_Id");
				if(!cursor.isNull(FAMILY_MEM_TEMP_ID_COLUMN_INDEX)){
					familyMember.setFamilyMemTempId(cursor.getLong(FAMILY_MEM_TEMP_ID_COLUMN_INDEX));
				}
				int FAMILY_ID_COLUMN_INDEX = cursor.getColumnIndex("Family_Id");
				if(!cursor.isNull(FAMILY_ID_COLUMN_INDEX)){
					familyMember.setFamilyId(cursor.getLong(FAMILY_ID_COLUMN_INDEX));
				}
				int RELATIONSHIP_ID_COLUMN_INDEX = cursor.getColumnIndex("Relationship_Id");
				if(!cursor.isNull(RELATIONSHIP_ID_COLUMN_INDEX)){
					familyMember.setRelationshipId(cursor.getLong(RELATIONSHIP_ID_COLUMN_INDEX));
				}
				int RELATIONSHIP_CODE_COLUMN_INDEX = cursor.getColumnIndex("Relationship_Code");
				if(!cursor.isNull(RELATIONSHIP_CODE_COLUMN_INDEX)){
					familyMember.setRelationshipCode(cursor.getString(RELATIONSHIP_CODE_COLUMN_INDEX));
				}
				int OTHER_RELATIONSHIP_COLUMN_INDEX = cursor.getColumnIndex("Other_Relationship");
				if(!cursor.isNull(OTHER_RELATIONSHIP_COLUMN_INDEX)){
					familyMember.setOtherRelationship(cursor.getString(OTHER_RELATIONSHIP_COLUMN_INDEX));
				}
				int STATUS_COLUMN_INDEX = cursor.getColumnIndex("Status");
				if(!cursor.isNull(STATUS_COLUMN_INDEX)){
					familyMember.setStatus(cursor.getString(STATUS_COLUMN_INDEX));
				}
				int IS_ADMIN_COLUMN_INDEX = cursor.getColumnIndex("Is_Admin");
				if(!cursor.isNull(IS_ADMIN_COLUMN_INDEX)){
					familyMember.setIsAdmin(cursor.getShort(IS_ADMIN_COLUMN_INDEX));
				}
				int IS_HOSTING_COLUMN_INDEX = cursor.getColumnIndex("Is_Hosting");
				if(!cursor.isNull(IS_HOSTING_COLUMN_INDEX)){
					familyMember.setIsHosting(cursor.getShort(IS_HOSTING_COLUMN_INDEX));
				}
				int IS_ACTIVE_COLUMN_INDEX = cursor.getColumnIndex("Is_Active");
				if(!cursor.isNull(IS_ACTIVE_COLUMN_INDEX)){
					familyMember.setIsActive(cursor.getShort(IS_ACTIVE_COLUMN_INDEX));
				}
				int CREATED_STAMP_COLUMN_INDEX = cursor.getColumnIndex("Created_Stamp");
				if(!cursor.isNull(CREATED_STAMP_COLUMN_INDEX)){
					familyMember.setCreatedStamp(cursor.getLong(CREATED_STAMP_COLUMN_INDEX));
				}
				int LAST_UPDATED_STAMP_COLUMN_INDEX = cursor.getColumnIndex("Last_Updated_Stamp");
				if(!cursor.isNull(LAST_UPDATED_STAMP_COLUMN_INDEX)){
					familyMember.setLastUpdatedStamp(cursor.getLong(LAST_UPDATED_STAMP_COLUMN_INDEX));
				}
			}
		} finally{
			if (cursor != null) {
				cursor.close();
			}	
		}
		return familyMember;
	}
	
	

	/**
	 * Returns a negative Id for a My_Family row created locally: one below the smallest negative
	 * Id already stored, so local ids count down and stay apart from positive ones. Example: with
	 * Ids 8, -1 and -4 stored, min over the negatives is -4 and the result is -5.
	 */
	public final long nextLocalMyFamilyId(){
		long id = -1;
		Cursor cursor = null;
		try{
			// An aggregate query returns one row even when no Id is negative; min is then NULL.
			cursor = database.rawQuery("select min(Id) from My_Family where Id < 0", null);

			if(cursor.moveToFirst()){
				long localId = cursor.getLong(0);
				
				// The where clause keeps min at -1 or below whenever a negative Id exists, so the
				// result is min - 1. When no negative Id exists and the cursor reads the NULL as
				// 0, the result is -1, the same as the initial value.
				if(localId <= 0){
					id = localId - 1;
				}
			}
		}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return id;
	}
	
	/**
	 * Applies the same count-down scheme to Family_Member. Example: with Ids 5, -2 and -3 stored,
	 * the next local Id is -4.
	 */
	public final long nextLocalFamilyMemberId(){
		long id = -1;
		Cursor cursor = null;
		try{
			cursor = database.rawQuery("select min(Id) from Family_Member where Id < 0", null);

			if(cursor.moveToFirst()){
				long localId = cursor.getLong(0);
				
				if(localId <= 0){
					id = localId - 1;
				}
			}
		}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return id;
	}
	
	
	
	
	/**
	 * 删除该用户的我的家庭,保留familGroupIds中的家庭
	 * @param partyId
	 * @param familGroupIds
	 */
	public final void deleteMyFamilies(long partyId , List<Long> familGroupIds){
		// The party id is the only bound argument; the family ids to keep are written into the SQL
		// text itself.
		String sql = "delete from My_Family where Party_Id = ? ";

		// With a null or empty list no filter is added, so every My_Family row of the party is
		// deleted.
		if(familGroupIds != null && familGroupIds.size() > 0){
			sql += " and Family_Id Not In (";
			for(int i = 0; i < familGroupIds.size(); i++){
					Long id = familGroupIds.get(i);
					// Each id is followed by a comma except the last. Example: ids [3, 7] produce
					// "delete from My_Family where Party_Id = ?  and Family_Id Not In (3,7 )".
					sql += id + (i < familGroupIds.size()-1 ? "," : "");
			}
			sql += " )";
		}
		
		
		// The single placeholder receives partyId.
		database.execSQL(sql, new String[]{String.valueOf(partyId)});
	}
	
	/**
	 * 删除该用户在某家庭中My_Family_Member的成员
	 *
	 */
	public final void deleteMyFamilyMembers(long partyId, long familyId){
		// Bind order is familyId then partyId, matching the placeholders and reversing the order
		// of the parameters.
		database.execSQL("delete from My_Family_Member where Family_Id = ? and Party_Id = ? ",new String[]{String.valueOf(familyId),String.valueOf(partyId)});
		
	}
	
	
	/**
	 * 通过partyId以及familyId查询家庭成员列表
	 */
	public final List<FamilyMember> getFamilyMembers(long f_Party_Id , long f_Family_Id){
		List<FamilyMember> FamilyMemberList = new ArrayList<FamilyMember>();
		
		// Selects each Family_Member row of the family with the member's and creator's Person
		// names, the Relationship value, and the appellation the viewing party gave that member.
		// Left joins keep members that have no Person, Relationship or My_Family_Member row; those
		// joined columns are NULL and the setters below skip them. Aliases such as Party_Name keep
		// the two Person joins from clashing on Name.
		String sql = "Select  a.Id, "
				+ "a.Party_Id, "
				+ "a.Creator_Party_Id, "
				+ "a.Family_Mem_Temp_Id, "
				+ "a.Family_Id, "
				+ "a.Relationship_Id, "
				+ "a.Relationship_Code, "
				+ "a.Other_Relationship, "
				+ "a.Status, " 
				+ "a.Is_Admin, "
				+ "a.Is_Hosting, "
				+ "a.Is_Active, "
				+ "a.Created_Stamp, "
				+ "a.Last_Updated_Stamp, "
				+ "party.Name AS Party_Name, "
				+ "party.Lago_No As Lago_No, "
				+ "party.Face_Picture_URL As Party_Face_Picture_URL, "
				+ "creatorParty.Name AS Creator_Name, "
				+ "c.Appellation, "
				+ "s.Value AS Relationship_Name "
				+ "from Family_Member a "
				+ " left join Person party on a.Party_Id = party.Party_Id"
				+ " left join Person creatorParty on a.Creator_Party_Id = creatorParty.Party_Id"
				+ " left join My_Family_Member c on a.Party_Id = c.Member_Id and c.Party_Id = ? and c.Family_Id"
				+ " = ? left join "
				+ "Relationship s on a.Relationship_Id = s.Id "
				+" where a.Family_Id = ?";
		Cursor cursor = null;
		try{
			// The three arguments fill the placeholders in order: the viewer's party id and the
			// family id for the My_Family_Member join, then the family id again for the where
			// clause.
			cursor = dbHelper.query(sql, new String[]{String.valueOf(f_Party_Id),String.valueOf(f_Family_Id),String.valueOf(f_Family_Id)});
			while(cursor.moveToNext()){
				FamilyMember familyMember = new FamilyMember();
				
				familyMember.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				int PARTY_ID_COLUMN_INDEX = cursor.getColumnIndex("Party_Id");
				if(!cursor.isNull(PARTY_ID_COLUMN_INDEX)){
					familyMember.setPartyId(cursor.getLong(PARTY_ID_COLUMN_INDEX));
				}
				int CREATOR_PARTY_ID_COLUMN_INDEX = cursor.getColumnIndex("Creator_Party_Id");
				if(!cursor.isNull(CREATOR_PARTY_ID_COLUMN_INDEX)){
					familyMember.setCreatorPartyId(cursor.getLong(CREATOR_PARTY_ID_COLUMN_INDEX));
				}
				int FAMILY_MEM_TEMP_ID_COLUMN_INDEX = cursor.getColumnIndex("Family_Mem_Temp_Id");
				if(!cursor.isNull(FAMILY_MEM_TEMP_ID_COLUMN_INDEX)){
					familyMember.setFamilyMemTempId(cursor.getLong(FAMILY_MEM_TEMP_ID_COLUMN_INDEX));
				}
				int FAMILY_ID_COLUMN_INDEX = cursor.getColumnIndex("Family_Id");
				if(!cursor.isNull(FAMILY_ID_COLUMN_INDEX)){
					familyMember.setFamilyId(cursor.getLong(FAMILY_ID_COLUMN_INDEX));
				}
				int RELATIONSHIP_ID_COLUMN_INDEX = cursor.getColumnIndex("Relationship_Id");
				if(!cursor.isNull(RELATIONSHIP_ID_COLUMN_INDEX)){
					familyMember.setRelationshipId(cursor.getLong(RELATIONSHIP_ID_COLUMN_INDEX));
				}
				int RELATIONSHIP_CODE_COLUMN_INDEX = cursor.getColumnIndex("Relationship_Code");
				if(!cursor.isNull(RELATIONSHIP_CODE_COLUMN_INDEX)){
					familyMember.setRelationshipCode(cursor.getString(RELATIONSHIP_CODE_COLUMN_INDEX));
				}
				int OTHER_RELATIONSHIP_COLUMN_INDEX = cursor.getColumnIndex("Other_Relationship");
				if(!cursor.isNull(OTHER_RELATIONSHIP_COLUMN_INDEX)){
					familyMember.setOtherRelationship(cursor.getString(OTHER_RELATIONSHIP_COLUMN_INDEX));
				}
				int STATUS_COLUMN_INDEX = cursor.getColumnIndex("Status");
				if(!cursor.isNull(STATUS_COLUMN_INDEX)){
					familyMember.setStatus(cursor.getString(STATUS_COLUMN_INDEX));
				}
				int IS_ADMIN_COLUMN_INDEX = cursor.getColumnIndex("Is_Admin");
				if(!cursor.isNull(IS_ADMIN_COLUMN_INDEX)){
					familyMember.setIsAdmin(cursor.getShort(IS_ADMIN_COLUMN_INDEX));
				}
				int IS_HOSTING_COLUMN_INDEX = cursor.getColumnIndex("Is_Hosting");
				if(!cursor.isNull(IS_HOSTING_COLUMN_INDEX)){
					familyMember.setIsHosting(cursor.getShort(IS_HOSTING_COLUMN_INDEX));
				}
				int IS_ACTIVE_COLUMN_INDEX = cursor.getColumnIndex("Is_Active");
				if(!cursor.isNull(IS_ACTIVE_COLUMN_INDEX)){
					familyMember.setIsActive(cursor.getShort(IS_ACTIVE_COLUMN_INDEX));
				}
				int CREATED_STAMP_COLUMN_INDEX = cursor.getColumnIndex("Created_Stamp");
				if(!cursor.isNull(CREATED_STAMP_COLUMN_INDEX)){
					familyMember.setCreatedStamp(cursor.getLong(CREATED_STAMP_COLUMN_INDEX));
				}
				int LAST_UPDATED_STAMP_COLUMN_INDEX = cursor.getColumnIndex("Last_Updated_Stamp");
				if(!cursor.isNull(LAST_UPDATED_STAMP_COLUMN_INDEX)){
					familyMember.setLastUpdatedStamp(cursor.getLong(LAST_UPDATED_STAMP_COLUMN_INDEX));
				}
				int PARTY_NAME_COLUMN_INDEX = cursor.getColumnIndex("Party_Name");
				if(!cursor.isNull(PARTY_NAME_COLUMN_INDEX)) {
					familyMember.setPartyName(cursor.getString(PARTY_NAME_COLUMN_INDEX));
				}
				int CREATOR_NAME_COLUMN_INDEX = cursor.getColumnIndex("Creator_Name");
				if(!cursor.isNull(CREATOR_NAME_COLUMN_INDEX)) {
					familyMember.setCreatorName(cursor.getString(CREATOR_NAME_COLUMN_INDEX));
				}
				int APPELLATION_COLUMN_INDEX = cursor.getColumnIndex("Appellation");
				if(!cursor.isNull(APPELLATION_COLUMN_INDEX)) {
					familyMember.setAppellation(cursor.getString(APPELLATION_COLUMN_INDEX));
				}
				int RELATIONSHIP_NAME_COLUMN_INDEX = cursor.getColumnIndex("Relationship_Name");
				if(!cursor.isNull(RELATIONSHIP_NAME_COLUMN_INDEX)){
					familyMember.setRelationshipName(cursor.getString(RELATIONSHIP_NAME_COLUMN_INDEX));
				}
				int LAGO_NO_COLUMN_INDEX = cursor.getColumnIndex("Lago_No");
				if(!cursor.isNull(LAGO_NO_COLUMN_INDEX)){
					familyMember.setLagoNo(cursor.getString(LAGO_NO_COLUMN_INDEX));
				}
				int PARTY_FACE_PICTURE_COLUMN_INDEX = cursor.getColumnIndex("Party_Face_Picture_URL");
				if (!cursor.isNull(PARTY_FACE_PICTURE_COLUMN_INDEX)) {
					familyMember.setPartyFacePictureUrl(cursor.getString(PARTY_FACE_PICTURE_COLUMN_INDEX));
				}
				// Runs one more query per member to get the viewer's appellation for that member's
				// creator, or "" when there is none, so a family of n members costs n + 1 queries.
				familyMember.setCreatorAppellation(getAppellation(f_Party_Id,familyMember.getCreatorPartyId(),f_Family_Id));
				FamilyMemberList.add(familyMember);
			}
		} catch (Exception e) {
			// An exception stops the loop and is logged. Members added before it are still
			// returned, so the list may be partial.
			AppLogger.error(tag, e.toString());
		} finally{
			if (cursor != null) {
				cursor.close();
			}	
		}
		return FamilyMemberList;
	}
	
	public final void deleteFamilyMembersInvited(long familyId){
	
		// Removes every pending invitation row of the family, whoever created it.
		database.execSQL("delete from Family_Member_Invited where Family_Id = ? ",new String[]{String.valueOf(familyId)});
	}
	
	public final void deleteFamilyMembers(long familyId){
		
		// Removes every Family_Member row of the family, for all parties.
		database.execSQL("delete from Family_Member where Family_Id = ? ",new String[]{String.valueOf(familyId)});
	}
	
	public final void deleteFamilyMembersByParty(long partyId){
		
		// Removes the party's Family_Member rows across all of its families.
		database.execSQL("delete from Family_Member where Party_Id = ? ",new String[]{String.valueOf(partyId)});
	}
	
	/**
	 * Reads one Family row by Id. Has_Unsync_Interact is not set, since it lives in My_Family and
	 * only getFamilies joins it in.
	 */
	public final FamilyInfo2 getFamily(long Id){
		FamilyInfo2 family = new FamilyInfo2();
		String sql = "select * from Family where Id = ?";
		Cursor cursor = null;
		try{
			cursor = dbHelper.query(sql, new String[]{String.valueOf(Id)});
			if(cursor.moveToFirst()){
				family.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				family.setFamilyTemplateId(cursor.getLong(cursor.getColumnIndex("Family_Template_Id")));
				family.setFamilyTemplateCode(cursor.getString(cursor.getColumnIndex("Family_Template_Code")));
				family.setFamilyNo(cursor.getString(cursor.getColumnIndex("Family_No")));
				family.setIsDefaultFamilyNo(cursor.getShort(cursor.getColumnIndex("Is_Default_Family_No")));
				family.setFacePictureUrl(cursor.getString(cursor.getColumnIndex("Face_Picture_URL")));
				family.setFacePicLocalFilename0(cursor.getString(cursor.getColumnIndex("Face_Pic_Local_Filename0")));
				family.setFacePicLocalFilename1(cursor.getString(cursor.getColumnIndex("Face_Pic_Local_Filename1")));
				family.setName(cursor.getString(cursor.getColumnIndex("Name")));
				family.setCityId(cursor.getLong(cursor.getColumnIndex("City_Id")));
				family.setCityDescription(cursor.getString(cursor.getColumnIndex("City_Description")));
				family.setCreatedTime(cursor.getLong(cursor.getColumnIndex("Created_Time")));
				family.setCreatorPartyId(cursor.getLong(cursor.getColumnIndex("Creator_Party_Id")));
				family.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
				family.setMemberCount(cursor.getInt(cursor.getColumnIndex("Member_Count")));
				family.setInvitedCount(cursor.getInt(cursor.getColumnIndex("Invited_Count")));
				family.setCreatedStamp(cursor.getLong(cursor.getColumnIndex("Created_Stamp")));
				family.setLastUpdatedStamp(cursor.getLong(cursor.getColumnIndex("Last_Updated_Stamp")));
			}
		} catch (Exception e) {
			// With no match or a failure, the bean keeps its defaults; a failure midway leaves it
			// partly filled.
			AppLogger.error(tag, e.toString());
		} finally{
			if(cursor != null){
				cursor.close();
			}
			
		}
		return family;
	}
	
	/**
	 * Returns a ProductInfo built from the Person row with this Party_Id. Unlike the other
	 * single-row lookups here, it returns null when no row matches or the query fails.
	 */
	public final ProductInfo getPerson(long PartyId){
		// The id is placed in the SQL text inside quotes rather than bound, and the statement is
		// run through dbHelper.rawQuery.
		String sql = "select * from Person where Party_Id ="+"'"+PartyId+"'";
		Cursor cursor = null;
		ProductInfo person = null;
		try {
				cursor = dbHelper.rawQuery(sql);
				if(cursor.moveToFirst()){
					person = new ProductInfo();
					// The party id is taken from the argument rather than read from the row.
					person.setPartyId(PartyId);
					person.setName(cursor.getString(cursor.getColumnIndex("Name")));
					person.setFacePictureUrl(cursor.getString(cursor.getColumnIndex("Face_Picture_URL")));
					person.setIsDefaultLagoNo(cursor.getInt(cursor.getColumnIndex("Is_Default_Lago_No")));
					
				}
		} catch (Exception e) {
			AppLogger.error(tag, e.toString());
		} finally{
			if(cursor != null){
				cursor.close();
			}
			
		}
		return person;
	}
	
	
	/**
	 * 获取已邀请的成员,通过familyId来过滤
	 * @param partyId
	 * @param familyId
	 */
	public final List<Record> getInvitedMembers(long partyId , long familyId){
		List<Record> recordList = new ArrayList<Record>();
		// Selects the family's invitations with the invited person's, the creator's and the
		// relationship's names from left joins. Where a join finds no row, the name columns are
		// NULL and are skipped below.
		String sql = "select "
				+ "a.Id, "
				+ "a.Family_Id, "
				+ "a.Party_Id, "
				+ "a.Creator_Party_Id, "
				+ "a.Family_Mem_Temp_Id, "
				+ "a.Account_Type, "
				+ "a.Account_No, "
				+ "a.Zone_Id, "
				+ "a.Name, " 
				+ "a.Relationship_Id, "
				+ "a.Relationship_Code, "
				+ "a.Creator_Party_Id, "
				+ "a.Has_Created_Task, "
				+ "a.Is_Active, "
				+ "a.Created_Stamp, "
				+ "a.Last_Updated_Stamp, "
				+ "party.Name AS Party_Name, "
				+ "party.Lago_No AS Lago_No, "
				+ "party.Face_Picture_URL As Party_Face_Picture_URL, "
				+ "creatorParty.Name AS Creator_Name, "
				+ "s.Value AS Relationship_Name "
				+ "from Family_Member_Invited a "
				+ " left join Person party on a.Party_Id = party.Party_Id"
				+ " left join Person creatorParty on a.Creator_Party_Id = creatorParty.Party_Id"
				+ " left join My_Family_Member c on a.Party_Id = c.Member_Id and c.Party_Id = ? and c.Family_Id = a.Family_Id "
				+ " left join Relationship s on a.Relationship_Id = s.Id "
				+"where a.Family_Id = ?";
		Cursor cursor = null;
		try{
			// partyId fills c.Party_Id in the My_Family_Member join and familyId fills the where
			// clause; c.Family_Id is tied to a.Family_Id inside the join itself.
			cursor = dbHelper.query(sql, new String[]{String.valueOf(partyId),String.valueOf(familyId)});
			while(cursor.moveToNext()){
				Record record = new Record();
				record.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				int PARTY_ID_COLUMN_INDEX = cursor.getColumnIndex("Party_Id");
				if(!cursor.isNull(PARTY_ID_COLUMN_INDEX)){
					record.setPartyId(cursor.getLong(PARTY_ID_COLUMN_INDEX));
				}
				int FAMILY_ID_COLUMN_INDEX = cursor.getColumnIndex("Family_Id");
				if(!cursor.isNull(FAMILY_ID_COLUMN_INDEX)){
					record.setFamilyId(cursor.getLong(FAMILY_ID_COLUMN_INDEX));
				}
				int FAMILY_MEM_TEMP_ID_COLUMN_INDEX = cursor.getColumnIndex("Family_Mem_Temp_Id");
				if(!cursor.isNull(FAMILY_MEM_TEMP_ID_COLUMN_INDEX)){
					record.setFamilyMemTempId(cursor.getLong(FAMILY_MEM_TEMP_ID_COLUMN_INDEX));
				}
				int ACCOUNT_TYPE_INDEX = cursor.getColumnIndex("Account_Type");
				if(!cursor.isNull(ACCOUNT_TYPE_INDEX)){
					record.setAccountType(cursor.getString(ACCOUNT_TYPE_INDEX));
				}
				int ACCOUNT_NO_INDEX = cursor.getColumnIndex("Account_No");
				if(!cursor.isNull(ACCOUNT_NO_INDEX)){
					record.setAccountNo(cursor.getString(ACCOUNT_NO_INDEX));
				}
				int ZONE_ID_INDEX = cursor.getColumnIndex("Zone_Id");
				if(!cursor.isNull(ZONE_ID_INDEX)){
					record.setZoneId(cursor.getLong(ZONE_ID_INDEX));
				}
				int NAME_COLUMN_INDEX = cursor.getColumnIndex("Name");
				if(!cursor.isNull(NAME_COLUMN_INDEX)){
					record.setName(cursor.getString(NAME_COLUMN_INDEX));
				}
				int RELATIONSHIP_ID_COLUMN_INDEX = cursor.getColumnIndex("Relationship_Id");
				if(!cursor.isNull(RELATIONSHIP_ID_COLUMN_INDEX)){
					record.setRelationshipId(cursor.getLong(RELATIONSHIP_ID_COLUMN_INDEX));
				}
				int RELATIONSHIP_CODE_COLUMN_INDEX = cursor.getColumnIndex("Relationship_Code");
				if(!cursor.isNull(RELATIONSHIP_CODE_COLUMN_INDEX)){
					record.setRelationshipCode(cursor.getString(RELATIONSHIP_CODE_COLUMN_INDEX));
				}
				int CREATOR_PARTY_ID_COLUMN_INDEX = cursor.getColumnIndex("Creator_Party_Id");
				if(!cursor.isNull(CREATOR_PARTY_ID_COLUMN_INDEX)){
					record.setCreatorPartyId(cursor.getLong(CREATOR_PARTY_ID_COLUMN_INDEX));
				}
				int HAS_CREATED_TASK_COLUMN_INDEX = cursor.getColumnIndex("Has_Created_Task");
				if(!cursor.isNull(HAS_CREATED_TASK_COLUMN_INDEX)){
					record.setHasCreatedTask(cursor.getShort(HAS_CREATED_TASK_COLUMN_INDEX));
				}
				int IS_ACTIVE_COLUMN_INDEX = cursor.getColumnIndex("Is_Active");
				if(!cursor.isNull(IS_ACTIVE_COLUMN_INDEX)){
					record.setIsActive(cursor.getShort(IS_ACTIVE_COLUMN_INDEX));
				}
				int CREATED_STAMP_COLUMN_INDEX = cursor.getColumnIndex("Created_Stamp");
				if(!cursor.isNull(CREATED_STAMP_COLUMN_INDEX)){
					record.setCreatedStamp(cursor.getLong(CREATED_STAMP_COLUMN_INDEX));
				}
				int LAST_UPDATED_STAMP_COLUMN_INDEX = cursor.getColumnIndex("Last_Updated_Stamp");
				if(!cursor.isNull(LAST_UPDATED_STAMP_COLUMN_INDEX)){
					record.setLastUpdatedStamp(cursor.getLong(LAST_UPDATED_STAMP_COLUMN_INDEX));
				}
				int CREATOR_NAME_COLUMN_INDEX = cursor.getColumnIndex("Creator_Name");
				if(!cursor.isNull(CREATOR_NAME_COLUMN_INDEX)){
					record.setCreatorName(cursor.getString(CREATOR_NAME_COLUMN_INDEX));
				}
				int RELATIONSHIP_NAME_COLUMN_INDEX = cursor.getColumnIndex("Relationship_Name");
				if(!cursor.isNull(RELATIONSHIP_NAME_COLUMN_INDEX)){
					record.setRelationshipName(cursor.getString(RELATIONSHIP_NAME_COLUMN_INDEX));
				}
				int PARTY_FACE_PICTURE_COLUMN_INDEX = cursor.getColumnIndex("Party_Face_Picture_URL");
				if (!cursor.isNull(PARTY_FACE_PICTURE_COLUMN_INDEX)) {
					record.setPartyFacePictureUrl(cursor.getString(PARTY_FACE_PICTURE_COLUMN_INDEX));
				}
				recordList.add(record);
			}
		} catch (Exception e) {
			// As in getFamilyMembers, an exception is logged and the records read so far are
			// returned.
			AppLogger.error(tag,e.toString());
		} finally{
			if (cursor != null) {
				cursor.close();
			}	
		}
		return recordList;
	}
	
	
	/**
	 * 查询该用户的My_Family中是否有此familyId
	 * @param partyId
	 * @param familyId
	 * @return
	 */
	public final boolean hasFamily(long partyId,long familyId){
		boolean hasFamily = false;
		Cursor cursor = null;
		try{
			// Fetches every My_Family row of the party and compares Family_Id in Java. The flag
			// only ever goes from false to true, so duplicate rows still give true.
			cursor = dbHelper.query("select * from My_Family where Party_Id = ?",new String[]{String.valueOf(partyId)});
			while(cursor.moveToNext()){
				long currentFamilyId = cursor.getLong(cursor.getColumnIndex("Family_Id"));
				if(currentFamilyId == familyId){
					hasFamily = true;
				}
			}
		} catch (Exception e) {
			// An error is logged and the method returns false, as if the family were absent.
			AppLogger.error(tag, e.toString());
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return hasFamily;
	}
	
	/**
	 * 通过 PartyId / MemberId / FamilyId 在My_Family_Member表中来查询数据得到 Appellation
	 * @param partyId
	 * @param memberId
	 * @param familyId
	 * @return
	 */
	public final String getAppellation(long partyId,long memberId,long familyId){
		// Starts as "", so a missing row or a failure yields "" rather than null.
		String appellation = "";
		Cursor cursor = null;
		try{
			cursor = dbHelper.query("select Appellation from My_Family_Member where Party_Id = ? "
					+ " and Member_Id = ? and Family_Id = ?", new String[]{String.valueOf(partyId),String.valueOf(memberId),String.valueOf(familyId)});
			// If several rows share the same party, member and family, only the first is used.
			if(cursor.moveToFirst()){
				appellation = cursor.getString(cursor.getColumnIndex("Appellation"));
			}
		}catch(Exception e){
			AppLogger.error(tag, e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return appellation;
	}
	
	/**
	 * Parameters are familyId then partyId, the reverse of most methods here. Returns the first
	 * matching Is_Admin, widened from short, or 0 when the party has no row in the family or the
	 * query fails.
	 */
	public final int getIsAdmin(long familyId,long partyId){
		int admin = 0;
		String sql = "select Is_Admin from Family_Member where Family_Id = ?"+" and "+
				"Party_Id = ?";
		Cursor cursor = null;
		try{
			
			cursor = dbHelper.query(sql, new String[]{String.valueOf(familyId),String.valueOf(partyId)});
			if(cursor.moveToFirst()){
				admin = cursor.getShort(0);
			}
			
		}catch(Exception e){
			AppLogger.error(tag, e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return admin;
	}
	
	/**
	 * Returns the Icon_Local_Filename that saveMyFamily stored for the party's family, or "" when
	 * no row matches. There is no catch block, so query errors reach the caller.
	 */
	public final String getIconFilename(long partyId,long familyId){
		String iconUrl = "";
		Cursor cursor = null;
		try{
			cursor = dbHelper.query("select Icon_Local_Filename from My_Family  where Party_Id = ? and Family_Id = ?",new String[]{String.valueOf(partyId),String.valueOf(familyId)});
			if(cursor.moveToFirst()){
				iconUrl = cursor.getString(0);
			}
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return iconUrl;
	}
	
}
