/*
 * Supplies the rows of the draft list: each row shows a draft's family name, a label for its feed
 * type, its title with emotion spans, a formatted time and a delete button. A row is inflated once
 * per recycled view, and its views are cached in a DraftViewHolder kept in the view tag. The list
 * passed in is shared with other classes. DraftDeleteConfirmListener removes entries from it and
 * then asks for a redraw, and DraftItemClickListener reads items back through getItem.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.beanview.LagoRecord;
import com.ralvano.lago.app.database.FamilyDao;
import com.ralvano.lago.app.enums.FeedType;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.Date;
import java.util.List;

public class DraftBoxAdapter extends BaseAdapter {

    /**
     * Activity used as the Context for inflating and database access; the row listeners also reach
     * it to leave the pending delete state there.
     */
    final DraftBox draftBox;
    List<LagoRecord> drafts;

    public DraftBoxAdapter(DraftBox box, List drafts) {
        this.draftBox = box;
        this.drafts = drafts;
    }

    @Override
    public int getCount() {
        return drafts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.drafts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it shifts when an earlier draft is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DraftViewHolder holder;
        // Only a fresh row pays for inflation and findViewById; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new DraftViewHolder(this);
            convertView = LayoutInflater.from(draftBox).inflate(
                    R.layout.app_setting_draft_box_item, null);
            holder.familyName = (TextView) convertView.findViewById(R.id.tv_draft_box_family_name);
            holder.origin = (TextView) convertView.findViewById(R.id.tv_draft_origin);
            holder.content = (TextView) convertView.findViewById(R.id.tv_draft_box_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_draft_box_time);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_draft_box_delete);
            convertView.setTag(holder);
        } else {
            holder = (DraftViewHolder) convertView.getTag();
        }
        LagoRecord item = drafts.get(position);
        // Looks the family up on every bind, using the draft's parent id.
        FamilyInfo2 family = new FamilyDao(draftBox).getFamily(item.getParentId());
        holder.familyName.setText(family.getName() + "");
        // Sort order holds the feed type code. A code matching none of the three never calls
        // setText, so a recycled row keeps its earlier label.
        if (item.getSortOrder() == FeedType.FAMILY_MOOD.code) {
            holder.origin.setText("：家庭心情");
        } else if (item.getSortOrder() == FeedType.LAGO_TREND.code) {
            holder.origin.setText("：拉钩动态");
        } else if (item.getSortOrder() == FeedType.REMINDER.code) {
            holder.origin.setText(":提醒");
        }
        holder.content.setText(CommonUtils.buildEmotionText(draftBox.appContext, item.getTitle()),
                TextView.BufferType.SPANNABLE);
        // Expire time is read as epoch milliseconds for the Date.
        Date date = new Date(item.getExpireTime().longValue());
        holder.time.setText(CommonUtils.formatDate(date));
        // A new listener is made on every bind, so it always holds this row's current draft and
        // position.
        holder.deleteButton.setOnClickListener(new DraftDeleteClickListener(this, item, position));
        return convertView;
    }
}
