/*
 * Binds the owner's identities list to rows that show each ContactItem's subtitle. Each row gets a
 * rounded-shadow background that depends on its position: single, top, middle or bottom. Views are
 * reused through a ViewHolder stored in the row's tag.
 */
package com.ralvano.lago.app.ui.family;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ContactItem;

/**
 * The Class IdentityAdapter.
 */
public final class IdentityAdapter extends BaseAdapter {

	final SelectIdentity owner;

	/**
	 * Instantiates a new identity adapter.
	 * 
	 * @param owner
	 */
	public IdentityAdapter(final SelectIdentity owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public final int getCount() {
		// Reads the owner's list on every call, so the count follows whatever the list holds at
		// that moment.
		return owner.identities.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public final Object getItem(final int position) {
		return owner.identities.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public final long getItemId(final int position) {
		// Rows have no stable ids, so the position is used.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the holder cached
		// in the tag is reused.
		if (convertView == null) {

			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(owner).inflate(
					R.layout.select_identity_list_item, null);
			holder.identityText = (TextView) convertView
					.findViewById(R.id.tv_identity);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each item in owner.identities must be a ContactItem, or this cast fails.
		holder.identityText.setText(((ContactItem) owner.identities.get(position))
				.getSubtitle());

		// Picks the background by position. With 3 rows, row 0 gets shadow_up, row 1 gets
		// shadow_middle and row 2 gets shadow_bottom. A lone row gets the full shadow.
		if (getCount() == 1) {
			convertView.setBackgroundDrawable(owner.getResources().getDrawable(
					R.drawable.shadow));

		} else if (position == 0) {
			convertView.setBackgroundResource(R.drawable.shadow_up);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.shadow_bottom);
		} else {
			convertView.setBackgroundResource(R.drawable.shadow_middle);
		}

		return convertView;
	}
}
