/*
 * Opens the matching editor when a draft row is tapped, chosen by the draft's feed type code. Each
 * branch passes the draft id and starts its editor for a result, with request code 1 for family
 * mood, 2 for lago and 3 for reminders. It then plays the left-push transition. A type matching
 * none of the codes opens nothing.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.beanview.LagoRecord;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.enums.FeedType;
import com.ralvano.lago.app.enums.ReminderSource;
import com.ralvano.lago.app.ui.family.CreateFamilyMood;
import com.ralvano.lago.app.ui.lago.LagoCreate;
import com.ralvano.lago.app.ui.reminder.CreateRemind_;
import com.ralvano.lago.app.util.ClassLookup;

/**
 * 草稿条目的点击监听
 */
class DraftItemClickListener implements AdapterView.OnItemClickListener {

    final DraftBox draftBox;

    DraftItemClickListener(DraftBox box) {
        draftBox = box;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, so it is the LagoRecord bound at that
        // position.
        LagoRecord draft = (LagoRecord) ((Adapter) parent.getAdapter()).getItem(position);
        Intent intent = null;

        if (draft.getSortOrder() == FeedType.FAMILY_MOOD.code) {
            intent = new Intent(draftBox, CreateFamilyMood.class);
            intent.putExtra("mood_type", 2);
            intent.putExtra("id", draft.getId());
            draftBox.startActivityForResult(intent, 1);
            draftBox.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (draft.getSortOrder() == FeedType.LAGO_TREND.code) {
            // The lago editor class is resolved through ClassLookup.getSuffixedClass rather than
            // used directly, and the entry type marks it as opened from a draft.
            intent = new Intent(draftBox, ClassLookup.getSuffixedClass(LagoCreate.class));
            intent.putExtra("entryType", EntrySource.FROM_DRAFT.value);
            intent.putExtra("id", draft.getId());
            draftBox.startActivityForResult(intent, 2);
            draftBox.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (draft.getSortOrder() == FeedType.REMINDER.code) {
            intent = new Intent(draftBox, CreateRemind_.class);
            intent.putExtra("entryType", ReminderSource.FROM_DRAFT.code);
            intent.putExtra("id", draft.getId());
            // Reminders also pass the family, taken from the draft's parent id.
            intent.putExtra("familyId",draft.getParentId());
            draftBox.startActivityForResult(intent, 3);
            draftBox.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

    }
}
