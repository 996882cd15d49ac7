/*
 * List adapter for a ReminderChoiceness screen that reads choiceness.items on every call, so count
 * and rows follow that list as it changes. Each row shows a RemindTemplate's title and its cycle
 * and times formatted by CommonUtils. The template is stored as the content view's tag for item
 * clicks, and the add icon is wired to open reminder creation for it.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.enums.CommonUtils;

final class ReminderChoicenessAdapter extends android.widget.BaseAdapter {

        @Override
        public final int getCount() {
            return choiceness.items.size();
        }

        @Override
        public final Object getItem(int i) {
            return choiceness.items.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The id is just the position, so it follows the row's place in the list, not the
            // template.
            return (long)i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewgroup) {
            // Only new rows are inflated and searched for child views; recycled rows reuse the
            // holder kept in their tag.
            if (view == null) {
                ReminderChoicenessViewHolder choicenessviewholder = new ReminderChoicenessViewHolder(this);
                view = choiceness.getLayoutInflater().inflate(R.layout.reminder_choiceness_item, null);
                choicenessviewholder.titleView = (TextView)view.findViewById(R.id.tv_lago_choiceness_title);
                choicenessviewholder.contentView = (TextView)view.findViewById(R.id.tv_lago_choiceness_content);
                choicenessviewholder.addView = (ImageView)view.findViewById(R.id.iv_remind_choiceness_add_reminder);
                view.setTag(choicenessviewholder);
            }
            ReminderChoicenessViewHolder choicenessviewholder1 = (ReminderChoicenessViewHolder)view.getTag();
            // The item is cast to RemindTemplate, so items must hold only templates.
            RemindTemplate remindtemplate = (RemindTemplate)choiceness.items.get(i);
            choicenessviewholder1.titleView.setText(remindtemplate.getTitle());
            // ReminderChoicenessItemClickListener reads this tag back to find which template a
            // clicked row shows.
            choicenessviewholder1.contentView.setTag(remindtemplate);
            String s = CommonUtils.formatCycleTimes(remindtemplate.getCycle(), remindtemplate.getTimes());
            choicenessviewholder1.contentView.setText(s);
            // A new listener is set on every bind, so a recycled row's add icon acts on the
            // template it now shows.
            choicenessviewholder1.addView.setOnClickListener(new ReminderChoicenessAddClickListener(this, remindtemplate));
            return view;
        }

    ReminderChoicenessAdapter(ReminderChoiceness reminderchoiceness) {
        super();
        choiceness = reminderchoiceness;
    }

    final ReminderChoiceness choiceness;
}
