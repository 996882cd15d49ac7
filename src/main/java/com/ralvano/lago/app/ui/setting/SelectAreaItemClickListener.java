/*
 * Handles a tap in the country list. A country with sections opens SelectZone for a deeper pick,
 * while one without sections is returned to the caller at once.
 */
package com.ralvano.lago.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.bean.CategoryGroup;
import com.ralvano.lago.app.util.RegionParser;

final class SelectAreaItemClickListener implements AdapterView.OnItemClickListener {

	final SelectArea selectArea;

	SelectAreaItemClickListener(SelectArea area) {
		selectArea = area;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long l) {
		// The position indexes RegionParser.countries directly, so the list must show the
		// countries in that same order.
		CategoryGroup temp = RegionParser.countries.get(position);
		if (temp.getSections().size() > 0) {
			Intent intent = new Intent(selectArea, SelectZone.class);
			intent.putExtra("country_position", position);
			// Passes the tapped index so SelectZone can read that country's sections; its result
			// comes back to this activity under request code 69905.
			selectArea.startActivityForResult(intent, 69905);
		} else {
			selectArea.zoneName = temp.getSummary();
			selectArea.cityName = temp.getId();
			selectArea.unusedText = temp.getName();

			Intent intent = new Intent();
			Bundle mBundle = new Bundle();

			// The bundle pairs the summary with "country", the name with "key" and the id with
			// "cityId".
			mBundle.putString("country", selectArea.zoneName);
			mBundle.putString("key", selectArea.unusedText);
			mBundle.putString("cityId", selectArea.cityName);

			intent.putExtras(mBundle);
			selectArea.setResult(Activity.RESULT_OK, intent);
			selectArea.finish();
		}
	}

}
