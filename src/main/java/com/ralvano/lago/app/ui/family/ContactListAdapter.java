/*
 * Backs the contact rows with the page's own contacts list, so rows reflect whatever the page and
 * ContactListUpdater last put there. getView binds each RegionAddress to a recycled row: province
 * becomes a section header, city the name, district the number, and street the image URI loaded
 * through the shared ImageLoader. Each row is also marked as already added or invitable by
 * matching its space-stripped district against the page's contactKeys, and the matching ExistState
 * code is written back into the contact.
 */
package com.ralvano.lago.app.ui.family;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RegionAddress;
import com.ralvano.lago.app.enums.ExistState;

import java.util.Locale;

/**
 * 通讯录列表适配器
 */
public final class ContactListAdapter extends BaseAdapter implements
		SectionIndexer {

	// 图片加载 - 单例
	private ImageLoader imageLoader = ImageLoader.getInstance();

	// 显示头像选项
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.app_pictures_loading)
			.showImageForEmptyUri(R.drawable.app_default_head_portrait)
			.showImageOnFail(R.drawable.app_default_head_portrait)
			.cacheInMemory(true).cacheOnDisc(false).build();

	// 添加家庭成员页面(根据通讯录)
	final AddMemberByContact activity;

	// 构造函数
	public ContactListAdapter(AddMemberByContact activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the live list on every call, so whoever changes contacts must call
		// notifyDataSetChanged afterwards.
		return this.activity.contacts.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.activity.contacts.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an id follows its row slot rather than its contact
		// when the list is reordered.
		return arg0;
	}

	/**
	 * '!' maps to position 0. Any other section is compared with the upper-cased first character
	 * of each province in list order, and the result is one past the first match, or -1 if none
	 * matches. For provinces A, A, B and section 'B', the match is at index 2, so 3 is returned.
	 */
	@Override
	public int getPositionForSection(int section) {
		Locale locale = Locale.getDefault();
		if (section == '!') {
			return 0;
		} else {
			for (int i = 0; i < this.getCount(); i++) {
				String str = ((RegionAddress) this.activity.contacts.get(i))
						.getProvince();
				// A contact with an empty province would make charAt(0) throw here.
				char firstChar = str.toUpperCase(locale).charAt(0);
				if (firstChar == section) {
					return i + 1;
				}
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Each position is treated as its own section.
		return position;
	}

	@Override
	public Object[] getSections() {
		// 没有分组标题
		return null;
	}

	/**
	 * The header is hidden when a row's province equals the previous row's, so grouping only comes
	 * out right if contacts keeps equal provinces next to each other.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		// 列表项视图缓存
		ContactViewHolder holder;

		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are looked up once into a new holder.
		if (convertView == null) {

			// 初始化视图缓存
			holder = new ContactViewHolder(this);

			// 初始化渲染视图
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.contact_item, null);

			// 联系人姓名
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_contact_cname);

			// 目录
			holder.catalogView = (TextView) convertView
					.findViewById(R.id.tv_contact_catalog);

			// 联系人号码
			holder.numberView = (TextView) convertView
					.findViewById(R.id.tv_contact_cnumber);

			// 联系人头像
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_contact_contactimg);

			// 是否添加
			holder.addedView = (TextView) convertView
					.findViewById(R.id.tv_contact_is_added);

			// Keeping the holder on the row's tag lets later recycled calls skip the findViewById
			// lookups.
			convertView.setTag(holder);

		} else {

			// 获取缓存中的引用
			holder = (ContactViewHolder) convertView.getTag();
		}

		// 获取联系人对象
		final RegionAddress address = (RegionAddress) this.activity.contacts
				.get(position);

		// 判断不在列表项头部位置
		if (position != 0) {

			// 上一个位置的目录
			String preStr = ((RegionAddress) this.activity.contacts
					.get(position - 1)).getProvince();

			// 判断和前一个字母是否相同
			if (address.getProvince().equals(preStr)) {

				// 隐藏目录
				holder.catalogView.setVisibility(View.GONE);

			} else {

				// 展示目录
				holder.catalogView.setVisibility(View.VISIBLE);

				// 字母
				holder.catalogView.setText(address.getProvince());
			}

		} else {

			// 展示目录
			holder.catalogView.setVisibility(View.VISIBLE);

			// 显示目录
			holder.catalogView.setText(address.getProvince());
		}

		// 姓名
		holder.nameView.setText(address.getCity());

		// 号码
		holder.numberView.setText(address.getDistrict());

		// 显示图片
		this.imageLoader.displayImage(address.getStreet(), holder.avatarView,
				this.displayOptions);

		// 如果家庭成员账号列表存在
		if ((this.activity.contactKeys != null)
				&& (this.activity.contactKeys.size() > 0)) {

			// 遍历比较,判断生成的Key是否在列表中
			for (int i = 0; i < this.activity.contactKeys.size(); i++) {

				// 去掉空格key
				String key = address.getDistrict().replace(" ", "").trim();

				// 在列表中，设置是否添加
				if (key.equals(this.activity.contactKeys.get(i))) {

					// 设置已经添加
					holder.addedView.setText(this.activity
							.getString(R.string.contact_add_family_num_is_exsit));

					// 设置已存在状态
					address.setCode(ExistState.IsExist.value);

					// Stopping at the first match keeps the "exists" text and code. When no key
					// matches, the last pass leaves the invite text and the Is_No_Exist code.
					break;
				}

				// 设置未添加
				holder.addedView.setText(this.activity
						.getString(R.string.contact_add_family_num_invite));

				// 设置不存在状态
				address.setCode(ExistState.Is_No_Exist.value);
			}
		}

		return convertView;
	}
}
