/*
 * Click handler for the time detail screen's buttons. Back closes the screen with no result.
 * Delete clears the end time and its text. The right button returns the begin or end time, chosen
 * by entryType, under the "date" extra with RESULT_OK, and then closes the screen.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;

/**
 * Click handling of the time detail screen.
 */
final class TimeDetailClickListener implements View.OnClickListener
{
    final TimeSettingDetail detail;

    TimeDetailClickListener(TimeSettingDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_back_btn:
                detail.finish();
                break;
            case R.id.bt_setting_time_delete_time:
                // Delete clears endTime whatever entryType is, and the shown text is emptied to
                // match.
                detail.endTime = null;
                detail.timeText.setText("");
                break;
            case R.id.btn_right_btn:
                Intent intent = new Intent();
                if (detail.entryType.equals("end"))
                {
                    // endTime may be null here after a delete, and it is put into the intent as
                    // is.
                    intent.putExtra("date", detail.endTime);
                } else
                {
                    intent.putExtra("date", detail.beginTime);
                }
                detail.setResult(Activity.RESULT_OK, intent);
                detail.finish();
                break;
        }
    }
}
