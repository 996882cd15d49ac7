/*
 * Handles a tap on a zone in SelectZone. A zone with cities opens SelectCity for a further choice,
 * passing the country and zone positions. A zone without cities ends the pick at once: it stores
 * the zone's names and id on SelectZone and returns them to the caller as an OK result.
 */
package com.ralvano.lago.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ItemGroup;
import com.ralvano.lago.app.util.RegionParser;

final class SelectZoneItemClickListener implements AdapterView.OnItemClickListener {
    final SelectZone selectZone;

    SelectZoneItemClickListener(SelectZone selectZone) {
        this.selectZone = selectZone;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemGroup item = (ItemGroup) selectZone.zones.get(position);

        if (item.getItems().size() > 0) {
            // The zone has cities, so let the user pick one
            Intent intent = new Intent(selectZone, SelectCity.class);
            intent.putExtra("country_position", selectZone.countryPosition);
            intent.putExtra("zone_position", position);
            // The city choice comes back to SelectZone under request code 69922.
            selectZone.startActivityForResult(intent, 69922);
            selectZone.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            selectZone.cityName = item.getName();
            // The label joins the country description and the zone description with one space, so
            // country "A" and zone "B" give "A B".
            selectZone.zoneName = RegionParser.countries.get(selectZone.countryPosition).getDescription() + " " + item.getDescription();
            selectZone.unusedText = item.getId();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The result keys are "zone" for the joined label, "cityId" for the item's name and
            // "key" for its id; a caller must read these exact keys.
            bundle.putString("zone", selectZone.zoneName);
            bundle.putString("cityId", selectZone.cityName);
            bundle.putString("key", selectZone.unusedText);
            intent.putExtras(bundle);
            selectZone.setResult(Activity.RESULT_OK, intent);
            selectZone.finish();
        }
    }
}
