/*
 * Routes clicks on the template detail screen. Back closes it, the task button opens the create
 * screen, and the collect button either asks to remove an existing collection or starts
 * collecting.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.util.ClassLookup;

final class DetailClickListener implements View.OnClickListener {
    final MyLagoTemplateDetail detail;

    DetailClickListener(MyLagoTemplateDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back_btn:
                detail.finish();
                break;
            case R.id.rl_lago_task_lago_bt:
                // The target class is resolved through ClassLookup; request code 1 returns the
                // create screen's result to the detail activity.
                intent = new Intent(detail, ClassLookup.getSuffixedClass(LagoCreate.class));
                intent.putExtra("entryType", EntrySource.FROM_COLLECT.value);
                intent.putExtra("lagoTemplateView", detail.template);
                intent.putExtra("boxType", detail.boxType);
                detail.startActivityForResult(intent, 1);
                detail.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.rl_lago_task_collect_bt:
                // isCollected picks the action. When it is set, a two-button dialog opens whose
                // confirm calls loadTemplate and whose dismiss does nothing; otherwise
                // startCollect runs directly.
                if (detail.isCollected) {
                    CommonUtils.showTwoButtonDialog(detail,
                            detail.getString(R.string.lago_center_collect_delete_collect_promtp),
                            "",
                            "",
                            new DeleteConfirmListener(this),
                            new DeleteCancelListener(this));

                } else {
                    MyLagoTemplateDetail.startCollect(detail);
                }
                break;
        }
    }
}
