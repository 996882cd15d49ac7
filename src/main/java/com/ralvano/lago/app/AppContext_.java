/*
 * Keeps the running application object in a static field, set before AppContext startup, for
 * getInstance.
 */
package com.ralvano.lago.app;

public final class AppContext_ extends AppContext {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public final void onCreate() {
        instance = this;
        super.onCreate();
    }

}
