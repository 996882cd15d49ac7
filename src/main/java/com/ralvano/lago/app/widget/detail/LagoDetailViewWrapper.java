/*
 * Builds the lago detail header in code. create() calls onFinishInflate, which inflates
 * R.layout.lago_detail_head into the view once and fires this view's notifier. The notifier calls
 * onViewChanged, which copies each child view into the inherited LagoDetailView fields. It also
 * attaches a listener to six clickable views, and each of those listeners hands the clicked view
 * to onButtonClick. appContext is set in the constructor, so it exists before any layout or click
 * does. The inflated flag limits inflation and binding to a single run.
 */
package com.ralvano.lago.app.widget.detail;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext_;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.CollapsibleTextView;
import com.ralvano.lago.app.widget.NineImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LagoDetailViewWrapper extends LagoDetailView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and bound only once.
     */
    private boolean inflated;
    private final OnViewChangedNotifier notifier;

    /**
     * Private constructor: instances come only from create(), which ensures the children are
     * bound.
     */
    private LagoDetailViewWrapper(Context context) {
        super(context);
        this.inflated = false;
        this.notifier = new OnViewChangedNotifier();
        // Register for view callbacks on this view's notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // AlarmPlayClickListener reads this through its owner to toggle voice, get the party id
        // and reach DraftDao, so it must be set before any click.
        this.appContext = AppContext_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Factory entry point that returns the base type, so callers see only LagoDetailView.
     */
    public static LagoDetailView create(Context context)
    {
        LagoDetailViewWrapper view = new LagoDetailViewWrapper(context);
        // Android calls onFinishInflate only for views inflated from XML, so a view built with new
        // must call it itself. Without this call no layout is inflated and every field stays null.
        view.onFinishInflate();
        return view;
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        // Each lookup searches the children inflated from lago_detail_head. An id absent from the
        // layout gives null, and the cast throws ClassCastException if the view has another type.
        this.timeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_voice_content));
        this.clockIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_lago_voice_read_status));
        this.cycleText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_cycle_type));
        this.rangeText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_time_range));
        this.descText = ((CollapsibleTextView) hasViews.internalFindViewById(R.id.desc_lago_cycle_collapse_tv));
        this.resultFlag = ((ImageView) hasViews.internalFindViewById(R.id.iv_lago_statistics_result));
        this.nameText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_creater));
        this.statusLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_lago_participant_status));
        this.resultContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_lago_statistics));
        this.remarkText = ((TextView) hasViews.internalFindViewById(R.id.tv_award_content));
        this.photoImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_family_mood_play_record_voice));
        this.rewardLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_award_content));
        this.statusText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_status));
        this.btnUpdate = ((Button) hasViews.internalFindViewById(R.id.btn_lago_update));
        this.timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_record_time));
        this.btnStart = ((Button) hasViews.internalFindViewById(R.id.btn_lago_start));
        this.daduContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_dadu_participants));
        this.btnSuccess = ((Button) hasViews.internalFindViewById(R.id.btn_lago_success));
        this.alarmIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_lago_clock));
        this.countText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_detail_trends_head_two));
        this.contentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_comment_lay));
        this.periodText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_execu_count_and_mode));
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_title));
        this.extraImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_play_record_icon));
        this.imageGrid = ((NineImageView) hasViews.internalFindViewById(R.id.niv_lago_pictures));
        this.modeText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_is_public));
        this.contentDivider = hasViews.internalFindViewById(R.id.v_comment_lay_two);
        this.participantsText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_target));
        this.btnConfirm = ((TextView) hasViews.internalFindViewById(R.id.tv_dadu));
        this.dateText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_time));
        this.btnFailture = ((Button) hasViews.internalFindViewById(R.id.btn_lago_failture));
        this.executeText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_award_target));
        this.rewardText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_award_zhixing));
        this.familyNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_lago_family_name));
        this.resultLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_lago_statistics));
        // The clock image is fetched again by the same id as alarmIcon. Listeners are attached
        // only to views that exist, so a layout lacking one of these ids is skipped instead of
        // failing.
        View clockView = hasViews.internalFindViewById(R.id.iv_lago_clock);
        if (clockView != null) {
            clockView.setOnClickListener(new WrapperClockClickListener(this));
        }
        View startView = hasViews.internalFindViewById(R.id.btn_lago_start);
        if (startView != null) {
            startView.setOnClickListener(new StartClickListener(this));
        }
        View updateView = hasViews.internalFindViewById(R.id.btn_lago_update);
        if (updateView != null) {
            updateView.setOnClickListener(new UpdateClickListener(this));
        }
        View successView = hasViews.internalFindViewById(R.id.btn_lago_success);
        if (successView != null) {
            successView.setOnClickListener(new SuccessClickListener(this));
        }
        View failtureView = hasViews.internalFindViewById(R.id.btn_lago_failture);
        if (failtureView != null) {
            failtureView.setOnClickListener(new FailtureClickListener(this));
        }
        View daduView = hasViews.internalFindViewById(R.id.tv_dadu);
        if (daduView != null) {
            daduView.setOnClickListener(new DaduClickListener(this));
        }
    }

    @Override
    public final void onFinishInflate()
    {
        // The flag is set before inflating, so any later call skips inflation and re-binding and
        // runs only the super call.
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.lago_detail_head, this);
            // Fires onViewChanged on this view now that the children exist; binding any earlier
            // would find nothing.
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
