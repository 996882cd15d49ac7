/*
 * Makes the tapped number the single selected one. It stores the position on the host, marks that
 * entry active and every other entry inactive, then refreshes the list through the host's adapter
 * so the icons redraw.
 */
package com.ralvano.lago.app.ui.person;

import android.view.View;
import android.widget.AdapterView;

final class PhoneNoItemClickListener implements AdapterView.OnItemClickListener {

    final PersonPhoneNoList host;

    PhoneNoItemClickListener(final PersonPhoneNoList personPhoneNoList) {
        host = personPhoneNoList;
    }

    @Override
    public final void onItemClick(final AdapterView<?> arg0, final View arg1,
            final int position, final long arg3) {

        host.selectedIndex = position;
        for (int i = 0; i < host.phoneNos.size(); i++) {
            if (position == i) {
                host.phoneNos.get(i).setActive(true);
            } else {
                host.phoneNos.get(i).setActive(false);
            }
        }

        // host.handler is the adapter the load callback sets on the list view.
        host.handler.notifyDataSetChanged();

    }
}
