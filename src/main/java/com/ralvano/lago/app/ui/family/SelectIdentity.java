/*
 * Lists the relationship identities that match a relation type passed in by the caller. It keeps
 * the template notes whose imageUrl equals the RelationType extra and shows them through
 * IdentityAdapter. Item taps go to SelectIdentityItemClickListener and the back button to
 * SelectIdentityBackListener. Both receive this activity.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ContactItem;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.enums.FamilyEditType;
import com.ralvano.lago.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectIdentity extends BaseActivity{

	private TextView titleView;
	private Button backButton;
	private ListView listView;
	
	private View.OnClickListener backClickListener = new SelectIdentityBackListener(this);
	private AdapterView.OnItemClickListener itemClickListener  = new SelectIdentityItemClickListener(this);
	private IdentityAdapter adapter;
	private String relationType;
	/**
	 * Filled in onCreate before the adapter is attached. A non-matching relation type leaves it
	 * empty.
	 */
	List<ContactItem> identities = new ArrayList<ContactItem>();
	
	FamilyGroup familyTemplate;
	int entryType = 0;
	int addMemberType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_identity);
		
		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		listView = (ListView) findViewById(R.id.lv_select_identity);
		
		titleView.setText(R.string.family_center_setting_family_member_select_identity);
		relationType  =getIntent().getExtras().getString("RelationType");
		
		familyTemplate = (FamilyGroup) getIntent().getExtras().getSerializable("familyTemplate");
		entryType = getIntent().getExtras().getInt("entryType");
		
		// The member type extra is read only when adding a family member, so in other modes
		// addMemberType stays 0.
		if(entryType == FamilyEditType.ADD_FAMILY.value) {
			addMemberType = getIntent().getExtras().getInt("add_family_member_type");
		}
		
		// The filter uses equals on each note's imageUrl, so that field must be non-null for every
		// note.
		for(ContactItem item :  familyTemplate.getNotes()){
			if(item.getImageUrl().equals(relationType)){
				identities.add(item);
			}
		}

		adapter = new IdentityAdapter(this);
		listView.setAdapter(adapter);
		
		backButton.setOnClickListener(backClickListener);
		listView.setOnItemClickListener(itemClickListener);
	}
	
}
