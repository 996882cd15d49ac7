/*
 * Receives the title broadcast and writes its familyName extra straight into the title view that
 * FamilyFragment holds in a static field.
 */
package com.ralvano.lago.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.lago.app.ui.fragment.FamilyFragment;

public class ViewRefreshReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String familyName ;
        // Only the UPDATE_FAMILY_TITLE_NAME action passes; every other action is ignored.
        if(!"com.ralvano.lago.app.LAGO_DETAIL_UPDATE".equals(action)
                && "com.ralvano.lago.app.action.UPDATE_FAMILY_TITLE_NAME".equals(action) ){
            familyName=   intent.getStringExtra("familyName");
            // With no title view set, the new name is dropped.
            if(FamilyFragment.titleView != null ){
                FamilyFragment.titleView.setText(familyName);
            }
        }

    }
    
}
