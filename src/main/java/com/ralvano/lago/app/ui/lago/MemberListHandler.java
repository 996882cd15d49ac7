/*
 * Applies a member-list load result on the UI thread. A non-negative what passes msg.obj and arg1
 * to ChooseLagoMember.handleLoadResult and rebuilds the list, while -1 shows the AppException as a
 * toast.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;

final class MemberListHandler extends Handler {
    final ChooseLagoMember member;

    MemberListHandler(ChooseLagoMember member) {
        this.member = member;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what >= 0) {
            ChooseLagoMember.handleLoadResult(member, msg.obj, msg.arg1);

            // The bottom layout shows only when the list has zero or one member.
            if (member.members.size() > 1) {
                member.bottomLayout.setVisibility(View.GONE);
            } else {
                member.bottomLayout.setVisibility(View.VISIBLE);
            }

            // A new adapter is created and set on each result instead of notifying the old one.
            member.adapter = new MemberListAdapter(member, member.members);
            member.listView.setAdapter(member.adapter);

        } else if (msg.what == -1) {
            try {
                ((AppException) msg.obj).showToast(member);
            } catch (Exception e) {
                AppLogger.error(ChooseLagoMember.tag, e.toString());
            }
        }
    }

}
