/*
 * Runs on the thread whose looper it was built on and turns the request thread's status codes into
 * UI. Code 1 shows the progress dialog, and 4 reports success, refreshes notices and closes the
 * dialog. Code 5 shows the server's text and closes. Code -1 shows the AppException's toast and
 * leaves the dialog open.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

/**
 * <p>
 * 网络处理动作的操作状态回调
 */
final class FamilyTaskDialogHandler extends Handler {

    /**
     * 1 means refuse and 2 accept; it picks the success toast and whether hosting state is
     * updated.
     */
    private final int action;
    
    final FamilyTaskDialog dialog;

    FamilyTaskDialogHandler(FamilyTaskDialog aDialog, int aI) {
        super();
        this.dialog = aDialog;
        this.action = aI;
    }

    public final void handleMessage(Message msg) {
        // While progressDialog is null every message, the final result included, is dropped.
        if (dialog.progressDialog != null) {
            if (msg.what == 1) {
                dialog.progressDialog.setMessage(dialog.getString(R.string.message_task_processing));
                dialog.progressDialog.show();
            } else if (msg.what == 4) {
                dialog.progressDialog.dismiss();
                if (action == 1) {
                    dialog.showToastResource(R.string.message_task_refuse_success);
                } else if (action == 2) {
                    // 更新托管状态
                    CommonUtils.updateHostingState(dialog.appContext);
                    dialog.showToastResource(R.string.message_task_receive_success);
                }

                // 更新待办任务列表
                CommonUtils.startNoticeListSync(dialog.appContext);
                // Notice lists are resynced for either action, before the dialog closes.
                CommonUtils.startNoticeSync(dialog);

                dialog.finishSilently();
            } else if(msg.what == 5){
                dialog.progressDialog.dismiss();
                dialog.showShortToast((String) msg.obj);
                dialog.finishSilently();
            } else if (msg.what == -1) {
                // 关闭进度
                dialog.progressDialog.dismiss();
                // 提示错误信息
                try {
                    // 显示错误信息
                    ((AppException) msg.obj).showToast(dialog);
                } catch (Exception e) {
                    // Reached when obj is not an AppException or showToast throws; the error is
                    // only logged.
                    AppLogger.error(FamilyTaskDialog.TAG, e.toString());
                }
            }
        }

    }
}
