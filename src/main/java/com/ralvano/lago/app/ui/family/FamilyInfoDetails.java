/*
 * Read-only view of a family's name, region and introduction, taken from the serializable "family"
 * extra of the launching intent. onCreate stores that family in the application context and reads
 * the name and description back through appContext.getUserInfo(), while the region comes from the
 * extra directly. The right button is hidden, and the back button gets a
 * FamilyDetailsClickListener.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.RegionParser;

/**
 * 家园详情
 * */

public class FamilyInfoDetails extends BaseActivity{
	
	private Button rightButton;
	private Button backButton;
	private TextView titleView;
	private TextView addrView;
	private TextView nameView;
	private TextView introView;
	
	private FamilyInfo2 family;
	
	private View.OnClickListener backClickListener = new FamilyDetailsClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.family_center_family_info_second);
		
		rightButton = (Button)findViewById(R.id.btn_right_btn);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		nameView = (TextView)findViewById(R.id.tv_family_info_family_name);
		addrView = (TextView)findViewById(R.id.tv_family_info_family_addr);
		introView = (TextView)findViewById(R.id.tv_family_info_family_intro);
		
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.family_data);
		
		Intent intent = FamilyInfoDetails.this.getIntent();
		Bundle bundle = intent.getExtras();
		// A missing "family" key leaves family null, which skips all view filling and keeps the
		// layout's defaults.
		family = (FamilyInfo2)bundle.getSerializable("family");
		
		if (family != null) {
			appContext.setUserInfo(family);
			nameView.setText(appContext.getUserInfo().getName().trim());
			// An empty city description or introduction leaves that view as the layout defines it;
			// the introduction view is made visible only when there is text.
			if (!TextUtils.isEmpty(family.getCityDescription())) {
				addrView.setText(RegionParser.formatRegion(family.getCityDescription()));
			}
			if (!TextUtils.isEmpty(appContext.getUserInfo().getDescription())){
				introView.setVisibility(View.VISIBLE);
				introView.setText(appContext.getUserInfo().getDescription());
			}
		}
		
		backButton.setOnClickListener(backClickListener);
	}

}
