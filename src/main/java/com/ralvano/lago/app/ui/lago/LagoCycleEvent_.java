/*
 * Wraps LagoCycleEvent so that views are bound once a layout is set, moves loading off the calling
 * thread and brings load results back to the main thread. onCreate restores four fields from the
 * saved Bundle before the superclass runs, and onSaveInstanceState writes the same four keys back.
 * Every setContentView overload notifies the private notifier, which calls onViewChanged to look
 * up widgets, attach click listeners and finally run initView.
 */
package com.ralvano.lago.app.ui.lago;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.BackgroundExecutor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.PullToRefreshListView;


public final class LagoCycleEvent_ extends LagoCycleEvent
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this activity; onCreate registers this activity with it, and each
   * setContentView call fires it.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so posted work runs on the UI thread no matter which thread posts
   * it.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  // Lets the helper classes of this activity reach the superclass implementations.
  static void callSuperLoadItems(LagoCycleEvent_ event, int page)
  {
    event.superLoadItems(page);
  }

  static void callSuperOnLoadResult(LagoCycleEvent_ event, Message message)
  {
    event.superOnLoadResult(message);
  }

  public final void onLoadResult(Message message)
  {
    // The message is wrapped in a runnable and posted rather than handled inline, so the caller's
    // thread never touches the views directly.
    this.handler.post(new LagoCycleEventMessageRunnable(this, message));
  }

  public final void onViewChanged(HasViews viewHost)
  {
    // Fields are assigned before initView at the end of this method, so initView can rely on them
    // being bound.
    this.backButton = ((Button)viewHost.internalFindViewById(R.id.btn_back_btn));
    this.rightButton = ((Button)viewHost.internalFindViewById(R.id.btn_right_btn));
    this.titleView = ((TextView)viewHost.internalFindViewById(R.id.tv_title_promtp));
    this.listView = ((PullToRefreshListView)viewHost.internalFindViewById(R.id.lv_lago_cycle_details));
    View backView = viewHost.internalFindViewById(R.id.btn_back_btn);
    // The null checks mean a layout without one of these buttons simply gets no listener instead
    // of failing.
    if (backView != null)
      backView.setOnClickListener(new LagoCycleEventViewClickListener(this));
    View rightView = viewHost.internalFindViewById(R.id.btn_right_btn);
    if (rightView != null)
      rightView.setOnClickListener(new LagoCycleEventButtonClickListener(this));
    initView();
  }

  public final void loadItems(int page)
  {
    // The page is handed to a task queued on BackgroundExecutor, so this call returns at once; the
    // two empty strings are passed as given.
    BackgroundExecutor.execute(new LagoCycleEventTask(this, "", "", page));
  }

  public final void onCreate(Bundle bundle)
  {
    // The swap makes the register call below attach this activity to its own notifier, and the
    // previous notifier is put back after super.onCreate.
    OnViewChangedNotifier localViewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // On a first launch the bundle is null and the fields keep their default values.
    if (bundle != null)
    {
      this.familyName = bundle.getString("familyName");
      this.partyId = bundle.getLong("partyId");
      this.familyId = bundle.getLong("familyId");
      this.lagoId = bundle.getLong("lagoId");
    }
    // Fields are restored before the superclass runs, and the layout is set only afterwards, so
    // initView sees the restored values.
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(localViewNotifier);
    setContentView(R.layout.lago_center_lago_cycle_event);
  }

  public final void onSaveInstanceState(Bundle bundle)
  {
    super.onSaveInstanceState(bundle);
    bundle.putString("familyName", this.familyName);
    bundle.putLong("partyId", this.partyId);
    bundle.putLong("familyId", this.familyId);
    bundle.putLong("lagoId", this.lagoId);
  }

  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewNotifier.notifyViewChanged(this);
  }

  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewNotifier.notifyViewChanged(this);
  }

  public final void setContentView(View view, ViewGroup.LayoutParams layoutParams)
  {
    super.setContentView(view, layoutParams);
    this.viewNotifier.notifyViewChanged(this);
  }

  private void superLoadItems(int page)
  {
    super.loadItems(page);
  }

  private void superOnLoadResult(Message message)
  {
    super.onLoadResult(message);
  }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // The generic return type lets callers cast to any View subtype; a wrong id gives null.
        return findViewById(id);
    }

}
