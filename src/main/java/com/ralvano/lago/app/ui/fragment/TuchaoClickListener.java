/*
 * Handles the header's 吐槽产品 button by opening ButobukuaiInput, resolved through ClassLookup, with
 * a slide-left transition.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.housekeeper.ButobukuaiInput;
import com.ralvano.lago.app.util.ClassLookup;

/**
 * 吐槽产品点击事件
 */
final class TuchaoClickListener implements View.OnClickListener {
    final ButoBukuaiAdapter adapter;

    TuchaoClickListener(ButoBukuaiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), ClassLookup
                .getSuffixedClass(ButobukuaiInput.class));
        // Type 2 with the 吐槽产品 tag as value, between bug feedback's 1 and the idea button's 3.
        intent.putExtra("type", 2);
        intent.putExtra("value", "#吐槽产品#");
        adapter.fragment.startActivity(intent);
        adapter.fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
                R
                        .anim.push_left_out);
    }
}
