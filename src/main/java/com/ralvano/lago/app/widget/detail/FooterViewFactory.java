/*
 * Builds a ListFooterView in code. create() calls onFinishInflate, which inflates
 * R.layout.listview_footer into the view once and fires this view's notifier. The notifier's
 * onViewChanged callback then fills progressBar and messageText. Those fields stay null until that
 * runs, so the footer's methods need a view that came from create().
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FooterViewFactory extends ListFooterView implements HasViews, OnViewChangedListener {

    private boolean inflated;
    private final OnViewChangedNotifier notifier;

    /**
     * Private, so create() is the only way to get an instance with bound fields.
     */
    private FooterViewFactory(Context context) {
        super(context);
        this.inflated = false;
        this.notifier = new OnViewChangedNotifier();
        // Register for view callbacks on this view's notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ListFooterView create(Context context)
    {
        FooterViewFactory view = new FooterViewFactory(context);
        // Constructing a view with new does not make Android call onFinishInflate, so it is called
        // here to inflate the layout and bind the fields.
        view.onFinishInflate();
        return view;
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        this.progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.listview_foot_progress));
        this.messageText = ((TextView) hasViews.internalFindViewById(R.id.listview_foot_more));
    }

    @Override
    public final void onFinishInflate()
    {
        // Setting the flag before inflating keeps a repeat call from inflating the footer layout a
        // second time.
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.listview_footer, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
