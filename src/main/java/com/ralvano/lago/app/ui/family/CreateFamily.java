/*
 * Collects a family name, an address picked on another screen and an optional introduction, then
 * starts a background thread to create the family. Team templates are read at once from
 * LagoService and fetched again by a load thread. submitFamily needs at least one template, a
 * non-blank name and an address before it disables the confirm button and hands the data to
 * CreateFamilyThread, whose result goes to CreateFamilyHandler. Both text fields show
 * remaining-length counters that their watchers keep current.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.RegionParser;

import java.util.ArrayList;
import java.util.List;

public class CreateFamily extends BaseActivity {
	static final String TAG = CreateFamily.class.getSimpleName();
	private Button btn_back;
	Button btn_right;
	private TextView tv_title, tv_getAddr, tv_lago_intro_count = null, tv_nameCount = null;
	EditText et_lago_name, et_lago_intro;
	/**
	 * addr and cityId stay null until the address picker returns through onActivityResult with
	 * request code 1, and submitFamily rejects a blank addr.
	 */
	String addr, cityId;
	private FrameLayout fl_choose_addr;
	Dialog progressDialog;

	/**
	 * Holds the templates last read; submitFamily always takes index 0 as selectedTemplate.
	 */
	List<FamilyGroup> templates = new ArrayList<FamilyGroup>();
	FamilyGroup selectedTemplate = new FamilyGroup();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_create_family);
		btn_right = (Button) findViewById(R.id.btn_right_btn);
		btn_back = (Button) findViewById(R.id.btn_back_btn);
		tv_title = (TextView) findViewById(R.id.tv_title_promtp);
		et_lago_name = (EditText) findViewById(R.id.et_create_family_family_name);
		tv_getAddr = (TextView) findViewById(R.id.tv_create_family_family_addr);
		et_lago_intro = (EditText) findViewById(R.id.et_create_family_family_intro);
		fl_choose_addr = (FrameLayout) findViewById(R.id.fl_create_family_choose_addr);
		tv_lago_intro_count = (TextView)findViewById(R.id.tv_create_family_family_intro_count);
		tv_nameCount = (TextView)findViewById(R.id.tv_family_name_count);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(R.string.complete);
		tv_title.setText(R.string.create_family);
		btn_back.setVisibility(View.VISIBLE);
		et_lago_name.setSelection(et_lago_name.length());
		// Runs both counters once so they show the full budget before any typing.
		updateNameCount();
		btn_right.setVisibility(View.VISIBLE);
		et_lago_intro.setSelection(et_lago_intro.length());
		updateIntroCount();
		LagoService lagoService = LagoService.getInstance(appContext);
		// Gives submitFamily templates to use right away, while the thread started next fetches
		// them again.
		templates = lagoService.getTeams(false);
		requestTemplates();
		btn_back.setOnClickListener(clickListener);
		btn_right.setOnClickListener(clickListener);
		fl_choose_addr.setOnClickListener(clickListener);
		et_lago_intro.addTextChangedListener(introWatcher);
		et_lago_name.addTextChangedListener(nameWatcher);
	}
	// ASCII characters count as half a character, all others as one
	static long countWeightedLength(CharSequence value) {
		double len = 0.0D;
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			// Codes 1 to 126 weigh half; NUL, DEL and anything non-ASCII weigh one. E.g. "ab中"
			// sums to 2.0 and returns 2, while "abc" sums to 1.5 and rounds up to 2.
			if ((ch > 0x0) && (ch < 0x7f)) {
				len += 0.5D;
			} else {
				len += 1.0D;
			}
		}
		return Math.round(len);
	}
	private void requestTemplates() {
		FamilyLoadThread thread = new FamilyLoadThread(this);
		thread.start();
	}
	private View.OnClickListener clickListener = new CreateFamilyClickListener(this);
	TextWatcher introWatcher = new DescriptionTextWatcher(this);
	final void updateIntroCount() {
		// 0x8c is 140, so an empty introduction shows 140 and 141 weighted units show -1.
		long count = 0x8cL - countWeightedLength(et_lago_intro.getText().toString());
		tv_lago_intro_count.setText(String.valueOf(count));
	}
	TextWatcher nameWatcher = new CodeTextWatcher(this);
	final void updateNameCount() {
		// The name budget is 6; e.g. twelve ASCII letters weigh 6 and show 0.
		long count = 6l - countWeightedLength(et_lago_name.getText().toString());
		tv_nameCount.setText(String.valueOf(count));
	}
	public final void submitFamily(View v) {
		// With no template yet, it fetches again and asks the user to retry instead of submitting.
		if (templates.size() <= 0) {
			requestTemplates();
			showToastResource(R.string.add_family_member_no_familytemplate_toast);
		} else {
			this.selectedTemplate = templates.get(0);
			// Only the name is trimmed, so an all-space name counts as blank, while the
			// introduction is sent exactly as typed.
			String name = et_lago_name.getText().toString().trim();
			String intro = et_lago_intro.getText().toString();
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if (CommonUtils.isBlank(name)) {
				this.showToast(getString(R.string.create_family_family_name_not_null_promtp));
			} else if (CommonUtils.isBlank(addr)) {
				this.showToast(getString(R.string.create_family_family_addr_not_null_promtp));
			} else {
				// Disabled so a second tap cannot start a second create thread while this one
				// runs.
				btn_right.setEnabled(false);
				CreateFamilyHandler handler = new CreateFamilyHandler(this,name);
				CreateFamilyThread thread = new CreateFamilyThread(this, handler, name,intro);
				thread.start();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				cityId = data.getExtras().getString("cityId");
				addr = data.getExtras().getString("key");
				tv_getAddr.setText(RegionParser.formatRegion(addr));
				break;
			}
		}
	}
	@Override
	public void onBackPressed() {
		this.finishSilently();
		this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

}
