/*
 * Opens the detail screen for a collected template tapped in the MyBoxCollect list, passing the
 * template and the my-collect box type with request code 1.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.enums.LagoListType;

final class MyBoxCollectItemClickListener implements AdapterView.OnItemClickListener {
    final MyBoxCollect activity;

    MyBoxCollectItemClickListener(MyBoxCollect activity) {
        this.activity = activity;
    }

    @Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (position == 0 || view == activity.footerView)
			return;

		MyLagoTemplate myLagoTemplate;
		// The template comes from the row itself when the row is a TextView, otherwise from the
		// tv_lago_box_content child's tag. A row without a tagged template does nothing.
		if (view instanceof TextView) {
			myLagoTemplate = (MyLagoTemplate) view.getTag();
		} else {
			TextView textView = (TextView) view
					.findViewById(R.id.tv_lago_box_content);
			myLagoTemplate = (MyLagoTemplate) textView.getTag();
		}

		if (myLagoTemplate != null) {

			Intent intent = new Intent(activity,
					MyLagoTemplateDetail.class);
			intent.putExtra("LagoTemplateView", myLagoTemplate);

			intent.putExtra("boxType",
					LagoListType.MY_COLLECT.code);

			activity.startActivityForResult(intent, 1);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);

		}
	}
}
