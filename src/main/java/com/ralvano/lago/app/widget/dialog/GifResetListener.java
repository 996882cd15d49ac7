/*
 * Click listener that resets one GifDrawable; the challenge dialog's Cancel button uses it and the
 * dialog stays open.
 */
package com.ralvano.lago.app.widget.dialog;

import android.view.View;

import pl.droidsonroids.gif.GifDrawable;

final class GifResetListener implements View.OnClickListener {
    private final GifDrawable drawable;
    GifResetListener(GifDrawable drawable) {
        this.drawable = drawable;
    }
    @Override
    public final void onClick(View v) {
        drawable.reset();
    }
}
