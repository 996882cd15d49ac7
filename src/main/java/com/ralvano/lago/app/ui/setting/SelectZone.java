/*
 * Lists the zones of one country, chosen by the country_position intent extra. It relays a city
 * choice that comes back with request code 69922 to its own caller and then closes.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.adapter.AreaEntryAdapter;
import com.ralvano.lago.app.bean.ItemGroup;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.RegionParser;

import java.util.ArrayList;
import java.util.List;

public class SelectZone extends BaseActivity {

	private Button backButton;

	private TextView titleView;

	private ListView zoneList;

	private AreaEntryAdapter zoneAdapter;

	int countryPosition;

	String unusedText;

	List<ItemGroup> zones = new ArrayList<ItemGroup>();

	String zoneName = null;

	String cityName = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with request code 69922 is handled. The returned city extra is stored
		// under zone, and cityId and key are copied as they are. This screen then closes so the
		// result moves one level up.
		if (resultCode == RESULT_OK
				&& requestCode == 69922) {
			String city = data.getExtras().getString("city");
			String cityId = data.getExtras().getString("cityId");
			String key = data.getExtras().getString("key");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("zone", city);
			bundle.putString("key", key);
			bundle.putString("cityId", cityId);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_area);

		// The position defaults to 0, so without the extra the first country's zones are shown. It
		// is read before the views are built because the adapter below needs the list.
		countryPosition = getIntent().getIntExtra("country_position", 0);
		zones = RegionParser.countries.get(countryPosition).getItems();

		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleView = (TextView) findViewById(R.id.tv_title_promtp);

		titleView.setText(getString(R.string.setting_select_city));

		backButton.setOnClickListener(new SelectZoneBackClickListener(this));

		zoneList = (ListView) findViewById(R.id.lv_area);
		zoneAdapter = new AreaEntryAdapter(this, zones);
		zoneList.setAdapter(zoneAdapter);
		zoneList.setOnItemClickListener(new SelectZoneItemClickListener(this));
	}
}
