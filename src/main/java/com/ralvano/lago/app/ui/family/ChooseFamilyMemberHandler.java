/*
 * Runs member.setupGrid() when the template load reports success with what == 1; any other code,
 * such as the -1 failure code, is ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

final class ChooseFamilyMemberHandler extends Handler {

    final ChooseFamilyMember member;

    ChooseFamilyMemberHandler(ChooseFamilyMember choosefamilymember) {
        member = choosefamilymember;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            member.setupGrid();
        }
    }
}
