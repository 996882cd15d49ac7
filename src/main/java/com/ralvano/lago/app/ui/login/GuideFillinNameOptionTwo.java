/*
 * Turns a confirm event into a call on the guide screen, passing option 2 with the captured user
 * bean and name; the dismiss path above sends option 1 instead.
 */
package com.ralvano.lago.app.ui.login;

import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.enums.ConfirmCallback;

final class GuideFillinNameOptionTwo implements ConfirmCallback {
    private final ResultDetail userBean;
    private final String nameText;
    final GuideFillinName guide;

    GuideFillinNameOptionTwo(GuideFillinName guide, ResultDetail userBean, String name) {
        this.guide = guide;
        this.userBean = userBean;
        this.nameText = name;
    }

    @Override
    public final void onConfirm() {
        this.guide.respondToInvitation(2, userBean, nameText);
    }
}
