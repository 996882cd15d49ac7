package com.ralvano.lago.app.ui.family;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.UserProfile2;
import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.enums.DismissCallback;
import com.ralvano.lago.app.enums.SearchByType;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

/**
 * 电话No结果处理器
 */
final class PhoneNoResultHandler extends Handler {

	// 添加家庭成员页面(根据电话No)
	final AddMemberByPhoneNo activity;

	/**
	 * phoneNo, countryCode and countryName are read from the page when each result arrives, not
	 * when the search started.
	 */
	PhoneNoResultHandler(AddMemberByPhoneNo activity) {
		this.activity = activity;
	}

	/**
	 * Codes: 1 shows the progress dialog, 2 hides it, 4 is a result, 5 is a server error code, -1
	 * is an exception. Every code except 1 dismisses the dialog first. With what 4, an existing
	 * user opens IsExistUser with phoneNo under "name". Otherwise a two-button dialog offers
	 * an invite. Confirming opens FillInNameToSendMsg; dismissing does nothing.
	 */
	@Override
	public final void handleMessage(Message msg) {

		// 开始加载
		if (msg.what == 1) {

			// 弹出加载层
			this.activity.progressDialog = com.ralvano.lago.app.enums.CommonUtils.createProgressDialog(
					this.activity,
					this.activity
							.getString(R.string.register_wait_by_network_request));

			// 显示
			this.activity.progressDialog.show();

		}
		// 停止加载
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

				// 关系值
				bundle.putString("relationShipValue",
						this.activity.relationShipValue);

				// 电话号码
				bundle.putString("accountNo", this.activity.phoneNo);

				// 国家Id
				bundle.putString("mobileZoneId", this.activity.countryCode);

				// 进入方式(按电话号码进入)
				bundle.putInt("entry_type",
						SearchByType.IS_BY_PHONE_NO.value);

				// 名称
				bundle.putString("name", this.activity.phoneNo);

				// 家庭成员临时Id
				bundle.putLong("familyMemTempId",
						this.activity.familyMemTempId);

				// 添加家庭成员类型
				bundle.putInt("add_family_member_type",
						this.activity.memberType);

				// 打开存在的用户页面
				this.activity.openActivity(IsExistUser.class, bundle);
			} else {

				// 定义回调接口类(确定)
				ConfirmCallback confirmCallback = new InviteSendCallback(this);

				// 定义回调接口类(取消)
				DismissCallback dismissCallback = new NoopCallback(this);

				// 弹出框提示是否邀请
				com.ralvano.lago.app.enums.CommonUtils
						.showTwoButtonDialog(
								this.activity,
								this.activity
										.getString(
												R.string.add_by_phone_search_phone_no_dialog_promtp,
												this.activity.phoneNo), "", "",
								confirmCallback, dismissCallback);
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

			// A failure while casting or showing the toast is only logged.
			try {

				// 出错
				((AppException) msg.obj).showToast(this.activity);

			} catch (Exception e) {

				// 记录异常
				AppLogger.error(AddMemberByPhoneNo.TAG, e.toString());
			}
		}
	}
}
