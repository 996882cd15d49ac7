/*
 * Settings screen that attaches one shared click listener to its menu rows, shows the current
 * cache size and a badge counting saved drafts, and runs longer jobs on worker threads.
 * onActivityCreated sets appContext, cacheSizeText and draftsBadge, and onResume needs all three.
 * Cache clearing and the draft/load path each start a thread paired with a handler bound to this
 * fragment. access$4300 switches the hosted account on the server when the configured next party
 * differs from the current one.
 */
package com.ralvano.lago.app.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.AccountSetting;
import com.ralvano.lago.app.beanview.LagoRecord;
import com.ralvano.lago.app.enums.BooleanFlag;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.NetworkUtils;
import com.ralvano.lago.app.widget.CountBadgeView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingFragment extends Fragment {
	private FrameLayout accountNumLayout;
	private FrameLayout aboutUsLayout;
	private FrameLayout personalInfoLayout;
	private FrameLayout feedbackLayout;
	private FrameLayout msgPushLayout;
	private FrameLayout clearCacheLayout;
	private FrameLayout shareSetLayout;
	private FrameLayout recommendFriendLayout;
	private FrameLayout goodAssessLayout;
	private FrameLayout helpCenterLayout;
	private FrameLayout draftsLayout;
	private FrameLayout themeLayout;
	private FrameLayout appRecommendLayout;
	
	private CountBadgeView draftsBadge;

	private Button exitButton;
	/**
	 * Public and static so code outside this fragment can reach the count view; onDestroyView
	 * releases it.
	 */
	public static TextView newDataCountView;
	private ImageView homeMenuIcon;

	/**
	 * Dismissed and set to null in onDestroy, so no dialog outlives the fragment.
	 */
	Dialog dialog;
	AppContext appContext;

	TextView cacheSizeText;

	private TextView draftsCountText;

	/**
	 * A single listener instance is shared by every clickable row wired in onActivityCreated.
	 */
	private View.OnClickListener clickListener = new SettingClickListener(this);

	public static SettingFragment newInstance() {
		SettingFragment fragment = new SettingFragment();
		return fragment;
	}

	/**
	 * Runs SettingLoadThread on a new thread, which reports back through a handler bound to this
	 * fragment.
	 */
	static void access$3800(SettingFragment fragment) {
		SettingLogoutHandler handler = new SettingLogoutHandler(fragment);
		new SettingLoadThread(fragment, handler).start();
	}

	// Sends the hosting request when the next party differs from the current one; returns 1 if the server rejects it.
	static int access$4300(SettingFragment fragment) throws AppException {
		int result = 0;
		long nextPartyId = fragment.appContext.getAccountSetting().getNextPartyId();
		if (fragment.appContext.getPartyId() != nextPartyId) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("familyId", fragment.appContext.getUserInfo().getFamilyId());
			map.put("uniqueCode", AppContext.getChannel(fragment.getActivity()));
			map.put("Host", NetworkUtils.getHost());
			map.put("isHosting", BooleanFlag.TRUE.code);
			AccountSetting setting = fragment.appContext.getAccountSetting();
			map.put("nextPartyId", setting.getNextPartyId());
			map.put("nextLagoNo", setting.getNextLagoNo());
			map.put("deviceNo", fragment.appContext.getDeviceNo());
			map.put("deviceType", ClientType.ANDROID.code);
			// On code "0" the stored account setting is updated to IS_HOSTING, with 0 as the last
			// argument. Any other code returns 1 and leaves the setting unchanged; equal party ids
			// send nothing and return 0.
			if ("0".equals(FamilyApi.getInstance().changeHostingAccount(fragment.appContext, map).getCode())) {
				AccountSetting currentSetting = fragment.appContext.getAccountSetting();
				fragment.appContext.updateAccountSetting(currentSetting, HostingState.IS_HOSTING.value, 0);
			} else {
				result = 1;
			}
		}
		return result;
	}

	/** 1 while a hosted member's account is logged in, else 0. */
	final int getHostingState() {
		return appContext.getPartyId() != appContext.getPrimaryAccount().getPartyId() ? 1 : 0;
	}

	/** Clears the cache on a background thread; SettingCacheHandler shows progress and result. */
	final void clearCache() {
		new SettingCacheClearThread(this, new SettingCacheHandler(this)).start();
	}

	/**
	 * Starts the same SettingLoadThread and SettingLogoutHandler pair as access$3800, but does
	 * nothing while appContext is still null, which is the case before onActivityCreated runs.
	 */
	protected final void uploadDrafts() {
		if (appContext != null) {
			SettingLogoutHandler handler = new SettingLogoutHandler(this);
			new SettingLoadThread(this, handler).start();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// appContext is first assigned here, and the other methods that read it rely on this
		// having run.
		appContext = (AppContext) getActivity().getApplication();
		draftsLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_drafts);
		accountNumLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_my_accountnum);
		goodAssessLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_give_a_good_assess);
		helpCenterLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_help_center);
		personalInfoLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_my_personal_infor);
		aboutUsLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_about_us);

		exitButton = (Button) getView().findViewById(R.id.bt_setting_exit);

		newDataCountView = (TextView) getView().findViewById(R.id.tv_menu_new_data_count);
		feedbackLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_faceback);
		msgPushLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_msg_push);
		clearCacheLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_clear_cache);
		shareSetLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_share_set);
		recommendFriendLayout = (FrameLayout) getView().findViewById(
				R.id.fl_setting_recommend_friend);
		TextView titleText = (TextView) getView().findViewById(R.id.tv_fragment_title_promtp);
		titleText.setText(getString(R.string.setting));
		homeMenuIcon = (ImageView) getView().findViewById(R.id.iv_home_menu);

		cacheSizeText = (TextView) getView().findViewById(R.id.tv_setting_cache_size);
		draftsCountText = (TextView) getView().findViewById(R.id.tv_setting_drafts_counts);
		themeLayout = (FrameLayout) getView().findViewById(R.id.fl_change_theme);
		
		
		appRecommendLayout = (FrameLayout) getView().findViewById(R.id.fl_setting_app_recommend);
		
		// The badge is attached to draftsCountText and styled once here; onResume only changes its
		// text and visibility.
		draftsBadge = new CountBadgeView(getActivity(), draftsCountText);
		draftsBadge.setBackgroundResource(R.drawable.messages_bg);
		draftsBadge.setIncludeFontPadding(false);
		draftsBadge.setup();
		draftsBadge.setGravity(Gravity.CENTER);
		draftsBadge.setTextSize(10);
		draftsBadge.setTextColor(Color.WHITE);

		draftsLayout.setOnClickListener(clickListener);
		personalInfoLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		homeMenuIcon.setOnClickListener(clickListener);
		msgPushLayout.setOnClickListener(clickListener);
		clearCacheLayout.setOnClickListener(clickListener);
		shareSetLayout.setOnClickListener(clickListener);
		recommendFriendLayout.setOnClickListener(clickListener);
		accountNumLayout.setOnClickListener(clickListener);
		goodAssessLayout.setOnClickListener(clickListener);
		helpCenterLayout.setOnClickListener(clickListener);
		aboutUsLayout.setOnClickListener(clickListener);
		exitButton.setOnClickListener(clickListener);
		themeLayout.setOnClickListener(clickListener);
		appRecommendLayout.setOnClickListener(clickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.app_setting, container, false);
	}

	@Override
	public void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The field is cleared only while it still points into this fragment's own view, so a
		// newer view that replaced it keeps its reference.
		if (getView() != null && newDataCountView == getView().findViewById(R.id.tv_menu_new_data_count)) {
			newDataCountView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Adds up internal files, the internal cache, the external cache on FROYO and later, and
		// the app folder on external storage; a total of 0 bytes shows "0KB" without calling
		// formatSize.
		long size = 0;

		File filesDir = appContext.getFilesDir();
		File cacheDir = appContext.getCacheDir();
		size += FileUtils.directorySize(filesDir);
		size += FileUtils.directorySize(cacheDir);
		// getExternalCacheDir is available only from FROYO on, so older versions skip that
		// directory.
		if (AppContext.isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
			File externalCacheDir = getActivity().getExternalCacheDir();
			size += FileUtils.directorySize(externalCacheDir);
		}

		File appDir = new File(Environment.getExternalStorageDirectory(), "/ExampleCo/lago/");
		// mkdirs makes sure the folder exists before its size is measured.
		appDir.mkdirs();
		size += FileUtils.directorySize(appDir);
		String sizeStr = "0KB";
		if (size > 0) {
			sizeStr = FileUtils.formatSize(size);
		}

		cacheSizeText.setText(getString(R.string.setting_cache, sizeStr));
		// Reloaded on each resume so the badge follows drafts saved or sent while the screen was
		// hidden; a null or empty list hides the badge.
		drafts = DraftDao.getInstance(appContext).getDrafts(appContext.getPartyId(), DraftState.IS_DRAFT.value);
		if (drafts != null && drafts.size() > 0) {
			draftsBadge.setText(drafts.size() + "");
			draftsBadge.show();
			
		} else {
			draftsBadge.hide();
		}

	}

	/**
	 * Holds the draft list that onResume last read for the current party; only its size is used
	 * here.
	 */
	private List<LagoRecord> drafts;
}
