/*
 * Item-click listener for the template list that opens RemindTemplateDetail_ for the clicked row's
 * template. The template is read from the tag the adapter sets on the row's content text view, and
 * the entry type is marked FROM_TEMPLATE_LIST.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.enums.ListSource;

final class ReminderChoicenessItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    ReminderChoicenessItemClickListener(ReminderChoiceness reminderchoiceness) {
        choiceness = reminderchoiceness;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Clicks at position 0 and on the footer view open nothing.
        if (i != 0 && view != choiceness.footerView) {
            RemindTemplate remindtemplate;
            // A row that is itself a TextView carries the tag directly; otherwise the content view
            // is looked up inside the row.
            if (view instanceof TextView) {
                remindtemplate = (RemindTemplate)view.getTag();
            } else {
                remindtemplate = (RemindTemplate)((TextView)view.findViewById(R.id.tv_lago_choiceness_content)).getTag();
            }
            // Rows with no template tag are ignored.
            if (remindtemplate != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("RemindTemplate", remindtemplate);
                // This entryType is a String code, unlike the int code put under the same key by
                // the add icon.
                bundle.putString("entryType", ListSource.FROM_TEMPLATE_LIST.code);
                choiceness.openActivity(com.ralvano.lago.app.ui.reminder.RemindTemplateDetail_.class, bundle);
            }
        }
    }

    final ReminderChoiceness choiceness;
}
