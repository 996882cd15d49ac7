/*
 * Pushes the base fragment's loading onto a background executor and every UI update onto the main
 * thread, and binds views once the layout exists. onCreate sets appContext and registers this
 * fragment on its own notifier. onCreateView inflates the layout and keeps it as rootView.
 * onViewCreated then fires the notifier, and onViewChanged binds the title, counter and list views
 * before calling initView.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext_;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.sticky.StickyListHeadersListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ButoBukuaiFragment_
        extends ButoBukuaiFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns at once. The base loadData calls loadData(2) for reloadType 1, and that call
     * dispatches back here, so the chained load is queued as a new background task.
     */
    @Override
    public final void loadData(final int reloadType) {
        BackgroundExecutor.execute(new ButoLoadTask(this, "", "", reloadType));
    }

    /**
     * Posting to the main looper keeps list, adapter and footer changes on the UI thread even
     * though loading ran in the background.
     */
    @Override
    public final void handleResult(final Message msg, final int reloadType) {
        handler.post(new ButoMessageRunnable(this, msg, reloadType));
    }

    @Override
    public final void setHeader(final String title, final String content) {
        handler.post(new ButoStringRunnable(this, title, content));
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_fragment_title_promtp);
        newDataCountView = (TextView) hasViews.internalFindViewById(R.id.tv_menu_new_data_count);
        listView = (StickyListHeadersListView) hasViews.internalFindViewById(R.id.lv_buto_bukuai);
        View iv_home_menu = hasViews.internalFindViewById(R.id.iv_home_menu);
        // The menu icon may be absent from the layout, so the listener is attached only when the
        // view is found.
        if (iv_home_menu != null) {
            iv_home_menu.setOnClickListener(new ButoBukuaiMenuClickListener(this));
        }
        initView();
    }

    @Override
    public final void loadHeader() {
        BackgroundExecutor.execute(new ButoRefreshTask(this, "", ""));
    }

    private View rootView;

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Null until onCreateView has stored the root view, so lookups made earlier find nothing.
        if (rootView == null) {
            return (T) null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration land on this fragment's own notifier, and restoring the
        // previous notifier afterwards leaves other components unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        appContext = AppContext_.getInstance();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the fragment's own layout is inflated without
        // attaching it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.buto_bukuai_layout, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super, so view binding and initView happen only once the hierarchy exists.
        viewNotifier.notifyViewChanged(this);
    }

    // 供后台任务和主线程回调调用父类实现
    static void callSuperLoadHeader(ButoBukuaiFragment_ fragment) {
        fragment.superLoadHeader();
    }

    static void callSuperLoadData(ButoBukuaiFragment_ fragment, int reloadType) {
        fragment.superLoadData(reloadType);
    }

    static void callSuperHandleResult(ButoBukuaiFragment_ fragment, Message msg, int reloadType) {
        fragment.superHandleResult(msg, reloadType);
    }

    static void callSuperSetHeader(ButoBukuaiFragment_ fragment, String title, String content) {
        fragment.superSetHeader(title, content);
    }

    /**
     * These bridges call super explicitly. Calling loadHeader, loadData or handleResult on the
     * fragment would dispatch back to the overrides and queue the work again instead of running
     * it.
     */
    private void superLoadHeader() {
        super.loadHeader();
    }

    private void superLoadData(int reloadType) {
        super.loadData(reloadType);
    }

    private void superHandleResult(Message msg, int reloadType) {
        super.handleResult(msg, reloadType);
    }

    private void superSetHeader(String title, String content) {
        super.setHeader(title, content);
    }

}
