/*
 * Parses a paged reply holding the interactions on one remind, the user infos referenced by them
 * and the remind itself. parse reads the stream, stores the code and, on code "0", opens the value
 * object: it copies the paging fields, then builds each RemindInteract with its nested RemindFile
 * list, then the ProductInfo list, and finally hands the remind text to
 * RemindListResponse2.parseRemind. On code "1" it stores the errorCode and, when
 * AppContext.errorMessages knows it, a readable detail. Each list keeps the order of its JSON
 * array.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.Remind;
import com.ralvano.lago.app.bean.RemindFile;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.bean.base.BaseBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * RemindInteractsResponse对象
 *
 */
public final class RemindInteractResponse extends BaseBean {
	/**
	 * Null unless the success reply carries a non-blank remind value.
	 */
	private Remind remind;
	/**
	 * Interactions in reply order; getInteracts returns this same list object.
	 */
	private List<RemindInteract> interacts = new ArrayList<RemindInteract>();
	/**
	 * User infos read from the userInfos array; getUserInfos returns this same list object.
	 */
	private List<ProductInfo> userInfos = new ArrayList<ProductInfo>();
	
	/**
	 * Paging values default to 0 and false when the reply omits them.
	 */
	private int totalCount;
	private int totalPage;
	private boolean hasPre;
	private boolean hasNext;
	
