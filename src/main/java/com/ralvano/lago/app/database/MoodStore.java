/*
 * Local SQLite storage for moods, their attachments, interactions, per-user sync counts and voice
 * read flags, built on a shared DatabaseHelper and one writable SQLiteDatabase handle kept in the
 * public database field. Reads build SQL, run it through dbHelper and map rows into beans, mostly
 * through the two static readers near the end. On error most reads log and return a default;
 * countInteractsByParty and countSyncInteracts let exceptions propagate. Most writes try an update
 * keyed on the row's identity and insert only when nothing matched, and saveMoodState,
 * saveMoodFile, saveSyncCount and markVoiceRead pick new ids from a min-minus-one or max-plus-one
 * lookup on the same table. Callers wanting several writes to be atomic call beginTransaction,
 * commitTransaction and endTransaction in that order, while deleteMoodState and
 * deleteInteractsAndFiles run their own transactions.
 */
package com.ralvano.lago.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.lago.app.bean.Mood;
import com.ralvano.lago.app.bean.MoodMedia;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoodStore {

	/**
	 * Shared helper from DatabaseHelper.getInstance; every query in this class goes through it,
	 * while writes go through the database field.
	 */
	private DatabaseHelper dbHelper;
	
	/**
	 * Opened once in the constructor; many write methods reopen it through dbHelper when it is
	 * null or closed before using it.
	 */
	public SQLiteDatabase database;
	
	private static final String TAG = MoodStore.class.getSimpleName();
	
	/**
	 * The writable handle is fetched here, so building a MoodStore opens the database immediately.
	 */
	public MoodStore(Context context) {
		super();
		this.dbHelper = DatabaseHelper.getInstance(context);
		this.database = this.dbHelper.getWritableDatabase();
	}
	
	/** 查询心情个数 */
	public final int countMoodStates(long partyId, long partyGroupId, int draftState,Long lastUpdatedUpper,Long lastUpdatedBottom){
		// Counts moods in the group that the party authored or that have Public_Scope 01, in the
		// given draft state; a null bound adds no clause.
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from Mood_State where Party_Group_Id = '").append(partyGroupId).append("' ");
		sql.append("and (Party_Id = '").append(partyId).append("' or Public_Scope = '")
			.append("01").append("') ");
		sql.append("and Is_Draft = '").append(draftState).append("' ");
		// Upper bound is exclusive and lower bound inclusive, so adjacent windows such as [100,
		// 200) and [200, 300) never count a row twice.
		if(lastUpdatedUpper != null){
			sql.append("and Last_Updated_Stamp < '").append(lastUpdatedUpper).append("' ");
		}
		if(lastUpdatedBottom != null){
			sql.append("and Last_Updated_Stamp >= '").append(lastUpdatedBottom).append("' ");
		}
		sql.append("order by Last_Updated_Stamp desc,Id asc ");
		Cursor cursor = null;
		int result = 0;
		try {
			cursor = dbHelper.rawQuery(sql.toString());
			// The loop runs at most once because of the break, acting as an if; with no row or a
			// failed query the result stays 0.
			while(cursor.moveToFirst()){
				result = cursor.getInt(0);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/** 查询回应个数 */
	public final int countMoodStateInteracts(long moodstateId,long lastUpdatedUpper,long lastUpdatedBottom){
		// Same windowing as countMoodStates but for one mood's interactions, and here a bound of 0
		// or less means no bound instead of null.
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from Mood_State_Interact where Mood_State_Id = '")
		.append(moodstateId).append("' ");
		if(lastUpdatedUpper > 0){
			sql.append("and Last_Updated_Stamp < '").append(lastUpdatedUpper).append("' ");
		}
		if(lastUpdatedBottom > 0){
			sql.append("and Last_Updated_Stamp >= '").append(lastUpdatedBottom).append("' ");
		}
		sql.append("order by Last_Updated_Stamp desc,Id asc ");
		Cursor cursor = null;
		int result = 0;
		try {
			cursor = dbHelper.rawQuery(sql.toString());
			while(cursor.moveToFirst()){
				result = cursor.getInt(0);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}

	/** 查询最小交互id */
	public final long queryMinInteractId(){
		String sql = "select min(Id) from Mood_State_Interact";
		Cursor cursor = null;
		// -1 is the result when the query fails or no row comes back.
		long minId = -1;
		try {
			cursor = dbHelper.query(sql, null);
			while(cursor.moveToFirst()){
				int columnIndex = cursor.getColumnIndex("min(Id)");
				minId = cursor.getLong(columnIndex);
				// A negative minimum yields one below it, for example -4 gives -5; a zero or
				// positive minimum yields -1. The result is therefore always negative.
				if(minId < 0){
					minId--;
				}else{
					minId = -1;
				}
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return minId;
	}
	
	/** 保存心情 */
	public final long saveMoodState(Mood mood) {
		// The bean's id is the returned value unless a new one has to be allocated below.
		long result = mood.getMoodId();
		ContentValues values = new ContentValues();
		// Bean getters are written to columns whose names do not match them; readMoodState reads
		// the same pairs back, so both methods must change together.
		values.put("Party_Id", mood.getFamilyId());
		values.put("Party_Group_Id", mood.getPartyId());
		values.put("Mood_Type", mood.getText());
		values.put("Mood_Title", mood.getTitle());
		values.put("Mood_Level", mood.getAddress());
		values.put("Mood_Desc_Brief", mood.getWeather());
		values.put("Mood_Desc_Too_Long", mood.getVisibility());
		values.put("Location", mood.getTags());
		values.put("Public_Scope", mood.getDescription());
		values.put("Interact_Count", mood.getSortOrder());
		values.put("Last_Party_Id", mood.getCreatedAt());
		values.put("Last_Party_Group_Id", mood.getModifiedAt());
		values.put("Last_Interact_Content", mood.getShareUrl());
		values.put("Fire_Lago_Id", mood.getLikeCount());
		values.put("Fire_Lago_Event_Id", mood.getCommentCount());
		values.put("Is_Active", mood.getStatus());
		values.put("Is_Draft", mood.getDraftState());
		values.put("Created_Stamp", mood.getDeletedAt());
		values.put("Last_Updated_Stamp", mood.getParentId());
		// Update first; an insert happens only when no row has this id.
		int rowsAffected = database.update("Mood_State", values, "Id = ?", new String[]{String.valueOf(mood.getMoodId())});
		if(rowsAffected <= 0){
			// An id of 0 means the mood has no row yet and gets a new negative id, for example
			// smallest negative -7 gives -8; a nonzero id with no row is inserted as given.
			if(result == 0){
				result = queryMinMoodStateId() - 1;
			}
			values.put("Id", result);
			database.insert("Mood_State", null, values);
		}
		return result;
	}
	
	/** 保存心情附件 */
	public final long saveMoodFile(MoodMedia moodStateFile) {
		// Returns the attachment id, or the negative id allocated below when the bean's id is 0
		// and no row was updated.
		long result = moodStateFile.getId();
		ContentValues values = new ContentValues();
		values.put("Mood_State_Id", moodStateFile.getMoodId());
		values.put("Mood_State_Interact_Id", moodStateFile.getFileId());
		values.put("File_URL", moodStateFile.getFileUrl());
		values.put("Local_Filename", moodStateFile.getLocalFilename());
		values.put("File_Type", moodStateFile.getFileType());
		values.put("Attach_File_Type", moodStateFile.getUrl());
		values.put("Play_Second", moodStateFile.getPlaySecond());
		values.put("Is_Draft", moodStateFile.getDraftState());
		values.put("Is_Active", moodStateFile.getStatus());
		// Stamps are written only when positive, so an update with zero stamps keeps the row's
		// stored values.
		if(moodStateFile.getDeletedAt() > 0){
			values.put("Created_Stamp", moodStateFile.getDeletedAt());
		}
		if(moodStateFile.getParentId() > 0){
			values.put("Last_Updated_Stamp", moodStateFile.getParentId());
		}
		int rowsAffected = database.update("Mood_State_File", values, "Id = ?", new String[]{String.valueOf(moodStateFile.getId())});
		if(rowsAffected <= 0){
			if(result == 0){
				// Takes one below the smallest negative Id. Smallest -2 gives -3; with no
				// negative row the lookup gives 0 and the first id is -1.
				result = queryMinMoodStateFileId() - 1;
			}
			values.put("Id", result);
			database.insert("Mood_State_File", null, values);
		}
		return result;
	}
	
	/** 查询最小心情id */
	private int queryMinMoodStateId(){
		// Only negative ids are considered, so positive ids never affect the next allocated id.
		String sql = "select min(Id) from Mood_State where Id < 0";
		Cursor cursor = null;
		int minId = 0;
		try {
			cursor = dbHelper.query(sql, null);
			while(cursor.moveToFirst()){
				int columnIndex = cursor.getColumnIndex("min(Id)");
				// Read as an int, so this method returns int while its file and sync counterparts
				// return long.
				minId = cursor.getInt(columnIndex);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return minId;
	}
	
	/** 查询最小心情附件id */
	public final long queryMinMoodStateFileId(){
		String sql = "select min(Id) from Mood_State_File where Id < 0";
		Cursor cursor = null;
		long minId = 0;
		try {
			cursor = dbHelper.query(sql, null);
			while(cursor.moveToFirst()){
				int columnIndex = cursor.getColumnIndex("min(Id)");
				minId = cursor.getInt(columnIndex);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return minId;
	}
	
	/** 查询最小同步条目id */
	private long queryMinSyncCountId(){
		// Same negative-id lookup as the mood and file versions, used by saveSyncCount, reading
		// column 0 by position.
		String sql = "select min(Id) from Mood_State_Sync_Count where Id < 0";
		Cursor cursor = null;
		long minId = 0;
		try {
			cursor = dbHelper.query(sql, null);
			while(cursor.moveToFirst()){
				minId = cursor.getLong(0);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return minId;
	}

	/** 查询人 */
	public final ProductInfo queryPerson(long partyId){
		String sql = "select * from Person where Party_Id ='" + partyId + "'";
		Cursor cursor = null;
		// Stays null when no Person row has this Party_Id or the query fails, so callers must
		// check for null.
		ProductInfo product = null;
		try {
			cursor = dbHelper.rawQuery(sql);
			while(cursor.moveToFirst()){
				product = new ProductInfo();
				// The Person's Name goes into title and Face_Picture_URL into subtitle;
				// listInteracts depends on this pairing.
				product.setCustomerId(partyId);
				int columnIndex = cursor.getColumnIndex("Name");
				product.setTitle(cursor.getString(columnIndex));
				columnIndex = cursor.getColumnIndex("Face_Picture_URL");
				product.setSubtitle(cursor.getString(columnIndex));
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return product;
	}
	
	/** 根据分享人查询心情列表 */
	public final List<Mood> listMoodStatesByParty(long partyId, int draftState) {
		// Both joins are left joins, so a mood whose author or last party has no Person row is
		// still listed, with those name fields left unset by readMoodState.
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		sql.append(" a.Id,a.Party_Id,a.Party_Group_Id,a.Mood_Type,a.Mood_Title,a.Mood_Level,a.Mood_Desc_Brief,a.Mood_Desc_Too_Long, ");
		sql.append(" a.Location, a.Public_Scope, a.Interact_Count, a.Last_Party_Id, a.Last_Party_Group_Id, ");
		sql.append(" a.Last_Interact_Content, a.Fire_Lago_Id, a.Fire_Lago_Event_Id,a.Is_Draft ,a.Is_Active ,a.Created_Stamp,a.Last_Updated_Stamp, ");
		sql.append(" party.Name as Party_Name, party.Face_Picture_URL as Party_Face_Picture_URL, ");
		sql.append(" lastParty.Name as Last_Party_Name ");
		sql.append(" from Mood_State a ");
		sql.append(" left join Person party on a.Party_Id = party.Party_Id ");
		// The party and draft state are bound as arguments; no paging or ordering is applied.
		sql.append(" left join Person lastParty on a.Last_Party_Id = lastParty.Party_Id where a.Party_Id = ? and a.Is_Draft = ?");
		List<Mood> result = new ArrayList<Mood>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.query(sql.toString(),new String[]{String.valueOf(partyId),String.valueOf(draftState)});
			while(cursor.moveToNext()){
				Mood bean = readMoodState(cursor);
				result.add(bean);
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}

	/** 查询回应总数，以及指定用户已同步的回应数 */
	public final List<Integer> countInteractsByParty(long partyId,long partyGroupId){
		// Returns exactly two entries: index 0 is the sum of Interact_Count over visible non-draft
		// moods in the group, index 1 the sum of Sync_Interact_Count this party has recorded for
		// the same moods; each stays 0 when its query returns no row.
		List<Integer> result = new ArrayList<Integer>();
		result.add(0);result.add(0);
		// Both queries use the same visibility filter as countMoodStates with the draft state
		// fixed to NOT_DRAFT, so the two sums cover the same set of moods.
		String sql = "select sum(Interact_Count) AS Interact_Count from Mood_State A " +
				"where a.Party_Group_Id = '" + partyGroupId + "' and (a.Party_Id = '" + partyId +
				"' or a.Public_Scope = '01') and a.Is_Draft = '" + DraftState.NOT_DRAFT.value + "' ";
		String syncSql = "select sum(Sync_Interact_Count) AS Sync_Interact_Count from Mood_State_Sync_Count " +
				"where Mood_State_Id in (select A.Id  from Mood_State A where a.Party_Group_Id = '" + partyGroupId + "' and (a.Party_Id = '" + partyId +
				"' or a.Public_Scope = '01') and a.Is_Draft = '" + DraftState.NOT_DRAFT.value + "' )  and Party_Id='" + partyId + "'";
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery(sql);
			while(cursor.moveToFirst()){
				int col = cursor.getInt(0);
				result.set(0,col);
				break;
			}
			// The first cursor is closed before the variable is reused; the finally block only
			// closes the second one.
			cursor.close();
			cursor = dbHelper.rawQuery(syncSql);
			while(cursor.moveToFirst()){
				int col = cursor.getInt(0);
				result.set(1,col);
				break;
			}
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}

	/**查询心情列表*/
	public final List<Mood> listMoodStates(long partyId,long partyGroupId,int draftState,Long lastUpdated,int rows){
		List<Mood> result = new ArrayList<Mood>();
		// One page of visible moods, newest Last_Updated_Stamp first with Id breaking ties, at
		// most rows entries.
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		sql.append(" a.Id,a.Party_Id,a.Party_Group_Id,a.Mood_Type,a.Mood_Title,a.Mood_Level,a.Mood_Desc_Brief,a.Mood_Desc_Too_Long, ");
		sql.append(" a.Location, a.Public_Scope, a.Interact_Count, a.Last_Party_Id, a.Last_Party_Group_Id, ");
		sql.append(" a.Last_Interact_Content, a.Fire_Lago_Id, a.Fire_Lago_Event_Id,a.Is_Draft ,a.Is_Active ,a.Created_Stamp,a.Last_Updated_Stamp, ");
		sql.append(" party.Name as Party_Name, party.Face_Picture_URL as Party_Face_Picture_URL, ");
		sql.append(" lastParty.Name as Last_Party_Name,mssc.Sync_Interact_Count as Sync_Count from Mood_State a ");
		sql.append(" left join Person party on a.Party_Id = party.Party_Id ");
		sql.append(" left join Person lastParty on a.Last_Party_Id = lastParty.Party_Id ");
		// The sync-count join is limited to this party, so each mood matches at most the rows
		// recorded for this party, and Sync_Count is missing when none exist.
		sql.append(" left join Mood_State_Sync_Count mssc on a.Party_Group_Id = mssc.Party_Group_Id and a.Id = mssc.Mood_State_Id and mssc.Party_Id = '" + partyId + "' ");
		sql.append(" where a.Party_Group_Id = '").append(partyGroupId).append("' ");
		sql.append(" and (a.Party_Id = '").append(partyId).append("' or a.Public_Scope = '").append("01").append("') ");
		sql.append(" and a.Is_Draft = '").append(draftState).append("' ");
		// lastUpdated is an exclusive upper bound; passing the oldest stamp of the previous page
		// fetches the next page, and null fetches the first page.
		if(lastUpdated != null){
			sql.append(" and a.Last_Updated_Stamp < '").append(lastUpdated).append("' ");
		}
		sql.append("order by a.Last_Updated_Stamp desc, a.Id asc ");
		sql.append("limit 0," + rows);
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery(sql.toString());
			while(cursor.moveToNext()){
				Mood bean = readMoodState(cursor);
				// getCreatedAt holds Last_Party_Id as read by readMoodState, so this looks up the
				// appellation of the last party for the viewing party; it runs one extra query per
				// row.
				bean.setAudioUrl(queryAppellation(partyId, bean.getCreatedAt(), partyGroupId));
				int col = cursor.getColumnIndex("Sync_Count");
				// The per-party synced interaction count is stored in the bean's mode field, which
				// saveSyncCount later writes back.
				int mode = cursor.getInt(col);
				bean.setMode(mode);
				result.add(bean);
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}

	/** 查询称谓 */
	private String queryAppellation(long partyId, long createdBy, long partyGroupId) {
		// Looks up the label that partyId gave member createdBy in family partyGroupId; the
		// initial value is returned when no row matches or the query fails.
		String sql = "select Appellation from My_Family_Member where Party_Id = ? and  Member_Id = ? and Family_Id = ?";
		Cursor cursor = null;
		String appellation = "";
		try {
			cursor = dbHelper.query(sql, new String[]{String.valueOf(partyId),String.valueOf(createdBy),String.valueOf(partyGroupId)});
			while(cursor.moveToFirst()){
				int columnIndex = cursor.getColumnIndex("Appellation");
				appellation = cursor.getString(columnIndex);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return appellation;
	}

	/** 查询回应列表 */
	public final List<MoodInteract> listInteracts(long partyId,long partyGroupId,long moodStateId,long lastUpdated,int rows){
		List<MoodInteract> result = new ArrayList<MoodInteract>();
		StringBuffer sql = new StringBuffer();
		// A page of one mood's interactions, newest Last_Updated_Stamp first; lastUpdated of 0 or
		// less means no upper bound.
		sql.append("select * from Mood_State_Interact where Mood_State_Id = '").append(moodStateId).append("' ");
		if(lastUpdated > 0){
			sql.append("and Last_Updated_Stamp < '").append(lastUpdated).append("' ");
		}
		if(0 > 0){
			sql.append("and Last_Updated_Stamp >= '").append("0").append("' ");
		}
		sql.append("order by Last_Updated_Stamp desc,Id asc ");
		sql.append("limit 0," + rows);
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery(sql.toString());
			while(cursor.moveToNext()){
				MoodInteract bean = new MoodInteract();
				int columnIndex = cursor.getColumnIndex("Id");
				bean.setId(cursor.getLong(columnIndex));
				columnIndex = cursor.getColumnIndex("Party_Id");
				bean.setPartyId(cursor.getLong(columnIndex));
				columnIndex = cursor.getColumnIndex("Party_Group_Id");
				bean.setPartyGroupId(cursor.getLong(columnIndex));
				columnIndex = cursor.getColumnIndex("Parent_Id");
				bean.setParentId(cursor.getLong(columnIndex));
				columnIndex = cursor.getColumnIndex("Interact_Type");
				bean.setInteractType(cursor.getString(columnIndex));
				// One Person query per row; when found, the author's name goes into description
				// and the picture URL into contentType, otherwise both stay unset.
				ProductInfo productInfo = queryPerson(cursor.getLong(cursor.getColumnIndex("Party_Id")));
				if(productInfo != null){
					bean.setDescription(productInfo.getTitle());
					bean.setContentType(productInfo.getSubtitle());
				}
				columnIndex = cursor.getColumnIndex("Content_Type");
				bean.setContentKind(cursor.getString(columnIndex));
				columnIndex = cursor.getColumnIndex("Desc_Brief");
				bean.setDescBrief(cursor.getString(columnIndex));
				columnIndex = cursor.getColumnIndex("Desc_Too_Long");
				bean.setDescTooLong(cursor.getString(columnIndex));
				columnIndex = cursor.getColumnIndex("Publish_Status");
				bean.setPublishStatus(cursor.getShort(columnIndex));
				// Stamps and interaction time are copied only when positive, mirroring how
				// saveInteract writes them.
				if(cursor.getLong(cursor.getColumnIndex("Created_Stamp")) > 0){
					bean.setCreatedAt(cursor.getLong(cursor.getColumnIndex("Created_Stamp")));
				}
				if(cursor.getLong(cursor.getColumnIndex("Interact_Time")) > 0){
					bean.setInteractTime(cursor.getLong(cursor.getColumnIndex("Interact_Time")));
				}
				if(cursor.getLong(cursor.getColumnIndex("Last_Updated_Stamp")) > 0){
					bean.setLastUpdatedAt(cursor.getLong(cursor.getColumnIndex("Last_Updated_Stamp")));
				}
				// Summary holds the viewing party's label for the interaction's author, from the
				// same lookup used for moods.
				bean.setSummary(queryAppellation(partyId, bean.getPartyId(), partyGroupId));
				result.add(bean);
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/** 查询心情附件列表 */
	public final List<MoodMedia> listMoodStateFiles(Long moodstateId) {
		StringBuffer sql = new StringBuffer();
		// Returns every attachment of the mood, including those linked to an interaction through
		// Mood_State_Interact_Id.
		sql.append("select * from Mood_State_File where Mood_State_Id = '").append(moodstateId).append("'");
		List<MoodMedia> result = new ArrayList<MoodMedia>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery(sql.toString());
			while(cursor.moveToNext()){
				MoodMedia bean = readMoodStateFile(cursor);
				result.add(bean);
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}

	/** 查询心情同步条目s */
	public final Map<Long, Integer> countSyncInteracts(List<Long> ids,long partyId){
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		// An empty id list returns an empty map without querying; ids with no sync row for this
		// party are simply absent from the map.
		if(ids.size() > 0){
			String idsStr = "";
			for (int i = 0; i < ids.size(); i++) {
				long val = ids.get(i);
				// Joins ids with commas and no trailing comma, for example [5, -2] becomes "5,-2".
				idsStr += val + (i < ids.size() - 1 ? "," : "");
			}
			String sql = "select Mood_State_Id, Sync_Interact_Count from Mood_State_Sync_Count where Mood_State_Id in (" +
					idsStr	+ ") and Party_Id = '" + partyId + "'";
			Cursor cursor = null;
			try {
				cursor = dbHelper.rawQuery(sql.toString());
				while(cursor.moveToNext()){
					long moodStateId = cursor.getLong(cursor.getColumnIndex("Mood_State_Id"));
					int syncInteractCount = cursor.getInt(cursor.getColumnIndex("Sync_Interact_Count"));
					result.put(moodStateId, syncInteractCount);
				}
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}
		return result;
	}
	
	/** 保存心情同步条目 */
	public final void saveSyncCount(Mood moodState,long partyId){
		// Reopens the handle when closed, since this may run after the database was closed
		// elsewhere.
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		// The bean's mode carries the synced interaction count, as set by listMoodStates.
		values.put("Sync_Interact_Count", moodState.getMode());
		values.put("Is_Active", ActiveState.ACTIVE.value);
		values.put("Created_Stamp", moodState.getDeletedAt());
		values.put("Last_Updated_Stamp", moodState.getParentId());
		// The row is identified by viewing party, group and mood; getPartyId on a Mood holds
		// Party_Group_Id as read by readMoodState.
		int rowsAffected = this.database.update("Mood_State_Sync_Count", values, "Party_Id = ? and Party_Group_Id = ? and Mood_State_Id = ?",
				new String[] { String.valueOf(partyId), String.valueOf(moodState.getPartyId()), String.valueOf(moodState.getMoodId()) });
		if(rowsAffected <= 0){
			// The key columns are added only for the insert because the update already filters on
			// them; the new id is one below the smallest negative sync id.
			values.put("Id", queryMinSyncCountId() - 1);
			values.put("Party_Id", partyId);
			values.put("Party_Group_Id", moodState.getPartyId());
			values.put("Mood_State_Id", moodState.getMoodId());
			this.database.insert("Mood_State_Sync_Count", null, values);
		}
	}
	
	/** 标记语音已读 */
	public final void markVoiceRead(long partyId, long moodstateId,long fileId,long interactId,long partyGroupId){
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("Party_Id", partyId);
		values.put("Party_Group_Id", partyGroupId);
		values.put("Mood_State_Id", moodstateId);
		values.put("Mood_State_Interact_Id", interactId);
		values.put("Mood_State_File_Id", fileId);
		values.put("Is_Readed", 1);
		values.put("Is_Active", 1);
		int rowsAffected = 0;
		// With an interaction id the update matches that exact file-interaction pair; with 0 or
		// less it matches the file across any interaction.
		if(interactId > 0){
			rowsAffected = this.database.update("Mood_Voice_Read_Status", values, "Party_Id = ? and Mood_State_Id = ? and " +
					"Mood_State_Interact_Id = ? and Mood_State_File_Id = ?",
					new String[] { String.valueOf(partyId), String.valueOf(moodstateId), String.valueOf(interactId),String.valueOf(fileId) });
		}else{
			rowsAffected = this.database.update("Mood_Voice_Read_Status", values, "Party_Id = ? and Mood_State_Id = ? and " +
					"Mood_State_File_Id = ?",
					new String[] { String.valueOf(partyId), String.valueOf(moodstateId), String.valueOf(fileId) });
		}
		if(rowsAffected <= 0){
			// Unlike the negative-id allocators, read status rows get ascending ids: max plus one,
			// so an empty table gives 1.
			values.put("Id", queryMaxVoiceReadStatusId()+1);
			this.database.insert("Mood_Voice_Read_Status", null, values);
		}
	}
	
	/** 查询语音已读状态 */
	public final int queryReadStatus(long partyId,long moodstateId,long fileId){
		String sql = null;
		int result = 0;
		if(0 > 0){
			sql = "select Is_Readed from Mood_Voice_Read_Status where Party_Id = ? "
				+ " and Mood_State_Id = ? and Mood_State_File_Id = ? and Mood_State_Interact_Id = ?";
		}else{
			sql = "select Is_Readed from Mood_Voice_Read_Status where Party_Id = ? "
					+ " and Mood_State_Id = ? and Mood_State_File_Id = ?";
		}
		Cursor cursor = null;
		try {
			if(0 > 0){
				cursor = dbHelper.query(sql, new String[] { String.valueOf(partyId), String.valueOf(moodstateId), String.valueOf(fileId),String.valueOf(0) });
			}else{
				cursor = dbHelper.query(sql, new String[] { String.valueOf(partyId), String.valueOf(moodstateId), String.valueOf(fileId) });
			}
			// A missing row or a NULL Is_Readed leaves the result at 0.
			while(cursor.moveToFirst() && !cursor.isNull(0)){
				result = cursor.getShort(0);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/** 查询语音已读状态最大id */
	private long queryMaxVoiceReadStatusId(){
		String sql = "select max(Id) from Mood_Voice_Read_Status";
		Cursor cursor = null;
		long maxId = 0;
		try {
			cursor = dbHelper.rawQuery(sql);
			// The isNull check keeps the result at 0 for an empty table, where max returns NULL.
			while(cursor.moveToFirst() && !cursor.isNull(0)){
				maxId = cursor.getLong(0);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return maxId;
	}
	
	/** 查询最小回应最后更新时间 */
	public final long queryMinInteractStamp(long moodstateId){
		// Returns the oldest interaction stamp for the mood, or 0 when it has none; usable as the
		// lastUpdated bound of listInteracts for loading older pages.
		String sql = "select min(Last_Updated_Stamp) from Mood_State_Interact where Mood_State_Id = '" + moodstateId + "'";
		Cursor cursor = null;
		long minInteractStamp = 0;
		try {
			cursor = dbHelper.rawQuery(sql);
			while(cursor.moveToFirst() && !cursor.isNull(0)){
				minInteractStamp = cursor.getLong(0);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return minInteractStamp;
	}
	
	/**查询心情*/
	public final Mood getMoodState(long partyId, long moodStateId,long partyGroupId){
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		sql.append(" a.Id,a.Party_Id,a.Party_Group_Id,a.Mood_Type,a.Mood_Title,a.Mood_Level,a.Mood_Desc_Brief,a.Mood_Desc_Too_Long, ");
		sql.append(" a.Location, a.Public_Scope, a.Interact_Count, a.Last_Party_Id, a.Last_Party_Group_Id, ");
		sql.append(" a.Last_Interact_Content, a.Fire_Lago_Id, a.Fire_Lago_Event_Id,a.Is_Draft ,a.Is_Active ,a.Created_Stamp,a.Last_Updated_Stamp, ");
		sql.append(" party.Name as Party_Name, party.Face_Picture_URL as Party_Face_Picture_URL, ");
		sql.append(" lastParty.Name as Last_Party_Name from Mood_State a ");
		sql.append(" left join Person party on a.Party_Id = party.Party_Id ");
		sql.append(" left join Person lastParty on a.Last_Party_Id = lastParty.Party_Id ");
		sql.append(" where a.Id = ?");
		Cursor cursor = null;
		// A fresh empty Mood is returned when no row matches or the query fails, so this method
		// never returns null and callers cannot test for absence that way.
		Mood bean = new Mood();
		try {
			cursor = dbHelper.query(sql.toString(),new String[]{ String.valueOf(moodStateId) });
			while(cursor.moveToFirst()){
				bean = readMoodState(cursor);
				// getFamilyId holds the mood's Party_Id, so this is the viewing party's label for
				// the author, unlike listMoodStates which uses the last party.
				bean.setAudioUrl(queryAppellation(partyId, bean.getFamilyId(), partyGroupId));
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return bean;
	}
	
	/** 开始事务 */
	public final void beginTransaction(){
		this.database.beginTransaction();
	}
	
	/** 提交事务 */
	public final void commitTransaction(){
		// Only marks the transaction successful; nothing is committed until endTransaction, and
		// ending without this call rolls the work back.
		this.database.setTransactionSuccessful();
	}

	/** 结束事务 */
	public final void endTransaction(){
		this.database.endTransaction();
	}
	
	/** 获取交易附件 */
	public final List<MoodMedia> listFilesByInteract(long partyId, Long moodstateInteractId) {
		StringBuffer sql = new StringBuffer();
		sql.append("select msf.*,mvrs.Is_Readed from Mood_State_File msf ");
		// The read-status join is limited to partyId, so each file carries this party's Is_Readed
		// flag.
		sql.append(" left join Mood_Voice_Read_Status mvrs on msf.Id = mvrs.Mood_State_File_Id and mvrs.Party_Id = ? ");
		sql.append(" where msf.Mood_State_Interact_Id = '").append(moodstateInteractId).append("'");
		List<MoodMedia> result = new ArrayList<MoodMedia>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.query(sql.toString(), new String[] { String.valueOf(partyId) });
			while(cursor.moveToNext()){
				MoodMedia bean = readMoodStateFile(cursor);
				bean.setReadStatus(cursor.getShort(cursor.getColumnIndex("Is_Readed")));
				result.add(bean);
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Each column is copied only when not NULL, so unset fields keep the Mood defaults; it expects
	 * the joined aliases Party_Name, Party_Face_Picture_URL and Last_Party_Name in the row.
	 */
	private static Mood readMoodState(Cursor cursor){
		Mood bean = new Mood();
		int columnIndex = cursor.getColumnIndex("Id");
		if(!cursor.isNull(columnIndex)){
			bean.setMoodId(cursor.getLong(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Party_Id");
		if(!cursor.isNull(columnIndex)){
			bean.setFamilyId(cursor.getLong(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Party_Group_Id");
		if(!cursor.isNull(columnIndex)){
			bean.setPartyId(cursor.getLong(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Mood_Type");
		if(!cursor.isNull(columnIndex)){
			bean.setText(cursor.getString(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Mood_Title");
		if(!cursor.isNull(columnIndex)){
			bean.setTitle(cursor.getString(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Mood_Level");
		if(!cursor.isNull(columnIndex)){
			bean.setAddress(cursor.getString(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Mood_Desc_Brief");
		if(!cursor.isNull(columnIndex)){
			bean.setWeather(cursor.getString(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Mood_Desc_Too_Long");
		if(!cursor.isNull(columnIndex)){
			bean.setVisibility(cursor.getString(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Location");
		if(!cursor.isNull(columnIndex)){
			bean.setTags(cursor.getString(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Public_Scope");
		if(!cursor.isNull(columnIndex)){
			bean.setDescription(cursor.getString(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Interact_Count");
		if(!cursor.isNull(columnIndex)){
			bean.setSortOrder(cursor.getInt(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Last_Party_Id");
		if(!cursor.isNull(columnIndex)){
			bean.setCreatedAt(cursor.getLong(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Last_Party_Group_Id");
		if(!cursor.isNull(columnIndex)){
			bean.setModifiedAt(cursor.getLong(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Last_Interact_Content");
		if(!cursor.isNull(columnIndex)){
			bean.setShareUrl(cursor.getString(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Fire_Lago_Id");
		if(!cursor.isNull(columnIndex)){
			bean.setLikeCount(cursor.getLong(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Fire_Lago_Event_Id");
		if(!cursor.isNull(columnIndex)){
			bean.setCommentCount(cursor.getLong(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Is_Draft");
		if(!cursor.isNull(columnIndex)){
			bean.setDraftState(cursor.getInt(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Is_Active");
		if(!cursor.isNull(columnIndex)){
			bean.setStatus(cursor.getInt(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Created_Stamp");
		if(!cursor.isNull(columnIndex)){
			bean.setDeletedAt(cursor.getLong(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Last_Updated_Stamp");
		if(!cursor.isNull(columnIndex)){
			bean.setParentId(cursor.getLong(columnIndex));
		}
		// The joined Person name goes into avatarUrl and the picture URL into userName, the
		// reverse of what the setter names suggest; screens reading the bean depend on this
		// pairing.
		columnIndex = cursor.getColumnIndex("Party_Name");
		if(!cursor.isNull(columnIndex)){
			bean.setAvatarUrl(cursor.getString(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Party_Face_Picture_URL");
		if(!cursor.isNull(columnIndex)){
			bean.setUserName(cursor.getString(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("Last_Party_Name");
		if(!cursor.isNull(columnIndex)){
			bean.setCover(cursor.getString(columnIndex));
		}
		return bean;
	}
	
	/**
	 * Reverse of saveMoodFile's mapping; stamps of 0 or less are left unset.
	 */
	private static MoodMedia readMoodStateFile(Cursor cursor){
		MoodMedia bean = new MoodMedia();
		bean.setId(cursor.getLong(cursor.getColumnIndex("Id")));
		bean.setMoodId(cursor.getLong(cursor.getColumnIndex("Mood_State_Id")));
		bean.setFileId(cursor.getLong(cursor.getColumnIndex("Mood_State_Interact_Id")));
		bean.setFileType(cursor.getString(cursor.getColumnIndex("File_Type")));
		bean.setFileUrl(cursor.getString(cursor.getColumnIndex("File_URL")));
		bean.setMoodId(cursor.getLong(cursor.getColumnIndex("Mood_State_Id")));
		int col = cursor.getColumnIndex("Attach_File_Type");
		bean.setUrl(cursor.getString(col));
		bean.setLocalFilename(cursor.getString(cursor.getColumnIndex("Local_Filename")));
		bean.setPlaySecond(cursor.getInt(cursor.getColumnIndex("Play_Second")));
		bean.setStatus(cursor.getInt(cursor.getColumnIndex("Is_Active")));
		bean.setDraftState(cursor.getInt(cursor.getColumnIndex("Is_Draft")));
		if(cursor.getLong(cursor.getColumnIndex("Created_Stamp")) > 0){
			bean.setDeletedAt(cursor.getLong(cursor.getColumnIndex("Created_Stamp")));
		}
		if(cursor.getLong(cursor.getColumnIndex("Last_Updated_Stamp")) > 0){
			bean.setParentId(cursor.getLong(cursor.getColumnIndex("Last_Updated_Stamp")));
		}
		return bean;
	}
	
	/** 保存回应 */
	public final void saveInteract(MoodInteract interact) {
		// Inserts with the caller's own id rather than allocating one, and never writes
		// Publish_Status, so an update keeps the stored status.
		ContentValues values = new ContentValues();
		values.put("Party_Id", interact.getPartyId());
		values.put("Party_Group_Id", interact.getPartyGroupId());
		values.put("Parent_Id", interact.getParentId());
		values.put("Mood_State_Id", interact.getMoodStateId());
		values.put("Reply_To_Party_Id", interact.getReplyToPartyId());
		// Time and stamps are written only when positive, so a partial bean does not overwrite
		// stored times with 0.
		if(interact.getInteractTime() > 0){
			values.put("Interact_Time", interact.getInteractTime());
		}
		values.put("Interact_Type", interact.getInteractType());
		values.put("Content_Type", interact.getContentKind());
		values.put("Desc_Brief", interact.getDescBrief());
		values.put("Desc_Too_Long", interact.getDescTooLong());
		if(interact.getCreatedAt() > 0){
			values.put("Created_Stamp", interact.getCreatedAt());
		}
		if(interact.getLastUpdatedAt() > 0){
			values.put("Last_Updated_Stamp", interact.getLastUpdatedAt());
		}
		int rowsAffected = database.update("Mood_State_Interact", values, "Id = ?", new String[]{String.valueOf(interact.getId())});
		if(rowsAffected <= 0){
			values.put("Id", interact.getId());
			database.insert("Mood_State_Interact", null, values);
		}
	}
	
	/** 更新心情交易id */
	public final void updateInteractId(long oldId,long newId) {
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		// Changes the primary key itself and marks the row published with ResultCode.SUCCESS;
		// attachments keep pointing at oldId until updateFileInteractId is called with the same
		// pair.
		values.put("Id", newId);
		values.put("Publish_Status", ResultCode.SUCCESS.value);
		this.database.update("Mood_State_Interact", values, "Id = ?", new String[]{String.valueOf(oldId)});
	}
	
	/** 更新回应发布状态 */
	public final void updateInteractStatus(long interactId,short status) {
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("Publish_Status", status);
		this.database.update("Mood_State_Interact", values, "Id = ?", new String[]{String.valueOf(interactId)});
	}
	
	/** 更新附件交易id */
	public final void updateFileInteractId(long oldInteractId,long newInteractId) {
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("Mood_State_Interact_Id", newInteractId);
		// Moves every attachment from the old interaction id to the new one; rows already under
		// newInteractId are untouched.
		this.database.update("Mood_State_File", values, "Mood_State_Interact_Id = ?", new String[]{String.valueOf(oldInteractId)});
	}
	
	/** 删除回应 */
	public final void deleteInteract(long id) {
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		// Removes only the interaction row; its attachments stay until deleteFilesByInteract is
		// called.
		this.database.delete("Mood_State_Interact", "Id = ?", new String[]{String.valueOf(id)});
	}
	
	/** 删除交易附件 */
	public final void deleteFilesByInteract(long interactId) {
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		this.database.delete("Mood_State_File", "Mood_State_Interact_Id = ?", new String[]{String.valueOf(interactId)});
	}
	
	/** 删除心情 */
	public final boolean deleteMoodState(long moodStateId) {
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		boolean result = true;
		try {
			this.database.beginTransaction();
			// Attachments go first in the same transaction, and commit happens only when the mood
			// row itself was deleted, so a missing mood rolls back the attachment deletes too and
			// returns false. Interactions are not removed here.
			this.database.delete("Mood_State_File", "Mood_State_Id = ?", new String[]{String.valueOf(moodStateId)});
			int rowsEffected = this.database.delete("Mood_State", "Id = ?", new String[]{String.valueOf(moodStateId)});
			if(rowsEffected <= 0){
				result = false;
			}else{
				this.database.setTransactionSuccessful();
			}
		} catch (Exception e) {
			result = false;
			AppLogger.error(TAG,e.toString());
		}finally{
			this.database.endTransaction();
		}
		return result;
	}

	/** 删除心情所有交易和附件 */
	public final void deleteInteractsAndFiles(long moodStateId,List<MoodInteract> interactList) {
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		try {
			this.database.beginTransaction();
			// Only attachments of interactions in the passed list are removed, whereas every
			// interaction of the mood is deleted below; an exception skips
			// setTransactionSuccessful, so everything rolls back.
			for (MoodInteract interact : interactList) {
				this.database.execSQL("DELETE FROM Mood_State_File WHERE Mood_State_Interact_Id = ?",
						new Object[] { interact.getId() });
			}
			this.database.execSQL("DELETE FROM Mood_State_Interact WHERE Mood_State_Id = ?",
					new Object[] { moodStateId });
			this.database.setTransactionSuccessful();
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			this.database.endTransaction();
		}
	}

	/** 删除用户心情草稿 */
	public final void deleteDraftMoodStates(long partyGroupId,int draftState) {
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		try {
			// Removes only Mood_State rows for the group in that draft state; their attachments
			// are left in Mood_State_File.
			this.database.execSQL("DELETE FROM Mood_State WHERE Party_Group_Id = ? and Is_Draft = ?"
					, new Object[] { partyGroupId,draftState });
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}
	}
	
	/** 保存回应 */
	public final void insertOrUpdateInteract(MoodInteract interact) {
		if(this.database == null || !this.database.isOpen()){
			this.database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("Party_Id", interact.getPartyId());
		values.put("Party_Group_Id", interact.getPartyGroupId());
		values.put("Parent_Id", interact.getParentId());
		values.put("Mood_State_Id", interact.getMoodStateId());
		values.put("Reply_To_Party_Id", interact.getReplyToPartyId());
		if(interact.getInteractTime() > 0){
			values.put("Interact_Time", interact.getInteractTime());
		}
		values.put("Interact_Type", interact.getInteractType());
		values.put("Content_Type", interact.getContentKind());
		values.put("Desc_Brief", interact.getDescBrief());
		values.put("Desc_Too_Long", interact.getDescTooLong());
		// Unlike saveInteract, status and both stamps are always written, including 0, so an
		// update replaces all stored values.
		values.put("Publish_Status", interact.getPublishStatus());
		values.put("Created_Stamp", interact.getCreatedAt());
		values.put("Last_Updated_Stamp", interact.getLastUpdatedAt());
		int rowsAffected = database.update("Mood_State_Interact", values, "Id = ?", new String[]{String.valueOf(interact.getId())});
		if(rowsAffected <= 0){
			values.put("Id", interact.getId());
			database.insert("Mood_State_Interact", null, values);
		}
	}
	
	/** 查询最大回应最后更新时间 */
	public final long queryMaxInteractStamp(long moodStateId) {
		// Returns the newest interaction stamp for the mood, or 0 when it has none.
		String sql = "select max(Last_Updated_Stamp) from Mood_State_Interact where Mood_State_Id = '" + moodStateId + "'";
		Cursor cursor = null;
		long maxInteractStamp = 0;
		try {
			cursor = dbHelper.rawQuery(sql);
			while(cursor.moveToFirst() && !cursor.isNull(0)){
				maxInteractStamp = cursor.getLong(0);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return maxInteractStamp;
	}

}
