/*
 * Lists ringtones for SetRingtone, each row with a title and a check box, and uses
 * SetRingtone.selectedPositions as the shared record of which rows are checked. The constructor
 * seeds that map by matching each title against the default ringtone's title with its extension
 * cut off. The item click listener later rewrites the map, and getView only reads it. Row
 * backgrounds depend on position so the rows look like one framed block.
 */
package com.ralvano.lago.app.ui.setting;

import android.media.Ringtone;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import java.util.List;

public final class RingtoneAdapter extends BaseAdapter {
    final SetRingtone setRingtone;
    private List<Ringtone> ringtones;

    public RingtoneAdapter(SetRingtone setRingtone, List<Ringtone> ringtones) {
        this.setRingtone = setRingtone;
        this.ringtones = ringtones;
        Ringtone ringtone = setRingtone.getDefaultRingtone();
        String defaultName = "";
        int size = this.ringtones.size();
        // Writes an entry for every position from 0 to size-1, so each row getView binds has a
        // recorded state.
        for (int i = 0; i < size; i++) {
            String title = ringtones.get(i).getTitle(setRingtone);
            if (ringtone != null) {
                // Compare without the file extension
                defaultName = ringtone.getTitle(setRingtone);
                // Cuts at the last dot, so "Alarm.ogg" becomes "Alarm"; a name whose only dot is
                // at index 0 stays whole because lastIndexOf must be above 0.
                if (!TextUtils.isEmpty(defaultName) && defaultName.lastIndexOf(".") > 0) {
                    defaultName = defaultName.substring(0, defaultName.lastIndexOf("."));
                }
            }
            // Every title equal to the trimmed default is marked, so two ringtones sharing that
            // title both start checked.
            if (defaultName.equals(title)) {
                setRingtone.selectedPositions.put(i, true);
            } else {
                setRingtone.selectedPositions.put(i, false);
            }
        }
    }

    public int getCount() {
        return ringtones.size();
    }

    public Object getItem(int paramInt) {
        return ringtones.get(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View convertView, ViewGroup viewGroup) {
        RingtoneViewHolder views;
        if (convertView == null) {
            views = new RingtoneViewHolder(this);
            convertView = LayoutInflater.from(setRingtone).inflate(R.layout.ringtone_item, null);
            views.titleView = (TextView) convertView.findViewById(R.id.ring_tone_name);
            views.checkBox = (CheckBox) convertView.findViewById(R.id.cb_ring_tone_check);
            convertView.setTag(views);
        } else {
            views = (RingtoneViewHolder) convertView.getTag();
        }

        // The single-row test comes first so a lone row is not treated as the last one; with three
        // rows, 0 gets shadow_up, 1 shadow_middle and 2 shadow_bottom.
        if (ringtones.size() == 1) {
            convertView.setBackgroundResource(R.drawable.shadow);
        } else if (paramInt == ringtones.size() - 1) {
            convertView.setBackgroundResource(R.drawable.shadow_bottom);
        } else if (paramInt == 0) {
            convertView.setBackgroundResource(R.drawable.shadow_up);
        } else {
            convertView.setBackgroundResource(R.drawable.shadow_middle);
        }

        Ringtone ringtone = ringtones.get(paramInt);
        views.checkBox.setChecked(setRingtone.selectedPositions.get(paramInt));
        // A checked box also gets the app_checked background; resource 0 clears it, which matters
        // when the row is recycled from a checked one.
        if (setRingtone.selectedPositions.get(paramInt)) {
            views.checkBox.setBackgroundDrawable(setRingtone.getResources().getDrawable(R.drawable.app_checked));
        } else {
            views.checkBox.setBackgroundResource(0);
        }

        views.titleView.setText(ringtone.getTitle(setRingtone));
        return convertView;
    }

}
