/*
 * Shows and edits the user's profile, held in one UserProfile3: photo, name, gender, region,
 * birthday, constellation and signature. onCreate wires every row and the save and back buttons to
 * PersonalInfosClickListener, then calls loadUserInfo(false). That call runs LoadInfosThread with
 * PersonalInfosHandler, and showUserInfo paints the result onto the views. Edit screens return
 * through onActivityResult, which writes each new value into both the view and userInfo. The
 * avatar takes a chain of results: source choice (8), then camera (99) or gallery (100), then crop
 * (98), then UploadAvatarThread. saveUserInfo sends userInfo through SubmitInfosThread and
 * SaveInfosHandler while loadingDialog is showing.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.enums.CalendarType2;
import com.ralvano.lago.app.enums.Gender;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.BitmapUtils;
import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.RegionParser;
import com.ralvano.lago.app.widget.LoadingDialog;
import com.ralvano.lago.app.widget.RoundImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class PersonalInfors extends BaseActivity {
	final static String logTag = PersonalInfors.class.getSimpleName();

	/**
	 * 默认日历类型
	 */
    public static final int defaultLunar = CalendarType2.YANG_LI.value;
	
	/**
	 * Null until loaded. showUserInfo and saveUserInfo do nothing while it is null, and
	 * onActivityResult writes into it directly, so edit results assume the profile is already
	 * loaded.
	 */
	UserProfile3 userInfo;

	/**
	 * 保存在本地的图片路径
	 */
	String photoPath;
	/**
	 * 拍摄的照片/选择相册后的图片输出到本地的文件
	 */
	File photoFile;
	/**
	 * 本地图片的Bitmap对象
	 */
	Bitmap photoBitmap;
	/**
	 * 拍照后的临时文件
	 */
	private Uri cameraUri;
	/**
	 * 拍照/本地选择图片后的剪切图输出到本地的文件
	 */
	private Uri cropUri;
	
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	private Button backButton;
	private TextView titleView;
	ProgressBar progressBar;
	RoundImageView photoView;
	TextView nameView;
	TextView genderView;
	TextView autographView;
	TextView zoneView;
	
	TextView birthdayView;
	private TextView birthdayValueView;
	
	TextView constellationView;
	FrameLayout constellationLayout;
	/**
	 * 修改过
	 */
	boolean changed = false;
	LinearLayout introLayout;
	private RelativeLayout autographLayout;
	
	private FrameLayout birthLayout;
	private FrameLayout genderLayout;
	private FrameLayout addrLayout;
	private Button saveButton;
	private LinearLayout photoLayout;
	private FrameLayout nameLayout;
	
	LoadingDialog loadingDialog;
	
	private View.OnClickListener clickListener = new PersonalInfosClickListener(this);
	
	private void cropPhoto(Uri uri) {
		// With no source Uri, no crop screen is started.
		if (uri == null) {
			return;
		}
		// Starts the system crop action by its intent string; the result comes back as request 98.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		String state = Environment.getExternalStorageState();
		// The cropped image can be written only when external storage is mounted; otherwise
		// EXTRA_OUTPUT is set to null and photoPath keeps its old value.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(AppConfig.portraitDir);
			if (!file.exists()) {
				file.mkdirs();
			}

			// The output name is a random UUID plus the source's extension, so a source photo.png
			// gives portraitDir followed by the UUID and .png. When neither a path nor an
			// extension is found, jpg is used.
			photoPath = UUID.randomUUID().toString();

			// 剪切图片时，得到的Uri
			String filePath = BitmapUtils.uriToPath(uri);
			// If uriToPath gives no path, queryDataPath is tried with this activity.
			if (CommonUtils.isBlank(filePath)) {
				filePath = BitmapUtils.queryDataPath(this, uri);
			}

			String fileExt = FileUtils.getFileExtension(filePath);
			if (CommonUtils.isBlank(fileExt)) {
				fileExt = "jpg";
			}
			photoPath += "." + fileExt;
			photoPath = AppConfig.portraitDir + photoPath;
			photoFile = new File(photoPath);
			// photoFile and photoPath stay set to this output file for the steps that follow
			// request 98.
			cropUri = Uri.fromFile(photoFile);
			uri = cropUri;
		} else {
			com.ralvano.lago.app.enums.CommonUtils.showShortToast(this, getString(R.string.cannot_save_head_portrait_please_check_sdcard));
			uri = null;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("crop", "true"); // 设置可以裁剪
		intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 130); // outputX outputY 是裁剪图片宽高
		intent.putExtra("outputY", 130);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true); // 去黑边
		startActivityForResult(intent, 98);
	}
	/**
	 * 把用户信息显示到界面
	 */
	static void showUserInfo(PersonalInfors infors) {
		if (infors.userInfo != null) {
			infors.imageLoader.displayImage(infors.userInfo.getFacePictureUrl(), infors.photoView, infors.displayOptions);
			infors.nameView.setText(infors.userInfo.getName());
			if (CommonUtils.isNotBlank(infors.userInfo.getSex())) {
				String sex = infors.userInfo.getSex();
				// A sex code matching neither Gender code leaves genderView as it was.
				if (sex.equals(Gender.MALE.code)) {
					infors.genderView.setText(R.string.male);
				} else if (sex.equals(Gender.FEMALE.code)) {
					infors.genderView.setText(R.string.female);
				}
			}
			if (CommonUtils.isNotBlank(infors.userInfo.getCityDescription())) {
				infors.zoneView.setText(RegionParser.formatRegion(infors.userInfo.getCityDescription()));
			}
			// A birth date of 0 or less counts as unset. With a birthday, the constellation row is
			// disabled because request 1 derives the constellation from the date; without one, the
			// row stays selectable.
			if (infors.userInfo.getBirthDate() > 0L) {
				try {
					String birthday = CommonUtils.formatDate(new Date(infors.userInfo.getBirthDate()));
					infors.birthdayView.setText(CalendarUtils.formatBirthday(infors.userInfo.getCalendarType(), birthday));
				} catch (Exception e) {
					AppLogger.error(logTag, e.toString());
				}
				infors.constellationLayout.setEnabled(false);
			} else {
				infors.constellationLayout.setEnabled(true);
			}
			infors.constellationView.setText(CalendarUtils.formatConstellation(infors, infors.userInfo.getConstellationCode()));
			// An empty description hides the intro block. The text is set in both branches so an
			// old signature never stays on screen.
			if (!TextUtils.isEmpty(infors.userInfo.getDescription())) {
				infors.introLayout.setVisibility(View.VISIBLE);
				infors.autographView.setText(infors.userInfo.getDescription());
			} else {
				infors.introLayout.setVisibility(View.GONE);
				infors.autographView.setText(infors.userInfo.getDescription());
			}
		}
	}
	/**
	 * The dialog is shown before the thread starts. loadingDialog becomes null only in onDestroy,
	 * after which the save runs without it.
	 */
	protected final void saveUserInfo() {
		if(userInfo != null) {
			SaveInfosHandler saveHandler = new SaveInfosHandler(this);
			if (loadingDialog != null) {
				loadingDialog.setMessage(getString(R.string.person_save_userinfor));
				loadingDialog.show();
			}
			SubmitInfosThread submitThread = new SubmitInfosThread(this, saveHandler);
			submitThread.start();
		}
	}
	/**
	 * The same load flag goes to both the handler and the thread; onCreate passes false.
	 */
	protected final void loadUserInfo(boolean load) {
		PersonalInfosHandler infosHandler = new PersonalInfosHandler(this, load);
		LoadInfosThread loadThread = new LoadInfosThread(this, infosHandler, load);
		loadThread.start();
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, so a cancelled screen leaves views and userInfo
		// unchanged. Codes 1 to 8 come from screens started elsewhere; 98, 99 and 100 are started
		// by this class.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3) {// 设置真实姓名
				String newName = data.getExtras().getString("PersonName");
				changed = true;
				nameView.setText(newName);
				userInfo.setName(newName);
			} else if (requestCode == 1) {// 设置生日
				String birthdayStr = data.getExtras().getString("birthday");
				String birthdayAndTime = data.getExtras().getString("birthdayValue");
				// isLunar carries the calendar type and falls back to defaultLunar when absent.
				int calendarType = data.getExtras().getInt("isLunar", defaultLunar);
				userInfo.setCalendarType(calendarType);
				
				// A blank display string leaves both birthday labels untouched, but the date is
				// still parsed from birthdayValue below.
				if(CommonUtils.isNotBlank(birthdayStr)) {
					birthdayView.setText(birthdayStr);
					birthdayValueView.setText(birthdayAndTime);
				}
				// birthdayValue is parsed once for userInfo and again for the Calendar, so both
				// get the same millis.
				long birthDate = Long.valueOf(CommonUtils.parseDateMillis(birthdayAndTime));
				userInfo.setBirthDate(birthDate);
				constellationLayout.setEnabled(false);

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(Long.valueOf(CommonUtils.parseDateMillis(birthdayAndTime)));
				
				// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12: a birthday on 21 March
				// gives month 3 and day 21.
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				String constellation = CalendarUtils.formatMonthDay(this, month, day);
				constellationView.setText(constellation);
				// The stored code follows the new constellation, so save sends the matching code.
				int index = Arrays.asList(getResources().getStringArray(R.array.constellation)).indexOf(constellation);
				// formatMonthDay must return a name that is in the constellation array, and that
				// array must line up entry by entry with constellation_code.
				userInfo.setConstellationCode(getResources().getStringArray(R.array.constellation_code)[index]);
			} else if (requestCode == 5) {// 设置地方
				String cityIdText = data.getExtras().getString("cityId");
				String cityDesc = data.getExtras().getString("key");
				// A blank cityId keeps the old stored city id, while the description is replaced
				// either way.
				if(CommonUtils.isNotBlank(cityIdText)) {
					long cityId = Long.valueOf(cityIdText);
					userInfo.setCityId(cityId);
				}
				zoneView.setText(RegionParser.formatRegion(cityDesc));
				userInfo.setCityDescription(cityDesc);
			} else if (requestCode == 2) {// 设置星座
				String newConstellationCode = data.getExtras().getString("Constellation");
				userInfo.setConstellationCode(newConstellationCode);
				String constellation = CalendarUtils.formatConstellation(this, newConstellationCode);
				constellationView.setText(constellation);
			} else if (requestCode == 4) {// 设置签名
				String des = data.getExtras().getString("personalDescription");
				// An empty signature hides the intro block and is still stored, which clears the
				// old signature from userInfo.
				if (!TextUtils.isEmpty(des)) {
					introLayout.setVisibility(View.VISIBLE);
					autographView.setText(des);
					userInfo.setDescription(des);
				}else {
					introLayout.setVisibility(View.GONE);
					userInfo.setDescription(des);
				}
			} else if (requestCode == 6) {// 设置性别
				// genderType is the code stored in userInfo, and Gender is the label shown.
				String gender = data.getExtras().getString("genderType");
				String sexName = data.getExtras().getString("Gender");
				genderView.setText(sexName);
				userInfo.setSex(gender);
			} else if (requestCode == 8) {
				if (data != null) {
					String type = data.getStringExtra("type");
					if (type.equals("camera")) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						Uri outputUri;
						String state = Environment.getExternalStorageState();
						if (state.equals(Environment.MEDIA_MOUNTED)) {
							File file = new File(AppConfig.portraitDir);
							if (!file.exists()) {
								file.mkdirs();
							}

							// Each capture writes to a new UUID-named .jpg. cameraUri keeps that
							// Uri so request 99 can crop the same file.
							String f = UUID.randomUUID().toString() + ".jpg";
							photoPath = AppConfig.portraitDir + f;
							photoFile = new File(photoPath);
							cropUri = Uri.fromFile(photoFile);
							cameraUri = cropUri;
							outputUri = cropUri;
						} else {
							com.ralvano.lago.app.enums.CommonUtils.showShortToast(this, getString(R.string.cannot_save_head_portrait_please_check_sdcard));
							outputUri = null;
						}

						// With storage unmounted the output Uri is null, and the toast above has
						// already told the user.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
						startActivityForResult(intent, 99);
					} else if (type.equals("media")) {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						intent = Intent.createChooser(intent, getString(R.string.select_photo));
						startActivityForResult(intent, 100);
					}
				}
			} else if (requestCode == 99) {// 相機
				// The camera result data is not read; the photo is taken from cameraUri, set when
				// the capture began.
				cropPhoto(cameraUri);
			} else if (requestCode == 100) {// 相册
				// Gallery picks return their Uri in the result data, which cropPhoto then copies
				// into a portraitDir file.
				cropPhoto(data.getData());
			} else if (requestCode == 98) {// 剪切完成
				// The crop is written to cropUri, so the upload runs on UploadAvatarThread with
				// UploadAvatarHandler, shown through the loading dialog.
				changed = true;
				UploadAvatarHandler uploadAvatarHandler = new UploadAvatarHandler(this);
				if (loadingDialog != null) {
					loadingDialog.setMessage(getString(R.string.is_now_upload_head_portrait));
					loadingDialog.show();
				}
				UploadAvatarThread uploadAvatarThread = new UploadAvatarThread(this,uploadAvatarHandler);
				uploadAvatarThread.start();
			}
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_infors);
		
		photoLayout = (LinearLayout)findViewById(R.id.fl_setting_personal_photo);
		photoView = (RoundImageView)findViewById(R.id.iv_person_info_change_photo);
		nameLayout = (FrameLayout)findViewById(R.id.fl_persom_inf_change_name);
		addrLayout = (FrameLayout)findViewById(R.id.fl_person_center_change_addr);
		genderLayout = (FrameLayout)findViewById(R.id.fl_person_center_change_gender);
		birthLayout = (FrameLayout)findViewById(R.id.fl_person_center_change_birth);
		constellationLayout = (FrameLayout)findViewById(R.id.fl_person_center_change_constellation);
		autographLayout = (RelativeLayout)findViewById(R.id.fl_person_center_personality_autograph);
		birthdayView = (TextView)findViewById(R.id.tv_person_center_birthday);
		birthdayValueView = (TextView)findViewById(R.id.tv_person_center_birthday_value);
		nameView = (TextView)findViewById(R.id.tv_person_center_person_name);
		constellationView = (TextView)findViewById(R.id.tv_person_center_constellation);
		autographView = (TextView)findViewById(R.id.tv_person_center_per_auto);
		genderView = (TextView)findViewById(R.id.tv_person_center_choose_gander);
		zoneView = (TextView)findViewById(R.id.tv_person_center_zone_name);
		introLayout = (LinearLayout)findViewById(R.id.ll_personal_info_family_intro_bg);
		saveButton = (Button)findViewById(R.id.btn_right_btn);
		backButton = (Button)findViewById(R.id.btn_back_btn);
		titleView = (TextView)findViewById(R.id.tv_title_promtp);
		progressBar = (ProgressBar) findViewById(R.id.head_progressBar);
		
		photoLayout.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		addrLayout.setOnClickListener(clickListener);
		genderLayout.setOnClickListener(clickListener);
		birthLayout.setOnClickListener(clickListener);
		constellationLayout.setOnClickListener(clickListener);
		autographLayout.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);

		imageLoader = ImageLoader.getInstance();
		// Avatars show placeholders while loading, for an empty URL and on failure, and are cached
		// in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.app_loading_head_portrait)
				.showImageForEmptyUri(R.drawable.app_default_head_portrait)
				.showImageOnFail(R.drawable.app_load_faild_head_portrait)
				.cacheInMemory(true)
				.cacheOnDisc(true)
		.build();

		loadingDialog = new LoadingDialog(this);
		
		titleView.setText(R.string.person_center_my_info);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText(R.string.save);

		// The load starts only after imageLoader, displayOptions and loadingDialog exist, since
		// showUserInfo and the save path use them.
		loadUserInfo(false);
	}

	protected void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving the activity. Setting it to null
		// makes later save or upload calls skip the dialog.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}
}
