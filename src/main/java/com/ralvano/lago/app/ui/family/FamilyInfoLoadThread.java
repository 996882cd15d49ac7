/*
 * Loads the family template for a member's template id on a background thread. It stores the
 * result directly in the owner's familyTemplate field.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.util.AppLogger;

final class FamilyInfoLoadThread extends Thread {

    private final FamilyInfo2 member;
    final SettingFamilyExistMember owner;

    FamilyInfoLoadThread(final SettingFamilyExistMember owner, final FamilyInfo2 member) {
        super();
        this.owner = owner;
        this.member = member;
    }

    @Override
    public final void run() {
        try {
            // No message is sent when this finishes, so the owner sees the template only when it
            // next reads the field. On failure the field keeps its earlier value and the error is
            // only logged.
            owner.familyTemplate = LagoService.getInstance(owner.appContext).getTeam(member.getTemplateId(),true);
        } catch (Exception e) {
            AppLogger.error(SettingFamilyExistMember.TAG, e.toString());
        }
    }

}
