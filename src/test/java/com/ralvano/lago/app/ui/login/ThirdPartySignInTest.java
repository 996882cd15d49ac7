/*
 * Tests sign-in through QQ (QZone) and Sina Weibo via ShareSDK. authorizes preloads the result a
 * platform returns for an open id, and signIn clicks the matching Entry button and returns the
 * intent it starts. An unknown open id leads to BindForAccountPromtp, where the user either
 * creates a new account, which opens the name step, or binds an existing mobile account with its
 * password. Signing in again with the same platform and open id reaches the same party id. An
 * account with no mobile bound is asked by dialog to bind one.
 */
package com.ralvano.lago.app.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.ui.Main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest extends LoginFlowSupport {

    /**
     * Stores a fake authorization in Platform.RESULTS under the platform name; the token is built
     * from the open id, so "qq-open-1" gives "tok-qq-open-1".
     */
    static void authorizes(String platform, String openId, String gender) {
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("token", "tok-" + openId);
        user.put("userId", openId);
        user.put("userName", "昵称");
        user.put("userGender", gender);
        Platform.RESULTS.put(platform, user);
    }

    /** Entry's QQ or Weibo button; returns the screen it opens. */
    Intent signIn(int button) throws Exception {
        Entry entry = start(Entry.class, intent(Entry.class));
        entry.findViewById(button).performClick();
        return next(entry);
    }

    @Test
    public void qqNewUserThenRegisteredSignIn() throws Exception {
        // Gender "f" is expected to preselect the female radio button on the name step.
        authorizes(QZone.NAME, "qq-open-1", "f");
        Intent prompt = signIn(R.id.tv_qq_login);
        assertEquals(BindForAccountPromtp.class.getName(), prompt.getComponent().getClassName());
        // The prompt carries the platform as an accountType extra equal to the QQ value.
        assertEquals(LoginAccountType.QQ_ACCOUNT.value, prompt.getIntExtra("accountType", 0));
        BindForAccountPromtp p = start(BindForAccountPromtp.class, prompt);
        p.findViewById(R.id.bt_new_user_bt).performClick();
        Intent fill = next(p);
        assertEquals(GuideFillinName_.class.getName(), fill.getComponent().getClassName());
        assertEquals(3, fill.getIntExtra("entryType", 0));
        // Choosing new user registers at once, so the login type is QQ_ACCOUNT and a party id
        // exists before a name is entered.
        assertEquals(String.valueOf(RegisterType.QQ_ACCOUNT.value), app.getPreference("app_login_in_type"));
        GuideFillinName_ name = start(GuideFillinName_.class, fill);
        assertTrue(((RadioButton) name.findViewById(R.id.rb_female)).isChecked());
        long created = app.getPartyId();
        assertTrue(created > 0);

        app.logout();
        // registered now, no mobile bound: asked to bind one; skipping opens Main
        Entry entry = start(Entry.class, intent(Entry.class));
        entry.findViewById(R.id.tv_qq_login).performClick();
        // Cancelling the bind-a-mobile dialog skips binding and opens Main with the party created
        // earlier.
        clickDialog(R.id.bt_dialog_cancel);
        assertEquals(Main.class.getName(), next(entry).getComponent().getClassName());
        assertEquals(created, app.getPartyId());
    }

    @Test
    public void weiboBoundToExistingAccountThenSignsStraightIn() throws Exception {
        LoginResult user = registerMobile("13800000005", "+86");
        app.logout();
        authorizes(SinaWeibo.NAME, "wb-open-7", "m");
        Intent prompt = signIn(R.id.tv_sina_login);
        assertEquals(LoginAccountType.WEIBO_ACCOUNT.value, prompt.getIntExtra("accountType", 0));
        BindForAccountPromtp p = start(BindForAccountPromtp.class, prompt);
        p.findViewById(R.id.bt_bind_user_bt).performClick();
        BindForAccount bind = start(BindForAccount.class, next(p));
        ((EditText) bind.findViewById(R.id.et_bind_for_account_account)).setText("13800000005");
        ((EditText) bind.findViewById(R.id.et_bind_for_account_password)).setText(user.getPassword());
        // Binding with the mobile and its password signs into that existing party, and the login
        // type recorded is WEIBO_ACCOUNT, not mobile.
        bind.findViewById(R.id.bt_bind_for_account_bind_bt).performClick();
        assertEquals(Main.class.getName(), next(bind).getComponent().getClassName());
        assertEquals(user.getPartyId(), app.getPartyId());
        assertEquals(String.valueOf(RegisterType.WEIBO_ACCOUNT.value), app.getPreference("app_login_in_type"));

        app.logout();
        // With the open id now bound to a mobile account, a second Weibo sign-in goes straight to
        // Main with no prompt.
        assertEquals(Main.class.getName(), signIn(R.id.tv_sina_login).getComponent().getClassName());
        assertEquals(user.getPartyId(), app.getPartyId());
    }

    @Test
    public void weiboNewUserIsAWeiboAccountAndQqUserMayBindAMobile() throws Exception {
        authorizes(SinaWeibo.NAME, "wb-open-2", "m");
        BindForAccountPromtp p = start(BindForAccountPromtp.class, signIn(R.id.tv_sina_login));
        p.findViewById(R.id.bt_new_user_bt).performClick();
        Intent fill = next(p);
        assertEquals(3, fill.getIntExtra("entryType", 0));
        // The gender from the authorization is passed on as the "sex" extra.
        assertEquals("m", fill.getStringExtra("sex"));
        assertEquals(String.valueOf(RegisterType.WEIBO_ACCOUNT.value), app.getPreference("app_login_in_type"));
        long weiboUser = app.getPartyId();
        app.logout();
        // the same open id under QQ is another, unregistered account
        authorizes(QZone.NAME, "wb-open-2", "m");
        Intent prompt = signIn(R.id.tv_qq_login);
        assertEquals(BindForAccountPromtp.class.getName(), prompt.getComponent().getClassName());
        // Weibo again signs the Weibo user in; it has no mobile, and confirming opens the binding
        Entry entry = start(Entry.class, intent(Entry.class));
        entry.findViewById(R.id.tv_sina_login).performClick();
        // Confirming the bind dialog opens Register with register_type 7 while still signed in as
        // the Weibo user.
        clickDialog(R.id.bt_dialog_ok);
        Intent reg = next(entry);
        assertEquals(Register.class.getName(), reg.getComponent().getClassName());
        assertEquals(7, reg.getIntExtra("register_type", 0));
        assertEquals(weiboUser, app.getPartyId());
        Register register = start(Register.class, reg);
        // Leaving Register with its back button still ends in Main, so binding a mobile stays
        // optional.
        register.findViewById(R.id.btn_back_btn).performClick();
        assertEquals(Main.class.getName(), next(register).getComponent().getClassName());
    }
}
