/*
 * Reads and writes rows of the Person table, mapping its columns onto ProductInfo fields (Name to
 * title, Face_Picture_URL to subtitle, Sex to code3, and so on). getPerson goes through the shared
 * helper's rawQuery and returns the first matching row. savePersons writes through a writable
 * handle taken from the same helper, updating by Party_Id or inserting, all in one transaction.
 * Both methods log exceptions and do not throw.
 */
package com.ralvano.lago.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.util.AppLogger;

import java.util.List;

public class PersonDao {

	private static final String tag = PersonDao.class.getSimpleName();

	private String placeholderText = "新浪体育讯月日的广州天河体育中心综合馆爆发出了越来越强悍分贝的欢呼和惊叫世界羽毛球锦标赛的男单决赛充满了戏剧性第一局双方的比分交替上升林丹以比的微弱优势进入第一次休息随后双方比分接替上升到平后林丹出现";

	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public PersonDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
		// Getting the writable handle here opens the database, and creates or upgrades it if
		// needed, when the DAO is built.
		database = helper.getWritableDatabase();
	}

	public final ProductInfo getPerson(long id) {
		ProductInfo person = null;
		Cursor csr = null;
		try {
			String sql = "select * from Person where Party_Id ='" + id + "'";
			csr = helper.rawQuery(sql);
			// The body ends in break, so this acts as an if: only the first row is read, and no
			// match leaves person null.
			while (csr.moveToFirst()) {
				person = new ProductInfo();
				// The id comes from the argument, not the cursor.
				person.setCustomerId(id);
				person.setTitle(csr.getString(csr.getColumnIndex("Name")));
				person.setSubtitle(csr.getString(csr.getColumnIndex("Face_Picture_URL")));
				person.setCode3(csr.getString(csr.getColumnIndex("Sex")));
				break;
			}
		} catch (Exception e) {
			// After a failure, person is returned as it stands, null if the failure came before
			// the first row was mapped.
			AppLogger.error(tag, e.toString());
		} finally {
			if (csr != null) {
				csr.close();
			}
		}
		return person;
	}

	public final void savePersons(List<ProductInfo> persons) {
		// A null list does nothing; an empty list commits an empty transaction.
		if (persons == null) {
			return;
		}
		
		try {
			if(database == null || !database.isOpen()) {
				database = helper.getWritableDatabase();
			}
			database.beginTransaction();
			for(ProductInfo person : persons) {
				ContentValues values = new ContentValues();
				values.put("Party_Id", person.getCustomerId());
				values.put("Name", person.getTitle());
				values.put("Face_Picture_URL", person.getSubtitle());
				values.put("Lago_No", person.getDescription());
				values.put("Is_Active", person.getStatus());
				values.put("Is_Default_Lago_No", person.getType());
				values.put("Sex", person.getCode3());
				// Upsert by Party_Id: zero updated rows means a new person, which is inserted. If
				// id 7 appears twice in the list, the first entry is inserted and the second
				// updates that row.
				int rows = database.update("Person", values, "Party_Id = ?", new String[]{String.valueOf(person.getCustomerId())});
				if(rows <= 0) {
					database.insert("Person", null, values);
				}
			}
			// Reached only when every row succeeds; otherwise endTransaction rolls back the whole
			// batch.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			AppLogger.error(tag, e.toString());
		} finally {
			database.endTransaction();
		}
	}

}
