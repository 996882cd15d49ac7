/*
 * Sends a create-family request off the UI thread and reports to the given handler. It sends
 * message 1 first, then one final message: 4 with the result, 5 with the error code, or -1 with
 * the AppException. On success it also syncs entries for the current party before reporting.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyCreateResult;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class CreateFamilyThread extends Thread {
    final CreateFamily family;
    private final Handler handler;
    private final String name;

    CreateFamilyThread(CreateFamily createFamily, Handler handler, String str, String str2) {
        this.family = createFamily;
        this.handler = handler;
        this.name = str;
        this.description = str2;
    }

    private final String description;

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // A result code that is null or neither "0" nor "1" is sent as the failure 5 with the
        // error code.
        Message msg = Message.obtain();
        this.handler.sendEmptyMessage(1);
        try {
            // The request carries the trimmed name and description, the city id and address, and
            // the selected template's id and code. A template must therefore be selected, and both
            // strings must be non-null, before the thread starts.
            Map<String, Object> params = new HashMap<>();
            params.put("name", this.name.trim());
            params.put("description", this.description.trim());
            params.put("cityId", this.family.cityId);
            params.put("cityDescription", this.family.addr);
            long templateId = this.family.selectedTemplate.getId();
            String templateCode = this.family.selectedTemplate.getCode();
            params.put("familyTemplateId", String.valueOf(templateId));
            params.put("familyTemplateCode", templateCode);
            FamilyCreateResult result = FamilyApi.getInstance().createFamily(this.family.appContext, params);
            String resultCode = result.getCode();
            // The failure outcome is set before the code is checked, so only an exact "0" replaces
            // it.
            msg.what = 5;
            msg.obj = result.getErrorCode();
            if (resultCode != null) {
                if (resultCode.equals("0")) {
                    msg.what = 4;
                    msg.obj = result;
                    // Runs before the success message is sent. If it throws AppException, the
                    // error is logged and the outcome stays 4 because the family was created.
                    try {
                        FamilySyncManager.getInstance(this.family.appContext).syncEntries(this.family.appContext.getPartyId());
                    } catch (AppException e) {
                        AppLogger.error(CreateFamily.TAG, e.toString());
                    }
                } else if (resultCode.equals("1")) {
                    msg.what = 5;
                    msg.obj = result.getErrorCode();
                }
            }
        } catch (AppException e) {
            // Request failures are logged and handed to the handler as -1, with the exception
            // itself as msg.obj.
            AppLogger.error(CreateFamily.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        // The single message is sent here whichever branch was taken above.
        this.handler.sendMessage(msg);
    }
}
