/*
 * Binds the detail activity's comment list into rows and supplies one sticky header that shows the
 * reminder text and a comment button. The adapter keeps no list of its own: count, items and
 * header content are read from reminderDetail on each call. So the activity must notify the
 * adapter after it changes interacts. Each bind builds new listeners that hold the row's interact
 * and position and reach the activity through reminderDetail. The author's party id decides the
 * avatar options and whether a reply is allowed, and the send state decides whether the reply
 * button, a progress bar or an error icon is shown.
 */
package com.ralvano.lago.app.ui.reminder;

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
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.enums.SpecialPartyId;
import com.ralvano.lago.app.bean.RemindFile;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.ImageLoader2;
import com.ralvano.lago.app.widget.NineImageView;
import com.ralvano.lago.app.widget.RoundImageView;
import com.ralvano.lago.app.widget.sticky.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ReminderDetailAdapter extends BaseAdapter implements StickyHeaderAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Head-portrait placeholders for loading, empty and failed states; used for ordinary members.
     */
    private DisplayImageOptions headImageOptions;
    /**
     * One grey drawable for all three states; used for system-message and secretary rows.
     */
    private DisplayImageOptions defaultImageOptions;
    /**
     * One instance shared by every row's voice icon.
     */
    private ImageLoader2 voicePlayer = new ImageLoader2();
    /**
     * Package-visible so the listener classes can start activities and reach interacts, remind,
     * appContext and familyId.
     */
    final ReminderDetail reminderDetail;

    public ReminderDetailAdapter(ReminderDetail reminderDetail) {
        super();
        // Both option sets are built once per adapter and cache images in memory and on disc.
        headImageOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder())
                .showImageOnLoading(R.drawable.app_loading_head_portrait)
                .showImageForEmptyUri(R.drawable.app_default_head_portrait)
                .showImageOnFail(R.drawable.app_load_faild_head_portrait)
                .cacheInMemory(true).cacheOnDisc(true).build();
        defaultImageOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder())
                .showImageOnLoading(R.drawable.gary_dun_photo)
                .showImageForEmptyUri(R.drawable.gary_dun_photo)
                .showImageOnFail(R.drawable.gary_dun_photo)
                .cacheInMemory(true).cacheOnDisc(true).build();

        this.reminderDetail = reminderDetail;
    }//ReminderDetailAdapter

    @Override
    public final long getHeaderId(int i) {
        return 0L;
    }//getHeaderId

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup viewgroup) {
        // The header is inflated on each call and convertView is not reused, so each call also
        // gets a new comment listener.
        View view = LayoutInflater.from(reminderDetail).inflate(R.layout.family_mood_comment_header_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_family_mood_detail_trends);
        Button button = (Button) view.findViewById(R.id.bt_family_mood_details_comment);

        // Before the reminder is loaded the text keeps the layout's default; afterwards the
        // content is shown with a leading space, so "Buy milk" becomes " Buy milk".
        if (reminderDetail.remind != null) {
            textView.setText((new StringBuilder(" ")).append(reminderDetail.remind.getContent()).toString());
        }

        button.setOnClickListener(new RemindCommentClickListener(this));// Comment
        return view;
    }//getHeaderView

    @Override
    public final int getCount() {
        // The count is read live from the activity's list, so it changes as soon as that list
        // does.
        return reminderDetail.interacts.size();
    }//getCount

    @Override
    public final Object getItem(int position) {
        return reminderDetail.interacts.get(position);
    }//getItem

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }//getItemId

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder groupView;
        // The views are looked up once, when the row is inflated; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            groupView = new ViewHolder(this);
            convertView = LayoutInflater.from(reminderDetail).inflate(R.layout.family_center_family_mood_details_item, null);
            groupView.identity = (TextView) convertView.findViewById(R.id.tv_identity);
            groupView.time = (TextView) convertView.findViewById(R.id.tv_time);
            groupView.avatar = (RoundImageView) convertView.findViewById(R.id.iv_pic_iv);
            groupView.content = (TextView) convertView.findViewById(R.id.tv_content);
            groupView.voiceIcon = (ImageView) convertView.findViewById(R.id.iv_family_mood_play_record_voice);
            groupView.playIcon = (ImageView) convertView.findViewById(R.id.iv_play_record_icon);
            groupView.recordTime = (TextView) convertView.findViewById(R.id.tv_family_mood_details_item_record_time);
            groupView.voiceBg = (FrameLayout) convertView.findViewById(R.id.fl_lago_detail_item_voice_bg);
            groupView.voiceLayout = (LinearLayout) convertView.findViewById(R.id.ll_lago_voice_bg);
            groupView.voiceReadStatus = (ImageView) convertView.findViewById(R.id.iv_lago_voice_read_status);
            groupView.pictures = (NineImageView) convertView.findViewById(R.id.niv_pictures);
            groupView.replyButton = (Button) convertView.findViewById(R.id.btn_comment_reply);
            groupView.uploadingProgress = (ProgressBar) convertView.findViewById(R.id.uploading_progress);
            groupView.uploadingError = (ImageView) convertView.findViewById(R.id.iv_uploading_error);
            convertView.setTag(groupView);
        } else {
            groupView = (ViewHolder) convertView.getTag();
        }//if

        final RemindInteract interact = (RemindInteract) reminderDetail.interacts.get(position);
        // A null time clears the time text.
        if (interact.getTime() != null) {
            Date date = new Date(interact.getTime().longValue());
            groupView.time.setText(CommonUtils.formatMonthDayTime(date));
        } else {
            // Clearing is needed because a recycled row would otherwise keep the previous
            // comment's time.
            groupView.time.setText("");
        }//if

        groupView.content.setText(CommonUtils.buildEmotionText(reminderDetail.appContext, interact.getContent()), TextView.BufferType.SPANNABLE);
        // Only a remark equal to "" falls back to the name. A null remark is passed to setText as
        // it is, and a remark such as "Mom" replaces the name.
        groupView.identity.setText("".equals(interact.getRemark()) ? interact.getName() : interact.getRemark());
        // System-message and secretary rows use the grey options and never get a reply button; for
        // other rows this VISIBLE may be changed again by the send-state checks below.
        if (interact.getPartyId() == SpecialPartyId.SYSTEM_MSG_PARTY_ID.value) {
            imageLoader.displayImage(interact.getAvatarUrl(), groupView.avatar, defaultImageOptions);
            groupView.replyButton.setVisibility(View.GONE);
        } else if (interact.getPartyId() == SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value) {// 如果是Lago
            imageLoader.displayImage(interact.getAvatarUrl(), groupView.avatar, defaultImageOptions);
            groupView.replyButton.setVisibility(View.GONE);
        } else {
            imageLoader.displayImage(interact.getAvatarUrl(), groupView.avatar, headImageOptions);
            groupView.replyButton.setVisibility(View.VISIBLE);
        }//if

        // For ordinary members: DEFAULT and SUCCESS show the reply button, FAILTURE shows the
        // error icon, and PROCESSING shows the progress bar; the other two controls are hidden in
        // each case.
        if ((interact.getPartyId() != SpecialPartyId.SYSTEM_MSG_PARTY_ID.value) && (interact.getPartyId() != SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value)) {
            if (interact.getSendState() == ResultCode.DEFAULT.value) {
                groupView.replyButton.setVisibility(View.VISIBLE);
                groupView.uploadingProgress.setVisibility(View.GONE);
                groupView.uploadingError.setVisibility(View.GONE);
            } else if (interact.getSendState() == ResultCode.FAILTURE.value) {
                groupView.replyButton.setVisibility(View.GONE);
                groupView.uploadingProgress.setVisibility(View.GONE);
                groupView.uploadingError.setVisibility(View.VISIBLE);
            } else if (interact.getSendState() == ResultCode.SUCCESS.value) {
                groupView.replyButton.setVisibility(View.VISIBLE);
                groupView.uploadingProgress.setVisibility(View.GONE);
                groupView.uploadingError.setVisibility(View.GONE);
            } else if (interact.getSendState() == ResultCode.PROCESSING.value) {
                groupView.replyButton.setVisibility(View.GONE);
                groupView.uploadingProgress.setVisibility(View.VISIBLE);
                groupView.uploadingError.setVisibility(View.GONE);
            }
        } else {
            // Special rows hide both send indicators, since a recycled view may have been showing
            // one.
            groupView.uploadingProgress.setVisibility(View.GONE);
            groupView.uploadingError.setVisibility(View.GONE);
        }//if

        // Attached files are split by post type; pictures keep their order and other post types
        // are dropped.
        List<String> pictures = new ArrayList<String>();
        List<RemindFile> audios = new ArrayList<RemindFile>();
        // getItems() must not be null, because the loop iterates it directly.
        for (RemindFile file : interact.getItems()) {
            if (PostType.COMMENT_PICTURE.code.equals(file.getPostType())) {
                pictures.add(file.getFileUrl());
            } else if (PostType.COMMENT_AUDIO.code.equals(file.getPostType())) {
                audios.add(file);
            }
        }//for

        if (pictures.size() > 0) {
            groupView.pictures.setVisibility(View.VISIBLE);
            groupView.pictures.showPictures(pictures, this.reminderDetail);
        } else {
            groupView.pictures.setVisibility(View.GONE);
        }//if
        // The listener is set even when the grid is hidden; it gets the same list the grid shows,
        // so tapped indices line up.
        groupView.pictures.setPictureClickListeners(new CommentPictureClickListener(this, pictures), pictures);

        if (audios.size() > 0) {
            groupView.voiceLayout.setVisibility(View.VISIBLE);
            // Only the first audio is used. A getCount2() of 1 hides the read mark outright; any
            // other value falls through to the author check.
            if (audios.get(0).getCount2() == 1) {
                groupView.voiceReadStatus.setVisibility(View.GONE);
            } else {
                // Compares the author with the signed-in user's party id from appContext.
                if (interact.getPartyId() == reminderDetail.appContext.getPartyId()) {// 自己不显示已读未读标志
                    groupView.voiceReadStatus.setVisibility(View.GONE);
                } else {
                    groupView.voiceReadStatus.setVisibility(View.VISIBLE);
                }
            }//if

            // The duration is formatted through the paly_time string resource.
            groupView.recordTime.setText(reminderDetail.getString(R.string.paly_time, audios.get(0).getDuration()));
            voicePlayer.display(audios.get(0).getFileUrl(), groupView.voiceIcon);
            // The local copy lives under AppConfig.recordDir plus the parent folder and name of the
            // remote path. That path is kept as the play icon's tag.
            String url = FileUtils.getParentAndName(audios.get(0).getFileUrl());
            String filePath = AppConfig.recordDir + url;
            groupView.playIcon.setTag(filePath);

            // A new listener on each bind, so a recycled row never keeps the previous comment's
            // audio id or position.
            groupView.voiceIcon.setOnClickListener(
                    new VoicePlayClickListener(this, position, interact,
                            audios.get(0).getId(),
                            groupView.playIcon, groupView.voiceReadStatus));

        } else {
            // Rows without audio hide the whole voice area.
            groupView.voiceLayout.setVisibility(View.GONE);
        }//if

        // Long-pressing the content opens the copy dialog with its text.
        groupView.content.setOnLongClickListener(new CommentLongClickListener(this));

        // The error icon and the progress bar both open the failed-send screen with the same
        // extras and request code.
        groupView.uploadingError.setOnClickListener(new FailedCommentClickListener(this, interact, position));
        groupView.uploadingProgress.setOnClickListener(new RetryCommentClickListener(this, interact, position));
        // Only ordinary members open a profile; setting null drops any listener a recycled row
        // had.
        if (interact.getPartyId() != SpecialPartyId.SYSTEM_MSG_PARTY_ID.value
                && interact.getPartyId() != SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value) {
            groupView.avatar.setOnClickListener(new PersonInfoClickListener(this, interact));
        } else {
            groupView.avatar.setOnClickListener(null);
        }

        // Always attached; for special rows the button is hidden, so it cannot be tapped.
        groupView.replyButton.setOnClickListener(new ReplyClickListener(this, interact));

        return convertView;
    }//getView
}
