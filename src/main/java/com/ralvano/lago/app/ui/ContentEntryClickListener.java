/*
 * Routes clicks on the content composer's controls to ContentEntry: back, submit, camera and album
 * pick, and switching between the keyboard, the face panel and the voice-record panel. These
 * switches share the flags faceShown and inputEnabled on the entry, and these must stay in step
 * with the panel visibility and the face button drawable that each branch sets.
 */
package com.ralvano.lago.app.ui;

import android.view.View;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;

final class ContentEntryClickListener implements View.OnClickListener {
    final ContentEntry entry;

    ContentEntryClickListener(ContentEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                entry.finish();
                break;
            case R.id.btn_right_btn:
                entry.submitContent();
                // 提交并发表
                break;
            // Tapping the text field closes both the voice and face panels and resets the face
            // toggle, so that only the keyboard shows.
            case R.id.et_persona_center_paren_auto:
                entry.faceShown = false;
                entry.voiceBackground.setVisibility(View.GONE);
                entry.facePanel.setVisibility(View.GONE);
                entry.faceButton.setBackgroundDrawable(entry.getResources().getDrawable(R.drawable.app_face_btn_pink));
                entry.inputMethodManager.showSoftInput(entry.contentInput, 0);
                break;
            case R.id.ll_content:
                entry.contentInput.setFocusable(true);
                entry.inputMethodManager.showSoftInput(entry.contentInput, 0);
                break;
            // Camera and album start the picture flow and hide the voice panel only; the face
            // panel and keyboard are left as they are.
            case R.id.iv_family_mood_describe_by_camra:
                entry.takePhoto();
                entry.voiceBackground.setVisibility(View.GONE);
                break;
            case R.id.iv_family_mood_describe_by_map_epot:
                entry.pickFromAlbum();
                entry.voiceBackground.setVisibility(View.GONE);
                break;
            case R.id.iv_family_mood_describe_by_record:
                entry.facePanel.setVisibility(View.GONE);
                entry.faceShown = false;
                entry.faceButton.setBackgroundDrawable(entry.getResources().getDrawable(R.drawable.app_face_btn_pink));
                // inputEnabled toggles the voice panel. One tap shows the panel, or only a toast
                // at the clip limit AppConfig.type, and clears the flag; the next tap hides the
                // panel and sets the flag again. With a limit of 3 and recordCount 3, the first
                // tap shows the toast and the second just restores input.
                if (entry.inputEnabled) {
                    if (entry.recordCount >= AppConfig.type) {
                        entry.showShortToast(entry.getString(R.string.family_center_family_mood_describe_record_not_more, AppConfig.type + ""));
                    } else {
                        entry.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        entry.voiceBackground.setVisibility(View.VISIBLE);
                    }
                    entry.inputEnabled = false;
                } else {
                    entry.voiceBackground.setVisibility(View.GONE);
                    entry.inputEnabled = true;
                }

                break;
            case R.id.iv_family_mood_describe_by_face:
                entry.voiceBackground.setVisibility(View.GONE);
                // faceShown and the button drawable change together: the input icon while the face
                // panel is open, the face icon while it is closed.
                if (!entry.faceShown) {
                    entry.inputMethodManager.hideSoftInputFromWindow(entry.contentInput.getWindowToken(), 0);
                    entry.faceButton.setBackgroundDrawable(entry.getResources().getDrawable(R.drawable.app_input_btn_pink));
                    entry.facePanel.setVisibility(View.VISIBLE);
                    entry.faceShown = true;

                } else {
                    entry.facePanel.setVisibility(View.GONE);
                    // 弹出输入法
                    entry.inputMethodManager.showSoftInput(entry.contentInput, 0);
                    entry.faceButton.setBackgroundDrawable(entry.getResources().getDrawable(R.drawable.app_face_btn_pink));
                    entry.faceShown = false;
                }
                break;
        }
    }
}
