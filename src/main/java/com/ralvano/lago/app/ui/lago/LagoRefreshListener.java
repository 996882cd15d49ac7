/*
 * Forwards the list's refresh callback to LagoDetails, which reloads its data with mode 2.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.widget.sticky.LoadMoreListener;

final class LagoRefreshListener implements LoadMoreListener {
	final LagoDetails details;

	LagoRefreshListener(final LagoDetails details) {
		this.details = details;
	}

	@Override
	public final void onRefresh() {
		details.loadData(2);
	}
}
