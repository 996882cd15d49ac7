/*
 * Routes clicks on the email binding screen. The back button finishes the held BindEmail activity.
 * The bind button opens a two-button unbind confirmation when isBound is set, and otherwise calls
 * submitEmail; other ids are ignored.
 */
package com.ralvano.lago.app.ui.person;

import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;

final class BindEmailClickListener implements View.OnClickListener {
	final BindEmail bindEmail;

	BindEmailClickListener(BindEmail context) {
		super();
		this.bindEmail = context;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:// 返回
			this.bindEmail.finish();
			break;
		case R.id.bt_bind_mail_box:// 绑定/解除绑定
			// Each dialog button gets its own listener, and both hold this listener so they can
			// reach bindEmail.
			if(bindEmail.isBound){
				CommonUtils.showTwoButtonDialog(bindEmail, bindEmail.getString(R.string.make_sure_unbind_email), "", "", 
						new VerifyStatusListener(this), new NoopVerifyListener(this));
			}else {
				bindEmail.submitEmail();
			}
			break;
		}
	}
}
