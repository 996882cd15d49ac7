/*
 * Opens the detail screen for a tapped template row in LagoChoicenessFragment, skipping position 0
 * and the load-more footer.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.ui.lago.MyLagoTemplateDetail;

final class LagoChoicenessItemClickListener implements AdapterView.OnItemClickListener{

    final LagoChoicenessFragment fragment;

    LagoChoicenessItemClickListener(LagoChoicenessFragment lagochoicenessfragment) {
        this.fragment = lagochoicenessfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        if (i != 0 && view != fragment.loadMoreFooter) {
            MyLagoTemplate MyLagoTemplate = null;
            // A bare TextView row carries the template in its own tag, while other rows carry it
            // on their tv_lago_box_content child. Rows with no template in the tag are ignored.
            if (view instanceof TextView) {
                MyLagoTemplate =  ((MyLagoTemplate) view.getTag());
            } else {
                MyLagoTemplate = (MyLagoTemplate) ((TextView) view.findViewById(R.id.tv_lago_box_content)).getTag();
            }
            if (MyLagoTemplate != null) {
                Intent intent = new Intent(fragment.getActivity(), MyLagoTemplateDetail.class);
                intent.putExtra("LagoTemplateView", MyLagoTemplate);
                intent.putExtra("boxType", fragment.boxType);
                // Request code 1 routes the detail screen's result back to the fragment's
                // onActivityResult, and the intent also carries the boxType the fragment was
                // showing.
                fragment.startActivityForResult(intent, 1);
            }
        }
    }
}
