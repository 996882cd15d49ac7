/*
 * Connects CreateRemind to the create_template_remind layout and moves two of its methods onto the
 * threads they need. onCreate registers the activity with its own notifier during the superclass
 * onCreate and then sets the layout, which makes each setContentView overload call onViewChanged.
 * That method assigns the view fields, sends clicks on the title buttons and rows to onViewClick,
 * and then runs initData, refreshTitle and bindListeners. handleMessage is replayed on the main
 * thread, while submitRemind hands the superclass body to a background task.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.BackgroundExecutor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.CustomEditText;
import com.ralvano.lago.app.widget.ExtensionListView;


/**
 * Fills CreateRemind's view fields from the layout, routes every clickable row and both title-bar
 * buttons to onViewClick, and sends submissions through a RemindLoadTask.
 */
public final class CreateRemind_ extends CreateRemind implements HasViews, OnViewChangedListener
{
    /**
     * Notifier owned by this activity; it receives the registration made in onCreate and is told
     * of each content view change.
     */
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread no matter which
     * thread posts.
     */
    private Handler mainHandler_ = new Handler(Looper.getMainLooper());

    @Override
    public final void handleMessage(final Message message) {
        // The message may arrive on any thread; the superclass handler runs later on the main
        // thread, not inside this call.
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                CreateRemind_.super.handleMessage(message);
            }
        }
        );
    }
    @Override
    public final void onCreate(Bundle bundle) {
        // Registration made while super.onCreate runs goes to notifier_, and the previous notifier
        // is put back once it returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here first triggers onViewChanged; until then every view field is
        // still unassigned.
        setContentView(R.layout.create_template_remind);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Each overload notifies only after the superclass has installed the view, so the lookups
        // in onViewChanged see the new hierarchy.
        super.setContentView(layoutResID);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Fields take the lookup results directly; a view missing from the layout leaves its field
        // null.
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btn_right_btn));
        cycleContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_create_template_reminder_choose_members));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title_promtp));
        clockText = ((TextView) hasViews.internalFindViewById(R.id.tv_create_reminder_time));
        ringText = ((TextView) hasViews.internalFindViewById(R.id.tv_create_template_reminder_ring_setted));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.head_progressBar));
        addClockLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_create_custom_remind_time_add_once));
        clockList = ((ExtensionListView) hasViews.internalFindViewById(R.id.lv_clocl_time_setting));
        contentLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_create_template_reminder_ring_setted));
        startTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_create_reminder_start_time_info));
        membersLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_create_template_reminder_remind_setting));
        commentText = ((TextView) hasViews.internalFindViewById(R.id.tv_create_template_reminder_note_content));
        subjectEdit = ((CustomEditText) hasViews.internalFindViewById(R.id.et_create_template_remind));
        noteLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_create_template_reminder_note));
        repeatLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_create_template_reminder_start_time));
        voiceCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_create_lago_add_voice_count));
        dateText = ((TextView) hasViews.internalFindViewById(R.id.tv_create_template_reminder_start_time));
        secondaryButton = ((Button) hasViews.internalFindViewById(R.id.btn_back_btn));
        pictureCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_create_lago_add_picture_count));
        membersText = ((TextView) hasViews.internalFindViewById(R.id.tv_create_template_reminder_members_name));
        cycleText = ((TextView) hasViews.internalFindViewById(R.id.tv_create_template_reminder_remind_setting_cycle_type));
        draftHintLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.fl_create_reminder_select_time));
        // Each listener is attached only if its view exists, and all of them share onViewClick,
        // which must tell them apart by view id.
        View view_btn_back_btn = hasViews.internalFindViewById(R.id.btn_back_btn);
        if (view_btn_back_btn!= null) {
            view_btn_back_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        // The rows below are wired the same way as the two title buttons, each only when its view
        // is present.
        View view_fl_create_template_reminder_choose_members = hasViews.internalFindViewById(R.id.fl_create_template_reminder_choose_members);
        if (view_fl_create_template_reminder_choose_members!= null) {
            view_fl_create_template_reminder_choose_members.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        View view_btn_right_btn = hasViews.internalFindViewById(R.id.btn_right_btn);
        if (view_btn_right_btn!= null) {
            view_btn_right_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        View view_fl_create_template_reminder_start_time = hasViews.internalFindViewById(R.id.fl_create_template_reminder_start_time);
        if (view_fl_create_template_reminder_start_time!= null) {
            view_fl_create_template_reminder_start_time.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        View view_fl_create_template_reminder_ring_setted = hasViews.internalFindViewById(R.id.fl_create_template_reminder_ring_setted);
        if (view_fl_create_template_reminder_ring_setted!= null) {
            view_fl_create_template_reminder_ring_setted.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        View view_ll_create_template_reminder_note = hasViews.internalFindViewById(R.id.ll_create_template_reminder_note);
        if (view_ll_create_template_reminder_note!= null) {
            view_ll_create_template_reminder_note.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        View view_fl_create_template_reminder_remind_setting = hasViews.internalFindViewById(R.id.fl_create_template_reminder_remind_setting);
        if (view_fl_create_template_reminder_remind_setting!= null) {
            view_fl_create_template_reminder_remind_setting.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        View view_fl_create_custom_remind_time_add_once = hasViews.internalFindViewById(R.id.fl_create_custom_remind_time_add_once);
        if (view_fl_create_custom_remind_time_add_once!= null) {
            view_fl_create_custom_remind_time_add_once.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        View view_fl_create_reminder_select_time = hasViews.internalFindViewById(R.id.fl_create_reminder_select_time);
        if (view_fl_create_reminder_select_time!= null) {
            view_fl_create_reminder_select_time.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        // Initialization waits until every field and listener is set; initData, refreshTitle and
        // bindListeners then run in that order on each content view change.
        initData();
        refreshTitle();
        bindListeners();
    }

    /**
     * Submission runs the superclass body in the background: a RemindLoadTask for this activity
     * goes to BackgroundExecutor.execute and calls back through the static submitRemind.
     */
    @Override
    public final void submitRemind() {
        // Returns before anything is submitted; the superclass body then runs off the UI thread,
        // and results can come back through handleMessage, which reposts to the main thread.
        BackgroundExecutor.execute(new RemindLoadTask(this, "", ""));
    }

    // The background task and the posted runnable reach the parent's methods through these.
    static void submitRemind(CreateRemind_ activity) {
        // Goes through the private bridge because a static method cannot call super on this
        // instance.
        activity.superSubmitRemind();
    }

    /**
     * This path calls the superclass handler directly on the current thread, without the
     * main-thread post that the instance handleMessage adds.
     */
    static void handleMessage(CreateRemind_ activity, Message message) {
        activity.superHandleMessage(message);
    }

    /**
     * Private bridges reach the superclass versions that the final overrides in this class would
     * otherwise hide.
     */
    private void superSubmitRemind() {
        super.submitRemind();
    }

    private void superHandleMessage(Message message) {
        super.handleMessage(message);
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Uses the activity's own findViewById, so ids absent from the current layout return null
        // and the checks above skip their listeners.
        return findViewById(id);
    }

}
