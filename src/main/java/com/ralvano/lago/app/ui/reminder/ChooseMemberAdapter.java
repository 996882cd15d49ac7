/*
 * Lists family members as checkable rows for the ChooseMember screen, which supplies the context,
 * the image loader and its options, and the maps this adapter reads and writes. The constructor
 * works out a checked flag for each list position by matching party ids against the screen's
 * selected members, and getView reads those flags back by position. The flags are keyed by index,
 * so they match the list only in the order it had when the adapter was built.
 */
package com.ralvano.lago.app.ui.reminder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.bean.GroupMember;
import com.ralvano.lago.app.widget.RoundImageView;

import java.util.Iterator;
import java.util.List;

public final class ChooseMemberAdapter extends BaseAdapter {

    private List<FamilyMember> members;
    final ChooseMember member;

    public ChooseMemberAdapter(ChooseMember member, List data) {
        super();
        this.member = member;
        members = data;
        
        // Every index gets an entry, even a false one, because getView unboxes the flag for each
        // position it draws; an empty list writes nothing.
        for (int position = 0; position < data.size(); position++) {
            boolean isChecked = false;
            Iterator<GroupMember> iterator = member.selectedMembers.values().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    GroupMember selectedMember = iterator.next();
                    // A member counts as checked when any selected member has the same party id;
                    // the scan stops at the first match.
                    if (((FamilyMember) data.get(position)).getPartyId() == selectedMember.getPartyId()) {
                        isChecked = true;
                        break;
                    }//if
                } else {
                    break;
                }//if
            }//while
            member.checkedStates.put(position, isChecked);
        }//for
    }//ChooseMemberAdapter

    @Override
    public int getCount() {
        return members.size();
    }//getCount

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }//getItem

    @Override
    public long getItemId(int position) {
        return position;
    }//getItemId

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseMemberViewHolder holder;
        if (convertView == null) {
            holder = new ChooseMemberViewHolder(member);
            convertView = LayoutInflater.from(member).inflate(R.layout.lago_center_choose_lago_member_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_member_check_tag);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.iv_choose_member_family_member_face_pic);
            convertView.setTag(holder);
        } else {
            holder = (ChooseMemberViewHolder) convertView.getTag();
        }//if

        FamilyMember item = members.get(position);

        if (TextUtils.isEmpty(item.getName())) {
            holder.label.setText(item.getAccountNo());
        } else {
            // With a name, the label is the account number, a space, then the name in parentheses
            // with a space before the closing one: account a1 and name Ann give "a1 (Ann )". An
            // empty or null name shows only the account number.
            holder.label.setText((new StringBuilder(String.valueOf(item.getAccountNo()))).append(" (").append(item.getName()).append(" )").toString());
        }//if

        holder.checkBox.setChecked((Boolean) member.checkedStates.get(position));
        if (member.checkedStates.get(position)) {
            holder.checkBox.setBackgroundResource(R.drawable.choose_lago_member_check);
        } else {
            // Resource id 0 removes the background, so a recycled row that was checked loses its
            // mark.
            holder.checkBox.setBackgroundResource(0);
        }//if

        member.imageLoader.displayImage(item.getAccountType(), holder.avatar, member.displayOptions);

        // The single-row case is tested first because with one row, position 0 is also the last;
        // with three rows the positions get up, middle and bottom.
        if (getCount() == 1) {
            convertView.setBackgroundResource(R.drawable.shadow);// single
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.shadow_up);// up
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.shadow_bottom);// bottom
        } else {
            convertView.setBackgroundResource(R.drawable.shadow_middle);// middle
        }//if

        return convertView;
    }//getView
}
