/*
 * Routes clicks on the mood editing screen by view id. Back asks to confirm exit, and the right
 * button saves. The description and scope rows open editors whose results come back under
 * REQUEST_CONTENT and REQUEST_SCOPE. The network bar opens settings, the address toggles location,
 * and other ids are ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.enums.LengthFlag;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.ContentEntry;

final class MoodClickListener implements View.OnClickListener {
    final CreateFamilyMood mood;

    MoodClickListener(CreateFamilyMood createFamilyMood) {
        this.mood = createFamilyMood;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                this.mood.confirmExit();
                return;
            case R.id.btn_right_btn:
                this.mood.saveMood();
                return;
            case R.id.ll_family_mood_describe:
                Intent intent = new Intent(this.mood, ContentEntry.class);
                // The content editor receives one MediaGroup under "complexContent", holding the
                // current description text, a NOT_TOO_LONG limit and the mood's media items. It
                // also receives the mood entry type.
                MediaGroup group = new MediaGroup();
                group.setTitle(this.mood.describeView.getText().toString());
                group.setLengthLimit(LengthFlag.NOT_TOO_LONG);
                group.setMediaItems(this.mood.mood.getMediaItems());
                intent.putExtra("complexContent", group);
                intent.putExtra("entryType", LagoSource.FROM_FAMJILY_MOOD.code);
                this.mood.startActivityForResult(intent, CreateFamilyMood.REQUEST_CONTENT);
                // The slide transition is applied right after starting the activity, because
                // overridePendingTransition affects the transition just requested.
                this.mood.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                return;
            case R.id.net_status_bar_top:
                CommonUtils.openSettings((Context) this.mood);
                return;
            case R.id.tv_family_mood_location_addr:
                this.mood.toggleLocation();
                return;
            case R.id.fl_tv_family_mood_open_scope:
                Intent scopeIntent = new Intent(this.mood, FamilyMoodOpenScope.class);
                // The scope screen receives the mood's current public scope under "type".
                scopeIntent.putExtra("type", this.mood.mood.getPublicScope());
                this.mood.startActivityForResult(scopeIntent, CreateFamilyMood.REQUEST_SCOPE);
                this.mood.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                return;
            default:
                return;
        }
    }
}
