/*
 * Opens the PersonInforsNoEdit screen when an item is clicked, passing the item's
 * getLastUpdatedStamp value as the partyId extra and then applying a push-left transition.
 */
package com.ralvano.lago.app.widget.detail;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.beanview.LagoBoxInfo;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.person.PersonInforsNoEdit;

final class ItemClickListener
implements View.OnClickListener
{
final FamilyHomeItemView owner;
private final LagoBoxInfo item;

ItemClickListener(FamilyHomeItemView Owner, LagoBoxInfo Info)
{
  this.owner = Owner;
  this.item = Info;
}

public final void onClick(View paramView)
{
  Intent localIntent = new Intent(this.owner.getContext(), PersonInforsNoEdit.class);
  localIntent.putExtra("partyId", this.item.getLastUpdatedStamp());
  // The owner's context must be a Main activity, because the next step casts it to Main to set the
  // transition.
  this.owner.getContext().startActivity(localIntent);
  ((Main)this.owner.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
}
}
