/*
 * Builds a family-home list item that inflates its own layout in code and binds its child views
 * through an AndroidAnnotations notifier. The private constructor registers the view on a
 * per-instance notifier. create then runs onFinishInflate, which inflates the layout once and
 * fires that notifier, so onViewChanged fills the view fields inherited from FamilyHomeItemView.
 * Instances must come from create, because the constructor alone leaves those fields unset.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext_;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.RoundImageView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamilyHomeFlagItemView extends FamilyHomeItemView
  implements HasViews, OnViewChangedListener
{
  private boolean initialized = false;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  private FamilyHomeFlagItemView(Context paramContext)
  {
    super(paramContext);
    // Register this view with its own notifier, then restore the previous one
    OnViewChangedNotifier localViewNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.appContext = AppContext_.getInstance();
    // Restoring the returned notifier sends later registrations to whichever notifier was current
    // before, not to this instance's.
    OnViewChangedNotifier.replaceNotifier(localViewNotifier);
  }

  public static FamilyHomeFlagItemView create(Context paramContext)
  {
    FamilyHomeFlagItemView localFamilyHomeFlagItemView = new FamilyHomeFlagItemView(paramContext);
    // A view built in code is not inflated from XML, so this direct call is what triggers
    // inflation and binding.
    localFamilyHomeFlagItemView.onFinishInflate();
    return localFamilyHomeFlagItemView;
  }

  // Binds the child views once the layout has been inflated
  @Override
  public final void onViewChanged(HasViews paramViewHost)
  {
    this.flagIcon = ((ImageView)paramViewHost.internalFindViewById(R.id.iv_family_home_flag));
    this.statusView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_family_home_item_status));
    this.contentView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_family_home_item_content));
    this.timeView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_family_home_item_time));
    this.titleView = ((TextView)paramViewHost.internalFindViewById(R.id.tv_family_home_item_title));
    this.unreadCount = ((TextView)paramViewHost.internalFindViewById(R.id.tv_family_home_item_unread_count));
    this.avatar = ((RoundImageView)paramViewHost.internalFindViewById(R.id.iv_family_home_item_head_portrait));
    this.successFlag = ((ImageView)paramViewHost.internalFindViewById(R.id.iv_lago_is_success_flag));
  }

  public final void onFinishInflate()
  {
    // The flag makes a repeated call skip straight to super, so the layout's children are not
    // added a second time.
    if (!this.initialized)
    {
      this.initialized = true;
      // Passing this as the root attaches the layout's children directly under this view, where
      // findViewById can reach them.
      inflate(getContext(), R.layout.family_home_item_2, this);
      // The notifier fires only after inflation, so every lookup in onViewChanged sees the
      // children; an id missing from the layout leaves its field null.
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
