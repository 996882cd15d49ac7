/*
 * Shows and changes the binding of one social sharing account, picked by the shareType extra: 1
 * Sina Weibo, 2 Tencent Weibo, 3 QZone. onCreate sets the icon and title for that type and fetches
 * its Platform with this activity as action listener. The bind and unbind buttons reach the
 * authorize and remove methods through ShareBindStatusClickListener. A completed authorization
 * arrives in onComplete and is posted to the UI thread through UIHandler, where handleMessage
 * stores the platform and redraws. refreshBindStatus is the one place that sets button and account
 * visibility.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

import java.util.HashMap;

public class ShareBindStatus extends BaseActivity implements Handler.Callback, PlatformActionListener {
	
	private TextView titleText;
	private Button backButton;
	private ImageView bindTencentWeibo;
	private TextView bindAccountText;
	private Button bindButton;
	private Button unbindButton;
	private LinearLayout bindAccountLayout;
	private Platform sinaPlatform;
	private Platform qzonePlatform;
	private Platform tencentWeiboPlatform;
	/**
	 * A value of 1, 2 or 3 selects the platform. Any other value selects none, so
	 * refreshBindStatus changes nothing.
	 */
	int shareType;
	/**
	 * Created by the field initialisers, before onCreate runs, and shared by the back, bind and
	 * unbind buttons.
	 */
	private View.OnClickListener clickListener = new ShareBindStatusClickListener(this);
	
	/**
	 * Only the block for the current shareType runs, and only once that platform has been fetched.
	 * A valid platform hides bind and shows unbind plus the stored user name; otherwise the
	 * reverse.
	 */
	private void refreshBindStatus() {
		if (shareType == 1 && sinaPlatform != null) {
			if (sinaPlatform.isValid()) {
				bindButton.setVisibility(View.GONE);
				unbindButton.setVisibility(View.VISIBLE);
				bindAccountLayout.setVisibility(View.VISIBLE);
				PlatformDb db = sinaPlatform.getDb();
				bindAccountText.setText(db.getUserName());
			} else {
				bindAccountLayout.setVisibility(View.GONE);
				bindButton.setVisibility(View.VISIBLE);
				unbindButton.setVisibility(View.GONE);
			}
		}
		if (shareType == 2 && tencentWeiboPlatform != null) {
			if (tencentWeiboPlatform.isValid()) {
				bindButton.setVisibility(View.GONE);
				unbindButton.setVisibility(View.VISIBLE);
				bindAccountLayout.setVisibility(View.VISIBLE);
				PlatformDb db = tencentWeiboPlatform.getDb();
				bindAccountText.setText(db.getUserName());
			} else {
				bindAccountLayout.setVisibility(View.GONE);
				bindButton.setVisibility(View.VISIBLE);
				unbindButton.setVisibility(View.GONE);
			}
		}
		if (shareType == 3 && qzonePlatform != null) {
			if (qzonePlatform.isValid()) {
				bindButton.setVisibility(View.GONE);
				unbindButton.setVisibility(View.VISIBLE);
				bindAccountLayout.setVisibility(View.VISIBLE);
				PlatformDb db = qzonePlatform.getDb();
				bindAccountText.setText(db.getUserName());
			} else {
				bindAccountLayout.setVisibility(View.GONE);
				bindButton.setVisibility(View.VISIBLE);
				unbindButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Clears the stored account and redraws at once, so the screen switches to the unbound state.
	 * Nothing happens when another share type is open, since this platform is then null.
	 */
	protected final void removeQzoneAccount() {
		if (qzonePlatform != null) {
			qzonePlatform.removeAccount();
			refreshBindStatus();
		}
	}
	
	protected final void removeTencentWeiboAccount() {
		if (tencentWeiboPlatform != null) {
			tencentWeiboPlatform.removeAccount();
			refreshBindStatus();
		}
	}
	
	protected final void removeSinaAccount() {
		if (sinaPlatform != null) {
			sinaPlatform.removeAccount();
			refreshBindStatus();
		}
	}
	
	/**
	 * No redraw happens here; the screen only changes when onComplete reports a finished
	 * authorization.
	 */
	protected final void authorizeSina() {
		if (sinaPlatform != null) {
			sinaPlatform.authorize();
		}
	}
	
	protected final void authorizeQzone() {
		if (qzonePlatform != null) {
			qzonePlatform.authorize();
		}
	}
	
	protected final void authorizeTencentWeibo() {
		if (tencentWeiboPlatform != null) {
			tencentWeiboPlatform.authorize();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only what 1, posted by onComplete, is handled. The platform goes into the field for the
		// current type before the redraw.
		switch (msg.what) {
			case 1:
				if (shareType == 1) {
					sinaPlatform = ((Platform)msg.obj);
				} else if (shareType == 3) {
					qzonePlatform = ((Platform)msg.obj);
				} else if (shareType == 2) {
					tencentWeiboPlatform = ((Platform)msg.obj);
				}
				refreshBindStatus();
				break;
		}
		return false;
	}

	/**
	 * Cancel and error leave the screen as it was.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> argres) {
		// Views are not touched here. The platform is handed to UIHandler with this activity as
		// callback, and handleMessage does the redraw.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before getPlatform below and is paired with stopSDK in onDestroy.
		ShareSDK.initSDK(this);
		setContentView(R.layout.share_bind_status);
		backButton = (Button)findViewById(R.id.btn_back_btn);
    	titleText = (TextView)findViewById(R.id.tv_title_promtp);
    	
		bindAccountLayout = (LinearLayout)findViewById(R.id.ll_share_bind_account);
		bindTencentWeibo = (ImageView)findViewById(R.id.iv_share_icon);
		bindAccountText = (TextView)findViewById(R.id.tv_share_bind_account);
		bindButton = (Button)findViewById(R.id.btn_share_bind);
		unbindButton = (Button)findViewById(R.id.btn_share_unbind);
		
		backButton.setOnClickListener(clickListener);
		bindButton.setOnClickListener(clickListener);
		unbindButton.setOnClickListener(clickListener);
		
		// A saved state overrides the intent extra, so the type survives recreation;
		// onSaveInstanceState writes it under STATE_SHARE_TYPE.
		shareType = this.getIntent().getIntExtra("shareType", 0);
		if (savedInstanceState != null) {
			shareType = savedInstanceState.getInt("STATE_SHARE_TYPE", 0);
		}
		if (shareType == 1) {
			// setBackground exists from API 16; older versions set the same drawable through
			// setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				bindTencentWeibo.setBackground(this.getResources().getDrawable(R.drawable.share_setting_sina_title));
			} else {
				bindTencentWeibo.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.share_setting_sina_title));
			}
			titleText.setText(R.string.setting_share_setting_by_sina);
			
			// Registering this activity as listener routes the outcome of authorize to onComplete,
			// onCancel or onError.
			sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			sinaPlatform.setPlatformActionListener(this);
		} else if (shareType == 2) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				bindTencentWeibo.setBackground(this.getResources().getDrawable(R.drawable.share_setting_tencent_weibo_title));
			} else {
				bindTencentWeibo.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.share_setting_tencent_weibo_title));
			}
			titleText.setText(R.string.setting_share_setting_by_tencent_weibo);
			
			tencentWeiboPlatform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
			tencentWeiboPlatform.setPlatformActionListener(this);
		} else if (shareType == 3) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				bindTencentWeibo.setBackground(this.getResources().getDrawable(R.drawable.share_setting_qq_zoon_title));
			} else {
				bindTencentWeibo.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.share_setting_qq_zoon_title));
			}
			titleText.setText(R.string.setting_share_setting_by_tencent_zone);
			
			qzonePlatform = ShareSDK.getPlatform(this, QZone.NAME);
			qzonePlatform.setPlatformActionListener(this);
		}
		// Draws the initial state from any account already stored for the platform.
		refreshBindStatus();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_SHARE_TYPE", shareType);
	}
	
	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
