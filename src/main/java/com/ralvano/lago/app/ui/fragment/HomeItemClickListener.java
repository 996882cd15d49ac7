/*
 * Opens the detail screen for a tapped row of the family feed. The first two positions and the
 * footer row are ignored. The row's LagoBoxInfo comes from the view tag. Its content type chooses
 * between mood, lago and reminder details, and for a lago its event type chooses one-time or
 * recurring details. The slide-left transition runs for every row whose tag is present.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.beanview.LagoBoxInfo;
import com.ralvano.lago.app.enums.ContentType2;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.ui.family.FamilyMoodDetails;
import com.ralvano.lago.app.ui.lago.LagoCycleEvent;
import com.ralvano.lago.app.ui.lago.LagoDetails;
import com.ralvano.lago.app.ui.reminder.ReminderDetail;
import com.ralvano.lago.app.util.ClassLookup;

final class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final FamilyFragment fragment;

    HomeItemClickListener(FamilyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The footer is compared by identity with the fragment's footerView, so the check depends
        // on that view being the one added to the list.
        if (position == 0  || position == 1
                || view == fragment.footerView) {
            return;
        }

        TextView otherView = null;
        LagoBoxInfo indexBox = null;
        String description = "";
        // A row is either a bare TextView carrying the tag or a layout whose title TextView
        // carries it. In both cases the tag must be a LagoBoxInfo or the cast throws.
        if (view instanceof TextView) {
            indexBox = (LagoBoxInfo) view.getTag();
        } else {
            otherView = (TextView) view.findViewById(R.id.tv_family_home_item_title);
            indexBox = (LagoBoxInfo) otherView.getTag();
        }

        // A row without a tag opens nothing and plays no transition.
        if (indexBox != null) {
            description = indexBox.getType();
            Intent intent = new Intent();
            // The feed row's type is the content type; its id and author id are the item id and
            // the party id.
            if (description.equals(ContentType2.MOOD.code)) {
                intent.setClass(fragment.getActivity(), FamilyMoodDetails.class);
                intent.putExtra("moodStateId", indexBox.getId());
                intent.putExtra("partyId", indexBox.getAuthorId());
                // Only the mood screen is started for a result, with request code 8, so the
                // fragment hears back only from mood details.
                fragment.startActivityForResult(intent, 8);
            } else if (description.equals(ContentType2.LAGO.code)) {
                String eventType = indexBox.getEventType();
                if (EventType.ONE_TIME_EVENT.code.equals(eventType)) {
                    intent.setClass(fragment.getActivity(), ClassLookup.getSuffixedClass(LagoDetails.class));
                    intent.putExtra("lagoId", indexBox.getId());
                    intent.putExtra("partyId", indexBox.getAuthorId());
                    // Both lago branches pass the current family name, read from the fragment's
                    // appContext at the moment of the click.
                    intent.putExtra("familyName", fragment.appContext.getCurrentFamilyName());
                    intent.putExtra("entryType", 1);
                    intent.putExtra("isCycle", false);
                } else if (EventType.CIRCULATE_EVENT.code.equals(eventType)) {
                    intent.setClass(fragment.getActivity(), ClassLookup.getSuffixedClass(LagoCycleEvent.class));
                    intent.putExtra("lagoId", indexBox.getId());
                    intent.putExtra("partyId", indexBox.getAuthorId());
                    intent.putExtra("familyName", fragment.appContext.getCurrentFamilyName());
                }
                // The lago intent is started after whichever event-type branch set its class.
                fragment.startActivity(intent);
            } else if (description.equals(ContentType2.REMINDER.code)) {
                intent.setClass(fragment.getActivity(), ClassLookup.getSuffixedClass(ReminderDetail.class));
                intent.putExtra("remindId", indexBox.getId());
                fragment.startActivity(intent);
            }

            // This runs for any non-null box, including one whose type matches none of the three
            // content codes.
            fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

    }
}
