/*
 * When a preview started by SetRingtoneItemClickListener finishes, releases SetRingtone's shared
 * media player, reached through that listener's setRingtone field.
 */
package com.ralvano.lago.app.ui.setting;

import android.media.MediaPlayer;

final class RingtonePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final SetRingtoneItemClickListener itemClickListener;

    RingtonePlaybackCompletionListener(SetRingtoneItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.itemClickListener.setRingtone.mediaPlayer.release();
    }

}
