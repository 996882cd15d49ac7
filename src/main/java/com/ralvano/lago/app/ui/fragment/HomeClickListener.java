/*
 * Handles clicks on the family home header by view id. The menu icon toggles the side menu of the
 * host activity. The portrait and message-center icons open screens with a slide-left transition.
 * The family photo opens ChangeHeadPortrait for a result with no transition. Unrecognised ids are
 * ignored.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.family.FamilyInfo;
import com.ralvano.lago.app.ui.person.ChangeHeadPortrait;
import com.ralvano.lago.app.ui.person.PersonInforsNoEdit;

final class HomeClickListener implements View.OnClickListener {

    final FamilyFragment fragment;

    HomeClickListener(FamilyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_home_menu: // home 菜单
                // 左侧菜单
                ((Main) fragment.getActivity()).toggleMenu();
                break;


            case R.id.iv_home_person_head_portrait:// 头像点击
                Intent intent_personinfors = new Intent(fragment.getActivity(), PersonInforsNoEdit.class);
                fragment.startActivity(intent_personinfors);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.iv_home_message_center: // 消息中心
                // 家庭详情
                Intent intent_family = new Intent(fragment.getActivity(), FamilyInfo.class);
                fragment.startActivity(intent_family);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.iv_home_family_photo: // 家庭照片
                // This is the only branch that waits for a result, using request code 1, and the
                // only screen opened without the slide transition.
                Intent intent_changehp = new Intent(fragment.getActivity(), ChangeHeadPortrait.class);
                fragment.startActivityForResult(intent_changehp, 1);
                break;
        }

    }

}
