/*
 * Shows one stored mood, looked up by the "moodStateId" intent extra, as a header above a sticky
 * list of its comments. The header shows the author, visibility, time, a rating and text taken
 * from the mood-level table, pictures and a voice clip. Comments load on background threads by
 * page, and onCommentsLoaded refills the shared list. A comment returned by a composer (request 9)
 * is saved as pending, put at the top and sent on a thread; request 11 resends or drops a pending
 * comment. Sharing builds a link from the encrypted id and opens a popup of targets. ShareSDK is
 * started in onCreate and stopped in onDestroy.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.database.MoodStore;
import com.ralvano.lago.app.bean.Mood;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.MediaItem;
import com.ralvano.lago.app.bean.MoodMedia;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.enums.InviteCodeKind;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.sync.MoodRepository;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AesEncryptor;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.ImageLoader2;
import com.ralvano.lago.app.widget.CollapsibleTextView;
import com.ralvano.lago.app.widget.NineImageView;
import com.ralvano.lago.app.widget.RoundImageView;
import com.ralvano.lago.app.widget.SharePopup;
import com.ralvano.lago.app.widget.sticky.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ShareSDK callbacks (cancel, complete, error) become Messages with what 1, 2 and 3 and go to
 * handleMessage through UIHandler.
 */
public class FamilyMoodDetails extends BaseActivity implements Handler.Callback, PlatformActionListener {

	static final String TAG = FamilyMoodDetails.class.getSimpleName();

	private TextView toolbarTitle;
	private Button backButton;
	private Button rightButton;
	private View headerView;
	private RoundImageView headPortrait;
	private TextView userNameView;
	private TextView openStatusView;
	private TextView timeView;
	private RatingBar pinkRating;
	private RatingBar blueRating;
	private RatingBar greenRating;
	TextView moodContentView;
	TextView moodTitleView;
	private NineImageView pictureGrid;
	private TextView locationView;
	private LinearLayout voiceLayout;
	ImageView voiceIcon;
	ImageView playIcon;
	private TextView recordTimeView;
	ImageView readStatusIcon;
	private CollapsibleTextView descView;

	StickyListHeadersListView commentListView;
	View footerView;
	ProgressBar loadMoreProgress;
	TextView loadMoreText;
	private CommentAdapter adapter;
	/**
	 * The same list instance is handed to CommentAdapter, so every change here clears or edits it
	 * in place rather than replacing it; a new list would not be seen by the adapter.
	 */
	List<MoodInteract> comments = new ArrayList<MoodInteract>();
	Handler handler;
	MoodStore repository;
	private ImageLoader2 imageLoader = new ImageLoader2();
	private List<Map<String,String>> moodStateLevels;

	/**
	 * Comes from the intent and is 0 when the extra is missing; every store query and new comment
	 * uses it.
	 */
	long moodStateId;
	Mood mood;
	MoodMedia audioComment;
	/**
	 * Reset on each sendContent call and then filled from the group's audio items, so with several
	 * audio items the last one wins.
	 */
	String audioPath;
	int audioDuration;

	private View.OnClickListener clickListener = new FamilyMoodClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ShareSDK.initSDK(this);

		this.setContentView(R.layout.family_center_family_mood_by_myself);

		toolbarTitle = (TextView)findViewById(R.id.tv_title_promtp);
		backButton = (Button)findViewById(R.id.btn_back_btn);
		rightButton = (Button) findViewById(R.id.btn_right_btn);
		rightButton.setText("分享");
		rightButton.setVisibility(View.VISIBLE);

