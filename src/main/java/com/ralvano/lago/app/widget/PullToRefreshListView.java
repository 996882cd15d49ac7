/*
 * Adds a hidden header that the user drags down from the top of the list to request a refresh.
 * Touch events drive a four-state machine in headerState: a drag starting at the top grows the
 * header, passing a threshold switches to release mode, and lifting there shows a progress bar and
 * calls refreshListener. updateHeaderState turns each state into padding, arrow animation and
 * labels, and the list stays refreshing until onRefreshComplete. The scroll callbacks record the
 * position and scroll state the touch code reads.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import java.util.Date;

/**
 * 下拉刷新的ListView.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The values are only state ids; because PULL_TO_REFRESH is 0, headerState starts in that
     * state before any touch, and the first ACTION_UP moves it to TAP_TO_REFRESH.
     */
    private static final int TAP_TO_REFRESH = 3;
    private static final int PULL_TO_REFRESH = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    private LinearLayout headerView;

    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;

    /**
     * headerPaddingTop restores the full header while refreshing; headerHeight hides it through
     * negative padding and is the base of the drag threshold.
     */
    private int headerPaddingTop;
    private int headerHeight;
    private int headerState;

    /**
     * arrowFlipping marks that the arrow was flipped for release, so a drag back plays the
     * flip-down.
     */
    private boolean arrowFlipping;
    private boolean pulling;

    private int firstVisibleItem;
    private int scrollState;
    private LayoutInflater inflater;
    private int touchStartY;

    public PopupActionListener refreshListener;

    public PullToRefreshListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initHeader(context);
    }

    /**
     * Reads only headerState, so callers assign the state first and then call this.
     */
    private void updateHeaderState() {
        switch (headerState) {
            case REFRESHING: {
                headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
                headerView.invalidate();
                progressBar.setVisibility(VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(GONE);
                tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
                break;
            }
            case RELEASE_TO_REFRESH: {
                arrowImageView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                tipsTextView.setVisibility(VISIBLE);
                lastUpdatedTextView.setVisibility(VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipUpAnimation);
                tipsTextView.setText(R.string.pull_to_refresh_release_label);
                break;
            }
            case TAP_TO_REFRESH: {
                // Negative padding equal to the measured height hides the header; progress bar and
                // arrow visibility are left as they are, and the PULL_TO_REFRESH branch resets
                // them when the next drag begins.
                headerView.setPadding(headerView.getPaddingLeft(), headerHeight * -1, headerView.getPaddingRight(), headerView.getPaddingBottom());
                headerView.invalidate();
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
                tipsTextView.setText(R.string.pull_to_refresh_pull_label);
                lastUpdatedTextView.setVisibility(VISIBLE);
                break;
            }
            case PULL_TO_REFRESH: {
                progressBar.setVisibility(GONE);
                tipsTextView.setVisibility(VISIBLE);
                lastUpdatedTextView.setVisibility(VISIBLE);
                // Clearing first snaps the arrow back to no rotation; the flip-down plays only
                // when coming back from release, where the arrow was left turned.
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(VISIBLE);
                if (arrowFlipping) {
                    arrowFlipping = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(flipDownAnimation);
                }
                tipsTextView.setText(R.string.pull_to_refresh_pull_label);
                break;
            }
        }
    }

    private void initHeader(Context context) {

        // Both rotations run 100 ms about the arrow's centre and keep their end angle, so the
        // arrow stays turned until the next clearAnimation.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(100);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(100);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_head, null);
        
        arrowImageView = headerView.findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(50);
        arrowImageView.setMinimumHeight(50);

        progressBar = headerView.findViewById(R.id.head_progressBar);
        tipsTextView = headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = headerView.findViewById(R.id.head_lastUpdatedTextView);
        // Shows the label followed by the current date and time in the default locale's format
        // until onRefreshComplete replaces the text.
        lastUpdatedTextView.setText(context.getString(R.string.message_recent_updates) + new Date().toLocaleString());

        headerPaddingTop = headerView.getPaddingTop();

        // Measure the view
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The header is not attached yet, so it is measured by hand; a parent spec of 0 is an
        // unspecified size, leaving the width unconstrained.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        int heightSpec;
        // WRAP_CONTENT and FILL_PARENT are negative constants and fall to the unspecified branch,
        // giving the header's natural height.
        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        headerView.measure(widthSpec, heightSpec);
        // This includes the header's own vertical padding, so a top padding of minus this value
        // hides it; a 60 px header gets a top padding of -60.
        headerHeight = headerView.getMeasuredHeight();

        headerView.setPadding(headerView.getPaddingLeft(), headerHeight * -1, headerView.getPaddingRight(), headerView.getPaddingBottom());
        headerView.invalidate();

        // Added in the constructor, before any adapter can be set, so the header is list position
        // 0.
        addHeaderView(headerView);

        // The list listens to itself; another setOnScrollListener call would replace this and stop
        // the updates of firstVisibleItem and scrollState.
        setOnScrollListener(this);
    }

    public final void setOnRefreshListener(PopupActionListener listener) {
        this.refreshListener = listener;
    }

    /**
     * The only way out of REFRESHING, since the touch handling never leaves that state; the given
     * text replaces the last-updated label and the header collapses.
     */
    public final void onRefreshComplete(String lastUpdated) {
        lastUpdatedTextView.setText(lastUpdated);
        headerState = TAP_TO_REFRESH;
        updateHeaderState();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling collapses the header below the threshold or starts a
                // refresh past it; a running refresh or an already hidden header is left as is.
                if (!(headerState == REFRESHING || headerState == TAP_TO_REFRESH)) {
                    if (headerState == PULL_TO_REFRESH) {
                        headerState = TAP_TO_REFRESH;
                        updateHeaderState();
                    } else if (headerState == RELEASE_TO_REFRESH) {
                        headerState = REFRESHING;
                        updateHeaderState();
                        if (refreshListener != null) {
                            refreshListener.onAction();
                        }
                    }
                }
                pulling = false;
                arrowFlipping = false;
                break;
            case MotionEvent.ACTION_DOWN:
                // A drag is tracked only when the header row is at the top; otherwise the gesture
                // is an ordinary scroll.
                if (firstVisibleItem == 0 && !pulling) {
                    touchStartY = (int) event.getY();
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getY();
                if (!pulling && firstVisibleItem == 0) {
                    pulling = true;
                    touchStartY = currentY;
                }
                if (headerState != REFRESHING && pulling) {
                    if (headerState == RELEASE_TO_REFRESH) {
                        if (currentY - touchStartY < headerHeight + 20 && currentY - touchStartY > 0) {
                            headerState = PULL_TO_REFRESH;
                            updateHeaderState();

                        } else if (currentY - touchStartY <= 0) {
                            headerState = TAP_TO_REFRESH;
                            updateHeaderState();
                        }
                        // 下拉中
                    } else if (headerState == PULL_TO_REFRESH) {
                        // Release needs a drag of at least headerHeight + 20 px while the list
                        // reports SCROLL_STATE_TOUCH_SCROLL; with a 60 px header that is 80 px.
                        if (currentY - touchStartY >= headerHeight + 20 && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                            headerState = RELEASE_TO_REFRESH;
                            arrowFlipping = true;
                            updateHeaderState();
                        } else if (currentY - touchStartY <= 0) {
                            headerState = TAP_TO_REFRESH;
                            updateHeaderState();
                        }
                    } else if (headerState == TAP_TO_REFRESH && currentY - touchStartY > 0) {
                        headerState = PULL_TO_REFRESH;
                        updateHeaderState();
                    }
                    // Both states set top padding to drag distance minus header height: a 30 px
                    // drag on a 60 px header gives -30, and an 80 px drag gives 20.
                    if (headerState == PULL_TO_REFRESH) {
                        headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight + (currentY - touchStartY), headerView.getPaddingRight(), headerView
                                .getPaddingBottom());
                        headerView.invalidate();
                    }
                    if (headerState == RELEASE_TO_REFRESH) {
                        headerView.setPadding(headerView.getPaddingLeft(), currentY - touchStartY - headerHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
                        headerView.invalidate();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
