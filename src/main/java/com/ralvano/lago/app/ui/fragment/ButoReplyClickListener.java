/*
 * Opens the input screen as a reply to one feedback row, carrying that row's creator, feedback
 * type and id.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMemberDetail;
import com.ralvano.lago.app.ui.housekeeper.ButobukuaiInput;
import com.ralvano.lago.app.util.ClassLookup;

/**
 * 不哭秘语回复按钮点击事件
 */
final class ButoReplyClickListener implements View.OnClickListener {
    final ButoBukuaiAdapter adapter;
    /**
     * The row this button was bound to in getView; a new listener is created on each bind.
     */
    private final FamilyMemberDetail item;

    ButoReplyClickListener(ButoBukuaiAdapter adapter, FamilyMemberDetail item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), ClassLookup
                .getSuffixedClass(ButobukuaiInput.class));
        // Type 4 marks a reply. The value prefixes the text with @creator:, so a creator named A
        // yields @A:, and parentId links the reply to the row's id.
        intent.putExtra("type", 4);
        intent.putExtra("value", "@" +
                item.getCreator() + ":");
        intent.putExtra("feedbackType", item.getFeedbackType());
        intent.putExtra("parentId", item.getId());
        adapter.fragment.startActivity(intent);
        adapter.fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim
                        .push_left_out);
    }
}
