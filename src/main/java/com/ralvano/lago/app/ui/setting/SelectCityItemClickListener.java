/*
 * Turns a tapped city into the picker's result. It records the city's key and title, builds a
 * display name from country, zone and city, and returns all three to the caller before closing.
 */
package com.ralvano.lago.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.bean.ItemGroup;
import com.ralvano.lago.app.bean.KeyValueItem;
import com.ralvano.lago.app.util.RegionParser;

final class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectCity selectCity;

	SelectCityItemClickListener(SelectCity selectcity) {
		this.selectCity = selectcity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long l) {
		KeyValueItem temp = (KeyValueItem) selectCity.cities.get(position);
		selectCity.cityName = temp.getKey();
		selectCity.unusedText = temp.getTitle();
		// Joins the country summary, the zone description and the city value with single spaces,
		// e.g. "A B C". countryPosition and zonePosition must still index the lists the cities
		// came from.
		selectCity.zoneName = new StringBuilder(
				String.valueOf(RegionParser.countries
						.get(selectCity.countryPosition).getSummary()))
				.append(" ")
				.append(((ItemGroup) RegionParser.countries.get(selectCity.countryPosition)
						.getSections().get(selectCity.zonePosition))
						.getDescription()).append(" ").append(temp.getValue())
				.toString();

		// 返回
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putString("city", selectCity.zoneName);
		mBundle.putString("key", selectCity.unusedText);
		mBundle.putString("cityId", selectCity.cityName);
		intent.putExtras(mBundle);

		// RESULT_OK with the bundle lets the opener read "city", "key" and "cityId".
		selectCity.setResult(Activity.RESULT_OK, intent);
		selectCity.finish();
	}

}
