/*
 * Stores and reads the reference data the app keeps locally in SQLite: short and inner message
 * templates with their per-language variants, dictionary entries and translations, relationships,
 * family templates and their members, shared pictures and system parameters. Most save methods use
 * one pattern: they update the row with the bean's id and insert a new row with that id when
 * nothing was updated. Most read methods map cursor columns to bean setters by column name and
 * skip NULL columns, so the bean keeps its own defaults. Sync_Data_Stamp holds min and max stamps
 * keyed by data type, party group and party, and each accessor first makes sure that row exists.
 * Callers can group several saves in one transaction with the three transaction methods.
 */
package com.ralvano.lago.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.lago.app.bean.AttachmentItem;
import com.ralvano.lago.app.bean.ContactGroup;
import com.ralvano.lago.app.bean.ContactItem;
import com.ralvano.lago.app.bean.ContactMember;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.bean.FamilyRecord;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.bean.MessageItem;
import com.ralvano.lago.app.bean.MessageTemplate;
import com.ralvano.lago.app.bean.MessageTemplateLang;
import com.ralvano.lago.app.bean.SystemParam;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.Language;
import com.ralvano.lago.app.enums.ModuleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppDataStore {
	/**
	 * Every read goes through this helper's query or rawQuery methods; the constructor also takes
	 * the writable database from it.
	 */
	private DatabaseHelper dbHelper;
	/**
	 * Writable handle taken once in the constructor. All inserts, updates, the sync-stamp insert
	 * and the transaction calls go through it, so a transaction begun here covers every save
	 * method of this object.
	 */
	private SQLiteDatabase database;

	public AppDataStore(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
		// Opening the writable database in the constructor means later saves reuse this handle and
		// never reopen it.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Maps the current cursor row to a MessageTemplate. It looks columns up by name, so it serves
	 * both the plain table query and the language join, whose projection gives the same column
	 * names. Id is read with no NULL test; every other column is copied only when not NULL. The
	 * cursor must already sit on a row.
	 */
	private static MessageTemplate readShortMessageTemplate(Cursor cursor) {
		MessageTemplate messageTemplate = new MessageTemplate();
		messageTemplate.setMessageId(cursor.getLong(cursor
				.getColumnIndex("Id")));
		if (!cursor.isNull(cursor.getColumnIndex("Code")))
			messageTemplate.setCode(cursor.getString(cursor
					.getColumnIndex("Code")));
		if (!cursor.isNull(cursor.getColumnIndex("description")))
			messageTemplate.setDescription(cursor.getString(cursor
					.getColumnIndex("description")));
		// Content is read as a blob, matching the value saveShortMessageTemplate stores from
		// getContent.
		if (!cursor.isNull(cursor.getColumnIndex("Short_MSG_Content")))
			messageTemplate.setContent(cursor.getBlob(cursor
					.getColumnIndex("Short_MSG_Content")));
		if (!cursor.isNull(cursor.getColumnIndex("Is_Realtime")))
			messageTemplate.setRealtime(cursor.getInt(cursor
					.getColumnIndex("Is_Realtime")));
		if (!cursor.isNull(cursor.getColumnIndex("Short_MSG_Priority")))
			messageTemplate.setPriority(cursor.getInt(cursor
					.getColumnIndex("Short_MSG_Priority")));
		if (!cursor.isNull(cursor.getColumnIndex("Short_MSG_Valid_Hour")))
			messageTemplate.setValidHours(cursor.getInt(cursor
					.getColumnIndex("Short_MSG_Valid_Hour")));
		if (!cursor.isNull(cursor.getColumnIndex("APP_Need")))
			messageTemplate.setAppNeed(cursor.getShort(cursor
					.getColumnIndex("APP_Need")));
		if (!cursor.isNull(cursor.getColumnIndex("Is_Active")))
			messageTemplate.setActive(cursor.getShort(cursor
					.getColumnIndex("Is_Active")));
		if (!cursor.isNull(cursor.getColumnIndex("Created_Stamp")))
			messageTemplate.setCreatedStampValue(cursor.getLong(cursor
					.getColumnIndex("Created_Stamp")));
		if (!cursor.isNull(cursor.getColumnIndex("Last_Updated_Stamp")))
			messageTemplate.setLastUpdatedStampValue(cursor.getLong(cursor
					.getColumnIndex("Last_Updated_Stamp")));
		return messageTemplate;
	}

	/**
	 * Row mapper shared by findFamilyTemplate and listFamilyTemplates. Description goes to remark
	 * and Is_Active to status, mirroring what saveFamilyTemplate writes. Each column index is
	 * looked up once and used for both the NULL test and the read.
	 */
	private static FamilyGroup readFamilyTemplate(Cursor cursor) {
		FamilyGroup familyGroup = new FamilyGroup();
		familyGroup.setGroupId(cursor.getLong(cursor.getColumnIndex("Id")));
		int nCode = cursor.getColumnIndex("Code");
		if (!cursor.isNull(nCode))
			familyGroup.setCode(cursor.getString(nCode));
		int nDescription = cursor.getColumnIndex("Description");
		if (!cursor.isNull(nDescription))
			familyGroup.setRemark(cursor.getString(nDescription));
		int nIs_Active = cursor.getColumnIndex("Is_Active");
		if (!cursor.isNull(nIs_Active))
			familyGroup.setStatus(cursor.getShort(nIs_Active));
		int nCreated_Stamp = cursor.getColumnIndex("Created_Stamp");
		if (!cursor.isNull(nCreated_Stamp))
			familyGroup.setCreatedStamp(cursor.getLong(nCreated_Stamp));
		int nLast_Updated_Stamp = cursor.getColumnIndex("Last_Updated_Stamp");
		if (!cursor.isNull(nLast_Updated_Stamp))
			familyGroup.setUpdatedStamp(cursor.getLong(nLast_Updated_Stamp));
		return familyGroup;
	}

	// Creates the sync stamp row for this party and data type if it does not exist yet,
	// using the next free negative id.
	private void ensureSyncDataStamp(long partyId, ModuleType dataType,
			long partyGroupId) {
		// The candidate id is computed before the existence check, so a call for a key that
		// already has a row still runs the min query but inserts nothing. Example: if the lowest
		// negative id is -7, a new row gets -8; with no negative ids the first row gets -1.
		String strId = String.valueOf(minNegativeId() - 1);
		long time = System.currentTimeMillis();
		String strTime = String.valueOf(time);
		// INSERT ... SELECT ... WHERE NOT EXISTS makes the insert conditional in one statement.
		// The first seven arguments fill the row and the last three repeat the key for the
		// existence test, so their order must match both parts of the SQL. Repeated calls for one
		// key leave a single row, and its Min and Max stamp columns start out NULL.
		database.execSQL(
				"insert into Sync_Data_Stamp(Id,Data_Type,Party_Group_Id, Party_Id,Is_Active,Created_Stamp,Last_Updated_Stamp) SELECT ?, ?, ?, ?, ?, ?, ? WHERE NOT EXISTS(SELECT 1 FROM Sync_Data_Stamp  WHERE Data_Type = ? AND Party_Group_Id = ? AND Party_Id = ?)",
				new String[]{strId,dataType.code,String.valueOf(partyGroupId),String.valueOf(partyId),String.valueOf(ActiveState.ACTIVE.value),strTime, strTime,dataType.code,String.valueOf(partyGroupId),String.valueOf(partyId)}
				);
	}

	// Smallest negative id in Sync_Data_Stamp, or 0 if there is none.
	private long minNegativeId() {
		Cursor cursor = null;
		// The finally block closes the cursor even when the query or read throws. There is no
		// catch, so the exception still reaches the caller.
		try {
			long result = 0;
			cursor = dbHelper
					.query("select min(Id) from Sync_Data_Stamp where Id < 0",
							null);
			if (cursor.moveToFirst())
				result = cursor.getLong(0);
			return result;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns a new, empty FamilyGroup rather than null when no row has this id, so callers cannot
	 * test for absence with null. Query errors are not caught and propagate.
	 */
	public final FamilyGroup findFamilyTemplate(long templateId) {
		FamilyGroup result = new FamilyGroup();
		Cursor cursor = null;
		try {
			cursor = dbHelper
					.query("select * from Family_Template Where Id = ?",
							new String[] { String.valueOf(templateId) });
			if (cursor.moveToFirst())
				result = readFamilyTemplate(cursor);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Finds an inner message template by code, with no language. Code maps to subject,
	 * Inner_MSG_Title to type, the Inner_MSG_Content blob to image, description to content and
	 * APP_Need to exec count, as in saveInnerMessageTemplate. Only the first matching row is read.
	 */
	public final LagoItem findInnerMessageTemplate(String code) {
		LagoItem result = new LagoItem();
		Cursor cursor = null;
		try {
			cursor = dbHelper
					.query("select * from Inner_Message_Template where Code = ?",
							new String[] { code });
			if (cursor.moveToFirst()) {
				result.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				if (!cursor.isNull(cursor.getColumnIndex("Code")))
					result.setSubject(cursor.getString(cursor
							.getColumnIndex("Code")));
				if (!cursor.isNull(cursor.getColumnIndex("Inner_MSG_Title")))
					result.setType(cursor.getString(cursor
							.getColumnIndex("Inner_MSG_Title")));
				if (!cursor.isNull(cursor.getColumnIndex("Inner_MSG_Content")))
					result.setImage(cursor.getBlob(cursor
							.getColumnIndex("Inner_MSG_Content")));
				if (!cursor.isNull(cursor.getColumnIndex("description")))
					result.setContent(cursor.getString(cursor
							.getColumnIndex("description")));
				if (!cursor.isNull(cursor.getColumnIndex("APP_Need")))
					result.setExecCount(cursor.getShort(cursor
							.getColumnIndex("APP_Need")));
				if (!cursor.isNull(cursor.getColumnIndex("Is_Active")))
					result.setStatus(cursor.getShort(cursor
							.getColumnIndex("Is_Active")));
				if (!cursor.isNull(cursor.getColumnIndex("Created_Stamp")))
					result.setCreatedStamp(cursor.getLong(cursor
							.getColumnIndex("Created_Stamp")));
				if (!cursor.isNull(cursor.getColumnIndex("Last_Updated_Stamp")))
					result.setLastUpdatedStamp(cursor.getLong(cursor
							.getColumnIndex("Last_Updated_Stamp")));
			}

		} catch (Exception e) {
			// Any error is printed and swallowed. The caller gets the LagoItem created at the
			// start, which may be partly filled if the failure came in the middle of a row.
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * An aggregate over an empty table still returns one row, holding NULL. The isNull test turns
	 * that into a null result, so callers can tell "no templates" apart from a real stamp.
	 */
	public final Long getInnerMessageLastUpdated() {
		Cursor cursor = null;
		try {
			Long result = null;
			cursor = dbHelper
					.rawQuery("select max(Last_Updated_Stamp) from Inner_Message_Template a ");
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
			return result;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Reads Max_Last_Updated_Stamp for one data type, party group and party. Because the row is
	 * created first when missing, a first call for a new key inserts a row and returns null, since
	 * that column was never set.
	 */
	public final Long getMaxLastUpdatedStamp(long partyId,
			ModuleType dataType, long partyGroupId) {
		Long result = null;
		// Must run before the select; it guarantees the key has a row for later saves to update.
		ensureSyncDataStamp(partyId, dataType, partyGroupId);
		Cursor cursor = null;
		try {
			cursor = dbHelper
					.query("SELECT Max_Last_Updated_Stamp FROM Sync_Data_Stamp WHERE Data_Type = ? AND Party_Group_Id = ? AND Party_Id = ?",
							new String[] { dataType.code,
									String.valueOf(partyGroupId),
									String.valueOf(partyId) });
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Builds one single-entry map per dictionary row of the category, mapping Code to a value.
	 * Example: codes A and B with a language given, where A has a dictionary_lang row and B has
	 * none, gives [{A=translated value}, {B=base Value}]. List order follows the cursor.
	 */
	public final List<Map<String, String>> loadDictionary(String category,
			Language language) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Cursor cursor = null;
		Cursor langCursor = null;
		try {
			cursor = dbHelper.query(
					"select * from dictionary where Category = ?",
					new String[] { category });
			// moveToNext starts before the first row, so every row is visited. An empty category
			// gives an empty list.
			while (cursor.moveToNext()) {
				Map<String, String> temp = new HashMap<String, String>();
				String code = cursor.getString(cursor.getColumnIndex("Code"));
				if (language == null)
					temp.put(code,
							cursor.getString(cursor.getColumnIndex("Value")));
				else {
					// Runs one extra query per dictionary row to look for a translation in the
					// requested language.
					langCursor = dbHelper
							.query("select Value from dictionary_lang where Lang_Type = ? and Code = ?",
									new String[] { language.code, code });
					if (langCursor.moveToFirst())
						temp.put(code, langCursor.getString(langCursor
								.getColumnIndex("Value")));
					else
						temp.put(code,
								cursor.getString(cursor.getColumnIndex("Value")));
					// Each per-row cursor is closed right away. Setting it to null keeps the
					// finally block from closing it again after a normal exit.
					langCursor.close();
					langCursor = null;
				}
				result.add(temp);
			}
		} catch (Exception e) {
			// On error, the rows collected so far are returned and the rest are dropped.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if(langCursor != null)
				langCursor.close();
		}
		return result;
	}

	/**
	 * Upserts a system parameter keyed by getId. The getters map to columns as written, for
	 * example getCode4 to App_Identify and getAppType to Description. The result of insert is not
	 * checked.
	 */
	public final void saveSystemParameter(SystemParam systemParameter) {
		ContentValues values = new ContentValues();
		values.put("App_Identify", systemParameter.getCode4());
		values.put("Code", systemParameter.getCode());
		values.put("Value", systemParameter.getValue());
		values.put("Description", systemParameter.getAppType());
		values.put("Is_Active", systemParameter.getActive());
		values.put("Created_Stamp", systemParameter.getCreatedStamp());
		values.put("Last_Updated_Stamp", systemParameter.getLastUpdatedStamp());
		values.put("Sync_Timestamp", systemParameter.getSyncTimestamp());
		int result = database.update("System_Parameter", values, "Id = ?",
				new String[] { String.valueOf(systemParameter.getId()) });
		// update returns the number of rows changed, so 0 means no row has this id. Id is added to
		// the values only here, so the update never rewrites the key column.
		if (result <= 0) {
			values.put("Id", systemParameter.getId());
			database.insert("System_Parameter", null, values);
		}
	}

	/**
	 * Stores Min_Last_Updated_Stamp for the key and sets Last_Updated_Stamp to the current time; a
	 * null argument stores NULL. ensureSyncDataStamp runs first, so the update normally finds the
	 * row it made. If the update still changes nothing, the branch below builds a full row with a
	 * fresh negative id. Returns true on every path.
	 */
	public final boolean saveMinLastUpdatedStamp(long partyId,
			ModuleType dataType, long partyGroupId, Long minLastUpdatedStamp) {
		ensureSyncDataStamp(partyId, dataType, partyGroupId);
		ContentValues values = new ContentValues();
		values.put("Min_Last_Updated_Stamp", minLastUpdatedStamp);
		values.put("Last_Updated_Stamp", System.currentTimeMillis());
		if (database.update("Sync_Data_Stamp", values,
				"Data_Type = ? AND Party_Group_Id = ? AND Party_Id = ?",
				new String[] { dataType.code,
						String.valueOf(partyGroupId), String.valueOf(partyId) }) <= 0) {
			values.put("Id", minNegativeId() - 1);
			// Reading back the value just put makes Created_Stamp equal to Last_Updated_Stamp for
			// a newly inserted row.
			values.put("Created_Stamp",
					values.getAsLong("Last_Updated_Stamp"));
			values.put("Is_Active", ActiveState.ACTIVE.value);
			values.put("Data_Type", dataType.code);
			values.put("Party_Group_Id", String.valueOf(partyGroupId));
			values.put("Party_Id", String.valueOf(partyId));
			database.insert("Sync_Data_Stamp", null, values);
		}
		return true;
	}

	/**
	 * Upserts a language row of an inner message template, using AttachmentItem as the carrier.
	 * getSize is the parent template id, getPath the Lang_Type, getUrl the title, getData the
	 * content and getType the active flag, and the row is keyed by getAttachmentId.
	 * findInnerMessageTemplateByLang joins on the Inner_MSG_Template_Id and Lang_Type columns
	 * written here.
	 */
	public final boolean saveInnerMessageTemplateLang(
			AttachmentItem attachmentFile) {
		{
			ContentValues values = new ContentValues();
			values.put("Inner_MSG_Template_Id", Long.valueOf(attachmentFile.getSize()));
			values.put("Code", attachmentFile.getCode());
			values.put("Lang_Type", attachmentFile.getPath());
			values.put("Inner_MSG_Title", attachmentFile.getUrl());
			values.put("Inner_MSG_Content", attachmentFile.getData());
			values.put("Is_Active", Integer.valueOf(attachmentFile.getType()));
			values.put("Created_Stamp", attachmentFile.getCreatedAt());
			values.put("Last_Updated_Stamp", attachmentFile.getUpdatedAt());
			int result = database.update("Inner_MSG_Template_Lang", values,
					"Id = ?",
					new String[] { String.valueOf(attachmentFile
							.getAttachmentId()) });
			if (result <= 0) {
				values.put("Id", Long.valueOf(attachmentFile.getAttachmentId()));
				database.insert("Inner_MSG_Template_Lang", null, values);
			}
			return true;
		}
	}

	/**
	 * Upserts a relationship keyed by getId. The mapping matches listRelationships, so a saved
	 * item reads back through the same getters: subtitle to Value, summary to Description,
	 * imageUrl to Relation_Type, sortOrder to Relation_Level, remark to Sex, and start and end
	 * dates to the two stamps.
	 */
	public final boolean saveRelationship(ContactItem relationship) {
		ContentValues values = new ContentValues();
		values.put("Code", relationship.getCode());
		values.put("Value", relationship.getSubtitle());
		values.put("Description", relationship.getSummary());
		values.put("Relation_Type", relationship.getImageUrl());
		values.put("Relation_Level", Integer.valueOf(relationship.getSortOrder()));
		values.put("Sex", relationship.getRemark());
		values.put("Is_Active", Integer.valueOf(relationship.getStatus()));
		values.put("Created_Stamp", relationship.getStartDate());
		values.put("Last_Updated_Stamp", relationship.getEndDate());
		int result = database.update("Relationship", values, "Id = ?",
				new String[] { String.valueOf(relationship.getId()) });
		if (result <= 0) {
			values.put("Id", Long.valueOf(relationship.getId()));
			database.insert("Relationship", null, values);
		}
		return true;
	}

	/**
	 * Upserts a shared picture keyed by getMessageId. Code becomes Picture_Type, description
	 * becomes Picture_URL, content becomes description, priority becomes APP_Need and validHours
	 * becomes Is_Active.
	 */
	public final boolean saveSharedPicture(MessageItem picture) {
		ContentValues values = new ContentValues();
		values.put("Picture_Type", picture.getCode());
		values.put("Picture_URL", picture.getDescription());
		values.put("description", picture.getContent());
		values.put("APP_Need", Integer.valueOf(picture.getPriority()));
		values.put("Is_Active", Integer.valueOf(picture.getValidHours()));
		values.put("Created_Stamp", picture.getCreatedStamp());
		values.put("Last_Updated_Stamp", picture.getLastUpdatedStamp());
		int result = database.update("Shared_Picture", values, "Id = ?",
				new String[] { String.valueOf(picture.getMessageId()) });
		if (result <= 0) {
			values.put("Id", Long.valueOf(picture.getMessageId()));
			database.insert("Shared_Picture", null, values);
		}
		return true;
	}

	/**
	 * Writes every column that readShortMessageTemplate reads, keyed by getMessageId, so a saved
	 * template comes back through findShortMessageTemplate with the same values.
	 */
	public final boolean saveShortMessageTemplate(MessageTemplate item) {
		ContentValues values = new ContentValues();
		values.put("Code", item.getCode());
		values.put("description", item.getDescription());
		values.put("Short_MSG_Content", item.getContent());
		values.put("Is_Realtime", Integer.valueOf(item.getRealtime()));
		values.put("Short_MSG_Priority", Integer.valueOf(item.getPriority()));
		values.put("Short_MSG_Valid_Hour", Integer.valueOf(item.getValidHours()));
		values.put("APP_Need", Integer.valueOf(item.getAppNeed()));
		values.put("Is_Active", Integer.valueOf(item.getActive()));
		values.put("Created_Stamp", item.getCreatedStamp());
		values.put("Last_Updated_Stamp", item.getLastUpdatedStamp());
		int result = database.update("Short_Message_Template", values, "Id = ?",
				new String[] { String.valueOf(item.getMessageId()) });
		if (result <= 0) {
			values.put("Id", Long.valueOf(item.getMessageId()));
			database.insert("Short_Message_Template", null, values);
		}
		return true;
	}

	/**
	 * Short_Message_Template_Id must equal the parent template's Id, and Lang_Type must match the
	 * requested language code, or findShortMessageTemplateByLang will not find the row.
	 */
	public final boolean saveShortMessageTemplateLang(MessageTemplateLang item) {
		ContentValues values = new ContentValues();
		values.put("Short_Message_Template_Id", Long.valueOf(item.getTemplateId()));
		values.put("Code", item.getCode());
		values.put("Lang_Type", item.getLangType());
		values.put("Short_MSG_Content", item.getContent());
		values.put("Is_Active", Integer.valueOf(item.getActive()));
		values.put("Created_Stamp", item.getCreatedStamp());
		values.put("Last_Updated_Stamp", item.getLastUpdatedStamp());
		int result = database.update("Short_Message_Template_Lang", values,
				"Id = ?", new String[] { String.valueOf(item.getId()) });
		if (result <= 0) {
			values.put("Id", Long.valueOf(item.getId()));
			database.insert("Short_Message_Template_Lang", null, values);
		}
		return true;
	}

	/**
	 * getName goes to Code, getCode to Value and getDescription to Category, the column
	 * loadDictionary filters on.
	 */
	public final boolean saveDictionary(ContactGroup dictionary) {
		ContentValues values = new ContentValues();
		values.put("Code", dictionary.getName());
		values.put("Value", dictionary.getCode());
		values.put("Category", dictionary.getDescription());
		values.put("APP_Need", Integer.valueOf(dictionary.getType()));
		values.put("Is_Active", Integer.valueOf(dictionary.getStatus()));
		values.put("Created_Stamp", dictionary.getCreatedStamp());
		values.put("Last_Updated_Stamp", dictionary.getUpdatedStamp());
		int result = database.update("Dictionary", values, "Id = ?",
				new String[] { String.valueOf(dictionary.getId()) });
		if (result <= 0) {
			values.put("Id", Long.valueOf(dictionary.getId()));
			database.insert("Dictionary", null, values);
		}
		return true;
	}

	/**
	 * getCode goes to Lang_Type and getName to Code, the pair loadDictionary looks up when it
	 * replaces a base value with a translation.
	 */
	public final boolean saveDictionaryLang(ContactMember dictionary) {
		ContentValues values = new ContentValues();
		values.put("Lang_Type", dictionary.getCode());
		values.put("Code", dictionary.getName());
		values.put("Value", dictionary.getDescription());
		values.put("APP_Need", Integer.valueOf(dictionary.getType()));
		values.put("Is_Active", Integer.valueOf(dictionary.getStatus()));
		values.put("Created_Stamp", dictionary.getCreatedStamp());
		values.put("Last_Updated_Stamp", dictionary.getUpdatedStamp());
		int result = database.update("Dictionary_Lang", values, "Id = ?",
				new String[] { String.valueOf(dictionary.getId()) });
		if (result <= 0) {
			values.put("Id", Long.valueOf(dictionary.getId()));
			database.insert("Dictionary_Lang", null, values);
		}
		return true;
	}

	/**
	 * Upserts a family member row keyed by getRecordId. getPartyId becomes Family_Template_Id, the
	 * column listFamilyMemberTemplates filters on. getUpdatedStamp is stored as Relationship_Id
	 * and read back into the same setter.
	 */
	public final boolean saveFamilyMemberTemplate(FamilyRecord familyItem) {
		ContentValues values = new ContentValues();
		values.put("Family_Template_Id", Long.valueOf(familyItem.getPartyId()));
		values.put("Relationship_Id", Long.valueOf(familyItem.getUpdatedStamp()));
		values.put("Relationship_Code", familyItem.getFamilyTitle());
		values.put("Sex", familyItem.getCoverUrl());
		values.put("Display_Order", Integer.valueOf(familyItem.getMemberCount()));
		values.put("Is_Active", familyItem.getStatus());
		values.put("Created_Stamp", familyItem.getCreatedTime());
		values.put("Last_Updated_Stamp", familyItem.getUpdatedTime());
		int result = database.update("Family_Member_Template", values, "Id = ?",
				new String[] { String.valueOf(familyItem.getRecordId()) });
		if (result <= 0) {
			values.put("Id", Long.valueOf(familyItem.getRecordId()));
			database.insert("Family_Member_Template", null, values);
		}
		return true;
	}

	/**
	 * Upserts a family template keyed by getGroupId. The columns match those readFamilyTemplate
	 * reads.
	 */
	public final boolean saveFamilyTemplate(FamilyGroup familyTable) {
		ContentValues values = new ContentValues();
		values.put("Code", familyTable.getCode());
		values.put("Description", familyTable.getRemark());
		values.put("Is_Active", familyTable.getStatus());
		values.put("Created_Stamp", familyTable.getCreatedStamp());
		values.put("Last_Updated_Stamp", familyTable.getUpdatedStamp());
		int result = database.update("Family_Template", values, "Id = ?",
				new String[] { String.valueOf(familyTable.getGroupId()) });
		if (result <= 0) {
			values.put("Id", Long.valueOf(familyTable.getGroupId()));
			database.insert("Family_Template", null, values);
		}
		return true;
	}

	/**
	 * Upserts an inner message template keyed by getId, using the mapping findInnerMessageTemplate
	 * reads back.
	 */
	public final boolean saveInnerMessageTemplate(LagoItem item) {
		ContentValues values = new ContentValues();
		values.put("Code", item.getSubject());
		values.put("Inner_MSG_Title", item.getType());
		values.put("Inner_MSG_Content", item.getImage());
		values.put("description", item.getContent());
		values.put("APP_Need", Long.valueOf(item.getExecCount()));
		values.put("Is_Active", Integer.valueOf(item.getStatus()));
		values.put("Created_Stamp", Long.valueOf(item.getCreatedStamp()));
		values.put("Last_Updated_Stamp", item.getLastUpdatedStamp());
		int result = database.update("Inner_Message_Template", values, "Id = ?",
				new String[] { String.valueOf(item.getId()) });
		if (result <= 0) {
			values.put("Id", Long.valueOf(item.getId()));
			database.insert("Inner_Message_Template", null, values);
		}
		return true;
	}

	/**
	 * Like findFamilyTemplate, returns an empty MessageTemplate rather than null when no template
	 * has this code. It does the same when the query throws, because the error is caught here.
	 */
	public final MessageTemplate findShortMessageTemplate(String code) {
		MessageTemplate messageTemplate = new MessageTemplate();
		Cursor cursor = null;
		try {
			cursor = dbHelper.query(
					"select * from Short_Message_Template where Code = ?",
					new String[] { code });
			if (cursor.moveToFirst())
				messageTemplate = readShortMessageTemplate(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return messageTemplate;
	}

	/**
	 * Joins a template with its language row. Title, content and description come from the
	 * language row; id, code, flags and stamps come from the base row. Unlike
	 * findInnerMessageTemplate, it returns null when nothing matches. Example: a null language
	 * makes language.code throw inside the try; the error is printed and null is returned.
	 */
	public final LagoItem findInnerMessageTemplateByLang(String code,
			Language language) {
		LagoItem result = null;
		Cursor cursor = null;
		try {
			cursor = dbHelper
					.query("select  a.Id,a.Code,b.Inner_MSG_Title,b.Inner_MSG_Content,b.description,a.APP_Need,a.Is_Active,a.Created_Stamp,a.Last_Updated_Stamp from Inner_Message_Template a inner join Inner_MSG_Template_Lang b on a.Id = b.Inner_MSG_Template_Id where a.Code = ? and Lang_Type = ?",
							new String[] { code, language.code });
			if (cursor.moveToFirst()) {
				result = new LagoItem();
				result.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				if (!cursor.isNull(cursor.getColumnIndex("Code")))
					result.setSubject(cursor.getString(cursor
							.getColumnIndex("Code")));
				if (!cursor.isNull(cursor.getColumnIndex("Inner_MSG_Title")))
					result.setType(cursor.getString(cursor
							.getColumnIndex("Inner_MSG_Title")));
				if (!cursor.isNull(cursor.getColumnIndex("Inner_MSG_Content")))
					result.setImage(cursor.getBlob(cursor
							.getColumnIndex("Inner_MSG_Content")));
				if (!cursor.isNull(cursor.getColumnIndex("description")))
					result.setContent(cursor.getString(cursor
							.getColumnIndex("description")));
				if (!cursor.isNull(cursor.getColumnIndex("APP_Need")))
					result.setExecCount(cursor.getShort(cursor
							.getColumnIndex("APP_Need")));
				if (!cursor.isNull(cursor.getColumnIndex("Is_Active")))
					result.setStatus(cursor.getShort(cursor
							.getColumnIndex("Is_Active")));
				if (!cursor.isNull(cursor.getColumnIndex("Created_Stamp")))
					result.setCreatedStamp(cursor.getLong(cursor
							.getColumnIndex("Created_Stamp")));
				if (!cursor.isNull(cursor.getColumnIndex("Last_Updated_Stamp")))
					result.setLastUpdatedStamp(cursor.getLong(cursor
							.getColumnIndex("Last_Updated_Stamp")));
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;

	}

	/**
	 * Newest stamp across all short message templates, or null when the table is empty or every
	 * stamp is NULL.
	 */
	public final Long getShortMessageLastUpdated() {
		Cursor cursor = null;
		try {
			Long result = null;
			cursor = dbHelper
					.rawQuery("select max(Last_Updated_Stamp) from Short_Message_Template a ");
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
			return result;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Counterpart of getMaxLastUpdatedStamp for the Min column. It returns null until
	 * saveMinLastUpdatedStamp stores a value for the key.
	 */
	public final Long getMinLastUpdatedStamp(long partyId, ModuleType dataType,
			long partyGroupId) {
		Long result = null;
		ensureSyncDataStamp(partyId, dataType, partyGroupId);
		Cursor cursor = null;
		try {
			cursor = dbHelper.query(
					"SELECT Min_Last_Updated_Stamp FROM Sync_Data_Stamp WHERE Data_Type = ? AND Party_Group_Id = ? AND Party_Id = ?",
					new String[] { dataType.code,
							String.valueOf(partyGroupId),
							String.valueOf(partyId) });
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Lists the member rows of one family template. The list is empty when there are none, and
	 * holds the rows read so far if an error occurs.
	 */
	public final List<FamilyRecord> listFamilyMemberTemplates(long templateId) {
		List<FamilyRecord> result = new ArrayList<FamilyRecord>();
		Cursor cursor = null;
		try {
			cursor = dbHelper
					.query("select * from Family_Member_Template where Family_Template_Id = ? ",
							new String[] { String.valueOf(templateId) });
			while (cursor.moveToNext()) {
				FamilyRecord item = new FamilyRecord();
				item.setRecordId(cursor.getLong(cursor.getColumnIndex("Id")));
				int nFamily_Template_Id = cursor
						.getColumnIndex("Family_Template_Id");
				if (!cursor.isNull(nFamily_Template_Id))
					item.setPartyId(cursor.getLong(nFamily_Template_Id));
				int nRelationship_Id = cursor
						.getColumnIndex("Relationship_Id");
				// Relationship_Id is read into the updated-stamp setter, matching
				// saveFamilyMemberTemplate, which writes getUpdatedStamp into this column.
				if (!cursor.isNull(nRelationship_Id))
					item.setUpdatedStamp(cursor.getLong(nRelationship_Id));
				int nRelationship_Code = cursor
						.getColumnIndex("Relationship_Code");
				if (!cursor.isNull(nRelationship_Code))
					item.setFamilyTitle(cursor.getString(nRelationship_Code));
				int nSex = cursor.getColumnIndex("Sex");
				if (!cursor.isNull(nSex))
					item.setCoverUrl(cursor.getString(nSex));
				int nDisplay_Order = cursor.getColumnIndex("Display_Order");
				if (!cursor.isNull(nDisplay_Order))
					item.setMemberCount(cursor.getInt(nDisplay_Order));
				int nIs_Active = cursor.getColumnIndex("Is_Active");
				if (!cursor.isNull(nIs_Active))
					item.setStatus(cursor.getShort(nIs_Active));
				int nCreated_Stamp = cursor.getColumnIndex("Created_Stamp");
				if (!cursor.isNull(nCreated_Stamp))
					item.setCreatedTime(cursor.getLong(nCreated_Stamp));
				int nLast_Updated_Stamp = cursor
						.getColumnIndex("Last_Updated_Stamp");
				if (!cursor.isNull(nLast_Updated_Stamp))
					item.setUpdatedTime(cursor.getLong(nLast_Updated_Stamp));
				result.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;

	}

	/**
	 * Same steps as saveMinLastUpdatedStamp but for the Max column. Each method writes only its
	 * own stamp column, so min and max for one key can be set separately, and each call refreshes
	 * Last_Updated_Stamp.
	 */
	public final boolean saveMaxLastUpdatedStamp(long partyId,
			ModuleType dataType, long partyGroupId, Long maxLastUpdatedStamp) {
		ensureSyncDataStamp(partyId, dataType, partyGroupId);
		ContentValues values = new ContentValues();
		values.put("Max_Last_Updated_Stamp", maxLastUpdatedStamp);
		values.put("Last_Updated_Stamp", System.currentTimeMillis());
		if (database.update("Sync_Data_Stamp", values,
				"Data_Type = ? AND Party_Group_Id = ? AND Party_Id = ?",
				new String[] { dataType.code,
						String.valueOf(partyGroupId), String.valueOf(partyId) }) <= 0) {
			values.put("Id", minNegativeId() - 1);
			values.put("Created_Stamp",
					values.getAsLong("Last_Updated_Stamp"));
			values.put("Is_Active", ActiveState.ACTIVE.value);
			values.put("Data_Type", dataType.code);
			values.put("Party_Group_Id", String.valueOf(partyGroupId));
			values.put("Party_Id", String.valueOf(partyId));
			database.insert("Sync_Data_Stamp", null, values);
		}

		return true;
	}

	/**
	 * Returns null when no language row matches, and also on any caught error. Short_MSG_Content
	 * and description come from the language table b, and the other columns from the base table a.
	 */
	public final MessageTemplate findShortMessageTemplateByLang(String code,
			Language language) {
		MessageTemplate messageTemplate = null;
		Cursor cursor = null;
		try {

			cursor = dbHelper
					.query("select a.Id,a.Code,b.Short_MSG_Content,b.description,a.Is_Realtime,a.Short_MSG_Priority,a.Short_MSG_Valid_Hour,a.APP_Need,a.Is_Active,a.Created_Stamp,a.Last_Updated_Stamp from Short_Message_Template a inner join Short_Message_Template_Lang b on a.Id = b.Short_Message_Template_Id where a.Code = ? and Lang_Type = ?",
							new String[] { code, language.code });
			if (cursor.moveToFirst())
				messageTemplate = readShortMessageTemplate(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return messageTemplate;
	}

	/**
	 * Newest relationship stamp, or null when the table is empty.
	 */
	public final Long getRelationshipLastUpdated() {
		Cursor cursor = null;
		try {
			Long result = null;
			cursor = dbHelper
					.rawQuery("select max(Last_Updated_Stamp) from Relationship a ");
			if (cursor.moveToFirst() && !cursor.isNull(0)
					&& !cursor.isNull(0))
				result = cursor.getLong(0);
			return result;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Oldest relationship stamp. Together with getRelationshipLastUpdated it gives the range of
	 * stamps stored locally.
	 */
	public final Long getRelationshipMinLastUpdated() {
		Cursor cursor = null;
		try {
			Long result = null;
			cursor = dbHelper
					.rawQuery("select min(Last_Updated_Stamp) from Relationship a ");
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
			return result;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Newest dictionary stamp, or null when the table is empty.
	 */
	public final Long getDictionaryLastUpdated() {
		Cursor cursor = null;
		try {
			Long result = null;
			cursor = dbHelper
					.rawQuery("select max(Last_Updated_Stamp) from Dictionary a ");
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
			return result;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Newest family template stamp, or null when the table is empty.
	 */
	public final Long getFamilyTemplateLastUpdated() {
		Cursor cursor = null;
		try {
			Long result = null;
			cursor = dbHelper
					.rawQuery("select max(Last_Updated_Stamp) from Family_Template a ");
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
			return result;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Oldest family template stamp, or null when the table is empty.
	 */
	public final Long getFamilyTemplateMinLastUpdated() {
		Cursor cursor = null;
		try {
			Long result = null;
			cursor = dbHelper
					.rawQuery("select min(Last_Updated_Stamp) from Family_Template a ");
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
			return result;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * All family templates in cursor order. The list is empty when there are none and partial if
	 * an error occurs part way.
	 */
	public final List<FamilyGroup> listFamilyTemplates() {
		List<FamilyGroup> result = new ArrayList<FamilyGroup>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery("select * from Family_Template ");
			while (cursor.moveToNext()) {
				FamilyGroup item = readFamilyTemplate(cursor);
				result.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;

	}

	/**
	 * All relationships, mapped the same way saveRelationship writes them. Each column is copied
	 * only when not NULL.
	 */
	public final List<ContactItem> listRelationships() {
		List<ContactItem> result = new ArrayList<ContactItem>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery("select * from Relationship ");
			while (cursor.moveToNext()) {
				ContactItem item = new ContactItem();
				item.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				int nCode = cursor.getColumnIndex("Code");
				if (!cursor.isNull(nCode))
					item.setCode(cursor.getString(nCode));
				int nValue = cursor.getColumnIndex("Value");
				if (!cursor.isNull(nValue))
					item.setSubtitle(cursor.getString(nValue));
				int nDescription = cursor.getColumnIndex("Description");
				if (!cursor.isNull(nDescription))
					item.setSummary(cursor.getString(nDescription));
				int nRelation_Type = cursor.getColumnIndex("Relation_Type");
				if (!cursor.isNull(nRelation_Type))
					item.setImageUrl(cursor.getString(nRelation_Type));
				int nRelation_Level = cursor.getColumnIndex("Relation_Level");
				if (!cursor.isNull(nRelation_Level))
					item.setSortOrder(cursor.getInt(nRelation_Level));
				int nSex = cursor.getColumnIndex("Sex");
				if (!cursor.isNull(nSex))
					item.setRemark(cursor.getString(nSex));
				int nIs_Active = cursor.getColumnIndex("Is_Active");
				if (!cursor.isNull(nIs_Active))
					item.setStatus(cursor.getShort(nIs_Active));
				int nCreated_Stamp = cursor.getColumnIndex("Created_Stamp");
				if (!cursor.isNull(nCreated_Stamp))
					item.setStartDate(cursor.getLong(nCreated_Stamp));
				int nLast_Updated_Stamp = cursor
						.getColumnIndex("Last_Updated_Stamp");
				if (!cursor.isNull(nLast_Updated_Stamp))
					item.setEndDate(cursor.getLong(nLast_Updated_Stamp));
				result.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Callers must call beginTransaction, then the saves, then setTransactionSuccessful, and
	 * endTransaction in a finally block. If endTransaction runs without setTransactionSuccessful,
	 * the work is rolled back.
	 */
	public final void beginTransaction() {
		database.beginTransaction();
	}

	public final void setTransactionSuccessful() {
		database.setTransactionSuccessful();
	}

	public final void endTransaction() {
		database.endTransaction();
	}

	/**
	 * Newest Sync_Timestamp that saveSystemParameter stored, or null when no parameter has one.
	 */
	public final Long getSystemParameterLastSyncTimestamp() {
		Cursor cursor = null;
		try {
			Long result = null;
			cursor = dbHelper
					.rawQuery("select max(Sync_Timestamp) from System_Parameter ");
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getLong(0);
			return result;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
