/*
 * Adds AndroidAnnotations view binding and thread routing to the lago creation screen. onCreate
 * installs its own notifier around the base creation and then sets the layout, which calls
 * onViewChanged to bind the form fields, attach nine click listeners and finally run initData.
 * submitLago and cancelLago hand their work to BackgroundExecutor, while handleSubmitMessage and
 * handleRepealMessage post onto the main looper. The base-class versions of these four methods
 * stay reachable through private super wrappers and package-level static helpers.
 */
package com.ralvano.lago.app.ui.lago;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.UISwitchButton;
import com.ralvano.lago.app.widget.fbutton.FButton;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LagoCreate_ extends LagoCreate
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    private Handler mainHandler;

    public LagoCreate_()
    {
        // Created in the constructor so it exists before any message can be routed through it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * These static entry points let other classes in the package reach the base-class
     * implementations on a given instance, since the super wrappers are private. Calling them
     * skips this class's thread switching.
     */
    static void callSuperHandleRepealMessage(LagoCreate_ activity, Message message)
    {
        activity.superHandleRepealMessage(message);
    }

    static void callSuperCancelLago(LagoCreate_ activity, String reason)
    {
        activity.superCancelLago(reason);
    }

    static void callSuperSubmitLago(LagoCreate_ activity, boolean isDraft)
    {
        activity.superSubmitLago(isDraft);
    }

    static void callSuperHandleSubmitMessage(LagoCreate_ activity, Message message)
    {
        activity.superHandleSubmitMessage(message);
    }

    // 切换到主线程处理
    @Override
    public final void handleSubmitMessage(Message message)
    {
        // The message is wrapped in a runnable so it is handled on the UI thread even when this is
        // called from a worker thread. The call returns before the message is processed.
        mainHandler.post(new LagoCreateMessageRunnable(this, message));
    }

    @Override
    public final void onViewChanged(HasViews viewhost)
    {
        // Fields are assigned before any listener or initData runs. An id missing from the layout
        // leaves its field null.
        cycleSwitch = (UISwitchButton)viewhost.internalFindViewById(R.id.sb_is_cycle);
        cycleText = (TextView)viewhost.internalFindViewById(R.id.tv_cycle_type);
        cycleInfoText = (TextView)viewhost.internalFindViewById(R.id.tv_cycle_content);
        headerButton = (Button)viewhost.internalFindViewById(R.id.btn_back_btn);
        awardNameText = (TextView)viewhost.internalFindViewById(R.id.tv_award_who);
        publicStateText = (TextView)viewhost.internalFindViewById(R.id.tv_is_publish);
        awardLayout = (LinearLayout)viewhost.internalFindViewById(R.id.ll_award);
        voiceCountText = (TextView)viewhost.internalFindViewById(R.id.tv_lago_content_voice);
        publishButton = (Button)viewhost.internalFindViewById(R.id.btn_right_btn);
        awardSwitch = (UISwitchButton)viewhost.internalFindViewById(R.id.sb_is_award);
        titleText = (TextView)viewhost.internalFindViewById(R.id.tv_title_promtp);
        pictureCountText = (TextView)viewhost.internalFindViewById(R.id.tv_lago_content_picture);
        executorsText = (TextView)viewhost.internalFindViewById(R.id.tv_add_person);
        awardContentText = (TextView)viewhost.internalFindViewById(R.id.tv_award_content);
        cycleArrowImage = (ImageView)viewhost.internalFindViewById(R.id.right_direct_point);
        contentText = (TextView)viewhost.internalFindViewById(R.id.tv_lago_content);
        subjectEdit = (EditText)viewhost.internalFindViewById(R.id.et_lago_title);
        ownerButton = (FButton)viewhost.internalFindViewById(R.id.btn_lago_cancel);
        awardPersonText = (TextView)viewhost.internalFindViewById(R.id.tv_lago_award_participant);
        awardContainer = (RelativeLayout)viewhost.internalFindViewById(R.id.rl_award_participant_content);
        executorNamesText = (TextView)viewhost.internalFindViewById(R.id.tv_lago_participant);
        View view = viewhost.internalFindViewById(R.id.btn_back_btn);
        if(view != null)
            view.setOnClickListener(new LagoCreateClickListener(this));
        view = viewhost.internalFindViewById(R.id.btn_right_btn);
        if(view != null)
            view.setOnClickListener(new LagoCreateViewClickListener(this));
        view = viewhost.internalFindViewById(R.id.ll_lago_content);
        if(view != null)
            view.setOnClickListener(new LagoCreateContentClickListener(this));
        view = viewhost.internalFindViewById(R.id.tv_is_publish);
        if(view != null)
            view.setOnClickListener(new LagoCreatePublicScopeClickListener(this));
        view = viewhost.internalFindViewById(R.id.tv_add_person);
        if(view != null)
            view.setOnClickListener(new LagoCreateExecutorsClickListener(this));
        view = viewhost.internalFindViewById(R.id.tv_cycle_content);
        if(view != null)
            view.setOnClickListener(new LagoCreateCycleClickListener(this));
        // This view gets a click listener but is not kept in a field.
        view = viewhost.internalFindViewById(R.id.tv_update_award_person);
        if(view != null)
            view.setOnClickListener(new LagoCreateAwardPersonClickListener(this));
        view = viewhost.internalFindViewById(R.id.tv_award_content);
        if(view != null)
            view.setOnClickListener(new LagoCreateAwardContentClickListener(this));
        // Each lookup is null-checked, so a missing view silently gets no listener.
        view = viewhost.internalFindViewById(R.id.btn_lago_cancel);
        if(view != null)
            view.setOnClickListener(new LagoCreateRevokeClickListener(this));
        // initData runs only after every field and listener is in place.
        initData();
    }

    // 在后台线程执行
    @Override
    public final void submitLago(boolean isDraft)
    {
        // Returns at once and the submission runs on BackgroundExecutor's thread, so callers
        // cannot assume it has finished when this returns.
        BackgroundExecutor.execute(new LagoCreateBooleanTask(this, "", "", isDraft));
    }

    // 切换到主线程处理
    @Override
    public final void handleRepealMessage(Message message)
    {
        // Same routing as handleSubmitMessage: the repeal result is handled on the UI thread after
        // this call returns.
        mainHandler.post(new LagoCreateMessageTaskRunnable(this, message));
    }

    // 在后台线程执行
    @Override
    public final void cancelLago(String reason)
    {
        // Like submitLago, the cancellation with the given reason runs asynchronously off the
        // calling thread.
        BackgroundExecutor.execute(new LagoCreateStringTask(this, "", "", reason));
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // Only registrations made during base creation go to this instance's holder, and the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier viewnotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewnotifier);
        // Setting the layout here fires the first onViewChanged, and with it initData.
        setContentView(R.layout.lago_create);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        // Below API level 5 the back key (code 4) goes to onBackPressed on its first press, not on
        // auto-repeats.
        if(Build.VERSION.SDK_INT < 5 && keyCode == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, keyevent);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every overload notifies the holder, so a later layout change rebinds all fields and runs
        // initData again.
        holder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        holder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        holder.notifyViewChanged(this);
    }

    /**
     * Each private wrapper calls only the base implementation, which the overrides above would
     * otherwise hide.
     */
    private void superHandleRepealMessage(Message message)
    {
        super.handleRepealMessage(message);
    }

    private void superCancelLago(String reason)
    {
        super.cancelLago(reason);
    }

    private void superSubmitLago(boolean isDraft)
    {
        super.submitLago(isDraft);
    }

    private void superHandleSubmitMessage(Message message)
    {
        super.handleSubmitMessage(message);
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
