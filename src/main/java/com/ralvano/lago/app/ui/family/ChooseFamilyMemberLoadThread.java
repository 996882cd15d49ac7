/*
 * Loads the first FamilyGroup from LagoService.getTeams(TRUE) on its own thread into
 * member.template, then reports the outcome through the handler. The message's what is 1 on
 * success and -1 on any exception, including an empty list, where get(0) throws. A message is sent
 * in both cases, so the handler always hears back.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.sync.LagoService;

final class ChooseFamilyMemberLoadThread extends Thread {

    final ChooseFamilyMember member;
    private final Handler handler;

    ChooseFamilyMemberLoadThread(ChooseFamilyMember choosefamilymember, Handler handler1) {
        member = choosefamilymember;
        handler = handler1;
    }

    @Override
    public final void run() {
        Message message = Message.obtain();

        try {
            member.template = (FamilyGroup) LagoService.getInstance(member.appContext)
                    .getTeams(Boolean.TRUE).get(0);
            message.what = 0x1;
        } catch (Exception exception) {
            message.what = -0x1;
        }

        handler.sendMessage(message);
    }
}
