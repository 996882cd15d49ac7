/*
 * Hosts two fragment pages switched by a segmented radio group tinted to match the current theme.
 * setupView must run after the views are bound: it tints the group, registers this activity as the
 * check listener and shows the selected tab. Each page fragment is created on its first selection
 * and afterwards only hidden or shown, so a page keeps its state while the user switches tabs. The
 * right-hand button opens a collection view that depends on the active tab.
 */
package com.ralvano.lago.app.ui.lago;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseFragmentActivity;
import com.ralvano.lago.app.ui.fragment.DingdongChoicenessFragment;
import com.ralvano.lago.app.ui.fragment.DingdongChoicenessFragment_;
import com.ralvano.lago.app.ui.fragment.LagoChoicenessFragment;
import com.ralvano.lago.app.ui.fragment.LagoChoicenessFragment_;
import com.ralvano.lago.app.ui.reminder.MyCollectRemind;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.widget.segment.SegmentedGroup;

/**
 * 拉钩盒子：拉钩精选和叮咚精选两个分页
 */
public class LagoBox extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {

	TextView titleView;

	Button backButton;

	Button rightButton;

	SegmentedGroup segmentedGroup;

	FragmentManager fragmentManager;

	LagoChoicenessFragment choicenessFragment;

	DingdongChoicenessFragment dingdongFragment;

	/**
	 * Tab index: 0 is the first page and 1 the second. It starts at 0 and drives both showFragment
	 * and the right button's action.
	 */
	private int selectedTab = 0;

	private void showFragment(int tab) {

		// Hides whichever fragments already exist before showing the target, so one page is
		// visible after the single commit. A tab other than 0 or 1 leaves both hidden. Example:
		// the first switch from 0 to 1 hides the first page and adds a new second page into the
		// content container.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		if (choicenessFragment != null)
			fragmentTransaction.hide(choicenessFragment);
		if (dingdongFragment != null)
			fragmentTransaction.hide(dingdongFragment);
		switch (tab) {
		case 0:
			if (choicenessFragment == null) {
				choicenessFragment = new LagoChoicenessFragment_();
				fragmentTransaction.add(R.id.content, choicenessFragment);
			} else {
				fragmentTransaction.show(choicenessFragment);
			}
			break;
		case 1:
			if (dingdongFragment == null) {
				dingdongFragment = new DingdongChoicenessFragment_();
				fragmentTransaction.add(R.id.content, dingdongFragment);
			} else {
				fragmentTransaction.show(dingdongFragment);
			}
			break;
		}
		fragmentTransaction.commit();
	}

	final void setupView() {
		titleView.setText("拉钩盒子");
		rightButton.setVisibility(View.VISIBLE);// 显示我的收藏按钮
		rightButton
				.setBackgroundResource(R.drawable.lago_center_my_collect_btn_pink);

		fragmentManager = getSupportFragmentManager();
		// Themes other than green, blue and pink keep the group's default tint.
		if (theme == R.style.ThemeGreen) {
			segmentedGroup
					.setTintColor(getResources().getColor(R.color.app_currency_color_green),
							getResources().getColor(R.color.white));
		} else if (theme == R.style.ThemeBlue) {
			segmentedGroup
					.setTintColor(getResources().getColor(R.color.app_currency_color_blue),
							getResources().getColor(R.color.white));
		} else if (theme == R.style.ThemePink) {
			segmentedGroup
					.setTintColor(getResources().getColor(R.color.app_currency_color_pink),
							getResources().getColor(R.color.white));
		}
		segmentedGroup.setOnCheckedChangeListener(this);
		// The listener is set before the first page is shown, and selectedTab is still 0 unless it
		// was changed earlier.
		showFragment(selectedTab);
	}

	final void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		case R.id.btn_right_btn:
			// On tab 0 the request goes to the first page's fragment and does nothing if that
			// fragment was never created. On tab 1 the reminder collection screen opens through
			// its suffixed class.
			if (selectedTab == 0) {
				if (choicenessFragment != null) {
					choicenessFragment.openMyCollect();
				}
			} else if (selectedTab == 1) {
				openActivity(ClassLookup
						.getSuffixedClass(MyCollectRemind.class));
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		// Radio ids other than the two known buttons leave the tab and the pages unchanged.
		switch (checkId) {
		case R.id.rb_lago_choiceness:
			selectedTab = 0;
			showFragment(selectedTab);
			break;
		case R.id.rb_dingdong_choiceness:
			selectedTab = 1;
			showFragment(selectedTab);
			break;
		}

	}
}
