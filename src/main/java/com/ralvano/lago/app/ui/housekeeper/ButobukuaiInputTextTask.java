package com.ralvano.lago.app.ui.housekeeper;

import org.androidannotations.api.BackgroundExecutor;

final class ButobukuaiInputTextTask extends BackgroundExecutor.Task {

    private final String text;
    
    final ButobukuaiInput_ input;

    ButobukuaiInputTextTask(ButobukuaiInput_ aInput, String aId, String aSerial, String aText) {
        super(aId, 0L, aSerial);
        this.input = aInput;
        this.text = aText;
    }

    /**
     * Any Throwable from the parent's sendFeedback goes to the default uncaught handler instead of propagating
     * out of execute().
     */
    public final void execute() {
        try {
            ButobukuaiInput_.callSuperSendFeedback(input, text);
        } catch (Throwable throwable) {
        	Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

}
