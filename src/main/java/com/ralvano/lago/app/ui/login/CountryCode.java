/*
 * Screen listing countries and their codes, with a search header and a letter side bar.
 * loadCountries parses the comma-separated country_code string resource, sorts the entries, and
 * copies the full list into searchableCountries. A floating letter TextView is added to the window
 * as the side bar's hint overlay. onPause removes it and onResume adds it back, so a null
 * windowManager field marks the overlay as detached.
 */
package com.ralvano.lago.app.ui.login;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.adapter.CountryCodeAdapter;
import com.ralvano.lago.app.bean.RegionAddress;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.SortKeyComparator;
import com.ralvano.lago.app.widget.CountryCodeSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CountryCode extends BaseActivity {
	/**
	 * 返回
	 */
	private Button backButton;

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 搜索输入框
	 */
	private EditText searchInput;

	/**
	 * Listview
	 */
	ListView listView;

	/**
	 * 国家列表
	 */
	List<RegionAddress> countryList;

	/**
	 * 国家列表适配器
	 */
	CountryCodeAdapter adapter;

	/**
	 * 国家区号
	 */
	private RegionAddress region;

	/**
	 * 右边侧边栏
	 */
	private CountryCodeSideBar sideBar;

	/**
	 * 悬浮字体
	 */
	private TextView floatingLetter;

	/**
	 * 悬浮框的管理者
	 */
	private WindowManager windowManager;

	/**
	 * 可见的国家列表集合
	 */
	List<RegionAddress> searchableCountries;

	/**
	 * 搜索头部视图
	 */
	private View headerView;
	/**
	 * 加载国家区号
	 */
	final void loadCountries() {
		String countryCode  = getString(R.string.country_code);
		String[] country = countryCode.split(",");
		// The list is reused and cleared, so calling loadCountries again does not duplicate
		// entries.
		if (countryList == null) {
			countryList = new ArrayList<RegionAddress>();
		} else {
			countryList.clear();
		}
		// 将国家编号封装至集合
		for (String c : country) {
			// Each entry must contain ':' with text after it, or content[1] is out of range.
			// content[0] is stored as district, content[1] as city, and the initial of content[1]
			// as province.
			region = new RegionAddress();
			String[] content = c.split(":");
			region.setCity(content[1]);
			region.setDistrict(content[0]);
			
			region.setProvince(getInitial(content[1]));
			countryList.add(region);

			// 指定到相应的listview的实体
			listView.setVisibility(View.VISIBLE);
			Collections.sort(countryList, new SortKeyComparator());
			adapter = new CountryCodeAdapter(CountryCode.this,
					countryList);
			listView.setAdapter(adapter);
			sideBar.setListView(listView);
		}
		
		if (searchableCountries == null) {
			searchableCountries = new ArrayList<RegionAddress>();
		} else {
			searchableCountries.clear();
		}
		// searchableCountries is a separate list holding the same entries, so clearing or
		// filtering it leaves countryList intact.
		searchableCountries.addAll(countryList);
	}

	/**
	 * 获取首字母
	 * 
	 * @param asc
	 * @return
	 */
	private static String getInitial(String asc) {

		// For each char, pinyin4j returns its readings, or null for a non-Chinese char. The first
		// letter of the first reading is appended, and any other char is kept as is. Only the
		// first char of the result is returned, upper-cased. For example, "中国" builds "zg" and
		// returns "Z", and "Chad" returns "C". An empty name would make substring(0, 1) throw.
		String strPinYin = "";

		// 获得操作系统默认语言环境
		Locale _defLoc = Locale.getDefault();
		char[] chineseCharArr = asc.toCharArray();// 将传入的字符串转成字符数组
		for (int i = 0; i < chineseCharArr.length; i++) {// 循环
			char ch = chineseCharArr[i];
			String[] str = PinyinHelper.toHanyuPinyinStringArray(ch);// 获取所有拼音
			if (str != null) {
				strPinYin = strPinYin + str[0].charAt(0);// 获取第一个字符
			} else {
				strPinYin = strPinYin + ch;// 将非中文的字段拼接
			}
		}

		// 取首字母并转化为大写
		return strPinYin.substring(0, 1).toUpperCase(_defLoc);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, which keeps the keyboard down when the screen
		// opens. It is set before super.onCreate.
		getWindow().setSoftInputMode(3);
		super.onCreate(savedInstanceState);
		// 设置显示V中的布局视图
		setContentView(R.layout.country_code);

		backButton = (Button) findViewById(R.id.btn_back_btn);
		backButton.setOnClickListener(new CountryBackListener(CountryCode.this));

		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		titleView.setText(R.string.country_code_title);

		listView = (ListView) findViewById(R.id.lv_country_code);
		sideBar = (CountryCodeSideBar) findViewById(R.id.sb_code_sideBar);

		floatingLetter = (TextView) LayoutInflater.from(this).inflate(
				R.layout.contact_list_position, null);
		headerView = LayoutInflater.from(this).inflate(R.layout.contact_head,
				null);
		searchInput = (EditText) headerView.findViewById(R.id.et_contact_search);

		// The search header is added here, before loadCountries sets the adapter, which older
		// Android versions require for header views.
		listView.addHeaderView(headerView);

		floatingLetter.setVisibility(View.INVISIBLE);

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		// The overlay is neither touchable nor focusable, so touches reach the list beneath and it
		// never takes keyboard focus.
		WindowManager.LayoutParams floatingLayoutParams = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		// After onCreate the windowManager field is non-null, so the first onResume skips adding
		// the overlay again.
		windowManager.addView(floatingLetter, floatingLayoutParams);

		sideBar.setHintView(floatingLetter);

		searchInput.addTextChangedListener(new CountrySearchWatcher(CountryCode.this));

		listView.setOnItemClickListener(new CountryItemClickListener(CountryCode.this));

		// 显示国家编号
		loadCountries();

	}

	@Override
	protected void onPause() {
		// Removing the overlay and nulling the field lets onResume know it must attach the overlay
		// again.
		if (windowManager != null) {
			windowManager.removeView(floatingLetter);
			windowManager = null;
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The overlay is removed in onPause, so add it again with the parameters it was given.
		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			windowManager.addView(floatingLetter, floatingLetter.getLayoutParams());
		}
	}
}
