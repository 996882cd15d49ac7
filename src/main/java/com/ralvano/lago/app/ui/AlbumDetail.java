/*
 * Shows the pictures of one album in a grid, lets the user pick some, and returns them as
 * compressed copies. onCreate takes the album index and a count from the intent, or from saved
 * state after recreation, and uses the index to pick the album's list out of
 * appContext.contactsByLetter. Picks are kept in selectedPaths. updateSelectedCount keeps the
 * count label and the complete button in step with them. returnSelectedPictures turns them into
 * files and finishes with RESULT_OK.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.IdentifiedValue;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.BitmapUtils;
import com.ralvano.lago.app.util.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @className: AlbumDetail
 * @classDescription: 相册详细页面的类
 */
public class AlbumDetail extends BaseActivity {
	private static final String TAG = AlbumDetail.class.getSimpleName(); 
	private Button backButton;
	private Button rightButton;
	private TextView titleText;
	private GridView gridView;
	private TextView countText;
	private Button completeButton;
	AlbumDetailAdapter adapter;
	int currentCount;
	private int position;
	boolean pauseOnScroll = false;
	boolean pauseOnFling = true;
	private View.OnClickListener clickListener = new AlbumDetailClickListener(this);
	/**
	 * Built while the fields are initialized, so it takes pauseOnScroll and pauseOnFling as they
	 * are at that moment. Image loading keeps running during a slow scroll and pauses during a
	 * fling. Changing the two flags later has no effect on this listener.
	 */
	private PauseOnScrollListener scrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
	List<IdentifiedValue> pictures = new ArrayList<IdentifiedValue>();
	/**
	 * Each entry is a decimal index into pictures, not a file path. returnSelectedPictures parses
	 * it with Integer.valueOf.
	 */
	List<String> selectedPaths = new ArrayList<String>();


	/**
	 * @method updateSelectedCount
	 * @description 更新选择的图片
	 */
	void updateSelectedCount(int selectedCount) {
		if (selectedCount > 0) {
			countText
					.setText(getString(R.string.has_selected_picture_count,
							selectedCount));
			countText.setTextColor(Color.WHITE);
			completeButton.setTextColor(Color.WHITE);
			completeButton.setEnabled(true);
			completeButton.setClickable(true);
		} else {
			countText
					.setText(getString(R.string.has_selected_picture_count, 0));
			countText.setTextColor(0xff999999);
			completeButton.setTextColor(0xff999999);
			completeButton.setEnabled(false);
			completeButton.setClickable(false);
		}
	}

	protected final void returnSelectedPictures() {
		String saveDir = AppConfig.saveDir;
		File dirFile = new File(saveDir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		ArrayList<String> disposalPhotos = new ArrayList<String>();
		for (String item : selectedPaths) {
			String originalPath = pictures.get(Integer.valueOf(item)).label;
			String fileName = HashUtils.md5Hash(originalPath);
			StringBuilder sb = new StringBuilder(saveDir);
			// The source path is the picture's label. The target name is the MD5 of that path,
			// appended straight to saveDir with no separator, so the same picture always maps to
			// the same file.
			String targetPath = sb.append(fileName).toString();
			
			try {
				File file = new File(targetPath);
				// An existing target file is reused as it is, so a picture chosen again is not
				// compressed a second time.
				if (!file.exists()) {
					BitmapUtils.compressAndSave(originalPath, targetPath,
							screenWidth, 90, screenWidth, screenHeight);
				}
				disposalPhotos.add(targetPath);
			} catch (Exception e) {
				AppLogger.error(TAG, e.toString());
			}
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("path", disposalPhotos);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_detail);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		rightButton = (Button) findViewById(R.id.btn_right_btn);
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		rightButton.setVisibility(View.VISIBLE);
	    rightButton.setText(R.string.cancel);
		gridView = (GridView) findViewById(R.id.gv_album_display);
		countText = (TextView) findViewById(R.id.album_count);
		completeButton = (Button) findViewById(R.id.album_complete);
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		completeButton.setOnClickListener(clickListener);

		gridView.setOnItemClickListener(new AlbumDetailItemClickListener(this));
		gridView.setOnScrollListener(scrollListener);

		position = getIntent().getIntExtra("position", 0);
		currentCount = getIntent().getIntExtra("currentCount", 0);
		
		// After recreation, the saved values override the intent extras.
		if (savedInstanceState != null) {
			currentCount = savedInstanceState.getInt("STATE_CURRENT_COUNT", 0);
			position = savedInstanceState.getInt("STATE_POSITION", 0);
		}
		
		// position indexes the key set in the map's iteration order. An index past the end throws.
		pictures = appContext.contactsByLetter.get(appContext.contactsByLetter.keySet().toArray()[position]);

		if (pictures != null && pictures.size() > 0) {
			titleText.setText(pictures.get(0).name);
		}

		// selectedPaths is still empty at this point, so the screen starts at 0 with the complete
		// button disabled.
		updateSelectedCount(selectedPaths.size());
		adapter = new AlbumDetailAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// selectedPaths is not saved, so a recreated screen starts with no pictures selected.
		outState.putInt("STATE_POSITION", position);
		outState.putInt("STATE_CURRENT_COUNT", currentCount);
	}
}
