/*
 * Creates a ReviewTargetBottomView from code. create() calls onFinishInflate, which inflates
 * R.layout.review_target_bottom into the view once and fires this view's notifier. Its
 * onViewChanged callback then binds selectedIcon and contentText, which stay null until that
 * point.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReviewTargetBottomViewFactory extends ReviewTargetBottomView implements HasViews, OnViewChangedListener {

    private boolean inflated;
    private final OnViewChangedNotifier notifier;

    /**
     * Private constructor: only create() builds instances, which guarantees the layout is inflated
     * and the fields are bound.
     */
    private ReviewTargetBottomViewFactory(Context context) {
        super(context);
        this.inflated = false;
        this.notifier = new OnViewChangedNotifier();
        // Register for view callbacks on this view's notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ReviewTargetBottomView create(Context context)
    {
        ReviewTargetBottomViewFactory view = new ReviewTargetBottomViewFactory(context);
        // A view built with new never gets onFinishInflate from the framework, so it is called
        // explicitly here.
        view.onFinishInflate();
        return view;
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        this.selectedIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_review_target_item_selected));
        this.contentText = ((TextView) hasViews.internalFindViewById(R.id.tv_review_target_item_content));
    }

    @Override
    public final void onFinishInflate()
    {
        // The flag is raised before inflating, so a second onFinishInflate call skips inflating
        // and re-binding and runs only the super call.
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.review_target_bottom, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it returns null for an id missing from the layout.
        return findViewById(id);
    }

}
