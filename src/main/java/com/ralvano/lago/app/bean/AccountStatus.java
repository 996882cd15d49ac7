/*
 * Parses a JSON reply into five account flags and exposes them through getters, some flags under
 * two names. parse reads the stream to text and turns it into a map. On code "0" it copies each
 * flag found under "value"; on any other code it keeps only the errorCode value as a string. Each
 * flag is an int cut from a Double, so 1.0 becomes 1, and a flag absent from the reply stays 0.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.Map;

/**
 * 账号绑定与验证状态
 * 
 */
public final class AccountStatus extends BaseBean {
    private int isDefaultLagono;
    private int isDefaultPassword;
    private int isBindMobile;
    private int isBindEmail;
    private int isVerified;

    @SuppressWarnings("unchecked")
	public static AccountStatus parse(AppContext appContext, InputStream is) {
		// Stays null when the reply text yields no map, so callers must check for null before
		// reading flags.
		AccountStatus module = null;
		String json = ResponseReader.read(appContext, is);
		Map<String, Object> map = JsonUtils.fromJsonToMap(json);
		if (map != null) {
			module = new AccountStatus();
			String code = (String) map.get("code");
			module.setCode(code);
	    	if (code.equals("0")) {
	    		// The "value" object is turned back into JSON and reparsed so it can be read as a
	    		// map of its own.
	    		Map<String, Object> jsonValues = JsonUtils.fromJsonToMap(JsonUtils.toJson(map.get("value")));
	    		if (jsonValues.get("isDefaultLagono") != null) {
	    			module.isDefaultLagono = (int) ((double) ((Double) jsonValues.get("isDefaultLagono")));
	    		}
	    		if (jsonValues.get("isBindMobile") != null) {
	    			module.isBindMobile = (int) ((double) ((Double) jsonValues.get("isBindMobile")));
	    		}
	    		if (jsonValues.get("isDefaultPassword") != null) {
	    			module.isDefaultPassword = (int) ((double) ((Double) jsonValues.get("isDefaultPassword")));
	    		}
	    		if (jsonValues.get("isBindEmail") != null) {
	    			module.isBindEmail = (int) ((double) ((Double) jsonValues.get("isBindEmail")));
	    		}
	    		if (jsonValues.get("isVerified") != null) {
	    			module.isVerified = (int) ((double) ((Double) jsonValues.get("isVerified")));
	    		}
	    	}
	    	else {
	    		// String.valueOf turns a missing errorCode into the text "null" rather than a null
	    		// reference.
	    		String errorCode = String.valueOf(map.get("errorCode"));
	    		module.setErrorCode(errorCode);
	    	}
		}
		return module;
    }
    
	public final int getVerified() {
		return isVerified;
	}

	public final int getBindEmail() {
		return isBindEmail;
	}

	public final int getDefaultLagono() {
		return isDefaultLagono;
	}


	/**
	 * 账号状态: whether the lago number is still the default one
	 */
	public final int getAccountState() {
		return isDefaultLagono;
	}

	public final int getDefaultPassword() {
		return isDefaultPassword;
	}


	/**
	 * Returns the same isDefaultPassword flag as getDefaultPassword.
	 */
	public final int getPasswordFlag() {
		return isDefaultPassword;
	}

	public final int getBindMobile() {
		return isBindMobile;
	}


	/**
	 * Returns the same isBindMobile flag as getBindMobile.
	 */
	public final int getBindStatus() {
		return isBindMobile;
	}

	/**
	 * Only the error code is kept for a failed reply.
	 */
	public final String getErrorMessage() {
		return errorCode;
	}
}
