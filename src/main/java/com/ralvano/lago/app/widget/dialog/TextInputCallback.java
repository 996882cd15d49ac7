/*
 * Receives the text the user entered when confirming the input dialog.
 */
package com.ralvano.lago.app.widget.dialog;

public interface TextInputCallback {
    public void onInputConfirmed(String text);
}
