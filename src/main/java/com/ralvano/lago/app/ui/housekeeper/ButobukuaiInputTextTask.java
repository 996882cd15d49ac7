package com.ralvano.lago.app.ui.housekeeper;

final class ButobukuaiInputTextTask extends org.a.a.b {

    private final String text;
    
    final ButobukuaiInput_ input;

    ButobukuaiInputTextTask(ButobukuaiInput_ aInput, String aId, String aSerial, String aText) {
        super(aId, aSerial);
        this.input = aInput;
        this.text = aText;
    }

    /**
     * Any Throwable from sendFeedback goes to the default uncaught handler instead of propagating
     * out of a().
     */
    public final void a() {
        try {
            input.sendFeedback(text);
        } catch (Throwable throwable) {
        	Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

}
