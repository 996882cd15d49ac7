package com.ralvano.lago.app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.bean.FamilyMember2;
import com.ralvano.lago.app.bean.FamilyMemberResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.base.BaseSlidingFragmentActivity;
import com.ralvano.lago.app.ui.fragment.FamilyFragment;
import com.ralvano.lago.app.ui.fragment.GuideCreateFragment;
import com.ralvano.lago.app.ui.fragment.HouseKeeperFragment_;
import com.ralvano.lago.app.ui.fragment.SettingFragment;
import com.ralvano.lago.app.util.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen. The left sliding menu holds the account panel, the family list, the message center
 * and the settings entry; content_frame shows the chosen family's home, the empty-state guide, the
 * message center or the settings.
 */
public class Main extends BaseSlidingFragmentActivity {

	/** The message-center badge in the left menu; null while no Main exists. */
	public static TextView unreadBadge;
	public static boolean hasUnread;

	List<FamilyInfo2> familyList = new ArrayList<FamilyInfo2>();
	/** Row of the shown family in familyList; -1 while another screen is shown. */
	int selectedIndex = 0;
	LeftMenuAdapter leftMenuAdapter;
	View createFamilyView;
	View footerView;

	Fragment familyFragment;
	Fragment settingFragment;
	Fragment keeperFragment;
	/** Shown screen: 0 family home, 1 message center, 2 settings. */
	int refreshTarget;

	List<FamilyMember2> accounts = new ArrayList<FamilyMember2>();
	FamilyMemberResult memberResult;
	SwitchAccountAdapter memberAdapter;
	Map<Integer, Boolean> selectedFlags = new HashMap<Integer, Boolean>();
	/** Index in accounts of the account that is logged in. */
	int currentIndex;
	boolean leftMenuOpen;
	View leftMenuView;
	ProgressDialog switchProgressDialog;

	private ImageView menuPhoto;
	private View settingView;
	private View msgCenterView;
	private MainRefreshReceiver refreshReceiver;

	static void access$4100(Main main, Fragment fragment, int mode) {
		main.navigationTo(fragment, mode);
	}

	static void access$4400(Main main, String message) {
		main.showError(message);
	}

	static void access$5900(Main main) {
		main.onAccountsLoaded();
	}

