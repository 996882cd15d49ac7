/*
 * Parses a paged remind-template response into RemindTemplateResponse. On code "0", parseResponse
 * copies the paging values and builds one RemindTemplate per element of remindTemplates. Each
 * template's remindContent string is parsed as its own JSON document, which supplies the comment,
 * the clock type, the attached files and the clock settings. On code "1" it stores the error code
 * and, when AppContext.errorMessages has an entry for that code, that entry's message as the
 * detail.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.ClockSetting;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.bean.SyncState;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "rawtypes"})
public final class RemindTemplateResponse extends BaseBean {



	private int totalCount;

	private int totalPage;

	private boolean hasPre;

	private boolean hasNext;

	// Templates in the order of the server's remindTemplates array.
	private List<RemindTemplate> remindTemplateList = new ArrayList<RemindTemplate>();

	public static RemindTemplateResponse parseResponse(AppContext ac, InputStream body) {
		String result = ResponseReader.readBody(ac, body);

		RemindTemplateResponse response = new RemindTemplateResponse();
		Map resultMap = JsonUtils.fromJsonToMap(result);
		if(resultMap==null){
			return response;
		}
		String code = (String)resultMap.get("code");
		response.setCode(code);
        if (code.equals("0")) {
        	// The value object is serialized and parsed again to be read as a Map; paging numbers
        	// are expected as Double and are truncated.
        	Map infoMap = JsonUtils.fromJsonToMap(JsonUtils.toJson(resultMap.get("value")));
        	if(infoMap.get("totalCount")!=null){
        		response.totalCount = (int)((double)(Double)infoMap.get("totalCount"));
        	}
        	if(infoMap.get("totalPage")!=null){
        		response.totalPage = (int)((double)(Double)infoMap.get("totalPage"));
        	}
            if(infoMap.get("hasPre")!=null){
            	response.hasPre = (boolean)(Boolean)infoMap.get("hasPre");
        	}
            if(infoMap.get("hasNext")!=null){
            	response.hasNext = (boolean)(Boolean)infoMap.get("hasNext");
        	}

            String templateJson = JsonUtils.toJson(infoMap.get("remindTemplates"));
            List tlist = JsonUtils.fromJsonToList(templateJson);
            if(CommonUtils.isNotBlank(templateJson)){
            for(int i=0;i<tlist.size();i++){
            	// Each template element is turned back into JSON and parsed into a Map before its
            	// fields are read.
            	Map tmap = JsonUtils.fromJsonToMap(JsonUtils.toJson(tlist.get(i)));
            	RemindTemplate template = new RemindTemplate();
            	if(tmap.get("id")!=null){
            		// The id must be a decimal string; the file and clock entries below copy it
            		// from the template.
            		template.setId(Long.valueOf((String)tmap.get("id")));
            	}
            	template.setRemindType((String)tmap.get("remindType"));
            	template.setSubject((String)tmap.get("remindSubject"));
            	if(tmap.get("showOrder")!=null){
            		template.setShowOrder((int)((double)(Double)tmap.get("showOrder")));
            	}
            	template.setCycleType((String)tmap.get("cycleType"));
            	if(tmap.get("isActive")!=null){
            		template.setActive((short)(int)((double)(Double)tmap.get("isActive")));
            	}
            	if(tmap.get("createdStamp")!=null){
            		template.setCreatedStamp((long)(double)(Double)tmap.get("createdStamp"));
            	}
            	if(tmap.get("lastUpdatedStamp")!=null){
            		template.setLastUpdatedStamp((long)(double)(Double)tmap.get("lastUpdatedStamp"));
            	}

            	// remindContent holds a nested JSON document
            	Map dataMap = JsonUtils.fromJsonToMap((String)tmap.get("remindContent"));
            	// Comment and clock type come from the nested document, not from the template
            	// element itself.
            	template.setComment((String)dataMap.get("comment"));
            	template.setClockType((String)dataMap.get("clockType"));

            	String fileJson = JsonUtils.toJson(dataMap.get("remindFileBasePos"));
            	List files = JsonUtils.fromJsonToList(fileJson);
                if(CommonUtils.isNotBlank(fileJson)){
                for(int j=0;j<files.size();j++){
                	Map fmap = JsonUtils.fromJsonToMap(JsonUtils.toJson(files.get(j)));
                	SyncState file = new SyncState();
                	// The template id goes into lastSyncTime, which is how each file entry points
                	// back to its template.
                	file.setLastSyncTime(template.getId());
                	file.setAttachFileType((String)fmap.get("attachFileType"));
                	file.setFileType((String)fmap.get("fileType"));
                	file.setFileUrl((String)fmap.get("fileUrl"));
                	if(fmap.get("playSecond")!=null){
                		file.setPlaySecond((int)((double)(Double)fmap.get("playSecond")));
                	}
                	// Every file built here gets the ACTIVE flag, whatever the JSON says.
                	file.setSyncFlag(ActiveState.ACTIVE.value);
                	template.getSyncStates().add(file);
                }
                }
                String clockJson = JsonUtils.toJson(dataMap.get("clockSettingBasePos"));
                List clocks = JsonUtils.fromJsonToList(clockJson);
                if(CommonUtils.isNotBlank(clockJson)){
                for(int j=0;j<clocks.size();j++){
                	Map clmap = JsonUtils.fromJsonToMap(JsonUtils.toJson(clocks.get(j)));
                	ClockSetting cl = new ClockSetting();
                	// Clock settings carry the template id as their remindId and are always set
                	// ACTIVE below. isSolar, isLeap and clockTime are truncated from Double, e.g.
                	// isSolar 1.0 gives 1.
                	cl.setRemindId(template.getId());
                	if(clmap.get("isSolar")!=null){
                		cl.setSolar((short)(int)((double)(Double)clmap.get("isSolar")));
                	}
                	if(clmap.get("isLeap")!=null){
                		cl.setLeap((short)(int)((double)(Double)clmap.get("isLeap")));
                	}
                	if(clmap.get("clockTime")!=null){
                		cl.setClockTime((long)((double)(Double)clmap.get("clockTime")));
                	}
                	cl.setActive(ActiveState.ACTIVE.value);
                	template.getClockSettings().add(cl);
                }
                }
                // The template is added only after its files and clock settings are attached.
                response.remindTemplateList.add(template);
            }
            }
        } else if (code.equals("1")) {
        	response.setErrorCode(String.valueOf(resultMap.get("errorCode")));
        	// The error code is turned into a string for lookup, so a numeric code 5.0 would be
        	// looked up as "5.0" rather than "5".
        	if(AppContext.errorMessages.containsKey(String.valueOf(resultMap.get("errorCode")))){
        		response.setDetail(AppContext.errorMessages.get(String.valueOf(resultMap.get("errorCode"))));
        	}
			
        }

		return response;
	}

	public final int getTotalCount() {
		return totalCount;
	}

	public final boolean isHasNext() {
		return hasNext;
	}

	public final List<RemindTemplate> getRemindTemplateList() {
		return remindTemplateList;
	}

}
