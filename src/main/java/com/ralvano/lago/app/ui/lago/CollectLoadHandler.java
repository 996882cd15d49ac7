/*
 * Applies one page-load result on the UI thread to the collect list. msg.what carries the count of
 * new items, or -1 for an error; msg.arg1 carries the page mode and msg.obj the data or the
 * exception. The list's tag records the load state: 1 means more can load, 2 loading, 3 all loaded
 * and 4 no data. CollectScrollListener reads that tag before starting another page, so the tag and
 * the footer text are set together here.
 */
package com.ralvano.lago.app.ui.lago;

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

final class CollectLoadHandler extends Handler {
    final MyBoxCollect collect;

    private final int pageSize;
    private final PullToRefreshListView listView;
    private final BaseAdapter adapter;
    private final TextView footerText;
    private final ProgressBar progressBar;

    CollectLoadHandler(MyBoxCollect collect, int pageSize, PullToRefreshListView listView, BaseAdapter adapter, TextView footerText, ProgressBar progressBar){
        this.collect = collect;
        this.pageSize = pageSize;
        this.listView = listView;
        this.adapter = adapter;
        this.footerText = footerText;
        this.progressBar = progressBar;
    }

    @Override
    public final void handleMessage(Message msg) {
        // collect.handleResult runs before the checks below, which read collect.boxes to choose
        // between the list and the no-data layout.
        if (msg.what >= 0) {
            collect.handleResult(msg.obj, msg.arg1);

            // A short page means there is nothing more to fetch. With pageSize 20, a result of 7
            // new items sets tag 3 and the loaded-all footer, while exactly 20 sets tag 1 so
            // scrolling can fetch the next page. A count above pageSize matches neither branch and
            // leaves the tag and footer unchanged.
            if (msg.what < pageSize) {
                listView.setTag(3); // mark data load completed.
                if (collect.boxes != null && collect.boxes.size() > 0) {
                    collect.listView.setVisibility(View.VISIBLE);
                    collect.noDataLayout.setVisibility(View.GONE);
                } else {
                    collect.listView.setVisibility(View.GONE);
                    collect.noDataLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

                footerText.setText(collect.getString(R.string.message_loaded_all));
            } else if (msg.what == pageSize) {
                listView.setTag(1); // mark data can be loaded if need.
                if (collect.boxes != null && collect.boxes.size() > 0) {
                    collect.listView.setVisibility(View.VISIBLE);
                    collect.noDataLayout.setVisibility(View.GONE);
                } else {
                    collect.listView.setVisibility(View.GONE);
                    collect.noDataLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

                footerText.setText(collect.getString(R.string.message_load_more));
            }
        } else if (msg.what == -1) {
            listView.setTag(1); // mark can be loaded more when load data error
            footerText.setText(collect.getString(R.string.message_loading_error));

            // A msg.obj that is not an AppException fails the cast and is logged instead of shown.
            try {
                ((AppException) msg.obj).showToast(collect);
            } catch (Exception e) {
                AppLogger.error(MyBoxCollect.TAG, e.toString());
            }
        }

        // This runs for every message, so an empty adapter overrides any tag set above with 4 and
        // the no-data footer, even after an error.
        if (adapter.getCount() == 0) {
            listView.setTag(4); // no collect data
            footerText.setText(collect.getString(R.string.message_no_data));
        }

        progressBar.setVisibility(View.GONE);

        // Mode 2 is the pull-to-refresh reload: it closes the refresh header with the current time
        // and scrolls back to the first row.
        if (msg.arg1 == 2) {
            listView.onRefreshComplete(collect.getString(R.string.message_recent_updates) + (new Date()).toLocaleString());
            listView.setSelection(0);
        }

        // After a successful mode 1 result (which starts the mode 2 reload) the footer shows loading
        // and the tag is 2, so scrolling starts no load until the tag returns to 1.
        if (msg.arg1 == 1 && msg.what >= 0) {
            listView.setTag(2);
            footerText.setText(collect.getString(R.string.message_lago_system_message_loading));
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
