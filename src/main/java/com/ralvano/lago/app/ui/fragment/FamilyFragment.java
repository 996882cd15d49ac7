package com.ralvano.lago.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.beanview.LagoBoxInfo;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.BottomView;
import com.ralvano.lago.app.widget.LoadingDialog;
import com.ralvano.lago.app.widget.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Home of the current family: the family photo, the title, the timeline of moods, lagos and
 * reminders with pull-to-refresh and paging, and the add menu. FamilyFragment_ runs loadData in
 * the background and handleResult on the UI thread.
 */
public class FamilyFragment extends Fragment {

	/** Static so that the title broadcast can rename it; holds the last instance's view. */
	public static TextView titleView;

	AppContext appContext;
	List<LagoBoxInfo> items = new ArrayList<LagoBoxInfo>();
	PullToRefreshListView listView;
	private FamilyMemberAdapter adapter;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;

	ImageView homePhoto;
	private ImageView personHead;
	Bitmap bitmap;
	String photoPath;
	File photoFile;
	int photoSize;

	LoadingDialog loadingDialog;
	FamilyInfo2 userInfo;

	private DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.app_pictures_loading)
			.showImageForEmptyUri(R.drawable.app_pictures_default)
			.showImageOnFail(R.drawable.app_pictures_loading_failed)
			.cacheInMemory(true).cacheOnDisc(true).build();

	public static FamilyFragment newInstance(Bundle args) {
		FamilyFragment fragment = new FamilyFragment_();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Loads the timeline of moods, lagos and reminders: 1 the stored newest page, 2 the newest
	 * page from the server, 3 the next older page, returned together with the rows already shown.
	 * Runs off the UI thread; the result goes to handleResult with the rows in obj, the count of
	 * new rows in what (-1 and the AppException on failure) and the type in arg1.
	 */
	public void loadData(int type) {
		Message msg = Message.obtain();
		try {
			List<LagoBoxInfo> shown;
			synchronized (items) {
				shown = new ArrayList<LagoBoxInfo>(items);
			}
			List<LagoBoxInfo> rows = DraftDao.getInstance(appContext).getFeedList(appContext.getPartyId(),
					appContext.getCurrentFamilyId(), shown, type != 1, type != 3);
			msg.what = type == 3 ? rows.size() - shown.size() : rows.size();
			msg.obj = rows;
		} catch (AppException e) {
			AppLogger.error("FamilyFragment", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = type;
		handleResult(msg);
	}

	/**
	 * Shows the loaded rows in place of the list. Tag 1 on the list lets the scroll listener load
	 * another page, 3 means all is loaded, 4 no data.
	 */
	@SuppressWarnings("unchecked")
	public void handleResult(Message msg) {
		if (!isAdded()) {
			return;
		}
		if (msg.what >= 0) {
			synchronized (items) {
				items.clear();
				items.addAll((List<LagoBoxInfo>) msg.obj);
			}
			adapter.notifyDataSetChanged();
			if (msg.what < AppContext.pageSize) {
				listView.setTag(3);
				footerText.setText(R.string.message_loaded_all);
			} else {
				listView.setTag(1);
				footerText.setText(R.string.message_load_more);
			}
		} else {
			listView.setTag(1);
			footerText.setText(R.string.message_loading_error);
			try {
				((AppException) msg.obj).showToast(getActivity());
			} catch (Exception e) {
				AppLogger.error("FamilyFragment", e.toString());
			}
		}
		if (items.isEmpty()) {
			listView.setTag(4);
			footerText.setText(R.string.message_no_data);
		}
		footerProgress.setVisibility(View.GONE);
		if (msg.arg1 == 2) {
			listView.onRefreshComplete(getString(R.string.message_recent_updates) + new Date().toLocaleString());
		}
		// The stored rows come first, then the server's.
		if (msg.arg1 == 1) {
			loadData(2);
		}
	}

	/** Shows the logged-in account's head portrait. */
	public void loadUserInfo() {
		if (personHead != null) {
			CommonUtils.loadUserFace(personHead, appContext.getHostAccount().getUserInfo().getFacePictureUrl());
		}
	}

	/** Fetches the family's details; FamilyMessageHandler shows them. */
	void refreshFamily() {
		new FamilyLoadThread(this, new FamilyMessageHandler(this)).start();
	}

	/** Shows the family's name and photo. */
	void updateUserInfo(FamilyInfo2 family) {
		if (family == null) {
			return;
		}
		titleView.setText(family.getName());
		if (com.ralvano.lago.app.util.CommonUtils.isNotBlank(family.getFacePictureUrl())) {
			ImageLoader.getInstance().displayImage(family.getFacePictureUrl(), homePhoto, photoOptions);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.family_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appContext = (AppContext) getActivity().getApplication();
		View root = getView();
		photoSize = getResources().getDisplayMetrics().widthPixels;

		titleView = (TextView) root.findViewById(R.id.tv_fragment_title_promtp);
		titleView.setText(appContext.getCurrentFamilyName());
		View.OnClickListener clickListener = new HomeClickListener(this);
		root.findViewById(R.id.iv_home_menu).setOnClickListener(clickListener);
		root.findViewById(R.id.iv_home_message_center).setOnClickListener(clickListener);
		personHead = (ImageView) root.findViewById(R.id.iv_home_person_head_portrait);
		personHead.setOnClickListener(clickListener);

		// The family photo heads the list, below the list's own pull-to-refresh row.
		homePhoto = new ImageView(getActivity());
		homePhoto.setId(R.id.iv_home_family_photo);
		homePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
		homePhoto.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, photoSize / 2));
		homePhoto.setOnClickListener(clickListener);
		Bundle args = getArguments();
		String homeBgUrl = args == null ? null : args.getString("homeBgUrl");
		ImageLoader.getInstance().displayImage(homeBgUrl, homePhoto, photoOptions);

		footerView = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

		listView = (PullToRefreshListView) root.findViewById(R.id.prlv_family_home);
		listView.addHeaderView(homePhoto);
		listView.addFooterView(footerView);
		adapter = new FamilyMemberAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HomeItemClickListener(this));
		listView.setOnScrollListener(new HomeScrollListener(this));
		listView.setOnRefreshListener(new FamilyRetryListener(this));

		BottomView addMenu = (BottomView) root.findViewById(R.id.bv_family_home_add);
		addMenu.setOnMenuItemClickListener(new AddMenuClickListener(this));

		loadUserInfo();
		refreshFamily();
		footerText.setText(R.string.message_lago_system_message_loading);
		footerProgress.setVisibility(View.VISIBLE);
		loadData(1);
	}

	/**
	 * 1: the photo source chosen in ChangeHeadPortrait; 99 and 100: the camera or gallery picture,
	 * which is uploaded as the family photo; 2, 8 and 9: a lago, mood or mood detail came back, so
	 * the timeline is loaded again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == 1 && data != null) {
			if ("camera".equals(data.getStringExtra("type"))) {
				newPhotoFile();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(intent, 99);
			} else if ("media".equals(data.getStringExtra("type"))) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 100);
			}
		} else if (requestCode == 99) {
			uploadPhoto();
		} else if (requestCode == 100 && data != null && data.getData() != null) {
			newPhotoFile();
			try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(photoFile)) {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} catch (IOException e) {
				AppLogger.error("FamilyFragment", e.toString());
				return;
			}
			uploadPhoto();
		} else if (requestCode == 2 || requestCode == 8 || requestCode == 9) {
			loadData(2);
		}
	}

	private void newPhotoFile() {
		File dir = new File(AppConfig.portraitDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		photoPath = AppConfig.portraitDir + UUID.randomUUID().toString() + ".jpg";
		photoFile = new File(photoPath);
	}

	private void uploadPhoto() {
		new FamilyFaceUploadThread(this, new FamilyUiHandler(this)).start();
	}

	@Override
	public void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}
}
