/*
 * Shows a menu of four ways to add a family member: by number, from contacts, by name or by phone.
 * onCreate reads the relationship extras and a serialized FamilyGroup template from the intent. It
 * looks up the template entry whose code matches relationShipCode to get the relationship name and
 * type, and uses the name in the title. Every clickable view shares one AddMemberClickListener.
 * When a result with RESULT_OK comes back for request code 2456, this screen also returns
 * RESULT_OK and finishes.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ContactItem;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.ui.base.BaseActivity;

import java.util.List;

public class AddMember extends BaseActivity {

	private Button rightButton;
    private Button backButton;
    private TextView titleView;
    
    private FrameLayout byLagouNumLayout;
    private FrameLayout byContactsLayout;
    private FrameLayout byNameLayout;
    private FrameLayout byPhoneLayout;
    
    String sex; 
    long familyMemTempId;
    long relationShipId;
    String relationShipCode;
    String relationShipName;
    String relationShipType;
    int memberType;
    private FamilyGroup familyTemplate;
    
    private View.OnClickListener clickListener = new AddMemberClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
    	
    	// Only a successful result for request 2456 closes the menu. The empty intent only carries
    	// RESULT_OK back to this screen's caller. Any other result leaves the menu open.
    	if (resultCode == RESULT_OK && requestCode == 2456) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} 
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_add_family);

		rightButton = (Button) this.findViewById(R.id.btn_right_btn);
		backButton = (Button) this.findViewById(R.id.btn_back_btn);
		titleView = (TextView) this.findViewById(R.id.tv_title_promtp);
		byLagouNumLayout = (FrameLayout) this.findViewById(R.id.fl_add_family_by_lagou_num);
		byContactsLayout = (FrameLayout) this.findViewById(R.id.fl_add_family_by_contacts_num);
		byNameLayout = (FrameLayout) this.findViewById(R.id.fl_add_family_by_name);
		byPhoneLayout = (FrameLayout) this.findViewById(R.id.fl_add_family_by_phone_no);
		
		sex = getIntent().getExtras().getString("sex");
		relationShipId = getIntent().getExtras().getLong("relationShipId");
		relationShipCode = getIntent().getExtras().getString("relationShipCode");
		familyMemTempId = getIntent().getExtras().getLong("familyMemTempId");
		
		// The right button is hidden, but its text is still set.
		rightButton.setVisibility(View.GONE);
		rightButton.setText(R.string.create_family_over);
		backButton.setVisibility(View.VISIBLE);
		// The familyTemplate extra is required: its notes list is read right below without a null
		// check.
		familyTemplate = (FamilyGroup) getIntent().getExtras().getSerializable("familyTemplate");
		memberType = getIntent().getExtras().getInt("add_family_member_type");
		
		// Takes the first ContactItem whose code equals relationShipCode. Its subtitle becomes the
		// relationship name and its image URL field the relationship type. If no item matches, the
		// title keeps its layout text, and relationShipName and relationShipType stay null.
		List<ContactItem> contacts = familyTemplate.getNotes();
		for(int i = 0; i < contacts.size(); i++){
			if(contacts.get(i).getCode().equals(relationShipCode)){
				relationShipName = contacts.get(i).getSubtitle();
				relationShipType = contacts.get(i).getImageUrl();
				titleView.setText(getString(R.string.add_family_member_title, relationShipName));
				break;
			}
		}
		// The back button and all four option rows share one listener, so that listener has to
		// tell them apart by the clicked view.
		backButton.setOnClickListener(clickListener);
		byLagouNumLayout.setOnClickListener(clickListener);
		byContactsLayout.setOnClickListener(clickListener);
		byNameLayout.setOnClickListener(clickListener);
		byPhoneLayout.setOnClickListener(clickListener);
    }
}
