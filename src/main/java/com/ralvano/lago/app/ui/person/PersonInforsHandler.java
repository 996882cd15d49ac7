/*
 * Applies the profile loader's result, and the progress bar is hidden for any message. A 1
 * carrying a profile stores it on the host and redraws the view, while -1 shows the exception's
 * toast. A 1 with no profile only hides the bar.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.util.AppLogger;

final class PersonInforsHandler extends Handler {

    final PersonInforsNoEdit host;

    PersonInforsHandler(final PersonInforsNoEdit personInforsNoEdit) {
        host = personInforsNoEdit;
    }

    @Override
    public final void handleMessage(final Message msg) {

        host.progressBar.setVisibility(View.GONE);
        if (msg.what == 1 && (msg.obj != null)) {
            host.userInfo = (UserProfile3) msg.obj;
            host.showUserInfo();
        } else if (msg.what == -1) {
            try {
                ((AppException) msg.obj).showToast(host);
            } catch (final Exception e) {
                AppLogger.error(PersonInforsNoEdit.TAG, e.toString());
            }
        }

    }
}
