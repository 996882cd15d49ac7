/*
 * List footer with a progress spinner and a message line. Callers switch between loading and other
 * states by setting visibility and text.
 */
package com.ralvano.lago.app.widget.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;

public class ListFooterView extends LinearLayout {

    /**
     * Both fields are filled by FooterViewFactory's binding and are null before it, and each
     * method here dereferences one of them.
     */
    TextView messageText;
    ProgressBar progressBar;

    public ListFooterView(Context context) {
        super(context);
    }

    public final void showLoading()
    {
        this.progressBar.setVisibility(View.VISIBLE);
        this.messageText.setText(this.getResources().getString(R.string.message_lago_system_message_loading));
    }

    public final void setProgressVisibility(int visibility)
    {
        this.progressBar.setVisibility(visibility);
    }

    public final void setMessage(String message)
    {
        this.messageText.setText(message);
    }

    /**
     * Resolves the resource id to a string first; an unknown id throws
     * Resources.NotFoundException.
     */
    public final void setMessage(int messageResId)
    {
        this.messageText.setText(this.getResources().getString(messageResId));
    }
}
