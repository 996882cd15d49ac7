package com.ralvano.lago.app.ui.lago;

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

import org.a.a.a_2;

public final class LagoCycleEvent_ extends LagoCycleEvent
  implements org.a.a.a.a, org.a.a.a.b
{
  private final org.a.a.a.c viewNotifier = new org.a.a.a.c();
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
    // Posted to a Handler on the main looper, so the runnable runs on the UI thread whatever
    // thread delivers the result, and always after this call returns.
    this.handler.post(new LagoCycleEventMessageRunnable(this, message));
  }

  public final void a(org.a.a.a.a viewHost)
  {
    this.backButton = ((Button)viewHost.findViewById(R.id.btn_back_btn));
    this.rightButton = ((Button)viewHost.findViewById(R.id.btn_right_btn));
    this.titleView = ((TextView)viewHost.findViewById(R.id.tv_title_promtp));
    this.listView = ((PullToRefreshListView)viewHost.findViewById(R.id.lv_lago_cycle_details));
    View backView = viewHost.findViewById(R.id.btn_back_btn);
    if (backView != null)
      backView.setOnClickListener(new LagoCycleEventViewClickListener(this));
    View rightView = viewHost.findViewById(R.id.btn_right_btn);
    if (rightView != null)
      rightView.setOnClickListener(new LagoCycleEventButtonClickListener(this));
    initView();
  }

  public final void loadItems(int page)
  {
    a_2.a(new LagoCycleEventTask(this, "", "", page));
  }

  public final void onCreate(Bundle bundle)
  {
    org.a.a.a.c localViewNotifier = org.a.a.a.c.a(this.viewNotifier);
    org.a.a.a.c.a(this);
    // Saved fields are restored only when there is saved state, and before super.onCreate runs.
    // These keys must match onSaveInstanceState; a missing long key reads as 0.
    if (bundle != null)
    {
      this.familyName = bundle.getString("familyName");
      this.partyId = bundle.getLong("partyId");
      this.familyId = bundle.getLong("familyId");
      this.lagoId = bundle.getLong("lagoId");
    }
    super.onCreate(bundle);
    org.a.a.a.c.a(localViewNotifier);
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
    // Every setContentView overload hands this to viewNotifier after the layout is set, so the
    // step follows whichever overload is used.
    this.viewNotifier.a(this);
  }

  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewNotifier.a(this);
  }

  public final void setContentView(View view, ViewGroup.LayoutParams layoutParams)
  {
    super.setContentView(view, layoutParams);
    this.viewNotifier.a(this);
  }

  private void superLoadItems(int page)
  {
    // super.loadItems can only be called from inside this class, hence these private wrappers
    // behind the static bridges above.
    super.loadItems(page);
  }

  private void superOnLoadResult(Message message)
  {
    super.onLoadResult(message);
  }
}
