/*
 * Routes clicks on the account screen's rows. Back closes the screen and the account row starts a
 * status refresh. The phone and password-protection rows open their screens for a result, passing
 * flags the host recorded from the last status load. Request codes 2 and 3 here differ from the 1
 * used for the number-change screen.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;

final class PersonAccountClickListener implements View.OnClickListener {

    final PersonAccount host;

    PersonAccountClickListener(final PersonAccount personAccount) {
        host = personAccount;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        // 返回键
        case R.id.btn_back_btn:

            host.finish();

            break;

        case R.id.rl_setting_myaccount:
            // Disabled before the refresh so further taps are ignored until a result branch in the
            // action handler re-enables it.
            host.settingsLayout.setEnabled(false);
            host.refreshStatus();
            break;

        case R.id.rl_setting_myphone_num: // 绑定的手机号
            final Intent intent = new Intent(host, PersonPhoneNoList.class);
            // phoneLoaded is true only when the last loaded status showed an email that is both
            // bound and verified.
            intent.putExtra("isVerified", host.phoneLoaded);
            host.startActivityForResult(intent, 2);
            host.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;

        case R.id.rl_myaccount_independent_pwd:
            // 独立密码设置
            host.checkIndependentPwd();
            break;

        // 密码保护
        case R.id.rl_myaccount_password_protection:

            final Intent intent2 = new Intent(host, BindEmail.class);
            // isBinded mirrors accountLoaded (email bound) and isVerified mirrors phoneLoaded
            // (email verified), each sent as an explicit boolean.
            if (host.accountLoaded) {
                intent2.putExtra("isBinded", true);
            } else {
                intent2.putExtra("isBinded", false);
            }
            if (host.phoneLoaded) {
                intent2.putExtra("isVerified", true);
            } else {
                intent2.putExtra("isVerified", false);
            }
            host.startActivityForResult(intent2, 3);

            host.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        default:
            break;
        }
    }
}
