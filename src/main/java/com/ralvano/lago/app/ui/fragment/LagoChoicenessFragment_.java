package com.ralvano.lago.app.ui.fragment;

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

import org.a.a.a_2;

public final class LagoChoicenessFragment_ extends LagoChoicenessFragment implements org.a.a.a.a, org.a.a.a.b {

    private final org.a.a.a.c viewBinder = new org.a.a.a.c();
    /**
     * Bound to the main looper so posted results run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void loadTemplates(int loadType) {
        // Loading is wrapped in LagoChoicenessPageTask with its loadType and handed to a_2 instead
        // of running inline.
        a_2.a( new LagoChoicenessPageTask(this, "", "", loadType));
    }

    @Override
    public final void handleLoadResult(final Message msg) {
        // Results are posted so that the list, adapter and footer are touched on the UI thread.
        handler.post(new LagoChoicenessFragmentMessageTask(this, msg));
    }

    @Override
    public final void a(org.a.a.a.a finder) {
        listView = ((PullToRefreshListView) finder.findViewById(R.id.lv_lago_box_details_content));
        emptyView = ((RelativeLayout) finder.findViewById(R.id.rl_no_data_promtp));
    	
    	// setupList runs only after listView and emptyView are assigned, since it uses both.
    	setupList();
    }

    @Override
    public final void fetchBoxes() {
        a_2.a( new LagoChoicenessLoadTask(this, "", ""));
    }

    @Override
    public final void onBoxesFetched(final Message msg) {
        // Posted so that startActivity and the toast run on the UI thread.
        handler.post(new LagoChoicenessFragmentMessageRelay(this, msg));
    }

    @Override
    public final View findViewById(int id) {
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.a.a.a.c previousNotifier = org.a.a.a.c.a(viewBinder);
        org.a.a.a.c.a((org.a.a.a.b) this);
        appContext = AppContext_.getInstance();
        super.onCreate(savedInstanceState);
        org.a.a.a.c.a(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent returns no view, this layout is inflated; the container is not attached
        // because the fragment manager adds the view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lago_center_lago_box_list, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.a((org.a.a.a.a) this);
    }

    private View rootView;

}
