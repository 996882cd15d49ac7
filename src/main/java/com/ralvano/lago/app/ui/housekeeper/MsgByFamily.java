/*
 * Detail screen for one family message passed as the "message" extra. It shows the sender name, a
 * portrait, the time, the content, and refuse and accept buttons. The back, refuse and accept
 * buttons share one listener. sendResponse starts MsgByFamilyRequestThread with a
 * MsgByFamilyHandler made for the same type. Every onCreate also starts MsgByFamilyMarkThread,
 * whether or not the extra was present.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.enums.HandledState;
import com.ralvano.lago.app.enums.SpecialPartyId;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.LoadingDialog;

import java.util.Date;

public class MsgByFamily extends BaseActivity {

    static final String TAG = MsgByFamily.class.getSimpleName();


    /**
     * 返回/拒绝/接受按钮监听
     */
    private View.OnClickListener clickListener = new MsgByFamilyClickListener(this);

    /**
     * 收信内容
     */
    final String getMessageContent(String code) {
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
        MsgByFamilyHandler handler = new MsgByFamilyHandler(this, type);
        new MsgByFamilyRequestThread(this, handler, type).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_system_msg_by_family);
        backButton = (Button) findViewById(R.id.btn_back_btn);
        titleView = (TextView) findViewById(R.id.tv_title_promtp);
        portraitView = (ImageView) findViewById(R.id.iv_msg_by_family_portait);
        nameView = (TextView) findViewById(R.id.tv_user_name);
        contentView = (TextView) findViewById(R.id.tv_msg_content);
        timeView = (TextView) findViewById(R.id.tv_msg_by_family_time);
        refuseButton = (Button) findViewById(R.id.bt_msg_by_family_refuse);
        receptionButton = (Button) findViewById(R.id.bt_msg_by_family_reception);
        backButton.setOnClickListener(clickListener);
        refuseButton.setOnClickListener(clickListener);
        receptionButton.setOnClickListener(clickListener);
        imageLoader = ImageLoader.getInstance();
        // Sender portraits get separate placeholders for loading, an empty URI and a failed load,
        // with memory and disk caching.
        headOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.app_loading_head_portrait)
                .showImageForEmptyUri(R.drawable.app_default_head_portrait).showImageOnFail(R.drawable.app_load_faild_head_portrait)
                .cacheInMemory(true).cacheOnDisc(true).build();
        // System senders use the same grey image for all three states.
        systemOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.gary_dun_photo)
                .showImageForEmptyUri(R.drawable.gary_dun_photo).showImageOnFail(R.drawable.gary_dun_photo)
                .cacheInMemory(true).cacheOnDisc(true).build();
        progressDialog = new LoadingDialog(this);
        titleView.setText(R.string.message_center_msg_details);
        message = (ResultDetail) this.getIntent().getSerializableExtra("message");
        if (message != null) {
            // The name is set first and replaced by the description when the description is not
            // empty.
            nameView.setText(message.getName());
            if (!TextUtils.isEmpty(message.getDescription())) {
                nameView.setText(message.getDescription());
            }
            //系统消息
            if (message.getMinCount() == SpecialPartyId.SYSTEM_MSG_PARTY_ID.value) {
                imageLoader.displayImage(message.getCode6(), portraitView, systemOptions);
            } else if (message.getMinCount() == SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value) {
                imageLoader.displayImage(message.getCode6(), portraitView, systemOptions);
            } else {
                imageLoader.displayImage(message.getCode6(), portraitView, headOptions);
            }

            // extraId is read as milliseconds since the epoch through new Date(long). When it is
            // null the time view keeps its layout text.
            if (message.getExtraId() != null) {
                timeView.setText(CommonUtils.formatDateTime(new Date(message.getExtraId())));
            }
            contentView.setText(message.getSourceUrl());
            // A message already marked as handled hides both response buttons, leaving only back.
            if (HandledState.HAS_HANDLED.value == message.getType()) {
                refuseButton.setVisibility(View.GONE);
                receptionButton.setVisibility(View.GONE);
            }
        }

        // Starts whether or not a message was passed.
        new MsgByFamilyMarkThread(this).start();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }


    /**
     * These two are package-private, unlike the view fields, so other classes in this package can
     * reach them.
     */
    ResultDetail message;
    LoadingDialog progressDialog;
    private Button backButton;
    private TextView titleView;
    private ImageView portraitView;
    private TextView nameView;
    private TextView contentView;
    private TextView timeView;
    private Button refuseButton;
    private Button receptionButton;
    private ImageLoader imageLoader;
    private DisplayImageOptions headOptions;
    private DisplayImageOptions systemOptions;
}
