/*
 * Displays one secretary or system message passed as the "message" extra and marks it handled.
 * onCreate fills in the avatar, time, HTML body and sender name, then writes the handled flag to
 * the local MessageStore. It then starts MsgBySecretaryMarkThread to report the read to the
 * server; the back button only finishes.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.HandledState;
import com.ralvano.lago.app.enums.SpecialPartyId;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.database.MessageStore;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.Date;

/**
 * 消息中心秘书消息的显示
 * 
 */
public class MsgBySecretary extends BaseActivity {

	/**
	 * Log tag, also used by MsgBySecretaryMarkThread.
	 */
	static final String TAG = MsgBySecretary.class.getSimpleName();

	private Button backButton;

	/**
	 * Package-visible; MsgBySecretaryMarkThread reads its created stamp and remark on its own
	 * thread.
	 */
	ResultDetail message;
	private TextView titleText, nameText, messageText, timeText;
	private ImageLoader imageLoader;
	private DisplayImageOptions avatarOptions;
	/**
	 * Uses one grey drawable for the loading, empty and failed states.
	 */
	private DisplayImageOptions defaultAvatarOptions;
	private ImageView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_system_msg_by_secretary);

		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		avatarView = (ImageView) findViewById(R.id.iv_msg_lago_secretary_portait);
		nameText = (TextView) findViewById(R.id.tv_username);
		messageText = (TextView) findViewById(R.id.tv_msg);
		timeText = (TextView) findViewById(R.id.tv_msg_lago_secretary_time);

		imageLoader = ImageLoader.getInstance();

		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.app_loading_head_portrait)
				.showImageForEmptyUri(R.drawable.app_default_head_portrait)
				.showImageOnFail(R.drawable.app_load_faild_head_portrait)
				.cacheInMemory(true).cacheOnDisc(true).build();

		defaultAvatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.gary_dun_photo)
				.showImageForEmptyUri(R.drawable.gary_dun_photo)
				.showImageOnFail(R.drawable.gary_dun_photo).cacheInMemory(true)
				.cacheOnDisc(true).build();

		titleText.setText(R.string.message_center_msg_details);

		// The extra is required: the lines below dereference it without a null check.
		message = (ResultDetail) getIntent().getSerializableExtra("message");

		// 加载用户头像
		if (message.getMinCount() == SpecialPartyId.SYSTEM_MSG_PARTY_ID.value) {
			imageLoader.displayImage(message.getCode6(), avatarView,
					defaultAvatarOptions);
		} else if (message.getMinCount() == SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value) {
			imageLoader.displayImage(message.getCode6(), avatarView,
					defaultAvatarOptions);
		} else {
			imageLoader.displayImage(message.getCode6(), avatarView,
					avatarOptions);
		}
		// 设置时间
		if (message.getExtraId() != null) {
			timeText.setText(CommonUtils.formatDateTime(new Date(message
					.getExtraId())));
		}
		// sourceUrl carries the body as HTML, which Html.fromHtml renders.
		messageText.setText(Html.fromHtml(message.getSourceUrl()));
		nameText.setText(message.getName());
		// A non-empty description replaces the name set just above.
		if (!TextUtils.isEmpty(message.getDescription())) {
			nameText.setText(message.getDescription());
		}

		// 更新本地数据库状态
		message.setEmail(String.valueOf(HandledState.HAS_HANDLED.value));
		// Saved locally before the server thread starts, so a failed server call still leaves the
		// local copy marked handled.
		new MessageStore(appContext).saveMessage(message);

		// 标记为已读状态
		new MsgBySecretaryMarkThread(this).start();

		backButton.setOnClickListener(clickListener);
	}

	/** 单击事件的监听器 **/
	private View.OnClickListener clickListener = new MsgBySecretaryClickListener(this);

}
