/*
 * Backs the feedback list of ButoBukuaiFragment, reading rows straight from the fragment's items
 * and the header count from its totalCount, so the fragment must update those before the list
 * redraws. All rows sit under one sticky header. Its three buttons start the same input screen
 * with different type extras, and each row's reply button opens that screen aimed at its own row.
 * Rows reuse their child views through ButoViewHolder. Faces load through Universal Image Loader,
 * with placeholder options chosen by the row's party id.
 */
package com.ralvano.lago.app.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMemberDetail;
import com.ralvano.lago.app.enums.SpecialPartyId;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.RoundImageView;
import com.ralvano.lago.app.widget.sticky.StickyHeaderAdapter;

import java.util.Date;

/**
 * 不哭秘语数据源适配器
 */
public final class ButoBukuaiAdapter extends BaseAdapter implements StickyHeaderAdapter {
    /**
     * Owns items, totalCount and the activity; every listener built here reaches the activity
     * through this field.
     */
    final ButoBukuaiFragment fragment;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Options for ordinary members: distinct drawables while loading, for an empty URI and on
     * failure, cached in memory and on disk.
     */
    private DisplayImageOptions
            headPortraitOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.app_loading_head_portrait)
            .showImageForEmptyUri(R.drawable.app_default_head_portrait) // resource or
            // drawable
            .showImageOnFail(R.drawable.app_load_faild_head_portrait).cacheInMemory
                    (true)
            .cacheOnDisc(true).build();
    /**
     * Options for special parties, using the same gray drawable for loading, an empty URI and
     * failure alike.
     */
    private DisplayImageOptions
            defaultPhotoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.gary_dun_photo)
            .showImageForEmptyUri(R.drawable.gary_dun_photo) // resource or
            // drawable
            .showImageOnFail(R.drawable.gary_dun_photo).cacheInMemory(true)
            .cacheOnDisc(true).build();

    public ButoBukuaiAdapter(ButoBukuaiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public long getHeaderId(int position) {
        // 所有条目共用一个头部
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) { // 初始化
        // convertView is ignored, so every call inflates a new header and attaches new listeners;
        // the count text therefore always reflects the current totalCount.
        View headView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.buto_bukuai_head_item,
                null);
        TextView totalCountTextView = (TextView) headView.findViewById(R.id
                .tv_interact_count);
        // For example, a totalCount of 12 shows 动态：12条.
        totalCountTextView.setText("动态：" + fragment
                .totalCount + "条");
        Button ideaButton = (Button) headView.findViewById(R.id.btn_idea_to);
        Button bugFeedbackButton = (Button) headView.findViewById(R.id.btn_bug_feed_back);
        Button tuchaoButton = (Button) headView.findViewById(R.id.btn_tuchao_product);
        // 注册监听器
        ideaButton.setOnClickListener(new IdeaClickListener(this));
        bugFeedbackButton.setOnClickListener(new BugFeedbackClickListener(this));
        tuchaoButton.setOnClickListener(new TuchaoClickListener(this));
        return headView;
    }

    @Override
    public int getCount() {
        // The row count follows items directly, so notifyDataSetChanged is needed after the
        // fragment changes that list.
        return fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id is not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButoViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView == null) {
            holder = new ButoViewHolder(this);
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.buto_bukuai_item,
                    null);
            holder.identityView = (TextView) convertView.findViewById(R.id.tv_identity);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.headView = (RoundImageView) convertView.findViewById(R.id
                    .iv_pic_iv);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.replyButton = (Button) convertView.findViewById(R.id.btn_comment_reply);
            holder.uploadingProgress = (ProgressBar) convertView.findViewById(R.id
                    .uploading_progress);
            holder.uploadingErrorView = (ImageView) convertView
                    .findViewById(R.id.iv_uploading_error);
            convertView.setTag(holder);
        } else {
            holder = (ButoViewHolder) convertView.getTag();
        }
        // The cast assumes every entry of items is a FamilyMemberDetail. The reply listener is
        // rebuilt on every bind, so a recycled row always replies to the entry it now shows.
        FamilyMemberDetail detail = (FamilyMemberDetail) fragment.items.get
                (position);
        // The feedback row keeps its author's name in creator, party id in familyId and face URL
        // in creatorLagoNo (see MessageStore.listFeedback).
        holder.identityView.setText(detail.getCreator());
        holder.contentView.setText(detail.getContent());
        // createTime is in milliseconds, as Date expects. A non-positive time clears the text.
        if (detail.getCreateTime() > 0) {
            holder.timeView.setText(CommonUtils.formatMonthDayTime(new
                    Date(detail.getCreateTime())));
        } else {
            holder.timeView.setText("");
        }
        // A familyId equal to SYSTEM_MSG_PARTY_ID or LAGO_SECRETARY_PARTY_ID gets the gray
        // placeholder options; any other party gets the head-portrait options.
        if (detail.getFamilyId() == SpecialPartyId.SYSTEM_MSG_PARTY_ID.value) {
            imageLoader.displayImage(detail.getCreatorLagoNo(), holder.headView,
                    defaultPhotoOptions);
        } else if (detail.getFamilyId() == SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value) {
            imageLoader.displayImage(detail.getCreatorLagoNo(), holder.headView,
                    defaultPhotoOptions);
        } else {
            imageLoader.displayImage(detail.getCreatorLagoNo(), holder.headView, headPortraitOptions);
        }
        // 注册回复按钮点击事件
        holder.replyButton.setOnClickListener(new ButoReplyClickListener(this, detail));
        return convertView;
    }

}
