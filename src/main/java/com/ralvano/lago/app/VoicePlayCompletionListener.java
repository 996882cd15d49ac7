/*
 * Resets the shared voice playback state in AppContext when a clip finishes.
 */
package com.ralvano.lago.app;

import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * @className com.ralvano.lago.app#VoicePlayCompletionListener
 * @description 语音播放完成
 */
final class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final AppContext appContext;
    private final ImageView voiceImage;

    VoicePlayCompletionListener(AppContext appContext, ImageView imageView) {
        this.appContext = appContext;
        this.voiceImage = imageView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Allows the next playback, restores the idle voice icon, then releases the shared player
        // and clears the field so no later call reuses a released player.
        appContext.canPlayVoice = true;
        // 恢复默认状态
        voiceImage.setBackgroundResource(R.drawable.voice_play_three);
        // 释放资源
        if (appContext.mediaPlayer != null) {
            appContext.mediaPlayer.release();
            appContext.mediaPlayer = null;
        }
    }
}