	public static RemindInteractResponse parse(AppContext appContext, InputStream input) {
		
		String text = ResponseReader.read(appContext, input);
		RemindInteractResponse remindInteractResponse = new RemindInteractResponse();
		
		Map<String, Object> jsonRemindInteractResponse = JsonUtils.fromJsonToMap(text);
		if (jsonRemindInteractResponse!=null) {
			String code = (String)jsonRemindInteractResponse.get("code");
			remindInteractResponse.setCode(code);
			// Success path; the code must be a string, and any code other than "0" or "1" leaves
			// every field at its default.
			if (code.equals("0")) {
				// The value object is written back to text and parsed again as a map so the paging
				// fields and nested arrays can be read by key.
				Map<String, Object> jsonRemindListValue = JsonUtils.fromJsonToMap(JsonUtils.toJson(jsonRemindInteractResponse.get("value")));
				if (jsonRemindListValue.get("totalCount")!=null) {
					// Counts arrive as JSON numbers read as Double, so 25.0 narrows to 25.
					remindInteractResponse.totalCount = (int)((double)(Double)jsonRemindListValue.get("totalCount"));
				}
				if (jsonRemindListValue.get("totalPage")!=null) {
					remindInteractResponse.totalPage = (int)((double)(Double)jsonRemindListValue.get("totalPage"));
				}
				if (jsonRemindListValue.get("hasPre")!=null) {
					// hasPre and hasNext must be JSON booleans for these casts.
					remindInteractResponse.hasPre = (Boolean)jsonRemindListValue.get("hasPre");
				}
				if (jsonRemindListValue.get("hasNext")!=null) {
					remindInteractResponse.hasNext = (Boolean)jsonRemindListValue.get("hasNext");
				}
				
				String responseBodyText = JsonUtils.toJson(jsonRemindListValue.get("remindInteracts"));
				if (CommonUtils.isNotBlank(responseBodyText)) {
					List<Object> jsonInteracts = JsonUtils.fromJsonToList(responseBodyText);
					for (int i=0; i<jsonInteracts.size(); i++) {
						// Each interaction element gets the same text round trip into a map before
						// its fields are read.
						Map<String, Object> jsonInteract = JsonUtils.fromJsonToMap(JsonUtils.toJson(jsonInteracts.get(i)));
						RemindInteract interact = new RemindInteract();
						if (jsonInteract.get("id")!=null) {
							// Id fields arrive as numeric strings, so "1001" becomes 1001L; absent
							// ids are left unset.
							interact.setId(Long.valueOf((String)jsonInteract.get("id")));
						}
						if (jsonInteract.get("parentId")!=null) {
							interact.setParentId(Long.valueOf((String)jsonInteract.get("parentId")));
						}
						if (jsonInteract.get("remindId")!=null) {
							interact.setRemindId(Long.valueOf((String)jsonInteract.get("remindId")));
						}
						if (jsonInteract.get("partyId")!=null) {
							interact.setPartyId(Long.valueOf((String)jsonInteract.get("partyId")));
						}
						if (jsonInteract.get("partyGroupId")!=null) {
							interact.setPartyGroupId(Long.valueOf((String)jsonInteract.get("partyGroupId")));
						}
						if (jsonInteract.get("replyToPartyId")!=null) {
							interact.setReplyToPartyId(Long.valueOf((String)jsonInteract.get("replyToPartyId")));
						}
						interact.setInteractType((String)jsonInteract.get("interactType"));
						interact.setContentType((String)jsonInteract.get("contentType"));
						interact.setDescBrief((String)jsonInteract.get("descBrief"));
						if (jsonInteract.get("interactTime")!=null) {
							// interactTime is a JSON number read as Double; 1.5E12 narrows to
							// 1500000000000L.
							interact.setInteractTime((long)((double)(Double)jsonInteract.get("interactTime")));
						}
						
						if (jsonInteract.get("isActive")!=null) {
							interact.setActive((short)((double)(Double)jsonInteract.get("isActive")));
						}
						if (jsonInteract.get("createdStamp")!=null) {
							interact.setCreatedStamp((long)((double)(Double)jsonInteract.get("createdStamp")));
						}
						if (jsonInteract.get("lastUpdatedStamp")!=null) {
							// The reply's lastUpdatedStamp is stored through setUpdatedStamp on
							// the interaction.
							interact.setUpdatedStamp((long)((double)(Double)jsonInteract.get("lastUpdatedStamp")));
						}
						
						// Files are attached to the interaction being built; they are added to the
						// list returned by getRemindFiles, so that getter must return a live,
						// non-null list.
						String responseBodyText3 = JsonUtils.toJson(jsonInteract.get("remindFiles"));
						if (CommonUtils.isNotBlank(responseBodyText3)) {
							List<Object> jsonRemindFiles = JsonUtils.fromJsonToList(responseBodyText3);
							for (int y=0; y<jsonRemindFiles.size(); y++) {
								Map<String, Object> jsonRemindFile = JsonUtils.fromJsonToMap(JsonUtils.toJson(jsonRemindFiles.get(y)));
								RemindFile rf = new RemindFile();
								
								if (jsonRemindFile.get("id")!=null) {
									// File ids use the same string form, e.g. "9" becomes 9L, and
									// are copied from the reply instead of from the enclosing
									// interaction.
									rf.setId(Long.valueOf((String)jsonRemindFile.get("id")));
								}
								if (jsonRemindFile.get("remindId")!=null) {
									rf.setRemindId(Long.valueOf((String)jsonRemindFile.get("remindId")));
								}
								if (jsonRemindFile.get("remindInteractId")!=null) {
									rf.setRemindInteractId(Long.valueOf((String)jsonRemindFile.get("remindInteractId")));
								}
								if (jsonRemindFile.get("partyGroupId")!=null) {
									rf.setPartyGroupId(Long.valueOf((String)jsonRemindFile.get("partyGroupId")));
								}
								rf.setAttachFileType((String)jsonRemindFile.get("attachFileType"));
								rf.setFileType((String)jsonRemindFile.get("fileType"));
								rf.setFileUrl((String)jsonRemindFile.get("fileUrl"));
								if (jsonRemindFile.get("playSecond")!=null) {
									// playSecond comes as a Double, so 12.0 becomes 12; fractions
									// are dropped.
									rf.setPlaySecond((int)((double)(Double)jsonRemindFile.get("playSecond")));
								}
								if (jsonRemindFile.get("isActive")!=null) {
									rf.setActive((short)((double)(Double)jsonRemindFile.get("isActive")));
								}
								if (jsonRemindFile.get("createdStamp")!=null) {
									rf.setCreatedStamp((long)((double)(Double)jsonRemindFile.get("createdStamp")));
								}
								if (jsonRemindFile.get("lastUpdatedStamp")!=null) {
									rf.setLastUpdatedStamp((long)((double)(Double)jsonRemindFile.get("lastUpdatedStamp")));
								}
								
								interact.getRemindFiles().add(rf);
							}
						}
						
						remindInteractResponse.interacts.add(interact);
					}
				}
				
				String responseBodyText4 = JsonUtils.toJson(jsonRemindListValue.get("userInfos"));
				if (CommonUtils.isNotBlank(responseBodyText4)) {
					List<Object> jsonProductPowerGroupProductPowers = JsonUtils.fromJsonToList(responseBodyText4);
					for (int k=0; k<jsonProductPowerGroupProductPowers.size(); k++) {
						ProductInfo userInfo = new ProductInfo();
						Map<String, Object> jsonUserInfo = JsonUtils.fromJsonToMap(JsonUtils.toJson(jsonProductPowerGroupProductPowers.get(k)));
						// Unlike the other id fields, partyId is parsed without a presence check,
						// so each user info entry must carry it as a numeric string.
						userInfo.setPartyId(Long.valueOf((String)jsonUserInfo.get("partyId")));
						userInfo.setName((String)jsonUserInfo.get("name"));
						userInfo.setFacePictureUrl((String)jsonUserInfo.get("facePictureUrl"));
						
						remindInteractResponse.userInfos.add(userInfo);
					}
				}
				
				// The remind object is serialized back to text and handed to
				// RemindListResponse2.parseRemind. remind stays null unless that text is non-blank.
				String responseBodyText5 = JsonUtils.toJson(jsonRemindListValue.get("remind"));
				if (CommonUtils.isNotBlank(responseBodyText5)) {
					remindInteractResponse.remind = RemindListResponse2.parseRemind(responseBodyText5);
				}
				
			}
			else if (code.equals("1")) {
				// The raw errorCode is kept even when no message is known for it; a missing
				// errorCode is stored as the text "null".
				remindInteractResponse.setErrorCode(String.valueOf(jsonRemindInteractResponse.get("errorCode")));
				// The detail is set only when the code is a key in the shared
				// AppContext.errorMessages map; otherwise it is left untouched.
				if (AppContext.errorMessages.containsKey(String.valueOf(jsonRemindInteractResponse.get("errorCode")))) {
					remindInteractResponse.setDetail(AppContext.errorMessages.get(String.valueOf(jsonRemindInteractResponse.get("errorCode"))));
				}
			}
		}
		
		return remindInteractResponse;
    }
    
	public final Remind getRemind() {
		return remind;
	}
	
	
	public final int getTotalCount() {
		return this.totalCount;
	}
	
	public final boolean hasNext() {
		return this.hasNext;
	}
	
	public final List<RemindInteract> getInteracts() {
		return interacts;
	}
	
	public final List<ProductInfo> getUserInfos() {
		return userInfos;
	}
	
	
	
}
