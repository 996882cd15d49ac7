/*
 * Routes clicks on the admin's family-details page. The description, area and name rows each open
 * an editing screen for a result, under request codes 3, 2 and 1, which come back to the page's
 * onActivityResult. The back button closes the page, and the right button saves through
 * updateFamily.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.setting.SelectArea;

final class FamilyDetailsByAdminClickListener implements
		android.view.View.OnClickListener {
	final FamilyInfoDetailsByAdmin detailsPage;

	FamilyDetailsByAdminClickListener(FamilyInfoDetailsByAdmin detailsPage) {
		this.detailsPage = detailsPage;
	}

	@Override
	public final void onClick(View view) {
		Intent intent;

		switch (view.getId()) {
		// This row opens the description editor, pre-filled with the current description under the
		// FamilyIntro extra.
		case R.id.rl_family_center_family_constellation:
			intent = new Intent(detailsPage, ChangeFamilyDescription.class);
			intent.putExtra("FamilyIntro", detailsPage.family.getDescription());
			detailsPage.startActivityForResult(intent, 3);
			detailsPage.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.rl_family_center_family_addr:
			detailsPage.startActivityForResult(new Intent(detailsPage,
					SelectArea.class), 2);
			detailsPage.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.rl_family_center_family_name:
			intent = new Intent(detailsPage, ChangeFamilyName.class);
			intent.putExtra("familyName", detailsPage.family
					.getName());
			detailsPage.startActivityForResult(intent, 1);
			detailsPage.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.btn_back_btn:
			detailsPage.finish();
			break;
		case R.id.btn_right_btn:
			FamilyInfoDetailsByAdmin.updateFamily(detailsPage);
			break;
		default:
			break;
		}
	}
}
