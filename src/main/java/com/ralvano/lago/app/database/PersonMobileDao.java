/*
 * Stores a person's profile in the Person table and that person's bound mobile numbers in the
 * Mobile table. Writes go through the SQLiteDatabase handle opened once in the constructor, and
 * reads go through dbHelper.query. savePerson is an upsert keyed on Party_Id: it updates first and
 * inserts only when no row matched. Mobiles are removed per person and added one at a time. Each
 * added mobile gets a locally generated negative Id counting down from -1. No method here wraps
 * its writes in a transaction.
 */
package com.ralvano.lago.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.lago.app.bean.Account;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息及绑定手机表访问实现
 */
public class PersonMobileDao {

	/**
	 * Log tag passed to AppLogger when a query throws and the error is swallowed.
	 */
	private static final String TAG = PersonMobileDao.class.getSimpleName();

	/**
	 * Used for every read; the query helpers return a Cursor that each method closes itself.
	 */
	private DatabaseHelper dbHelper;

	/**
	 * Writable handle fetched once at construction; every insert, update and delete in this class
	 * goes through it.
	 */
	private SQLiteDatabase db;

	/**
	 * 构造器(已获取db)
	 */
	public PersonMobileDao(Context ctx) {
		dbHelper = DatabaseHelper.getInstance(ctx);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Null input is ignored. The Mobile_Nos column is not among the values written, so an update
	 * leaves it as it was and an insert leaves it unset. The update runs first so that an existing
	 * row for the same Party_Id is overwritten rather than duplicated.
	 */
	public final void savePerson(ProductInfo person) {
		if (person == null) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put("Party_Id", person.getPartyId());
		values.put("Name", person.getName());
		values.put("Sex", person.getSex());
		values.put("Lago_No", person.getLagoNo());
		values.put("Is_Default_Lago_No", person.getIsDefaultLagoNo());
		values.put("Face_Picture_URL", person.getFacePictureUrl());
		values.put("Constellation_Id", person.getConstellationId());
		values.put("City_Id", person.getCityId());
		values.put("Birth_Date", person.getBirthDate());
		values.put("Calendar_Type_Birth_Date", person.getCalendarTypeBirthDate());
		values.put("Constellation_Code", person.getConstellationCode());
		values.put("City_Description", person.getCityDescription());
		values.put("Description", person.getDescription());
		values.put("Is_Active", person.getIsActive());
		values.put("Created_Stamp", person.getCreatedStamp());
		values.put("Last_Updated_Stamp", person.getLastUpdatedStamp());
		// Updates
		int updatesNum = db.update("Person", values, "Party_Id = ?",
				new String[] { String.valueOf(person.getPartyId()) });
		// Insert Person when no row has been affected
		if (updatesNum <= 0) {
			// Reached when the update changed zero rows, meaning no row had this Party_Id; the
			// same values then become a new row.
			db.insert("Person", null, values);
		}
	}

	/**
	 * 获取指定用户的详情
	 * 
	 * @param partyId
	 *            用户标识
	 * @return 用户详情信息，如果不存在，返回NULL
	 */
	public final ProductInfo getPersonByPartyId(long partyId) {
		// Stays null when no row matches or when any step below throws.
		ProductInfo result = null;
		Cursor cursor = null;
		try {
			String sql = "select * from Person where Party_Id = ?";
			cursor = dbHelper.query(sql, new String[] { String.valueOf(partyId) });

			if (cursor != null) {
				// Only the first matching row is mapped; because savePerson upserts on Party_Id,
				// at most one row is normally present.
				if (cursor.moveToFirst()) {
					ProductInfo person = new ProductInfo();
					int columnIndex;
					// 用户标识
					columnIndex = cursor.getColumnIndex("Party_Id");
					// Each column is copied only when it is not NULL, so the bean keeps its own
					// default for NULL columns; the same pattern repeats for every field below.
					if (!cursor.isNull(columnIndex)) {
						person.setPartyId(cursor.getLong(columnIndex));
					}
					// 姓名
					columnIndex = cursor.getColumnIndex("Name");
					if (!cursor.isNull(columnIndex)) {
						person.setName(cursor.getString(columnIndex));
					}
					// 性别
					columnIndex = cursor.getColumnIndex("Sex");
					if (!cursor.isNull(columnIndex)) {
						person.setSex(cursor.getString(columnIndex));
					}
					// LAGO号码
					columnIndex = cursor.getColumnIndex("Lago_No");
					if (!cursor.isNull(columnIndex)) {
						person.setLagoNo(cursor.getString(columnIndex));
					}
					// 是否默认LAGO号
					columnIndex = cursor
							.getColumnIndex("Is_Default_Lago_No");
					if (!cursor.isNull(columnIndex)) {
						person.setIsDefaultLagoNo(cursor.getInt(columnIndex));
					}
					// 头像图片URL
					columnIndex = cursor
							.getColumnIndex("Face_Picture_URL");
					if (!cursor.isNull(columnIndex)) {
						person.setFacePictureUrl(cursor.getString(columnIndex));
					}
					// 星座标识
					columnIndex = cursor
							.getColumnIndex("Constellation_Id");
					if (!cursor.isNull(columnIndex)) {
						person.setConstellationId(cursor.getLong(columnIndex));
					}
					// 城市标识
					columnIndex = cursor.getColumnIndex("City_Id");
					if (!cursor.isNull(columnIndex)) {
						person.setCityId(cursor.getLong(columnIndex));
					}
					// 个人绑定手机列表
					columnIndex = cursor.getColumnIndex("Mobile_Nos");
					// Read from the row even though savePerson never writes it, so it holds only
					// what other code stored there.
					if (!cursor.isNull(columnIndex)) {
						person.setMobileNos(cursor.getString(columnIndex));
					}
					// 生日
					columnIndex = cursor.getColumnIndex("Birth_Date");
					if (!cursor.isNull(columnIndex)) {
						person.setBirthDate(cursor.getLong(columnIndex));
					}
					// 生日日期类型
					columnIndex = cursor
							.getColumnIndex("Calendar_Type_Birth_Date");
					if (!cursor.isNull(columnIndex)) {
						person.setCalendarTypeBirthDate(cursor.getInt(columnIndex));
					}
					// 星座代码
					columnIndex = cursor
							.getColumnIndex("Constellation_Code");
					if (!cursor.isNull(columnIndex)) {
						person.setConstellationCode(cursor.getString(columnIndex));
					}
					// 城市描述
					columnIndex = cursor
							.getColumnIndex("City_Description");
					if (!cursor.isNull(columnIndex)) {
						person.setCityDescription(cursor.getString(columnIndex));
					}
					// 个人描述
					columnIndex = cursor.getColumnIndex("Description");
					if (!cursor.isNull(columnIndex)) {
						person.setDescription(cursor.getString(columnIndex));
					}
					// 是否有效
					columnIndex = cursor.getColumnIndex("Is_Active");
					if (!cursor.isNull(columnIndex)) {
						person.setIsActive(cursor.getShort(columnIndex));
					}
					// 创建时间
					columnIndex = cursor.getColumnIndex("Created_Stamp");
					if (!cursor.isNull(columnIndex)) {
						person.setCreatedStamp(Long.valueOf(cursor.getLong(columnIndex)));
					}
					// 最后更新时间
					columnIndex = cursor
							.getColumnIndex("Last_Updated_Stamp");
					if (!cursor.isNull(columnIndex)) {
						person.setLastUpdatedStamp(Long.valueOf(cursor.getLong(columnIndex)));
					}
					// The bean is assigned to the result only after every column read succeeds, so
					// a failure partway returns null rather than a half-filled object.
					result = person;
				}
			}
		} catch (Exception e) {
			// Exceptions are logged and swallowed; callers cannot tell a failed read from a
			// missing person, since both give null.
			AppLogger.error(TAG, e.toString());
		} finally {
			if (cursor != null) {
				// Closed in finally so the cursor is released on every path, including after an
				// exception.
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 删除指定用户的绑定手机信息
	 * 
	 * @param partyId
	 *            用户标识
	 */
	public final void deleteMobilesByPartyId(long partyId) {
		String sql = "DELETE FROM Mobile WHERE Party_Id = ?";
		// Removes every mobile row for this party; a party with no mobiles simply deletes zero
		// rows. The id is bound as an argument rather than concatenated into the SQL.
		db.execSQL(sql, new Object[] { partyId });

	}

	/**
	 * 插入指定用户的新的绑定手机信息
	 * 
	 * @param account
	 *            绑定手机信息
	 */
	public final void insertMobile(Account account) {
		// A null account is ignored and nothing is written.
		if (account == null)
			return;

		ContentValues values = new ContentValues();
		values.put("Party_Id", account.getPartyId());
		values.put("Mobile_Zone_Id", account.getMobileZoneId());
		values.put("Mobile_Number", account.getMobileNumber());
		values.put("Mobile_Country_Name", account.getMobileCountryName());
		// The row is always stored as active, whatever state the passed account carries.
		values.put("Is_Active", ActiveState.ACTIVE.value);
		values.put("Created_Stamp", account.getCreatedStamp());
		values.put("Last_Updated_Stamp", account.getLastUpdatedStamp());
		// The Id comes from nextLocalMobileId, so it is negative and below every Id already in the
		// table.
		values.put("Id", Long.valueOf(nextLocalMobileId()));
		// Insert
		db.insert("Mobile", null, values);

	}

	/**
	 * 获取下一个本地手机标识
	 * 
	 * @return 本地最小标识小于0时返回其减1，否则返回-1
	 */
	private int nextLocalMobileId() {
		String sql = "select min(Id) from Mobile";

		Cursor cursor = null;
		// Default result: used when the table is empty, when the minimum is zero or positive, or
		// when the query fails.
		int nextId = -1;
		try {
			cursor = dbHelper.query(sql, null);

			// min() always yields one row; on an empty table its value is NULL, which getInt reads
			// as 0, so the result stays -1.
			if (cursor.moveToFirst()) {
				int localMinId = cursor
						.getInt(cursor.getColumnIndex("min(Id)"));
				if (localMinId < 0) {
					// Example: if the smallest Id is -3 the next is -4; if the smallest is 5,
					// nextId stays -1.
					nextId = localMinId - 1;
				}
			}
		} catch (Exception e) {
			// Any failure is logged, and the method falls back to -1 instead of throwing.
			AppLogger.error(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return nextId;
	}

	/**
	 * 获取指定用户的绑定手机信息列表
	 * 
	 * @param partyId
	 *            用户标识
	 * @return 绑定手机信息列表
	 */
	public final List<Account> getMobilesByPartyId(long partyId) {
		// Returned empty when the party has no mobiles.
		List<Account> mobiles = new ArrayList<Account>();

		Cursor cursor = null;
		try {
			String sql = "select * from Mobile where Party_Id = ?";
			cursor = dbHelper.query(sql, new String[] { String.valueOf(partyId) });

			// moveToNext starts before the first row, so this visits every match once and ends
			// cleanly on an empty result.
			while (cursor.moveToNext()) {
				Account mobile = new Account();
				int columnIndex;
				// Id
				mobile.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				// 用户标识
				columnIndex = cursor.getColumnIndex("Party_Id");
				if (!cursor.isNull(columnIndex)) {
					mobile.setPartyId(cursor.getLong(columnIndex));
				}
				// 所在地区标识
				columnIndex = cursor.getColumnIndex("Mobile_Zone_Id");
				if (!cursor.isNull(columnIndex)) {
					mobile.setMobileZoneId(cursor.getString(columnIndex));
				}
				// 手机号码
				columnIndex = cursor.getColumnIndex("Mobile_Number");
				if (!cursor.isNull(columnIndex)) {
					mobile.setMobileNumber(cursor.getString(columnIndex));
				}
				// 地区
				columnIndex = cursor
						.getColumnIndex("Mobile_Country_Name");
				if (!cursor.isNull(columnIndex)) {
					mobile.setMobileCountryName(cursor.getString(columnIndex));
				}
				// 创建时间
				columnIndex = cursor.getColumnIndex("Created_Stamp");
				if (!cursor.isNull(columnIndex)) {
					mobile.setCreatedStamp(Long.valueOf(cursor.getLong(columnIndex)));
				}
				// 最后更新时间
				columnIndex = cursor.getColumnIndex("Last_Updated_Stamp");
				if (!cursor.isNull(columnIndex)) {
					mobile.setLastUpdatedStamp(Long.valueOf(cursor.getLong(columnIndex)));
				}

				mobiles.add(mobile);
			}
		} finally {
			// There is no catch here, so unlike the other reads, a query or column error reaches
			// the caller; the cursor is still closed first.
			if (cursor != null) {
				cursor.close();
			}
		}
		return mobiles;
	}

}
