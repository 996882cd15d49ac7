/*
 * Backs a list with fragment.items, reading the fragment's list on every call instead of copying
 * it, and shows each entry as a FamilyHomeFlagItemView bound to the item at its position.
 */
package com.ralvano.lago.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvano.lago.app.widget.detail.FamilyHomeFlagItemView;

public final class FamilyMemberAdapter extends BaseAdapter {
	final FamilyFragment fragment;

	public FamilyMemberAdapter(FamilyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return fragment.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FamilyHomeFlagItemView item;
		// A recycled row is reused as it is; the cast assumes the list only hands back views
		// created here.
		if (convertView == null) {
			item = (FamilyHomeFlagItemView) FamilyHomeFlagItemView.create(fragment.getActivity());
		} else {
			item = (FamilyHomeFlagItemView) convertView;
		}
		item.bind(fragment.items.get(position));
		return item;
	}
}
