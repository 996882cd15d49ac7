/*
 * Shows a screen with two buttons for recovering a password by phone or by email, both handled by
 * one shared click listener built around this activity. openRegister opens the register screen
 * with "register_type" 2 and a push-left transition, and Back finishes the screen silently.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.login.Register;

/**
 * 忘记密码界面
 */
public class ForgetPassword extends BaseActivity {

    private Button findByPhoneButton, findByEmailButton;
    
    /**
     * Built in a field initializer with this instance, so it is ready before onCreate attaches it
     * to both buttons.
     */
    private View.OnClickListener clickListener = new ForgetPasswordClickListener(this);

    /**
     * 打开注册界面
     */
    protected final void openRegister() {
        Intent intent = new Intent(this, Register.class);
        // The register screen reads "register_type" to decide which flow it shows.
        intent.putExtra("register_type", 2);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        findByPhoneButton = (Button) findViewById(R.id.bt_find_passward_by_phone);
        findByEmailButton = (Button) findViewById(R.id.bt_find_passward_by_email);

        // 设置监听器
        findByEmailButton.setOnClickListener(clickListener);
        findByPhoneButton.setOnClickListener(clickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen silently before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishSilently();
        }
        return super.onKeyDown(keyCode, event);
    }
}
