/*
 * Handles ThemeSetting's buttons: each of the three theme rows shows its own check mark, hides the
 * other two and passes its style to applyTheme. Exactly one mark is visible after a pick, and back
 * finishes the screen.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

final class ThemeSettingClickListener implements View.OnClickListener {
    final ThemeSetting themeSetting;

    ThemeSettingClickListener(ThemeSetting themeSetting) {
        this.themeSetting = themeSetting;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back_btn:// 返回按钮
            this.themeSetting.finish();
            break;
        case R.id.fl_theme_setting_pink:// 粉色主题
            // Adding a fourth theme needs its check view hidden in all three existing cases, or
            // two marks could show at once.
            this.themeSetting.pinkCheck.setVisibility(View.VISIBLE);
            this.themeSetting.blueCheck.setVisibility(View.GONE);
            this.themeSetting.greenCheck.setVisibility(View.GONE);
            this.themeSetting.applyTheme(R.style.ThemePink);
            break;
        case R.id.fl_theme_setting_blue:// 蓝色主题
            this.themeSetting.pinkCheck.setVisibility(View.GONE);
            this.themeSetting.blueCheck.setVisibility(View.VISIBLE);
            this.themeSetting.greenCheck.setVisibility(View.GONE);
            this.themeSetting.applyTheme(R.style.ThemeBlue);
            break;
        case R.id.fl_theme_setting_green:// 绿色主题
            this.themeSetting.pinkCheck.setVisibility(View.GONE);
            this.themeSetting.blueCheck.setVisibility(View.GONE);
            this.themeSetting.greenCheck.setVisibility(View.VISIBLE);
            this.themeSetting.applyTheme(R.style.ThemeGreen);
            break;
        default:
            break;
        }
    }
}