	static void access$6200(Main main) {
		main.reloadAfterSwitch();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		attachToMenu(getLayoutInflater().inflate(R.layout.left_menu, null));

		View.OnClickListener menuClickListener = new MainMenuClickListener(this);
		menuPhoto = (ImageView) findViewById(R.id.iv_left_menu_photo);
		menuPhoto.setOnClickListener(menuClickListener);
		settingView = findViewById(R.id.tv_left_menu_setting);
		settingView.setOnClickListener(menuClickListener);
		msgCenterView = findViewById(R.id.fl_left_menu_msg_center);
		msgCenterView.setOnClickListener(menuClickListener);
		findViewById(R.id.btn_left_menu_switch_account).setOnClickListener(menuClickListener);
		unreadBadge = (TextView) findViewById(R.id.tv_left_menu_msg_count);
		unreadBadge.setVisibility(hasUnread ? View.VISIBLE : View.GONE);

		// The family list: a title row, the families, then "create family" and a closing row.
		ListView familyListView = (ListView) findViewById(R.id.lv_left_menu_family);
		TextView headerView = new TextView(this);
		headerView.setText(R.string.create_family_my_family);
		familyListView.addHeaderView(headerView);
		TextView createView = new TextView(this);
		createView.setText(R.string.create_family);
		createFamilyView = createView;
		familyListView.addFooterView(createFamilyView);
		footerView = new View(this);
		familyListView.addFooterView(footerView);
		leftMenuAdapter = new LeftMenuAdapter(this, (byte) 0);
		familyListView.setAdapter(leftMenuAdapter);
		familyListView.setOnItemClickListener(new MenuItemClickListener(this));

		// The account panel, opened by the switch-account button.
		leftMenuView = findViewById(R.id.ll_left_menu_switch_account);
		memberAdapter = new SwitchAccountAdapter(this);
		GridView accountGrid = (GridView) findViewById(R.id.gv_left_menu_switch_account);
		accountGrid.setAdapter(memberAdapter);
		accountGrid.setOnItemClickListener(new MainItemClickListener(this));
		switchProgressDialog = new ProgressDialog(this);
		switchProgressDialog.setCancelable(false);

		refreshReceiver = new MainRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralvano.lago.app.action_MAIN_VIEW_REFRESH_ACTION");
		filter.addAction("com.ralvano.lago.app.action.MAIN_DATA_REFRESH_ACTION");
		filter.addAction("com.ralvano.lago.app.action.FAMILY_HOME_DATA_REFRESH_ACTION");
		filter.addAction("com.ralvano.lago.app.action.BUTO_BUKUAI_REFRESH_ACTION");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshReceiver, filter);
		}

		// The empty-state guide holds the frame until the family list arrives.
		navigationTo(new GuideCreateFragment(), 0);
		openFromIntent(getIntent());
		new MainLoadThread(this, new MainDataHandler(this)).start();

		CommonUtils.startSyncData(appContext, this);
		CommonUtils.startNoticeListSync(appContext);
		CommonUtils.startNoticeSync(this);
		UpdateManager.getInstance().checkUpdate(this, false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		openFromIntent(intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		if (switchProgressDialog != null) {
			switchProgressDialog.dismiss();
		}
		unreadBadge = null;
		super.onDestroy();
	}

	/**
	 * MAIN_OPEN_TYPE 1 opens the message center, 2 (restart after a theme change) the settings,
	 * 4 (a family was just created) shows that family. Any other start shows the current family.
	 */
	private void openFromIntent(Intent intent) {
		int openType = intent.getIntExtra("MAIN_OPEN_TYPE", 0);
		if (openType == 1) {
			setSelectedMenu(1);
			keeperFragment = new HouseKeeperFragment_();
			navigationTo(keeperFragment, 3);
			loadFamilyList();
		} else if (openType == 2) {
			setSelectedMenu(2);
			settingFragment = SettingFragment.newInstance();
			navigationTo(settingFragment, 3);
			loadFamilyList();
		} else if (openType == 4) {
			selectedIndex = 0;
			loadFamilyList(leftMenuAdapter, 1, 4);
		} else {
			selectedIndex = 0;
			loadFamilyList(leftMenuAdapter, 1, 3);
		}
	}

	/**
	 * Puts the fragment into content_frame. Mode 3 is a choice made in the menu, which closes it.
	 */
	void navigationTo(Fragment fragment, int mode) {
		if (fragment instanceof FamilyFragment) {
			setSelectedMenu(0);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
				.commitAllowingStateLoss();
		if (mode == 3) {
			showContent();
		}
	}

	public final void toggleMenu() {
		getSlidingMenu().toggle();
	}

	/** 0 shows the content, anything else the menu. */
	void setSlideState(int state) {
		if (state == 0) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** 0 family home, 1 message center, 2 settings. */
	void setSelectedMenu(int menu) {
		refreshTarget = menu;
		if (menu != 0) {
			selectedIndex = -1;
			leftMenuAdapter.notifyDataSetChanged();
		}
		msgCenterView.setSelected(menu == 1);
		settingView.setSelected(menu == 2);
	}

	/**
	 * Redraws the account panel and switches to the account whose flag is set, when that is not
	 * the current one.
	 */
	void refreshMenu() {
		memberAdapter.notifyDataSetChanged();
		for (int i = 0; i < selectedFlags.size() && i < accounts.size(); i++) {
			if (selectedFlags.get(i) && i != currentIndex) {
				new HostingSwitchThread(this, new AccountSwitchHandler(this, i), accounts.get(i),
						accounts.get(currentIndex)).start();
				break;
			}
		}
	}

	void loadFamilyList() {
		loadFamilyList(leftMenuAdapter, 1, 0);
	}

	void loadFamilyList(LeftMenuAdapter adapter, int type, int mode) {
		new FamilyListThread(this, type, mode, new MainUpdateHandler(this, adapter)).start();
	}

	/** Keeps the selection inside the list after it changed. */
	void refreshSelection() {
		if (selectedIndex >= familyList.size()) {
			selectedIndex = familyList.size() - 1;
			leftMenuAdapter.notifyDataSetChanged();
		}
	}

	/** Reloads the account panel and the menu photo after the user's data changed. */
	void resetRefreshState() {
		new MainLoadThread(this, new MainDataHandler(this)).start();
	}

	/** Closes the account panel. */
	void finishRefresh() {
		if (leftMenuOpen) {
			leftMenuView.setVisibility(View.GONE);
			leftMenuOpen = false;
		}
	}

	/** Reloads the family list; with the message center shown (target 1) its counts too. */
	void refreshFragment(int target, int type, int mode) {
		loadFamilyList(leftMenuAdapter, type, mode);
		if (target == 1) {
			CommonUtils.startNoticeSync(this);
		}
	}

	void showLimitTipsDialog() {
		CommonUtils.showSingleButtonDialog(this, "托管的账号不能创建家庭，请切换到主账号后再创建", () -> { });
	}

	private void showError(String message) {
		CommonUtils.showShortToast(this, message);
	}

	/** The accounts are in: the menu photo shows the logged-in account. */
	private void onAccountsLoaded() {
		if (currentIndex < accounts.size()) {
			CommonUtils.loadUserFace(menuPhoto, accounts.get(currentIndex).getFacePictureUrl());
		}
	}

	/** After an account switch everything belongs to another account: load it all again. */
	private void reloadAfterSwitch() {
		familyList.clear();
		leftMenuAdapter.notifyDataSetChanged();
		selectedIndex = 0;
		navigationTo(new GuideCreateFragment(), 0);
		loadFamilyList(leftMenuAdapter, 1, 5);
		new MainLoadThread(this, new MainDataHandler(this)).start();
		CommonUtils.startNoticeSync(this);
	}
}
