/*
 * List adapter for the members list of the FamilyInfo page; it reads the page's members field
 * directly on every call. Each row is either an add-member placeholder (member id 0) or a member
 * with avatar, name, role remark and an identity line relative to the current user. Rows are
 * recycled through FamilyMemberViewHolder. Each row's background depends on its position in the
 * list.
 */
package com.ralvano.lago.app.ui.family;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.enums.AdminState;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.UserExistState;
import com.ralvano.lago.app.widget.RoundImageView;

final class FamilyMemberListAdapter extends BaseAdapter {
	final FamilyInfo familyInfo;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public FamilyMemberListAdapter(FamilyInfo context) {
		this.imageLoader = ImageLoader.getInstance();
		// Avatars show a loading portrait while fetching, a default portrait for an empty URI and
		// a failure portrait on error. They are cached in memory and on disc.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.app_loading_head_portrait)
				.showImageForEmptyUri(R.drawable.app_default_head_portrait)
				.showImageOnFail(R.drawable.app_load_faild_head_portrait)
				.cacheInMemory(true).cacheOnDisc(true).build();

		this.familyInfo = context;
	}

	@Override
	public int getCount() {
		return this.familyInfo.members.size();
	}

	@Override
	public Object getItem(int position) {
		return this.familyInfo.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FamilyMemberViewHolder viewHolder;
		// A new row is inflated once, its child views are looked up and kept in a holder set as
		// the row's tag, and recycled rows reuse that holder.
		if (convertView == null) {
			viewHolder = new FamilyMemberViewHolder(this);
			convertView = LayoutInflater.from(this.familyInfo).inflate(
					R.layout.family_info_list_item, null);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_family_center_name);
			viewHolder.identityText = (TextView) convertView
					.findViewById(R.id.tv_family_center_identity);
			viewHolder.remarkText = (TextView) convertView
					.findViewById(R.id.tv_family_center_remark);
			viewHolder.avatarImage = (RoundImageView) convertView
					.findViewById(R.id.iv_family_member_pic);
			viewHolder.addButton = (TextView) convertView
					.findViewById(R.id.bt_add_family_member);
			viewHolder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_family_member_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FamilyMemberViewHolder) convertView.getTag();
		}

		FamilyMember familyMember = (FamilyMember) this.familyInfo.members.get(position);
		// The member is stored on the name view's tag so MemberItemClickListener can recover it
		// from the tapped row.
		viewHolder.nameText.setTag(familyMember);
		// Member id 0 marks the add-member entry: the content block and remark are hidden, and the
		// add button and add icon are shown.
		if (familyMember.getMemberId() == 0L) {
			viewHolder.contentLayout.setVisibility(View.GONE);
			viewHolder.addButton.setVisibility(View.VISIBLE);
			viewHolder.avatarImage
					.setImageResource(R.drawable.family_info_add_member_btn);

			viewHolder.remarkText.setVisibility(View.GONE);

		} else {
			imageLoader.displayImage(familyMember.getAccountType(),
					viewHolder.avatarImage, displayOptions);
			viewHolder.contentLayout.setVisibility(View.VISIBLE);
			viewHolder.addButton.setVisibility(View.GONE);
			viewHolder.remarkText.setVisibility(View.VISIBLE);

			// Registered users show the account number, followed by the name in parentheses when
			// one is set, e.g. "1001( name )". The remark shows admin ahead of hosting and is
			// blank otherwise.
			if (familyMember.getUserExistFlag() == UserExistState.IS_EXIST_USER.value) {
				if (!TextUtils.isEmpty(familyMember.getName())) {
					viewHolder.nameText
							.setText(familyMember.getAccountNo() + "( "
									+ familyMember.getName() + " )");
				} else {
					viewHolder.nameText.setText(familyMember.getAccountNo());
				}
				if (familyMember.getAdminFlag() == AdminState.IS_ADMIN.value) {
					viewHolder.remarkText
							.setText(R.string.family_center_setting_identity_admin);
				} else if (familyMember.getHostingFlag() == HostingState.IS_HOSTING.value) {
					viewHolder.remarkText
							.setText(R.string.family_center_setting_identity_is_hosting);
				} else {
					viewHolder.remarkText.setText("");
				}
			} else if (familyMember.getUserExistFlag() == UserExistState.IS_INVITE_USER.value) {
				viewHolder.nameText.setText(familyMember.getAvatarUrl());
				viewHolder.remarkText.setText("已邀请");
			}

			// If this is the current user's own row, it reads myself. If the relationship id is 0,
			// it shows getCreatorLagoNo. Otherwise it builds owner + the "of" string + creator
			// name. The owner is myself if the current user created the member, otherwise
			// getLagoNo, falling back to getCreatorLagoNo.
			if (familyMember.getPartyId() == familyInfo.appContext.getPartyId()) {
				viewHolder.identityText
						.setText(R.string.family_center_setting_identity_myself);
			} else if (familyMember.getRelationshipId() == 0L) {
				viewHolder.identityText
						.setText(familyMember.getCreatorLagoNo());
			} else {
				StringBuffer sb = new StringBuffer();
				if (familyMember.getCreatorPartyId() == familyInfo.appContext
						.getPartyId()) {
					sb.append(familyInfo
							.getString(R.string.family_center_setting_identity_myself));
				} else if (!TextUtils.isEmpty(familyMember.getLagoNo())) {
					sb.append(familyMember.getLagoNo());
				} else {
					sb.append(familyMember.getCreatorLagoNo());
				}
				sb.append(
						familyInfo
								.getString(R.string.family_center_setting_identity_of))
						.append(familyMember.getCreatorName());
				viewHolder.identityText.setText(sb.toString());
			}
		}

		// A single row gets shadow, and otherwise position picks the shape; e.g. with 3 rows,
		// positions 0, 1 and 2 get shadow_up, shadow_middle and shadow_bottom.
		if (getCount() == 1) {
			convertView.setBackgroundResource(R.drawable.shadow);
		} else if (position == 0) {
			convertView.setBackgroundResource(R.drawable.shadow_up);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.shadow_bottom);
		} else {
			convertView.setBackgroundResource(R.drawable.shadow_middle);
		}

		return convertView;
	}
}
