/*
 * Base screen for the app recommendation list: setupViews sets the title, attaches the adapter and
 * item listener, then loads data from PushRepository. loadRecommend wraps the outcome in a
 * Message, what 20 with the list or -1 with the AppException, and passes it to handleMessage,
 * which refills recommendList or shows the error. titleView and listView are not looked up here
 * and must be assigned before setupViews runs.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoDetail;
import com.ralvano.lago.app.sync.PushRepository;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class AppRecommend extends BaseActivity {

	TextView titleView;
	ListView listView;

	private AppRecommendAdapter adapter;
	List<LagoDetail> recommendList = new ArrayList<LagoDetail>();

	final void setupViews() {

		titleView.setText(R.string.setting_app_recommend);

		adapter = new AppRecommendAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppRecommendItemClickListener(this));
		loadRecommend(1);
	}
	
	void loadRecommend(final int method) {
		final Message message = Message.obtain();
		try {
			final PushRepository dao = PushRepository.getInstance(appContext);
			// Only method 2 sets getCachedOnly; method 1, or any other value, reads with it false.
			final boolean getCachedOnly = 2 == method ? true : false;
			final List<LagoDetail> lagoList = dao.getStatusList(getCachedOnly);
			message.what = 20;
			message.obj = lagoList;
		} catch (AppException ex) {
			message.what = -1;
			message.obj = ex;
		}
		
		handleMessage(message);
		
		// the first load is followed by a second one with method 2
		if (1 == method) {
			loadRecommend(2);
		}
	}

	void handleMessage(final Message message) {
		switch (message.what) {
		case 20:
			@SuppressWarnings("unchecked")
			final List<LagoDetail> list = (List<LagoDetail>) message.obj;
			// Clearing before addAll makes each load replace the earlier contents instead of
			// appending to them.
			recommendList.clear();
			recommendList.addAll(list);
			adapter.notifyDataSetChanged();
			break;
		case -1:
			try {
				// A payload that is not an AppException makes this cast throw; that is caught and
				// logged below.
				final AppException exception = (AppException) message.obj;
				exception.showToast(this);
			} catch (Exception ex) {
				AppLogger.error("AppRecommend", ex.toString());
			}
			break;
		default:
			break;
		}
	}
	
	final void onViewClick(final View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a report through the repository; a failure is only logged and nothing is shown to the
	 * user.
	 */
	void sendRecommend(final Long payload, final String model, final String feedbackInfo) {
		try {
			final PushRepository dao = PushRepository.getInstance(appContext);
			dao.reportCallback(payload, model, feedbackInfo);
		} catch (AppException exception) {
			AppLogger.error("AppRecommend", exception.toString());
		}
	}
}
