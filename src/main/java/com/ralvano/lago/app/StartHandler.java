/*
 * Routes AppStart's navigation messages: 1000 opens the main page, 1001 the guide and 1002 the
 * ChooseEntry screen; other codes do nothing before the base handler runs.
 */
package com.ralvano.lago.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.ui.ChooseEntry;
import com.ralvano.lago.app.util.ClassLookup;

/**
 * @className com.ralvano.lago.app#StartHandler
 */
final class StartHandler extends Handler {
    final AppStart activity;

    StartHandler(AppStart activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: // 进入主页
                activity.enterMain();
                break;
            case 1001: // 进入引导页
                activity.enterGuide();
                break;
            case 1002: // 进入应用首选项页
                // The target class is resolved through ClassLookup.getSuffixedClass, and the
                // transition is set right after finish so it applies to this switch.
                Intent intent = new Intent(activity, ClassLookup.getSuffixedClass(ChooseEntry.class));
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
