/*
 * Sorts PartyDetail items by sync stamp, smallest first; an element of any other type makes the
 * casts throw ClassCastException.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.bean.PartyDetail;

import java.util.Comparator;

final class CreateRemindItemComparator implements Comparator
{
	CreateRemindItemComparator(CreateRemind owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final int compare(Object first, Object second)
	{
		PartyDetail firstItem = (PartyDetail)first;
		PartyDetail secondItem = (PartyDetail)second;
		Long firstStamp = firstItem.getSyncStamp();
		Long secondStamp = secondItem.getSyncStamp();
		// Stamps 300 and 120 give a positive result, which places the 120 item first.
		return firstStamp.compareTo(secondStamp);
	}

	final CreateRemind owner;
}
