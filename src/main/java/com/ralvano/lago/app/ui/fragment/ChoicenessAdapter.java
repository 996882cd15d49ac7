/*
 * Binds the reminder template list of DingdongChoicenessFragment, reading rows straight from the
 * fragment's items. Each row shows a template's title and its cycle and times, formatted by the
 * enums package's CommonUtils. The row's add icon starts CreateRemind for that template. The
 * template is also kept in the content view's tag, which ChoicenessItemClickListener reads to open
 * the template's detail.
 */
package com.ralvano.lago.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.enums.CommonUtils;

final class ChoicenessAdapter extends BaseAdapter {
    final DingdongChoicenessFragment fragment;

    ChoicenessAdapter(DingdongChoicenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Rows follow items directly, so the fragment must notify the adapter after changing that
        // list.
        return fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoicenessViewHolder holder = null;
        // Views are inflated without a parent and cached in a ChoicenessViewHolder, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            holder = new ChoicenessViewHolder(this);
            convertView = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.reminder_choiceness_item, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_lago_choiceness_title);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_lago_choiceness_content);
            holder.addView = (ImageView) convertView
                    .findViewById(R.id.iv_remind_choiceness_add_reminder);
            convertView.setTag(holder);
        } else {
            holder = (ChoicenessViewHolder) convertView.getTag();
        }
        // Every entry of items must be a RemindTemplate for this cast to hold.
        RemindTemplate template = (RemindTemplate) fragment.items
                .get(position);
        // Title, tag and click listener are all reset on every bind because rows are recycled;
        // otherwise a click could open the template of a previous position.
        holder.titleView.setText(template.getTitle());
        //为该TextView添加Tag设置选中的RemindTemplate
        holder.contentView.setTag(template);
        String content = CommonUtils.formatCycleTimes(
                template.getCycle(), template.getTimes());
        holder.contentView.setText(content);
        holder.addView.setOnClickListener(new CreateRemindClickListener(
                this, template));
        return convertView;
    }
}
