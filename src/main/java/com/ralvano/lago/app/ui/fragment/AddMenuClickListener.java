/*
 * Turns a chosen position in the family screen's add menu into a screen launch, using the same
 * slide-left transition each time. Positions 0 and 3 start through the fragment for a result, with
 * request codes 2 and 9. Positions 1 and 2 start through the host activity with no result. Any
 * other position does nothing.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.enums.ReminderSource;
import com.ralvano.lago.app.ui.family.CreateFamilyMood;
import com.ralvano.lago.app.ui.lago.LagoBox;
import com.ralvano.lago.app.ui.lago.LagoCreate;
import com.ralvano.lago.app.ui.reminder.CreateRemind;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.widget.PopupItemListener;

final class AddMenuClickListener implements PopupItemListener {

    final FamilyFragment fragment;

    AddMenuClickListener(FamilyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                // Unlike the mood screen at position 3, the target class is resolved through
                // ClassLookup.getSuffixedClass instead of being named directly.
                intent = new Intent(fragment.getActivity(), ClassLookup.getSuffixedClass(LagoCreate.class));
                intent.putExtra("entryType", EntrySource.FROM_CREATE.value);
                // Request code 2 lets the fragment's result handling tell this result apart from
                // the mood screen's code 9.
                fragment.startActivityForResult(intent, 2);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case 1:
                // No result is wanted here, so the launch goes through the activity rather than
                // the fragment.
                intent = new Intent(fragment.getActivity(), ClassLookup.getSuffixedClass(LagoBox.class));
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case 2:
                intent = new Intent(fragment.getActivity(), ClassLookup.getSuffixedClass(CreateRemind.class));
                // This reuses the "entryType" key from position 0, but the value comes from
                // ReminderSource.code rather than EntrySource.value.
                intent.putExtra("entryType", ReminderSource.FROM_CREATE_REMINDER.code);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case 3:
                intent = new Intent(fragment.getActivity(), CreateFamilyMood.class);
                intent.putExtra("mood_type", 1);
                // Starting through the fragment means its own result callback receives request
                // code 9.
                fragment.startActivityForResult(intent, 9);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            default:
                break;
        }

    }

}
