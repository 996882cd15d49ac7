/*
 * Lists the system alarm ringtones in a single-choice ListView and can return the current default
 * alarm ringtone. Item and back clicks go to listener classes built with this activity. The
 * ringtone lists, selection array and media player are package-visible fields those classes can
 * reach. Any player still held is released when the activity is destroyed.
 */
package com.ralvano.lago.app.ui.setting;

import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SetRingtone extends BaseActivity {

	/** 界面的标题 */
	private TextView titleView;

	/** 返回按钮 */
	private Button backButton;

	/** 铃声列表 */
	private ListView ringtoneList;

	RingtoneAdapter ringtoneAdapter;

	MediaPlayer mediaPlayer;

	SparseBooleanArray selectedPositions = new SparseBooleanArray();

	/**
	 * Filled in step with ringtoneUris, so index i in each list describes the same cursor row.
	 */
	List<Ringtone> ringtones = new ArrayList<Ringtone>();
	List<Uri> ringtoneUris = new ArrayList<Uri>();

	private AdapterView.OnItemClickListener itemClickListener = new SetRingtoneItemClickListener(
			this);

	private View.OnClickListener backListener = new SetRingtoneClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_ringtone);

		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);

		ringtoneList = (ListView) findViewById(R.id.lv_ringtone_list);

		backButton.setOnClickListener(backListener);
		ringtoneList.setOnItemClickListener(itemClickListener);
		ringtoneList.setItemsCanFocus(false);
		ringtoneList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		titleView.setText("提醒铃声");

		RingtoneManager mgr = new RingtoneManager(this);
		mgr.setType(RingtoneManager.TYPE_ALARM);
		// The cursor's row count fixes how many entries are read, and each row's ringtone and uri
		// are fetched by the same index.
		int ringtoneCount = mgr.getCursor().getCount();
		for (int i = 0; i < ringtoneCount; i++) {
			ringtones.add(mgr.getRingtone(i));
			ringtoneUris.add(mgr.getRingtoneUri(i));
		}

		ringtoneAdapter = new RingtoneAdapter(this, ringtones);
		ringtoneList.setAdapter(ringtoneAdapter);
	}

	/**
	 * Looks up the user's current default alarm ringtone. RingtoneManager.getRingtone can return
	 * null, and callers must allow for that.
	 */
	public final Ringtone getDefaultRingtone() {
		Ringtone defaultRingtone = RingtoneManager.getRingtone(this,
				RingtoneManager.getActualDefaultRingtoneUri(this,
						RingtoneManager.TYPE_ALARM));
		return defaultRingtone;
	}

	@Override
	protected void onDestroy() {
		// The player is released before the superclass runs so its resources are freed. The field
		// is then cleared so that no later code uses the released player.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
