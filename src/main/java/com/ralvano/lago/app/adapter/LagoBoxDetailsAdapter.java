/*
 * Shows MyLagoTemplate entries as rows of trimmed content text. The row's TextView is cached in a
 * LagoBoxDetailsHolder stored as the view's tag. Each text view also carries its template as a
 * tag. The row background depends on whether the row is alone, first, last or in between.
 */
package com.ralvano.lago.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MyLagoTemplate;

import java.util.List;

/**
 * 尥蹶盒详情适配器
 */
public final class LagoBoxDetailsAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<MyLagoTemplate> templates = null;
	
	public LagoBoxDetailsAdapter(final Context context, final List<MyLagoTemplate> templates){
		this.context = context;
		this.templates = templates;
	}

	@Override
	public final int getCount() {
		return templates.size();
	}

	@Override
	public final Object getItem(final int position) {
		return templates.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The id is just the position.
		return position;
	}

	@SuppressWarnings("all")
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		
		LagoBoxDetailsHolder holder = null;
		View view = convertView;
		
		if (convertView == null) {
			// The holder gets a reference to this adapter when it is made.
			holder = new LagoBoxDetailsHolder(this);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.lago_center_lago_box_details_item, null);
			holder.text = (TextView)view.findViewById(R.id.tv_lago_box_content);
			view.setTag(holder);
		} else {
			holder = (LagoBoxDetailsHolder) convertView.getTag();
		}
		
		//取出数据列表中第position个对象
		MyLagoTemplate temp = templates.get(position);
		
		// Trimming drops leading and trailing whitespace before display; a null content would
		// throw here.
		holder.text.setText(temp.getContent().trim());
		// Storing the template on the text view lets code that only holds the view get the
		// template back.
		holder.text.setTag(temp);
		
		// The single-row check comes first because a lone row is both first and last; with two
		// rows, position 0 gets shadow_up and position 1 shadow_bottom.
		if(templates.size() == 1) {
			view.setBackgroundResource(R.drawable.shadow);
		} else {
			if (position == templates.size() - 1)
				view.setBackgroundResource(R.drawable.shadow_bottom);
			else if (position == 0)
				view.setBackgroundResource(R.drawable.shadow_up);
			else
				view.setBackgroundResource(R.drawable.shadow_middle);
		}
		
		return view;
	}
}
