/*
 * Returns the tapped country to the caller of the country-code screen as RESULT_OK (-1), with its
 * district as country_code and its city as country_name, then finishes the screen.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.bean.RegionAddress;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {
	final CountryCode activity;

	CountryItemClickListener(CountryCode countrycode) {
		activity = countrycode;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Row 0 maps to no entry, so rows are offset by one; for example, position 3 reads
		// countryList.get(2). CountrySearchWatcher filters this same countryList, so the index
		// matches the rows on screen.
		if (position == 0) {
			return;
		}
		Intent intent = new Intent(activity, Register.class);
		intent.putExtra("country_code", (((RegionAddress) activity.countryList
				.get(position - 1)).getDistrict()));
		intent.putExtra("country_name",
				((RegionAddress) activity.countryList.get(position - 1))
						.getCity());
		activity.setResult(-1, intent);
		activity.finish();
	}
}
