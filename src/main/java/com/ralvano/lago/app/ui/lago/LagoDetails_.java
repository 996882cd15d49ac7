/*
 * Wraps LagoDetails so that its three loaders run off the main thread and its three message
 * handlers run on it, and fills saved state and view fields around the superclass lifecycle.
 * onCreate restores seven state fields, lets the superclass create, then sets the layout; that
 * fires the notifier, which binds the views in onViewChanged before initViews runs. Background
 * tasks and posted runnables come back in through the static bridges to the private super*
 * methods.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.animation.StrewFlowersView;
import com.ralvano.lago.app.widget.sticky.StickyListHeadersListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs placeStake, loadComments and loadLagoEvent on BackgroundExecutor, and posts
 * handleDetailMessage, handleCommentsResult and handleBetMessage to the main thread. Each then reaches the superclass body through the static
 * callSuper* bridges. The view and state fields are filled here rather than in the superclass.
 */
public final class LagoDetails_
    extends LagoDetails
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; each setContentView overload fires it, so onViewChanged runs every
     * time the content view is set.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted by the handle* overrides run on the UI thread
     * whichever thread calls them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Entry points through which the background tasks and UI runnables reach the superclass implementations
    static void callSuperSend(LagoDetails_ details, int i, String s)
    {
        // A task calling placeStake directly would hit the override and queue yet another task;
        // superSend reaches the real body instead, and super calls are only legal inside this
        // class.
        details.superSend(i, s);
    }

    static void callSuperSendMembers(LagoDetails_ details, int i, List list)
    {
        details.superSendMembers(i, list);
    }

    static void callSuperLoad(LagoDetails_ details, long l)
    {
        details.superLoad(l);
    }

    static void callSuperHandleMessage(LagoDetails_ details, Message message)
    {
        details.superHandleMessage(message);
    }

    static void callSuperHandleMessages(LagoDetails_ details, Message message, Message message1, Message message2)
    {
        details.superHandleMessages(message, message1, message2);
    }

    static void callSuperHandleRefresh(LagoDetails_ details, Message message)
    {
        details.superHandleRefresh(message);
    }

    /**
     * Swaps this instance's notifier in as the current one and registers this as its listener. It
     * restores saved fields before super.onCreate, so the superclass already sees them, and puts
     * the previous notifier back at the end. On a first launch bundle is null and the fields keep
     * their defaults.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier viewnotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        if(bundle != null)
        {
            entryType = bundle.getInt("entryType");
            // The key is "isCircle" while the field is isCycle; onSaveInstanceState writes the
            // same key, so the two must change together.
            isCycle = bundle.getBoolean("isCircle");
            lagoEventId = bundle.getLong("lagoEventId");
            partyId = bundle.getLong("partyId");
            familyName = bundle.getString("familyName");
            lagoId = bundle.getLong("lagoId");
            familyId = bundle.getLong("familyId");
        }
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewnotifier);
    }

    @Override
    public final void placeStake(int i, String s)
    {
        // Returns at once; the superclass placeStake runs later on a background thread.
        BackgroundExecutor.execute(new LagoDetailsSendTask(this, "", "", i, s));
    }

    @Override
    public final void loadComments(int i, List<Long> list)
    {
        // One serial with loadLagoEvent, so the header buttons its reply resets are bound after it,
        // in the order LoadEventsThread calls the two.
        BackgroundExecutor.execute(new LagoDetailsMembersTask(this, "", "details", i, list));
    }

    @Override
    public final void loadLagoEvent(long l)
    {
        // Passes the same "details" argument as loadComments, while placeStake passes an empty
        // one.
        BackgroundExecutor.execute(new LagoDetailsLoadTask(this, "", "details", l));
    }

    @Override
    public final void handleBetMessage(Message message)
    {
        // Returns before the superclass handler runs; its body runs later on the main thread, even
        // when this is called from the main thread.
        handler.post(new LagoDetailsRefreshRunnable(this, message));
    }

    @Override
    public final void handleCommentsResult(Message message, Message message1, Message message2)
    {
        handler.post(new LagoDetailsMessagesRunnable(this, message, message1, message2));
    }

    @Override
    public final void onViewChanged(HasViews hasviews)
    {
        // The four field lookups are not null-checked: an id absent from the layout leaves its
        // field null, since casting null succeeds.
        titleView = (TextView)hasviews.internalFindViewById(R.id.tv_title_promtp);
        detailListView = (StickyListHeadersListView)hasviews.internalFindViewById(R.id.lv_lago_details);
        shareButton = (Button)hasviews.internalFindViewById(R.id.btn_right_btn);
        flowersView = (StrewFlowersView)hasviews.internalFindViewById(R.id.fv_lago_detail_annotations);
        View view = hasviews.internalFindViewById(R.id.btn_back_btn);
        if(view != null)
            view.setOnClickListener(new LagoDetailsClickListener(this));
        // Same view as shareButton. It receives LagoDetailsBackClickListener, while btn_back_btn
        // above receives LagoDetailsClickListener.
        View view1 = hasviews.internalFindViewById(R.id.btn_right_btn);
        if(view1 != null)
            view1.setOnClickListener(new LagoDetailsBackClickListener(this));
        // Runs only after every view field above has been assigned.
        initViews();
    }

    @Override
    public final void handleDetailMessage(Message message)
    {
        handler.post(new LagoDetailsMessageRunnable(this, message));
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // init_ must come first because it registers this as the listener, so the
        // notifyViewChanged fired by setContentView reaches onViewChanged; view fields are
        // therefore still null during super.onCreate.
        init_(bundle);
        setContentView(R.layout.lago_center_lago_details);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        // Superclass state is saved first, then the seven fields under the same keys init_ reads
        // back.
        super.onSaveInstanceState(bundle);
        bundle.putInt("entryType", entryType);
        bundle.putBoolean("isCircle", isCycle);
        bundle.putLong("lagoEventId", lagoEventId);
        bundle.putLong("partyId", partyId);
        bundle.putString("familyName", familyName);
        bundle.putLong("lagoId", lagoId);
        bundle.putLong("familyId", familyId);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        // Notifies only after the view is set, so onViewChanged can find the new views.
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        notifier.notifyViewChanged(this);
    }

    private void superSend(int p0, String p1)
    {
        super.placeStake(p0, p1);
    }

    private void superSendMembers(int p0, List p1)
    {
        super.loadComments(p0, p1);
    }

    private void superLoad(long p0)
    {
        super.loadLagoEvent(p0);
    }

    private void superHandleMessage(Message p0)
    {
        super.handleDetailMessage(p0);
    }

    private void superHandleMessages(Message p0, Message p1, Message p2)
    {
        super.handleCommentsResult(p0, p1, p2);
    }

    private void superHandleRefresh(Message p0)
    {
        super.handleBetMessage(p0);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // The generic return lets callers such as onViewChanged cast to the concrete view type.
        return findViewById(id);
    }

}
