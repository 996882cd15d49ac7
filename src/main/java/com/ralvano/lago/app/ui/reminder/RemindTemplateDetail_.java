/*
 * Subclass that binds the detail screen's views and click handlers from its layout and changes how
 * the base methods run. Methods that make server calls are handed to BackgroundExecutor, and the
 * status methods are posted to a Handler on the main looper. Because the base class's network code
 * calls these overridden status methods, its UI updates land on the main thread. onCreate sets the
 * layout, which triggers onViewChanged, which binds the fields and then calls fillViews.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.NineImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemindTemplateDetail_ extends RemindTemplateDetail
        implements HasViews, OnViewChangedListener {

    /**
     * Receives notifyViewChanged from each setContentView and forwards it to the listener
     * registered in onCreate.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from a background task run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns at once, so fillViews goes on to fill the text before the server's check answers.
     */
    @Override
    public final void loadTemplate() {
        BackgroundExecutor.execute(new RemindTemplateDetailUpdateTask(this,
                "", ""));
    }

    /**
     * The base collectTemplate calls dispatchStatus from the background thread, and this override
     * moves each status update onto the main thread.
     */
    @Override
    public final void dispatchStatus(Message msg) {

        handler.post(new RemindTemplateDetailMessageRunnable(this, msg));
    }

    @Override
    public final void collectTemplate() {

        BackgroundExecutor.execute(new RemindTemplateDetailTask(this,
                "", ""));
    }

    @Override
    public final void handleCollect(Message msg) {

        handler.post(new RemindTemplateDetailSecondMessageRunnable(this, msg));
    }

    /**
     * Like collectTemplate, this is queued on BackgroundExecutor instead of running on the
     * caller's thread.
     */
    @Override
    public final void cancelCollect() {

        BackgroundExecutor.execute(new RemindTemplateDetailLoadTask(this,
                "", ""));
    }

    /**
     * Also reached from the base loadTemplate on a background thread, so result handling is posted
     * to the main thread.
     */
    @Override
    public final void handleMessage(Message msg) {

        handler.post(new RemindTemplateDetailThirdMessageRunnable(this, msg));
    }

    // The background tasks and the posted runnables reach the parent's methods through these.
    static void access$3800(RemindTemplateDetail_ detail) {
        detail.superCollectTemplate();
    }

    static void access$3900(RemindTemplateDetail_ detail) {
        detail.superCancelCollect();
    }

    static void access$4000(RemindTemplateDetail_ detail) {
        detail.superLoadTemplate();
    }

    static void access$4100(RemindTemplateDetail_ detail, Message msg) {
        detail.superDispatchStatus(msg);
    }

    static void access$4200(RemindTemplateDetail_ detail, Message msg) {
        detail.superHandleCollect(msg);
    }

    static void access$4300(RemindTemplateDetail_ detail, Message msg) {
        detail.superHandleMessage(msg);
    }

    /**
     * Private bridges to the base implementations that this class overrides; the static accessors
     * above call them.
     */
    private void superCollectTemplate() {
        super.collectTemplate();
    }

    private void superCancelCollect() {
        super.cancelCollect();
    }

    private void superLoadTemplate() {
        super.loadTemplate();
    }

    private void superDispatchStatus(Message msg) {
        super.dispatchStatus(msg);
    }

    private void superHandleCollect(Message msg) {
        super.handleCollect(msg);
    }

    private void superHandleMessage(Message msg) {
        super.handleMessage(msg);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The library's notifier is swapped in only for super.onCreate, so listeners registered
        // there attach to injector, and the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires notifyViewChanged, which runs onViewChanged and so
        // fillViews, after super.onCreate has finished.
        setContentView(R.layout.remind_template_detail);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the content is set, so lookups by id find the
        // new views.
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews provider) {
        // Every view field must be assigned before fillViews runs at the end; an id that is
        // missing from the layout leaves its field null.
        templateTitle = ((TextView) provider.internalFindViewById(R.id.tv_template_title));
        collectButton = ((Button) provider.internalFindViewById(R.id.bt_collect));
        ringLayout = ((LinearLayout) provider.internalFindViewById(R.id.ll_remind_ring));
        recordLayout = ((FrameLayout) provider.internalFindViewById(R.id.fl_records));
        ringRecordIcon = ((ImageView) provider.internalFindViewById(R.id.iv_play_ring_record_icon));
        cancelCollectButton = ((Button) provider.internalFindViewById(R.id.bt_cancel_collect));
        ringPlayVoice = ((ImageView) provider.internalFindViewById(R.id.iv_remind_ring_play_record_voice));
        playRecordVoice = ((ImageView) provider.internalFindViewById(R.id.iv_remind_play_record_voice));
        playRecordIcon = ((ImageView) provider.internalFindViewById(R.id.iv_play_record_icon));
        timeText = ((TextView) provider.internalFindViewById(R.id.tv_template_detail_time));
        titleText = ((TextView) provider.internalFindViewById(R.id.tv_title_promtp));
        ringRecordTimeText = ((TextView) provider.internalFindViewById(R.id.tv_remind_ring_record_time));
        rightButton = ((Button) provider.internalFindViewById(R.id.btn_right_btn));
        recordTimeText = ((TextView) provider.internalFindViewById(R.id.tv_remind_record_time));
        backButton = ((Button) provider.internalFindViewById(R.id.btn_back_btn));
        pictureView = ((NineImageView) provider.internalFindViewById(R.id.niv_remind_template_pictures));
        progressBar = ((ProgressBar) provider.internalFindViewById(R.id.head_progressBar));
        templateContent = ((TextView) provider.internalFindViewById(R.id.tv_template_content));
        // Click listeners are attached only to views that exist in the layout.
        View view = provider.internalFindViewById(R.id.btn_back_btn);
        if (view != null) {
            view.setOnClickListener(new RemindTemplateDetailFirstClickListener(this));
        }
        view = provider.internalFindViewById(R.id.btn_right_btn);
        if (view != null) {
            view.setOnClickListener(new RemindTemplateDetailSecondClickListener(this));
        }
        view = provider.internalFindViewById(R.id.bt_collect);
        if (view != null) {
            view.setOnClickListener(new RemindTemplateDetailThirdClickListener(this));
        }
        view = provider.internalFindViewById(R.id.bt_cancel_collect);
        if (view != null) {
            view.setOnClickListener(new RemindTemplateDetailFourthClickListener(this));
        }
        // Runs last, so fillViews sees all the fields bound.
        fillViews();
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // The result type is inferred from the caller's cast target.
        return findViewById(id);
    }

}
