/*
 * Caches the name TextView of one chooser grid row; the adapter stores the holder in the row
 * view's tag so the view can be reused.
 */
package com.ralvano.lago.app.ui.family;

import android.widget.TextView;

final class ChooseFamilyMemberViewHolder {

    TextView nameView;
    final ChooseFamilyMemberAdapter adapter;

    ChooseFamilyMemberViewHolder(ChooseFamilyMemberAdapter choosefamilymemberadapter) {
        adapter = choosefamilymemberadapter;
    }
}
