/*
 * Routes each click on the personal-info screen by view id. Back finishes the host, the right
 * button saves, and the photo image opens a zoom dialog. Each editable row starts its editor
 * activity for a result with its own request code: 8 head portrait, 3 name, 6 gender, 1 birthday,
 * 2 constellation, 4 description, 5 area. These codes let the host tell the returning results
 * apart. Ids not listed are ignored.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.ImageZoomDialog;
import com.ralvano.lago.app.ui.setting.SelectArea;

/**
 * 个人基本信息点击事件监听器集合
 *
 */
final class PersonalInfosClickListener implements View.OnClickListener {

    final PersonalInfors host;

    PersonalInfosClickListener(PersonalInfors host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back_btn:
                host.finish();
                break;
            case R.id.fl_setting_personal_photo:
                intent = new Intent(host, ChangeHeadPortrait.class);
                host.startActivityForResult(intent, 8);
                break;
            case R.id.iv_person_info_change_photo:
                Bundle bundle = new Bundle();
                // host.userInfo must already be loaded when the photo is tapped, because its face
                // URL is read here with no null check.
                bundle.putString("img_url", host.userInfo.getFacePictureUrl());
                host.openActivity(ImageZoomDialog.class, bundle);
                break;
            case R.id.fl_persom_inf_change_name:
                intent = new Intent(host, ChangePersonName.class);
                // Unlike the description row, the name is put without toString, so the extra keeps
                // the type that getText returns.
                intent.putExtra("PersonName", host.nameView.getText());
                host.startActivityForResult(intent, 3);
                // The slide-in animation is applied only to the name, constellation, description
                // and area editors. The head portrait, gender and birthday editors open with the
                // default transition.
                host.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_person_center_change_gender:
                intent = new Intent(host, ChangeGender.class);
                host.startActivityForResult(intent, 6);
                break;
            case R.id.fl_person_center_change_birth:
                intent = new Intent(host, ChangeBirthday.class);
                host.startActivityForResult(intent, 1);
                break;
            case R.id.fl_person_center_change_constellation:
                intent = new Intent(host, ChangeConstellation.class);
                host.startActivityForResult(intent, 2);
                host.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_person_center_personality_autograph:
                intent = new Intent(host, PersonalDescription.class);
                intent.putExtra("personalityAutograph", host.autographView.getText().toString());
                host.startActivityForResult(intent, 4);
                host.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_person_center_change_addr:
                intent = new Intent(host, SelectArea.class);
                host.startActivityForResult(intent, 5);
                host.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.btn_right_btn:
                // Saving starts no editor and hands off to the host's saveUserInfo.
                host.saveUserInfo();
                break;
        }
    }
}
