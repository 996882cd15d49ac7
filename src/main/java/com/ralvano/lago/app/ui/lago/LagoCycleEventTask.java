package com.ralvano.lago.app.ui.lago;

final class LagoCycleEventTask extends org.a.a.b {

    final LagoCycleEvent_ owner;
    private final int index;

    LagoCycleEventTask(LagoCycleEvent_ owner, String id, String serial, int index) {
        super(id, serial);
        this.owner = owner;
        this.index = index;
    }

    /**
     * Runs loadItems with the stored index. Any throwable goes to the default uncaught handler
     * instead of propagating.
     */
    @Override
    public final void a() {
        try {
            owner.loadItems(index);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
