/*
 * Lets the user type an account number, then use the right-hand search button. searchMember trims
 * and checks the input. A valid number starts LagoNoQueryThread, which reports to a
 * LagoNoResultHandler built with the same number. The relationship extras from the intent are kept
 * in package fields, next to the progress dialog that onDestroy dismisses.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

public class AddMemberByLagoNo extends BaseActivity {

	static final String TAG = AddMemberByLagoNo.class.getSimpleName();

	private Button rightButton;
    private Button backButton;
    private TextView titleView;
    private EditText lagouNumInput;
    String sex; 
    String relationShipCode;
    String relationShipValue;
    long familyMemTempId;
    long relationShipId;
    int memberType;
    /**
     * Not created in this class. onDestroy dismisses whatever dialog is stored here.
     */
    Dialog progressDialog;
    
    
    private View.OnClickListener clickListener = new LagoNoClickListener(this);
    protected final void searchMember(){
		
		// The number is trimmed, so surrounding spaces do not fail the format check.
		String lagoNum = lagouNumInput.getText().toString().trim();
		// The blank check comes first, so empty input gets the "required" message rather than the
		// format message.
		if(CommonUtils.isBlank(lagoNum)){
			showShortToast(getString(R.string.create_family_add_by_lagou_num_not_null_promtp));
		}else if(!CommonUtils.isUsername(lagoNum)){
			showShortToast(getString(R.string.create_family_add_by_lagou_num_not_ok));
		}else{
			// The handler and the thread each get the trimmed number.
			LagoNoResultHandler lagoNoResultHandler = new LagoNoResultHandler(this, lagoNum);
        	LagoNoQueryThread lagoNoQueryThread = new LagoNoQueryThread(this,lagoNoResultHandler, lagoNum);
		    lagoNoQueryThread.start();
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_add_by_lagou_num);

		rightButton = (Button) this.findViewById(R.id.btn_right_btn);
		backButton = (Button) this.findViewById(R.id.btn_back_btn);
		titleView = (TextView) this.findViewById(R.id.tv_title_promtp);
		lagouNumInput = (EditText) this.findViewById(R.id.et_add_family_by_lagou_num);
		titleView.setText(getString(R.string.add_by_lagou_num));
		
		sex = getIntent().getExtras().getString("sex");
		relationShipId = getIntent().getExtras().getLong("relationShipId");
		relationShipCode = getIntent().getExtras().getString("relationShipCode");
		familyMemTempId = getIntent().getExtras().getLong("familyMemTempId");
		relationShipValue = getIntent().getExtras().getString("relationShipValue");
		memberType = getIntent().getExtras().getInt("add_family_member_type");
		
		// The right button is shown here and relabelled as the search button.
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.add_family_search);
		backButton.setVisibility(View.VISIBLE);
		
		// The back and search buttons share one listener, so it has to tell them apart by view.
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
    }
	@Override
	protected void onDestroy() {
		// Dismissing the dialog before destruction keeps its window from outliving the activity.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
}
