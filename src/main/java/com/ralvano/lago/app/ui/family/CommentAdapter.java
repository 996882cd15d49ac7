/*
 * Binds a list of MoodInteract comments into rows of a sticky-header list for the mood detail
 * screen passed in as details, under one header that shows the comment count and a compose button.
 * getView inflates or recycles a row through CommentViewHolder, then sets the time,
 * emotion-formatted text, name and avatar. It chooses which of the reply button, upload spinner
 * and error icon to show from the party id and send status, and splits attached media into
 * pictures and the first voice clip. Each bind attaches new click listeners that carry that bind's
 * interact and position.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Context;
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
import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.bean.MoodMedia;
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

public final class CommentAdapter extends BaseAdapter implements
		StickyHeaderAdapter
{
	/**
	 * The owning activity, which the listeners use to start screens for results and which supplies
	 * the current mood for the header.
	 */
	final FamilyMoodDetails details;
	List<MoodInteract> items;
	Context context;
	AppContext appContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions defaultOptions;
	private ImageLoader2 voiceLoader;
	public CommentAdapter(FamilyMoodDetails details, Context context,
			List newList)
	{
		this.details = details;
		// The list is held by reference, so getCount and getView read whatever it holds at call
		// time.
		this.items = newList;
		this.context = context;
		this.appContext = (AppContext) context.getApplicationContext();
		this.imageLoader = ImageLoader.getInstance();
		// Avatar options use head-portrait placeholders for loading, empty and failed URIs. The
		// default options use one grey photo for all three and serve the system and secretary
		// parties; both cache in memory and on disc.
		this.avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.app_loading_head_portrait)
				.showImageForEmptyUri(R.drawable.app_default_head_portrait)
				.showImageOnFail(R.drawable.app_load_faild_head_portrait)
				.cacheInMemory(true).cacheOnDisc(true).build();
		this.defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.gary_dun_photo)
				.showImageForEmptyUri(R.drawable.gary_dun_photo)
				.showImageOnFail(R.drawable.gary_dun_photo).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// Used only to render the voice clip into the play button.
		this.voiceLoader = new ImageLoader2();
	}

	@Override
	public long getHeaderId(int position)
	{
		// Returning the same id for every position makes all rows share one sticky header.
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		// Inflated fresh on each call rather than reusing convertView, so the count and the
		// listener are rebuilt every time.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.family_mood_comment_header_item, null);
		TextView tv_comment = (TextView) convertView
				.findViewById(R.id.tv_family_mood_detail_trends);
		Button bt_comment = (Button) convertView
				.findViewById(R.id.bt_family_mood_details_comment);
		// Reads the count from details.mood, which LoadCommentsThread reassigns on each load; 12
		// gives " 12 条".
		tv_comment.setText(" " + details.mood.getCount() + " 条");
		bt_comment.setOnClickListener(new LagoCommentListener(this));
		return convertView;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is just the position, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		CommentViewHolder viewHolder = null;
		// Views are looked up once per inflated row and cached in its tag; a recycled row reuses
		// that holder and is overwritten below.
		if (convertView == null)
		{
			viewHolder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.family_center_family_mood_details_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_identity);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.avatarView = (RoundImageView) convertView
					.findViewById(R.id.iv_pic_iv);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.voicePlayButton = (ImageView) convertView
					.findViewById(R.id.iv_family_mood_play_record_voice);
			viewHolder.playIcon = (ImageView) convertView
					.findViewById(R.id.iv_play_record_icon);
			viewHolder.voiceTimeView = (TextView) convertView
					.findViewById(R.id.tv_family_mood_details_item_record_time);
			viewHolder.voiceBackground = (FrameLayout) convertView
					.findViewById(R.id.fl_lago_detail_item_voice_bg);
			viewHolder.voiceContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_lago_voice_bg);
			viewHolder.voiceStatusView = (ImageView) convertView
					.findViewById(R.id.iv_lago_voice_read_status);
			viewHolder.picturesView = (NineImageView) convertView
					.findViewById(R.id.niv_pictures);
			viewHolder.replyButton = (Button) convertView
					.findViewById(R.id.btn_comment_reply);
			viewHolder.uploadProgress = (ProgressBar) convertView
					.findViewById(R.id.uploading_progress);
			viewHolder.uploadErrorView = (ImageView) convertView
					.findViewById(R.id.iv_uploading_error);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		MoodInteract interact = this.items.get(position);
		// A null time shows an empty string; otherwise the value is read as epoch milliseconds and
		// shown as month, day and time.
		if (interact.getTime() != null)
		{
			Date date = new Date(interact.getTime());
			viewHolder.timeView.setText(CommonUtils
					.formatMonthDayTime(date));
		}
		else
		{
			viewHolder.timeView.setText("");
		}
		// The SPANNABLE buffer lets the emotion spans from buildEmotionText render.
		viewHolder.contentView.setText(
				CommonUtils.buildEmotionText(appContext, interact
						.getContent()), TextView.BufferType.SPANNABLE);
		// An empty summary falls back to the description; any other summary is shown as it is.
		viewHolder.nameView
				.setText("".equals(interact.getSummary()) ? interact
						.getDescription() : interact.getSummary());
		// The avatar URI comes from getContentType. System-message and secretary parties get the
		// plain placeholder and no reply button; everyone else gets head-portrait placeholders and
		// a visible reply button.
		if (interact.getPartyId() == SpecialPartyId.SYSTEM_MSG_PARTY_ID.value)
		{
			imageLoader.displayImage(interact.getContentType(),
					viewHolder.avatarView, defaultOptions);
			viewHolder.replyButton.setVisibility(View.GONE);
		}
		else if (interact.getPartyId() == SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value)
		{
			imageLoader.displayImage(interact.getContentType(),
					viewHolder.avatarView, defaultOptions);
			viewHolder.replyButton.setVisibility(View.GONE);
		}
		else
		{
			imageLoader.displayImage(interact.getContentType(),
					viewHolder.avatarView, avatarOptions);
			viewHolder.replyButton.setVisibility(View.VISIBLE);
		}
		// Only regular parties show send status. DEFAULT and SUCCESS show reply, FAILTURE shows
		// the error icon, and PROCESSING shows the spinner; reply is hidden in the last two so a
		// pending or failed comment cannot be answered.
		if (interact.getPartyId() != SpecialPartyId.SYSTEM_MSG_PARTY_ID.value
				&& interact.getPartyId() != SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value)
		{
			if (interact.getStatus() == ResultCode.DEFAULT.value)
			{
				viewHolder.replyButton.setVisibility(View.VISIBLE);
				viewHolder.uploadProgress.setVisibility(View.GONE);
				viewHolder.uploadErrorView.setVisibility(View.GONE);
			}
			else if (interact.getStatus() == ResultCode.FAILTURE.value)
			{
				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.uploadProgress.setVisibility(View.GONE);
				viewHolder.uploadErrorView.setVisibility(View.VISIBLE);
			}
			else if (interact.getStatus() == ResultCode.SUCCESS.value)
			{
				viewHolder.replyButton.setVisibility(View.VISIBLE);
				viewHolder.uploadProgress.setVisibility(View.GONE);
				viewHolder.uploadErrorView.setVisibility(View.GONE);
			}
			else if (interact.getStatus() == ResultCode.PROCESSING.value)
			{
				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.uploadProgress.setVisibility(View.VISIBLE);
				viewHolder.uploadErrorView.setVisibility(View.GONE);
			}
		}
		else
		{
			// Special parties never show upload state.
			viewHolder.uploadProgress.setVisibility(View.GONE);
			viewHolder.uploadErrorView.setVisibility(View.GONE);
		}
		// Media are sorted by the type code held in getUrl: pictures keep only their file path,
		// and voice clips keep the whole MoodMedia. Items with any other code are left out.
		List<String> pictures = new ArrayList<String>();
		List<MoodMedia> voices = new ArrayList<MoodMedia>();
		for (MoodMedia item : interact.getItems())
		{
			if (item.getUrl().equals(
					PostType.COMMENT_PICTURE.code))
			{
				pictures.add(item.getFilePath());
			}
			else if (item.getUrl().equals(
					PostType.COMMENT_AUDIO.code))
			{
				voices.add(item);
			}
		}
		if (pictures.size() > 0)
		{
			viewHolder.picturesView.setVisibility(View.VISIBLE);
			viewHolder.picturesView.showPictures(pictures, details);
		}
		else
		{
			viewHolder.picturesView.setVisibility(View.GONE);
		}
		// Set even when there are no pictures, with the empty list, so a recycled view does not
		// keep the previous row's picture list.
		viewHolder.picturesView.setPictureClickListeners(
				new PhotoClickListener(this, pictures), pictures);
		if (voices.size() > 0)
		{
			viewHolder.voiceContainer.setVisibility(View.VISIBLE);
			// Only the first voice clip is shown. A sortOrder of 1 marks it as played, which
			// VoicePlayListener sets on a play click, and hides the unread dot; otherwise the dot
			// shows only for clips from a party other than the signed-in one.
			if (voices.get(0).getSortOrder() == 1)
			{
				viewHolder.voiceStatusView.setVisibility(View.GONE);
			}
			else
			{
				if (interact.getPartyId() == appContext.getPartyId())
				{
					viewHolder.voiceStatusView.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.voiceStatusView.setVisibility(View.VISIBLE);
				}
			}
			viewHolder.voiceTimeView.setText(context.getString(
					R.string.paly_time, voices.get(0)
							.getDuration()));
			voiceLoader.display(voices.get(0).getFilePath(),
					viewHolder.voicePlayButton);
			// The local record path is recordDir joined with what getParentAndName returns for the
			// clip's path.
			String name = FileUtils.getParentAndName(voices.get(0)
					.getFilePath());
			String path = AppConfig.recordDir + name;
			viewHolder.playIcon.setTag(path);
			// playIcon goes in as the listener's voice view, and voiceStatusView as the icon it
			// hides after playing.
			viewHolder.voicePlayButton.setOnClickListener(new VoicePlayListener(
					this, position, interact, voices.get(0).getId(), viewHolder.playIcon,
					viewHolder.voiceStatusView));
		}
		else
		{
			viewHolder.voiceContainer.setVisibility(View.GONE);
		}
		viewHolder.contentView.setOnLongClickListener(new CommentLongClickListener(this));
		// Both upload-state views open the same resend screen; the listeners are set on every row,
		// but the views are visible only for regular parties.
		viewHolder.uploadErrorView.setOnClickListener(new ResendCommentListener(this, interact, position));
		viewHolder.uploadProgress.setOnClickListener(new RetryCommentListener(this, interact, position));
		// Clearing the listener stops a recycled avatar of a special party from opening the
		// previous row's person.
		if (interact.getPartyId() != SpecialPartyId.SYSTEM_MSG_PARTY_ID.value
				&& interact.getPartyId() != SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value)
		{
			viewHolder.avatarView.setOnClickListener(new OpenPersonListener(this, interact));
		}
		else
		{
			viewHolder.avatarView.setOnClickListener(null);
		}
		viewHolder.replyButton.setOnClickListener(new ReplyListener(this, interact));
		return convertView;
	}
}
