/*
 * Creates a TemplateItemView from code. create() calls onFinishInflate, which inflates
 * R.layout.review_target_item once and fires this view's notifier. The notifier's onViewChanged
 * callback binds contentText, iconView and selectedIcon. bind() on the returned view relies on
 * those fields, so instances must come from create().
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

public final class TemplateViewFactory extends TemplateItemView implements HasViews, OnViewChangedListener {

    private boolean inflated;
    private final OnViewChangedNotifier notifier;

    /**
     * Private, so the only way to get an instance is create().
     */
    private TemplateViewFactory(Context context) {
        super(context);
        this.inflated = false;
        this.notifier = new OnViewChangedNotifier();
        // Register for view callbacks on this view's notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TemplateItemView create(Context context)
    {
        TemplateViewFactory view = new TemplateViewFactory(context);
        // Needed because creating a view with new does not trigger onFinishInflate; skipping it
        // would leave all three fields null.
        view.onFinishInflate();
        return view;
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        this.contentText = ((TextView) hasViews.internalFindViewById(R.id.tv_review_target_item_content));
        this.iconView = ((ImageView) hasViews.internalFindViewById(R.id.iv_review_target_item_icon));
        this.selectedIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_review_target_item_selected));
    }

    @Override
    public final void onFinishInflate()
    {
        // The inflated flag limits inflation and binding to once per instance.
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.review_target_item, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
