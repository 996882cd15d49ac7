/*
 * Statistics row that inflates the statistics_item layout into itself and fills the inherited
 * title, success and failure fields from it. The constructor is private, and create() calls
 * onFinishInflate directly. That call inflates only the first time and then notifies this view, so
 * onViewChanged looks up the three children. LagoCardView writes to these fields right after
 * create returns.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

import android.content.Context;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 统计实例
 * 
 */
public final class StatisticsItemView extends StatisticsRowView implements HasViews, OnViewChangedListener {
	private boolean inflated = false;
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	private StatisticsItemView(Context paramContext) {
		super(paramContext);
		// The class-wide notifier is swapped for this view's own while it registers and is
		// restored afterwards, so this view registers only with its own notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static StatisticsRowView create(Context paramContext) {
		StatisticsItemView localStatisticsItemView = new StatisticsItemView(paramContext);
		localStatisticsItemView.onFinishInflate();
		return localStatisticsItemView;
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		failureView = ((TextView) hasViews.internalFindViewById(R.id.tv_statistics_failture));
		titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_statistics_title));
		successView = ((TextView) hasViews.internalFindViewById(R.id.tv_statistics_success));
	}

	@Override
	public final void onFinishInflate() {
		// The flag stops a second onFinishInflate call from inflating the layout again and adding
		// duplicate children.
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.statistics_item, this);
			notifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
