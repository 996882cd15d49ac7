/*
 * Offers a choice between the system ring and a recorded ring and reports it to the caller as an
 * activity result. The system button returns the SYSTEM code at once. The record button passes any
 * incoming voice URL and play length on to the recording screen with request code 1.
 * onActivityResult relays that screen's answer with the CUSTOM code. Cancel finishes without
 * setting a result.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.TemplateSource;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class RingSetting extends BaseActivity {

	/**
	 * Bound by the generated subclass; clicks arrive through onViewClick rather than listeners set
	 * here.
	 */
	Button systemRingButton;
	
	Button recordRingButton;
	
	Button cancelButton;

	final void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.bt_ring_setting_system_ring:
			Intent returnIntent = new Intent();
			returnIntent.putExtra("clockType", TemplateSource.SYSTEM.code);
			setResult(RESULT_OK, returnIntent);
			finishSilently();
			break;
		case R.id.bt_ring_setting_recory_ring:
			// Missing extras become empty strings, so the recording screen always receives both
			// keys.
			String voiceUrl = "";
			if (this.getIntent().hasExtra("voiceUrl")) {
				voiceUrl = this.getIntent().getExtras().getString("voiceUrl");
			}

			String playSecond = "";
			if (this.getIntent().hasExtra("playSecond")) {
				playSecond = this.getIntent().getExtras().getString("playSecond");
			}

			Intent i = new Intent(this, RecoryRing_.class);
			i.putExtra("voiceUrl", voiceUrl);
			i.putExtra("playSecond", playSecond);
			// Request code 1 is what onActivityResult below matches before relaying the recording.
			startActivityForResult(i, 1);
			break;
		case R.id.bt_ring_setting_cancel:
			finishSilently();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any OK answer for request 1 finishes this screen. The CUSTOM result is set only when
		// data is present; otherwise no result is set here.
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (data != null) {
				String voiceUrl = data.getExtras().getString("voiceUrl");
				String playSecond = data.getExtras().getString("playSecond");
				Intent returnIntent = new Intent();
				returnIntent.putExtra("clockType", TemplateSource.CUSTOM.code);
				returnIntent.putExtra("voiceUrl", voiceUrl);
				returnIntent.putExtra("playSecond", playSecond);
				setResult(RESULT_OK, returnIntent);
			}
			finishSilently();
		}
	}
}
