/*
 * Single click handler for the settings screen that switches on the clicked view's ID. Most rows
 * open a settings activity and apply the push-left enter and exit animations. Clearing the cache
 * and logging out first show a two-button dialog, whose confirm and dismiss callbacks hold this
 * listener to reach the fragment. Sharing and rating go to CommonUtils helpers, and the menu icon
 * toggles the host activity's menu.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.person.PersonAccount;
import com.ralvano.lago.app.ui.person.PersonalInfors;
import com.ralvano.lago.app.ui.setting.AboutUs;
import com.ralvano.lago.app.ui.setting.AppRecommend;
import com.ralvano.lago.app.ui.setting.DraftBox;
import com.ralvano.lago.app.ui.setting.FeedBack;
import com.ralvano.lago.app.ui.setting.HelpCenter;
import com.ralvano.lago.app.ui.setting.PushMessage;
import com.ralvano.lago.app.ui.setting.ShareSetting;
import com.ralvano.lago.app.ui.setting.ThemeSetting;
import com.ralvano.lago.app.util.ClassLookup;

final class SettingClickListener implements View.OnClickListener{

    /**
     * The settings fragment whose activity, strings and methods every case uses; the dialog
     * callbacks also reach it through this field.
     */
    final SettingFragment fragment;

    SettingClickListener(SettingFragment settingfragment) {
    	fragment = settingfragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_home_menu:
                ((Main)fragment.getActivity()).toggleMenu();
                break;
            case R.id.fl_setting_drafts:
                intent = new Intent(fragment.getActivity(), DraftBox.class);
                fragment.startActivity(intent);
                // overridePendingTransition must come right after startActivity to apply to that
                // transition, and the same pair repeats in each case that opens an activity.
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_my_personal_infor:
                intent = new Intent(fragment.getActivity(), PersonalInfors.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_my_accountnum:
                intent = new Intent(fragment.getActivity(), PersonAccount.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_msg_push:
                intent = new Intent(fragment.getActivity(), PushMessage.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_clear_cache:
                // Confirming runs SettingClearCacheCallback, which calls the fragment's
                // clearCache. Dismissing runs SettingClearCacheCancelCallback, which does nothing.
                CommonUtils.showTwoButtonDialog(fragment.getActivity(), fragment.getString(R.string.setting_cache_delete_cache_promtp), "",
                        "", new SettingClearCacheCallback(this), new SettingClearCacheCancelCallback(this));
                break;
            case R.id.fl_change_theme:
                intent = new Intent(fragment.getActivity(), ThemeSetting.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_share_set:
                intent = new Intent(fragment.getActivity(), ShareSetting.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_recommend_friend:
                // No transition override follows this helper call or the rating one, unlike the
                // cases that open activities.
                CommonUtils.shareRecommendation(fragment.getActivity());
                break;
            case R.id.fl_setting_give_a_good_assess:
                CommonUtils.openMarketDetail(fragment.getActivity());
                break;
            case R.id.fl_setting_faceback:
                intent = new Intent(fragment.getActivity(), FeedBack.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_help_center:
                intent = new Intent(fragment.getActivity(), HelpCenter.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_about_us:
                intent = new Intent(fragment.getActivity(), AboutUs.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_app_recommend:
                // The target class comes from ClassLookup.getSuffixedClass rather than from
                // AppRecommend itself, the same lookup used for ChooseEntry on logout.
                intent = new Intent(fragment.getActivity(), ClassLookup.getSuffixedClass(AppRecommend.class));
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.bt_setting_exit:
                // Confirming runs SettingLogoutConfirmCallback, which either uploads drafts or
                // logs out locally. Dismissing runs SettingLogoutCancelCallback, which does
                // nothing.
                CommonUtils.showTwoButtonDialog(fragment.getActivity(), fragment.getString(R.string.setting_loginout_dialog_message), "",
                        "", new SettingLogoutConfirmCallback(this), new SettingLogoutCancelCallback(this));
                break;
            // Clicks on views with any other ID are ignored.
            default:
                break;
        }
    }
}
