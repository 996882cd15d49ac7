/*
 * Parses a paged user response. When code is "0", the value object gives paging counts, a lago
 * list whose elements LagoParser turns into Notes, and a userInfo list whose entries become
 * ProductInfo objects. Code "1" stores errorCode, and other codes leave the lists empty and the
 * counts at zero.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.parser.LagoParser;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.bean.base.BaseBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LagoUserPageResult extends BaseBean{

	/**
	 * Both lists start empty and are filled only by parse, in the order of their JSON arrays.
	 */
	private List<Note> lagos=new ArrayList<Note>();
	private List<ProductInfo> userInfos=new ArrayList<ProductInfo>();
	
	private int totalCount;
	private int totalPage;
	private boolean hasPrevious;
	private boolean hasNext;
	
	
	
	
	public int getTotalCount() {
		return totalCount;
	}
	public boolean getHasNext() {
		return hasNext;
	}
	public List<Note> getLagos() {
		return lagos;
	}
	
	public List<ProductInfo> getUserInfos() {
		return userInfos;
	}
	
	
	
	
	
	
	
	@SuppressWarnings("unchecked")
	public static LagoUserPageResult parse(AppContext appContext, InputStream is){
		String jsonString = ResponseReader.readString(appContext, is);
	
		LagoUserPageResult resultBean = new LagoUserPageResult();
		Map<String, Object> map = JsonUtils.fromJsonToMap(jsonString);
		if(null != map){
			String code = (String)map.get("code");
			resultBean.setCode(code);
			if(code.equals("0")) {
				String json = JsonUtils.toJson(map.get("value"));
				Map<String, Object> value = JsonUtils.fromJsonToMap(json);
				if(value.get("totalCount") != null) {
					 // Counts arrive as Double and are truncated to int, so 42.0 gives 42. Absent
					 // keys leave 0 or false.
					 resultBean.totalCount=(int)((double)((Double)value.get("totalCount")));
				}
				if(value.get("totalPage") != null) {
					resultBean.totalPage=(int)((double)((Double)value.get("totalPage")));
				}
				if(value.get("hasPre") != null) {
					resultBean.hasPrevious=(boolean)((Boolean)value.get("hasPre"));
				}
				if(value.get("hasNext") != null) {					
					resultBean.hasNext = (boolean)((Boolean)value.get("hasNext"));
				}
				final String lagoPasers = JsonUtils.toJson(value.get("lago"));
				// The blank check comes before the list parse, so a blank lago value adds no
				// notes.
				if(CommonUtils.isNotBlank(lagoPasers)) {
					List<Object> lagoObjis = JsonUtils.fromJsonToList(lagoPasers);
					for (int i = 0; i < lagoObjis.size(); i++) {
					    Note note=LagoParser.parseLago(JsonUtils.toJson(lagoObjis.get(i)));
					    resultBean.lagos.add(note);
					}
				}
				final String userObjs = JsonUtils.toJson(value.get("userInfo"));
				if(CommonUtils.isNotBlank(userObjs)) {
					List<Object> userObjis = JsonUtils.fromJsonToList(userObjs);
					for (int i = 0; i < userObjis.size(); i++) {
						ProductInfo product=new ProductInfo();	
						Map<String, Object> defMap = JsonUtils.fromJsonToMap(JsonUtils.toJson(userObjis.get(i)));
						// Unlike the other keys, partyId has no null check, so each userInfo entry
						// needs it as a numeric string; it becomes the customer id.
						product.setCustomerId(Long.valueOf((String)defMap.get("partyId")));
						// name goes to the title and facePictureUrl to the subtitle.
						product.setTitle((String)defMap.get("name"));
						product.setSubtitle((String)defMap.get("facePictureUrl"));
						
					    resultBean.userInfos.add(product);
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
