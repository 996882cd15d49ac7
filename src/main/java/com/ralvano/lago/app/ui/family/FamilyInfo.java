/*
 * Shows a family's profile and its member list on one screen: the profile views sit in a header
 * that is inflated into the member ListView. Both parts are fetched on background threads,
 * FamilyDetailLoadThread and FamilyMembersLoadThread, and each thread is paired with a handler
 * built from this activity. The static refreshFamilyView and refreshMemberList render from the
 * activity's package-visible fields family, members and memberType. Both show the edit button only
 * when memberType equals the admin state value. onCreate starts the loads, onResume repeats them
 * on later returns, and onActivityResult and onBackPressed route to other screens.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.enums.AdminState;
import com.ralvano.lago.app.enums.EntryPoint2;
import com.ralvano.lago.app.enums.NavigationTarget;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.login.Register;
import com.ralvano.lago.app.ui.person.ChangeLagoNo;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.RegionParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FamilyInfo extends BaseActivity{
	
	static final String TAG = FamilyInfo.class.getSimpleName();
	
	private Button backButton;
	Button editButton;
	private TextView titleView;
	TextView familyNumView;
	TextView familyNameView;
	TextView familyAddrView;
	TextView familyIntroView;
	ProgressBar progressBar;
	private ListView membersList;
	
	private View headerView;
	
	/**
	 * Package-visible so the static refresh methods and same-package code can read and replace it;
	 * while family is null, refreshFamilyView leaves the header text unchanged.
	 */
	FamilyInfo2 family;
	/**
	 * Replaced in onCreate whenever the intent has extras. Bundle.getInt gives 0 when
	 * "add_family_member_type" is absent, so an extras bundle without that key sets this to 0
	 * rather than keeping the default.
	 */
	int entryType = NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_CREATE_LAGO.value;
	List<FamilyMember> members = new ArrayList<FamilyMember>();
	FamilyMemberListAdapter membersAdapter;
    int memberType;
    
    /**
     * True from onCreate until the first onResume, so that first resume does not start a second
     * round of loads on top of the ones onCreate began.
     */
    private boolean skipRefresh = false;
    
	private View.OnClickListener clickListener = new FamilyInfoClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new MemberItemClickListener(this);
	
	/** 加载家庭信息 */
	private void loadFamily(int isForce) {
		// The flag goes to both the thread and its handler. Each call starts a new thread, so
		// overlapping calls run concurrently.
		FamilyInfoHandler handler = new FamilyInfoHandler(this, isForce);
		new FamilyDetailLoadThread(this, isForce, handler).start();
	}
	
	private void loadMembers(int isForce) {
		FamilyMembersHandler handler = new FamilyMembersHandler(this, isForce);
		new FamilyMembersLoadThread(this, isForce, handler).start();
	}
	
	/** 显示家庭信息 */
	static void refreshFamilyView(FamilyInfo info) {
		if (info.memberType == AdminState.IS_ADMIN.value) {
			info.editButton.setVisibility(View.VISIBLE);
		} else {
			info.editButton.setVisibility(View.GONE);
		}
		if (info.family != null) {
			info.familyNameView.setText(info.family.getName().trim());
			String familyNum = "";
			if (!TextUtils.isEmpty(info.family.getFamilyNo())) {
				familyNum = info.family.getFamilyNo();
			}
			// With familyNo "F12" and a createTime, the text is "F12 | " plus the formatted date.
			// With no familyNo it starts with " | ". With no createTime it is just the number,
			// which may be empty.
			String numText = info.family.getCreateTime() != null
					? "" + familyNum + " | " + CommonUtils.formatDate(new Date(info.family.getCreateTime().longValue()))
					: familyNum;
			info.familyNumView.setText(numText);
			// An empty city description leaves whatever address text the view already had.
			if (!TextUtils.isEmpty(info.family.getCityDescription())) {
				info.familyAddrView.setText(RegionParser.formatRegion(info.family.getCityDescription()));
			}
			if (TextUtils.isEmpty(info.family.getDescription())) {
				info.familyIntroView.setVisibility(View.GONE);
			} else {
				info.familyIntroView.setVisibility(View.VISIBLE);
				info.familyIntroView.setText("" + info.family.getDescription());
			}
			// Each render also stores the family in the application context.
			info.appContext.setUserInfo(info.family);
		}
	}
	
	/** 刷新家庭成员列表，管理员在末尾多一个添加项 */
	static void refreshMemberList(FamilyInfo info) {
		if (info.memberType == AdminState.IS_ADMIN.value) {
			info.editButton.setVisibility(View.VISIBLE);
			// Placeholder entry with id 0, appended after the real members so the adapter shows it
			// as the last row.
			FamilyMember addItem = new FamilyMember();
			addItem.setId(0L);
			info.members.add(addItem);
		} else {
			info.editButton.setVisibility(View.GONE);
		}
		info.membersAdapter.notifyDataSetChanged();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
		// A result without data is ignored, whatever the request or result code.
		if (data == null) {
			return;
		}
		
    	if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				int choiceType = data.getIntExtra("type", 0);
				// A missing "type" extra reads as 0 and matches neither branch, so nothing opens.
				if (choiceType == 2) {
					Bundle bundle = new Bundle();
					bundle.putInt("register_type", 17);
					openActivity(Register.class, bundle);
				} else if (choiceType == 1) {
					Bundle bundle = new Bundle();
					bundle.putInt("entryType", 1);
					openActivity(ChangeLagoNo.class, bundle);
				}
			}
		}
    	
    }

	@Override
	public void onBackPressed() {
		// Main is opened first only on the new-user path, with the admin state and the new-user
		// entry code; every path then finishes this screen.
		if(entryType == NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_NEW_USERS.value){
			Bundle bundle = new Bundle();
			bundle.putInt("memberInfoType", AdminState.IS_ADMIN.value);
			bundle.putInt("entryHomeFamilyType", EntryPoint2.NEW_USER_ENTRY.code);
			openActivity(Main.class, bundle);
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		skipRefresh = true;
		
		setContentView(R.layout.family_center_family_info_by_admin_first);
		
		backButton = (Button)findViewById(R.id.btn_back_btn);
		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		progressBar = (ProgressBar)findViewById(R.id.head_progressBar);
		
		headerView = View.inflate(this, R.layout.family_info_head, null);
		familyNumView = (TextView) headerView.findViewById(R.id.tv_family_info_family_num);
		familyNameView = (TextView)headerView.findViewById(R.id.tv_family_info_family_name);
		familyAddrView = (TextView)headerView.findViewById(R.id.tv_family_info_family_addr);
		familyIntroView = (TextView)headerView.findViewById(R.id.tv_family_info_family_intro);
		editButton = (Button)headerView.findViewById(R.id.bt_edit_family_info);
		
		membersList = (ListView) findViewById(R.id.family_center_family_members);
		// As a ListView header it takes position 0, so item click positions for members start at
		// 1.
		membersList.addHeaderView(headerView);
		
		backButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
		membersList.setOnItemClickListener(itemClickListener);
		
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.family_info_my_family));
		
		if(getIntent().getExtras() != null){
			int currentItem = getIntent().getExtras().getInt("add_family_member_type");
			entryType = currentItem;
		}
		//家庭成员
		List<FamilyMember> tmp = members;
		appContext.getUserInfo();
		
		//家庭成员列表
		membersAdapter = new FamilyMemberListAdapter(this);
		membersList.setAdapter(membersAdapter);
		// Both parts are requested twice, first with flag 1 and then with flag 2. The four threads
		// run independently, so this code does not fix the order in which their results arrive.
		loadFamily(1);
		loadMembers(1);
		loadFamily(2);
		loadMembers(2);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Later resumes, such as returning from Register or ChangeLagoNo, reload with flag 2 only.
		if (!skipRefresh) {
			loadFamily(2);
			loadMembers(2);
		}
		
		skipRefresh = false;
	}
}
