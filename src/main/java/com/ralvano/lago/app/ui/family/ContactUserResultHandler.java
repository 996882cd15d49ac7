/*
 * Reacts on the Handler's thread to ContactUserQueryThread messages for one selected contact. What
 * 1 shows a progress dialog, and 2, 4, 5 and -1 dismiss it first. A result with a non-blank party
 * id opens IsExistUser with the user and the page's relation fields. A blank party id opens
 * SendMessage with the contact's local number instead. A failure shows a toast only when its error
 * code is in AppContext.errorMessages, and an exception shows its own toast.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MobileZone;
import com.ralvano.lago.app.bean.UserProfile2;
import com.ralvano.lago.app.enums.SearchByType;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

/**
 * 联系人中的用户查询结果处理器
 */
final class ContactUserResultHandler extends Handler {

	final AddMemberByContact activity;

	// 用户
	private final MobileZone user;

	ContactUserResultHandler(AddMemberByContact activity, MobileZone user) {
		this.activity = activity;
		this.user = user;
	}

	/**
	 * Page fields such as sex, relation, contactName, countryCode and memberType are read when the
	 * message arrives, not when the query started. The progress dialog comes from the enums
	 * CommonUtils, named in full because the util CommonUtils is imported for isNotBlank.
	 * String.valueOf turns a null error code into the key "null", which is looked up like any
	 * other code.
	 */
	@Override
	public final void handleMessage(Message msg) {

		// 加载
		if (msg.what == 1) {

			// 弹出加载层
			this.activity.progressDialog = com.ralvano.lago.app.enums.CommonUtils
					.createProgressDialog(
							this.activity,
							this.activity
									.getString(R.string.register_wait_by_network_request));

			// 显示
			this.activity.progressDialog.show();

		}
		// 取消
		else if (msg.what == 2) {

			// 取消
			if (this.activity.progressDialog != null) {

				// 关闭
				this.activity.progressDialog.dismiss();
			}
		}
		// 查询成功
		else if (msg.what == 4) {

			// 取消
			if (this.activity.progressDialog != null) {

				// 关闭
				this.activity.progressDialog.dismiss();
			}

			// 从消息对象中获取出用户信息
			UserProfile2 user = (UserProfile2) msg.obj;

			// 判断用户是否存在
			if (CommonUtils.isNotBlank(user.getPartyId())) {

				// 跳到已存在用户页面，并且把参数传递过去
				Bundle bundle = new Bundle();

				// 加入消息体
				bundle.putSerializable("party", user);

				// 性别
				bundle.putString("sex", this.activity.sex);

				// 关系Id
				bundle.putLong("relationShipId", this.activity.relationShipId);

				// 关系码
				bundle.putString("relationShipCode",
						this.activity.relationShipCode);

				// 手机号码
				bundle.putString("accountNo", this.user.getLocalNumber());

				// 进入方式(根据手机号码进入)
				bundle.putInt("entry_type",
						SearchByType.IS_BY_PHONE_NO.value);

				// 用户自定义的联系人姓名
				bundle.putString("name", this.activity.contactName);

				// 关系值
				bundle.putString("relationShipValue",
						this.activity.relationShipValue);

				// 家庭成员临时Id
				bundle.putLong("familyMemTempId",
						this.activity.familyMemTempId);

				// 国家码Id
				bundle.putString("mobileZoneId", this.activity.countryCode);

				// 添加家庭成员类型
				bundle.putInt("add_family_member_type",
						this.activity.memberType);

				// 打开存在的用户页面
				this.activity.openActivity(IsExistUser.class, bundle);
			} else {

				// 跳转发送短信页面
				Bundle bundle = new Bundle();

				// 关系Id
				bundle.putLong("relationShipId", this.activity.relationShipId);

				// 关系码
				bundle.putString("relationShipCode",
						this.activity.relationShipCode);

				// 手机号
				bundle.putString("phoneNo", this.user.getLocalNumber());

				// 联系人名字
				bundle.putString("name", this.activity.contactName);

				// 国家码
				bundle.putString("mobileZoneId", this.activity.countryCode);

				// 家庭成员临时Id
				bundle.putLong("familyMemTempId",
						this.activity.familyMemTempId);

				// 添加家庭成员类型
				bundle.putInt("add_family_member_type",
						this.activity.memberType);

				// 打开短信页面
				this.activity.openActivity(SendMessage.class, bundle);
			}
		}
		// 查询失败
		else if (msg.what == 5) {

			// 取消
			if (this.activity.progressDialog != null) {

				// 关闭
				this.activity.progressDialog.dismiss();
			}

			// 判断错误编码是否在系统中
			if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {

				// 显示系统提示错误
				this.activity.showToast(AppContext.errorMessages.get(String
						.valueOf(msg.obj)));
			}
		}
		// 异常
		else if (msg.what == -1) {

			// 取消
			if (this.activity.progressDialog != null) {

				// 关闭
				this.activity.progressDialog.dismiss();
			}

			// Any failure while casting msg.obj or showing the toast is logged instead of being
			// thrown out of handleMessage.
			try {

				// 异常显示
				((AppException) msg.obj).showToast(this.activity);

			} catch (Exception e) {

				// 记录异常
				AppLogger.error(AddMemberByContact.TAG, e.toString());
			}
		}
	}
}
