/*
 * Background thread that loads one page of collected templates and posts the outcome to a handler
 * as a single message. The page mode picks the source and the merge: mode 1 reads without a remote
 * fetch and replaces, mode 2 fetches remotely and replaces, and mode 3 fetches remotely and keeps
 * the existing data. Any other value neither fetches nor replaces.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.enums.LagoListType;
import com.ralvano.lago.app.sync.TemplateSyncManager;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

final class CollectPageLoader extends Thread {
    final MyBoxCollect collect;

    private final int pageMode;
    private final Handler handler;

    CollectPageLoader(MyBoxCollect collect, int pageMode, Handler handler) {
        this.collect = collect;
        this.pageMode = pageMode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        boolean loadRemoteData;
        boolean removeExistData = true;
        if (pageMode == 1) {
            loadRemoteData = false;
        } else if (pageMode == 3) {
            loadRemoteData = true;
            removeExistData = false;
        } else if (pageMode == 2) {
            loadRemoteData = true;
        } else {
            removeExistData = false;
            loadRemoteData = false;
        }
        try {
            List<MyLagoTemplate> current;
            // Copies the list under its own lock so loadTemplates works on a snapshot while the UI
            // thread keeps using collect.boxes.
            synchronized (collect.boxes) {
                current = new ArrayList<MyLagoTemplate>(collect.boxes);
            }
            List<MyLagoTemplate> result = TemplateSyncManager.getInstance(
                    collect.appContext).loadTemplates(
                    collect.lagoBoxId,
                    collect.appContext.getPartyId(),
                    collect.myLagoBoxId, LagoListType.MY_COLLECT.code,
                    current, loadRemoteData, removeExistData);
            // msg.what is the count of new items. When existing data is kept, current 20 and
            // result 35 give 15, which the handler compares with the page size.
            if (removeExistData) {
                msg.what = result.size();
            } else {
                msg.what = result.size() - current.size();
            }
            msg.obj = result;
        } catch (Exception e) {
            AppLogger.error(MyBoxCollect.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        // arg1 is set after the try, so success and error messages both carry the mode.
        msg.arg1 = pageMode;
        handler.sendMessage(msg);
    }
}
