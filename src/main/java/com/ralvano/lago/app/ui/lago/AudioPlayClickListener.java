/*
 * Handles a tap on a comment's voice clip. It starts or stops playback through appContext and
 * hides the read-status indicator. It then marks the comment's posts as played in memory and
 * records the read state through DraftDao, so the state is kept when the row is rebound or
 * reloaded.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.widget.ImageView;

import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.LagoSummary;
import com.ralvano.lago.app.sync.DraftDao;

final class AudioPlayClickListener implements View.OnClickListener {
    final LagoDetailsAdapter owner;
    private ImageView voiceIcon;
    private LagoSummary comment;
    private long audioId;
    private ImageView playIcon;
    private int position;

    public AudioPlayClickListener(LagoDetailsAdapter owner, int position, LagoSummary comment, long audioId,
                                  ImageView voiceIcon, ImageView playIcon) {
        this.owner = owner;
        this.voiceIcon = voiceIcon;
        this.comment = comment;
        this.audioId = audioId;
        this.playIcon = playIcon;
        this.position = position;
    }

    @Override
	public final void onClick(View view) {

		owner.appContext.toggleVoice((String) view.getTag(), voiceIcon);
		playIcon.setVisibility(View.GONE);
		// Setting sortIndex to 1 on every post is what LagoDetailsAdapter.getView checks to keep
		// the unread dot hidden when this row is drawn again.
		for (LagoPost post : owner.comments.get(position).getPosts()) {
		    post.setSortIndex(1);
		}

		DraftDao.getInstance(owner.appContext).updateAudioReadStatus(
				owner.appContext.getPartyId(), owner.details.lagoId, audioId, comment.getId(), owner.details.familyId);

	}
}
