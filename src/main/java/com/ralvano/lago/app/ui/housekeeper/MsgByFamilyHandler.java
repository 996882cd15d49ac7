/*
 * Handles MsgByFamilyRequestThread's status codes on the thread whose looper it was built on. Code
 * 1 shows progress, and 4 toasts success and finishes with RESULT_OK and an isHandled extra. Code
 * 5 shows the server text, and -1 shows the AppException's toast. Only code 4 closes the screen,
 * so after 5 or -1 the user stays on it.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.HandledState;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

/**
 * <p>
 * 任务处理状态回调
 */
final class MsgByFamilyHandler extends Handler {

    /**
     * 1 means refuse and 2 accept; it chooses the success toast and whether hosting state is
     * updated.
     */
    private final int action;

    final MsgByFamily activity;

    MsgByFamilyHandler(MsgByFamily familyActivity , int aI) {
        super();
        this.activity = familyActivity;
        this.action = aI;
    }


    @Override
    public final void handleMessage(Message msg) {
        // Nothing happens for any code while progressDialog is null.
        if (activity.progressDialog != null) {
            if (msg.what == 1) {
                activity.progressDialog.setMessage(activity.getString(R.string.message_task_processing));
                activity.progressDialog.show();
            } else if (msg.what == 4) {
                activity.progressDialog.dismiss();
                if (action == 1) {
                    activity.showToastResource(R.string.message_task_refuse_success);
                } else if (action == 2) {
                    // 更新托管状态
                    CommonUtils.updateHostingState(activity.appContext);
                    activity.showToastResource(R.string.message_task_receive_success);
                }

                // 修改消息状态
                Intent intent = new Intent();
                // The returned intent carries HAS_HANDLED's value under isHandled for whichever
                // activity started this one for a result.
                intent.putExtra("isHandled", HandledState.HAS_HANDLED.value);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if(msg.what == 5){
                activity.progressDialog.dismiss();
                activity.showShortToast((String) msg.obj);
            } else if (msg.what == -1) {
                // 关闭进度
                activity.progressDialog.dismiss();
                // 提示错误信息
                try {
                    // 显示错误信息
                    ((AppException) msg.obj).showToast(activity);
                } catch (Exception e) {
                    // Logged when obj is not an AppException or showToast throws.
                    AppLogger.error(MsgByFamily.TAG, e.toString());
                }
            }
        }

    }
}
