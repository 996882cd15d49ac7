/*
 * Makes the clicked position the only true flag in main.selectedFlags and then refreshes the menu.
 * Clicking the item that is already selected changes nothing and skips the refresh.
 */
package com.ralvano.lago.app.ui;

import android.view.View;
import android.widget.AdapterView;

final class MainItemClickListener implements AdapterView.OnItemClickListener {
	final Main main;

	MainItemClickListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		for (int index = 0; index < main.selectedFlags.size(); index++) {
			if ((main.selectedFlags.get(index)) && (index == pos))
				return;
		}

		// For example, flags {0:true, 1:false, 2:false} with a click on 2 become {0:false,
		// 1:false, 2:true}. A position at or past size() leaves every flag false.
		for (int i = 0; i < main.selectedFlags.size(); i++) {
			if (i == pos) {
				main.selectedFlags.put(pos, true);
			} else {
				main.selectedFlags.put(i, false);
			}
		}
		this.main.refreshMenu();
	}
}
