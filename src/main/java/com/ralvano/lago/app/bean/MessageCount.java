/*
 * Parses a reply carrying one message count. On code "0" it reads "MsgNo" under "value", with a
 * capital M, as a Double truncated to int. On code "1" it keeps the error code, and otherwise
 * msgNo stays 0.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.Map;

/**
 * 计数实体
 * 
 */
public final class MessageCount extends BaseBean {
	private int msgNo;
	
	@SuppressWarnings("unchecked")
	public static MessageCount parse(AppContext appContext, InputStream is) {
		MessageCount module = null;
		String json = ResponseReader.read(appContext, is);
		// Created before the map check, so a reply yielding no map still returns an object with no
		// code set.
		module = new MessageCount();
		Map<String, Object> map = JsonUtils.fromJsonToMap(json);
		if (map != null) {
	    	String code = (String) map.get("code");
	    	module.setCode(code);
	    	if (code.equals("0")) {
	    		Map<String, Object> jsonValues = JsonUtils.fromJsonToMap(JsonUtils.toJson(map.get("value")));
	    		module.msgNo = (int) ((double) ((Double) jsonValues.get("MsgNo")));
	    	}
	    	else if(code.equals("1")) {
	    		String errorCode = String.valueOf(map.get("errorCode"));
	    		module.setErrorCode(errorCode);
	    	}
		}
		return module;
	}
	
	public final int getMsgNo() {
		return msgNo;
	}
}
