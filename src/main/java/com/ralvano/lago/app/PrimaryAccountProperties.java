/*
 * Builds a Properties map for the primary account from a LoginResult, encrypting party id and
 * LagoNo under primary_account keys, and saves the account's user info through PartyRepository;
 * exceptions are logged and skip the remaining steps.
 */
package com.ralvano.lago.app;

import android.text.TextUtils;

import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.sync.PartyRepository;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DesUtil;

import java.util.Properties;

/**
 * @className com.ralvano.lago.app#PrimaryAccountProperties
 */
final class PrimaryAccountProperties extends Properties {
    final AppContext appContext;

    PrimaryAccountProperties(AppContext appContext, LoginResult loginResult) {
        this.appContext = appContext;
        try {
            // Skipped for a party id of 0 or less.
            if (loginResult.getPartyId() > 0) {
                setPrimaryPartyId(String.valueOf(loginResult.getPartyId()));
            }
            if (!TextUtils.isEmpty(loginResult.getLagoNo())) {
                setPrimaryLagoNo(loginResult.getLagoNo());
            }
            if (!TextUtils.isEmpty(loginResult.getToken())) {
                // The token goes under the same current_login_account_host_family_id key that
                // LoginAccountProperties uses, so whichever map is written to a store last decides
                // the stored token.
                setProperty("current_login_account_host_family_id", DesUtil.encrypt("DES_KEY_PLACEHOLDER", loginResult.getToken()));
            }
            PartyRepository partyRepository = PartyRepository.getInstance((AppContext) appContext.getApplicationContext());
            partyRepository.saveParty(PartyRepository.toBean(loginResult.getUserInfo()));
        } catch (Exception e) {
            AppLogger.error(AppContext.logTag, e.toString());
        }
    }

    private void setPrimaryPartyId(final String partyId) {
        setProperty("primary_account_party_id", DesUtil.encrypt("DES_KEY_PLACEHOLDER", partyId));
    }

    private void setPrimaryLagoNo(final String lagoNo) {
        setProperty("primary_account_lago_no", DesUtil.encrypt("DES_KEY_PLACEHOLDER", lagoNo));
    }
}
