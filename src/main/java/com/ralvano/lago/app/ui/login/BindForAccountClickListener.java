/*
 * Routes clicks on the bind-for-account screen to the BindForAccount activity it holds: back
 * finishes it, bind goes to onBindClick, and the overseas-account button opens Register.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;

final class BindForAccountClickListener implements View.OnClickListener {
	final BindForAccount account;

	BindForAccountClickListener(final BindForAccount account) {
		this.account = account;
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			account.finish();
			break;
		case R.id.bt_bind_for_account_bind_bt:
			account.onBindClick(view);
			break;
		case R.id.bt_bt_bind_for_account_oversea_account_bind_bt:
			final Bundle bundle = new Bundle();
			// Register receives register_type 9 and the activity's entryType in one Bundle; any
			// other view id falls through and does nothing.
			bundle.putInt("register_type", 9);
			bundle.putInt("bindAccountType", account.entryType);
			account.openActivity(Register.class, bundle);
			break;
		}
	}
}
