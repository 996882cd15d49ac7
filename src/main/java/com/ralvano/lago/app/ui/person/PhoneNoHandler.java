/*
 * List adapter that draws the host's bound phone numbers, reading the host's phoneNos list on
 * every call so changes appear after a data-set notification. Each row shows a masked number and a
 * checked or normal icon, depending on whether the entry is marked active.
 */
package com.ralvano.lago.app.ui.person;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Account;
import com.ralvano.lago.app.util.CommonUtils;

/**
 * 绑定手机号列表的适配器
 */
public final class PhoneNoHandler extends BaseAdapter {

    final PersonPhoneNoList host;

    public PhoneNoHandler(final PersonPhoneNoList personPhoneNoList) {
        host = personPhoneNoList;
    }

    @Override
    public final int getCount() {
        return host.phoneNos.size();
    }

    @Override
    public final Object getItem(final int arg0) {
        return host.phoneNos.get(arg0);
    }

    @Override
    public final long getItemId(final int arg0) {
        // Rows have no stable ids, so the position is used.
        return arg0;
    }

    @Override
    public final View getView(final int position, final View aConvertView, final ViewGroup parent) {
        View convertView = aConvertView;
        PhoneNoViewHolder holder;
        // A recycled row carries its holder as a tag, so the child views are looked up only once
        // per inflated row.
        if (null == aConvertView) {
            holder = new PhoneNoViewHolder(this);
            convertView = LayoutInflater.from(host.appContext).inflate(
                    R.layout.my_account_mobile_list_item, null);
            holder.mobileText = (TextView) convertView.findViewById(R.id.tv_myaccount_mobile_value);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(holder);
        } else {
            holder = (PhoneNoViewHolder) convertView.getTag();
        }

        final Account phoneVo = host.phoneNos.get(position);
        // Only the entry the item listener marked active gets the checked icon.
        if (phoneVo.isActive()) {
            holder.statusIcon.setBackgroundDrawable(host.getResources().getDrawable(
                    R.drawable.my_account_edit_phone_no_checked));
        } else {
            holder.statusIcon.setBackgroundDrawable(host.getResources().getDrawable(
                    R.drawable.my_account_edit_phone_no_normal));
        }

        // The raw number is masked before it is displayed.
        final String number = CommonUtils.maskPhoneNumber(phoneVo.getAccountNo());
        holder.mobileText.setText(number);
        return convertView;
    }

}
