/*
 * Reacts on the Handler's thread to LagoNoQueryThread messages. What 1 shows a progress dialog,
 * and 2, 4, 5 and -1 dismiss it first. A result with a non-blank party id opens IsExistUser with
 * the user, the searched lago no and the page's relation fields. A blank party id shows a short
 * toast naming the lago no. Failures toast only error codes found in AppContext.errorMessages, and
 * exceptions show their own toast.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.UserProfile2;
import com.ralvano.lago.app.enums.SearchByType;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

/**
 * 拉勾No结果处理器
 */
final class LagoNoResultHandler extends Handler {

	// 添加家庭成员页面(根据拉勾No)
	final AddMemberByLagoNo activity;

	//拉勾No
	private final String lagoNo;
	
	/**
	 * The searched number is fixed per handler and used for both the bundle and the not-found
	 * toast. The page's relation fields, by contrast, are read when a message arrives.
	 */
	LagoNoResultHandler(AddMemberByLagoNo activity,String lagoNo){
		this.activity = activity;
		this.lagoNo = lagoNo;
	}
	/**
	 * The progress dialog uses the enums CommonUtils, written in full because the util CommonUtils
	 * is imported. A null error code becomes the key "null" through String.valueOf.
	 */
	@Override
	public final void handleMessage(Message msg) {

		// 加载
		if (msg.what == 1) {

			// 弹出加载层
			this.activity.progressDialog = com.ralvano.lago.app.enums.CommonUtils.createProgressDialog(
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
		// 成功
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

				// 拉勾No
				bundle.putString("lagoNo", this.lagoNo);

				// 性别
				bundle.putString("sex", this.activity.sex);

				// 进入方式(按拉勾No进入)
				bundle.putInt("entry_type",
						SearchByType.IS_BY_LAGOU_NO.value);

				// 关系Id
				bundle.putLong("relationShipId", this.activity.relationShipId);

				// 关系码
				bundle.putString("relationShipCode",
						this.activity.relationShipCode);

				// 关系值
				bundle.putString("relationShipValue",
						this.activity.relationShipValue);

				// 家庭成员临时Id
				bundle.putLong("familyMemTempId",
						this.activity.familyMemTempId);

				// 添加家庭成员类型
				bundle.putInt("add_family_member_type",
						this.activity.memberType);

				// 打开存在的用户页面
				this.activity.openActivity(IsExistUser.class, bundle);
			} else {

				// 显示没有此拉勾号的提示信息
				this.activity
						.showShortToast(this.activity
								.getString(
										R.string.create_family_add_by_lagou_num_no_num_promtp,
										this.lagoNo));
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
			if (AppContext.errorMessages.containsKey(String
					.valueOf(msg.obj))) {

				// 显示系统提示错误
				this.activity.showToast(AppContext.errorMessages
						.get(String.valueOf(msg.obj)));
			}
		}
		// 异常
		else if (msg.what == -1) {

			// 取消
			if (this.activity.progressDialog != null) {

				// 关闭
				this.activity.progressDialog.dismiss();
			}

			// Any failure while casting msg.obj or showing the toast is logged under
			// AddMemberByLagoNo.TAG rather than thrown.
			try {

				// 异常显示
				((AppException) msg.obj).showToast(this.activity);

			} catch (Exception e) {

				// 记录异常
				AppLogger.error(AddMemberByLagoNo.TAG, e.toString());
			}
		}
	}
}
