/*
 * Reports the user's choice for one voice clip back to the launching screen. Play and delete each
 * return RESULT_OK with the launching intent's "url" and "position" extras plus a RecordAction
 * status value; cancel just finishes.
 */
package com.ralvano.lago.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.RecordAction;

final class PlayOrDeleteRecordClickListener implements View.OnClickListener {
    final PlayOrDeleteRecord record;

    PlayOrDeleteRecordClickListener(PlayOrDeleteRecord record) {
        this.record = record;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_family_mood_play_record_bt:
                Intent intent = new Intent();
                // Requires the launching intent to carry extras; an absent "position" reads as 0
                // from the Bundle.
                intent.putExtra("url", record.getIntent().getExtras().getString("url"));
                intent.putExtra("position", record.getIntent().getExtras().getInt("position"));
                intent.putExtra("status", RecordAction.PLAY.value);
                record.setResult(Activity.RESULT_OK, intent);
                record.finishSilently();
                break;
            case R.id.bt_family_mood_delete_record_bt:
                Intent in = new Intent();
                in.putExtra("url", record.getIntent().getExtras().getString("url"));
                in.putExtra("position", record.getIntent().getExtras().getInt("position"));
                in.putExtra("status", RecordAction.DELETE.value);
                record.setResult(Activity.RESULT_OK, in);
                record.finishSilently();
                break;
            // No result is set, so the caller gets the default RESULT_CANCELED.
            case R.id.bt_family_mood_delete_record_cancel_bt:
                record.finishSilently();
                break;
        }
    }
}
