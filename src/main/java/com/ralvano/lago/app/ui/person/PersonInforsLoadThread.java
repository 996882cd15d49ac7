/*
 * Background thread that loads the profile for the host's party id and posts it to the host's
 * handler. It sends 1 with the profile, or -1 with the exception after logging it. Unlike the
 * account threads it posts no start message, so showing progress is left to the host.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class PersonInforsLoadThread extends Thread {

    final PersonInforsNoEdit host;

    PersonInforsLoadThread(final PersonInforsNoEdit personInforsNoEdit) {
        super();
        host = personInforsNoEdit;
    }

    @Override
    public final void run() {
        UserProfile3 UserProfileVo = null;
        final Message msg = new Message();
        try {

            final Map<String, Object> paramInfor = new HashMap<String, Object>();
            paramInfor.put("partyId", host.partyId);
            // If the returned profile is null, the handler only hides its progress bar.
            UserProfileVo = UserApi.getInstance().getUserInfo(host.appContext, paramInfor, true);
            msg.what = 1;
            msg.obj = UserProfileVo;

        } catch (final AppException e) {
            AppLogger.error(PersonInforsNoEdit.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        host.handler.sendMessage(msg);
    }

}
