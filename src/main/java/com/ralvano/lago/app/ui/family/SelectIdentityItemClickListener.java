/*
 * Handles a tap on an identity row. In edit mode it returns the chosen identity's subtitle, id and
 * code to the caller as RESULT_OK and closes. In add mode it opens AddMember with the identity's
 * remark as sex, its id and code, an empty temp id, and the add type and template. Any other entry
 * type does nothing.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ContactItem;
import com.ralvano.lago.app.enums.FamilyEditType;

final class SelectIdentityItemClickListener implements AdapterView.OnItemClickListener {

	final SelectIdentity owner;

	SelectIdentityItemClickListener(final SelectIdentity owner) {
		this.owner = owner;
	}

	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The item comes from the list's own adapter, which is an IdentityAdapter over
		// owner.identities.
		final Adapter adapter = (Adapter) parent.getAdapter();
		ContactItem contactItem = (ContactItem) adapter
				.getItem(position);
		if(owner.entryType==FamilyEditType.EDIT_FAMILY.value)
		{
			Intent intent = new Intent();
			intent.putExtra("identity", contactItem.getSubtitle());
			intent.putExtra("relationshipId", contactItem.getId());
			intent.putExtra("relationShipCode", contactItem.getCode());
			// The result goes back to the activity that started this one for a result, such as
			// SelectSenior with request code 1.
			owner.setResult(Activity.RESULT_OK, intent);
			owner.finish();
		}else if (owner.entryType==FamilyEditType.ADD_FAMILY.value)
		{
			Intent intent = new Intent(owner, AddMember.class);
			intent.putExtra("sex", contactItem.getRemark());
			intent.putExtra("relationShipId", contactItem.getId());
			intent.putExtra("relationShipCode", contactItem.getCode());
			// No member template id exists yet when adding, so an empty string is passed.
			intent.putExtra("familyMemTempId", "");
			intent.putExtra("add_family_member_type", owner.addMemberType);
			intent.putExtra("familyTemplate", owner.familyTemplate);
			owner.startActivity(intent);
			owner.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}
}
