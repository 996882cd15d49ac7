/*
 * Feeds the comment list of a lago details screen. Each LagoSummary becomes one row, and a single
 * sticky header shows the trend count and a comment button. getView reuses rows through
 * CommentViewHolder, then sets time, text, author name, avatar, upload state, the first voice clip
 * and the pictures. It also attaches fresh listeners that capture the current comment and
 * position. Those listeners call back through the package-visible fields comments, details,
 * context and appContext, so these must stay set for the adapter's lifetime. The comments list is
 * held by reference, not copied.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.LagoSummary;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.enums.SpecialPartyId;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.ImageLoader2;
import com.ralvano.lago.app.widget.NineImageView;
import com.ralvano.lago.app.widget.RoundImageView;
import com.ralvano.lago.app.widget.sticky.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LagoDetailsAdapter extends
		BaseAdapter implements StickyHeaderAdapter {

	/**
	 * Backs getCount and getItem; AudioPlayClickListener also reads posts from it by position.
	 */
	List<LagoSummary> comments;

	final LagoDetails details;

	Context context;

	private ImageLoader imageLoader;
	/**
	 * defaultOptions shows one placeholder for loading, empty and failed URLs and is used for
	 * system and secretary avatars. avatarOptions uses head-portrait placeholders for ordinary
	 * commenters. Both cache in memory and on disk.
	 */
	private DisplayImageOptions defaultOptions;
	private DisplayImageOptions avatarOptions;
	AppContext appContext;
	private ImageLoader2 audioPlayer;

	public LagoDetailsAdapter(LagoDetails details, Context context,
			List comments) {
		this.details = details;
		this.comments = comments;
		this.context = context;
		// The cast requires the application object to be an AppContext.
		appContext = (AppContext) context.getApplicationContext();
		imageLoader = ImageLoader.getInstance();
		avatarOptions = new DisplayImageOptions.Builder()//
				.showImageOnLoading(R.drawable.app_loading_head_portrait) //
				.showImageForEmptyUri(R.drawable.app_default_head_portrait)//
				.showImageOnFail(R.drawable.app_load_faild_head_portrait) //
				.cacheInMemory(true) //
				.cacheOnDisc(true) //
				.build();
		defaultOptions = new DisplayImageOptions.Builder()//
				.showImageOnLoading(R.drawable.gary_dun_photo) //
				.showImageForEmptyUri(R.drawable.gary_dun_photo)//
				.showImageOnFail(R.drawable.gary_dun_photo) //
				.cacheInMemory(true) //
				.cacheOnDisc(true) //
				.build();
		audioPlayer = new ImageLoader2();
	}

	/**
	 * Returning 0 for every position puts all rows under one sticky header.
	 */
	@Override
	public long getHeaderId(int position) {
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		// Inflated anew on each call; convertView is not reused.
		View header = LayoutInflater.from(context).inflate(
				R.layout.lago_comment_head_item, null);
		final TextView tvTrends = (TextView) header
				.findViewById(R.id.tv_lago_detail_trends);
		final Button btnLagoComment = (Button) header
				.findViewById(R.id.bt_lago_detail_lago_comment);
		// Cycle lagos take trends from lagoDetail, others from lagoBean. If the matching object is
		// null, the header keeps the layout's default text.
		if (details.isCycle) {
			if (null != details.lagoDetail)
				tvTrends.setText(" " + details.lagoDetail.getTrends());
		} else {
			if (details.lagoBean != null)
				tvTrends.setText(" " + details.lagoBean.getTrends());
		}
		btnLagoComment.setOnClickListener(new CommentClickListener(this));
		return header;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		// Views are inflated and looked up only for a new row; a recycled row carries its holder
		// as its tag.
		if (convertView == null) {
			viewHolder = new CommentViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.family_center_family_mood_details_item, null);

			viewHolder.identityView = (TextView) convertView
					.findViewById(R.id.tv_identity);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.avatarView = (RoundImageView) convertView
					.findViewById(R.id.iv_pic_iv);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.voicePlayView = (ImageView) convertView
					.findViewById(R.id.iv_family_mood_play_record_voice);
			viewHolder.voicePlayIcon = (ImageView) convertView
					.findViewById(R.id.iv_play_record_icon);
			viewHolder.recordTimeView = (TextView) convertView
					.findViewById(R.id.tv_family_mood_details_item_record_time);
			viewHolder.voiceBackground = (FrameLayout) convertView
					.findViewById(R.id.fl_lago_detail_item_voice_bg);
			viewHolder.voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_lago_voice_bg);
			viewHolder.voiceReadStatus = (ImageView) convertView
					.findViewById(R.id.iv_lago_voice_read_status);
			viewHolder.picturesView = (NineImageView) convertView
					.findViewById(R.id.niv_pictures);
			viewHolder.replyButton = (Button) convertView
					.findViewById(R.id.btn_comment_reply);
			viewHolder.uploadProgress = (ProgressBar) convertView
					.findViewById(R.id.uploading_progress);
			viewHolder.uploadErrorIcon = (ImageView) convertView
					.findViewById(R.id.iv_uploading_error);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}

		LagoSummary lagoComment = comments.get(position);
		// toTime holds epoch milliseconds. Null clears the field, so a recycled row does not show
		// the previous comment's time.
		if (lagoComment.getToTime() != null) {
			Date date = new Date(lagoComment.getToTime().longValue());
			viewHolder.timeView.setText(CommonUtils.formatMonthDayTime(date));
		} else {
			viewHolder.timeView.setText("");
		}

		// TextUtils.isEmpty treats null and "" alike, so both hide the text view.
		if (TextUtils.isEmpty(lagoComment.getDescription())) {
			viewHolder.contentView.setVisibility(View.GONE);
		} else {
			viewHolder.contentView.setVisibility(View.VISIBLE);
			viewHolder.contentView.setText(
					CommonUtils.buildEmotionText(appContext,
							lagoComment.getDescription()),
					TextView.BufferType.SPANNABLE);
		}

		// Only an exactly empty hashtag falls back to the title.
		viewHolder.identityView
				.setText("".equals(lagoComment.getHashtag()) ? lagoComment
						.getTitle() : lagoComment.getHashtag());

		// getUpdatedTime is compared with party ids throughout, so it serves as the commenter's
		// party id. System and secretary comments get the plain placeholder set and no reply
		// button.
		if (lagoComment.getUpdatedTime() == SpecialPartyId.SYSTEM_MSG_PARTY_ID.value) {
			imageLoader.displayImage(lagoComment.getSummary(),
					viewHolder.avatarView, defaultOptions);
			viewHolder.replyButton.setVisibility(View.GONE);
		} else if (lagoComment.getUpdatedTime() == SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value) {
			imageLoader.displayImage(lagoComment.getSummary(),
					viewHolder.avatarView, defaultOptions);
			viewHolder.replyButton.setVisibility(View.GONE);
		} else {
			imageLoader.displayImage(lagoComment.getSummary(),
					viewHolder.avatarView, avatarOptions);
			viewHolder.replyButton.setVisibility(View.VISIBLE);
		}

		// For ordinary commenters the upload status decides the controls. DEFAULT and SUCCESS show
		// reply, FAILTURE shows the error icon, and PROCESSING shows the progress bar, each hiding
		// the other two. Special senders never show progress or error.
		if (lagoComment.getUpdatedTime() != SpecialPartyId.SYSTEM_MSG_PARTY_ID.value
				&& lagoComment.getUpdatedTime() != SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value) {
			if (lagoComment.getStatus() == ResultCode.DEFAULT.value) {
				viewHolder.replyButton.setVisibility(View.VISIBLE);
				viewHolder.uploadProgress.setVisibility(View.GONE);
				viewHolder.uploadErrorIcon.setVisibility(View.GONE);
			} else if (lagoComment.getStatus() == ResultCode.FAILTURE.value) {
				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.uploadProgress.setVisibility(View.GONE);
				viewHolder.uploadErrorIcon.setVisibility(View.VISIBLE);
			} else if (lagoComment.getStatus() == ResultCode.SUCCESS.value) {
				viewHolder.replyButton.setVisibility(View.VISIBLE);
				viewHolder.uploadProgress.setVisibility(View.GONE);
				viewHolder.uploadErrorIcon.setVisibility(View.GONE);
			} else if (lagoComment.getStatus() == ResultCode.PROCESSING.value) {
				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.uploadProgress.setVisibility(View.VISIBLE);
				viewHolder.uploadErrorIcon.setVisibility(View.GONE);
			}

		} else {
			viewHolder.uploadProgress.setVisibility(View.GONE);
			viewHolder.uploadErrorIcon.setVisibility(View.GONE);
		}

		List audios = new ArrayList<>();
		List<String> pictures = new ArrayList<>();
		// A post's url field holds its type code. Picture posts contribute their media URL, audio
		// posts the whole post, and other types are dropped.
		for (LagoPost post : lagoComment.getPosts()) {
			if (post.getUrl().equals(PostType.COMMENT_PICTURE.code)) {
				pictures.add(post.getMediaUrl());
			} else if (post.getUrl().equals(PostType.COMMENT_AUDIO.code)) {
				audios.add(post);
			}
		}

		// comment with audio or pictures
		if (audios.size() > 0) {
			// voice comment
			viewHolder.voiceLayout.setVisibility(View.VISIBLE);
			// Only the first audio post is shown. sortIndex 1 marks it played, as
			// AudioPlayClickListener sets it. An unplayed clip shows the unread dot only when
			// someone else posted it: for example, sortIndex 0 from party 42, viewed by party 7,
			// shows the dot, while the same clip viewed by party 42 does not.
			if(((LagoPost)audios.get(0)).getSortIndex() == 1){
				viewHolder.voiceReadStatus.setVisibility(View.GONE);
			}else{
				if(lagoComment.getUpdatedTime() == appContext.getPartyId()){
					viewHolder.voiceReadStatus.setVisibility(View.GONE);
				}else{
					viewHolder.voiceReadStatus.setVisibility(View.VISIBLE);
				}
			}
			viewHolder.recordTimeView.setText(context.getString(
					R.string.paly_time, ((LagoPost) audios.get(0)).getDuration()));
			audioPlayer.display(((LagoPost) audios.get(0)).getMediaUrl(),
					viewHolder.voicePlayView);

			String fileName = FileUtils.getFileName(((LagoPost) audios.get(0))
					.getMediaUrl());
			// The play icon's tag holds the clip's path under AppConfig.recordDir, built from the
			// file name of its media URL.
			String filePath = AppConfig.recordDir + fileName;
			viewHolder.voicePlayIcon.setTag(filePath);
			// A new listener per bind captures this position and comment, so a recycled row never
			// acts on an older comment.
			viewHolder.voicePlayView.setOnClickListener(new AudioPlayClickListener(this, position, lagoComment,
			        ((LagoPost) audios.get(0)).getId(),
                    viewHolder.voicePlayIcon, viewHolder.voiceReadStatus));

		} else {
			viewHolder.voiceLayout.setVisibility(View.GONE);
		}

		if (pictures.size() > 0) {
			viewHolder.picturesView.setVisibility(View.VISIBLE);
			viewHolder.picturesView.showPictures(pictures, context);
		} else {
			viewHolder.picturesView.setVisibility(View.GONE);
		}
		// This is set even when there are no pictures, so a recycled row's listener never refers
		// to the previous comment's list.
		viewHolder.picturesView.setPictureClickListeners(new PictureClickListener(this, pictures), pictures);

		// copy comment(onLongClickListener)
		viewHolder.contentView
				.setOnLongClickListener(new CommentCopyListener(this));

		// The error icon and the progress bar both open CommentSendFaild for this comment and
		// position.
		viewHolder.uploadErrorIcon.setOnClickListener(new ResendCommentListener(this, lagoComment, position));
		viewHolder.uploadProgress.setOnClickListener(new RetryCommentListener(this, lagoComment, position));
		viewHolder.avatarView.setOnClickListener(new PartyInfoClickListener(this, lagoComment));

		// reply comment(clickListener)
		viewHolder.replyButton.setOnClickListener(new ReplyClickListener(this, lagoComment));
		return convertView;
	}

}
