/*
 * Lists RegionAddress entries in country_code_item rows, each showing the city as the name and the
 * district as the code. A catalog header with the province text appears on the first row and on
 * every row whose province differs from the one before it. The list should therefore be grouped by
 * province so each header appears once. getPositionForSection finds where a letter's rows begin,
 * so a side index can scroll to them. The other section methods return fixed values.
 */
package com.ralvano.lago.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RegionAddress;

import java.util.List;
import java.util.Locale;

/**
 * 自定义国家代码选择列表的适配器
 */
public final class CountryCodeAdapter extends BaseAdapter implements SectionIndexer{
	
	private Context context; 
	
	private List<RegionAddress> countries = null;
	
	public CountryCodeAdapter(Context context, List<RegionAddress>countries) {
		this.context = context;
		this.countries = countries;
	}
	
	@Override
	public final int getCount() {
		return countries.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Always returns null, so callers cannot get a row's RegionAddress through this method.
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@SuppressWarnings("all")
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		CountryCodeHolder holder = null;
		View view = convertView;
		if (convertView == null) {
			holder = new CountryCodeHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.country_code_item, null);
			holder.code = (TextView)view.findViewById(R.id.tv_country_code);
			holder.catalog = (TextView)view.findViewById(R.id.tv_countrycode_catalog);
			holder.name = (TextView)view.findViewById(R.id.tv_country_name);
			
			view.setTag(holder);
		} else {
			holder = (CountryCodeHolder) convertView.getTag();
		}
		
		
		//先取出第position个元素用于位置比较使用
		RegionAddress tempCountryCode = countries.get(position);
		
		// Row 0 has no previous row to compare with, so it always shows the header.
		if (position != 0) {
			//取出第position个元素的前一个元素用于位置比较使用
			RegionAddress preCountry = countries.get(position - 1);
			// The same province as the row above means this row continues that group and hides its
			// header. Because hidden headers are set on every bind, a recycled row keeps no stale
			// header.
			if(tempCountryCode.getProvince().equals(preCountry.getProvince())) {
				holder.catalog.setVisibility(View.GONE);
			} else {
				holder.catalog.setVisibility(View.VISIBLE);
				holder.catalog.setText(tempCountryCode.getProvince());
			}
		} else {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(tempCountryCode.getProvince());
		}
		
		holder.name.setText(countries.get(position).getCity());
		holder.code.setText(countries.get(position).getDistrict());
		return view;
	}

	@Override
	public final int getPositionForSection(final int section) {
		int tag = 0;
		// The '!' section maps to the top of the list.
		if (section == '!'){
			return tag;
		}
		for (int i = 0; i < this.getCount(); i++) {
			// Takes the first character of the upper-cased province; an empty province makes
			// charAt(0) throw StringIndexOutOfBoundsException.
			char c = countries.get(i).getProvince().toUpperCase(Locale.getDefault()).charAt(0);
			if (c == section) {
				// Returns one past the first matching row. For example, with provinces "Anhui" and
				// "Beijing", section 'B' matches i = 1 and returns 2.
				tag = i + 1;
				return tag;
			}
		}
		// No row starts with that letter.
		tag = -1;
		return tag;
	}
	
	@Override
	public final int getSectionForPosition(final int position) {
		// Always 0, whatever the position.
		return 0;
	}
	
	@Override
	public final Object[] getSections() {
		// No section labels are provided.
		return null;
	}

}
