/*
 * Turns the body of a picture-list response into a PictureListResponse. parseResponse reads the
 * stream to a string through ResponseReader, parses it as a JSON map and copies its code. On code
 * "0" each element of the value array becomes a MessageItem in pictureList, which getPictureList
 * returns. On code "1" only the error code is kept.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.MessageItem;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes" })
public final class PictureListResponse extends BaseBean {

    List<MessageItem> pictureList = new ArrayList<MessageItem>();

	public static PictureListResponse parseResponse(AppContext ac, InputStream body){
		
		String result = ResponseReader.readBody(ac, body);

        PictureListResponse response = new PictureListResponse();
        Map resultMap = JsonUtils.fromJsonToMap(result);
        // A body that does not parse to a map yields an empty response whose code is never set.
        if(resultMap==null){
			return response;
		}	
		String code = (String)resultMap.get("code");
		response.setCode(code);
        if (code.equals("0")) {
        	String picJson = JsonUtils.toJson(resultMap.get("value"));
        	List ulist = JsonUtils.fromJsonToList(picJson);
			if(CommonUtils.isNotBlank(picJson)){
				for(int i=0;i<ulist.size();i++){
					MessageItem messageItem = new MessageItem();
					// Each element is serialized and parsed again to get a Map. Picture fields go
					// into MessageItem setters of other names: pictureType into code, pictureURL
					// into description, and description into content.
					Map map = JsonUtils.fromJsonToMap(JsonUtils.toJson(ulist.get(i)));
					if(map.get("id")!=null){
						messageItem.setMessageId(Long.valueOf((String)map.get("id")));
					}
					messageItem.setCode((String)map.get("pictureType"));
					messageItem.setDescription((String)map.get("pictureURL"));
					messageItem.setContent((String)map.get("description"));
					if(map.get("appNeed")!=null){
						// Numbers are expected as Double and are truncated, so appNeed 1.0 gives
						// priority 1; isActive goes into validHours the same way.
						messageItem.setPriority((int)((double)(Double)map.get("appNeed")));
					}
					if(map.get("isActive")!=null){
						messageItem.setValidHours((int)((double)(Double)map.get("isActive")));
					}
					if(map.get("createdStamp")!=null){
						messageItem.setCreatedStamp((long)(double)(Double)map.get("createdStamp"));
					}
					if(map.get("lastUpdatedStamp")!=null){
						messageItem.setLastUpdatedStamp((long)(double)(Double)map.get("lastUpdatedStamp"));
					}
					response.pictureList.add(messageItem);
				}
			}

        } else if (code.equals("1")) {
        	
			response.setErrorCode(String.valueOf(resultMap.get("errorCode")));
        }
        
        return response;

	}

    public final List<MessageItem> getPictureList() {
        return pictureList;
    }


}
