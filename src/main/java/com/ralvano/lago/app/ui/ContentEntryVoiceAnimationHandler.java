/*
 * Drives the three record lights of ContentEntry from message codes. Codes 0, 1 and 2 each start
 * R.anim.voice_anim on light 1, 2 or 3, and code 3 stops all of them. The start codes act only
 * while entry.isRecording, so a message handled after the press has ended cannot relight a lamp.
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralvano.lago.app.R;

final class ContentEntryVoiceAnimationHandler extends Handler {
    final ContentEntry entry;

    ContentEntryVoiceAnimationHandler(ContentEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 显示透明的light1灯
                if (entry.isRecording) {
                    entry.recordLight1.setVisibility(View.VISIBLE);
                    // Each start loads a fresh Animation and stores it on the entry, where code 3
                    // finds it to cancel.
                    entry.pulseAnimation = AnimationUtils.loadAnimation(entry, R.anim.voice_anim);
                    entry.recordLight1.setAnimation(entry.pulseAnimation);
                    // setAnimation only attaches the animation to the view; startNow sets its
                    // start time to the current moment.
                    entry.pulseAnimation.startNow();
                }
                break;
            case 1:
                // 显示透明的light2灯
                if (entry.isRecording) {
                    entry.recordLight2.setVisibility(View.VISIBLE);
                    entry.fadeInAnimation = AnimationUtils.loadAnimation(entry, R.anim.voice_anim);
                    entry.recordLight2.setAnimation(entry.fadeInAnimation);
                    entry.fadeInAnimation.startNow();
                }
                break;
            case 2:
                // 显示透明的light3灯
                if (entry.isRecording) {
                    entry.recordLight3.setVisibility(View.VISIBLE);
                    entry.fadeOutAnimation = AnimationUtils.loadAnimation(entry, R.anim.voice_anim);
                    entry.recordLight3.setAnimation(entry.fadeOutAnimation);
                    entry.fadeOutAnimation.startNow();
                }
                break;
            case 3:
                // A light is reset only if its animation was ever created, since a null field
                // means that light never started. INVISIBLE keeps the lights' layout space, unlike
                // GONE.
                if (entry.pulseAnimation != null) {
                    entry.recordLight1.clearAnimation();
                    entry.pulseAnimation.cancel();
                    entry.recordLight1.setVisibility(View.INVISIBLE);
                }
                if (entry.fadeInAnimation != null) {
                    entry.recordLight2.clearAnimation();
                    entry.fadeInAnimation.cancel();
                    entry.recordLight2.setVisibility(View.INVISIBLE);
                }
                if (entry.fadeOutAnimation != null) {
                    entry.recordLight3.clearAnimation();
                    entry.fadeOutAnimation.cancel();
                    entry.recordLight3.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
