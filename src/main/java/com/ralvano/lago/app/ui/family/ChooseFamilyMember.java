/*
 * Shows the members of the first team template as a three-column grid and lets the user pick one.
 * The grid is built at once from data LagoService already holds, while a background load thread
 * reports to a handler bound to this activity. Taps on cells go to an item listener and the back
 * button to a click listener. addMemberType, read from the extras, decides whether leaving
 * continues to the main screen.
 */
package com.ralvano.lago.app.ui.family;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ContactItem;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.enums.AdminState;
import com.ralvano.lago.app.enums.EntryPoint2;
import com.ralvano.lago.app.enums.NavigationTarget;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.base.BaseActivity;

import java.util.List;

public class ChooseFamilyMember extends BaseActivity {
	private Button btn_back;
	private TextView tv_title;
	private GridView gv_team_member;
	FamilyGroup template;
	private ChooseFamilyMemberAdapter adapter;
	int addMemberType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_family_add_family_member);
		btn_back = (Button) findViewById(R.id.btn_back_btn);
		tv_title = (TextView) findViewById(R.id.tv_title_promtp);
		gv_team_member = (GridView) findViewById(R.id.gv_create_family_add_member);
		tv_title.setText(R.string.create_family_my_family);
		LagoService lagoService = LagoService.getInstance(appContext);
		// Uses only the first team from getTeams(false); setupGrid builds the adapter from this
		// same object.
		template = lagoService.getTeams(false).get(0);
		Bundle b;
		if (this.getIntent().getExtras() != null) {
			b = this.getIntent().getExtras();
			// Stays 0 when the intent carries no extras.
			addMemberType = b.getInt("add_family_member_type");
		}
		setupGrid();
		ChooseFamilyMemberHandler handler = new ChooseFamilyMemberHandler(this);
		ChooseFamilyMemberLoadThread thread = new ChooseFamilyMemberLoadThread(this, handler);
		thread.start();
		btn_back.setOnClickListener(clickListener);
		gv_team_member.setOnItemClickListener(itemClickListener);
	}
	final void setupGrid() {
		List<ContactItem> members = template.getNotes();
		adapter = new ChooseFamilyMemberAdapter(this, this, template, members);
		gv_team_member.setNumColumns(3);
		gv_team_member.setAdapter(adapter);
		// A transparent selector hides the default highlight on tapped cells.
		gv_team_member.setSelector(new ColorDrawable(Color.TRANSPARENT));
	};
	private View.OnClickListener clickListener = new ChooseFamilyMemberClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ChooseFamilyMemberItemClickListener(this);
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only the new-user path opens Main, passing the admin state and the new-user entry point,
		// before this screen finishes.
		if (addMemberType == NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_NEW_USERS.value) {
			Bundle b1 = new Bundle();
			b1.putInt("memberInfoType", AdminState.IS_ADMIN.value);
			b1.putInt("entryHomeFamilyType", EntryPoint2.NEW_USER_ENTRY.code);
			this.openActivity(Main.class, b1);
		}
		this.finish();
	}
}
