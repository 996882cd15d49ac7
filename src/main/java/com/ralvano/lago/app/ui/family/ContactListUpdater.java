/*
 * Rebuilds the page's lists from a freshly loaded contact list. filteredContacts is refilled from
 * the comma-separated country_code string, and contacts is replaced and sorted before the adapter
 * is notified, so the list draws in sorted order. The side bar and page are refreshed last.
 * Because it changes views, it has to run on the main thread.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RegionAddress;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.SortKeyComparator;

import java.util.Collections;
import java.util.List;

/**
 * 更新通讯录列表
 */
final class ContactListUpdater implements Runnable {

	// 所属的加载线程
	final LoadContactsThread host;

	// 联系人列表
	private final List contacts;

	ContactListUpdater(LoadContactsThread host, List contacts) {
		this.host = host;
		this.contacts = contacts;
	}

	@Override
	public final void run() {

		// 清空列表
		this.host.owner.filteredContacts.clear();

		// 获取国家码
		String countryCodes = this.host.owner
				.getString(R.string.country_code);

		// 判断
		if (CommonUtils.isNotBlank(countryCodes)) {

			// 分割
			String[] countryArray = countryCodes.split(",");

			// 遍历国家码
			for (String strCountry : countryArray) {

				RegionAddress region = new RegionAddress();
				// Each entry must hold a colon. For an entry "X:Y", Y becomes the city and X the
				// district; an entry with no colon throws.
				String[] value = strCountry.split(":");
				region.setCity(value[1]);
				region.setDistrict(value[0]);

				// 添加到列表中
				this.host.owner.filteredContacts.add(region);
			}
		}

		// 清空列表
		this.host.owner.contacts.clear();

		// 初始化列表
		this.host.owner.contacts.addAll(this.contacts);

		// 关闭进度栏
		this.host.owner.progressBar.setVisibility(View.GONE);

		// 排序
		Collections.sort(this.host.owner.contacts, new SortKeyComparator());

		// 通知列表刷新
		this.host.owner.adapter.notifyDataSetChanged();

		// 侧边栏绑定列表
		this.host.owner.sideBar.setListView(this.host.owner.contactList);

		// 刷新
		this.host.owner.refreshContacts();
	}
}
