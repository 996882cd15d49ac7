/*
 * Lists the countries held in RegionParser.countries, with back and item clicks going to listener
 * classes built with this activity. When an OK result with request code 69905 arrives, it passes
 * that choice on to its own caller and closes.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.adapter.AreaListAdapter;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.RegionParser;

public class SelectArea extends BaseActivity {
	private TextView titleView;

	private Button backButton;

	private ListView areaList;

	private AreaListAdapter areaAdapter;

	String unusedText;

	String zoneName = null;

	String cityName = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code or request code leaves this screen open. The incoming zone extra
		// is stored under country, while cityId and key are copied unchanged, so the caller sees
		// one level up.
		if (resultCode == RESULT_OK && requestCode == 69905) {
			String zone = data.getExtras().getString("zone");
			String cityId = data.getExtras().getString("cityId");
			String key = data.getExtras().getString("key");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("country", zone);
			bundle.putString("cityId", cityId);
			bundle.putString("key", key);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_area);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleView = (TextView) findViewById(R.id.tv_title_promtp);

		titleView.setText(getString(R.string.setting_select_city));

		backButton.setOnClickListener(new SelectAreaBackListener(this));

		areaList = (ListView) findViewById(R.id.lv_area);
		areaAdapter = new AreaListAdapter(this, RegionParser.countries);
		areaList.setAdapter(areaAdapter);
		// Scrolls the list to its last country when the screen opens.
		areaList.setSelection(areaList.getAdapter().getCount() - 1);
		areaList.setOnItemClickListener(new SelectAreaItemClickListener(this));
	}
}
