/*
 * Turns the server's reply to a create-family request into a FamilyCreateResult. parse4 reads the
 * stream to text, parses it as a JSON map and copies its code. For code "0" it fills the new
 * family's id and number; for code "1" it stores the error code and a looked-up message.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.Map;

/**
 * 创建家庭结果
 */
public final class FamilyCreateResult extends SimpleResult {

	private long familyId;//id
	private String familyNo = "";//家庭号
	
	public long getFamilyId() {
		return familyId;
	}
	public String getFamilyNo() {
		return familyNo;
	}
	/**
	 * Returns null when the text does not parse to a map. A missing code throws
	 * NullPointerException at code.equals.
	 */
	public static FamilyCreateResult parse4(AppContext appContext, InputStream is){
		FamilyCreateResult familyCreateResult = null;
		String jsonStr = ResponseReader.readResponse(appContext, is);
		Map<String,Object> map = JsonUtils.fromJsonToMap(jsonStr);
		if(map != null){	
			familyCreateResult = new FamilyCreateResult();
			
			String code = (String)map.get("code");
			familyCreateResult.setCode(code);
			
			if(code.equals("0")){
				map = JsonUtils.fromJsonToMap(JsonUtils.toJson(map.get("value")));	
				if(map.get("familyId") != null){
					familyCreateResult.familyId = Long.valueOf((String)map.get("familyId"));
				}
				
				// A missing familyNo leaves the field null, not the empty string.
				familyCreateResult.familyNo = (String)map.get("familyNo");
			}else if(code.equals("1")){
				familyCreateResult.setErrorCode(String.valueOf(map.get("errorCode")));
				if(AppContext.errorMessages.containsKey(String.valueOf(map.get("errorCode")))){
					familyCreateResult.setMessage(AppContext.errorMessages.get(String.valueOf(map.get("errorCode"))));
				}
			}
		}
		return familyCreateResult;
	}
}
