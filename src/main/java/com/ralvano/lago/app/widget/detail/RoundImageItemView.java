/*
 * Avatar item view that inflates the round_iv layout into itself and points the inherited
 * avatarView at riv_photo. The constructor is private, and create() calls onFinishInflate at once.
 * That call inflates only the first time and then notifies the registered listener, this view,
 * which looks up the child. The avatar field is set as soon as create returns.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

import android.content.Context;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.RoundImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 渲染头像
 * 
 */
public final class RoundImageItemView extends ItemView implements HasViews, OnViewChangedListener {
	private boolean inflated = false;
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	private RoundImageItemView(Context paramContext) {
		super(paramContext);
		// The class-wide notifier is swapped for this view's own while it registers and is
		// restored afterwards, so this view registers only with its own notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static ItemView create(Context paramContext) {
		RoundImageItemView localRoundImageItemView = new RoundImageItemView(paramContext);
		localRoundImageItemView.onFinishInflate();
		return localRoundImageItemView;
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		this.avatarView = ((RoundImageView) hasViews.internalFindViewById(R.id.riv_photo));
	}

	@Override
	public final void onFinishInflate() {
		// The flag stops a second onFinishInflate call from inflating the layout again.
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.round_iv, this);
			notifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
