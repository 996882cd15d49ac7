/*
 * Subclass of GuideFillinName that binds its views and splits its work across threads. The three
 * worker methods run the parent's code on BackgroundExecutor. The three handlers post the parent's
 * code to a main-looper Handler. Because the parent's workers call the handlers through this, the
 * network calls run off the UI thread while every result, including the message that shows the
 * loading dialog, is applied on it. Views are bound when setContentView notifies viewNotifier,
 * which calls onViewChanged and then setupViews.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Build;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ResultDetail;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideFillinName_
extends GuideFillinName
implements HasViews,
OnViewChangedListener {
    /**
     * This notifier belongs to this activity, and the setContentView overrides fire it.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * The Handler is bound to the main looper, so posted runnables run on the UI thread whatever
     * thread calls post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void respondToInvitation(int action, ResultDetail resultDetail, String name) {
        // The parent's body then runs off the UI thread. Its calls to handleInvitationResult
        // dispatch to the override below.
        BackgroundExecutor.execute(new GuideFillinNameLoginTask(this, "", "", action, resultDetail, name));
    }

    @Override
    public final void handleInvitationResult(Message message, int action, String name) {
        // Posting defers the work even when called on the main thread. The loading message and the
        // result are queued in the order the worker produced them.
        this.handler.post(new DispatchMessageRunnable(this, message, action, name));
    }

    @Override
    public final void handleFamilyResult(Message message, String name) {
        this.handler.post(new HandleMessageRunnable(this, message, name));
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, and setupViews uses these fields
        // without null checks.
        this.backButton = (Button)hasViews.internalFindViewById(R.id.btn_back_btn);
        this.maleButton = (RadioButton)hasViews.internalFindViewById(R.id.rb_male);
        this.titleView = (TextView)hasViews.internalFindViewById(R.id.tv_title_promtp);
        this.nameInput = (EditText)hasViews.internalFindViewById(R.id.et_visitor_name);
        this.wordCountView = (TextView)hasViews.internalFindViewById(R.id.edit_text_limit_count);
        this.genderGroup = (RadioGroup)hasViews.internalFindViewById(R.id.rg_gender);
        this.femaleButton = (RadioButton)hasViews.internalFindViewById(R.id.rb_female);
        View view = hasViews.internalFindViewById(R.id.btn_back_btn);
        // Click listeners are attached only when the view exists.
        if (view != null) {
            view.setOnClickListener(new GuideFillinNameFirstClickListener(this));
        }
        View view2 = hasViews.internalFindViewById(R.id.next_step);
        if (view2 != null) {
            view2.setOnClickListener(new GuideFillinNameSecondClickListener(this));
        }
        // Runs only after every field above is assigned.
        this.setupViews();
    }

    @Override
    public final void handleCreateResult(Message message, String name) {
        this.handler.post(new ShowMessageRunnable(this, message, name));
    }

    @Override
    public final void registerUser(String name) {
        BackgroundExecutor.execute(new GuideFillinNameRequestTask(this, "", "", name));
    }

    @Override
    public final void createVisitorAccount(String name) {
        BackgroundExecutor.execute(new GuideFillinNameSubmitTask(this, "", "", name));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Swapping in this activity's notifier makes registerOnViewChangedListener attach to it.
        // Restoring the previous notifier after super.onCreate leaves other registrations
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged and therefore setupViews, which reads the intent extras.
        this.setContentView(R.layout.guide_fillin_name);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. Below API level 5 the back press is routed to onBackPressed
        // here; later levels call onBackPressed themselves. The event still goes to super.
        if (Build.VERSION.SDK_INT < 5 && keyCode == 4 && keyEvent.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Each overload notifies, so the views are bound however the content is set.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // The return type is inferred at the call site, so a view of the wrong type fails at the
        // assignment with ClassCastException.
        return findViewById(id);
    }

    // The background tasks and the UI runnables reach the parent's methods through these.
    static void access$4000(GuideFillinName_ activity, int action, ResultDetail resultDetail, String name) {
        activity.superRespondToInvitation(action, resultDetail, name);
    }

    static void access$4100(GuideFillinName_ activity, Message message, int action, String name) {
        activity.superHandleInvitationResult(message, action, name);
    }

    static void access$4200(GuideFillinName_ activity, Message message, String name) {
        activity.superHandleFamilyResult(message, name);
    }

    static void access$4300(GuideFillinName_ activity, Message message, String name) {
        activity.superHandleCreateResult(message, name);
    }

    static void access$4400(GuideFillinName_ activity, String name) {
        activity.superRegisterUser(name);
    }

    static void access$4500(GuideFillinName_ activity, String name) {
        activity.superCreateVisitorAccount(name);
    }

    /**
     * Calling super runs the GuideFillinName body directly. Calling this.respondToInvitation from
     * a background task would re-enter the override and schedule the work again without end.
     */
    private void superRespondToInvitation(int action, ResultDetail resultDetail, String name) {
        super.respondToInvitation(action, resultDetail, name);
    }

    private void superHandleInvitationResult(Message message, int action, String name) {
        super.handleInvitationResult(message, action, name);
    }

    private void superHandleFamilyResult(Message message, String name) {
        super.handleFamilyResult(message, name);
    }

    private void superHandleCreateResult(Message message, String name) {
        super.handleCreateResult(message, name);
    }

    private void superRegisterUser(String name) {
        super.registerUser(name);
    }

    private void superCreateVisitorAccount(String name) {
        super.createVisitorAccount(name);
    }

}
