/*
 * Static helpers for an Android reminder app: they build dialogs, toasts and share requests, turn
 * reminder timing data into Chinese display text, pack uploaded picture and audio URLs into
 * attachment JSON, and launch background sync threads or app broadcasts. The members are
 * independent static calls. Several sync launchers first create a handler object and pass it to
 * the new thread they start. Most broadcast senders first check that the application's party id is
 * positive and otherwise do nothing. The login-echo routine reads a stored login type, picks which
 * account number to keep, and saves it through AppContext, usually encrypted with DesUtil.
 */
package com.ralvano.lago.app.enums;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Account;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.bean.BatchResult;
import com.ralvano.lago.app.bean.ClockSetting;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.net.AsyncRequester;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.sync.PartyRepository;
import com.ralvano.lago.app.ui.ImagePagerActivity;
import com.ralvano.lago.app.util.ActivityUtils;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.BitmapUtils;
import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.util.DesUtil;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.util.MetaDataUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only static members are declared; the tag field labels the entries this class writes through
 * AppLogger.
 */
public class CommonUtils {

	/**
	 * 空Toast,用来显示内容
	 */
	static Toast toast;
	/**
	 * 日志记录标签
	 */
	static final String tag = CommonUtils.class.getSimpleName();
	
	/**
	 * 显示长时间处理的进度框
	 * 
	 * @param context 上下文
	 * @param message 提示的文本
	 * @return Dialog对象
	 */
	public static Dialog createProgressDialog(Context context, String message) {
		// The dialog is only built and returned, never shown, so the caller decides when to call
		// show() and must dismiss it afterwards.
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.progressbar_dialog);
		dialog.setCanceledOnTouchOutside(false);
		// The width is changed in place on the window's attribute object rather than through a new
		// LayoutParams.
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		// A factor of 0.6 on a 1080 px wide screen gives 648 px; the int cast drops any fraction.
		double proportion = 0.6;
		params.width = (int) (proportion * ActivityUtils
				.getScreenWidth(context));
		// The progressbar_dialog layout must contain tvLoad; if findViewById returns null, setText
		// throws a NullPointerException.
		TextView tv = (TextView) dialog.findViewById(R.id.tvLoad);
		tv.setText(message);
		return dialog;
	}
	/**
	 * 获取本地版本号
	 * 
	 * @param context 上下文
	 * @return 整形的版本号
	 */
	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup fails, so callers see 0 rather than an exception; the
		// failure is only logged.
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.error(tag, e.toString());
		}
		return versionCode;
	}
	/**
	 * 打开应用市场
	 * 
	 * @param app 当前Activity
	 */
	public static void openMarketDetail(Activity app) {
		// On a device with no app that handles the market scheme, startActivity throws
		// ActivityNotFoundException, which is not caught here.
		String uriString = "market://details?id=" + app.getPackageName();
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setData(Uri.parse(uriString));
		app.startActivity(it);
	}
	/**
	 * 得到Cycle名称
	 * @param repeatCycle 循环类型代码
	 * @return 循环名称，未知类型时为空串
	 */
	public static String getCycleName(String repeatCycle){
		// Each check calls equals on the constant code, so a null or unknown repeatCycle falls
		// through every branch and returns the empty string.
		String repeatCycleName = "";
		if(RepeatCycle.NO_CYCLE.code.equals(repeatCycle)){
			repeatCycleName = "不循环";
		}else if(RepeatCycle.DAY_CYCLE.code.equals(repeatCycle)){
			repeatCycleName = "每天";
		}else if(RepeatCycle.WEEK_CYCLE.code.equals(repeatCycle)){
			// This label carries a trailing space, unlike the other labels.
			repeatCycleName = "每周 ";
		}else if(RepeatCycle.WORK_DAY_CYCLE.code.equals(repeatCycle)){
			repeatCycleName = "工作日";
		}else if(RepeatCycle.MONTH_CYCLE.code.equals(repeatCycle)){
			repeatCycleName = "每月";
		}else if(RepeatCycle.YEAR_CYCLE.code.equals(repeatCycle)){
			repeatCycleName = "每年";
		}else if(RepeatCycle.OTHER_CYCLE.code.equals(repeatCycle)){
			repeatCycleName = "其他";
		}
		return repeatCycleName;
	}
	/**
	 * 包装附件JSON串
	 * 
	 * @param result 图片上传结果
	 * @param audioResult 音频上传结果
	 * @param seconds 秒数
	 * @return 附件JSON串，没有附件时为null
	 */
	public static String buildAttachmentJson(BatchResult result, BatchResult audioResult, float seconds) {
		// Picture URLs are added first and audio URLs after them, one map per successful URL, so
		// the list order follows that grouping.
		List<Map<String,Object>> attachList=new ArrayList<Map<String, Object>>();
		
		if(result!=null) {
			for(String url:result.getSuccessList()) {
				Map<String,Object> attachmentMap=new HashMap<String, Object>();
				attachmentMap.put("attachFileType", PostType.COMMENT_PICTURE.code);
				attachmentMap.put("fileType", MediaType.PICTURE.code);
				attachmentMap.put("fileUrl", url);
				// Pictures have no duration, so playSecond is fixed at 0.
				attachmentMap.put("playSecond", 0);
				attachList.add(attachmentMap);
			}
		}
		if(audioResult!=null) {
			for(String url : audioResult.getSuccessList()) {
				Map<String,Object> attachmentMap=new HashMap<String, Object>();
				attachmentMap.put("attachFileType", PostType.COMMENT_AUDIO.code);
				attachmentMap.put("fileType", MediaType.AUDIO.code);
				attachmentMap.put("fileUrl", url);
				// The cast truncates: 12.9 seconds is stored as 12. All audio entries share the
				// same seconds value.
				attachmentMap.put("playSecond",(int) seconds);
				attachList.add(attachmentMap);
			}
		}
		String json=null;
		// Null is returned when both results are null or their success lists are empty, so callers
		// can tell "no attachments" from an empty JSON array.
		if(attachList.size()>0) {
			json=JsonUtils.toJsonList(attachList);
		}
		return json;
	}
	/**
	 * 包装附件JSON串
	 * 
	 * @param result 图片上传结果
	 * @param audioResult 音频上传结果
	 * @param seconds 秒数
	 * @return 附件JSON串，没有附件时为null
	 */
	public static String buildCommentAttachmentJson(BatchResult result, BatchResult audioResult, float seconds) {
		// For the same inputs this builds the same entries, keys and codes as buildAttachmentJson,
		// including the COMMENT_PICTURE and COMMENT_AUDIO type codes.
		List<Map<String,Object>> attachList=new ArrayList<Map<String, Object>>();
		
		if(result!=null) {
			for(String url:result.getSuccessList()) {
				Map<String,Object> attachmentMap=new HashMap<String, Object>();
				attachmentMap.put("attachFileType", PostType.COMMENT_PICTURE.code);
				attachmentMap.put("fileType", MediaType.PICTURE.code);
				attachmentMap.put("fileUrl", url);
				attachmentMap.put("playSecond", 0);
				attachList.add(attachmentMap);
			}
		}
		if(audioResult!=null) {
			for(String url : audioResult.getSuccessList()) {
				Map<String,Object> attachmentMap=new HashMap<String, Object>();
				attachmentMap.put("attachFileType", PostType.COMMENT_AUDIO.code);
				attachmentMap.put("fileType", MediaType.AUDIO.code);
				attachmentMap.put("fileUrl", url);
				attachmentMap.put("playSecond",(int) seconds);
				attachList.add(attachmentMap);
			}
		}
		String json=null;
		if(attachList.size()>0) {
			json=JsonUtils.toJsonList(attachList);
		}
		return json;
	}
	/**
	 * 包装附件JSON串
	 * 
	 * @param result 图片上传结果
	 * @param audioResult 音频上传结果
	 * @param seconds 秒数
	 * @param appContext 应用上下文
	 * @return 附件JSON串，没有附件时为null
	 */
	public static String buildAttachmentJsonWithGroup(BatchResult result, BatchResult audioResult, float seconds,AppContext appContext) {
		// Same layout as buildAttachmentJson plus a partyGroupId key read from appContext on each
		// entry. appContext is only dereferenced when at least one URL exists, so a null
		// appContext fails only in that case.
		List<Map<String,Object>> attachList=new ArrayList<Map<String, Object>>();
		
		if(result!=null) {
			for(String url:result.getSuccessList()) {
				Map<String,Object> attachmentMap=new HashMap<String, Object>();
				// The family id is read again for every entry, so every entry carries the value
				// current at the moment it is built.
				attachmentMap.put("partyGroupId",appContext.getCurrentFamilyId());
				attachmentMap.put("attachFileType", PostType.COMMENT_PICTURE.code);
				attachmentMap.put("fileType", MediaType.PICTURE.code);
				attachmentMap.put("fileUrl", url);
				attachmentMap.put("playSecond", 0);
				attachList.add(attachmentMap);
			}
		}
		if(audioResult!=null) {
			for(String url : audioResult.getSuccessList()) {
				Map<String,Object> attachmentMap=new HashMap<String, Object>();
				attachmentMap.put("partyGroupId",appContext.getCurrentFamilyId());
				attachmentMap.put("attachFileType", PostType.COMMENT_AUDIO.code);
				attachmentMap.put("fileType", MediaType.AUDIO.code);
				attachmentMap.put("fileUrl", url);
				attachmentMap.put("playSecond",(int) seconds);
				attachList.add(attachmentMap);
			}
		}
		String json=null;
		if(attachList.size()>0) {
			json=JsonUtils.toJsonList(attachList);
		}
		return json;
	}
	//格式化
	public static String formatCycleTimes(String repeatCycle,List<ClockSetting> clockSettings){
		// Builds a single line that describes several clock settings. The cycle prefix (for
		// example 每天) is written only before the first setting, and later settings are joined with
		// two spaces. An empty list or an unrecognised cycle code yields "", and a null
		// repeatCycle throws when equals is called on it.
		StringBuffer cycleTime = new StringBuffer();
		boolean isFirst =true;
		// One Calendar is reused and reset from each setting's millisecond time, so every value
		// taken from it belongs to the current setting.
		Calendar cal = Calendar.getInstance();
		for(ClockSetting cs:clockSettings){
			cal.setTimeInMillis(cs.getTime());
			// One-off reminders get full date and minute text and no prefix. Each entry is
			// followed by two spaces, so the result ends with a trailing separator.
			if(repeatCycle.equals(RepeatCycle.NO_CYCLE.code)){
				cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatDateMinute(cal.getTime()));
				cycleTime.append("  ");
			}else if(repeatCycle.equals(RepeatCycle.DAY_CYCLE.code)){
				// Example for a daily cycle with settings at 08:00 and 20:00: the result is 每天,
				// then the formatTime text for 08:00, then two spaces, then the formatTime text
				// for 20:00.
				if(isFirst){
					cycleTime.append("每天");
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(cal.getTime()));
					isFirst=false;
				}else {
					cycleTime.append("  ");
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(cal.getTime()));
				}
			}else if(repeatCycle.equals(RepeatCycle.WEEK_CYCLE.code)){
				if(isFirst){
					cycleTime.append("每周");
					// The weekday comes from Calendar.DAY_OF_WEEK of that setting, so settings on
					// different weekdays each show their own day.
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.getChineseWeekday(cal.get(Calendar.DAY_OF_WEEK)));
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(cal.getTime()));
					isFirst=false;
				}else { 
					// Later weekly entries use the short 周 prefix in place of repeating 每周.
					cycleTime.append("  周");
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.getChineseWeekday(cal.get(Calendar.DAY_OF_WEEK)));
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(cal.getTime()));
				}
			}else if(repeatCycle.equals(RepeatCycle.WORK_DAY_CYCLE.code)){
				if(isFirst){
					cycleTime.append("工作日");
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(cal.getTime()));
					isFirst=false;
				}else {
					cycleTime.append("  ");
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(cal.getTime()));
				}
			}else if(repeatCycle.equals(RepeatCycle.MONTH_CYCLE.code)){
				if(isFirst){
					cycleTime.append("每月");
					// The day of the month is taken from the setting's own timestamp; an 8 March
					// setting prints 8日.
					cycleTime.append(cal.get(Calendar.DAY_OF_MONTH));
					cycleTime.append("日");
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(cal.getTime()));
					isFirst=false;
				}else {
					cycleTime.append("  ");
					cycleTime.append(cal.get(Calendar.DAY_OF_MONTH));
					cycleTime.append("日");
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(cal.getTime()));
				}
			}else if(repeatCycle.equals(RepeatCycle.YEAR_CYCLE.code)){
				if(isFirst){
					cycleTime.append("每年");
					// A lunar setting uses CalendarUtils.formatLunar for its date text. A solar
					// setting prints month and day. Any other calendar type writes no date and
					// only the time.
					if(cs.getCalendarType()==CalendarType.LUNAR.value){
						cycleTime.append(CalendarUtils.formatLunar(cal));
					}else if(cs.getCalendarType()==CalendarType.SOLAR.value){
						// Calendar.MONTH is zero-based, so 1 is added: March is stored as 2 and
						// printed as 3月.
						cycleTime.append(cal.get(Calendar.MONTH)+1);
						cycleTime.append("月");
						cycleTime.append(cal.get(Calendar.DAY_OF_MONTH));
						cycleTime.append("日");
					}
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(cal.getTime()));
					isFirst=false;
				}else {
					cycleTime.append("  ");
					if(cs.getCalendarType()==CalendarType.LUNAR.value){
						cycleTime.append(CalendarUtils.formatLunar(cal));
					}else if(cs.getCalendarType()==CalendarType.SOLAR.value){
						cycleTime.append(cal.get(Calendar.MONTH)+1);
						cycleTime.append("月");
						cycleTime.append(cal.get(Calendar.DAY_OF_MONTH));
						cycleTime.append("日");
					}
					cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(cal.getTime()));
				}
			}
		}
		return cycleTime.toString();
	}
	/**
	 * 格式化Cycle时间
	 * @param repeatCycle 循环类型代码
	 * @param parity 提醒详情
	 * @return 格式化后的时间描述
	 */
	public static String formatCycleTime(String repeatCycle,PartyDetail parity){
		// Describes one reminder. The moment shown is taken from the detail's sync stamp, and the
		// output has no separators, unlike formatCycleTimes. An unknown cycle code gives "", and a
		// null repeatCycle or parity throws.
		StringBuffer cycleTime = new StringBuffer();
		long syncStamp = parity.getSyncStamp();
		Calendar cal = Calendar.getInstance();
		// The calendar is used for the weekday, day-of-month, month and lunar parts. The time of
		// day is formatted from a Date built from the same stamp, so both describe the same
		// instant.
		cal.setTimeInMillis(syncStamp);
		if(repeatCycle.equals(RepeatCycle.NO_CYCLE.code)){
			cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatDateMinute(cal.getTime()));
		}else if(repeatCycle.equals(RepeatCycle.DAY_CYCLE.code)){
			cycleTime.append("每天");
			cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(new Date(syncStamp)));
		}else if(repeatCycle.equals(RepeatCycle.WEEK_CYCLE.code)){
			cycleTime.append("每周");
			Date remindTime = new Date(syncStamp);
			cycleTime.append(com.ralvano.lago.app.util.CommonUtils.getChineseWeekday(cal.get(Calendar.DAY_OF_WEEK)));
			cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(new Date(syncStamp)));
		}else if(repeatCycle.equals(RepeatCycle.WORK_DAY_CYCLE.code)){
			cycleTime.append("工作日");
			cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(new Date(syncStamp)));
		}else if(repeatCycle.equals(RepeatCycle.MONTH_CYCLE.code)){
			cycleTime.append("每月");
			cycleTime.append(cal.get(Calendar.DAY_OF_MONTH));
			cycleTime.append("日");
			cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(new Date(syncStamp)));
		}else if(repeatCycle.equals(RepeatCycle.YEAR_CYCLE.code)){
			cycleTime.append("每年");
			// The detail's calendar type chooses between lunar text and a solar month/day. A type
			// matching neither writes only the time.
			if(parity.getCalendarType()==CalendarType.LUNAR.value){
				cycleTime.append(CalendarUtils.formatLunar(cal));
			}else if(parity.getCalendarType()==CalendarType.SOLAR.value){
				// Same zero-based month adjustment as in formatCycleTimes: July (6) prints as 7月.
				cycleTime.append(cal.get(Calendar.MONTH)+1);
				cycleTime.append("月");
				cycleTime.append(cal.get(Calendar.DAY_OF_MONTH));
				cycleTime.append("日");
			}
			cycleTime.append(com.ralvano.lago.app.util.CommonUtils.formatTime(new Date(syncStamp)));
		}
		return cycleTime.toString();
	}

	/**
	 * 编写弹出提示
	 * 
	 * @param context 上下文
	 * @param message 提示的文本
	 */
	public static void showShortToast(Context context, String message) {
		// Short-duration toast; it must be called on a thread with a Looper, normally the UI
		// thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 编写弹出提示
	 * 
	 * @param context 上下文
	 * @param message 提示的文本
	 */
	public static void showLongToast(Context context, String message) {
		// Long-duration variant of showShortToast with the same threading requirement.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示简单提示对话框
	 * 
	 * @param context 上下文
	 * @param content 内容
	 * @param callback 传入的回调
	 */
	public static void showSingleButtonDialog(Context context,
			String content, ConfirmCallback callback) {
		String title = null;
		// show() is called before setContentView, so the AlertDialog's own window content is
		// already in place and is then replaced by custom_alert_dialog.
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// Only touches outside the dialog are ignored; the back key can still cancel it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.custom_alert_dialog);
		// title is null here, so this branch is skipped and the title view is left unchanged.
		if (!TextUtils.isEmpty(title)) {
			TextView titleText = (TextView) window
					.findViewById(R.id.tv_dialog_title);
			titleText.setText(title);
		}
		TextView contentText = (TextView) window
				.findViewById(R.id.tv_dialog_content);
		contentText.setText(content);
		LinearLayout buttonLayout = (LinearLayout) window
				.findViewById(R.id.ll_dialog_bottom);
		// The two-button bottom row is hidden and the single confirm button is shown in its place,
		// so both layouts share one dialog file.
		buttonLayout.setVisibility(View.GONE);
		Button button = (Button) window
				.findViewById(R.id.bt_dialog_single_sure);
		button.setVisibility(View.VISIBLE);
		// With a null callback the button gets no listener, and tapping it does nothing.
		if (callback != null) {
			button.setOnClickListener(new ActionDialogListener(dialog, callback));
		}
	}

	/**
	 * 显示双按钮对话框
	 * 
	 * @param context 上下文
	 * @param content 内容
	 * @param okText 确认按钮的文本
	 * @param cancelText 取消按钮的文本
	 * @param cfmTask 返回确认任务
	 * @param dismissTask 取消任务
	 */
	public static void showTwoButtonDialog(Context context,
			String content, String okText, String cancelText,
			ConfirmCallback cfmTask, DismissCallback dismissTask) {
		String title = null;
		// Same show-then-replace order as showSingleButtonDialog, because the custom layout can
		// only be set once the dialog window exists.
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.custom_alert_dialog);
		if (!TextUtils.isEmpty(title)) {
			TextView titleText = (TextView) window
					.findViewById(R.id.tv_dialog_title);
			titleText.setText(title);
		}
		TextView contentText = (TextView) window
				.findViewById(R.id.tv_dialog_content);
		contentText.setText(content);

		// Each button is wired only when its task is non-null, and a null or empty label keeps the
		// text defined in the layout.
		if (cfmTask != null) {
			Button button = (Button) window.findViewById(R.id.bt_dialog_ok);
			if (!TextUtils.isEmpty(okText)) {
				button.setText(okText);
			}
			// ConfirmDialogListener receives the dialog together with the task, so the listener
			// has what it needs to act on the dialog.
			button.setOnClickListener(new ConfirmDialogListener(dialog, cfmTask));
		}
		if (dismissTask != null) {
			Button button = (Button) window.findViewById(R.id.bt_dialog_cancel);
			if (!TextUtils.isEmpty(cancelText)) {
				button.setText(cancelText);
			}
			button.setOnClickListener(new CancelDialogListener(dialog,
					dismissTask));
		}
	}

	/**
	 * 记录日志并在UI线程中提示
	 * 
	 * @param activity 当前Activity
	 * @param logText 日志记录文本
	 */
	public static final void logOnUiThread(Activity activity, String logText) {
		// level is the empty string, so the message is always logged at debug level under the
		// "sdkDemo" tag.
		String level="";
		if ("w".equals(level)) {
			Log.w("sdkDemo", logText);
		} else if ("e".equals(level)) {
			Log.e("sdkDemo", logText);
		} else {
			Log.d("sdkDemo", logText);
		}
		// The toast is posted through runOnUiThread, which makes this method usable from worker
		// threads.
		activity.runOnUiThread(new ShowToastRunnable(activity, logText));
	}

	/**
	 * 分享至腾讯微博
	 * 
	 * @param context 上下文
	 * @param shareText 分享文本
	 * @param callback 回调注册
	 */
	public static void shareToTencentWeibo(Context context, String shareText,
			PlatformActionListener callback) {
		// Shares text only. The platform is looked up by name from ShareSDK, and the outcome is
		// reported to callback, which the caller supplies.
		TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
		sp.setText(shareText);
		Platform weibo = ShareSDK.getPlatform(context, TencentWeibo.NAME);
		weibo.setPlatformActionListener(callback);
		weibo.share(sp);
	}

	/**
	 * 分享至新浪微博
	 * 
	 * @param context 上下文
	 * @param shareText 分享的文本
	 * @param callback 回调注册
	 */
	public static void shareToSinaWeibo(Context context, String shareText,
			PlatformActionListener callback) {
		// Same text-only flow as shareToTencentWeibo, aimed at the Sina Weibo platform.
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setText(shareText);
		Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		weibo.setPlatformActionListener(callback);
		weibo.share(sp);
	}

	/**
	 * 分享QQ空间
	 * 
	 * @param context 当前Activity
	 * @param shareTitle 分享的标题
	 * @param shareContent 分享内容
	 * @param shareUrl 共享链接
	 * @param platformAction 平台动作监听器
	 */
	public static void shareToQZone(Activity context,
			String shareTitle, String shareContent, String shareUrl,
			PlatformActionListener platformAction) {
		// The title links to shareUrl. The site name and site URL are fixed values, not
		// parameters.
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(shareTitle);
		sp.setTitleUrl(shareUrl);
		sp.setText(shareContent);
		// The site name and site URL stay the same for every share made from this method.
		sp.setSite("示例站点");
		sp.setSiteUrl("http://www.sample-site.example/");

		Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
		qzone.setPlatformActionListener(platformAction);
		qzone.share(sp);
	}

	/**
	 * 分享微信
	 * 
	 * @param friendsCircle 好友圈
	 * @param context 上下文
	 * @param shareImageUrl 共享链接
	 * @param shareTitle 分享的标题
	 * @param shareContent 分享内容
	 * @param callback 回调注册
	 */
	public static void shareToWechat(boolean friendsCircle, Context context,
			String shareImageUrl, String shareTitle, String shareContent,
			PlatformActionListener callback) {
		// The app logo is decoded on every call and sent as the share thumbnail for both targets.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.logo);
		// true sends to WechatMoments and false sends to the Wechat chat platform. Both branches
		// share as a web page whose url is set from shareImageUrl.
		if (friendsCircle) {
			WechatMoments.ShareParams wcl = new WechatMoments.ShareParams();
			wcl.shareType = Platform.SHARE_WEBPAGE;
			wcl.title = shareTitle;
			wcl.url = shareImageUrl;
			wcl.text = shareContent;
			wcl.imageData = bitmap;
			Platform wechatMoments = ShareSDK.getPlatform(context,
					WechatMoments.NAME);
			wechatMoments.setPlatformActionListener(callback);
			wechatMoments.share(wcl);
		} else {
			Wechat.ShareParams wcl = new Wechat.ShareParams();
			wcl.shareType = Platform.SHARE_WEBPAGE;
			wcl.title = shareTitle;
			wcl.url = shareImageUrl;
			wcl.text = shareContent;
			wcl.imageData = bitmap;
			Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
			wechat.setPlatformActionListener(callback);
			wechat.share(wcl);
		}
	}

	/**
	 * 分享
	 * 
	 * @param context 当前Activity
	 * @param subject 标题
	 * @param text 分享文本
	 */
	public static void shareText(Activity context, String subject, String text) {
		// The subject is used twice: after the app_share_promtp prefix in EXTRA_SUBJECT, and
		// before the text in EXTRA_TEXT. Subject "A" with text "B" gives the body "A B".
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,
				context.getString(R.string.app_share_promtp) + subject);
		intent.putExtra(Intent.EXTRA_TEXT, subject + " " + text);
		// Wrapping the intent in a chooser makes the system ask which app to use on every call,
		// instead of reusing a default.
		context.startActivity(Intent.createChooser(intent,
				context.getString(R.string.app_share_choose_share)));
	}

	/**
	 * 分享推荐
	 * 
	 * @param context 当前Activity
	 */
	public static void shareRecommendation(Activity context) {
		// All texts come from string resources, so the recommendation has no per-call content.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,
				context.getString(R.string.setting_recommend_subject));
		intent.putExtra(Intent.EXTRA_TEXT,
				context.getString(R.string.recommend_friends_doc));
		context.startActivity(Intent.createChooser(intent,
				context.getString(R.string.setting_recommend_to_friends_way_promtp)));
	}

	/**
	 * 打开图片浏览
	 * 
	 * @param context 上下文
	 * @param imageList 图片地址列表
	 * @param index 索引
	 */
	public static void openImagePager(Context context, List<String> imageList,
			int index) {
		// The list is copied into a String[] so it travels under the same "images" extra key as
		// openImagePagerArray. index chooses the first image shown and is passed on without a
		// range check.
		String[] images = (String[]) imageList.toArray(new String[imageList
				.size()]);
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("images", images);
		intent.putExtra("image_index", index);
		context.startActivity(intent);
	}

	/**
	 * 打开图片浏览
	 * 
	 * @param context 上下文
	 * @param images 图片
	 * @param index 索引
	 */
	public static void openImagePagerArray(Context context, String[] images,
			int index) {
		// The array is put into the intent unchanged, together with the starting index.
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("images", images);
		intent.putExtra("image_index", index);
		context.startActivity(intent);
	}

	/**
	 * 加载用户的头像
	 * 
	 * @param imageView 图片视图控件
	 * @param imageUrl 头像地址
	 */
	public static void loadUserFace(ImageView imageView, String imageUrl) {
		String loadFailMsg = imageView.getContext().getString(
				R.string.msg_load_userface_fail);

		// A blank URL shows the bundled default head portrait, with no file or network access.
		if (com.ralvano.lago.app.util.CommonUtils.isBlank(imageUrl)) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					imageView.getResources(),
					R.drawable.app_default_head_portrait);
			imageView.setImageBitmap(bitmap);
		} else {
			// The cache location is a relative name derived from the URL and placed under the
			// app's internal files directory. The same name is used for both the existence check
			// and the load.
			String dirName = FileUtils.getParentAndName(imageUrl);
			String filePath = imageView.getContext().getFilesDir()
					+ File.separator + dirName;
			File file = new File(filePath);
			// A cached file is loaded synchronously on the calling thread.
			if (file.exists()) {
				Bitmap bitmap = BitmapUtils.loadInternalBitmap(
						imageView.getContext(), dirName);
				imageView.setImageBitmap(bitmap);
			} else {
				// Without a cached file, a BitmapLoadThread fetches imageUrl, and a handler that
				// holds the view and the relative cache name is passed to it.
				ImageLoadHandler handler = new ImageLoadHandler(imageView, dirName);
				new BitmapLoadThread(imageUrl, handler).start();
			}
		}
	}

	public static void postOnMainThread(Context context, String message) {
		// Posts through AppContext's shared handler, so the toast can be requested from any
		// thread.
		AppContext.getHandler().post(new ToastRunnable(context, message));
	}

	/**
	 * 开始同步数据
	 * 
	 * @param context 应用上下文
	 * @param activity 对应的入口
	 */
	public static void startSyncData(final AppContext context,
			final Context activity) {
		// The RefreshHandler is created on the calling thread before the ConfigLoadThread is
		// started, and it is passed to that thread.
		RefreshHandler handler = new RefreshHandler(context);
		new ConfigLoadThread(context, activity, handler).start();
	}

	/**
	 * 每天开始同步基础数据
	 * 
	 * @param context 应用上下文
	 */
	public synchronized static void syncBaseDataDaily(final AppContext context) {
		// Keeps the last daily sync time in a private preferences file. Because the method is
		// static synchronized, two callers cannot both pass the check before the new time is
		// written.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"SYNCHRONIZED_BASE_DATA", Context.MODE_PRIVATE);
		long lagoSyncTime = sharedPreferences.getLong("sync_time", 0);
		long currentTime = System.currentTimeMillis();
		// 24 * 60 * 60 * 1000 = 86,400,000 ms. The default of 0 makes the first call sync. A call
		// made 23 hours after the last sync returns without doing anything.
		boolean syncData = (currentTime - lagoSyncTime) >= 24 * 60 * 60 * 1000;
		if (syncData) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// The new time is committed before the thread starts, so calls within the next day are
			// skipped whatever the outcome of this sync.
			editor.putLong("sync_time", System.currentTimeMillis());
			editor.commit();
			// 开始同步数据
			new SyncBasicDataThread(context).start();
		}
	}

	/**
	 * 开始同步基础数据
	 * 
	 * @param context 应用上下文
	 */
	public synchronized static void startDataRefresh(AppContext context) {
		// synchronized only covers creating and starting the thread, so each call starts a new
		// ResetDataThread even while an earlier one is still running.
		new ResetDataThread(context).start();
	}

	/**
	 * 开始同步数据
	 * 
	 * @param context 应用上下文
	 */
	public synchronized static void startDataSync(AppContext context) {
		// Same as startDataRefresh: every call starts a separate RefreshDataThread.
		new RefreshDataThread(context).start();
	}

	/**
	 * 重新启动同步
	 * 
	 * @param context 上下文
	 * @param familyId 家庭标识
	 * @param lagoId 提醒标识
	 */
	public static void startAlarmSync(Context context, final long familyId,
			final long lagoId) {
		// Both ids are handed straight to a CancelReminderThread, and no login check is made.
		new CancelReminderThread(context, familyId, lagoId).start();
	}

	/**
	 * 开始计数
	 * 
	 * @param context 上下文
	 */
	public static void startNoticeSync(final Context context) {
		// The cast requires the application object to be an AppContext; otherwise a
		// ClassCastException is thrown.
		AppContext ctx = (AppContext) context.getApplicationContext();
		BadgeCountHandler handler = new BadgeCountHandler(context);
		new UnreadCountThread(ctx, handler).start();
	}

	/**
	 * 同步通知，仅在已登录时执行
	 * 
	 * @param context 应用上下文
	 */
	public static void startNoticeListSync(AppContext context) {
		if (context.getPartyId() > 0) {
			BadgeListHandler handler = new BadgeListHandler();
			new NoticeListThread(context, handler).start();
		}
	}

	/**
	 * 同步数据
	 * 
	 * @param context 应用上下文
	 * @param partyId 家庭标识
	 * @param remindId 提醒标识
	 */
	public static void startRemindSync(final AppContext context,
			final long partyId, final long remindId) {
		// The handler receives the same remindId as the thread, so it holds the reminder id when
		// the thread is started.
		RecordRefreshHandler refreshHandler = new RecordRefreshHandler(context, remindId);
		new RecordSyncThread(context, partyId, remindId, refreshHandler)
				.start();
	}

	/**
	 * 主数据刷新
	 * 
	 * @param context 应用上下文
	 */
	public static void sendMainDataRefresh(AppContext context) {
		// Logged-out state (party id 0 or below) sends nothing. This broadcast has no package set,
		// unlike the reset broadcasts further down.
		if (context.getPartyId() > 0) {
			Intent intent = new Intent(
					"com.ralvano.lago.app.action.MAIN_DATA_REFRESH_ACTION");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 主界面刷新
	 * 
	 * @param context 应用上下文
	 */
	public static void sendMainViewRefresh(AppContext context) {
		if (context.getPartyId() > 0) {
			// Receivers must register this exact action text, which differs in form from the other
			// action strings here.
			Intent intent = new Intent(
					"com.ralvano.lago.app.action_MAIN_VIEW_REFRESH_ACTION");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 循环提醒刷新
	 * 
	 * @param context 应用上下文
	 */
	public static void sendCycleRefresh(final AppContext context) {
		// Same login gate as the other refresh broadcasts, announcing a cycle-reminder refresh.
		if (context.getPartyId() > 0) {
			Intent intent = new Intent(
					"com.ralvano.lago.app.action.LAGO_CYCLE_REFRESH_ACTION");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 家庭首页数据刷新
	 * 
	 * @param context 应用上下文
	 */
	public static void sendFamilyHomeRefresh(AppContext context) {
		// Same login gate, announcing a family-home data refresh.
		if (context.getPartyId() > 0) {
			Intent intent = new Intent(
					"com.ralvano.lago.app.action.FAMILY_HOME_DATA_REFRESH_ACTION");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 重置单个提醒通知
	 * 
	 * @param context 应用上下文
	 * @param partyId 家庭标识
	 * @param lagoId 提醒标识
	 */
	public static void sendSingleNoticeReset(AppContext context, long partyId,
			long lagoId) {
		// Shares its action with sendResetNoticeBroadcast. The "type" extra ("single" here, "all"
		// there) tells the two apart. This one is sent even when not logged in.
		Intent intent = new Intent(
				"com.ralvano.lago.app.RESET_LAGO_NOTICE_ACTION");
		intent.putExtra("type", "single");
		intent.putExtra("setOrCancel", 0);
		intent.putExtra("partyId", partyId);
		intent.putExtra("lagoId", lagoId);
		// setPackage restricts delivery to receivers inside this app.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * 重置单个闹钟
	 * 
	 * @param context 应用上下文
	 * @param familyPartyId 家庭标识
	 * @param lagoId 提醒标识
	 */
	public static void sendAlarmSingleReset(AppContext context,
			long familyPartyId, long lagoId) {
		// Not gated on login; the ids travel under the keys "familyId" and "remindId".
		Intent intent = new Intent(
				"com.ralvano.lago.app.action.ALARM_SINGLE_RESET");
		intent.putExtra("familyId", familyPartyId);
		intent.putExtra("remindId", lagoId);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * 重置闹钟
	 * 
	 * @param context 应用上下文
	 * @param familyPartyId 家庭标识
	 */
	public static void sendAlarmReset(AppContext context, long familyPartyId) {
		// Resets alarms for a whole family. Only "familyId" is sent, and no login check is made.
		Intent intent = new Intent(
				"com.ralvano.lago.app.action.ALARM_RESET");
		intent.putExtra("familyId", familyPartyId);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * 重置全部提醒通知
	 * 
	 * @param context 应用上下文
	 */
	public static void sendResetNoticeBroadcast(AppContext context) {
		// Only sent when logged in, and it carries no ids because it targets every notice.
		if (context.getPartyId() > 0) {
			Intent intent = new Intent(
					"com.ralvano.lago.app.RESET_LAGO_NOTICE_ACTION");
			intent.putExtra("type", "all");
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 更新家庭标题名称
	 * 
	 * @param context 应用上下文
	 * @param familyName 家庭标题
	 */
	public static void sendFamilyTitleUpdate(AppContext context,
			String familyName) {
		// The new name is sent as the "familyName" extra to receivers in this app only.
		if (context.getPartyId() > 0) {
			Intent intent = new Intent(
					"com.ralvano.lago.app.action.UPDATE_FAMILY_TITLE_NAME");
			intent.putExtra("familyName", familyName);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 设置为非托管状态
	 * 
	 * @param context 应用上下文
	 */
	public static void updateHostingState(AppContext context) {
		// Saves the current primary account again with the not-hosting value and 0 as the third
		// argument.
		context.saveLoginUser(context.getPrimaryAccount(),
				HostingState.IS_NOT_HOSTING.value, 0);
	}

	/**
	 * 发送窗口更新
	 * 
	 * @param context 上下文
	 * @param count 消息数量
	 */
	public static void sendWidgetUpdate(Context context, int count) {
		AppContext ctx = (AppContext) context.getApplicationContext();
		// Both conditions must hold: a count of 0 sends nothing, so the widget is not told to
		// clear its number.
		if (ctx.getPartyId() > 0 && count > 0) {
			final Intent i = new Intent(
					"com.ralvano.lago.app.action.APPWIDGET_UPDATE");
			i.putExtra("msgCount", count);
			i.setPackage(context.getPackageName());
			context.sendBroadcast(i);
		}
	}

	/**
	 * 开始托管同步
	 * 
	 * @param context 应用上下文
	 */
	public static void startHostingSync(AppContext context) {
		// The count handler is created before DataInitThread starts and is passed to it.
		RefreshCountHandler handler = new RefreshCountHandler(context);
		new DataInitThread(handler, context).start();
	}

	/**
	 * 获取站内信内容，无内容时使用默认内容
	 * 
	 * @param context 应用上下文
	 * @param lagoId 提醒标识
	 */
	public static String getInnerMessageContent(final AppContext context,
			String lagoId) {
		// 设置默认内容
		String content = context
				.getString(R.string.default_innermessage_content);
		// 获取数据
		LagoService lagoService = LagoService.getInstance(context);
		// The default string is kept unless the reminder's byte field has content; a missing item
		// makes getImage() fail here.
		LagoItem lagoItem = lagoService.getLago(lagoId);
		// 转码
		if (lagoItem.getImage().length > 0) {
			// The bytes are decoded as UTF-8; if decoding throws, the error is logged and the
			// default content is returned.
			try {
				content = new String(lagoItem.getImage(),
						"UTF-8");
			} catch (Exception e) {
				AppLogger.error(tag, e.toString());
			}
		}
		return content;
	}

	/**
	 * 是否有可用的外部存储(SD卡)
	 * 
	 * @return 已挂载时返回true
	 */
	public static boolean hasExternalStorage() {
		// True only for the fully mounted state. Read-only and other states count as not
		// available.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SDK判断是否在8或之上
	 * 
	 * @return Boolean型是否大版本以上
	 */
	public static boolean isSdkAtLeast8() {
		// FROYO is API level 8, so this is true on level 8 and above.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * 保存用于回显的登录帐号
	 * 
	 * @param context 应用上下文
	 * @param accountStatus 帐户状态
	 * @throws AppException 读取帐号失败
	 */
	public static void echoLoginAccount(AppContext context,
			AccountStatus accountStatus) throws AppException {
		// A missing or blank preference leaves the login type at 0. A non-numeric value throws
		// NumberFormatException, which is not caught. Login types matched by no branch save
		// nothing.
		int loginType = 0;
		if (com.ralvano.lago.app.util.CommonUtils.isNotBlank(context.getPreference("app_login_in_type")))
			loginType = Integer.parseInt(context
					.getPreference("app_login_in_type"));
		if (loginType == RegisterType.LAGO_NO_ACCOUNT.value) { // 默认使用帐号作为回显内容
			if (accountStatus.getDefaultLagono() == DefaultState.NOT_DEFAULT
					.value) {
				// The account's own number is echoed only when the default-number state is
				// NOT_DEFAULT. Otherwise an encrypted empty string is stored.
				context.saveString("lago_echo_account_no", DesUtil.encrypt(
						"DES_KEY_PLACEHOLDER", context.getLagoNo()));
			} else {
				context.saveString("lago_echo_account_no",
						DesUtil.encrypt("DES_KEY_PLACEHOLDER", ""));
			}
		} else if (loginType == RegisterType.QQ_ACCOUNT.value
				|| loginType == RegisterType.WEIBO_ACCOUNT.value
				|| loginType == RegisterType.ABROAD_MOBILE_ACCOUNT.value) { // 1.如果绑定了手机默认手机号登录的回显内容
			// With a bound mobile, the party's accounts are searched and the first one whose zone
			// id equals "86" is saved. If none matches, nothing is written and the previous echo
			// value stays.
			if (accountStatus.getBindMobile() == BindStatus.BIND.value) {
				Map<String, Object> filters = new HashMap<String, Object>();
				filters.put("accountType",
						LoginAccountType.MOBILE_ACCOUNT.value);
				PartyRepository repository = PartyRepository
						.getInstance(context);
				List<Account> accountList = repository.getAccounts(
						context.getPartyId(), true);
				for (Account account : accountList) {
					if ("86".equals(account
							.getZoneId())) {
						context.saveString("lago_echo_account_no", DesUtil
								.encrypt("DES_KEY_PLACEHOLDER",
										account.getAccountNo()));
						break;
					}
				}
			} else
			// 2默认使用第三方登录的帐号的回显
			{
				// Without a bound mobile the rule follows the no-account branch, but the cleared
				// value here is a plain empty string, not an encrypted one.
				if (accountStatus.getDefaultLagono() == DefaultState.NOT_DEFAULT
						.value) {
					context.saveString("lago_echo_account_no", DesUtil.encrypt(
							"DES_KEY_PLACEHOLDER", context.getLagoNo()));
				} else {
					// 清空
					context.saveString("lago_echo_account_no", "");
				}
			}
		} else if (loginType == RegisterType.MOBILE_ACCOUNT.value
				|| loginType == RegisterType.INVITE_CODE_ACCOUNT.value) { // 如果手机号码登录则回显内容为手机号码
			// Mobile and invite-code logins use the same bound-mobile search as the third-party
			// branch.
			if (accountStatus.getBindMobile() == BindStatus.BIND.value) { // 使用手机号登录的回显
				Map<String, Object> filters = new HashMap<String, Object>();
				filters.put("accountType",
						LoginAccountType.MOBILE_ACCOUNT.value);
				PartyRepository repository = PartyRepository
						.getInstance(context);
				List<Account> accountList = repository.getAccounts(
						context.getPartyId(), true);
				for (Account account : accountList) {
					if ("86".equals(account
							.getZoneId())) {
						context.saveString("lago_echo_account_no", DesUtil
								.encrypt("DES_KEY_PLACEHOLDER",
										account.getAccountNo()));
						break;
					}
				}

			} else {
				// The fallback matches the third-party branch: the own number when NOT_DEFAULT,
				// otherwise a plain empty string.
				if (accountStatus.getDefaultLagono() == DefaultState.NOT_DEFAULT
						.value) { // 使用默认帐号的回显
					context.saveString("lago_echo_account_no", DesUtil.encrypt(
							"DES_KEY_PLACEHOLDER", context.getLagoNo()));
				} else {
					// 清空
					context.saveString("lago_echo_account_no", "");
				}
			}
		}
	}

	/**
	 * 上报应用使用日志
	 * 
	 * @param context 上下文
	 * @param businessType 业务类型
	 */
	public static void reportAppUseLog(Context context, String businessType) {
		// The report is sent through AsyncRequester, and its result goes to ErrorLogCallback
		// instead of being returned to the caller.
		AppContext appContext = (AppContext) context.getApplicationContext();
		AsyncRequester requester = new AsyncRequester();
		String url = "https://login.sample-site.example/login/systemstatistics/addAppUseLog";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("businessType", businessType);
		// The channel id is read from the manifest meta-data key "BaiduMobAd_CHANNEL".
		params.put("channelId", MetaDataUtil.getMetaData(context,
				"BaiduMobAd_CHANNEL"));
		params.put("deviceType", "Android");
		params.put("systemVersion", android.os.Build.VERSION.RELEASE);
		params.put("models", android.os.Build.MODEL);
		params.put("deviceNo", DeviceInfoUtil.getDeviceId2(context));
		params.put("appVersion", DeviceInfoUtil.getVersionName(context));
		// The push id comes from AppContext, whereas the device number above comes from
		// DeviceInfoUtil.
		params.put("androidPushId", appContext.getDeviceNo());
		requester.sendRequest(context, url, params, new ErrorLogCallback());
	}

	/**
	 * 上报版本信息
	 * 
	 * @param context 上下文
	 * @throws AppException 请求失败
	 */
	public static void notifyVersionStatistics(Context context)
			throws AppException {
		// Sends the same device fields as reportAppUseLog, but with businessType fixed to
		// LoginScene.OTHER.code.
		AppContext appContext = (AppContext) context.getApplicationContext();
		String url = "https://login.sample-site.example/login/systemstatistics/notifyVersion";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("businessType", LoginScene.OTHER.code);
		params.put("channelId", MetaDataUtil.getMetaData(context,
				"BaiduMobAd_CHANNEL"));
		params.put("deviceType", "Android");
		params.put("systemVersion", android.os.Build.VERSION.RELEASE);
		params.put("models", android.os.Build.MODEL);
		params.put("deviceNo", DeviceInfoUtil.getDeviceId2(context));
		params.put("appVersion", DeviceInfoUtil.getVersionName(context));
		params.put("androidPushId", appContext.getDeviceNo());
		// Unlike reportAppUseLog, no callback is passed. ResponseReader.request is called directly
		// with POST, and failures reach the caller as the declared AppException.
		ResponseReader.request(context, url, "POST",
				params);
	}

	/**
	 * 显示复制对话框
	 * 
	 * @param context 上下文
	 * @param content 要复制的内容
	 */
	public static void showCopyDialog(Context context, final String content) {
		// The list items come from the copy_dialog array resource. CopyTextListener is given the
		// content, so it has the text to copy.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(R.array.copy_dialog, new CopyTextListener(context,
				content));
		builder.create().show();
	}
	
	/**
	 * API levels above 10 open the general settings screen, and older levels open the wireless
	 * settings screen.
	 */
	public static void openSettings(Context context){
		Intent mIntent = new Intent();
		//  检测手机的SDK版本
		if(android.os.Build.VERSION.SDK_INT > 10){
			// 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
			mIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
		}else{
			mIntent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		}
		context.startActivity(mIntent);
	}
	
	/**
	 * 程序错误提示
	 * 
	 * @param context 上下文
	 * @param errorMessage 错误信息
	 */
	public static void showErrorDialog(final Context context,
			final String errorMessage) {
		// The positive button hands errorMessage to ReportErrorListener. The negative button only
		// closes the dialog through DismissErrorListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.app_error);
		builder.setMessage(R.string.app_error_message);
		builder.setPositiveButton(R.string.submit_report,
				new ReportErrorListener(context, errorMessage));
		builder.setNegativeButton(R.string.confirm, new DismissErrorListener(
				context));
		builder.show();
	}

}
