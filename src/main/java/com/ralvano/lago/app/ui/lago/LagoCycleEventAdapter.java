package com.ralvano.lago.app.ui.lago;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.LagoStatus;
import com.ralvano.lago.app.enums.PushEvent;
import com.ralvano.lago.app.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter over the cycle's events. The item id is the position, and the owner's cycle type picks
 * the date format and the count label.
 */
public final class LagoCycleEventAdapter extends BaseAdapter {

    final LagoCycleEvent owner;
    private List<LagoEvent> cycleEvents;

    public LagoCycleEventAdapter(LagoCycleEvent owner, List cycleEvents) {
        super();
        this.owner = owner;
        this.cycleEvents = cycleEvents;
    }

    @Override
    public final int getCount() {
        return cycleEvents.size();
    }

    @Override
    public final Object getItem(int i) {
        return cycleEvents.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder kept as the row tag. The event itself goes on
        // statusView's tag, which the item click listener reads.
        LagoCycleEventViewHolder holder = null;
        if (convertView == null) {
            holder = new LagoCycleEventViewHolder(this);
            convertView = LayoutInflater.from(owner).inflate(R.layout.lago_center_lago_cycle_event_item, null);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_lago_cycle_item_count);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_lago_cycle_item_lago_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_lago_cycle_item_lago_status);
            holder.unreadView = (TextView) convertView.findViewById(R.id.tv_lago_cycle_un_read_count);
            holder.promptView = (TextView) convertView.findViewById(R.id.tv_lago_cycle_promtp);
            convertView.setTag(holder);
        } else {
            holder = (LagoCycleEventViewHolder) convertView.getTag();
        }

        LagoEvent tweet = cycleEvents.get(position);
        String cycleType = owner.lago.getCycleType();
        String lagoState = tweet.getLagoState();
        String fromTime = "";
        // Formatters are built per row. Year cycles show the year, and other cycles show only
        // month and day.
        SimpleDateFormat theDate = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat shortDate = new SimpleDateFormat("MM月dd日");
        // A null or non-positive start time leaves fromTime empty, and timeView is then cleared
        // below.
        if ((tweet.getFromTime() != null)
                && (tweet.getFromTime() > 0L)) {
            if (CycleType.YEAR_CYCLE.code.equals(cycleType)) {
                fromTime = theDate.format(new Date(tweet.getFromTime()));
            } else {
                fromTime = shortDate.format(new Date(tweet.getFromTime()));
            }
        }
        // Each cycle type uses its own index string. An index of 0 or less hides the count.
        if (CycleType.DAY_CYCLE.code.equals(cycleType)) {
            if (tweet.getCycleIndex() <= 0) {
                holder.countView.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(owner.getString(R.string.lago_cycle_day_index, tweet.getCycleIndex()));
            }
        } else if (CycleType.WEEK_CYCLE.code.equals(cycleType)) {
            if (tweet.getCycleIndex() <= 0) {
                holder.countView.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(owner.getString(R.string.lago_cycle_week_index, tweet.getCycleIndex()));
            }
        } else if (CycleType.MONTH_CYCLE.code.equals(cycleType)) {
            if (tweet.getCycleIndex() <= 0) {
                holder.countView.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(owner.getString(R.string.lago_cycle_month_index, tweet.getCycleIndex()));
            }
        } else if (CycleType.YEAR_CYCLE.code.equals(cycleType)) {
            if (tweet.getCycleIndex() <= 0) {
                holder.countView.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(owner.getString(R.string.lago_cycle_year_index, tweet.getCycleIndex()));
            }
        }

        // The row gets the current highlight only when now lies within fromTime..toTime inclusive
        // and the state is not reached. Both times must be non-null.
        Calendar c = Calendar.getInstance();

        if ((tweet.getFromTime() != null) && (tweet.getToTime() != null)) {
            if ((c.getTimeInMillis() >= tweet.getFromTime())
                    && (c.getTimeInMillis() <= tweet.getToTime())) {
                // lagoState must be non-null here whenever both times are set.
                if (!lagoState.equals(LagoStatus.LAGO_REACH.code)) {
                    convertView.setBackgroundResource(R.drawable.lago_cycle_event_shadow_middle_current_pink);
                } else {
                    convertView.setBackgroundResource(R.drawable.lago_details_shadow_middle_pink);
                }
            } else {
                convertView.setBackgroundResource(R.drawable.lago_details_shadow_middle_pink);
            }
        } else {
            convertView.setBackgroundResource(R.drawable.lago_details_shadow_middle_pink);
        }

        holder.statusView.setTag(tweet);

        // For comment events the count is hidden, a fixed deadline text replaces the date, and
        // promptView is left as is. Other event types hide the prompt.
        String evtType = tweet.getEventType();
        if (CommonUtils.isNotBlank(evtType)) {
            if (evtType.equals(PushEvent.COMMENT_EVENT.code)) {
                holder.countView.setVisibility(View.GONE);
                holder.timeView.setText("已到截止日期");
            } else {
                holder.promptView.setVisibility(View.GONE);
                holder.timeView.setText(fromTime);
            }
        } else {
            holder.promptView.setVisibility(View.GONE);
        }

        // Unread is interactions minus participants, e.g. 7 − 4 = 3 shows "3". Zero or negative
        // hides the badge but keeps its space.
        int unread = tweet.getInteractCount() - tweet.getParticipantCount();

        if (unread > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(unread + "");
        } else {
            holder.unreadView.setVisibility(View.INVISIBLE);
        }

        // Hidden by default. Wait-confirm and reach labels show only on the last row, and the
        // finish and end states show the summary only for comment events.
        holder.statusView.setVisibility(View.GONE);

        if (LagoStatus.LAGO_WAIT_CONFIRM.code.equals(lagoState)) {
            if ((position == cycleEvents.size() - 1)) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(R.string.lago_wait_confirm);
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
        } else if (LagoStatus.LAGO_REACH.code.equals(lagoState)) {
            if ((position == cycleEvents.size() - 1)) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(R.string.lago_reach);
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
        } else if (LagoStatus.LAGO_EVENT_WAIT_FINISH.code.equals(lagoState)) {
            if (CommonUtils.isNotBlank(evtType)) {
                if (evtType.equals(PushEvent.COMMENT_EVENT.code)) {
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("拉钩总结");
                }
            }
        } else if (LagoStatus.LAGO_EVENT_END.code.equals(lagoState)) {
            if (CommonUtils.isNotBlank(evtType)) {
                if (evtType.equals(PushEvent.COMMENT_EVENT.code)) {
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("拉钩总结");
                }
            }
        }
        return convertView;
    }
}
