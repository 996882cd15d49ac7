/*
 * Feeds the family-member grid from a FamilyGroup's record list. Each row is labelled with the
 * subtitle of the ContactItem whose id matches the record's updated stamp. The constructor appends
 * one extra record, carrying the add-family-member-other string, to that same list, so the count
 * reported to the grid includes it at the last position. Row views are reused through a view
 * holder kept in each view's tag.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ContactItem;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.bean.FamilyRecord;
import com.ralvano.lago.app.enums.Gender;

import java.util.Iterator;
import java.util.List;

final class ChooseFamilyMemberAdapter extends BaseAdapter {

    final ChooseFamilyMember member;
    private Context context;
    private FamilyGroup familyTemplate;
    private List<ContactItem> relationships;

    public ChooseFamilyMemberAdapter(ChooseFamilyMember choosefamilymember, Context context1,
            FamilyGroup familyTemplate1, List list) {
        member = choosefamilymember;

        context = context1;
        familyTemplate = familyTemplate1;
        relationships = list;
        FamilyRecord familyRecord = new FamilyRecord();
        // This changes the caller's FamilyGroup: every adapter built on the same group appends
        // another record to it.
        familyRecord.setPayload((Object) choosefamilymember
                .getString(R.string.add_family_member_other));
        familyTemplate1.getFamilyRecords().add(familyRecord);
    }

    @Override
    public final int getCount() {
        return familyTemplate.getFamilyRecords().size();
    }

    @Override
    public final Object getItem(int i) {
        return familyTemplate.getFamilyRecords().get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ChooseFamilyMemberViewHolder viewholder;

        if (view == null) {

            viewholder = new ChooseFamilyMemberViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.create_family_add_family_member_item, null);
            viewholder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewholder);
        } else {
            viewholder = (ChooseFamilyMemberViewHolder) view.getTag();
        }

        FamilyRecord record = (FamilyRecord) familyTemplate.getFamilyRecords().get(i);

        // A linear scan over relationships; the first ContactItem with a matching id wins,
        // supplying its subtitle as the text and its remark as the view tag.
        for (Iterator iterator = relationships.iterator(); iterator.hasNext();) {

            ContactItem contactItem = (ContactItem) iterator.next();

            if (record.getUpdatedStamp() == contactItem.getId()) {
                viewholder.nameView.setText(contactItem.getSubtitle());
                viewholder.nameView.setTag(contactItem.getRemark());
                break;
            }
        }

        // A stamp of 0 overrides any match with the other-button label and tags the view with
        // Gender.OTHER.code.
        if (record.getUpdatedStamp() == 0L) {
            viewholder.nameView.setText(member
                    .getString(R.string.add_family_member_by_other_other_btn));
            viewholder.nameView.setTag(Gender.OTHER.code);
        }

        return view;
    }
}
