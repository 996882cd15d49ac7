/*
 * Opens the details screen for a tapped event in the cycle list. The row's LagoEvent is read from
 * a view tag and sent to LagoDetails, with the owner's lago, party and family values, for a
 * result. The row is then marked read and a slide transition is played.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.util.ClassLookup;

final class LagoCycleItemClickListener implements AdapterView.OnItemClickListener {

    final LagoCycleEvent owner;

    LagoCycleItemClickListener(LagoCycleEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View convertView, int position, long id) {
        // Taps on positions 0 and 1 and on the footer view do nothing.
        if (position != 0 && position != 1 && convertView != owner.footerView) {
            LagoEvent tweet = null;
            // A plain TextView row carries the event as its own tag; other rows carry it on their
            // status text view, and a row without that view is ignored.
            if (convertView instanceof TextView) {
                tweet = (LagoEvent) convertView.getTag();
            } else {
                TextView tvLtemLagoInfo = (TextView) convertView.findViewById(R.id.tv_lago_cycle_item_lago_status);
                if (tvLtemLagoInfo == null)
                    return;

                tweet = (LagoEvent) tvLtemLagoInfo.getTag();
            }
            if (tweet != null) {
                Intent detail = new Intent(owner, ClassLookup
                        .getSuffixedClass(LagoDetails.class));
                detail.putExtra("lagoEventId", tweet.getEventId());
                detail.putExtra("lagoId", owner.lagoId);
                detail.putExtra("partyId", owner.partyId);
                detail.putExtra("entryType", 2);
                detail.putExtra("isCycle", true);
                detail.putExtra("familyName", owner.familyName);
                owner.startActivityForResult(detail, 2);

                // Runs only when an event was found, and only after the details launch has been
                // requested.
                owner.markRead(position);

                owner.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

}
