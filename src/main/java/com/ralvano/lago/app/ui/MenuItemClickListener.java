/*
 * Handles taps in the left family menu. The create-family row opens CreateFamily only when the
 * logged-in party is the primary account; otherwise it shows a limit dialog. A family row closes
 * the menu, highlights itself, saves that family as current in the app context and shows a new
 * FamilyFragment in Main. Position 0 and the footer are ignored.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.enums.EntryPoint2;
import com.ralvano.lago.app.ui.family.CreateFamily;
import com.ralvano.lago.app.ui.fragment.FamilyFragment;

final class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final Main mainActivity;

    MenuItemClickListener(Main main) {
        super();
        this.mainActivity = main;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matched by view identity, not by position, since the create row is a view Main holds.
        if (view == mainActivity.createFamilyView) {
            if (mainActivity.appContext.getPartyId() == mainActivity.appContext.getPrimaryAccount().getPartyId()) {
                Intent intent = new Intent(mainActivity, CreateFamily.class);
                mainActivity.startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
            } else {
                mainActivity.showLimitTipsDialog();
            }
        } else if (position != 0 && view != mainActivity.footerView) {
            FamilyInfo2 familyInfo2;
            // A tap may report either the name TextView itself or the whole row. In both cases the
            // family comes from the name view's tag, which LeftMenuAdapter sets.
            if (view instanceof TextView) {
                familyInfo2 = (FamilyInfo2) view.getTag();
            } else {
                familyInfo2 = (FamilyInfo2) ((TextView) view
                        .findViewById(R.id.tv_left_menu_item_family_name)).getTag();
            }
            // A row with no tagged family is ignored.
            if (familyInfo2 != null) {
                mainActivity.setSlideState(0);
                // List positions run one ahead of the adapter's indexes because position 0 is
                // never a family row. For example, tapping position 3 highlights familyList entry
                // 2.
                mainActivity.selectedIndex = position - 1;
                mainActivity.leftMenuAdapter.setSelectedPosition(
                        position - 1);
                mainActivity.leftMenuAdapter.notifyDataSetChanged();
                String familyNo = familyInfo2.getFamilyNo();
                long familyId = familyInfo2.getFamilyId();
                String familyName = familyInfo2.getName();
                Bundle bundle = new Bundle();
                bundle.putInt("entryHomeFamilyType", EntryPoint2.LAGO_HOME.code);
                bundle.putString("homeBgUrl", familyInfo2.getFacePictureUrl());
                mainActivity.appContext.saveCurrentFamily(familyId,
                        familyNo, familyName);
                mainActivity.familyFragment = FamilyFragment
                        .newInstance(bundle);
                mainActivity.navigationTo(mainActivity.familyFragment, 3);
            }
        }
    }
}
