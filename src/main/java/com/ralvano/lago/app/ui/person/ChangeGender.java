/*
 * Gender choice screen. Two buttons share one click listener, and any touch that reaches the
 * activity closes it through finishSilently.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * 选择性别
 */
public class ChangeGender extends BaseActivity {
    private Button manButton;

    private Button womanButton;

    /**
     * The listener is built with this activity during field initialisation, before the buttons
     * exist; onCreate attaches it.
     */
    private View.OnClickListener clickListener = new ChangeGenderClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_infors_choose_gender);

        this.appContext = (AppContext) this.getApplication();
        this.inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        manButton = (Button) this.findViewById(R.id.bt_choose_gender_man);
        womanButton = (Button) this.findViewById(R.id.bt_choose_gender_woman);

        manButton.setOnClickListener(this.clickListener);
        womanButton.setOnClickListener(this.clickListener);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed arrive here, so a tap outside the buttons closes the
        // screen; the event is still passed on to the superclass afterwards.
        this.finishSilently();

        return super.onTouchEvent(event);
    }

}
