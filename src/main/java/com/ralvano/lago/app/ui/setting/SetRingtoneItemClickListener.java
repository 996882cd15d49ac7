/*
 * On a ringtone tap, marks that position as the only selected one in SetRingtone.selectedPositions
 * and sets its URI as the system default alarm sound. It previews the sound through a new
 * MediaPlayer that is released on completion. The adapter is then told to redraw, so every row's
 * check box follows the map.
 */
package com.ralvano.lago.app.ui.setting;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.util.AppLogger;

final class SetRingtoneItemClickListener implements AdapterView.OnItemClickListener {
    final SetRingtone setRingtone;

    SetRingtoneItemClickListener(SetRingtone setRingtone) {
        this.setRingtone = setRingtone;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            RingtoneViewHolder views = (RingtoneViewHolder) view.getTag();
            views.checkBox.toggle();
            for (int i = 0; i < setRingtone.selectedPositions.size(); i++) {
                if (i == position) {
                    setRingtone.selectedPositions.put(position, true);
                    // Any player left from an earlier tap is released before a new one is created,
                    // so only one preview plays at a time.
                    if (setRingtone.mediaPlayer != null) {
                        setRingtone.mediaPlayer.release();
                    }
                    Uri uri = setRingtone.ringtoneUris.get(i);
                    RingtoneManager.setActualDefaultRingtoneUri(setRingtone, RingtoneManager.TYPE_ALARM, uri);

                    setRingtone.mediaPlayer = MediaPlayer.create(setRingtone, uri);
                    setRingtone.mediaPlayer.setOnCompletionListener(new RingtonePlaybackCompletionListener(this));
                    setRingtone.mediaPlayer.start();
                } else {
                    setRingtone.selectedPositions.put(i, false);
                }
            }
            setRingtone.ringtoneAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.error("SetRingtone", e.toString());
        }
    }
}
