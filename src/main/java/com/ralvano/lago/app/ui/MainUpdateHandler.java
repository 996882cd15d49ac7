/*
 * Consumes family-list messages laid out like FamilyListThread's: what is the family count or -1,
 * arg1 the load type and arg2 an extra value. A non-empty list replaces main.familyList, refreshes
 * the adapter and selection, and may store the selected family and show a new FamilyFragment. An
 * empty list changes a visible GuideCreateFragment's state, and -1 shows a toast.
 */
package com.ralvano.lago.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.enums.EntryPoint2;
import com.ralvano.lago.app.ui.fragment.FamilyFragment;
import com.ralvano.lago.app.ui.fragment.GuideCreateFragment;
import com.ralvano.lago.app.util.AppLogger;

import java.util.List;

final class MainUpdateHandler extends Handler {
	final Main main;
	private final LeftMenuAdapter adapter;

	MainUpdateHandler(Main main, LeftMenuAdapter adapter) {
		this.main = main;
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what > 0) {
			List familyInfos  = (List) message.obj;
			main.familyList.clear();
			main.familyList.addAll(familyInfos);
			this.adapter.notifyDataSetChanged();
			main.refreshSelection();
			// Guards the get calls below. An index of -1, which FamilyListThread leaves untouched,
			// or one past the end, such as 3 with three families, shows no fragment.
			if (main.familyList.size() > 0 && main.selectedIndex<main.familyList.size() && main.selectedIndex >= 0) {
				Bundle bundle;
				// Runs for the type 2 load or when arg2 is 3 to 6; when both hold, the fragment is
				// created and shown once.
				if (message.arg1 == 2) {
					FamilyInfo2 familyInfo2 = (FamilyInfo2) main.familyList.get(main.selectedIndex);
					String familyNo = familyInfo2.getFamilyNo();
					long familyId = familyInfo2.getFamilyId();
					String familyName = familyInfo2.getName();
					bundle = new Bundle();
					bundle.putInt("entryHomeFamilyType", EntryPoint2.LAGO_HOME.code);
					bundle.putString("homeBgUrl", familyInfo2.getFacePictureUrl());
					// The selected family is stored in appContext before the fragment is built,
					// and arg2 is passed to Main.access$4100 along with it.
					main.appContext.saveCurrentFamily(familyId, familyNo,familyName);
					main.familyFragment = FamilyFragment.newInstance(bundle);
					Main.access$4100(main,main.familyFragment, message.arg2);
				} else if (message.arg2 == 4 || message.arg2 == 3
						|| message.arg2 == 5 || message.arg2 == 6) {
					FamilyInfo2 familyInfo2 = (FamilyInfo2) main.familyList.get(main.selectedIndex);
					String familyNo = familyInfo2.getFamilyNo();
					long familyId = familyInfo2.getFamilyId();
					String familyName = familyInfo2.getName();
					bundle = new Bundle();
					bundle.putInt("entryHomeFamilyType",
							EntryPoint2.LAGO_HOME.code);
					bundle.putString("homeBgUrl",
							familyInfo2.getFacePictureUrl());
					main.appContext.saveCurrentFamily(familyId,
							familyNo, familyName);
					main.familyFragment = FamilyFragment.newInstance(bundle);
					Main.access$4100(main,main.familyFragment, message.arg2);
				}
			}
		} else if (message.what == 0) {
			Fragment fragment = this.main.getSupportFragmentManager()
					.findFragmentById(R.id.content_frame);
			// instanceof is false for null, so if content_frame holds no fragment or a different
			// type, an empty result has no effect here.
			if ((fragment instanceof GuideCreateFragment)) {
				GuideCreateFragment guideCreateFragment = (GuideCreateFragment) fragment;
				if (message.arg1 == 1)
					guideCreateFragment.showState(2);
				else if (message.arg1 == 2)
					guideCreateFragment.showState(1);
			}
		} else if (message.what == -1) {
			try {
				((AppException) message.obj).showToast(this.main);
			} catch (Exception e) {
				AppLogger.error("Main", e.toString());
			}
		}
		// Runs after every branch, including -1. For example, a type 1 load with extra 3 arrives
		// with arg1 1 and arg2 3, and this line calls loadFamilyList with type 2 and extra 3. A
		// result carrying arg1 2 shows the family fragment when the index is valid and does not
		// make this call again.
		if (message.arg1 == 1)
			this.main.loadFamilyList(this.main.leftMenuAdapter, 2, message.arg2);
	}
}
