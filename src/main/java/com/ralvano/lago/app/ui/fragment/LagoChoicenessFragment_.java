/*
 * Moves the parent's loading work off the main thread and its result handling back onto it, and
 * binds the list views once the layout exists. loadTemplates and fetchBoxes are queued on
 * BackgroundExecutor. handleLoadResult and onBoxesFetched are posted to a main-looper Handler. The
 * callSuper helpers reach the parent's versions past these overrides. onCreate registers with
 * viewBinder and onCreateView keeps the root view. onViewCreated then notifies, so onViewChanged
 * finds listView and emptyView and calls setupList.
 */
package com.ralvano.lago.app.ui.fragment;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.BackgroundExecutor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralvano.lago.app.AppContext_;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.PullToRefreshListView;


public final class LagoChoicenessFragment_ extends LagoChoicenessFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void loadTemplates(int loadType) {
        // Because setupList and handleLoadResult call loadTemplates, both the first load and the
        // follow-up refresh also land here.
        BackgroundExecutor.execute(new LagoChoicenessPageTask(this, "", "", loadType));
    }

    @Override
    public final void handleLoadResult(final Message msg) {
        handler.post(new LagoChoicenessFragmentMessageTask(this, msg));
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        listView = ((PullToRefreshListView) finder.internalFindViewById(R.id.lv_lago_box_details_content));
        emptyView = ((RelativeLayout) finder.internalFindViewById(R.id.rl_no_data_promtp));
    	
    	// setupList uses listView and emptyView, so it must come after both lookups.
    	setupList();
    }

    @Override
    public final void fetchBoxes() {
        BackgroundExecutor.execute(new LagoChoicenessLoadTask(this, "", ""));
    }

    @Override
    public final void onBoxesFetched(final Message msg) {
        handler.post(new LagoChoicenessFragmentMessageRelay(this, msg));
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // Registers on viewBinder while it is the current notifier; the previous notifier is
        // restored once the parent's onCreate returns.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Filled before super.onCreate so the parent sees it during its own onCreate.
        appContext = AppContext_.getInstance();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lago_center_lago_box_list, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    private View rootView;

    // The background tasks and the UI runnables reach the parent's methods through these.
    static void callSuperLoadTemplates(LagoChoicenessFragment_ fragment, int loadType) {
        fragment.superLoadTemplates(loadType);
    }

    static void callSuperHandleLoadResult(LagoChoicenessFragment_ fragment, Message msg) {
        fragment.superHandleLoadResult(msg);
    }

    static void callSuperFetchBoxes(LagoChoicenessFragment_ fragment) {
        fragment.superFetchBoxes();
    }

    static void callSuperOnBoxesFetched(LagoChoicenessFragment_ fragment, Message msg) {
        fragment.superOnBoxesFetched(msg);
    }

    /**
     * Going to super skips the override, which would otherwise queue the same load again.
     */
    private void superLoadTemplates(int loadType) {
        super.loadTemplates(loadType);
    }

    private void superHandleLoadResult(Message msg) {
        super.handleLoadResult(msg);
    }

    private void superFetchBoxes() {
        super.fetchBoxes();
    }

    private void superOnBoxesFetched(Message msg) {
        super.onBoxesFetched(msg);
    }

}
