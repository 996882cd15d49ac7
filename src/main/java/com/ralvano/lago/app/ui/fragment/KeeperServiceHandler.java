/*
 * Handles load results in the form KeeperServiceLoadThread sends them: what holds the fetched
 * message count, or -1 on failure, and arg1 holds the load mode. It hands data to the fragment,
 * sets the list tag and footer text to show whether more pages remain, shows no-data text when the
 * adapter is empty, and hides the progress bar. A mode 2 result completes the pull-to-refresh, and
 * a finished mode 1 load at once chains into a mode 3 page load.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.PullToRefreshListView;

import java.util.Date;

final class KeeperServiceHandler extends Handler{

    final KeeperServiceFragment fragment;
    private final PullToRefreshListView listView;
    private final BaseAdapter adapter;
    private final TextView footerText;
    private final ProgressBar progressBar;

    KeeperServiceHandler(KeeperServiceFragment keeperservicefragment, PullToRefreshListView pulltorefreshlistview, BaseAdapter baseadapter, TextView textview, ProgressBar progressbar) {
    	fragment = keeperservicefragment;
        this.listView = pulltorefreshlistview;
        this.adapter = baseadapter;
        this.footerText = textview;
        this.progressBar = progressbar;
    }
    
    @Override
    public final void handleMessage(Message message) {
        // Results that arrive after the fragment is detached are dropped, because getString and
        // getActivity need an attached fragment.
        if (fragment.isAdded()){
            if (message.what >= 0) {
                boolean flag = fragment.applyLoadedData(message.obj, message.arg1);
                // For a mode 3 page load, applyLoadedData's boolean picks the tag. Tag 1 is the
                // value at which this package's scroll listeners request another page, and tag 3
                // stops further page loads.
                if (message.arg1 == 3){
                    if (flag){
                        listView.setTag(Integer.valueOf(1));
                        adapter.notifyDataSetChanged();
                        footerText.setText(fragment.getString(R.string.message_load_more));
                    }else{
                        listView.setTag(Integer.valueOf(3));
                        adapter.notifyDataSetChanged();
                        footerText.setText(fragment.getString(R.string.message_loaded_all));
                    }
                }else{
                    listView.setTag(Integer.valueOf(1));
                    adapter.notifyDataSetChanged();
                    footerText.setText(fragment.getString(R.string.message_load_more));
                }
            }else if (message.what == -1) {
                listView.setTag(Integer.valueOf(1));
                footerText.setText(fragment.getString(R.string.message_loading_error));
                try{
                    ((AppException) message.obj).showToast(fragment.getActivity());
                }catch (Exception e){
                    AppLogger.error("KeeperServiceFragment", e.toString());
                }
            }
            // This runs after success and after failure, so an empty adapter ends at tag 4 with
            // the no-data text, unless the mode 1 chain below replaces it.
            if (adapter.getCount() == 0){
                listView.setTag(Integer.valueOf(4));
                footerText.setText(fragment.getString(R.string.message_no_data));
            }
            progressBar.setVisibility(View.GONE);
            if (message.arg1 == 2){
                // The refresh header's completion label is the recent-updates string followed by
                // the current time from Date.toLocaleString.
                listView.onRefreshComplete((new StringBuilder(String.valueOf(fragment.getString(R.string.message_recent_updates)))).append((new Date()).toLocaleString()).toString());
            }
            // A finished mode 1 load starts a mode 3 load right away through fragment.handler,
            // even when it failed or came back empty.
            if (message.arg1 == 1) {
                listView.setTag(Integer.valueOf(2));
                footerText.setText(fragment.getString(R.string.message_lago_system_message_loading));
                progressBar.setVisibility(View.VISIBLE);
                fragment.loadData(fragment.handler, 3);
            }
        }
    }
}
