/*
 * Routes a tap in the member chooser grid. The last position opens SelectSenior with the whole
 * template, the add-family entry type and the add-member type. Any other position opens AddMember
 * with that record's fields as extras, sliding in from the left.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyRecord;
import com.ralvano.lago.app.enums.FamilyEditType;

final class ChooseFamilyMemberItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ChooseFamilyMember member;

    ChooseFamilyMemberItemClickListener(ChooseFamilyMember choosefamilymember) {
        member = choosefamilymember;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {

        FamilyRecord record = (FamilyRecord) member.template.getFamilyRecords().get(i);

        // With 5 records, only position 4 takes this branch.
        if (i == member.template.getFamilyRecords().size() - 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("familyTemplate", member.template);
            bundle.putInt("entryType", FamilyEditType.ADD_FAMILY.value);
            bundle.putInt("add_family_member_type", member.addMemberType);
            member.openActivity(SelectSenior.class, bundle);
        } else {
            Intent intent = new Intent(member, AddMember.class);
            // The extra keys and getters differ in name: sex comes from getCoverUrl,
            // relationShipId from getUpdatedStamp, relationShipCode from getFamilyTitle and
            // familyMemTempId from getPartyId.
            intent.putExtra("sex", record.getCoverUrl());
            intent.putExtra("relationShipId", record.getUpdatedStamp());
            intent.putExtra("relationShipCode", record.getFamilyTitle());
            intent.putExtra("familyMemTempId", record.getPartyId());
            intent.putExtra("familyTemplate", member.template);
            intent.putExtra("add_family_member_type", member.addMemberType);
            member.startActivity(intent);
            member.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
