/*
 * Opens RemindTemplateDetail for a tapped template row, passing the template and
 * FROM_TEMPLATE_LIST as the entry type.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.enums.ListSource;
import com.ralvano.lago.app.ui.reminder.RemindTemplateDetail;
import com.ralvano.lago.app.util.ClassLookup;

final class ChoicenessItemClickListener implements AdapterView.OnItemClickListener {
    final DingdongChoicenessFragment fragment;

    ChoicenessItemClickListener(DingdongChoicenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int
            position, long id) {
        // Position 0 is treated as the list header here, so template rows start at position 1. The
        // footer is matched by identity rather than by position.
        if (position != 0 && view != fragment.footerView) {
            //防止点击头部或底部触发点击事件
            RemindTemplate template;
            // A bare TextView row carries the template in its own tag; a full row keeps it in the
            // content view's tag, set by ChoicenessAdapter.
            if (view instanceof TextView) {
                template = (RemindTemplate) view.getTag();
            } else {
                //从内容TextView的Tag中取出RemindTemplate
                template = (RemindTemplate) ((TextView) view.findViewById
                        (R.id.tv_lago_choiceness_content))
                        .getTag();
            }
            // A row whose tag holds no template starts nothing.
            if(template!=null){
                Intent intent = new Intent(fragment.getActivity(), ClassLookup
                        .getSuffixedClass(RemindTemplateDetail.class));
                intent.putExtra("RemindTemplate",
                        template);
                intent.putExtra("entryType",
                        ListSource.FROM_TEMPLATE_LIST.code);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim
                        .push_left_in, R.anim.push_left_out);
            }
        }
    }
}
