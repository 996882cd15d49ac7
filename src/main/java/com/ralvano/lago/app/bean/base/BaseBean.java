/*
 * Shared reply state for parsed results: a result code, an error code, detail and hint text, and
 * an untyped payload. The four String fields start as "" so unset values read as empty, not null.
 */
package com.ralvano.lago.app.bean.base;

import java.io.Serializable;

/**
 * Base Entity
 *
 */
public class BaseBean implements Serializable {

    protected String code = "";

    protected String errorCode = "";

    protected String detail = "";

    protected String hint = "";

    protected Object payload;

	public final String getErrorCode() {
		return errorCode;
	}

	public final void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}


	public void setHint(String hint) {
		this.hint = hint;
	}

	public final void setPayload(Object payload) {
		this.payload = payload;
	}

	public void setCode(String code){
	    this.code = code;
    }

	public Object getPayload(){
        return this.payload;
    }

	public String getCode(){
        return this.code;
    }


	/**
	 * The reply's result code, as getCode.
	 */
	public String getResultCode() {
		return this.code;
	}

	/**
	 * getCode, getResultCode and getResponseCode all return the same code field.
	 */
	public String getResponseCode() {
		return this.code;
	}
}
