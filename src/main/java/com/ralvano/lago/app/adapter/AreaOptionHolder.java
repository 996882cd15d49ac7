package com.ralvano.lago.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 地区folder下的选项列表holder
 */
final class AreaOptionHolder {
	/**
	 * Same fields as the other area holders; the image always stays hidden for options.
	 */
	AreaOptionHolder(){
	}
	
	/**选项编码**/
	public TextView id;
	/**选项名称**/
	public TextView key;
	/**选项描述**/
	public TextView title;
	/**是否包含子folder图标**/
	public ImageView image;
}
