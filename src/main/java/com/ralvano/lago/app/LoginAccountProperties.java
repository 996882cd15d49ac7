/*
 * Builds a Properties map for the logged-in account from a LoginResult: party id, LagoNo and token
 * are each encrypted with DesUtil under one literal key and stored under current_login_account
 * keys. The constructor also saves the account's user info through PartyRepository. Any exception
 * is logged and skips the remaining steps, leaving only the entries set so far.
 */
package com.ralvano.lago.app;

import android.text.TextUtils;

import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.sync.PartyRepository;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DesUtil;

import java.util.Properties;

/**
 * @className com.ralvano.lago.app#LoginAccountProperties
 */
final class LoginAccountProperties extends Properties {
    final AppContext appContext;

    LoginAccountProperties(AppContext appContext, LoginResult loginResult) {
        this.appContext = appContext;
        try {
            // Only a positive party id, a non-empty LagoNo and a non-empty token are written; for
            // example, a party id of 0 leaves that key out of the map.
            if (loginResult.getPartyId() > 0) {
                settingCurrentPartyId(String.valueOf(loginResult.getPartyId()));
            }
            if (!TextUtils.isEmpty(loginResult.getLagoNo())) {
                settingCurrentLagoNo(loginResult.getLagoNo());
            }
            if (!TextUtils.isEmpty(loginResult.getToken())) {
                settingCurrentToken(loginResult.getToken());
            }
            // 保存登录账号信息
            PartyRepository partyRepository = PartyRepository.getInstance((AppContext) appContext.getApplicationContext());
            partyRepository.saveParty(PartyRepository.toBean(loginResult.getUserInfo()));
        } catch (Exception e) {
            AppLogger.error(AppContext.logTag, e.toString());
        }
    }

    private void settingCurrentToken(final String token) {
        setProperty("current_login_account_host_family_id", DesUtil.encrypt("DES_KEY_PLACEHOLDER", token));
    }

    private void settingCurrentPartyId(final String partyId) {
        setProperty("current_login_account_party_id", DesUtil.encrypt("DES_KEY_PLACEHOLDER", partyId));
    }

    private void settingCurrentLagoNo(final String lagoNo) {
        setProperty("current_login_account_lago_no", DesUtil.encrypt("DES_KEY_PLACEHOLDER", lagoNo));
    }
}
