/*
 * Turns a JSON response into a list of message templates. The stream is read to text and parsed to
 * a map. When code is "0", each element of value becomes a LagoItem, and that element's
 * innerMsgTemplateLangPos entries become AttachmentItems in the item's list. A code of "1" records
 * errorCode instead, and any other code leaves only the code set with an empty list. Nested
 * objects are reached by serialising each element back to JSON and parsing that text as a map.
 * Template keys are stored in LagoItem and AttachmentItem fields with other names, so readers must
 * follow the mapping below.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.AttachmentItem;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.bean.base.BaseBean;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class InnerMsgTemplateResult extends BaseBean {
	/**
	 * Filled only by parse, and it starts empty, so a failed or non-zero response still yields an
	 * empty list rather than null.
	 */
	List<LagoItem> innerMsgs = new ArrayList<LagoItem>(); 
	
	public List<LagoItem> getInnerMsgs() {
		return innerMsgs;
	}

	@SuppressWarnings("unchecked")
	public static InnerMsgTemplateResult parse(AppContext appContext, InputStream is){
		String jsonString = ResponseReader.readString(appContext, is);
		
		InnerMsgTemplateResult resultBean = new InnerMsgTemplateResult();
		Map<String, Object> map = JsonUtils.fromJsonToMap(jsonString);
		if(null != map){
			String code = (String)map.get("code");
			resultBean.setCode(code);
			if(code.equals("0")) {
				String value = JsonUtils.toJson(map.get("value"));
				if(CommonUtils.isNotBlank(value)) {
					List<Object> innerMsgs = JsonUtils.fromJsonToList(value);
					for (int i = 0; i < innerMsgs.size(); i++) {
						LagoItem item = new LagoItem();
						Map<String, Object> defMap = JsonUtils.fromJsonToMap(JsonUtils.toJson(innerMsgs.get(i)));
						if(defMap.get("id") != null) {
							// Ids are expected as numeric strings, not JSON numbers, so a value
							// like "12" becomes 12L.
							item.setId(Long.valueOf((String)defMap.get("id")));
						}
						// Template keys land in differently named fields: code goes to subject,
						// description to content and innerMsgTitle to type.
						item.setSubject((String)defMap.get("code"));
						item.setContent((String)defMap.get("description"));
						item.setType((String)defMap.get("innerMsgTitle"));
						final String msgContent = (String)defMap.get("innerMsgContent");
						if(CommonUtils.isNotBlank(msgContent)) {
							try {
								// The message body is kept as UTF-8 bytes in the image field.
								// getBytes with a charset name declares the checked exception,
								// although UTF-8 is a charset every Java platform must support.
								item.setImage(msgContent.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						if(defMap.get("appNeed") != null) {
							// Numbers arrive as Double and are truncated toward zero, so 2.0 gives
							// 2 and 2.7 would also give 2.
							item.setExecCount((int)((double)((Double)defMap.get("appNeed"))));
						}
						if(defMap.get("isActive") != null) {
							item.setStatus((int)((double)((Double)defMap.get("isActive"))));
						}
						if(defMap.get("createdStamp") != null) {
							item.setCreatedStamp((long)((double)((Double)defMap.get("createdStamp"))));
						}
						if(defMap.get("lastUpdatedStamp") != null) {
							item.setLastUpdatedStamp((long)((double)((Double)defMap.get("lastUpdatedStamp"))));
						}
						
						String value1 = JsonUtils.toJson(defMap.get("innerMsgTemplateLangPos"));
						List<Object> innerMsgTemplateLangPos = JsonUtils.fromJsonToList(value1);
						if(CommonUtils.isNotBlank(value1)){
							for (int j = 0; j < innerMsgTemplateLangPos.size(); j++) {
								Map<String, Object> defMap1 = JsonUtils.fromJsonToMap(JsonUtils.toJson(innerMsgTemplateLangPos.get(j)));
								AttachmentItem item2 = new AttachmentItem();
								if(defMap1.get("id") != null) {
									// Per-language entries map id to attachmentId,
									// innerMsgTemplateId to size, langType to path, innerMsgTitle
									// to url, innerMsgContent to data and isActive to type.
									item2.setAttachmentId(Long.valueOf((String)defMap1.get("id")));
								}
								if(defMap1.get("innerMsgTemplateId") != null) {
									item2.setSize(Long.parseLong((String)defMap1.get("innerMsgTemplateId")));
									
								}
								item2.setPath((String)defMap1.get("langType"));
								item2.setCode((String)defMap1.get("code"));
								item2.setValue((String)defMap1.get("value"));
								item2.setUrl((String)defMap1.get("innerMsgTitle"));
								final String content = (String)defMap1.get("innerMsgContent");
								if(CommonUtils.isNotBlank(content)) {
									try {
										item2.setData(content.getBytes("UTF-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
								if(defMap1.get("isActive") != null) {
									item2.setType((int)((double)((Double)defMap1.get("isActive"))));
								}
								if(defMap1.get("createdStamp") != null) {
									item2.setCreatedAt((long)((double)((Double)defMap1.get("createdStamp"))));
								}
								if(defMap1.get("lastUpdatedStamp") != null) {
									item2.setUpdatedAt((long)((double)((Double)defMap1.get("lastUpdatedStamp"))));
								}
								item.getItems().add(item2);
							}
						}
						
						resultBean.innerMsgs.add(item);
					}
				}
			} else if(code.equals("1")) {
				resultBean.setErrorCode(String.valueOf(map.get("errorCode")));
			}
		}
		return resultBean;
	}
}
