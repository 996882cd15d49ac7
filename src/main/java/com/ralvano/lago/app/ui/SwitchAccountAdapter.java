/*
 * Shows the household accounts in Main's switch list, each with an avatar, name and selection
 * mark. updateSelection flags the account whose party id matches the logged-in party in Main's
 * selectedFlags and records its index in currentIndex. getView reads those flags, so
 * updateSelection should run after accounts or the logged-in party change and before the list is
 * redrawn. All list data lives on Main; this adapter keeps only the image loader and its options.
 */
package com.ralvano.lago.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMember2;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.RoundImageView;

/**
 * Left sliding menu with photos of switch household.
 */
public final class SwitchAccountAdapter extends BaseAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Avatars are cached both in memory and on disk, with separate placeholders for loading, an
     * empty URI and failure.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.app_loading_head_portrait)
            .showImageForEmptyUri(R.drawable.app_default_head_portrait)
            .showImageOnFail(R.drawable.app_load_faild_head_portrait)
            .cacheInMemory(true).cacheOnDisc(true).build();

    final Main mainActivity;

    public SwitchAccountAdapter(Main main) {
        super();
        this.mainActivity = main;
    }

    /**
     * Each index is cleared first, then set when its party id equals the app context's. For
     * example, party ids 11, 12 and 13 with a logged-in id of 12 give flags false, true, false and
     * a currentIndex of 1.
     */
    public final void updateSelection() {
        for (int i = 0; i < mainActivity.accounts.size(); ++i) {
            mainActivity.selectedFlags.put(i, false);
            if (Integer.valueOf(mainActivity.accounts.get(i).getPartyId()).intValue() == mainActivity.appContext
                    .getPartyId()) {
                mainActivity.selectedFlags.put(i, true);
                mainActivity.currentIndex = i;
            }
        }
    }

    @Override
    public final int getCount() {
        return mainActivity.accounts.size();
    }

    @Override
    public final Object getItem(int position) {
        return mainActivity.accounts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SwitchAccountViewHolder holder;
        if (convertView == null) {
            holder = new SwitchAccountViewHolder(this);
            convertView = LayoutInflater.from(mainActivity).inflate(
                    R.layout.home_switch_account_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.home_switch_account_hosting_name);
            holder.photoView = (RoundImageView) convertView
                    .findViewById(R.id.switch_account_item_photo);
            holder.selectView = (ImageView) convertView
                    .findViewById(R.id.switch_account_item_select);
            convertView.setTag(holder);
        } else {
            holder = (SwitchAccountViewHolder) convertView.getTag();
        }
        FamilyMember2 account = mainActivity.accounts.get(position);
        // The selected account gets a border of width 2 in the colour of Main's theme and a
        // visible check mark. Unselected rows get a zero border and a hidden mark, undoing what a
        // recycled selected row carried.
        if (mainActivity.selectedFlags.get(position)) {
            if (mainActivity.theme == R.style.ThemeBlue) {
                holder.photoView.setBorder(mainActivity.getResources().getColor(
                        R.color.app_currency_color_blue), 2);
            } else if (mainActivity.theme == R.style.ThemePink) {
                holder.photoView.setBorder(mainActivity.getResources().getColor(
                        R.color.app_currency_color_pink), 2);
            } else if (mainActivity.theme == R.style.ThemeGreen) {
                holder.photoView.setBorder(mainActivity.getResources().getColor(
                        R.color.app_currency_color_green), 2);
            }
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.photoView.setBorder(0, 0);
            holder.selectView.setVisibility(View.GONE);
        }
        // A blank face URL skips the loader and sets the default portrait directly. Otherwise the
        // loader fetches the URL with its placeholders.
        if (CommonUtils.isNotBlank(account.getFacePictureUrl())) {
            imageLoader
                    .displayImage(
                    mainActivity.accounts.get(position).getFacePictureUrl(),
                    holder.photoView, displayOptions);
        } else {
            holder.photoView.setImageResource(R.drawable.app_default_head_portrait);
        }
        holder.nameView.setText(account.getName());
        return convertView;
    }
}
