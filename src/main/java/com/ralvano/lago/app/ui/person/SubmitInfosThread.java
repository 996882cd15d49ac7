/*
 * Sends the edited profile from host.userInfo to UserApi.updateUserInfo off the main thread. It
 * then posts one result using the same codes as SaveInfosHandler: 4, 5 and -1. Unlike the load
 * thread it posts no progress message 1. Optional fields go into the request only when they hold a
 * value. The name and description are always included.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存个人信息线程
 *
 */
final class SubmitInfosThread extends Thread {

    final PersonalInfors host;
    private final Handler handler;

    SubmitInfosThread(PersonalInfors host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Exactly one message is sent: 4 for code "0", 5 with the server message for "1", and -1
        // for an AppException. A blank or other code sends 5 with the server message.
        Message msg = new Message();
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("name", host.userInfo.getName());

            // A city id of 0 or below counts as unset, and then neither the id nor its description
            // is sent.
            if (host.userInfo.getCityId() > 0) {
                params.put("cityId", host.userInfo.getCityId());
                params.put("cityDescription", host.userInfo.getCityDescription());
            }

            // Blank sex and constellation codes are left out, not sent as empty strings.
            if (!CommonUtils.isBlank(host.userInfo.getSex())) {
                params.put("sex", host.userInfo.getSex());
            }
            if (!CommonUtils.isBlank(host.userInfo.getConstellationCode())) {
                params.put("constellationCode", host.userInfo.getConstellationCode());
            }

            // The birth date is held in epoch milliseconds, and 0 or below counts as unset. When a
            // date is set, the calendar type goes with it and the date is sent as
            // CommonUtils.formatDate's string, not as the millisecond value.
            if (host.userInfo.getBirthDate() > 0) {
                params.put("calendarTypeBirthDate", host.userInfo.getCalendarType());
                params.put("birthDate", CommonUtils.formatDate(new Date(host.userInfo.getBirthDate())));
            }

            // The description is put even when empty or null, so a cleared description is sent
            // rather than skipped.
            params.put("description", host.userInfo.getDescription());

            // This is typically the URL that UploadAvatarHandler set after an upload. A blank URL
            // leaves the field out.
            if (CommonUtils.isNotBlank(host.userInfo.getFacePictureUrl())) {
                params.put("facePictureUrl", host.userInfo.getFacePictureUrl());
            }

            SimpleResult userResult = UserApi.updateUserInfo(host.appContext, params);
            String code = userResult.getCode();
            if (CommonUtils.isNotBlank(code) && code.equals("0")) {
                msg.what = 4;
            } else {
                msg.what = 5;
                msg.obj = userResult.getMessage();
            }
        } catch (AppException e) {
            AppLogger.error(PersonalInfors.logTag, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
