/*
 * Handles a tap on a member row: toggles the row's checkbox, flips the owner's selection flag for
 * that position, then tells the owner's adapter to redraw.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.widget.AdapterView;

final class ChooseLagoMemberItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseLagoMember owner;

    ChooseLagoMemberItemClickListener(ChooseLagoMember owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view must carry a MemberViewHolder as its tag, or this cast throws.
        MemberViewHolder holder = (MemberViewHolder) view.getTag();
        holder.checkBox.toggle();
        if (owner.selectedItems.get(position)) {
            owner.selectedItems.put(position, false);
        } else {
            owner.selectedItems.put(position, true);
        }
        owner.adapter.notifyDataSetChanged();
    }

}
