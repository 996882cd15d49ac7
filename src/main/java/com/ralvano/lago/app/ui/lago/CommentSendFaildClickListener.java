/*
 * Answers the send-failed prompt by returning an "action" code to the caller: 0 to resend, 1 to
 * cancel the send, 2 to just dismiss. For the first two it also passes back the original
 * "position" and the "interact" object from the starting intent, so the caller can find that item
 * and retry or drop it.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoSummary;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.beanview.MoodInteract;

final class CommentSendFaildClickListener implements OnClickListener{
		final CommentSendFaild activity;

		CommentSendFaildClickListener(CommentSendFaild activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_send_faild_resend:
				Intent resendIntent = new Intent();
				// The starting intent must carry extras; a missing "position" key reads as 0.
				int position = activity.getIntent().getExtras()
						.getInt("position");
				// entryType picks the type the extra is cast to, which decides the putExtra
				// overload used; any value other than 0, 1 or 2 sends no "interact" at all.
				if (activity.entryType == 0) {
					resendIntent.putExtra("interact", (MoodInteract) activity.getIntent().getExtras()
							.get("interact"));
				} else if (activity.entryType == 1) {
					resendIntent.putExtra("interact", (LagoSummary) activity.getIntent().getExtras()
							.get("interact"));
				} else if(activity.entryType == 2){
					resendIntent.putExtra("interact", (RemindInteract) activity.getIntent().getExtras()
							.get("interact"));
				}
				resendIntent.putExtra("action", 0);
				resendIntent.putExtra("position", position);
				activity.setResult(Activity.RESULT_OK, resendIntent);
				activity.finish();
				break;
			case R.id.bt_send_faild_cancel_send:
				Intent cancelIntent = new Intent();
				int cancelPosition = activity.getIntent().getExtras().getInt(
						"position");
				if (activity.entryType == 0) {
					cancelIntent.putExtra("interact", (MoodInteract) activity.getIntent()
							.getExtras().get("interact"));
				}else if (activity.entryType == 1) {
					cancelIntent.putExtra("interact", (LagoSummary) activity.getIntent()
							.getExtras().get("interact"));
				} else if(activity.entryType == 2){
					cancelIntent.putExtra("interact", (RemindInteract) activity.getIntent()
							.getExtras().get("interact"));
				}
				cancelIntent.putExtra("action", 1);
				cancelIntent.putExtra("position", cancelPosition);
				activity.setResult(Activity.RESULT_OK, cancelIntent);
				activity.finish();
				break;
			case R.id.bt_send_faild_cancel:
				// Dismiss returns only the action code, with no position or item.
				Intent di = new Intent();
				di.putExtra("action", 2);
				activity.setResult(Activity.RESULT_OK, di);
				activity.finishSilently();
				break;
			default:
				break;
			}
		}
		
	}
