/*
 * Background thread that loads the logged-in party's accounts from the party repository and posts
 * them to the given handler. It posts 1 first, then 4 with the account list or -1 with the
 * exception after logging it.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.Account;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.sync.PartyRepository;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PhoneNoLoadThread extends Thread {

    final PersonPhoneNoList host;

    private final Handler handler;

    PhoneNoLoadThread(final PersonPhoneNoList personPhoneNoList, final Handler aHandler) {
        super();
        host = personPhoneNoList;
        handler = aHandler;
    }

    @Override
    public final void run() {
        // The start signal goes out separately as an empty message, and this single message
        // carries only the final result.
        final Message msg = Message.obtain();
        handler.sendEmptyMessage(1);
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);

        try {
            List<Account> accounts = null;
            accounts = PartyRepository.getInstance(host.appContext).getAccounts(
                    host.appContext.getPartyId(), true);
            msg.what = 4;
            msg.obj = accounts;
        } catch (final AppException e) {
            AppLogger.error(PersonPhoneNoList.logTag, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
