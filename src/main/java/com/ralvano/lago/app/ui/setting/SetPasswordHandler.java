/*
 * Applies SetPasswordThread's results to SetPassword. Code 1 shows a progress dialog and 2 hides
 * it. Code 16 opens PersonAccount and 8 opens the class ClassLookup resolves for ChooseEntry with
 * login_type 1; both close this screen. Code 17 shows the server message, and 9 shows it and
 * closes with a slide-right animation. Code -1 lets the AppException show its toast.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.ChooseEntry;
import com.ralvano.lago.app.ui.person.PersonAccount;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;

final class SetPasswordHandler extends Handler {
    final SetPassword setPassword;

    SetPasswordHandler(SetPassword setPassword) {
        this.setPassword = setPassword;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            setPassword.progressDialog = CommonUtils.createProgressDialog(setPassword, setPassword.getString(R.string.register_please_hold_on));
            setPassword.progressDialog.show();
        } else if (msg.what == 2) {
            if (setPassword.progressDialog != null) {
                setPassword.progressDialog.dismiss();
            }
        } else if (msg.what == 16) {
            if (setPassword.progressDialog != null) {
                setPassword.progressDialog.dismiss();
            }
            Intent intent = new Intent(setPassword, PersonAccount.class);
            setPassword.startActivity(intent);
            setPassword.finish();
        } else if (msg.what == 17) {
            if (setPassword.progressDialog != null) {
                setPassword.progressDialog.dismiss();
            }
            setPassword.showToast(((String) msg.obj));
        } else if (msg.what == 8) {
            Intent intent = new Intent(setPassword, ClassLookup.getSuffixedClass(ChooseEntry.class));
            intent.putExtra("login_type", 1);
            setPassword.startActivity(intent);
            setPassword.finish();
        } else if (msg.what == 9) {
            if (setPassword.progressDialog != null) {
                setPassword.progressDialog.dismiss();
            }
            setPassword.showToast((String) msg.obj);
            setPassword.finish();
            setPassword.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else if (msg.what == -1) {
            if (this.setPassword.progressDialog != null) {
                this.setPassword.progressDialog.dismiss();
            }
            // The cast and toast sit in a try so that a failure there is logged under
            // SetPassword.TAG and does not escape handleMessage.
            try {
                // 处理失败的代码
                ((AppException) msg.obj).showToast(setPassword);
            } catch (Exception e) {
                AppLogger.error(SetPassword.TAG, e.toString());
            }
        }
    }
}
