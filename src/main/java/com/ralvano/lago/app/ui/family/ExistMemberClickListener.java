/*
 * Routes clicks on the existing-member settings screen. Back finishes the activity and the right
 * button saves. The identity row opens SelectSenior for a result. The remove-hosting and delete
 * buttons each open a two-button dialog with the member's name, and their confirm callbacks carry
 * out the action.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.FamilyEditType;

final class ExistMemberClickListener implements View.OnClickListener {

	final SettingFamilyExistMember owner;

	ExistMemberClickListener(final SettingFamilyExistMember owner) {
		this.owner = owner;
	}

	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:
			owner.finish();
			break;
		case R.id.btn_right_btn:
			owner.saveMember();
			break;
		case R.id.fl_setting_family_member_choose_identity:
			// When no template is loaded yet, this tap only starts loading it, so the user must
			// tap again to open the picker.
			if (owner.familyTemplate == null) {
				owner.loadFamilyTemplate();
			}else {
				Intent intent = new Intent(owner, SelectSenior.class);
				intent.putExtra("familyTemplate", owner.familyTemplate);
				// EDIT_FAMILY makes the picker chain return its choice instead of starting the
				// add-member flow.
				intent.putExtra("entryType",
						FamilyEditType.EDIT_FAMILY.value);
				// Request code 1; the chosen identity comes back through the activity's
				// onActivityResult.
				owner.startActivityForResult(intent, 1);
				owner.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.bt_change_family_member_un_trusteeship:
			// The dialog's prompt is formatted with the member's party name; the two empty strings
			// are passed for the remaining text arguments.
			CommonUtils
			.showTwoButtonDialog(
					owner,
					owner.getString(
							R.string.remove_hosting_dialog_promtp,
							owner.familyMember.getPartyName()),
					"",
					"",
					new UnTrusteeshipConfirmListener(
							ExistMemberClickListener.this),
					new UnTrusteeshipCancelListener(
							ExistMemberClickListener.this));
			break;
		// Only DeleteConfirmListener acts; the cancel callback does nothing.
		case R.id.bt_change_family_member_delete:
			CommonUtils
			.showTwoButtonDialog(owner, owner.getString(
					R.string.delete_family_member_dialog_promtp,
					owner.familyMember.getPartyName()), "", "",
					new DeleteConfirmListener(
							ExistMemberClickListener.this),
					new DeleteCancelListener(
							ExistMemberClickListener.this));
			break;
		default:
			break;
		}
	}
}
