/*
 * Callback contract for a single-choice dialog: item taps and confirmation.
 */
package com.ralvano.lago.app.widget.dialog;

public interface ChoiceCallback {

    public void onConfirm();

    public void onItemSelected(int position);

}
