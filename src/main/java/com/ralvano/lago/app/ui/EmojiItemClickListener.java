/*
 * Turns a tap in the emoji grid into an edit of the content input. The extra cell after a page's
 * emojis deletes backwards. Any other cell adds the emoji's bracketed key, drawn as a 40 by 40
 * image when its drawable decodes. Positions are made global with the page index that the page
 * change listener keeps, and any error is only logged.
 */
package com.ralvano.lago.app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.util.AppLogger;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final ContentEntry activity;

	EmojiItemClickListener(ContentEntry entry) {
		activity = entry;
	}

	@SuppressWarnings("unused")
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The item after the last emoji of a page is the delete key
			if (position == AppContext.pageLimit) {
				int index = activity.contentInput.getSelectionStart();
				String text = activity.contentInput.getText().toString();
				
				// With the caret at the start there is nothing to delete.
				if (index > 0) {
					String s = text.substring(index - 1, index);
					
					// A closing bracket ends a bracketed key, so the whole key back to the nearest
					// '[' is removed in one step; e.g. "hi[smile]" with the caret at 9 deletes
					// from 2 to 9. With no '[' only the one character goes.
					if ("]".equals(s)) {
						int loc = text.lastIndexOf("[", index - 1);
						activity.contentInput.getText().delete(loc >= 0 ? loc : index - 1, index);
					} else {
						activity.contentInput.getText().delete(index - 1, index);
					}
				}
				return;
			} else {
				// E.g. page 2 with a page limit of 20 and position 3 gives emoji 43.
				int realPosition = activity.facePageIndex * AppContext.pageLimit + position;
				// The drawable id is picked by that index from the emoji map's values in iteration
				// order, so that order must match faceKeys for the image and the key to belong
				// together.
				Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), (Integer) activity.appContext.getEmojiMap().values().toArray()[realPosition]);
				
				if (bitmap != null) {
					int rawHeigh = bitmap.getHeight();
					int rawWidth = bitmap.getWidth();
					int newHeight = 40;
					int newWidth = 40;

					Matrix matrix = new Matrix();
					// Each side is scaled on its own to 40 pixels, so a non-square image is
					// stretched rather than letterboxed.
					float heightScale = ((float) newHeight) / rawHeigh;
					float widthScale = ((float) newWidth) / rawWidth;
					matrix.postScale(widthScale, heightScale);

					Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
					ImageSpan imageSpan = new ImageSpan(activity, newBitmap);

					String emojiStr = (String) activity.faceKeys.get(realPosition);
					SpannableString spannableString = new SpannableString(emojiStr);
					// The image covers the key from '[' through ']', leaving any text around it
					// visible.
					spannableString.setSpan(imageSpan, emojiStr.indexOf('['), emojiStr.indexOf(']') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// append adds at the end of the text, not at the caret.
					activity.contentInput.append(spannableString);
				} else {
					// Without a bitmap the plain key is inserted at the caret, the text is rebuilt
					// from a plain string, and the caret is moved just past the key.
					String text = activity.contentInput.getText().toString();
					int index = activity.contentInput.getSelectionStart();
					StringBuilder sb = new StringBuilder(text);
					
					sb.insert(index, (String) activity.faceKeys.get(realPosition));
					activity.contentInput.setText(sb.toString());
					activity.contentInput.setSelection(index + ((String) activity.faceKeys.get(realPosition)).length());
				}
			}
		} catch (Exception e) {
			AppLogger.error(ContentEntry.TAG, e.toString());
		}
	}
}
