/*
 * Shows a list of constellations to pick from. onCreate reads three parallel string arrays from
 * resources (names, date ranges and codes) and builds one map per row with the keys constellation
 * and date. The codes go into a separate list at the same index. The rows feed
 * ConstellationListAdapter, and a row click listener and a back-button listener are attached.
 * selectedConstellation is not assigned in this class.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeConstellation extends BaseActivity {
    private Button backButton;

    private TextView titleText;

    private ListView listView;

    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    private Map<String, Object> item = null;

    /**
     * These size-12 arrays are replaced in onCreate by the resource arrays, so their initial
     * length has no effect.
     */
    private String[] constellationNames = new String[12];

    private String[] constellationDates = new String[12];

    private String[] constellationCodeArray = new String[12];

    List<String> constellationCodes = new ArrayList<String>();

    private View.OnClickListener clickListener = new ChangeConstellationClickListener(
            this);

    String selectedConstellation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_infors_change_constellation);

        this.appContext = (AppContext) this.getApplication();
        this.inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        backButton = (Button) this.findViewById(R.id.btn_back_btn);
        titleText = (TextView) this.findViewById(R.id.tv_title_promtp);
        listView = (ListView) this
                .findViewById(R.id.lv_personal_infors_constellation);

        backButton.setVisibility(View.VISIBLE);
        titleText
                .setText(R.string.person_center_change_constellation);

        constellationNames = getResources().getStringArray(R.array.constellation);
        constellationDates = getResources().getStringArray(R.array.constellation_date);
        constellationCodeArray = getResources().getStringArray(R.array.constellation_code);

        // The loop follows the names array length and indexes the other two arrays with the same
        // i. The date and code arrays therefore need at least as many entries, or an
        // ArrayIndexOutOfBoundsException is thrown. For row i, constellationCodes.get(i) is that
        // row's code.
        for (int i = 0; i < constellationNames.length; i++) {
            // A fresh map per row is needed; filling one shared map would make every row show the
            // last entry.
            this.item = new HashMap<String, Object>();

            this.item.put("constellation", constellationNames[i]);
            this.item.put("date", constellationDates[i]);

            constellationCodes.add(constellationCodeArray[i]);

            items.add(item);
        }

        ConstellationListAdapter listItemAdapter = new ConstellationListAdapter(
                this, ChangeConstellation.this, items);

        listView.setAdapter(listItemAdapter);

        backButton.setOnClickListener(this.clickListener);
        listView.setOnItemClickListener(new ChangeConstellationItemClickListener(this));
    }
}
