/*
 * Parses a reply holding a family list and a per-family message-state list, then joins them by
 * family id. On code "0" it builds a Family for each "familyList" entry, filling both the Family
 * and its profile. It then marks each family whose id appears in "familyMsgStateList" with a
 * has-interact or no-interact code. On code "1" only the error code is kept; other codes give an
 * empty list.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.InteractState;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家庭列表及各家庭的消息状态
 * 
 */
public final class FamilyListResult extends BaseBean {
	private List<Family> families = new ArrayList<Family>();

	@SuppressWarnings("unchecked")
	public static FamilyListResult parse(AppContext appContext, InputStream is) {
		// Created before parsing, so every path returns a non-null result with at least an empty
		// list.
		FamilyListResult result = new FamilyListResult();
		String json = ResponseReader.read(appContext, is);
		Map<String, Object> map = JsonUtils.fromJsonToMap(json);
		if (map != null) {
	    	String code = (String) map.get("code");
	    	result.setCode(code);
	    	if (code.equals("0")) {
	    		json = JsonUtils.toJson(map.get("value"));
	    		Map<String, Object> jsonValues = JsonUtils.fromJsonToMap(json);
	    		if (jsonValues != null) {
	    			json = JsonUtils.toJson(jsonValues.get("familyList"));
	    			List<Object> objs = JsonUtils.fromJsonToList(json);
    				if (CommonUtils.isNotBlank(json)) {
    					for (int i = 0; i < objs.size(); i++) {
    						Family family = new Family();
    						FamilyInfo2 profile = family.getProfile();
    						// Each entry is reserialized and reparsed into its own map before
    						// fields are read.
    						Map<String, Object> newMap = JsonUtils.fromJsonToMap(JsonUtils.toJson(objs.get(i)));
    						if (newMap.get("partyId") != null) {
								// Ids arrive as strings and go through Long.valueOf, so "42" gives
								// 42 and a non-numeric id throws NumberFormatException. partyId
								// becomes the family id on both the Family and its profile, and it
								// is the key matched against message states.
								long partyId = Long.valueOf((String) newMap.get("partyId"));
    							family.setFamilyId(partyId);
    							profile.setFamilyId(partyId);
    						}
    						profile.setName((String) newMap.get("name"));
    						profile.setFacePictureUrl((String) newMap.get("facePictureUrl"));
    						profile.setFamilyNo((String) newMap.get("familyNo"));
    						profile.setFamilyTemplateCode((String) newMap.get("familyTemplateCode"));
    						if (newMap.get("familyTemplateId") != null) {
								long familyTemplateId = Long.valueOf((String) newMap.get("familyTemplateId"));
    							profile.setFamilyTemplateId(familyTemplateId);
    						}
    						
    						if (newMap.get("isAdmin") != null) {
    							// Numeric flags arrive as Double and are truncated to int, then to
    							// short for isDefault and isDefaultFamilyNo; 1.0 becomes 1.
    							family.setAdmin((int) ((double) ((Double) newMap.get("isAdmin"))));
    						}
    						if (newMap.get("isDefault") != null) {
    							family.setDefaultFamily((short) ((int) ((double) ((Double) newMap.get("isDefault")))));
    						}
    						if (newMap.get("isDefaultFamilyNo") != null) {
    							profile.setDefaultFlag((short) ((int) ((double) ((Double) newMap.get("isDefaultFamilyNo")))));
    						}
    						result.families.add(family);
    					}
    				}
    				
    				json = JsonUtils.toJson(jsonValues.get("familyMsgStateList"));
    				if (CommonUtils.isNotBlank(json)) {
    					objs = JsonUtils.fromJsonToList(json);
    					// A later entry with the same family id replaces an earlier one.
    					Map<Long, String> notReads = new HashMap<Long, String>();
    					for (int i = 0; i < objs.size(); i++) {
    						Map<String, Object> newMap = JsonUtils.fromJsonToMap(JsonUtils.toJson(objs.get(i)));
    						if (newMap.get("familyId") != null) {
								long familyId = Long.valueOf((String) newMap.get("familyId"));
	    						boolean hasMsg = false;
    							if (newMap.get("hasMsg") != null) {
        							hasMsg = (boolean) ((Boolean) newMap.get("hasMsg"));
    							}
	    						// A missing hasMsg counts as false. Example: {familyId:"12",
	    						// hasMsg:true} maps 12 to the HasInteract code, which the family
	    						// parsed from partyId "12" then takes.
	    						notReads.put(familyId, hasMsg ? InteractState.HasInteract.code : InteractState.NoInteract.code);
	    					}
    					}
    					for (Family item : result.families) {
							String notRead = notReads.get(item.getFamilyId());
							// Families with no entry keep the NoInteract state Family starts with.
							if (notRead != null) {
								item.setInteractState(notRead);
							}
						}
    					return result;
    				}
	    		}
	    	}
	    	else if(code.equals("1")) {
	    		String errorCode = String.valueOf(map.get("errorCode"));
	    		result.setErrorCode(errorCode);
	    	}
		}
		return result;
	}
	
	public final List<Family> getFamilies() {
		return families;
	}
}
