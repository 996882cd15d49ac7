/*
 * Shows voice recordings, each a map with "url" and "time" keys, as voice_item rows. Each row's
 * icon and label are cached in a VoiceItemHolder stored as the row's tag. The icon's tag carries
 * the recording's URL. The label shows the time through a formatted string resource.
 */
package com.ralvano.lago.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import java.util.List;
import java.util.Map;

/**
 * 语音播放列表适配器
 */
public final class VoiceListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> voices;
	
	public VoiceListAdapter(final Context context, final List<Map<String, String>> voices) {
		this.context = context;
		this.voices = voices;
	}

	@Override
	public final int getCount() {
		return voices.size();
	}

	@Override
	public final Object getItem(int position) {
		return voices.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("all")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		VoiceItemHolder holder = null;
		//当不存在可重复使用的视图时候
		if (convertView == null) {
			holder = new VoiceItemHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			// The parameter is reused as the row view, so the value returned is either the
			// recycled view or this new one.
			convertView = inflater.inflate(R.layout.voice_item, null);
			
			//绑定更新元素
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_family_mood_play_record_voice);
			holder.label = (TextView) convertView.findViewById(R.id.tv_family_mood_record_time);

			convertView.setTag(holder);
		} else {
			holder = (VoiceItemHolder) convertView.getTag();
		}
		
		Map<String, String> item = voices.get(position);
		
		// Putting the URL on the icon lets code that only holds the icon find the recording it
		// belongs to.
		holder.icon.setTag(item.get("url"));
		// The time is inserted into the paly_time format string; a missing "time" key passes null
		// as the argument.
		holder.label.setText(context.getString(R.string.paly_time, item.get("time")));
		return convertView;
	}
}
