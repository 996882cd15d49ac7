/*
 * Builds the header card for a cycle item. It is a LagoCardView that inflates its own layout in
 * code and wires its child views through an AndroidAnnotations notifier. The private constructor
 * registers the view on a per-instance notifier. create runs onFinishInflate, which inflates the
 * layout once and fires that notifier, so onViewChanged fills the inherited view fields and
 * attaches a ClockClickListener to the clock icon. Clicks on that icon are routed back into this
 * view's onViewClick.
 */
package com.ralvano.lago.app.widget.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext_;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.CollapsibleTextView;
import com.ralvano.lago.app.widget.NineImageView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LagoHeadView extends LagoCardView
  implements HasViews, OnViewChangedListener
{
  private boolean initialized = false;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  private LagoHeadView(Context paramContext)
  {
    super(paramContext);
    // Register this view with its own notifier, then restore the previous one
    OnViewChangedNotifier localViewNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.appContext = AppContext_.getInstance();
    // Putting the previous notifier back keeps registrations made after this constructor off this
    // instance's notifier.
    OnViewChangedNotifier.replaceNotifier(localViewNotifier);
  }

  /**
   * The constructor is private, so this is the only way to get an instance. The result is fully
   * inflated and bound on return, even though it is typed as the base LagoCardView.
   */
  public static LagoCardView create(Context paramContext)
  {
    LagoHeadView localLagoHeadView = new LagoHeadView(paramContext);
    // A view created in code is not inflated from XML, so nothing else would trigger inflation and
    // binding.
    localLagoHeadView.onFinishInflate();
    return localLagoHeadView;
  }

  // Binds the child views once the layout has been inflated
  @Override
  public final void onViewChanged(HasViews paramViewHost)
  {
    this.periodView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_time_range));
    this.dateView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_time));
    this.cycleModeView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_execu_count_and_mode));
    this.reasonView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_target));
    this.alarmTimeView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_record_time));
    this.alarmIcon = ((ImageView)paramViewHost.internalFindViewById(R.id.iv_lago_voice_read_status));
    this.playIcon = ((ImageView)paramViewHost.internalFindViewById(R.id.iv_play_record_icon));
    this.tagLayout = ((LinearLayout)paramViewHost.internalFindViewById(R.id.ll_award_content));
    this.moodView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_is_public));
    this.nameView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_creater));
    this.clockIcon = ((ImageView)paramViewHost.internalFindViewById(R.id.iv_lago_clock));
    this.familyView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_family_name));
    this.playButton = ((ImageView)paramViewHost.internalFindViewById(R.id.iv_family_mood_play_record_voice));
    this.titleView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_title));
    this.totalView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_award_content));
    this.cycleView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_cycle_type));
    this.alarmLayout = ((LinearLayout)paramViewHost.internalFindViewById(R.id.ll_voice_content));
    this.detailView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_award_target));
    this.contentView = ((CollapsibleTextView)paramViewHost.internalFindViewById(R.id.desc_lago_cycle_collapse_tv));
    this.imagesView = ((NineImageView)paramViewHost.internalFindViewById(R.id.niv_lago_pictures));
    this.summaryView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_lago_award_zhixing));
    this.statisticsLayout = ((LinearLayout)paramViewHost.internalFindViewById(R.id.ll_lago_statistics));
    // The clock icon is looked up again as a plain View to attach the listener. If the layout
    // lacks that id, the click wiring is skipped rather than failing.
    View localView = paramViewHost.internalFindViewById(R.id.iv_lago_clock);
    if (localView != null)
      localView.setOnClickListener(new ClockClickListener(this));
  }

  public final void onFinishInflate()
  {
    // The flag guards against re-inflation. A second call only reaches super, so children are not
    // duplicated and the clock listener is not attached again.
    if (!this.initialized)
    {
      this.initialized = true;
      inflate(getContext(), R.layout.cycle_lago_head, this);
      // The notifier fires only after inflate, so each lookup in onViewChanged runs against the
      // inflated cycle_lago_head children.
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Searches this view's own subtree, which is where inflate placed the layout's children.
        return findViewById(id);
    }

}
