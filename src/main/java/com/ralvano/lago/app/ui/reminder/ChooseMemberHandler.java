/*
 * Handler that applies the outcome of a member load to a ChooseMember screen. A non-negative what
 * code means members arrived in obj and arg1, and the handler rebuilds the list and toggles the
 * bottom layout. A what of -1 means obj holds an AppException to show as a toast, and any other
 * negative code is ignored.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;

final class ChooseMemberHandler extends Handler {

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this is built
     * on the thread whose views it changes.
     */
    ChooseMemberHandler(ChooseMember choosemember) {
        super();
        member = choosemember;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what >= 0) {
            // onMembersLoaded runs before the adapter is built, so member.members already holds
            // the new list when it is handed to ChooseMemberAdapter.
            ChooseMember.onMembersLoaded(member, message.obj, message.arg1);
            member.adapter = new ChooseMemberAdapter(member, member.members);
            member.memberList.setAdapter(member.adapter);
            // The bottom layout shows only for zero or one member: a size of 1 makes it VISIBLE,
            // and a size of 2 makes it GONE.
            if (member.members.size() > 1)
                member.bottomLayout.setVisibility(View.GONE);
            else
                member.bottomLayout.setVisibility(View.VISIBLE);
        } else
        if (message.what == -1)
            try {
                ((AppException)message.obj).showToast(member);
            }
            catch (Exception exception) {
                // Any exception from the cast or the toast, such as obj not being an AppException,
                // is logged under ChooseMember.TAG instead of escaping the handler.
                AppLogger.error(com.ralvano.lago.app.ui.reminder.ChooseMember.TAG, exception.toString());
            }
    }

    final ChooseMember member;
}
