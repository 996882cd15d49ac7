/*
 * Closes the reason dialog: cancel finishes with no result set here, and OK returns the typed text
 * under "reason" with RESULT_OK.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvano.lago.app.R;

final class EditReasonClickListener implements OnClickListener {
		final EditReason activity;

		EditReasonClickListener(EditReason activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_cancel:
				activity.finishSilently();
				break;
			case R.id.bt_ok:
				// The text is sent as typed, so an empty field returns an empty string rather than
				// no result.
				String reason = activity.reasonEdit.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("reason", reason);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finishSilently();
				break;
			default:
				break;
			}
		}
	}
