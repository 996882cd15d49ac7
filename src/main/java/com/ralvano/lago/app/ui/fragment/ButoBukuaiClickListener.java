/*
 * Routes taps on three feedback buttons of ButoBukuaiFragment to the ButobukuaiInput screen, each
 * launch carrying its own integer type and a '#'-wrapped value string. The target class is
 * resolved through ClassLookup.getSuffixedClass rather than used directly, and each launch slides
 * the new screen in from the left.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.housekeeper.ButobukuaiInput;

final class ButoBukuaiClickListener implements View.OnClickListener {
    final ButoBukuaiFragment fragment;

    ButoBukuaiClickListener(ButoBukuaiFragment f)
    {
        super();
        fragment = f;
    }

    @Override
    public final void onClick(View v)
    {
        // Ids other than the three buttons fall to default and do nothing, so attaching this
        // listener to other views has no effect on them.
        switch (v.getId()) {
        case R.id.btn_tuchao_product:
        {
            Intent tuchao = new Intent(fragment.getActivity(), com.ralvano.lago.app.util.ClassLookup.getSuffixedClass(ButobukuaiInput.class));
            // The type is 2 here, 1 for bug feedback and 3 for the idea button; it is sent
            // together with the value extra under the keys "type" and "value".
            tuchao.putExtra("type", 2);
            tuchao.putExtra("value", "#\u5410\u69fd\u4ea7\u54c1#");
            fragment.startActivity(tuchao);
            // Called right after startActivity so the custom slide animation replaces the default
            // transition for this launch.
            fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        }
        case R.id.btn_bug_feed_back:
        {
            Intent bugFeed = new Intent(fragment.getActivity(), com.ralvano.lago.app.util.ClassLookup.getSuffixedClass(ButobukuaiInput.class));
            bugFeed.putExtra("type", 1);
            bugFeed.putExtra("value", "#bug\u53cd\u9988#");
            fragment.startActivity(bugFeed);
            fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        }
        case R.id.btn_idea_to:
        {
            Intent intent = new Intent(fragment.getActivity(), com.ralvano.lago.app.util.ClassLookup.getSuffixedClass(ButobukuaiInput.class));
            intent.putExtra("type", 3);
            intent.putExtra("value", "#\u51fa\u8c0b\u5212\u7b56#");
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        }
        default:
            break;
        }
    }
}
