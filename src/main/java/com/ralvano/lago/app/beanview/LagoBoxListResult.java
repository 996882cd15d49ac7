/*
 * Parses a box-list response. When code is "0", each element of value becomes a LagoBoxRecord, a
 * MessageInfo whose message fields hold the box keys; code "1" stores errorCode instead. Each
 * element is serialised again and parsed as a map so its keys can be read.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.bean.base.BaseBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LagoBoxListResult extends BaseBean{

	/**
	 * Starts empty and is filled only by parse, so callers get an empty list for error or blank
	 * responses.
	 */
	private List<LagoBoxRecord> boxes=new ArrayList<LagoBoxRecord>();
	
	
	public List<LagoBoxRecord> getBoxes() {
		return boxes;
	}
	
	@SuppressWarnings("unchecked")
	public static LagoBoxListResult parse(AppContext appContext, InputStream is){
		String jsonString = ResponseReader.readString(appContext, is);
		
		LagoBoxListResult resultBean = new LagoBoxListResult();
		Map<String, Object> map = JsonUtils.fromJsonToMap(jsonString);
		if(null != map){
			String code = (String)map.get("code");
			resultBean.setCode(code);
			if(code.equals("0")) {
				String json = JsonUtils.toJson(map.get("value"));
				List<Object> infoObjis = JsonUtils.fromJsonToList(json);
				if(CommonUtils.isNotBlank(json)) {
					for (int i = 0; i < infoObjis.size(); i++) {
						Map<String, Object> defMap = JsonUtils.fromJsonToMap(JsonUtils.toJson(infoObjis.get(i)));
						LagoBoxRecord lagoBoxRecord=new LagoBoxRecord();
						if(defMap.get("id") != null) {
							// Ids are expected as numeric strings. The id is kept as the message
							// id, and code is kept as the title.
							lagoBoxRecord.setMessageId(Long.valueOf((String)defMap.get("id")));
						}
						if(defMap.get("partyId") != null) {
							lagoBoxRecord.setPartyId(Long.valueOf((String)defMap.get("partyId")));
						}
						if(defMap.get("lagoBoxId") != null) {
							lagoBoxRecord.setBoxId(Long.valueOf((String)defMap.get("lagoBoxId")));
						}
						lagoBoxRecord.setTitle((String)defMap.get("code"));
						lagoBoxRecord.setContent((String)defMap.get("value"));//内容
						lagoBoxRecord.setSender((String)defMap.get("boxType"));//类型
						lagoBoxRecord.setReceiver((String)defMap.get("pictureUrl"));//图片 
						
						if(defMap.get("isActive") != null) {
							// The Double is cut to int and then to short, so 1.0 becomes status 1.
							lagoBoxRecord.setStatus((short)(int)((double)((Double)defMap.get("isActive"))));
						}
						if(defMap.get("createdStamp") != null) {
							// Creation and update stamps go into createTime and readTime, which
							// LagoBoxRecord reads back through its stamp getters.
							lagoBoxRecord.setCreateTime((long)((double)((Double)defMap.get("createdStamp"))));
						}
						if(defMap.get("lastUpdatedStamp") != null) {
							lagoBoxRecord.setReadTime((long)((double)((Double)defMap.get("lastUpdatedStamp"))));
						}
						

						resultBean.boxes.add(lagoBoxRecord);
					}
				}
			} else if(code.equals("1")) {
				// String.valueOf turns a missing errorCode into the text "null".
				resultBean.setErrorCode(String.valueOf(map.get("errorCode")));
			}
		}
		return resultBean;
	}
}
