/*
 * Takes VerifyPasswordThread's single message and always closes the loading dialog first. A -1
 * message shows the carried AppException's toast. A result with code "0" and a true "correct" flag
 * opens SetIndependentPwd with the old password as "oldPwd". Any other result shows the
 * verify-error toast. Each path with a result ends the screen through finishSilently.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.util.JsonUtils;

final class VerifyPasswordHandler extends Handler {
    final VerifyPassword verifyPassword;
    private final String oldPassword;

    VerifyPasswordHandler(VerifyPassword verifyPassword, String oldPassword) {
        this.verifyPassword = verifyPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.verifyPassword.loadingDialog != null) {
            this.verifyPassword.loadingDialog.dismiss();
        }

        // Any message other than what 1 with a result is treated as an error, and a non-null obj
        // is cast to AppException.
        if ((msg.what != 1) || msg.obj == null) {
            if (msg.obj != null) {
                ((AppException) msg.obj).showToast(verifyPassword);
            }
            return;
        }

        SimpleResult result = (SimpleResult) msg.obj;
        // 有结果
        if (result.getCode().equals("0")) {
            // The payload is turned into JSON and parsed back into a map to read its "correct"
            // entry, which must be a Boolean.
            String payloadJson = JsonUtils.toJson(result.getPayload());
            boolean passwordSame = (Boolean) (JsonUtils.fromJsonToMap(payloadJson)).get("correct");

            if (passwordSame) {
                Intent intent = new Intent(this.verifyPassword, SetIndependentPwd.class);
                intent.putExtra("oldPwd", oldPassword);
                this.verifyPassword.startActivity(intent);
                this.verifyPassword.finishSilently();
                this.verifyPassword.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                this.verifyPassword.showToast(this.verifyPassword.getString(R.string.independent_verify_pwd_error));
                this.verifyPassword.finishSilently();
            }
        } else {
            this.verifyPassword.showToast(this.verifyPassword.getString(R.string.independent_verify_pwd_error));
            this.verifyPassword.finishSilently();
        }
    }
}
