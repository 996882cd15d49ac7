package com.ralvano.lago.app.widget.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.beanview.LagoBoxInfo;
import com.ralvano.lago.app.enums.ContentType2;
import com.ralvano.lago.app.enums.LagoState;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.RoundImageView;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Row for one family-home entry. The view fields and appContext are not set here, so a subclass
 * must set them before bind is called.
 */
public class FamilyHomeItemView extends RelativeLayout
{
  RoundImageView avatar;
  TextView contentView;
  ImageView flagIcon;
  AppContext appContext;
  private ImageLoader imageLoader = ImageLoader.getInstance();
  private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
  .showImageOnLoading(R.drawable.app_loading_head_portrait).showImageForEmptyUri(R.drawable.app_default_head_portrait)
  .showImageOnFail(R.drawable.app_load_faild_head_portrait).cacheInMemory(true).cacheOnDisc(true).build();
  ImageView successFlag;
  TextView statusView;
  TextView timeView;
  TextView titleView;
  TextView unreadCount;

  public FamilyHomeItemView(Context paramContext)
  {
    super(paramContext);
  }

  /**
   * Fills the row from one entry and overwrites state that a reused row may carry, except in the
   * cases noted below.
   */
  public final void bind(LagoBoxInfo lagoBoxInfo)
  {
    String title;
    // Only the exact empty string falls back to the party name. A null nickname is used as it is.
    if ("".equals(lagoBoxInfo.getNickName()))
      title = lagoBoxInfo.getPartyName();
    else
      title = lagoBoxInfo.getNickName();
    CharSequence content = CommonUtils.buildEmotionText(this.appContext, lagoBoxInfo.getContent());
    this.contentView.setText(getResources().getString(R.string.family_center_family_tweet_content_play, new Object[] { title, content, TextView.BufferType.SPANNABLE }));
    this.titleView.setTag(lagoBoxInfo);
    this.titleView.setText(lagoBoxInfo.getTitle());
    // A time of zero or less leaves the earlier text in timeView.
    if (lagoBoxInfo.getTime().longValue() > 0L)
    {
      Date localDate = new Date(lagoBoxInfo.getTime().longValue());
      this.timeView.setText(CommonUtils.formatRelativeTime(CommonUtils.formatDateTime(localDate)));
    }
    this.imageLoader.displayImage(lagoBoxInfo.getHeadPortraitUrl(), this.avatar, this.displayOptions);
    // Unread count is messages minus reads, capped for display. For example, 150 − 20 = 130 shows
    // "99+" and 42 shows "42". Zero or a negative value hides the badge.
    int num = lagoBoxInfo.getMessageCount() - lagoBoxInfo.getReadCount();
    if (num > 0)
    {
      this.unreadCount.setVisibility(View.VISIBLE);
      if (num > 99)
        this.unreadCount.setText("99+");
      else
        this.unreadCount.setText(new StringBuilder(String.valueOf(num)).toString());
    }
    else
    {
      // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift.
      this.unreadCount.setVisibility(View.INVISIBLE);
    }

    // Hidden first, so that on a reused row only a success or failure state shows it again.
    this.successFlag.setVisibility(View.GONE);
    String contentType = lagoBoxInfo.getContentType();
    if (ContentType2.MOOD.code.equals(contentType))
    {
      this.flagIcon.setImageResource(R.drawable.family_home_mood_flag);
      List list = LagoService.getInstance(this.appContext).getListMaps("MOODSTATELEVEL");
      String moodCenter = lagoBoxInfo.getMoodState();
      if (list.size() > 0)
      {
        if (CommonUtils.isNotBlank(moodCenter))
        {
          int i = 0;
          // The first map holding the mood key gives the label. If no map holds it, statusView
          // keeps its earlier text.
          while (i < list.size())
          {
            Map map = (Map)list.get(i);
            if (map.containsKey(moodCenter))
            {
              this.statusView.setText("心情  * " + (String)map.get(moodCenter));
              break;
            }
            ++i;
          }
        }
        else
        {
          this.statusView.setText("心情");
        }
      }
      else
      {
        this.statusView.setText("心情");
      }

    }
    else if (ContentType2.LAGO.code.equals(contentType))
    {
      this.flagIcon.setImageResource(R.drawable.family_home_lago_flag);
      StringBuffer str = new StringBuffer();
      str.append("拉钩 * ");
      String stateCenter = lagoBoxInfo.getLagoState();
      // An unrecognised state code leaves only the prefix, with no state text.
      if (CommonUtils.isNotBlank(stateCenter))
      {
        if (stateCenter.equals(LagoState.LAGO_WAIT_CONFIRM.code)) {
          str.append("待拉钩");
        } else if (stateCenter.equals(LagoState.LAGO_REACH.code)) {
          str.append("达成");
        } else if (stateCenter.equals(LagoState.LAGO_RUNNING.code)) {
          str.append("进行中");
        } else if (stateCenter.equals(LagoState.LAGO_PAUSE.code)) {
          str.append("暂停");
        } else if (stateCenter.equals(LagoState.LAGO_CANCEL.code)) {
          str.append("撤销");
        } else if (stateCenter.equals(LagoState.LAGO_PAUSE_RESUME.code)) {
          str.append("暂停被恢复");
        } else if (stateCenter.equals(LagoState.LAGO_PAUSE_CYCLE_EVENT_END.code)) {
          str.append("暂停-循环事件结束");
        } else if (stateCenter.equals(LagoState.LAGO_EVENT_END.code)) {
          str.append("事件结束");
        } else if (stateCenter.equals(LagoState.LAGO_OVER.code)) {
          str.append("终止");
        } else if (stateCenter.equals(LagoState.LAGO_SUCCESS.code)) {
          str.append("成功");
          this.successFlag.setVisibility(View.VISIBLE);
          this.successFlag.setImageResource(R.drawable.lago_success_flag);
        } else if (stateCenter.equals(LagoState.LAGO_FAILTURE.code)) {
          str.append("失败");
          this.successFlag.setVisibility(View.VISIBLE);
          this.successFlag.setImageResource(R.drawable.lago_failture_flag);
        }
        this.statusView.setText(str.toString());
      }
      else
      {
        this.statusView.setText("拉钩");
      }
    }
    else if (ContentType2.REMINDER.code.equals(contentType))
    {
      this.flagIcon.setImageResource(R.drawable.family_home_dingdong_flag);
      StringBuffer objName = new StringBuffer().append(getResources().getString(R.string.ding_dong));
      this.statusView.setText(objName.toString());
    }
    else
    {
        // Unknown content types get the lago label, but flagIcon keeps its previous image.
        this.statusView.setText("拉钩");
    }

    // A new listener on each bind makes the click open this entry, not one bound earlier.
    this.avatar.setOnClickListener(new ItemClickListener(this, lagoBoxInfo));
  }
}
