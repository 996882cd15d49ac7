/*
 * Lists the signed-in party's phone-number accounts, with buttons to add a number or remove a
 * binding. onCreate wires the views, reads the isVerified extra and does a first, blocking read of
 * accounts from PartyRepository. onResume then starts PhoneNoLoadThread with a PhoneNoLoadCallback
 * each time the screen returns. The click listener, item listener, handler and load thread all
 * receive this activity, so they can work on its package-visible fields such as phoneNos,
 * progressBar and verified. setListViewHeight sizes a list to fit all of its rows.
 */
package com.ralvano.lago.app.ui.person;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Account;
import com.ralvano.lago.app.sync.PartyRepository;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的号码列表
 */
public class PersonPhoneNoList  extends BaseActivity {
	final static String logTag = PersonPhoneNoList.class.getSimpleName();

	private Button backButton;
	private TextView titleView;
	private Button removeBindButton;
	ProgressBar progressBar;
	LinearLayout phoneNoLayout;
	private Button newNumButton;
	ListView mobileListView;
	List<Account> phoneNos = new ArrayList<Account>();

	boolean verified = false;

	/**
	 * Defaults to the first row until the item listener changes it.
	 */
	int selectedIndex = 0;
	PhoneNoHandler handler = new PhoneNoHandler(this);

	private View.OnClickListener clickListener = new PhoneNoClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new PhoneNoItemClickListener(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_my_num);
		
		backButton = (Button)findViewById(R.id.btn_back_btn);
		titleView = (TextView)findViewById(R.id.tv_title_promtp);
		removeBindButton = (Button)findViewById(R.id.bt_remove_bind);
		newNumButton = (Button)findViewById(R.id.bt_pinless_new_num);
		phoneNoLayout = (LinearLayout)findViewById(R.id.ll_phone_no_lay);
		progressBar = (ProgressBar)findViewById(R.id.head_progressBar);
		progressBar.setVisibility(View.VISIBLE);
		mobileListView = (ListView)findViewById(R.id.lv_myaccount_mobiles_list);
		// getExtras() is dereferenced directly, so the launching intent must carry extras; a
		// missing isVerified key reads as false.
		verified = this.getIntent().getExtras().getBoolean("isVerified");

		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.setting_my_accountnum);

		// A failed repository read is only logged, leaving phoneNos as the empty list created with
		// the field.
		try {
			phoneNos = PartyRepository.getInstance(appContext).getAccounts(appContext.getPartyId(), false);
		} catch (AppException e) {
			AppLogger.error(logTag, e.toString());
		}
		
		backButton.setOnClickListener(clickListener);
		newNumButton.setOnClickListener(clickListener);
		removeBindButton.setOnClickListener(clickListener);
		
		mobileListView.setOnItemClickListener(itemClickListener);
	}

	protected void onResume() {
		super.onResume();
		// A new callback and thread are built on every resume, so returning from another screen
		// reloads the numbers.
		PhoneNoLoadCallback thisCallback = new PhoneNoLoadCallback(this);
		PhoneNoLoadThread loadThread = new PhoneNoLoadThread(this, thisCallback);
		loadThread.start();
	}

	/**
	 * 更换手机号确认弹出框
	 */
	public final void showChangePhoneDialog(String accountNo, String mobileZoneId){
		// Confirm hands the account number and zone id to ChangePhoneConfirmListener; cancel goes
		// to ChangePhoneCancelListener.
		new AlertDialog.Builder(this)
			.setMessage(R.string.person_center_change_phone_num_dialog_promtp)
			.setPositiveButton(R.string.confirm, new ChangePhoneConfirmListener(this, accountNo, mobileZoneId))
			.setNegativeButton(R.string.cancel, new ChangePhoneCancelListener(this))
			.create().show();
	}

	/**
	 * 设置listview的高
	 */
	public static void setListViewHeight(ListView listView){
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there are no rows to measure, so the height is left as it is.
		if (listAdapter == null){
			return;
		}
		int totalHeight = 0;
		for (int i = 0, count = listAdapter.getCount(); i < count; i++){
			View listItem = listAdapter.getView(i, null, listView);
			// Measuring with 0, 0 (MeasureSpec.UNSPECIFIED) lets each row report its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so n rows add n - 1 divider heights: three rows of 60 px
		// with a 2 px divider give 180 + 4 = 184. Math.max keeps an empty adapter at 0 rather than
		// subtracting one divider.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
