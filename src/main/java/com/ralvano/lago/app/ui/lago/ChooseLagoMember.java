/*
 * Lets the user pick one or more family members and returns their ids and slash-joined names to
 * the calling screen. onCreate reads the earlier selection and the mode from the intent, sets the
 * title by mode, attaches the list adapter and starts a background load that reports back through
 * a handler. handleLoadResult receives each load result and chains a second load after the first.
 * selectedItems holds per-position flags that confirmSelection reads against members by the same
 * index.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralvano.lago.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择Lago成员页面
 */
public class ChooseLagoMember extends BaseActivity {
	static final String tag = ChooseLagoMember.class.getSimpleName();
	
	private TextView titleView;
	private Button backButton;
	private Button rightButton;

	// for list view
	ListView listView;
	RelativeLayout bottomLayout;
	
	MemberListAdapter adapter;
	/** 家庭成员列表 */
	List<FamilyMember> members = new ArrayList<FamilyMember>();
	
	Handler handler;
	/**
	 * Selection flags keyed by list position; confirmSelection pairs each key with the member at
	 * that same index.
	 */
	SparseBooleanArray selectedItems = new SparseBooleanArray();
	/** 之前选择的Lago成员id */
	HashMap<Long, Long> memberIds = new HashMap<Long, Long>();
	
	// the image loading
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	int entryType;
	/** 1=创建lago选择成员,2=选择奖励人 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.lago_center_choose_lago_member);		
		handler = new MemberListHandler(this);
		
		// find controls
		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		rightButton = (Button) findViewById(R.id.btn_right_btn);
		listView = (ListView) findViewById(R.id.lv_choose_lago_member);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_choose_lago_bottom);
		
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.ok);
		
		@SuppressWarnings("unchecked")
		HashMap<Long, Long> temp = (HashMap<Long, Long>) getIntent()
				.getExtras().get("memberIds");
		// getExtras() must return extras here, so the caller has to supply them; the previous
		// selection then replaces the empty map built at field init.
		memberIds = temp;
		entryType = getIntent().getExtras().getInt("entryType");
		// type defaults to 0 when absent, which leaves the title as the layout sets it, because
		// only 1 and 2 are handled.
		type = getIntent().getIntExtra("type", 0);
		
		if (type==1) {
			titleView.setText(R.string.lago_center_create_lago_choose_lago_member);
		}else if(type==2){
			titleView.setText("选择由谁奖励");
		}
		
		// init image loader
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.app_loading_head_portrait) //
				.showImageForEmptyUri(R.drawable.app_default_head_portrait) //
				.showImageOnFail(R.drawable.app_load_faild_head_portrait) //
				.cacheInMemory(true) //
				.cacheOnDisc(true) //
				.build(); //

		// init list adapter
		adapter = new MemberListAdapter(this, members);
		listView.setAdapter(adapter);
		// Loader type 1 starts the chain; its result comes back to handleLoadResult through the
		// handler.
		loadMembers(handler, 1);
		
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	private View.OnClickListener clickListener = new ChooseLagoMemberClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new ChooseLagoMemberItemClickListener(this);

	private void loadMembers(Handler handler, int loaderType) {
		ChooseMemberLoader loader = new ChooseMemberLoader(this, loaderType, handler);
		loader.start();
	}

	/**
	 * 收集选中的成员，名称以"/"连接后返回
	 */
	static void confirmSelection(ChooseLagoMember member) {
		String name = "";
		// Clearing first means the returned map holds only the current selection, not ids passed
		// in by the intent. Key and value are both the party id, so a repeated id is stored once.
		member.memberIds.clear();
		Intent intent = new Intent();
		boolean first = true;
		for (int i = 0; i < member.selectedItems.size(); i++) {
			if (member.selectedItems.get(i)) {
				if (first) {
					name = member.members.get(i).getName();
					first = false;
				} else {
					// Names are joined in list order, e.g. selecting members named A and then C
					// yields "A/C".
					name = name + "/" + member.members.get(i).getName();
				}
				long memberId = member.members.get(i).getPartyId();
				member.memberIds.put(memberId, memberId);
			}
		}
		// With nothing selected a toast is shown and the screen stays open, so the caller never
		// receives an empty result.
		if (member.memberIds.size() <= 0) {
			member.showToastResource(R.string.lago_center_create_lago_must_choose_lago_member);
		} else {
			intent.putExtra("memberIds", member.memberIds);
			intent.putExtra("name", name.trim());
			member.setResult(RESULT_OK, intent);
			member.finish();
		}
	}

	@SuppressWarnings("unchecked")
	static void handleLoadResult(ChooseLagoMember member, Object data, int what) {
		// what 1 answers the first load: it starts a type 2 load and then falls through so its own
		// data is stored too; what 2 only stores. The data is a list whose first element is the
		// member list.
		switch (what) {
			case 1:
				member.loadMembers(member.handler, 2);
				// falls through
			case 2:
				member.members = (List<FamilyMember>) ((List<?>) data).get(0);
				break;
			default:
				break;
		}
	}

}
