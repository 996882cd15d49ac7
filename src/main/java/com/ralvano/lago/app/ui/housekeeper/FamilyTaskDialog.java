/*
 * Modal screen showing a family invitation with refuse and accept buttons. onCreate binds the
 * layout, gives both buttons one shared listener, and shows the invitation's getSourceUrl text
 * from the "message" extra. sendResponse starts FamilyTaskDialogRequestThread with a
 * FamilyTaskDialogHandler made for the same response type. The back key skips the default handling
 * and touch events return unhandled, so the user is meant to answer through the buttons.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.LoadingDialog;

public class FamilyTaskDialog extends BaseActivity {

    static final String TAG = FamilyTaskDialog.class.getSimpleName();


    /**
     * 拒绝/同意按钮监听
     */
    private View.OnClickListener clickListener = new FamilyTaskDialogClickListener(this);

    /**
     * 收信内容
     */
    final String loadContent(String code) {
        // The default text is kept unless the stored item has image bytes. Those bytes are decoded
        // as UTF-8, and a decoding failure is logged while the default is kept.
        String content = getString(R.string.default_innermessage_content);
        LagoItem lagoItem = LagoService.getInstance(appContext).getLago(code);
        if (lagoItem.getImage().length > 0) {
            try {
                content = new String(lagoItem.getImage(), "UTF-8");
            } catch (Exception e) {
                AppLogger.error(TAG, e.toString());
            }
        }
        return content;
    }

    /**
     * 同意/拒绝 加入家庭信息
     */
    protected final void sendResponse(int type) {
        // Each call builds a new handler for this type and starts another thread, so repeated taps
        // send repeated requests.
        FamilyTaskDialogHandler handler = new FamilyTaskDialogHandler(this, type);
        new FamilyTaskDialogRequestThread(this, handler, type).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_task_pop_dialog);
        messageView = (TextView) findViewById(R.id.tv_family_task_message);
        refuseButton = (Button) findViewById(R.id.btn_refuse_family_member_invite);
        acceptButton = (Button) findViewById(R.id.btn_accept_family_member_invite);

        refuseButton.setOnClickListener(clickListener);
        acceptButton.setOnClickListener(clickListener);

        progressDialog = new LoadingDialog(this);
        // Without the extra, the message view keeps its layout text.
        inviteMessage = (ResultDetail) this.getIntent().getSerializableExtra("message");
        if (inviteMessage != null) {
            messageView.setText(inviteMessage.getSourceUrl());
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the activity's default back-key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    // 屏蔽外部事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private TextView messageView;
    private Button refuseButton;
    private Button acceptButton;
    /**
     * These two are package-private, unlike the view fields, so other classes in this package can
     * reach them.
     */
    ResultDetail inviteMessage;
    LoadingDialog progressDialog;
}