		headerView = getLayoutInflater().inflate(R.layout.family_center_family_mood_by_myself_head, null);
		headPortrait = (RoundImageView)headerView.findViewById(R.id.iv_family_mood_details_head_portrait);
		userNameView = (TextView)headerView.findViewById(R.id.tv_family_mood_details_user_name);
		openStatusView = (TextView)headerView.findViewById(R.id.tv_family_mood_details_open_status);
		timeView = (TextView)headerView.findViewById(R.id.tv_family_mood_details_time);
		pinkRating = (RatingBar)headerView.findViewById(R.id.rb_family_mood_details_mood_index_pink);
		blueRating = (RatingBar)headerView.findViewById(R.id.rb_family_mood_details_mood_index_blue);
		greenRating = (RatingBar)headerView.findViewById(R.id.rb_family_mood_details_mood_index_green);
		moodContentView = (TextView)headerView.findViewById(R.id.tv_family_mood_details_mood_content);
		moodTitleView = (TextView)headerView.findViewById(R.id.tv_family_mood_details_title);
		pictureGrid = (NineImageView)headerView.findViewById(R.id.niv_family_mood_pictures);
		locationView = (TextView)headerView.findViewById(R.id.tv_family_mood_details_position);
		voiceLayout = (LinearLayout)headerView.findViewById(R.id.ll_voice_content);
		voiceIcon = (ImageView)headerView.findViewById(R.id.iv_family_mood_play_record_voice);
		playIcon = (ImageView)headerView.findViewById(R.id.iv_play_record_icon);
		recordTimeView = (TextView)headerView.findViewById(R.id.tv_family_mood_record_time);
		readStatusIcon = (ImageView)headerView.findViewById(R.id.iv_mood_voice_read_status);
		descView = (CollapsibleTextView) headerView.findViewById(R.id.desc_collapse_tv);
		// Only one rating bar is shown for the active theme, and any theme other than blue or
		// green falls back to pink. All three bars still get the same rating later.
		if (theme == R.style.ThemePink) {
			pinkRating.setVisibility(View.VISIBLE);
			blueRating.setVisibility(View.GONE);
			greenRating.setVisibility(View.GONE);
		} else if (theme == R.style.ThemeBlue) {
			pinkRating.setVisibility(View.GONE);
			blueRating.setVisibility(View.VISIBLE);
			greenRating.setVisibility(View.GONE);
		} else if (theme == R.style.ThemeGreen) {
			pinkRating.setVisibility(View.GONE);
			blueRating.setVisibility(View.GONE);
			greenRating.setVisibility(View.VISIBLE);
		} else {
			pinkRating.setVisibility(View.VISIBLE);
			blueRating.setVisibility(View.GONE);
			greenRating.setVisibility(View.GONE);
		}

		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		loadMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

		// The adapter wraps the comments list and must exist before the list view is set up and
		// before initData creates the load handler.
		adapter = new CommentAdapter(this,this,comments);

		commentListView = (StickyListHeadersListView) this.findViewById(R.id.lv_family_mood_details_comment);
		this.commentListView.a(headerView);
		this.commentListView.b(footerView);
		this.commentListView.a(new ColorDrawable(Color.TRANSPARENT));
		this.commentListView.a(this.adapter);
		this.commentListView.a(new FamilyMoodItemClickListener(this));
		this.commentListView.a(new FamilyMoodScrollListener(this));

		this.commentListView.a().a(new FamilyMoodLoadMoreListener(this));
		// Runs only after every header, footer and list view is bound, because it writes into them
		// and passes the list, adapter and footer views to the load handler.
		this.initData();

