/*
 * Bottom row with a text and a selection icon. Setting the content also shows the icon, while
 * hideSelectedIcon hides it.
 */
package com.ralvano.lago.app.widget.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ReviewTargetBottomView extends LinearLayout {

    TextView contentText;
    ImageView selectedIcon;

    public ReviewTargetBottomView(Context context) {
        super(context);
    }

    public final void hideSelectedIcon()
    {
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
        this.selectedIcon.setVisibility(View.INVISIBLE);
    }

    public final void setContent(String content)
    {
        this.contentText.setText(content);
        this.selectedIcon.setVisibility(View.VISIBLE);
    }
}
