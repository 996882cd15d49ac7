/*
 * Runs loadData on a background executor, posts handleResult to the main thread and binds the list
 * view once the layout exists. onCreate sets appContext and registers this fragment on its own
 * notifier. onCreateView inflates lago_choiceness when the superclass gives no view. onViewCreated
 * triggers onViewChanged, which binds listView and calls initView.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvano.lago.app.AppContext_;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.PullToRefreshListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DingdongChoicenessFragment_
        extends DingdongChoicenessFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void loadData(final int flag) {
        // The base handleResult calls loadData(2) for flag 1, and that call lands here, so the
        // refresh becomes its own background task instead of running inside the UI callback.
        BackgroundExecutor.execute(new DingdongLoadTask(this, "", "", flag));
    }

    @Override
    public final void handleResult(final int flag, final Message msg) {
        // Posting to the main looper keeps adapter and footer updates on the UI thread.
        handler.post(new DingdongMessageRunnable(this, flag, msg));
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        listView = (PullToRefreshListView) hasViews.internalFindViewById(R.id.lv_lago_choiceness);
        initView();
    }

    private View rootView;

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            // Returns null before onCreateView has stored the root view.
            return (T) null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier sends the registration to this fragment's own notifier, and the
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        appContext = AppContext_.getInstance();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lago_choiceness, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    // 供后台任务和主线程回调调用父类实现
    static void callSuperLoadData(DingdongChoicenessFragment_ fragment, int flag) {
        fragment.superLoadData(flag);
    }

    static void callSuperHandleResult(DingdongChoicenessFragment_ fragment, int flag, Message msg) {
        fragment.superHandleResult(flag, msg);
    }

    /**
     * Explicit super calls are needed, since calling loadData or handleResult on the fragment
     * would dispatch back to the overrides and queue the work again.
     */
    private void superLoadData(int flag) {
        super.loadData(flag);
    }

    private void superHandleResult(int flag, Message msg) {
        super.handleResult(flag, msg);
    }

}
