/*
 * Handles a tap on the header's bug feedback button. It opens ButobukuaiInput, whose class is
 * resolved through ClassLookup.getSuffixedClass, and plays a slide-left transition.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.housekeeper.ButobukuaiInput;
import com.ralvano.lago.app.util.ClassLookup;

/**
 * bug反馈点击事件
 */
final class BugFeedbackClickListener implements View.OnClickListener {
    final ButoBukuaiAdapter adapter;

    BugFeedbackClickListener(ButoBukuaiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), ClassLookup
                .getSuffixedClass(ButobukuaiInput.class));
        // Type 1 marks bug feedback. The other header buttons use 2 and 3 and a reply uses 4;
        // value carries the tag text shown in quotes.
        intent.putExtra("type", 1);
        intent.putExtra("value", "#bug反馈#");
        adapter.fragment.startActivity(intent);
        adapter.fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
                R
                        .anim.push_left_out);
    }
}
