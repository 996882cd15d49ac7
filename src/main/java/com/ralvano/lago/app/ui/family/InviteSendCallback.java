/*
 * Runs when the invite dialog is confirmed. It copies the phone page's phone number, temporary
 * member id, relation id and code, country code and member type into a Bundle, then opens
 * FillInNameToSendMsg. The values are read at confirm time through the handler's page reference.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;

import com.ralvano.lago.app.enums.ConfirmCallback;

/**
 * 邀请参数回调接口类
 */
final class InviteSendCallback implements ConfirmCallback {

	// 电话No结果处理器
	final PhoneNoResultHandler handler;

	InviteSendCallback(PhoneNoResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onConfirm() {

		Bundle bundle = new Bundle();

		// 手机号
		bundle.putString("phoneNo", this.handler.activity.phoneNo);

		// 家庭成员临时Id
		bundle.putLong("familyMemTempId",
				this.handler.activity.familyMemTempId);

		// 关系Id
		bundle.putLong("relationShipId",
				this.handler.activity.relationShipId);

		// 关系码
		bundle.putString("relationShipCode",
				this.handler.activity.relationShipCode);

		// 邀请中需要把国家Id传过去
		bundle.putString("mobileZoneId", handler.activity.countryCode);

		// 添加家庭成员类型
		bundle.putInt("add_family_member_type", this.handler.activity.memberType);

		// 如果没有的时候，则显示邀请
		this.handler.activity.openActivity(FillInNameToSendMsg.class, bundle);

	}
}
