/*
 * Plays or stops a comment's voice clip, marks its media as played for the list, and reports the
 * play to the repository through saveTimeRange.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;
import android.widget.ImageView;

import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.bean.MoodMedia;
import com.ralvano.lago.app.sync.MoodRepository;
import com.ralvano.lago.app.util.CommonUtils;

final class VoicePlayListener implements View.OnClickListener
{
	final CommentAdapter adapter;
	private ImageView voiceView;
	private ImageView playIcon;
	private MoodInteract interact;
	private long audioId;
	private int position;
	public VoicePlayListener(CommentAdapter adapter, int position, MoodInteract interact, Long audioId, ImageView voiceView,
			ImageView playIcon)
	{
		this.adapter = adapter;
		this.voiceView = voiceView;
		this.playIcon = playIcon;
		this.interact = interact;
		// audioId is unboxed from a Long, so a null id throws here.
		this.audioId = audioId;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// The path comes from the clicked view's tag; a blank or missing tag makes the click do
		// nothing.
		String path = (String) v.getTag();
		if (CommonUtils.isNotBlank(path))
		{
			adapter.appContext.toggleVoice(path, voiceView);
			playIcon.setVisibility(View.GONE);
			// Setting sortOrder to 1 on every media item of the row is what makes CommentAdapter
			// hide the unread dot on the next bind.
			for (MoodMedia item : adapter.items.get(position).getItems())
			{
				item.setSortOrder(1);
			}
			MoodRepository.getInstance(adapter.appContext).saveTimeRange(
					adapter.appContext.getPartyId(), interact.getMoodId(),
					audioId, interact.getInteractId(),
					adapter.appContext.getCurrentFamilyId());
		}
	}
}
