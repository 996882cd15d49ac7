/*
 * Lets an admin edit a family's name, region and introduction, working on the FamilyInfo2 passed
 * as the "family" extra. Edit screens return through onActivityResult with request code 1 for the
 * name, 2 for the region and 3 for the introduction, and each result changes only the in-memory
 * family and its views. onResume redraws from family and stores it in the application context.
 * updateFamily hands the activity to a FamilyDetailsSaveThread with a FamilyDetailsSaveHandler to
 * submit it in the background. A single FamilyDetailsByAdminClickListener serves the back, save,
 * name, region and constellation controls.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.RegionParser;

public class FamilyInfoDetailsByAdmin extends BaseActivity {
	
	static final String TAG = FamilyInfoDetailsByAdmin.class.getSimpleName();
	
	private Button rightButton;
	private Button backButton;
	private TextView nameView;
	private TextView addrView;
	private TextView introView;
	private TextView titleView;
    private RelativeLayout constellationLayout;
    
    private FrameLayout nameLayout;
    private FrameLayout addrLayout;
    
    FamilyInfo2 family;
    private String cityId;
    
    private View.OnClickListener clickListener = new FamilyDetailsByAdminClickListener(this);
    
    /** 在后台线程中提交家园资料 */
    static void updateFamily(FamilyInfoDetailsByAdmin admin) {
    	FamilyDetailsSaveHandler handler = new FamilyDetailsSaveHandler(admin);
    	new FamilyDetailsSaveThread(admin, handler).start();
    }
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results other than RESULT_OK are dropped, leaving family unchanged.
    	if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				String familyName = data.getExtras().getString("FamilyName");
				nameView.setText(familyName);
				family.setName(""+familyName);
			} else if (requestCode == 2) {
				String country = data.getExtras().getString("country");
				cityId = data.getExtras().getString("cityId");
				String province = data.getExtras().getString("key");
				addrView.setText(country);
				// cityId must be a decimal string, since Long.valueOf throws NumberFormatException
				// otherwise. The view shows the "country" extra, while the stored description is
				// the "key" extra.
				family.setCityId(Long.valueOf(cityId));
				family.setCityDescription(province);
			} else if (requestCode == 3) {
				String introduce = data.getExtras().getString("FamilyIntro");
				if (!TextUtils.isEmpty(introduce)) {
					introView.setVisibility(View.VISIBLE);
					introView.setText(introduce);
					family.setDescription(introduce);
				}else {
					// An empty introduction hides the view and stores an empty string, which
					// onResume also treats as nothing to show.
					introView.setVisibility(View.GONE);
					family.setDescription("");
				}
			}
		}
    	
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.family_center_family_info_by_admin_second);
		
		rightButton = (Button)findViewById(R.id.btn_right_btn);
		backButton = (Button)findViewById(R.id.btn_back_btn);
		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		nameView = (TextView)findViewById(R.id.tv_family_info_family_name);
		addrView = (TextView)findViewById(R.id.tv_family_info_family_addr);
		introView = (TextView)findViewById(R.id.tv_family_info_family_intro);
		nameLayout = (FrameLayout)findViewById(R.id.rl_family_center_family_name);
		addrLayout = (FrameLayout)findViewById(R.id.rl_family_center_family_addr);
		constellationLayout = (RelativeLayout)findViewById(R.id.rl_family_center_family_constellation);
		
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		addrLayout.setOnClickListener(clickListener);
		constellationLayout.setOnClickListener(clickListener);
		
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getString(R.string.save));
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.family_data));
		
		Intent intent = FamilyInfoDetailsByAdmin.this.getIntent();
		Bundle bundle = intent.getExtras();
		family = (FamilyInfo2)bundle.getSerializable("family");
		
		if (family == null) {
			// finish() only requests closing, so onCreate still returns normally after it.
			finish();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (family != null) {
			// Android calls onActivityResult before onResume when this screen returns to the
			// front. So the address set there from "country" is replaced here by the formatted
			// city description whenever that description is non-empty.
			nameView.setText(family.getName().trim());
			if (!TextUtils.isEmpty(family.getCityDescription())) {
				addrView.setText(RegionParser.formatRegion(family.getCityDescription()));
			}
			if (!TextUtils.isEmpty(family.getDescription())){
				introView.setVisibility(View.VISIBLE);
				introView.setText(family.getDescription().trim());
			}
			appContext.setUserInfo(family);
		}
	}

}
