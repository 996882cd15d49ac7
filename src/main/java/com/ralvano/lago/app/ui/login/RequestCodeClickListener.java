/*
 * Routes clicks on the RequestCode screen: the back button finishes it, the next button calls
 * submitInviteCode, and other view ids are ignored.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

import com.ralvano.lago.app.R;

final class RequestCodeClickListener implements android.view.View.OnClickListener {
    RequestCodeClickListener(RequestCode requestCode) {
    	this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
    	switch(view.getId()) {
    	 case R.id.btn_back_btn:
    		 requestCode.finish();
    	        break;
    	 case R.id.btn_request_code_next:
    		 requestCode.submitInviteCode();
    	        break;
    	 default:
    	        break;
    	}
    }

    /**
     * The screen that both buttons act on.
     */
    private final RequestCode requestCode;
}
