/*
 * Lists the cities of one zone of one country from RegionParser.countries, picked by two positions
 * in the launching intent. Item and back clicks go to listener classes built with this activity.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.adapter.AreaOptionAdapter;
import com.ralvano.lago.app.bean.KeyValueItem;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.RegionParser;

import java.util.ArrayList;
import java.util.List;

public class SelectCity extends BaseActivity {
	private Button backButton;

	private TextView titleView;

	private ListView cityList;

	private AreaOptionAdapter cityAdapter;

	int countryPosition;

	int zonePosition;

	String unusedText;

	List<KeyValueItem> cities = new ArrayList<KeyValueItem>();

	String zoneName = null;
	String cityName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_area);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		cityList = (ListView) findViewById(R.id.lv_area);

		titleView.setText(getString(R.string.setting_select_city));

		countryPosition = getIntent().getIntExtra("country_position", 0);
		zonePosition = getIntent().getIntExtra("zone_position", 0);
		// Both positions default to 0 when their extra is absent, so a bare launch shows the
		// cities of the first zone of the first country.
		cities = RegionParser.countries.get(countryPosition).getItems()
				.get(zonePosition).getItems();
		cityAdapter = new AreaOptionAdapter(this, cities);

		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(new SelectCityItemClickListener(this));

		backButton.setOnClickListener(backListener);
	}

	/**
	 * Although declared after onCreate, this field initializer runs when the activity is
	 * constructed, so the listener is already non-null when onCreate attaches it.
	 */
	private View.OnClickListener backListener = new SelectCityBackListener(this);
}
