/*
 * Forwards clicks on the view it is attached to into the owning LagoHeadView's onViewClick,
 * passing the clicked view.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

final class ClockClickListener
  implements View.OnClickListener
{
  final LagoHeadView owner;

  ClockClickListener(LagoHeadView paramLagoHeadView)
  {
    this.owner = paramLagoHeadView;
  }

  public final void onClick(View paramView)
  {
    this.owner.onViewClick(paramView);
  }
}
