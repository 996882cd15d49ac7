/*
 * Turns a dismiss event into a call on the guide screen, passing option 1 with the user bean and
 * name captured at construction to respondToInvitation.
 */
package com.ralvano.lago.app.ui.login;

import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.enums.DismissCallback;

final class GuideFillinNameOptionOne implements DismissCallback {
    private final ResultDetail userBean;
    private final String nameText;
    final GuideFillinName guide;

    GuideFillinNameOptionOne(GuideFillinName guide, ResultDetail userBean, String name) {
        this.guide = guide;
        this.userBean = userBean;
        this.nameText = name;
    }

    @Override
    public final void onDismiss() {
        this.guide.respondToInvitation(1, userBean, nameText);
    }
}
