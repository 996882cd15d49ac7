/*
 * Holds process-wide state for the app. onCreate installs the crash handler, loads the error-code
 * table, fills the emoji tag map, registers the location listener and configures the shared image
 * loader. Login, family and visitor data live in fields that also cache AppConfig properties;
 * several values are encrypted with DesUtil before writing and decrypted on the lazy reads in
 * getLagoNo, getPartyId and the account getters. One MediaPlayer, together with playingView and
 * canPlayVoice, drives voice-bubble playback across toggleVoice, playVoice and stopVoice. Server
 * calls are thin wrappers that post a parameter map through ResponseReader.postForm.
 */
package com.ralvano.lago.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.Language;
import com.ralvano.lago.app.enums.UriImageDownloader;
import com.ralvano.lago.app.bean.AccountSetting;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.bean.IdentifiedValue;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.sync.PartyRepository;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.DesUtil;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class AppContext extends Application {
    /**
     * Assigned in onCreate, so getHandler returns null until the application has started; since it
     * is built on the thread running onCreate, posted work runs there.
     */
    private static Handler handler;
    static final String logTag = AppContext.class.getSimpleName();

    public static int pageSize = 20;
    public TextView statusText;
    private long familyId;
    private String familyName;
    private String familyNo;
    private String userId;
    public int accountIndex;
    public boolean foreground = false;
    private String lagoNo;
    /**
     * Zero means "not loaded yet": getPartyId reloads from preferences while it is 0, and logout
     * sets it back to 0.
     */
    private long partyId = 0;
    private FamilyInfo2 userInfo;
    /**
     * A TreeMap keeps the letter keys sorted, so iteration gives "A" before "B" whatever the
     * insertion order.
     */
    public Map<String, List<IdentifiedValue>> contactsByLetter = new TreeMap<String, List<IdentifiedValue>>();
    
    /**
     * A LinkedHashMap keeps insertion order, so callers iterating getEmojiMap see the tags in f000
     * to f031 order.
     */
    private Map<String, Integer> emojiResources = new LinkedHashMap<String, Integer>();
    
    /**
     * Static and filled once in onCreate; it maps an error code string to its message text.
     */
    public static Map<String, String> errorMessages = new HashMap<String, String>(); 
    public static int pageLimit = 20;
    private String displayText;
    private int msgCount;
    public LocationClient locationClient = null;
    private BaiduLocationListener locationListener;
    
    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(AppException.createDefault());
        FrontiaApplication.initFrontiaApplication(this);
        // The resource is a comma-separated list of code:message pairs, so "E1:first,E2:second"
        // gives two entries. An entry without a colon makes c[1] throw
        // ArrayIndexOutOfBoundsException during startup.
        String[] codes = this.getString(R.string.error_code).split(",");
		for(String code : codes){
			String c[] = code.split(":");
			errorMessages.put(c[0], c[1]);
		}
        // Address loading runs on its own thread, so onCreate does not wait for it.
        new AddressLoadThread(this).start();
        // Registers 32 bracketed chat tags, each mapped to one drawable from f000 to f031.
        emojiResources.put("[爱心]", R.drawable.f000);
		emojiResources.put("[鼓掌]", R.drawable.f001);
		emojiResources.put("[红花]", R.drawable.f002);
		emojiResources.put("[欢笑]", R.drawable.f003);
		emojiResources.put("[拉钩]", R.drawable.f004);
		emojiResources.put("[玫瑰花]", R.drawable.f005);
		emojiResources.put("[难过]", R.drawable.f006);
		emojiResources.put("[伤心]", R.drawable.f007);
		emojiResources.put("[偷笑]", R.drawable.f008);
		emojiResources.put("[微笑]", R.drawable.f009);
		emojiResources.put("[拥抱]", R.drawable.f010);
		emojiResources.put("[真棒]", R.drawable.f011);
		emojiResources.put("[OK]", R.drawable.f012);
		emojiResources.put("[拜拜]", R.drawable.f013);
		emojiResources.put("[蛋糕]", R.drawable.f014);
		emojiResources.put("[得意]", R.drawable.f015);
		emojiResources.put("[发怒]", R.drawable.f016);
		emojiResources.put("[奋斗]", R.drawable.f017);
		emojiResources.put("[坏笑]", R.drawable.f018);
		emojiResources.put("[饥饿]", R.drawable.f019);
		emojiResources.put("[惊讶]", R.drawable.f020);
		emojiResources.put("[可怜]", R.drawable.f021);
		emojiResources.put("[抠鼻]", R.drawable.f022);
		emojiResources.put("[口罩]", R.drawable.f023);
		emojiResources.put("[困]", R.drawable.f024);
		emojiResources.put("[礼物]", R.drawable.f025);
		emojiResources.put("[流汗]", R.drawable.f026);
		emojiResources.put("[亲亲]", R.drawable.f027);
		emojiResources.put("[胜利]", R.drawable.f028);
		emojiResources.put("[调皮]", R.drawable.f029);
		emojiResources.put("[疑问]", R.drawable.f030);
		emojiResources.put("[月亮]", R.drawable.f031);
		// The listener is registered here, but the client is not started in this method.
		locationClient = new LocationClient(this);
		locationListener = new BaiduLocationListener(this);
		locationClient.registerLocationListener(locationListener);
        handler = new Handler();

        Context context = getApplicationContext(); 
        // 创建ImageLoader配置参数
        File dir = new File(AppConfig.cacheDir);
        // Sets up a disc cache in AppConfig.cacheDir with MD5-hashed file names, five loader
        // threads, a 100-file limit and a 50 * 1024 * 1024 = 52,428,800-byte size limit.
        ImageLoaderConfiguration familyIcoconfiguration = new ImageLoaderConfiguration.Builder(context)
        	.threadPriority(Thread.NORM_PRIORITY)
        	.denyCacheImageMultipleSizesInMemory()
        	.threadPoolSize(5)
        	.discCache(new UnlimitedDiscCache(dir, null, new Md5FileNameGenerator()))
        	.discCacheFileCount(100)
        	.discCacheSize(50 * 1024 * 1024)
        	.imageDownloader(new UriImageDownloader(context))
        	.build();
		
     // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(familyIcoconfiguration);
        
    };

    /**
     * For example, isSdkAtLeast(11) is true on API level 11 and above and false on 10.
     */
    public static boolean isSdkAtLeast(int target) {
        return Build.VERSION.SDK_INT >= target;
    }

    /**
     * Walks dir recursively and deletes every file or directory whose lastModified is below time,
     * returning how many deletions succeeded. A null or non-directory argument returns 0.
     */
    private int deleteFilesOlderThan(File dir, long time) {
        int deletedFiles = 0;
        if (dir == null || !dir.isDirectory()) {
            return deletedFiles;
        }
        try {   
            // listFiles can return null for an unreadable directory; the resulting exception is
            // caught below, logged, and the count gathered so far is returned.
            for (File file : dir.listFiles()) {
                // Recursing first empties the subdirectory, so the delete attempt on the directory
                // itself can succeed afterwards.
                if (file.isDirectory()) {
                    deletedFiles += deleteFilesOlderThan(file, time);
                }
                if (file.lastModified() < time) {
                    if (file.delete()) {
                        deletedFiles++;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e.toString());
        }
        return deletedFiles;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Returns the device id from DeviceInfoUtil as the channel value.
     */
    public static String getChannel(Context context) {
        return DeviceInfoUtil.getDeviceId2(context);
    }

    MediaPlayer mediaPlayer;
    /**
     * True while nothing is playing; toggleVoice clears it when playback starts, and stopVoice or
     * a failed playVoice sets it back.
     */
    boolean canPlayVoice = true;
    private AnimationDrawable voiceAnimation;
    private ImageView playingView;
    /**
     * Replaces mediaPlayer with a new player, prepares it synchronously from voicePath and starts
     * it. The completion listener gets the bubble view so it can reset the bubble when playback
     * ends.
     */
    private void playVoice(String voicePath, ImageView imageView){
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(voicePath);
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new VoicePlayCompletionListener(this, imageView));
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
			mediaPlayer.release();
			mediaPlayer = null;
			canPlayVoice = true;
		}
	}
    
    /**
     * Taps on a voice bubble land here. A blank path is ignored. Otherwise the bubble gets the
     * animated drawable, and the method either starts playback, stops it, or stops another bubble
     * and starts this one, depending on playingView and canPlayVoice.
     */
    public final void toggleVoice(String voicePath, ImageView imageView){
		if(!CommonUtils.isBlank(voicePath)){
			imageView.setImageResource(R.anim.bubble_anim);
			voiceAnimation = (AnimationDrawable) imageView.getDrawable();
			if(playingView != null){
				// Same bubble tapped again: idle means start, playing means stop and show the
				// static icon.
				if(playingView.equals(imageView)){
					if(canPlayVoice){
						imageView.setBackgroundResource(0);
						voiceAnimation.start();
						canPlayVoice = false;
						playVoice(voicePath, imageView);
					}else{
						imageView.setBackgroundResource(R.drawable.voice_play_three);
						voiceAnimation.stop();
						stopVoice();
					}
				}else{
					playingView.setBackgroundResource(R.drawable.voice_play_three);
					stopVoice();
					canPlayVoice = false;
					if(!canPlayVoice){
						imageView.setBackgroundResource(0);
						voiceAnimation.start();
						playVoice(voicePath, imageView);
					}
				}
			}else{
				if(canPlayVoice){
					imageView.setBackgroundResource(0);
					voiceAnimation.start();
					canPlayVoice = false;
					playVoice(voicePath, imageView);
				}else{
					imageView.setBackgroundResource(R.drawable.voice_play_three);
					voiceAnimation.stop();
					stopVoice();
				}
			}
			// Remembered so the next call can tell whether the same bubble was tapped.
			playingView = imageView;
		}
	}
    
    /**
     * Safe to call when idle: the player is only stopped and released if one exists. The last
     * bubble is always returned to its static icon.
     */
    public final void stopVoice(){
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			canPlayVoice = true;
		}
		
		if(playingView != null){
			playingView.setBackgroundResource(R.drawable.voice_play_three);
			voiceAnimation.stop();
		}
	}
    
    /**
     * Returns null only if no tags were registered; after onCreate the map holds 32 entries.
     */
    public final Map<String, Integer> getEmojiMap(){
    	return !emojiResources.isEmpty() ? emojiResources : null;
    }
    
    private void saveSettings(Properties properties) {
		AppConfig.getInstance(this).mergeProperties(properties);
	}
    
    public final void saveString(String key, String value) {
		AppConfig.getInstance(this).writeProperty(key, value);
	}
    
    public final void removeKeys(String... keys) {
		AppConfig.getInstance(this).removeProperties(keys);
	}
    
    /**
     * Each argument is stored only if valid, so passing 0 or a blank string keeps the earlier
     * value. For example, saveCurrentFamily(0, "", "Home") changes only the name.
     */
    public final void saveCurrentFamily(long familyId, String familyNo, String familyName) {
    	if (familyId > 0) {
    		this.familyId = familyId;
    		saveString("current_family_id", String.valueOf(familyId));
    	}
    	if(CommonUtils.isNotBlank(familyNo)){
    		this.familyNo = familyNo;
    		saveString("current_family_no", familyNo);
    	}
    	if(CommonUtils.isNotBlank(familyName)){
    		this.familyName = familyName;
    		saveString("current_family_name", familyName);
    	}
	}
    
    public final void setLagoNo(String lagoNo) {
		this.lagoNo = lagoNo;
		// The in-memory value stays plain text, while the stored copy is encrypted; getLagoNo
		// decrypts it on a cold start.
		saveString("ydcy_lago_no", DesUtil.encrypt("DES_KEY_PLACEHOLDER", lagoNo));
	}
    
    /**
     * Stores the text and pushes it to statusText when that view has been attached; any exception
     * from the view is logged instead of thrown.
     */
    public final void setDisplayText(String text){
    	try {
			this.displayText = text;
			if(statusText!= null){
				statusText.setText(this.displayText);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e.toString());
		}
    }
    
    /**
     * Lazily restores the number from the encrypted preference when the field is blank; if the
     * preference also yields blank, the blank field is returned.
     */
    public final String getLagoNo() {
		if (CommonUtils.isBlank(lagoNo)) {
			String temp = DesUtil.decrypt("DES_KEY_PLACEHOLDER", getPreference("ydcy_lago_no"));
			if (CommonUtils.isNotBlank(temp)) {
				lagoNo = temp;
			}
		}
		return lagoNo;
	}
    
    /**
     * The key is per party, so for party 42 it is "pref_my_lago_alarm_notice42"; isAlarmNoticeOn
     * reads the same key.
     */
    public final void setAlarmNotice(boolean flag) {
		saveString("pref_my_lago_alarm_notice" + getPartyId(), String.valueOf(flag));
	}
    
	public final void setUserInfo(FamilyInfo2 userInfo) {
		this.userInfo = userInfo;
	}
	
	public final FamilyInfo2 getUserInfo() {
		return userInfo;
	}
	
	/**
	 * Records a successful login: the party id and number go to fields and encrypted preferences,
	 * the password only if non-empty, and the full account properties go through
	 * LoginAccountProperties. Primary-account properties are written only when accountIndex equals
	 * the not-hosting value, and the login type only when flag is positive.
	 */
	public final void saveLoginUser(LoginResult loginResult, int accountIndex, int flag){
		if (loginResult != null) {
			partyId = loginResult.getPartyId();
			setLagoNo(loginResult.getLagoNo());
			saveString("ydcy_lago_user_partyId", DesUtil.encrypt("DES_KEY_PLACEHOLDER", String.valueOf(loginResult.getPartyId())));
			if (!TextUtils.isEmpty(loginResult.getPassword())) {
				saveString("ydcy_lago_pwd", DesUtil.encrypt("DES_KEY_PLACEHOLDER", loginResult.getPassword()));
			}
			if(loginResult != null){
				saveSettings(new LoginAccountProperties(this, loginResult));
			}
			if(accountIndex == HostingState.IS_NOT_HOSTING.value && loginResult != null){
				saveSettings(new PrimaryAccountProperties(this, loginResult));
			}
			if(flag > 0){
				saveString("app_login_in_type", String.valueOf(flag));
			}
		}
		// Whatever happens above, the stored account index ends at 0 or below.
		if (this.accountIndex > 0) {
			this.accountIndex = 0;
		}
		// Removing the logout marker makes isLoggedOut return false from now on.
		removeKeys("ydcy_lago_is_logout");
	}
	
	/**
	 * Builds the setting from getPrimaryAccount, so with unreadable primary preferences it carries
	 * whatever default LoginResult holds.
	 */
	public final AccountSetting getAccountSetting() {
		LoginResult primary = getPrimaryAccount();
		AccountSetting setting = new AccountSetting();
		setting.setNextPartyId(primary.getPartyId());
		setting.setNextLagoNo(primary.getLagoNo());
		return setting;
	}
	
	public final void updateAccountSetting(AccountSetting setting, int key, int value) {
		// For party 42 and key 3 the preference name is "account_setting_42_3", and the value is
		// stored as its decimal text.
		saveString("account_setting_" + setting.getNextPartyId() + "_" + key, String.valueOf(value));
	}
	
	public final void setAccountIndex(int accountIndex) {
		this.accountIndex = accountIndex;
	}
	
	/**
	 * Every preference read in this class goes through this AppConfig lookup.
	 */
	public final String getPreference(String key) {
		return AppConfig.getInstance(this).readProperty(key);
	}
	
	/**
	 * Stores the visitor flag. A real account also saves its encrypted number as the primary
	 * account. When flag is set, the visitor credentials are dropped, the main view is told to
	 * refresh by broadcast, and a message is shown on the activity's UI thread.
	 */
	public final void saveVisitorLogin(Activity activity, boolean visitor, boolean flag, String lagoNo) {
		saveString("ydcy_is_visitor_flag", String.valueOf(visitor));
	    if (!visitor && CommonUtils.isNotBlank(lagoNo)) {
	        saveString("primary_account_lago_no", DesUtil.encrypt("DES_KEY_PLACEHOLDER", lagoNo));
	    }
	    if (flag) {
	        removeKeys("ydcy_visitor_lago_no", "ydcy_visitor_lago_pwd");
	        sendBroadcast(new Intent("com.ralvano.lago.app.action_MAIN_VIEW_REFRESH_ACTION"));
	        com.ralvano.lago.app.enums.CommonUtils.logOnUiThread(activity, "主人，注册成功啦，以后可以用正式账号登陆啦！");
	    }
	}
	
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * Falls back to "user_id" in the default SharedPreferences when the field is blank; an absent
	 * entry yields "".
	 */
	public final String getDeviceNo() {
    	if (CommonUtils.isBlank(userId)) {
    		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    		userId = sp.getString("user_id", "");
    	}
    	return userId;
	}
	
	/**
	 * Lazily decrypts the stored party id while the field is 0; after logout the key is removed,
	 * so the value stays 0 until the next login.
	 */
	public final long getPartyId() {
		if (partyId == 0) {
			String temp = DesUtil.decrypt("DES_KEY_PLACEHOLDER", getPreference("ydcy_lago_user_partyId"));
			if (CommonUtils.isNotBlank(temp)) {
				partyId = Integer.valueOf(temp);
			}
		}
		return partyId;
	}
	
	public final void setForeground(boolean foreground) {
		this.foreground = foreground;
	}
	
	/**
	 * A missing flag counts as not a visitor.
	 */
	public final boolean isVisitor() {
		String temp = getPreference("ydcy_is_visitor_flag");
		return CommonUtils.isBlank(temp) ? false : CommonUtils.parseBoolean(temp);
	}
	
	/**
	 * The logout marker is written before the credentials, cookie, session and visitor flag are
	 * cleared; isLoggedOut only checks that the marker is non-blank.
	 */
	public final void logout() {
		if (PushManager.isPushEnabled(this)) {
		    PushManager.stopWork(this);
	    }
		saveString("ydcy_lago_is_logout", "logout");
		partyId = 0;
		removeKeys("ydcy_lago_user_name", "ydcy_lago_pwd", "ydcy_lago_user_partyId");
		removeKeys("cookie");
		ResponseReader.clearSession();
		removeKeys("ydcy_is_visitor_flag");
	}
	
	public final boolean isLoggedOut() {
		String loginOut = getPreference("ydcy_lago_is_logout");
		return CommonUtils.isBlank(loginOut) ? false : true;
	}
	
	/**
	 * A missing preference means notices are on; only a stored value that parses as false turns
	 * them off.
	 */
	public final boolean isAlarmNoticeOn() {
		String name = "pref_my_lago_alarm_notice";
		String temp = getPreference(name + getPartyId());
		return CommonUtils.isBlank(temp) ? true : CommonUtils.parseBoolean(temp);
	}
	
	/**
	 * Falls back to the stored id when the field is 0 or negative, returning the parsed value
	 * without storing it in the field, so each such call reads the preference again.
	 */
	public final long getCurrentFamilyId() {
		if (familyId <= 0) {
			String familyId = getPreference("current_family_id");
			if(CommonUtils.isNotBlank(familyId)){
				return Long.valueOf(familyId);
			}
		}
		return familyId;
	}
	
	public final String getUserAccount() {
		String account = getPreference("ydcy_lago_user_account");
	    // Only a non-blank stored value is decrypted; a blank value is returned unchanged.
	    return !CommonUtils.isBlank(account) ? DesUtil.decrypt("DES_KEY_PLACEHOLDER", account) : account;
	}
	
	public final String getUserName() {
		String name = getPreference("ydcy_lago_user_name");
	    return !CommonUtils.isBlank(name) ? DesUtil.decrypt("DES_KEY_PLACEHOLDER", name) : name;
	}
	
	/**
	 * 未读消息数(推送的站内信计数)
	 */
	public final void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	
	/**
	 * 无网络时退出不经服务器(直接清除本地登录信息), 有网络时由服务器注销.
	 */
	public final boolean canExitDirectly() {
		// Decided only by the local connectivity check, so any connected network means the exit
		// goes through the server.
		return !NetworkUtils.isConnected(this);
	}
	
	public final String getCurrentFamilyName() {
		// The field wins when set; otherwise the stored name is returned.
		return CommonUtils.isBlank(familyName) ? getPreference("current_family_name") : familyName;
	}
	
	/**
	 * Only a default locale language of exactly "en" maps to EN; every other language, including
	 * an unset one, maps to CN.
	 */
	public static Language getLanguage() {
		Language language = Language.CN;
		Locale curLanguage = Locale.getDefault();
		String varLanguage = curLanguage.getLanguage();
		if (varLanguage.equals("en")) {
			language = Language.EN;
		}
		return language;
	};
	
	/**
	 * This and the other request wrappers post the params map as a form to a fixed endpoint and
	 * return the parsed response map; failures surface as AppException.
	 */
	public final Map<String, String> checkPasswordAccount(Map<String, Object> params) throws AppException{
		return ResponseReader.postForm(this, params, "https://login.app-host.example/login/password/checkAccount");
	}
	
	public final Map<String, String> checkRegisterAccount(Map<String, Object> params) throws AppException{
		return ResponseReader.postForm(this, params, "https://login.app-host.example/login/register/checkAccount");
	}
	
	/**
	 * Rebuilds the current login account from encrypted preferences and fills the name, id and
	 * portrait from the local party repository when a profile exists.
	 */
	public final LoginResult getHostAccount() {
		LoginResult loginResult = new LoginResult();
		try {
			loginResult.setPartyId(Integer.valueOf(DesUtil.decrypt("DES_KEY_PLACEHOLDER", getPreference("current_login_account_party_id"))));
			loginResult.setLagoNo(DesUtil.decrypt("DES_KEY_PLACEHOLDER", getPreference("current_login_account_lago_no")));
			loginResult.setToken(DesUtil.decrypt("DES_KEY_PLACEHOLDER", getPreference("current_login_account_host_family_id")));
			PartyRepository repository = PartyRepository.getInstance((AppContext)getApplicationContext());
			UserProfile3 userProfile = repository.getPartyInfo(loginResult.getPartyId());
			if (userProfile != null) {
				loginResult.getUserInfo().setName(userProfile.getName());
				loginResult.getUserInfo().setPartyId(userProfile.getPartyId());
				loginResult.getUserInfo().setFacePictureUrl(userProfile.getFacePictureUrl());
			}
	    } catch (Exception e) {
	    	AppLogger.error(logTag, e.toString());
	    }
	    return loginResult;
	}
	
	/**
	 * Like getHostAccount, but reads the primary-account party id and number; the token comes from
	 * the same host family id preference.
	 */
	public final LoginResult getPrimaryAccount() {
		LoginResult loginResult = new LoginResult();
	    try {
	    	int partyId = Integer.valueOf(DesUtil.decrypt("DES_KEY_PLACEHOLDER", getPreference("primary_account_party_id")));
	        loginResult.setPartyId(partyId);
	        loginResult.setLagoNo(DesUtil.decrypt("DES_KEY_PLACEHOLDER", getPreference("primary_account_lago_no")));
	        loginResult.setToken(DesUtil.decrypt("DES_KEY_PLACEHOLDER", getPreference("current_login_account_host_family_id")));
	        PartyRepository repository = PartyRepository.getInstance((AppContext)getApplicationContext());
			UserProfile3 userProfile = repository.getPartyInfo(partyId);
			if (userProfile != null) {
				loginResult.getUserInfo().setName(userProfile.getName());
				loginResult.getUserInfo().setPartyId(userProfile.getPartyId());
				loginResult.getUserInfo().setFacePictureUrl(userProfile.getFacePictureUrl());
			}
	        return loginResult;
	    } catch (Exception e) {
	    	AppLogger.error(logTag, e.toString());
	    }
	    return loginResult;
	}
	
	public final Map<String, String> getFamilyMemAccNo(Map<String, Object> params) throws AppException{
		return ResponseReader.postForm(this, params, "https://fc.app-host.example/fc/familymem/getFamilyMemAccNo");
	}
	
	public final Map<String, String> inviteMobileMember(Map<String, Object> params) throws AppException{
		return ResponseReader.postForm(this, params, "https://fc.app-host.example/fc/invite/invite4Mobile");
	}
	
	public final Map<String, String> inviteNullMember(Map<String, Object> params) throws AppException{
		return ResponseReader.postForm(this, params, "https://fc.app-host.example/fc/invite/invite4Null");
	}
	
	public final Map<String, String> updateLagoNo(Map<String, Object> params) throws AppException{
		return ResponseReader.postForm(this, params, "https://login.app-host.example/login/userinfo/updateLagoNo");
	}
	
	public final Map<String, String> deleteFamilyMember(Map<String, Object> params) throws AppException{
		return ResponseReader.postForm(this, params, "https://fc.app-host.example/fc/familymem/delFamilyMem");
	}
	
	public final Map<String, String> unbindHostingMember(Map<String, Object> params) throws AppException{
		return ResponseReader.postForm(this, params, "https://fc.app-host.example/fc/editfamily/unbindHostingMem");
	}
	
	public final PackageInfo getAppPackageInfo() {
	    PackageManager pm = getPackageManager();
	    PackageInfo pi = null;
	    try {
	        pi = pm.getPackageInfo(this.getPackageName(), 0);
	    }  catch (PackageManager.NameNotFoundException e) {
	    	AppLogger.error(logTag, e.toString());
	    }
	    // Never returns null: if the package cannot be found, an empty PackageInfo is returned
	    // instead.
	    return pi != null ? pi : new PackageInfo();
	}
	
	/**
	 * Wipes WebView databases, app files, cache directories, the image disc cache and the app's
	 * temp, record and portrait folders, then removes every stored property whose name starts with
	 * "temp".
	 */
	public final void clearCache(){
		deleteDatabase("webview.db");
		deleteDatabase("webview.db-shm");
		deleteDatabase("webview.db-wal");
		deleteDatabase("webviewCache.db");
		deleteDatabase("webviewCache.db-shm");
		deleteDatabase("webviewCache.db-wal");
		// Using the current time as the threshold deletes everything modified before this call, so
		// in practice the whole tree is cleared.
		deleteFilesOlderThan(getFilesDir(), System.currentTimeMillis());
		deleteFilesOlderThan(getCacheDir(), System.currentTimeMillis());
		if(com.ralvano.lago.app.enums.CommonUtils.hasExternalStorage()){
			deleteFilesOlderThan(getExternalCacheDir(), System.currentTimeMillis());
		}
		ImageLoader.getInstance().clearDiscCache();
		FileUtils.deleteDirectory("/YDCY/lago/temp");
		FileUtils.deleteDirectory("/YDCY/lago/record");
		FileUtils.deleteDirectory("/YDCY/lago/portrait");
		
		AppConfig appConfig = AppConfig.getInstance(this);
		Properties props = appConfig.loadProperties();
		// Each matching key is removed through removeKeys, which goes back to AppConfig rather
		// than editing props directly.
		for (Object key : props.keySet()) {
		    String name = key.toString();
		    if (name.startsWith("temp")) {
		    	removeKeys(name);
		    }
		}
	}
	
}
