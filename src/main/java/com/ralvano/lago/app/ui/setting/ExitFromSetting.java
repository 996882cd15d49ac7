/*
 * A prompt with bind-phone, set-number and cancel buttons whose behaviour depends on the exit_type
 * extra. Type 3 hands the choice back to the caller as a RESULT_OK result, type 2 for phone and
 * type 1 for number; other types open Register or SetLagoNo with a matching code. Cancel, or any
 * touch the activity itself receives, closes it.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.login.Register;
import com.ralvano.lago.app.ui.login.SetLagoNo;

/**
 * 退出应用提示绑定手机或设置联动号
 */
public class ExitFromSetting extends BaseActivity implements View.OnClickListener {

	private Button bindPhoneButton;
	private Button lagoNoButton;
	private Button cancelButton;
	/**
	 * Replaced in onCreate by the exit_type extra, which defaults to 0 when absent.
	 */
	private int exitType = 1;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_setting_binding_mobile_phone:
			if (3 == exitType) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finishSilently();
			} else {
				Bundle bundle = new Bundle();
				// Type 1 maps to register_type 5 and type 2 to 6; any other type, such as the
				// default 0, opens Register with an empty bundle.
				if (1 == exitType) {
					bundle.putInt("register_type", 5);
				} else if (2 == exitType) {
					bundle.putInt("register_type", 6);
				}
				
				openActivity(Register.class, bundle);
				finishSilently();
			}
			
			break;
		case R.id.bt_setting_setting_lago_no:
			if (3 == exitType) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finishSilently();
			} else {
				Bundle bundle = new Bundle();
				// As with the phone button: type 1 sends lagoType 1, type 2 sends 2, and other
				// types send an empty bundle.
				if (1 == exitType) {
					bundle.putInt("lagoType", 1);
				} else if (2 == exitType) {
					bundle.putInt("lagoType", 2);
				}
				openActivity(SetLagoNo.class, bundle);
				finishSilently();
			}
			
			break;
		case R.id.bt_setting_exit_from_setting_cancel:
			finishSilently();
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_exit_from_setting);
		
		bindPhoneButton = (Button) findViewById(R.id.bt_setting_binding_mobile_phone);
		lagoNoButton = (Button) findViewById(R.id.bt_setting_setting_lago_no);
		cancelButton = (Button) findViewById(R.id.bt_setting_exit_from_setting_cancel);
		
		bindPhoneButton.setOnClickListener(this);
		lagoNoButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	
		exitType = getIntent().getIntExtra("exit_type", 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finishSilently();
		return true;
	}
}
