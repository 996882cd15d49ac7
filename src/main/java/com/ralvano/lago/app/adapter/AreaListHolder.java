/*
 * Caches one select_area_item row's four child views so AreaListAdapter can refill a recycled row
 * without lookups.
 */
package com.ralvano.lago.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 地区folder列表holder
 */
final class AreaListHolder {
	AreaListHolder(){
	}
	
	/**folder编码**/
	public TextView id;
	/**folder名称**/
	public TextView key;
	/**folder描述**/
	public TextView title;
	/**是否包含子folder图标**/
	public ImageView image;
}
