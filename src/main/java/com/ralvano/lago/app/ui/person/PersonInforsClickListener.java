/*
 * Handles clicks on the read-only profile screen, whose behaviour depends on how it was entered.
 * From the home entry, back closes it silently with a bottom slide, and the action button opens
 * PersonalInfors for a result with request code 2. From elsewhere, back finishes normally, and the
 * action button opens the lago creation screen for a result with request code 1.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.EntryPoint;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.enums.LagoScope;
import com.ralvano.lago.app.ui.lago.LagoCreate;
import com.ralvano.lago.app.util.ClassLookup;

final class PersonInforsClickListener implements View.OnClickListener {

    final PersonInforsNoEdit host;

    PersonInforsClickListener(final PersonInforsNoEdit personInforsNoEdit) {
        host = personInforsNoEdit;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.btn_back_btn: // 返回按钮
            if (host.entryType == EntryPoint.HOME_ENTRY.value) {
                host.finishSilently();
                host.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            } else {
                host.finish();
            }
            break;

        case R.id.bt_user_infors_lago_with_myself: // 去相处按钮

            if (host.entryType == EntryPoint.HOME_ENTRY.value) {
                final Intent personIntent = new Intent(host, PersonalInfors.class);
                host.startActivityForResult(personIntent, 2);
            } else {
                final Intent lagoCreateIntent = new Intent(host,
                        ClassLookup.getSuffixedClass(LagoCreate.class));
                // Viewing one's own party id picks the self scope, and any other party picks the
                // family scope.
                if (host.partyId == host.appContext.getPartyId()) {
                    lagoCreateIntent.putExtra("lagoType", LagoScope.LAGO_WITH_MYSELF.code);
                } else {
                    lagoCreateIntent.putExtra("lagoType", LagoScope.LAGO_WITH_FAMILY.code);
                }
                // The creation screen is told it came from the user-info page and receives the
                // party id and name. userInfo must already be loaded, since its name is read here.
                lagoCreateIntent.putExtra("entryType", EntrySource.FROM_USER_INFO.value);
                lagoCreateIntent.putExtra("partyId", host.partyId);
                lagoCreateIntent.putExtra("name", host.userInfo.getName());
                host.startActivityForResult(lagoCreateIntent, 1);
            }

            // This runs for both branches of the action button, not for back.
            host.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;

        default:
            break;
        }
    }

}
