/*
 * Holds one country_code_item row's header, name and code views for reuse by CountryCodeAdapter.
 */
package com.ralvano.lago.app.adapter;

import android.widget.TextView;

/**
 * 国家代码类表holder
 */
final class CountryCodeHolder {
	
	public TextView catalog;		//首字母列表
	
	public TextView name;			//国家名称
	
	public TextView code;			//国家代码
}
