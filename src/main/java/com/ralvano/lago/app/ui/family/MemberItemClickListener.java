/*
 * Opens a screen for a tapped row of the family members list, reading the FamilyMember from the
 * name view's tag set by FamilyMemberListAdapter. Real members open an existing-member or
 * invited-member settings screen, passing the current user's countItems value as operIsAdmin. The
 * add-member row (member id 0) sends visitors to an exit screen and others to the member chooser.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.enums.NavigationTarget;
import com.ralvano.lago.app.enums.UserExistState;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.ui.setting.ExitFromSetting;

final class MemberItemClickListener implements
		AdapterView.OnItemClickListener {
	final FamilyInfo familyInfo;

	MemberItemClickListener(FamilyInfo familyInfo) {
		this.familyInfo = familyInfo;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view,
			int position, long id) {
		FamilyMember itemValue = null;

		// Position 0 is ignored, as is any row without a member tag.
		if (position != 0) {
			// The clicked view may be the name TextView itself or the whole row, in which case the
			// name view is found by id.
			if (view instanceof TextView) {
				itemValue = (FamilyMember) view.getTag();
			} else {
				TextView mv = (TextView) view.findViewById(R.id.tv_family_center_name);
				itemValue = (FamilyMember) mv.getTag();
			}
			if (itemValue != null) {
				// countItems is queried again on each tap rather than read from the page's
				// memberType.
				int memberType = FamilySyncManager.getInstance(
						familyInfo.appContext).countItems(
						familyInfo.appContext.getCurrentFamilyId(),
						familyInfo.appContext.getPartyId());

				if (itemValue.getMemberId() > 0L) {
					// A member whose exist flag is neither existing nor invited opens nothing.
					if (itemValue.getUserExistFlag() == UserExistState.IS_EXIST_USER.value) {
						Intent intent = new Intent(familyInfo,
								SettingFamilyExistMember.class);
						intent.putExtra("familyMember", itemValue);
						intent.putExtra("operPartyId",
								familyInfo.appContext.getPartyId());
						intent.putExtra("familyId", itemValue.getFamilyId());
						intent.putExtra("operIsAdmin", memberType);
						familyInfo.startActivity(intent);
						familyInfo.overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
					} else if (itemValue.getUserExistFlag() == UserExistState.IS_INVITE_USER.value) {
						Intent inviteIntent = new Intent(familyInfo,
								SettingFamilyInviteMember.class);
						inviteIntent.putExtra("inviteMember", itemValue);
						inviteIntent.putExtra("operIsAdmin", memberType);
						familyInfo.startActivity(inviteIntent);
						familyInfo.overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
					}
				} else {
					// Visitors get ExitFromSetting with exit_type 3 under request code 1 instead
					// of the member chooser.
					if(familyInfo.appContext.isVisitor()) {
						Intent intent = new Intent(familyInfo, ExitFromSetting.class);
						intent.putExtra("exit_type", 3);
						familyInfo.startActivityForResult(intent, 1);
					} else {
						// Other users open ChooseFamilyMember with add_family_member_type set to
						// the GO_TO_FAMILY_DETAILS_FROM_CREATE_LAGO value.
						Bundle bundle = new Bundle();
						bundle.putInt("add_family_member_type", NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_CREATE_LAGO.value);
						familyInfo.openActivity(
								ChooseFamilyMember.class, bundle);
					}
				}
			}
		}
	}
}
