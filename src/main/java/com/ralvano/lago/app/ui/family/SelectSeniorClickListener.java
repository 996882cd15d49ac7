/*
 * Handles the seniority choices on SelectSenior: older, same and younger. Each opens
 * SelectIdentity for result code 1 with that seniority code, the family template and the entry
 * type. The add-member type is added only in ADD_FAMILY mode. Back finishes the screen.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.FamilyEditType;
import com.ralvano.lago.app.enums.SeniorityRelation;

final class SelectSeniorClickListener implements View.OnClickListener {
	final SelectSenior owner;

	SelectSeniorClickListener(final SelectSenior owner) {
		this.owner = owner;
	}

	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:
			owner.finish();
			break;
		// The three seniority branches differ only in the RelationType code they send.
		case R.id.fl_senior_older: {
			Intent intent = new Intent(owner, SelectIdentity.class);
			// addMemberType is only meaningful when adding, so it is left out in edit mode.
			if (owner.entryType == FamilyEditType.ADD_FAMILY.value) {
				intent.putExtra("add_family_member_type", owner.addMemberType);
			}
			intent.putExtra("RelationType",
					SeniorityRelation.IS_OLDER_SENIOR.code);
			intent.putExtra("familyTemplate", owner.familyTemplate);
			intent.putExtra("entryType", owner.entryType);
			// In edit mode SelectIdentity returns its choice here under request code 1.
			owner.startActivityForResult(intent, 1);
		}
			break;
		case R.id.fl_senior_same: {
			Intent intent = new Intent(owner, SelectIdentity.class);
			if (owner.entryType == FamilyEditType.ADD_FAMILY.value) {
				intent.putExtra("add_family_member_type", owner.addMemberType);
			}
			intent.putExtra("RelationType",
					SeniorityRelation.IS_SAME_SENIOR.code);
			intent.putExtra("familyTemplate", owner.familyTemplate);
			intent.putExtra("entryType", owner.entryType);
			owner.startActivityForResult(intent, 1);
		}
			break;
		case R.id.fl_senior_younger: {
			Intent intent = new Intent(owner, SelectIdentity.class);
			if (owner.entryType == FamilyEditType.ADD_FAMILY.value) {
				intent.putExtra("add_family_member_type", owner.addMemberType);
			}
			intent.putExtra("RelationType",
					SeniorityRelation.IS_YOUNGER_SENIOR.code);
			intent.putExtra("familyTemplate", owner.familyTemplate);
			intent.putExtra("entryType", owner.entryType);
			owner.startActivityForResult(intent, 1);
		}
			break;
		// Clicks on any other view are ignored.
		default:
			break;
		}
	}

}
