/*
 * Runs the hosting-account switch off the UI thread and reports each stage only through the
 * caller's Handler. It first posts what=1, then builds the request from the next and current
 * accounts plus device data, and calls FamilyApi. On success it stores the next account as the
 * logged-in user before posting the result. Each returned code or AppException ends in one final
 * message, so the handler sees a start message followed by a single result.
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyMember2;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.BooleanFlag;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

final class HostingSwitchThread extends Thread {
    final Main mainActivity;
    private final Handler handler;
    private final FamilyMember2 nextAccount;
    private final FamilyMember2 currentAccount;

    HostingSwitchThread(Main main, Handler handler, FamilyMember2 nextAccount, FamilyMember2 currentAccount) {
        super();
        this.mainActivity = main;
        this.handler = handler;
        this.nextAccount = nextAccount;
        this.currentAccount = currentAccount;
    }

    @Override
    public final void run() {
        // Obtained up front so the branches below only fill in what and obj. Message.obtain starts
        // with what 0, and that is what a null or unrecognised code leaves in place.
        Message msg = Message.obtain();
        handler.sendEmptyMessage(1);
        Map<String, Object> params = new HashMap<String, Object>();
        String familyId;
        // Fall back to the current account's family when the next account has none
        if (TextUtils.isEmpty(this.nextAccount.getFamilyId())) {
            familyId = this.currentAccount.getFamilyId();
        } else {
            familyId = this.nextAccount.getFamilyId();
        }
        if (CommonUtils.isNotBlank(familyId)) {
            params.put("familyId", familyId);
        }
        params.put("uniqueCode", AppContext.getChannel(this.mainActivity));
        params.put("Host", NetworkUtils.getHost());
        // isHosting mirrors the current account's state. A value matching neither enum state
        // leaves the key out of the request entirely.
        if (this.currentAccount.getIsHosting().intValue() == HostingState.IS_HOSTING.value) {
            params.put("isHosting", BooleanFlag.TRUE.code);
        } else if (this.currentAccount.getIsHosting().intValue() == HostingState.IS_NOT_HOSTING.value) {
            params.put("isHosting", BooleanFlag.NOT_TRUE.code);
        }
        params.put("deviceNo", mainActivity.appContext.getDeviceNo());
        params.put("deviceType", ClientType.ANDROID.code);
        params.put("nextPartyId", nextAccount.getPartyId());
        params.put("nextLagoNo", nextAccount.getLagoNo());
        try {
            FamilyApi.getInstance();
            SimpleResult sr = FamilyApi.changeHostingAccount(mainActivity.appContext, params);
            String code = sr.getCode();
            // what: 4 = switched, 5 = rejected by server, -1 = request failed
            if (code != null) {
                if (code.equals("0")) {
                    msg.what = 4;
                    // Builds the session for the next account from data already held locally. The
                    // familyId chosen above is what gets stored as the token.
                    LoginResult lr = new LoginResult();
                    lr.setPartyId(Integer.valueOf(nextAccount.getPartyId()).intValue());
                    lr.setToken(familyId);
                    lr.setLagoNo(nextAccount.getLagoNo());
                    lr.getUserInfo().setName(nextAccount.getName());
                    lr.getUserInfo().setPartyId(Long.valueOf(nextAccount.getPartyId()).longValue());
                    lr.getUserInfo().setFacePictureUrl(nextAccount.getFacePictureUrl());
                    // Saved with the IS_HOSTING state value, whatever hosting state the current
                    // account had.
                    mainActivity.appContext.saveLoginUser(lr, HostingState.IS_HOSTING.value, 0);
                } else if (code.equals("1")) {
                    msg.what = 5;
                    msg.obj = sr.getErrorCode();
                }
            }
        } catch (AppException e) {
            // obj carries the exception itself here, whereas in the rejected case it carries the
            // server's error code.
            AppLogger.error("Main", e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        // Reached on every path that leaves the try or catch normally, so exactly one result
        // follows the what=1 message.
        handler.sendMessage(msg);
    }
}
