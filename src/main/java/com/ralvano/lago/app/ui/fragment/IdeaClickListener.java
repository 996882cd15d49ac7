/*
 * Handles the header's idea button by opening ButobukuaiInput, whose class is resolved through
 * ClassLookup, with a slide-left transition.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.housekeeper.ButobukuaiInput;
import com.ralvano.lago.app.util.ClassLookup;

/**
 * 出谋划策点击事件
 */
final class IdeaClickListener implements View.OnClickListener {
    final ButoBukuaiAdapter adapter;

    IdeaClickListener(ButoBukuaiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), ClassLookup
                .getSuffixedClass(ButobukuaiInput.class));
        // Type 3 with the 出谋划策 tag as value; the three header buttons differ only in these two
        // extras.
        intent.putExtra("type", 3);
        intent.putExtra("value", "#出谋划策#");
        adapter.fragment.startActivity(intent);
        adapter.fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
                R
                        .anim.push_left_out);
    }
}
