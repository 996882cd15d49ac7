/*
 * Handles the phone-number list's buttons. Back closes the screen, and remove asks through a
 * confirm dialog to change the selected number. The new-number button opens registration with
 * register type 4.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.login.Register;
import com.ralvano.lago.app.util.AppLogger;

final class PhoneNoClickListener implements View.OnClickListener {

    final PersonPhoneNoList host;

    PhoneNoClickListener(final PersonPhoneNoList personPhoneNoList) {
        host = personPhoneNoList;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        // 返回键
        case R.id.btn_back_btn:
            host.finish();
            break;

        case R.id.bt_remove_bind:
            try {
                // Without verification at least two numbers must be bound, so the last one cannot
                // be removed. With verification the dialog opens even for a single number.
                if (!host.verified) {
                    if (host.phoneNos.size() < 2) {
                        host.showShortToast(host
                                .getString(R.string.person_center_change_my_num_can_not_un_bind_btn));
                    } else {
                        // The selected index comes from the last item click, and the zone id and
                        // number feed the dialog's confirm listener.
                        host
                                .showChangePhoneDialog(
                                        host.phoneNos.get(host.selectedIndex).getZoneId(),
                                        host.phoneNos.get(host.selectedIndex).getAccountNo());
                    }

                } else {
                    host.showChangePhoneDialog(host.phoneNos.get(host.selectedIndex).getZoneId(),
                            host.phoneNos.get(host.selectedIndex).getAccountNo());
                }

            } catch (final Exception e) {
                // Any exception raised while reading the selected entry is logged and the click
                // ends there.
                AppLogger.error(PersonPhoneNoList.logTag, e.toString());
            }
            break;
        case R.id.bt_pinless_new_num:
            final Bundle bundle = new Bundle();
            bundle.putInt("register_type", 4);
            host.openActivity(Register.class, bundle);
            break;
        default:
            break;
        }
    }

}
