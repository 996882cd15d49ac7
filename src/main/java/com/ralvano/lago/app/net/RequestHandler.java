package com.ralvano.lago.app.net;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;

final class RequestHandler extends Handler {
    final AsyncRequester requester;
    private final RequestCallback callback;
    
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread and
     * throws if that thread has none.
     */
    RequestHandler(final AsyncRequester requester, final RequestCallback requestCallback){
        super();
        this.requester = requester;
        this.callback = requestCallback;
    }

    // Dispatches the result codes posted by RequestThread to the callback
    @Override
    public final void handleMessage(final Message message) {
        // A message with what 0 matches no branch and is dropped, so the callback gets only
        // onStart for it.
        if (message.what == 1) {
            callback.onStart();
        }else if(message.what == 99) {
            callback.onSuccess((String)message.obj);
        } else if (message.what == 100) {
            callback.onFailure((String)message.obj);
        } else if (message.what == -1) {
            callback.onApiError((AppException) message.obj);
        } else if(message.what == -2) {
            callback.onException((Exception) message.obj);
        }
    }
}
