/*
 * Lists the drafts for appContext's party id from DraftDao, showing an empty-state layout when
 * there are none, and opens items through DraftItemClickListener. onCreate loads the list once;
 * onActivityResult reloads it when a screen returns RESULT_OK with request code 1, 2 or 3,
 * building a new adapter each time.
 */
package com.ralvano.lago.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.beanview.LagoRecord;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.ui.base.BaseActivity;

import java.util.List;

/**
 * 草稿箱
 */
public class DraftBox extends BaseActivity {

	private Button backButton;
	private TextView titleText;
	List<LagoRecord> drafts;
	private ListView listView;
	RelativeLayout emptyView;
	
	private View.OnClickListener backClickListener = new DraftBoxBackListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new DraftItemClickListener(this);

	DraftBoxAdapter adapter;
	long draftId;
	int draftIndex;
	int pendingCount;
	
	private void loadDrafts() {
		// drafts must already be non-null here or clear throws; the list is then replaced by a
		// fresh query.
		drafts.clear();
		
		drafts = DraftDao.getInstance(appContext).getDrafts(appContext.getPartyId(), DraftState.IS_DRAFT.value);
		if (null != drafts && drafts.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		
		// A new adapter is built because drafts now refers to a different list object than the one
		// the old adapter was given.
		adapter = new DraftBoxAdapter(this, drafts);
		// A transparent selector removes the list's default press highlight.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any other result code, such as a cancel, leaves the list as it is.
		if (Activity.RESULT_OK == resultCode) {
			if (1 == requestCode) {
				loadDrafts();
			} else if (2 == requestCode) {
				loadDrafts();
			} else if (3 == requestCode) {
				loadDrafts();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_setting_draft_box);
		
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		listView = (ListView) findViewById(R.id.lv_draft_box);
		emptyView = (RelativeLayout) findViewById(R.id.rl_draft_no_data);
		
		titleText.setText(R.string.setting_drafts);
		
		drafts = DraftDao.getInstance(appContext).getDrafts(appContext.getPartyId(), DraftState.IS_DRAFT.value);
		if (null != drafts && drafts.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		
		adapter = new DraftBoxAdapter(this, drafts);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setAdapter(adapter);
		
		backButton.setOnClickListener(backClickListener);
		listView.setOnItemClickListener(itemClickListener);
	}
}
