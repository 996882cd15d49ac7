/*
 * Moves the parent's badge loading onto BackgroundExecutor and its badge updates onto the main
 * looper, and binds the parent's views once the layout exists. The access$ helpers reach the
 * parent's versions past these overrides. The call order matters. onCreate registers this object
 * with its private notifier and onCreateView keeps the root view. onViewCreated then fires the
 * notifier, which calls onViewChanged to look up views and run initView.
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
import android.widget.TextView;

import com.ralvano.lago.app.AppContext_;
import com.ralvano.lago.app.R;


public final class HouseKeeperFragment_ extends HouseKeeperFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * calls updateBadge.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void updateBadge(final Message msg) {
        handler.post(new HouseKeeperMessageRunnable(this, msg));
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        // Each lookup goes through internalFindViewById, so these fields stay null if no root view
        // was stored or the id is absent from the layout.
        unreadCountView = ((TextView) finder.internalFindViewById(R.id.tv_keeper_service_count));
        bukuaiLayout = finder.internalFindViewById(R.id.buto_bukuai_layout);
        keeperLayout = finder.internalFindViewById(R.id.house_keeper_service_layout);
        bukuaiTab = ((TextView) finder.internalFindViewById(R.id.buto_bukuai_text));
        bukuaiCountView = ((TextView) finder.internalFindViewById(R.id.tv_buto_bukuai_count));
        keeperTab = ((TextView) finder.internalFindViewById(R.id.house_keeper_service_text));
        {
            View _view = finder.internalFindViewById(R.id.house_keeper_service_layout);
            // The null check lets a layout without this row skip the listener instead of failing.
            if (_view!= null) {
                _view.setOnClickListener(new HouseKeeperClickListener(this));
            }
        }
        {
            View _view = finder.internalFindViewById(R.id.buto_bukuai_layout);
            if (_view!= null) {
                _view.setOnClickListener(new HouseKeeperViewClickListener(this));
            }
        }
        
        // Runs after every field above is assigned, so initView can use them.
        initView();
    }

    @Override
    public final void loadBadgeCounts() {
        BackgroundExecutor.execute(new HouseKeeperTask(this, "", ""));
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null when onCreateView has not yet stored a root view.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes viewBinder the current static notifier so the registration below lands on it; the
        // previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate so the field is already filled when the parent's onCreate
        // runs.
        appContext = AppContext_.getInstance();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.house_keeper, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    private View rootView;

    // The background task and the UI runnable reach the parent's methods through these.
    static void access$3800(HouseKeeperFragment_ fragment) {
        fragment.superLoadBadgeCounts();
    }

    static void access$3900(HouseKeeperFragment_ fragment, Message msg) {
        fragment.superUpdateBadge(msg);
    }

    /**
     * Calls the parent's implementation directly; calling loadBadgeCounts instead would hit the
     * override and queue another background task.
     */
    private void superLoadBadgeCounts() {
        super.loadBadgeCounts();
    }

    private void superUpdateBadge(Message msg) {
        super.updateBadge(msg);
    }

}
