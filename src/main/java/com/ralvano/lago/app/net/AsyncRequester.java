/*
 * Runs a POST on a new RequestThread and passes its result codes to the callback through a
 * RequestHandler.
 */
package com.ralvano.lago.app.net;

import android.content.Context;

import java.util.Map;

public final class AsyncRequester {

    public final void sendRequest( 
            final Context context,
            final String url, 
            final Map<String, Object> params,
            final RequestCallback callback) {
        // The handler binds to the calling thread's Looper, so call this from a thread that has
        // one; the callbacks then run on that thread.
        final RequestHandler handler = new RequestHandler(this, callback);
        new RequestThread( this, handler, context, url, params).start();
    }
}
