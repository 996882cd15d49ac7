/*
 * Picture-source chooser: the camera and local-media buttons each return RESULT_OK with extra
 * "type" set to "camera" or "media". Cancel closes the screen without setting a result here, and
 * any other id is ignored.
 */
package com.ralvano.lago.app.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;

final class ChangeHeadPortraitClickListener implements View.OnClickListener {

	final ChangeHeadPortrait changePortrait;
	ChangeHeadPortraitClickListener(ChangeHeadPortrait changePortrait){
		this.changePortrait = changePortrait;
	}
	@Override
	public final void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.bt_change_head_portrait_by_camera:
			intent = new Intent();
			// The chosen source is passed only as this string value, with no other data.
			intent.putExtra( "type", "camera" );
			changePortrait.setResult( Activity.RESULT_OK, intent );
			changePortrait.finishSilently();
			break;
		case R.id.bt_change_head_portrait_by_local_media:
			intent = new Intent();
			intent.putExtra( "type", "media" );
			changePortrait.setResult(Activity.RESULT_OK, intent);
			changePortrait.finishSilently();
			break;
		case R.id.bt_change_head_portrait_cancel:
			changePortrait.finishSilently();
			break;
		}
	}
}
