/*
 * Lists family members as checkable rows for ChooseLagoMember and shares selection state with it
 * through context.selectedItems, keyed by list position. The constructor seeds those flags from
 * the member ids already chosen, and getView reads them back for every row. For a checkbox change
 * to show, the activity must update selectedItems and call notifyDataSetChanged.
 */
package com.ralvano.lago.app.ui.lago;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.widget.RoundImageView;

import java.util.Iterator;
import java.util.List;

public final class MemberListAdapter extends BaseAdapter {
	final ChooseLagoMember context;
	private List<FamilyMember> items;

	public MemberListAdapter(ChooseLagoMember context, List<FamilyMember> items) {
		this.context = context;
		this.items = items;
		
		// 标记已在成员列表中的条目为选中
		for (int i = 0; i < items.size(); i++) {
			boolean isExist = false;
			Iterator<Long> it = context.memberIds.values().iterator();
			while (it.hasNext()) {
				long id = it.next();
				if (items.get(i).getPartyId() == id) {
					isExist = true;
					break;
				}
			}
			context.selectedItems.put(i, isExist);
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder = null;
		// Recycled rows reuse the holder stored in their tag, which skips inflation and the
		// findViewById lookups.
		if(convertView == null) {
			holder = new MemberViewHolder(context);
			convertView = LayoutInflater.from(context).inflate(R.layout.lago_center_choose_lago_member_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_member_check_tag);
			holder.faceView = (RoundImageView) convertView.findViewById(R.id.iv_choose_member_family_member_face_pic);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		
		FamilyMember member = items.get(position);
		if (TextUtils.isEmpty(member.getName())) {
			holder.nameView.setText(member.getAccountNo());
		} else {
			holder.nameView.setText(member.getAccountNo() + " (" + member.getName() + " )");
		}
		holder.checkBox.setChecked(context.selectedItems.get(position));
		//当选中时，设置背景图为选中时的资源，未选中时去除背景图；
		if(context.selectedItems.get(position)){
			
			holder.checkBox.setBackgroundResource(R.drawable.choose_lago_member_check);
		}else{
			holder.checkBox.setBackgroundResource(0);
		}

		context.imageLoader.displayImage(member.getAccountType(), holder.faceView, context.displayOptions);
		
		// The background depends on the row's place in the list: a lone row gets the full shadow;
		// otherwise the first row gets the top piece, the last the bottom and the rest the middle.
		// With three rows that gives up, middle, bottom.
		if (getCount() == 1) {
			convertView.setBackgroundResource(R.drawable.shadow);
		} else if (position == 0) {
			convertView.setBackgroundResource(R.drawable.shadow_up);
		} else if (position == (getCount() - 1)) {
			convertView.setBackgroundResource(R.drawable.shadow_bottom);
		} else {
			convertView.setBackgroundResource(R.drawable.shadow_middle);
		}
		
		return convertView;
	}
	
}
