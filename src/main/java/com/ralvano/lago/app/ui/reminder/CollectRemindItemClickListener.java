/*
 * Opens the detail screen for a tapped row of the collected-reminder list, passing the row's
 * Notice and the collect-list source code, and starts it for a result with
 * MyCollectRemind.requestCode.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Notice;
import com.ralvano.lago.app.enums.ListSource;

final class CollectRemindItemClickListener implements AdapterView.OnItemClickListener {
	final MyCollectRemind activity;
	
	CollectRemindItemClickListener(final MyCollectRemind activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
		// Position 0 and the activity's footer view are ignored, so only other rows open a detail.
		if ((0 != position) && (this.activity.footerView != view)) {
			Notice notice = null;
			// A row that is itself a TextView carries the Notice as its own tag; otherwise the tag
			// is read from the content TextView inside the row.
			if (view instanceof TextView) {
				notice = (Notice) view.getTag();
			} else {
				final TextView tv = (TextView) view.findViewById(R.id.tv_lago_choiceness_content);
				notice = (Notice) tv.getTag();
			}
			
			if (null != notice) {
				final Intent intent = new Intent(activity, RemindTemplateDetail_.class);
				intent.putExtra("MyRemindTemplate", notice);
				intent.putExtra("entryType", ListSource.FROM_COLLECT_LIST.code);
				activity.startActivityForResult(intent, MyCollectRemind.requestCode);
			}
		}
	}
}
