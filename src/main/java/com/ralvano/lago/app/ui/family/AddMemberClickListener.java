/*
 * Routes taps on the add-member screen. Back closes it, and each of four add entries opens its own
 * screen: AddMemberByLagoNo, AddMemberByPhoneNo, AddMemberByContact or AddHostingMember. Every add
 * entry copies the same relationship details from the owner into the Intent extras. Each one
 * starts its screen for a result with request code 2456 and plays the left-slide transition.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;

final class AddMemberClickListener implements View.OnClickListener {
    final AddMember owner;

    AddMemberClickListener(AddMember param) {
        this.owner = param;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back_btn:// 回退
            owner.finish();
            break;

        case R.id.fl_add_family_by_lagou_num:
            // The relationship name travels under the key "relationShipValue" and the owner's
            // memberType under "add_family_member_type", so the target screen must read those
            // exact keys.
            Intent intentAddByLagoNo = new Intent(owner, AddMemberByLagoNo.class);
            intentAddByLagoNo.putExtra("sex", owner.sex);
            intentAddByLagoNo.putExtra("relationShipId", owner.relationShipId);
            intentAddByLagoNo.putExtra("relationShipCode", owner.relationShipCode);
            intentAddByLagoNo.putExtra("familyMemTempId", owner.familyMemTempId);
            intentAddByLagoNo.putExtra("relationShipValue", owner.relationShipName);

            intentAddByLagoNo.putExtra("add_family_member_type", owner.memberType);
            // Request code 2456 tags the result that comes back to the owner when the opened
            // screen finishes. All four routes share it, so the code alone does not tell the owner
            // which route returned.
            owner.startActivityForResult(intentAddByLagoNo, 2456);
            // Called right after starting the screen so the slide animation applies to that
            // transition.
            owner.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;

        case R.id.fl_add_family_by_phone_no:
            Intent intentAddByMobile = new Intent(owner, AddMemberByPhoneNo.class);
            intentAddByMobile.putExtra("sex", owner.sex);
            intentAddByMobile.putExtra("relationShipId", owner.relationShipId);
            intentAddByMobile.putExtra("relationShipCode", owner.relationShipCode);
            intentAddByMobile.putExtra("familyMemTempId", owner.familyMemTempId);
            intentAddByMobile.putExtra("relationShipValue", owner.relationShipName);

            intentAddByMobile.putExtra("add_family_member_type", owner.memberType);
            owner.startActivityForResult(intentAddByMobile, 2456);
            owner.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;

        case R.id.fl_add_family_by_contacts_num:
            Intent intentAddByContact = new Intent(owner, AddMemberByContact.class);
            intentAddByContact.putExtra("sex", owner.sex);
            intentAddByContact.putExtra("relationShipId", owner.relationShipId);
            intentAddByContact.putExtra("relationShipCode", owner.relationShipCode);
            intentAddByContact.putExtra("familyMemTempId", owner.familyMemTempId);
            intentAddByContact.putExtra("relationShipValue", owner.relationShipName);

            intentAddByContact.putExtra("add_family_member_type", owner.memberType);
            owner.startActivityForResult(intentAddByContact, 2456);
            owner.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;

        case R.id.fl_add_family_by_name:
            Intent intentAddByName = new Intent(owner, AddHostingMember.class);
            intentAddByName.putExtra("sex", owner.sex);
            intentAddByName.putExtra("relationShipId", owner.relationShipId);
            intentAddByName.putExtra("relationShipCode", owner.relationShipCode);
            intentAddByName.putExtra("relationShipValue", owner.relationShipName);
            intentAddByName.putExtra("familyMemTempId", owner.familyMemTempId);
            // Only this route sends relationShipType; the other three screens receive no such
            // extra.
            intentAddByName.putExtra("relationShipType", owner.relationShipType);
            intentAddByName.putExtra("add_family_member_type", owner.memberType);
            owner.startActivityForResult(intentAddByName, 2456);
            owner.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;

        // Taps on any other view id are ignored.
        default:
            break;

        }
    }

}
