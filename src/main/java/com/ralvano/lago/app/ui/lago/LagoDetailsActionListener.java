/*
 * Handles the buttons of the lago details screen by switching on the clicked view's id. The clock
 * view opens CustomAlarmTimeSetting with the lago bean in a bundle, start reloads content, success
 * and failure call refreshAll with true or false, and the bet label opens a single-choice dialog
 * whose LagoDetailsGamblingListener leads on to placeStake. Update opens LagoCreate for editing
 * with request code 10. Unknown ids do nothing.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.HashUtils;
import com.ralvano.lago.app.widget.detail.ActionListener;
import com.ralvano.lago.app.widget.dialog.DialogHelper;

import java.util.List;

final class LagoDetailsActionListener implements ActionListener {

    final LagoDetails owner;

    LagoDetailsActionListener(LagoDetails owner) {
        this.owner = owner;
    }

    @Override
    public final void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.iv_lago_clock:
                Bundle bundle = new Bundle();
                bundle.putSerializable("lago", owner.lagoBean);
                owner.openActivity(CustomAlarmTimeSetting.class, bundle);
                break;
            case R.id.btn_lago_start:
                owner.reloadContent();
                break;
            case R.id.btn_lago_update:
                // Before editing, every image and voice gets its local path. Images use the MD5
                // of the file URL under cacheDir, and voices use the file name under recordDir.
                // This changes the owner's bean in place.
                Intent intent = new Intent(owner, ClassLookup
                        .getSuffixedClass(LagoCreate.class));
                // getImages and getVoices must return lists, not null, or these loops throw.
                List<LagoPost> images = owner.lagoBean.getImages();
                for (LagoPost f : images) {
                    String fileName = f.getFileUrl();
                    f.setLocalFilename(AppConfig.cacheDir
                            + HashUtils.md5Hash(fileName));
                }

                List<LagoPost> voices = owner.lagoBean.getVoices();
                for (LagoPost f : voices) {
                    String fileName = f.getFileUrl();
                    f.setLocalFilename(AppConfig.recordDir
                            + FileUtils.getFileName(fileName));
                }

                // The bean sent here already carries the local file names set in the loops above.
                intent.putExtra("entryType", EntrySource.FROM_EDIT_LAGO.value);
                intent.putExtra("lagoEntity", owner.lagoBean);
                intent.putExtra("lagoEventId", owner.lagoEventId);
                owner.startActivityForResult(intent, 10);
                owner.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.btn_lago_success:
                // The flag given to refreshAll is the only difference between the success and
                // failure buttons.
                owner.refreshAll(true);
                break;
            case R.id.btn_lago_failture:
                owner.refreshAll(false);
                break;
            case R.id.tv_dadu:
                // Choice index 1 is the custom bet; any other index places a stake with no text,
                // as LagoDetailsGamblingListener shows.
                DialogHelper.showSingleChoiceDialog(owner, "选择打赌",
                        new LagoDetailsGamblingListener(this), "随机赌注(包括打脸、游街...)", "自定义赌注");
                break;
            default:
                break;
        }
    }

}
