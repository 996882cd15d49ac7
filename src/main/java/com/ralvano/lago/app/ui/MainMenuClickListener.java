/*
 * Dispatches Main's left-menu clicks. The photo opens PersonInforsNoEdit with the home entry type
 * and a push-top animation. Setting and message center each select a menu item, create a new
 * fragment and pass it to Main.access$4100 with 3. Switch-account sends visitors to Register and
 * otherwise toggles leftMenuView.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.EntryPoint;
import com.ralvano.lago.app.ui.fragment.HouseKeeperFragment_;
import com.ralvano.lago.app.ui.fragment.SettingFragment;
import com.ralvano.lago.app.ui.login.Register;
import com.ralvano.lago.app.ui.person.PersonInforsNoEdit;

final class MainMenuClickListener implements View.OnClickListener {
	final Main main;

	MainMenuClickListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View view) {
		// Created on every click, but filled and used only by the visitor branch.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.iv_left_menu_photo:
			Intent intent = new Intent(this.main, PersonInforsNoEdit.class);
			intent.putExtra("entryType", EntryPoint.HOME_ENTRY.value);
			this.main.startActivity(intent);
			this.main.overridePendingTransition(R.anim.push_top_in,
					R.anim.push_top_out);
			break;
		case R.id.tv_left_menu_setting:
			this.main.setSelectedMenu(2);
			this.main.settingFragment = SettingFragment.newInstance();
			Main.access$4100(this.main,this.main.settingFragment, 3);
			return;
		case R.id.fl_left_menu_msg_center:
			this.main.setSelectedMenu(1);
			this.main.keeperFragment = new HouseKeeperFragment_();
			Main.access$4100(this.main, this.main.keeperFragment, 3);
			return;
		case R.id.btn_left_menu_switch_account:
			if (this.main.appContext.isVisitor()) {
				bundle.putInt("register_type", 17);
				this.main.openActivity(Register.class, bundle);
			} else {
				// Visibility is set from the old flag and the flag is flipped afterwards, so GONE
				// always goes with false and VISIBLE with true. AccountSwitchHandler hides the
				// view and clears the flag the same way after a switch.
				if (main.leftMenuOpen)
					this.main.leftMenuView.setVisibility(View.GONE);
				else {
					this.main.leftMenuView.setVisibility(View.VISIBLE);
				}
				main.leftMenuOpen = !main.leftMenuOpen;
			}

			break;
		}
	}

}