		backButton.setOnClickListener(clickListener);
		voiceIcon.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
	}

	private void initData() {
		// Missing extra gives 0, which is then used as the mood id in the store lookup.
		this.moodStateId = getIntent().getLongExtra("moodStateId", 0L);
		this.toolbarTitle.setText(R.string.family_center_family_mood);
		this.repository = new MoodStore(this);
		this.mood = this.repository.getMoodState(appContext.getPartyId(), this.moodStateId, appContext.getCurrentFamilyId());

		// Shows getAudioUrl() unless it is the empty string, in which case getAvatarUrl() is shown
		// instead.
		userNameView.setText("".equals(mood.getAudioUrl())?mood.getAvatarUrl():mood.getAudioUrl());
		this.moodTitleView.setText(this.mood.getTitle());


		// The weather text is rendered through buildEmotionText into the collapsible view, which
		// is hidden when the text is null or empty.
		if(!TextUtils.isEmpty(mood.getWeather())) {
			descView.setVisibility(View.VISIBLE);
			descView.setText(CommonUtils.buildEmotionText(appContext, this.mood.getWeather()),
					TextView.BufferType.NORMAL);
		} else {
			descView.setVisibility(View.GONE);
		}
		com.ralvano.lago.app.enums.CommonUtils.loadUserFace(this.headPortrait,this.mood.getUserName());
		// The description is matched against the two invite-code values; any other value leaves
		// the status view with its layout text.
		if (mood.getDescription().equals(InviteCodeKind.OPEN_CODE.code)) {
			openStatusView.setText(this.getString(R.string.family_mood_public));
		} else if (mood.getDescription().equals(InviteCodeKind.PRIVATE_CODE.code)) {
			openStatusView.setText(this.getString(R.string.family_mood_privacy));
		}
		// getDeletedAt() is treated as milliseconds since the epoch; a value of 0 or less leaves
		// the time view untouched.
		Long timeStamp = mood.getDeletedAt();
		if(timeStamp > 0) {
			Date date = new Date(timeStamp);
			timeView.setText(CommonUtils.formatDateMinute(date));
		}
		this.moodStateLevels = LagoService.getInstance(this.appContext).getListMaps("MOODSTATELEVEL");
		String address = mood.getAddress();
		// The loop stops at the first level map that has the address as a key, so an earlier entry
		// wins over later duplicates.
		if (CommonUtils.isNotBlank(address)) {
			// The position of the matching level sets the rating (two levels per star)
			for (int i = 0; i < moodStateLevels.size(); i++) {
				Map<String, String> map = moodStateLevels.get(i);
				String key = address;
				if (map.containsKey(key)) {
					// For example, a match at index 3 gives 1.5 stars and a match at index 0 gives
					// no stars.
					float keyStart = i / 2.0f;
					pinkRating.setRating(keyStart);
					blueRating.setRating(keyStart);
					greenRating.setRating(keyStart);
					moodContentView.setText(map.get(key));
					break;
				}
			}
		}
		// The tags value is shown as the location text, and the view is hidden when it is null or
		// empty.
		String locationName = mood.getTags();
		if (TextUtils.isEmpty(locationName)) {
			locationView.setVisibility(View.GONE);
		} else {
			locationView.setText(mood.getTags());
			Drawable drawable= getResources().getDrawable(R.drawable.app_location_pressed);
			// setCompoundDrawables draws using the drawable's own bounds, so without this 18x18
			// pixel box the icon would not be drawn.
			drawable.setBounds(0, 0, 18, 18);
			locationView.setCompoundDrawables(drawable, null, null, null);
		}
		this.loadMoodMedia();
		// Built here because it needs the list, adapter and footer views. Page 1 is requested only
		// while the list is still empty.
		this.handler = new FamilyMoodLoadHandler(this, AppContext.pageSize, this.commentListView, this.adapter, this.loadMoreText, this.loadMoreProgress);
		if(comments.isEmpty()) {
			loadComments(handler, 1);
		}
	}


	/**
	 * Splits the mood's stored files by their url code: pictures go to the nine-image grid in
	 * order, and the audio entry kept is the last one found.
	 */
	private void loadMoodMedia() {
		List<MoodMedia> mediaList = this.repository.listMoodStateFiles(this.moodStateId);
		List<String> pictures = new ArrayList<String>();
		for (MoodMedia moodMedia : mediaList) {
			if(moodMedia.getUrl().equals(PostType.MOOD_PICTURE.code)) {
				pictures.add(moodMedia.getPath());
			} else if(moodMedia.getUrl().equals(PostType.MOOD_AUDIO.code)) {
				this.audioComment = moodMedia;
			}
		}
		if(pictures.size() >0){
			pictureGrid.setVisibility(View.VISIBLE);
		}else{
			pictureGrid.setVisibility(View.GONE);
		}
		// The grid still gets the (possibly empty) list while hidden, so its click listeners are
		// always set up for the current pictures.
		pictureGrid.showPictures(pictures, this);

		pictureGrid.setPictureClickListeners(new FamilyMoodMemberSelectListener(this, pictures),pictures);
		if (audioComment != null) {
			voiceLayout.setVisibility(View.VISIBLE);
			// The unread icon is hidden when countMoods returns exactly 1, or when the mood's
			// family id equals the current party id; otherwise it keeps its layout visibility.
			if(MoodRepository.getInstance(this.appContext).countMoods(appContext.getPartyId(), this.moodStateId, audioComment.getId())==1 ) {
				readStatusIcon.setVisibility(View.GONE);
			}else if(mood.getFamilyId() == this.appContext.getPartyId()) {
				readStatusIcon.setVisibility(View.GONE);
			}
			Map<String, String> contentMap = new HashMap<String, String>();
			// The duration is put in as text and fills the play-time string resource; the audio
			// path is passed to the image loader for the voice icon.
			contentMap.put("time",String.valueOf(audioComment.getDuration()));
			contentMap.put("url",audioComment.getPath());
			recordTimeView.setText(this.getString(R.string.paly_time, contentMap.get("time")));
			this.imageLoader.display(contentMap.get("url"), voiceIcon);
		}
	}

	/**
	 * Each call starts a new LoadCommentsThread for the given page with the given handler. Nothing
	 * here cancels or merges earlier loads.
	 */
	protected final void loadComments(Handler handler, int startPage) {
		new LoadCommentsThread(this, startPage, handler).start();
	}

	// Replaces the shown comments with a loaded page; after the first page the next one is requested
	static void onCommentsLoaded(FamilyMoodDetails details, Object result, int action) {
		// Each action replaces the whole list rather than appending to it, so when page 2 arrives
		// after page 1 it takes its place. The adapter is not notified here. The result must be a
		// List of MoodInteract or the cast fails.
		switch (action) {
		case 1: {
			List<MoodInteract> list = (List<MoodInteract>) result;
			details.comments.clear();
			details.comments.addAll(list);
			details.loadComments(details.handler, 2);
			break;
		}
		case 2: {
			List<MoodInteract> list = (List<MoodInteract>) result;
			details.comments.clear();
			details.comments.addAll(list);
			break;
		}
		case 3: {
			List<MoodInteract> list = (List<MoodInteract>) result;
			details.comments.clear();
			details.comments.addAll(list);
			break;
		}
		default:
			break;
		}
	}


	@Override
	public boolean handleMessage(Message msg) {

		// Every case is empty, and every path ends in return false, so the share messages posted
		// below are always reported as not handled.
		switch (msg.what) {
		case 1:
		{
		}
			break;
		case 2:
		{
		}
		case 3:
		{  
		} 
		break;
		case 4:
		{

		} 
		break;
		case 5: {
		} 
		break;
 		case 6: {

		} 
 		
		default:
			return false;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are acted on; cancelled results are ignored whatever the request
		// code.
		if (resultCode == Activity.RESULT_OK) {
			// Request 9 returns a composed comment as a MediaGroup under "complexContent". It is
			// recorded as a pending interaction before it is sent.
			if ( requestCode == 9) {
				if (data != null) {
					MediaGroup group = (MediaGroup) data.getExtras().get("complexContent");

					MoodInteract interact = new MoodInteract();
					// One id is shared by the interaction, its media rows and the send call, so
					// the send handler can match the result to this comment.
					long id = this.repository.queryMinInteractId();
					interact.setId(id);
					long last = this.repository.queryMaxInteractStamp(this.moodStateId);
					// The parent is set to the mood's latest interaction stamp only when one
					// exists, that is when the value is positive.
					if (last > 0) {
						interact.setParentId(last);
					}
					for (MediaItem item : group.getMediaItems()) {
						MoodMedia media = new MoodMedia();
						media.setMoodId(this.moodStateId);
						media.setFileId(id);
						media.setDeletedAt(Calendar.getInstance().getTimeInMillis());
						// Both fields get the current time from two separate calls, so they can
						// differ by a millisecond.
						media.setParentId(Calendar.getInstance().getTimeInMillis());
						if (MediaType.PICTURE.code.equals(item.getType())) {
							media.setUrl(PostType.COMMENT_PICTURE.code);
							media.setPath("file://" + item.getSummary());
							interact.getItems().add(media);
						} else if (MediaType.AUDIO.code.equals(item.getType())) {
							// Audio rows take an id one below the smallest negative file id, -1 when there is none.
							media.setId(this.repository.queryMinMoodStateFileId() - 1L);
							media.setUrl(PostType.COMMENT_AUDIO.code);
							media.setPath(item.getSummary());
							media.setDuration(item.getCount());
							media.setSortOrder(1);
							interact.getItems().add(media);
						}
					}
					ProductInfo person = this.repository
							.queryPerson(this.appContext.getPartyId());
					// Name and subtitle come from the current user's person record and stay unset
					// when no record is found.
					if (person != null) {
						interact.setDescription(person.getTitle());
						interact.setContentType(person.getSubtitle());
					}

					interact.setMoodId(this.moodStateId);
					interact.setPartyId(this.appContext.getPartyId());
					interact.setFamilyId(this.appContext.getCurrentFamilyId());
					interact.setText(group.getTitle());
					// PROCESSING marks the comment as in flight. It is shown first, then saved,
					// and only then sent, so the stored row exists before any send result comes
					// back.
					interact.setStatus(ResultCode.PROCESSING.value);

					this.comments.add(0, interact);
					this.adapter.notifyDataSetChanged();

					MoodRepository.getInstance(this.appContext).saveMoodGroup(interact);

					this.sendContent(group, id);
				}
			}else if (requestCode == 11) {
				int action = data.getExtras().getInt("action");
				if(action == 0) {
					MoodInteract interact = (MoodInteract) data.getExtras().get("interact");
					int position = data.getExtras().getInt("position");
					this.resendComment(interact, position);
				}else if(action == 1) {
					MoodInteract interact = (MoodInteract) data.getExtras().get("interact");
					int position = data.getExtras().getInt("position");
					System.err.println("取消发送");
					this.comments.remove(position);
					this.adapter.notifyDataSetChanged();
					MoodRepository.getInstance(this.appContext).removeMood(interact.getId());
				}else if(action == 2) {
					System.out.println("取消");
					AppLogger.debug(FamilyMoodDetails.TAG,this.getString(R.string.cancel));
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// Voice playback stops before the activity leaves the foreground.
		this.appContext.stopVoice();
		super.onPause();
	}

	/**
	 * Picture paths are collected in item order for upload, while the text and the comment id go
	 * to the send thread. The audio fields are set on the activity before the thread starts.
	 */
	private void sendContent(MediaGroup group, long id) {
		String content = group.getTitle();
		List<MediaItem> items = group.getMediaItems();
		List<String> filePaths = new ArrayList<String>();
		this.audioPath = "";
		this.audioDuration = 0;
		for (MediaItem item : items) {
			if (MediaType.PICTURE.code.equals(item.getType())) {
				filePaths.add(item.getSummary());
			} else if (MediaType.AUDIO.code.equals(item.getType())) {
				this.audioPath = item.getSummary();
				this.audioDuration = item.getCount();
			}
		}
		MoodInteractHandler handler = new MoodInteractHandler(this,id);
		new SendCommentThread(this, handler, filePaths, content, id).start();
	}

	/**
	 * Rebuilds a MediaGroup from a stored comment and sends it again under the same id, so no new
	 * row is created. A null comment does nothing.
	 */
	private void resendComment(MoodInteract interact, int position) {
		if (interact != null) {
			MediaGroup group = new MediaGroup();
			group.setTitle(interact.getText());
			for (MoodMedia item : interact.getItems()) {
				if (PostType.COMMENT_PICTURE.code.equals(item.getUrl())) {
					MediaItem mediaItem = new MediaItem();
					mediaItem.setType(MediaType.PICTURE.code);
					group.getMediaItems().add(mediaItem);
					String summary = item.getPath();
					if(summary.toString().startsWith("file://")) {
						summary = summary.toString().substring(7);
					}
					mediaItem.setSummary(summary);
				} else if (PostType.COMMENT_AUDIO.code.equals(item.getUrl())) {
					MediaItem mediaItem = new MediaItem();
					mediaItem.setType(MediaType.AUDIO.code);
					mediaItem.setSummary(item.getPath());
					mediaItem.setCount(item.getDuration());
					group.getMediaItems().add(mediaItem);
				}
			}

			// The comment at that position is set back to PROCESSING and the list refreshed before
			// the new send starts.
			this.comments.get(position).setStatus(ResultCode.PROCESSING.value);
			this.adapter.notifyDataSetChanged();

			this.sendContent(group, interact.getId());
		}
	}

	void shareMood(View v) {
		// The mood id is encrypted, and the "result" and "cbc" entries of the returned map become
		// the link's id and vector query parameters.
		Map<String, String> params = AesEncryptor.encrypt(String.valueOf(moodStateId));
		StringBuffer url = new StringBuffer();
		url.append("http://share.example/lago/share/familyMood");
		url.append("?id=").append(params.get("result")).append("&vector=").append(params.get("cbc"));

		String content = this.getString(R.string.mood_share_doc, this.moodTitleView.getText().toString(), this.moodContentView.getText().toString(), url.toString());

		// The share link itself is also passed as the image URL to the share listener.
		String imageUrl = url.toString();
		List<String> targets = new ArrayList<String>();
		targets.add(this.getString(R.string.share_to_sina_weibo));
		targets.add(this.getString(R.string.share_to_weixin_friend_cycle));
		targets.add(this.getString(R.string.share_to_weixin_friend));
		targets.add(this.getString(R.string.share_to_qq_zone));
		targets.add(this.getString(R.string.share_to_tencent_weibo));
		targets.add(this.getString(R.string.share_to_more));
		// The targets are handed to the popup and its listener in this fixed order.
		SharePopup popup = new SharePopup(this, v, targets,new ShareMenuListener(this, content,imageUrl), theme);
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			popup.show();
		}


	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens the share popup, anchored on the right button. Returning false means
		// no options menu is shown.
		this.shareMood(rightButton);
		return false;
	}

	@Override
	protected void onDestroy() {
		// Pairs with initSDK in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> arg2) {
		// Only the platform and the action reach the message; the result map from onComplete and
		// the throwable from onError are dropped.
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

}
