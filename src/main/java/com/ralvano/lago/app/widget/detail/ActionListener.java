/*
 * Single callback that receives a clicked view to handle.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

public interface ActionListener {

    void onButtonClick(View view);
}
