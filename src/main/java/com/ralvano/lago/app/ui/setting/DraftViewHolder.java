/*
 * Caches the five views of one draft row so that getView finds them through the tag instead of
 * searching the layout again.
 */
package com.ralvano.lago.app.ui.setting;

import android.widget.ImageView;
import android.widget.TextView;

final class DraftViewHolder {
    final DraftBoxAdapter adapter;

    DraftViewHolder(DraftBoxAdapter adapter){
        this.adapter = adapter;
    }

    TextView familyName;
    TextView origin;
    TextView content;
    TextView time;
    ImageView deleteButton;
}
