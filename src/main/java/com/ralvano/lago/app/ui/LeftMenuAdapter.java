/*
 * Feeds the left sliding menu's family list. Rows come straight from Main's familyList, and the
 * highlighted row comes from Main's selectedIndex, so both must be changed on the activity before
 * notifyDataSetChanged is called. Rows are inflated once and reused through a LeftMenuViewHolder
 * kept in the view's tag.
 */
package com.ralvano.lago.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.enums.InteractState;

final class LeftMenuAdapter extends BaseAdapter {
    final Main mainActivity;

    /**
     * This one-argument constructor is private, so callers use the byte overload below, which
     * forwards main and ignores its marker.
     */
    private LeftMenuAdapter(Main main) {
        super();
        this.mainActivity = main;
    }

    // Package-visible entry point used by Main
    LeftMenuAdapter(Main main, byte marker) {
        this(main);
    }

    /**
     * Writes through to the activity field that getView compares against, so it has the same
     * effect as assigning Main.selectedIndex directly.
     */
    public final void setSelectedPosition(int position) {
        mainActivity.selectedIndex = position;
    }

    @Override
    public final int getCount() {
        return mainActivity.familyList.size();
    }

    @Override
    public final Object getItem(int position) {
        return mainActivity.familyList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LeftMenuViewHolder holder;
        // Inflates only for a fresh row. A recycled view already carries its holder in the tag,
        // which saves the three findViewById lookups.
        if (convertView == null) {
            holder = new LeftMenuViewHolder(this);
            convertView = LayoutInflater.from(mainActivity).inflate(
                    R.layout.left_menu_item, null);
            holder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_left_menu_item);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_left_menu_item_family_name);
            holder.newDataView = (TextView) convertView
                    .findViewById(R.id.tv_family_new_data_tark);
            convertView.setTag(holder);
        } else {
            holder = (LeftMenuViewHolder) convertView.getTag();
        }
        FamilyInfo2 familyInfo2 = mainActivity.familyList.get(position);
        // The new-data badge shows only when the interact mode equals the HasInteract code. Every
        // other mode hides it, so a recycled row never keeps a stale badge.
        if (familyInfo2.getInteractMode().equals(InteractState.HasInteract.code)) {
            holder.newDataView.setVisibility(View.VISIBLE);
        } else {
            holder.newDataView.setVisibility(View.GONE);
        }
        // The family object rides on the name view's tag, and MenuItemClickListener reads it back
        // from there to learn which family was tapped.
        holder.nameView.setTag(familyInfo2);
        holder.nameView.setText(familyInfo2.getName());
        // The selected row gets the highlight background and a fixed text colour on both views.
        // Other rows clear the background and use pink, which undoes the highlight a recycled row
        // may still carry.
        if (position == mainActivity.selectedIndex) {
            holder.itemLayout
                    .setBackgroundResource(R.drawable.family_item_selected_bg);
            holder.newDataView.setTextColor(-1);
            holder.nameView.setTextColor(-1);
        } else {
            holder.newDataView.setTextColor(mainActivity.getResources().getColor(
                    R.color.sliding_menu_left_item_text_color_pink));
            holder.nameView.setTextColor(mainActivity.getResources().getColor(
                    R.color.sliding_menu_left_item_text_color_pink));
            holder.itemLayout.setBackgroundResource(0);
        }
        return convertView;
    }
}
