/*
 * Stores push-notification settings per business type in the Push_Setting table, and recommended
 * app entries in the App_Recommendation table. Writes use the SQLiteDatabase handle opened in the
 * constructor, and reads use dbHelper's query helpers. Push settings are saved by Id and looked up
 * by Business_Type, and both setting reads map rows through the shared cursorToPushSetting. App
 * recommendations are upserted by Id and listed per on-status, keeping only active rows ordered by
 * Sequence. getMaxSyncTimestamp reports the newest Sync_Timestamp among those same active rows.
 */
package com.ralvano.lago.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.lago.app.bean.LagoDetail;
import com.ralvano.lago.app.bean.Reminder2;
import com.ralvano.lago.app.beanview.PushSettingListResponse;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * APP应用推送消息和APP应用推荐列表
 */
public class PushAppDao {

	/**
	 * Log tag for errors that the read methods catch and swallow.
	 */
	private static final String TAG = PushAppDao.class.getSimpleName();

	/**
	 * Source of every read cursor in this class.
	 */
	private DatabaseHelper dbHelper;

	/**
	 * Writable handle fetched once at construction and reused by both save methods.
	 */
	private SQLiteDatabase db;

	/**
	 * 构造器(已获取db)
	 */
	public PushAppDao(Context ctx) {
		dbHelper = DatabaseHelper.getInstance(ctx);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * 保存推送消息设置
	 */
	public final void savePushSetting(Reminder2 item) {
		ContentValues values = new ContentValues();
		values.put("Party_Id", item.getPartyId());
		values.put("Is_Push", item.getIsPush());
		values.put("Business_Type", item.getBusinessType());
		values.put("Is_Active", item.getIsActive());
		values.put("Created_Stamp", item.getCreatedStamp());
		values.put("Last_Updated_Stamp", item.getLastUpdatedStamp());
		// Updates
		long id = item.getId();

		int updatesNum = id == 0 ? 0 : db.update("Push_Setting", values,
				"Id = ?", new String[] { String.valueOf(id) });

		// An Id of 0 always takes the insert path, and so does any Id that matched no row. A
		// non-zero Id is added to the values only now, so the inserted row keeps the caller's Id;
		// an Id of 0 lets the database assign one.
		// getPushSettingIdByBusinessType returns 0 for an unknown type, and such an item ends up
		// here as an insert.
		if (id == 0 || updatesNum <= 0) {
			if (id != 0) {
				values.put("Id", id);
			}
			// Insert PushSetting when no row has been affected
			db.insert("Push_Setting", null, values);
		}
	}

	/**
	 * 查询所有推送消息设置
	 */
	public final PushSettingListResponse getAllPushSettings() {
		// Returned even on failure, holding whatever settings were added before the error.
		PushSettingListResponse resp = new PushSettingListResponse();
		Cursor cursor = null;
		try {
			String sql = "select * from Push_Setting";
			// rawQuery is used because the statement has no arguments to bind.
			cursor = dbHelper.rawQuery(sql);

			while (cursor.moveToNext()) {
				Reminder2 pushSetting = cursorToPushSetting(cursor);
				resp.getPushSettings().add(pushSetting);
			}
		} catch (Exception e) {
			// Errors are logged, not rethrown, so a failure looks like a shorter or empty list.
			AppLogger.error(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resp;
	}

	/**
	 * 根据业务分类查询推送消息设置
	 */
	public final Reminder2 getPushSettingByBusinessType(String businessType) {
		// Stays null when no row has this business type or when the query fails.
		Reminder2 pushSetting = null;
		Cursor cursor = null;
		try {
			String sql = "select * from Push_Setting where Business_Type = ?";
			cursor = dbHelper.query(sql, new String[] { businessType });

			// Only the first matching row is used if several share the business type.
			if (cursor.moveToFirst()) {
				pushSetting = cursorToPushSetting(cursor);
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pushSetting;
	}

	/**
	 * 根据业务分类查询推送消息设置标识(不做状态判断)
	 */
	public final long getPushSettingIdByBusinessType(String businessType) {
		// 0 means no row was found or the query failed; savePushSetting treats an Id of 0 as a
		// request to insert.
		long id = 0;
		Cursor cursor = null;
		try {
			// No Is_Active filter is applied, so the Id of an inactive setting is still returned
			// and saving it updates that row.
			String sql = "select Id from Push_Setting where Business_Type = ?";
			cursor = dbHelper.query(sql, new String[] { businessType });

			if (cursor.moveToFirst()) {
				id = cursor.getLong(cursor.getColumnIndex("Id"));
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * Cursor to PushSetting
	 */
	private static Reminder2 cursorToPushSetting(Cursor cursor) {
		// Maps the row the cursor currently points at; callers must position the cursor first and
		// select all Push_Setting columns.
		Reminder2 pushSetting = new Reminder2();

		// Id
		pushSetting.setId(cursor.getLong(cursor.getColumnIndex("Id")));

		int columnIndex;
		// 所属用户
		columnIndex = cursor.getColumnIndex("Party_Id");
		// NULL columns are skipped, so the bean keeps its defaults for them.
		if (!cursor.isNull(columnIndex)) {
			pushSetting.setPartyId(cursor.getLong(columnIndex));
		}
		// 是否推送
		columnIndex = cursor.getColumnIndex("Is_Push");
		if (!cursor.isNull(columnIndex)) {
			pushSetting.setIsPush(cursor.getShort(columnIndex));
		}
		// 分类
		columnIndex = cursor.getColumnIndex("Business_Type");
		if (!cursor.isNull(columnIndex)) {
			pushSetting.setBusinessType(cursor.getString(columnIndex));
		}
		// 是否有效
		columnIndex = cursor.getColumnIndex("Is_Active");
		if (!cursor.isNull(columnIndex)) {
			pushSetting.setIsActive(cursor.getShort(columnIndex));
		}
		// 创建时间
		columnIndex = cursor.getColumnIndex("Created_Stamp");
		if (!cursor.isNull(columnIndex)) {
			pushSetting.setCreatedStamp(Long.valueOf(cursor.getLong(columnIndex)));
		}
		// 最后更新时间
		columnIndex = cursor.getColumnIndex("Last_Updated_Stamp");
		if (!cursor.isNull(columnIndex)) {
			pushSetting.setLastUpdatedStamp(Long.valueOf(cursor.getLong(columnIndex)));
		}
		return pushSetting;
	}

	/**
	 * 保存或Update指定APP应用信息
	 * 
	 * @param appRecommendation
	 *            APP应用信息
	 */
	public final void saveAppRecommendation(LagoDetail appRecommendation) {
		// Unlike savePushSetting, an Id of 0 is not special here. The Id is written in both the
		// update and the insert, so an Id that matches no row is inserted under that same Id.
		ContentValues values = new ContentValues();
		values.put("Id", appRecommendation.getId());
		values.put("App_Identify",
				appRecommendation.getAppIdentify());
		values.put("App_Name", appRecommendation.getAppName());
		values.put("App_Code", appRecommendation.getAppCode());
		values.put("App_Type", appRecommendation.getAppType());
		values.put("App_Introduction",
				appRecommendation.getAppIntroduction());
		values.put("Download_Url", appRecommendation.getDownloadUrl());
		values.put("Img_Url", appRecommendation.getImgUrl());
		values.put("Callback_Device_Type",
				appRecommendation.getCallbackDeviceType());
		values.put("Sequence", appRecommendation.getSequence());
		values.put("On_Status", appRecommendation.getOnStatus());
		values.put("On_Datetime", appRecommendation.getOnDatetime());
		values.put("Sync_Timestamp", appRecommendation.getSyncTimestamp());
		values.put("Is_Active", appRecommendation.getIsActive());
		values.put("Created_Stamp", appRecommendation.getCreatedStamp());
		values.put("Last_Updated_Stamp", appRecommendation.getLastUpdatedStamp());
		// Updates
		long id = appRecommendation.getId();
		// Keyed on Id; if zero rows change, the same values, Id included, become a new row.
		int updatesNum = db.update("App_Recommendation", values,
				"Id = ?", new String[] { String.valueOf(id) });
		// Insert when no row has been affected
		if (updatesNum <= 0) {
			db.insert("App_Recommendation", null, values);
		}
	}

	/**
	 * 根据APP应用在线情况获取APP应用列表
	 * 
	 * @param onStatus
	 *            在线状态
	 * @return APP应用列表
	 */
	public final List<LagoDetail> getAppRecommendationsByOnStatus(
			String onStatus) {
		List<LagoDetail> appRecommendations = new ArrayList<LagoDetail>();
		Cursor cursor = null;
		try {
			// Only active rows with the given status are returned, in ascending Sequence; SQLite
			// sorts NULL Sequence values first.
			String sql = "select * from App_Recommendation where On_Status = ? and Is_Active = 1 order by Sequence asc ";
			cursor = dbHelper.query(sql, new String[] { onStatus });

			// Every matching row becomes one bean, and an empty result gives an empty list.
			while (cursor.moveToNext()) {
				LagoDetail appRecommendation = new LagoDetail();
				int columnIndex;
				// Id
				columnIndex = cursor.getColumnIndex("Id");
				// Each column is copied only when not NULL, leaving the bean's default otherwise;
				// every field below follows the same pattern.
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setId(Long.valueOf(cursor.getLong(columnIndex)));
				}
				// APP应用唯一标识
				columnIndex = cursor
						.getColumnIndex("App_Identify");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setAppIdentify(cursor.getString(columnIndex));
				}
				// APP应用名
				columnIndex = cursor.getColumnIndex("App_Name");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setAppName(cursor.getString(columnIndex));
				}
				// APP应用 App Code
				columnIndex = cursor.getColumnIndex("App_Code");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setAppCode(cursor.getString(columnIndex));
				}
				// APP应用 App Type
				columnIndex = cursor.getColumnIndex("App_Type");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setAppType(cursor.getString(columnIndex));
				}
				// APP应用介绍
				columnIndex = cursor
						.getColumnIndex("App_Introduction");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setAppIntroduction(cursor.getString(columnIndex));
				}
				// 下载地址
				columnIndex = cursor
						.getColumnIndex("Download_Url");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setDownloadUrl(cursor.getString(columnIndex));
				}
				// 图片地址
				columnIndex = cursor.getColumnIndex("Img_Url");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setImgUrl(cursor.getString(columnIndex));
				}
				// 设备类型
				columnIndex = cursor
						.getColumnIndex("Callback_Device_Type");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation
							.setCallbackDeviceType(cursor.getString(columnIndex));
				}
				// 顺序
				columnIndex = cursor.getColumnIndex("Sequence");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setSequence(cursor.getInt(columnIndex));
				}
				// 在线状态
				columnIndex = cursor.getColumnIndex("On_Status");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation
							.setOnStatus(cursor.getString(columnIndex));
				}
				// 上下线时间
				columnIndex = cursor
						.getColumnIndex("On_Datetime");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setOnDatetime(Long.valueOf(cursor.getLong(columnIndex)));
				}
				// 最后同步时间
				columnIndex = cursor
						.getColumnIndex("Sync_Timestamp");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setSyncTimestamp(Long.valueOf(cursor.getLong(columnIndex)));
				}
				// 是否有效
				columnIndex = cursor.getColumnIndex("Is_Active");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setIsActive(cursor.getShort(columnIndex));
				}
				// 创建时间
				columnIndex = cursor
						.getColumnIndex("Created_Stamp");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setCreatedStamp(Long.valueOf(cursor.getLong(columnIndex)));
				}
				// 最后更新时间
				columnIndex = cursor
						.getColumnIndex("Last_Updated_Stamp");
				if (!cursor.isNull(columnIndex)) {
					appRecommendation.setLastUpdatedStamp(Long.valueOf(cursor.getLong(columnIndex)));
				}

				appRecommendations.add(appRecommendation);
			}
		} finally {
			// There is no catch, so errors reach the caller after the cursor is closed.
			if (cursor != null) {
				cursor.close();
			}
		}
		return appRecommendations;
	}

	/**
	 * 根据APP应用在线情况获取APP应用列表本地的最后同步时间
	 * 
	 * @param onStatus
	 *            在线状态
	 * @return 本地的最后同步时间
	 */
	public final Long getMaxSyncTimestamp(String onStatus) {
		// 获取本地的最后同步时间
		Long lastUpdatedStamp = null;
		Cursor cursor = null;
		try {
			// Uses the same status and Is_Active filter as getAppRecommendationsByOnStatus, so the
			// value matches the rows that method would list.
			String sql = "select max(Sync_Timestamp) from App_Recommendation where On_Status = ?  and Is_Active = 1";
			cursor = dbHelper.query(sql, new String[] { onStatus });

			// A max() query always returns one row; with no matching rows its value is NULL, which
			// getLong reads as 0, so callers get 0 rather than null in that case.
			if (cursor.moveToFirst()) {
				lastUpdatedStamp = cursor.getLong(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Null only if the cursor had no row at all; query errors propagate to the caller.
		return lastUpdatedStamp;
	}

}
