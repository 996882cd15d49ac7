/*
 * Filters the country-code list as the user types. Non-blank text rebuilds countryList from
 * searchableCountries and sets a new CountryCodeAdapter on the list view, while blank text hands
 * back to loadCountries. Only afterTextChanged does any work.
 */
package com.ralvano.lago.app.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvano.lago.app.adapter.CountryCodeAdapter;
import com.ralvano.lago.app.bean.RegionAddress;
import com.ralvano.lago.app.util.CommonUtils;

final class CountrySearchWatcher implements TextWatcher {
	final CountryCode activity;

	CountrySearchWatcher(CountryCode countrycode) {
		activity = countrycode;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		if (!CommonUtils.isBlank(text)) {
			activity.countryList.clear();
			for (RegionAddress countryBean : activity.searchableCountries) {
				// The match is a case-sensitive substring test on getCity, so typing "an" keeps
				// every entry whose city contains "an" anywhere.
				if (countryBean.getCity().contains(text)) {
					activity.countryList.add(countryBean);
				}
			}
			if (activity.adapter != null) {
				activity.adapter = null;
			}
			activity.adapter = new CountryCodeAdapter(activity,
					activity.countryList);
			activity.listView.setAdapter(activity.adapter);
			return;
		}
		activity.loadCountries();
	}
}
