/*
 * Dispatches clicks on the unbind-email screen. Back finishes the host, the unbind button passes
 * the clicked view to host.onUnbindClick, and other ids are ignored.
 */
package com.ralvano.lago.app.ui.person;

import android.view.View;

import com.ralvano.lago.app.R;

/**
 * 解绑邮箱点击事件监听器集合
 *
 */
final class UnbindEmailClickListener implements View.OnClickListener {

    final UnbindEmail host;

    UnbindEmailClickListener(UnbindEmail host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                host.finish();
                break;
            case R.id.btn_myaccount_unbind_emails:
                host.onUnbindClick(v);
                break;
        }
    }
}
