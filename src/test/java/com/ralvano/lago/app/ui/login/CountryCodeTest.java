/*
 * Tests the country code picker. Its list must hold one entry per comma-separated item of the
 * country_code string, sorted by province, with a search header first. Typing in the search box
 * must narrow the list and clearing it must restore it, and picking a row must return the code and
 * name as an OK result. After the main looper idles, the list must be laid out right beside the
 * side bar.
 */
package com.ralvano.lago.app.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RegionAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeTest extends LoginFlowSupport {

    @Test
    public void searchNarrowsAndThePickIsReturned() {
        CountryCode picker = start(CountryCode.class, intent(CountryCode.class));
        int all = picker.countryList.size();
        assertEquals(picker.getString(R.string.country_code).split(",").length, all);
        assertEquals(all + 1, picker.listView.getCount()); // the search header comes first
        // Every adjacent pair must be in non-decreasing order by province, so the whole list is
        // sorted.
        for (int k = 1; k < all; k++) {
            assertTrue(picker.countryList.get(k - 1).getProvince().compareTo(picker.countryList.get(k).getProvince()) <= 0);
        }
        EditText search = (EditText) picker.findViewById(R.id.et_contact_search);
        // Setting the text filters the list at once; four entries contain the searched text in
        // their city field.
        search.setText("中国");
        assertEquals(4, picker.countryList.size());
        for (RegionAddress r : picker.countryList) {
            assertTrue(r.getCity().contains("中国"));
        }
        search.setText("");
        assertEquals(all, picker.countryList.size());
        search.setText("日本");
        // With one match, the list view holds the header plus that row, so position 1 is the
        // match.
        assertEquals(2, picker.listView.getCount());
        picker.listView.performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("81", result.getStringExtra("country_code"));
        assertEquals("日本", result.getStringExtra("country_name"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void listStandsBesideTheSideBar() {
        CountryCode picker = start(CountryCode.class, intent(CountryCode.class));
        // The looper is idled so layout runs and the views get real sizes.
        idle();
        View bar = picker.findViewById(R.id.sb_code_sideBar);
        assertTrue(picker.listView.getHeight() > 0);
        assertEquals(bar.getHeight(), picker.listView.getHeight());
        // The list's right edge meets the bar's left edge, so the two sit side by side without
        // overlapping.
        assertEquals(picker.listView.getRight(), bar.getLeft());
    }
}
