/*
 * Main-thread receiver for comment loads on the mood page. msg.what carries the number of items
 * loaded, or -1 with an AppException, and msg.arg1 carries the load mode. Results go to
 * FamilyMoodDetails.onCommentsLoaded. The list view's tag is then set as the load-more state: 1
 * more available, 2 loading, 3 all loaded, 4 no data. The footer text and progress bar are updated
 * to match.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.sticky.StickyListHeadersListView;

import java.util.Date;

final class FamilyMoodLoadHandler extends Handler {
	private final int pageSize;
	private final StickyListHeadersListView listView;
	private final BaseAdapter adapter;
	private final TextView footerText;
	private final ProgressBar progressBar;
	final FamilyMoodDetails moodPage;

	FamilyMoodLoadHandler(FamilyMoodDetails moodPage, int pageSize,
			StickyListHeadersListView listView, BaseAdapter adapter,
			TextView footerText, ProgressBar progressBar) {
		this.moodPage = moodPage;
		this.pageSize = pageSize;
		this.listView = listView;
		this.adapter = adapter;
		this.footerText = footerText;
		this.progressBar = progressBar;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what >= 0) {
			FamilyMoodDetails.onCommentsLoaded(moodPage,
					msg.obj, msg.arg1);

			// A short page means the end was reached, e.g. 7 items with a page size of 20 sets
			// state 3. Exactly a full page sets state 1, so reaching the footer fetches more. A
			// count above the page size changes neither.
			if (msg.what < this.pageSize) {
				this.listView.setTag(Integer.valueOf(3));
				this.adapter.notifyDataSetChanged();
				this.footerText
						.setText(moodPage.getString(R.string.message_loaded_all));
			} else if (msg.what == this.pageSize) {
				this.listView.setTag(Integer.valueOf(1));
				this.adapter.notifyDataSetChanged();
				this.footerText
						.setText(moodPage.getString(R.string.message_load_more));
			}
		} else if (msg.what == -1) {
			this.listView.setTag(Integer.valueOf(1));
			this.footerText
					.setText(moodPage.getString(R.string.message_loading_error));
			try {
				((AppException) msg.obj)
						.showToast(moodPage);
			} catch (Exception e) {
				AppLogger.error(
						FamilyMoodDetails.TAG, e.toString());
			}
		}

		// An empty adapter, including after an error, overrides the state above with no-data state
		// 4.
		if (this.adapter.getCount() == 0) {
			this.listView.setTag(Integer.valueOf(4));
			this.footerText.setText(moodPage.getString(R.string.message_no_data));
		}
		this.progressBar.setVisibility(View.GONE);

		// After a mode 2 load, the list's a().a(...) call receives the recent-updates text plus
		// the current local date and time, and sendFamilyHomeRefresh is called.
		if (msg.arg1 == 2) {
			this.listView
					.a()
					.a(moodPage.getString((R.string.message_recent_updates))
							+ new Date().toLocaleString());
			CommonUtils.sendFamilyHomeRefresh(moodPage.appContext);
		}
		// A mode 1 load that succeeded has started the mode 2 refresh (onCommentsLoaded), so the
		// progress bar stays shown with the tag in loading state 2 until that refresh reports.
		if (msg.arg1 == 1 && msg.what >= 0) {
			this.listView.setTag(Integer.valueOf(2));
			this.footerText
					.setText(moodPage.getString(R.string.message_lago_system_message_loading));
			this.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
