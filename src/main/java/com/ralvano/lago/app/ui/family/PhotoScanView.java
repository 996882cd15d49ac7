/*
 * Displays an array of image paths as a swipeable pager. Its title tracks the current page as
 * "position of total", and a top-right button leads to a delete confirmation. The images and
 * position come from the intent extras, but saved instance state overrides them after a
 * recreation. On back, the current images array is returned to the caller with RESULT_OK.
 */
package com.ralvano.lago.app.ui.family;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.pageindicator.HackyViewPager;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class PhotoScanView extends BaseActivity implements ViewPager.OnPageChangeListener{

	FrameLayout topLayout;
	TextView titleView;
	private Button backButton;
	private Button rightButton;
	
	HackyViewPager pager;
	PhotoPagerAdapter adapter;
	
	String images[];
	private int totalCount;
	int currentPosition;
	
	private View.OnClickListener clickListener = new PhotoScanTopClickListener(this);
	private Bitmap bitmap;
	
	
	/**
	 * PhotoScanDeleteListener handles Confirm and PhotoScanCancelListener handles Cancel. Both
	 * receive this activity, so they can act on its images, pager and adapter fields.
	 */
	protected final void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.btn_star);
		builder.setTitle(R.string.system_prompt);
		builder.setMessage(getString(R.string.family_center_family_mood_delete_picture_promtp));
		builder.setPositiveButton(R.string.confirm,new PhotoScanDeleteListener(this));
		builder.setNegativeButton(R.string.cancel,new PhotoScanCancelListener(this));
		builder.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_scan_view);
		topLayout = (FrameLayout) findViewById(R.id.login_top_layout);
		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		pager = (HackyViewPager) findViewById(R.id.hvp_photo_pager);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		rightButton = (Button) findViewById(R.id.btn_right_btn);
		rightButton.setVisibility(View.VISIBLE);
		
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		images = bundle.getStringArray("images");
		// After a recreation, the saved array wins over the intent one. This keeps changes made
		// during the earlier instance instead of the array the activity was first started with.
		if(savedInstanceState != null && savedInstanceState.containsKey("STATE_IMAGES")){
			images = savedInstanceState.getStringArray("STATE_IMAGES");
		}
		totalCount = images.length;
		// picPosition defaults to 0. A saved STATE_POSITION replaces it whenever any saved state
		// exists.
		currentPosition = bundle.getInt("picPosition",0);
		
		if(savedInstanceState != null){
			currentPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		
		// images and currentPosition are set before the adapter is built, so it can read them from
		// the activity it is given.
		adapter = new PhotoPagerAdapter(this,this);
		pager.setAdapter(adapter);
		
		pager.setCurrentItem(currentPosition);

		// Positions start at zero, so the first of 5 images is formatted with the arguments 1 and
		// 5.
		titleView.setText(getString(R.string.current_position_total_position, currentPosition+1,totalCount));
		
		rightButton.setText("");
		rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.picture_delete_btn));
		
		pager.setOnPageChangeListener(this);
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
	}
	
	
	@Override
	protected void onDestroy() {
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current array is sent back as the result before finish(), so the caller can see what
		// is left after any deletions. The event still goes on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("images", images);
			setResult(RESULT_OK, i);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	

	}
	
	@Override
	public void onPageSelected(int position) {
		this.currentPosition = position;
		// Uses images.length instead of totalCount, so the total reflects the current array and
		// not the count taken in onCreate.
		titleView.setText(getString(R.string.current_position_total_position, position+1,images.length));
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The pager's own current item is saved, matching what onCreate restores into
		// currentPosition.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
		outState.putStringArray("STATE_IMAGES", images);
	}
}
