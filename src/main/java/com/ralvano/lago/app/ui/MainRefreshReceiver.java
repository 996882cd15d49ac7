/*
 * Listens for four broadcast actions and turns each into a refresh of Main or of whichever
 * fragment is showing. The visible fragment is looked up in content_frame and touched only when it
 * has the expected class. As a result, a fragment-specific broadcast has no effect while a
 * different screen is showing.
 */
package com.ralvano.lago.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.fragment.ButoBukuaiFragment;
import com.ralvano.lago.app.ui.fragment.FamilyFragment;
import com.ralvano.lago.app.ui.fragment.HouseKeeperFragment;

final class MainRefreshReceiver extends BroadcastReceiver {
    final Main mainActivity;

    MainRefreshReceiver(Main main) {
        super();
        this.mainActivity = main;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Actions are matched by exact string. Calling equals on the constant also copes with an
        // intent that carries no action.
        String action = intent.getAction();
        if ("com.ralvano.lago.app.action_MAIN_VIEW_REFRESH_ACTION".equals(action)) {
            // Full refresh: reset Main's refresh state, reload the family list, reload user info
            // if the family home is showing, then finish. The reset and the finish bracket the
            // reloads.
            mainActivity.resetRefreshState();
            mainActivity.loadFamilyList();
            Fragment fragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null && (fragment instanceof FamilyFragment)) {
                ((FamilyFragment) fragment).loadUserInfo();
            }
            mainActivity.finishRefresh();
        } else if ("com.ralvano.lago.app.action.MAIN_DATA_REFRESH_ACTION".equals(action)) {
            // Re-runs the refresh for whichever target Main last recorded in refreshTarget.
            int refreshTarget = mainActivity.refreshTarget;
            mainActivity.refreshFragment(refreshTarget, 1, 1);
        } else if ("com.ralvano.lago.app.action.FAMILY_HOME_DATA_REFRESH_ACTION".equals(action)) {
            Fragment fragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null && (fragment instanceof FamilyFragment)) {
                FamilyFragment f = (FamilyFragment) fragment;
                f.loadData(2);
            }
        } else if ("com.ralvano.lago.app.action.BUTO_BUKUAI_REFRESH_ACTION".equals(action)) {
            Fragment fragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null && (fragment instanceof HouseKeeperFragment)) {
                HouseKeeperFragment f = (HouseKeeperFragment) fragment;
                // The tabs sit in the activity's fragment manager (support-v4 r7 has no child
                // fragment manager).
                Fragment subFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.content);
                // The sub-tab is looked up only while the housekeeper screen fills content_frame,
                // and it is reloaded only if it is the ButoBukuai tab.
                if (subFragment != null && (subFragment instanceof ButoBukuaiFragment)) {
                    ButoBukuaiFragment buto = (ButoBukuaiFragment) subFragment;
                    buto.loadData(2);
                }
            }
        }
    }
}
