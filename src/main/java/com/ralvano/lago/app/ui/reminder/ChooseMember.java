/*
 * Lets the user pick family members for a reminder and returns the choice to the caller. initView
 * reads any earlier selection and the family id from the intent, sets the avatar image options and
 * starts loading page 1 through ChooseMemberLoadThread. Load results reach onMembersLoaded, and a
 * page 1 result requests page 2. On confirm, onButtonClick turns each checked row into a
 * GroupMember keyed by party id and returns that map with a slash-joined name string and
 * RESULT_OK.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.bean.GroupMember;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.YesNo;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseMember extends BaseActivity {
	static final String TAG = ChooseMember.class.getSimpleName();
	
	ListView memberList;
	RelativeLayout bottomLayout;
	Button confirmButton, backButton;
	TextView titleText;
	
	ChooseMemberAdapter adapter;
	Handler handler;
	
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	long familyId;
	List<FamilyMember> members = new ArrayList<FamilyMember>();
	/**
	 * Looked up by position in onButtonClick to decide which entries of members were checked.
	 */
	SparseBooleanArray checkedStates = new SparseBooleanArray();
	/**
	 * Keyed by party id, so two checked members with the same party id leave one entry; it holds
	 * the incoming selection first and is rebuilt on confirm.
	 */
	HashMap<Long, GroupMember> selectedMembers = new HashMap<Long, GroupMember>();
	
	private AdapterView.OnItemClickListener itemClickListener = new ChooseMemberItemClickListener(
			this);
	
	private void loadMembers(Handler handler, int pageIndex) {
		new ChooseMemberLoadThread(this, pageIndex, handler).start();
	}

	// Handles a load result; the first page also requests the second one before storing its result.
	@SuppressWarnings("unchecked")
	static void onMembersLoaded(ChooseMember activity, Object result, int what) {
		switch (what) {
		case 1:
			activity.loadMembers(activity.handler, 2);
		case 2:
			// The result is a List whose first element is taken as the member list, and the
			// members field is reassigned to it.
			activity.members = (List<FamilyMember>) ((List<?>) result).get(0);
			break;
		default:
			break;
		}
	}
	
	final void bindListeners() {
		this.memberList.setOnItemClickListener(this.itemClickListener);
	}
	
	final void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		case R.id.btn_right_btn:
			String memberNames = "";
			// Cleared first so that only the rows checked now end up in the result, replacing any
			// selection passed in.
			selectedMembers.clear();
			Intent intent = new Intent();
			
			// Account numbers are joined with "/" in position order: checked positions 0 and 2
			// with account numbers A and C give "A/C".
			boolean first = true;
			// Keys 0 through checkedStates.size() - 1 are looked up in checkedStates, and each key
			// found true indexes members.
			for (int i = 0; i < checkedStates.size(); i++) {
				if (checkedStates.get(i)) {
					FamilyMember member = members.get(i);
					memberNames += (first ? "" : "/")
							+ member.getAccountNo();
					first = false;

					long accountId = member.getPartyId();
					GroupMember groupMember = new GroupMember();
					// Every entry gets id 0, active status and isSelected YES; isSelf is YES only
					// when the member's party id equals appContext's party id.
					groupMember.setId(0L);
					groupMember.setFamilyId(member.getFamilyId());
					groupMember.setPartyId(member.getPartyId());
					groupMember.setIsSelf((member.getPartyId() == this.appContext.getPartyId()) ?
							(short) YesNo.YES.value : (short) YesNo.NO.value);
					groupMember.setStatus(ActiveState.ACTIVE.value);
					groupMember.setRealName(member.getAccountNo());
					groupMember.setNickname(member.getName());
					groupMember.setIsSelected((short) YesNo.YES.value);

					this.selectedMembers.put(accountId, groupMember);
				}
			}
			// With nothing checked, a hint toast is shown and the screen stays open instead of
			// returning an empty map.
			if (this.selectedMembers.size() == 0) {
				this.showToastResource(R.string.reminder_create_custom_remind_renmind_member);
			} else {
				intent.putExtra("memberIds", this.selectedMembers);
				intent.putExtra("name", memberNames.trim());
				this.setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	@SuppressWarnings("unchecked")
	final void initView() {
		this.titleText.setText("选择成员");
		this.confirmButton.setVisibility(View.VISIBLE);
		this.confirmButton.setText(R.string.ok);
		this.handler = new ChooseMemberHandler(this);
		
		try {
			// A previous selection passed as "memberIds" seeds selectedMembers; a read or cast
			// failure is only logged, and the empty map remains.
			boolean hasMembers = getIntent().hasExtra("memberIds");
			if (hasMembers) {
				this.selectedMembers = (HashMap<Long, GroupMember>) getIntent()
						.getExtras().get("memberIds");
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e.toString());
		}
		// Without a "familyId" extra, the app context's current family id is used.
		this.familyId = getIntent().getLongExtra("familyId", this.appContext.getCurrentFamilyId());

		this.imageLoader = ImageLoader.getInstance();
		// Avatars show a loading image, a default image for an empty URI and a failure image, and
		// are cached in memory and on disc.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.app_loading_head_portrait)
				.showImageForEmptyUri(R.drawable.app_default_head_portrait)
				.showImageOnFail(R.drawable.app_load_faild_head_portrait)
				.cacheInMemory(true).cacheOnDisc(true).build();
		
		this.loadMembers(this.handler, 1);
		this.adapter = new ChooseMemberAdapter(this, this.members);
	}
}
