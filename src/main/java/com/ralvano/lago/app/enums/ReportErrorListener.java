/*
 * Dialog button listener that closes the error dialog, opens a chooser to send the error text by
 * email, and then exits the app through ActivityStack.
 */
package com.ralvano.lago.app.enums;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.R;

final class ReportErrorListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String text;

	ReportErrorListener(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to email apps. The recipient, a localized
		// subject and the error text are filled in.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL,	new String[] { "support@helpdesk.example" }); 
		intent.putExtra(Intent.EXTRA_SUBJECT,
				context.getString(R.string.app_error_text_report));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_error_text_report_send)));
		
		ActivityStack.getInstance();
		ActivityStack.exit();
	}

}
