/*
 * Action sheet for one recording, with play, delete and cancel buttons. All three buttons are
 * routed to one PlayOrDeleteRecordClickListener, which returns or closes as the class description
 * states.
 */
package com.ralvano.lago.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * @className: PlayOrDeleteRecord
 * @classDescription: 一段录音的操作选择：播放或删除，返回启动时的url、position及status（RecordAction），取消直接关闭
 */
public class PlayOrDeleteRecord extends BaseActivity {
	private Button playButton;
	private Button deleteButton;
	private Button cancelButton;
	/**
	 * Built during field initialisation with this activity, before onCreate runs; the same
	 * listener instance is shared by all three buttons.
	 */
	private View.OnClickListener clickListener = new PlayOrDeleteRecordClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_or_delete_record);
		playButton = (Button) findViewById(R.id.bt_family_mood_play_record_bt);
		deleteButton = (Button) findViewById(R.id.bt_family_mood_delete_record_bt);
		cancelButton = (Button) findViewById(R.id.bt_family_mood_delete_record_cancel_bt);
		playButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
}
