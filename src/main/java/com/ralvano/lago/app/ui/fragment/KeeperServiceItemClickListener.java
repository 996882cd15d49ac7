/*
 * Opens a detail screen for a tapped row in the service message list. The row's ResultDetail is
 * read from a view tag, and its category picks the screen. System messages open MsgBySecretary,
 * and family messages open MsgByFamily for a result with request code 1. In both cases the clicked
 * position is stored on the fragment, and the item is marked read after the launch.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.enums.MsgCategory;
import com.ralvano.lago.app.ui.housekeeper.MsgByFamily;
import com.ralvano.lago.app.ui.housekeeper.MsgBySecretary;

final class KeeperServiceItemClickListener implements AdapterView.OnItemClickListener {
    final KeeperServiceFragment fragment;

    KeeperServiceItemClickListener(KeeperServiceFragment f)
    {
        super();
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // Position 0 and the footer row are skipped, so neither opens a message.
        if (position != 0 && view != fragment.footerView)
        {
        	ResultDetail tag;
        	// A row that is itself a TextView carries the tag directly; otherwise the tag sits on
        	// its tv_message_center_message_tag child.
        	if(view instanceof TextView){
        		tag = (ResultDetail)view.getTag();
        	}else{
        		TextView textView = (TextView) view.findViewById(R.id.tv_message_center_message_tag);
        		tag = (ResultDetail)textView.getTag();
        	}
            // A row without a tag, or with a category other than the two below, does nothing.
            if (tag != null)
            {
                fragment.clickedPosition = position;
                if (MsgCategory.SYSTEM_MSG.code.equals(tag.getCategory()))
                {
                    Intent intent = new Intent(fragment.getActivity(), MsgBySecretary.class);
                    intent.putExtra("message", tag);
                    fragment.startActivity(intent);
                    fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    fragment.markItemRead(position);
                }
                else if (MsgCategory.FAMILY_MSG.code.equals(tag.getCategory()))
                {
                    Intent intent = new Intent(fragment.getActivity(), MsgByFamily.class);
                    intent.putExtra("message", tag);
                    fragment.startActivityForResult(intent,1);
                    fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    fragment.markItemRead(position);
                }
            }
        }
    }
}
