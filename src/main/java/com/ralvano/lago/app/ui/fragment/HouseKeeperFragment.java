package com.ralvano.lago.app.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.sync.MessageSyncManager;
import com.ralvano.lago.app.util.AppLogger;

/**
 * Message center with two tabs, the keeper's messages and the feedback wall, each with its count
 * badge. HouseKeeperFragment_ inflates house_keeper, binds the views and runs loadBadgeCounts in
 * the background and updateBadge on the UI thread.
 */
public class HouseKeeperFragment extends Fragment {

	AppContext appContext;
	/** Static so that the badge handlers can reach them; they hold the last instance's views. */
	public static TextView unreadCountView;
	public static TextView bukuaiCountView;
	View bukuaiLayout;
	View keeperLayout;
	TextView bukuaiTab;
	TextView keeperTab;

	/** Opens the keeper tab and loads the counts. */
	void initView() {
		onTabClick(keeperLayout);
		loadBadgeCounts();
	}

	/**
	 * Shows the tab of the tapped view in R.id.content. support-v4 r7 has no child fragment
	 * manager, so the tab goes into the activity's fragment manager.
	 */
	void onTabClick(View view) {
		Fragment tab;
		if (view.getId() == R.id.buto_bukuai_layout) {
			tab = new ButoBukuaiFragment_();
		} else {
			tab = KeeperServiceFragment.newInstance();
		}
		keeperTab.setSelected(view.getId() != R.id.buto_bukuai_layout);
		bukuaiTab.setSelected(view.getId() == R.id.buto_bukuai_layout);
		getFragmentManager().beginTransaction().replace(R.id.content, tab).commitAllowingStateLoss();
	}

	/**
	 * Counts the unread messages and the new feedback; arg1 and arg2 carry them to updateBadge
	 * with what 1, a failure sends what -1.
	 */
	public void loadBadgeCounts() {
		Message msg = Message.obtain();
		try {
			MessageSyncManager manager = MessageSyncManager.getInstance(appContext);
			msg.arg1 = manager.countUnread(appContext.getPartyId());
			msg.arg2 = manager.fetchUnreadCount();
			msg.what = 1;
		} catch (AppException e) {
			AppLogger.error("HouseKeeperFragment", e.toString());
			msg.what = -1;
		}
		updateBadge(msg);
	}

	/** Shows each count on its tab, capped at "99+"; zero hides the badge. */
	public void updateBadge(Message msg) {
		if (msg.what != 1 || !isAdded()) {
			return;
		}
		showCount(unreadCountView, msg.arg1);
		showCount(bukuaiCountView, msg.arg2);
	}

	private static void showCount(TextView view, int count) {
		if (view == null) {
			return;
		}
		if (count > 0) {
			view.setVisibility(View.VISIBLE);
			view.setText(count >= 100 ? "99+" : String.valueOf(count));
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onDestroyView() {
		// The tab lives in the activity's fragment manager, so it leaves with this screen.
		Fragment tab = getFragmentManager().findFragmentById(R.id.content);
		if (tab != null) {
			getFragmentManager().beginTransaction().remove(tab).commitAllowingStateLoss();
		}
		super.onDestroyView();
	}
}
