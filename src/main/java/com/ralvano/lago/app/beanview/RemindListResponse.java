/*
 * Parses a paged reply listing remind templates into Notice beans with their attached files and
 * clock settings. parse reads the stream and stores the code. On code "0" it copies the paging
 * fields from the value object. It then walks the myRemindTemplates array; for each entry it reads
 * the top-level fields, then parses the remindContent string as a second JSON document, from which
 * it builds SyncState file entries and ClockSetting entries. On code "1" it stores the errorCode
 * and, when AppContext.errorMessages has it, a readable detail.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.bean.Notice;
import com.ralvano.lago.app.bean.ClockSetting;
import com.ralvano.lago.app.bean.SyncState;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.bean.base.BaseBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * RemindListResponse对象
 *
 */
public final class RemindListResponse extends BaseBean {
	/**
	 * Reminds in reply order; getReminds returns this same list object.
	 */
	private List<Notice> reminds = new ArrayList<Notice>();
	/**
	 * Paging values stay at 0 and false when the reply leaves them out.
	 */
	private int totalCount;
	private int totalPage;
	private boolean hasPre;
	private boolean hasNext;
	
	public static RemindListResponse parse(AppContext appContext, InputStream input) {
		
		String text = ResponseReader.read(appContext, input);
		RemindListResponse remindListResponse = new RemindListResponse();
		
		Map<String, Object> jsonRemindListResponse = JsonUtils.fromJsonToMap(text);
		if (jsonRemindListResponse!=null) {
			String code = (String)jsonRemindListResponse.get("code");
			remindListResponse.setCode(code);
			// Success path; the code must be a string, and other codes besides "1" only set the
			// code.
			if (code.equals("0")) {
				Map<String, Object> jsonRemindListValue = JsonUtils.fromJsonToMap(JsonUtils.toJson(jsonRemindListResponse.get("value")));
				if (jsonRemindListValue.get("totalCount")!=null) {
					// Counts are JSON numbers read as Double, so 40.0 becomes 40.
					remindListResponse.totalCount = (int)((double)(Double)jsonRemindListValue.get("totalCount"));
				}
				if (jsonRemindListValue.get("totalPage")!=null) {
					remindListResponse.totalPage = (int)((double)(Double)jsonRemindListValue.get("totalPage"));
				}
				if (jsonRemindListValue.get("hasPre")!=null) {
					remindListResponse.hasPre = (Boolean)jsonRemindListValue.get("hasPre");
				}
				if (jsonRemindListValue.get("hasNext")!=null) {
					remindListResponse.hasNext = (Boolean)jsonRemindListValue.get("hasNext");
				}
				String responseBodyText = JsonUtils.toJson(jsonRemindListValue.get("myRemindTemplates"));
				List<Object> jsonReminds = JsonUtils.fromJsonToList(responseBodyText);
				if (CommonUtils.isNotBlank(responseBodyText)) {
					//提醒列表
					for (int i=0; i<jsonReminds.size(); i++) {
						// Each template element is turned back into text and parsed as a map so
						// its fields can be read by name.
						Map<String, Object> jsonRemind = JsonUtils.fromJsonToMap(JsonUtils.toJson(jsonReminds.get(i)));
						Notice remind = new Notice();
						if (jsonRemind.get("id")!=null) {
							// The id is set before the nested lists are built because each file
							// and clock entry copies it through getId.
							remind.setId(Long.valueOf((String)jsonRemind.get("id")));
						}
						if (jsonRemind.get("partyId")!=null) {
							remind.setPartyId(Long.valueOf((String)jsonRemind.get("partyId")));
						}
						remind.setSourceType((String)jsonRemind.get("sourceType"));
						if (jsonRemind.get("sourceDataId")!=null) {
							remind.setSourceDataId(Long.valueOf((String)jsonRemind.get("sourceDataId")));
						}
						remind.setRemindType((String)jsonRemind.get("remindType"));
						remind.setRemindSubject((String)jsonRemind.get("remindSubject"));
						remind.setCycleType((String)jsonRemind.get("cycleType"));
						if (jsonRemind.get("isActive")!=null) {
							// isActive comes as a Double, so 1.0 narrows to the short 1.
							remind.setActive((short)((double)(Double)jsonRemind.get("isActive")));
						}
						
						if (jsonRemind.get("createdStamp")!=null) {
							remind.setCreatedStamp((long)((double)(Double)jsonRemind.get("createdStamp")));
						}
						if (jsonRemind.get("lastUpdatedStamp")!=null) {
							remind.setLastUpdatedStamp((long)((double)(Double)jsonRemind.get("lastUpdatedStamp")));
						}
						
						remind.setCycleType((String)jsonRemind.get("cycleType"));
						
						
						// remindContent holds JSON as a string value, so it is cast to String and
						// parsed on its own to reach comment, clockType and the nested arrays.
						Map<String, Object> jsonRemindJson = JsonUtils.fromJsonToMap((String)jsonRemind.get("remindContent"));
						remind.setComment((String)jsonRemindJson.get("comment"));
						remind.setClockType((String)jsonRemindJson.get("clockType"));
						
								
						String responseBodyText2 = JsonUtils.toJson(jsonRemindJson.get("remindFileBasePos"));
						List<Object> jsonRemindFiles = JsonUtils.fromJsonToList(responseBodyText2);
						if (CommonUtils.isNotBlank(responseBodyText2)) {
							//提醒文件列表
							for (int j=0; j<jsonRemindFiles.size(); j++) {
								Map<String, Object> jsonRemindFile = JsonUtils.fromJsonToMap(JsonUtils.toJson(jsonRemindFiles.get(j)));
								SyncState rf = new SyncState();
								
								// The file takes the remind id from the Notice built above rather
								// than from the file entry itself.
								rf.setRemindId(remind.getId());
								rf.setAttachFileType((String)jsonRemindFile.get("attachFileType"));
								rf.setFileType((String)jsonRemindFile.get("fileType"));
								rf.setFileUrl((String)jsonRemindFile.get("fileUrl"));
								if (jsonRemindFile.get("playSecond")!=null) {
									// playSecond arrives as a Double; 30.0 becomes 30.
									rf.setPlaySecond((int)((double)(Double)jsonRemindFile.get("playSecond")));
								}
								
								// Every file built here is marked with ActiveState.ACTIVE.value,
								// whatever the reply holds.
								rf.setActive(ActiveState.ACTIVE.value);
								
								remind.getRemindFiles().add(rf);
							}
						}
						
						String responseBodyText3 = JsonUtils.toJson(jsonRemindJson.get("clockSettingBasePos"));
						List<Object> jsonRemindClocks = JsonUtils.fromJsonToList(responseBodyText3);
						if (CommonUtils.isNotBlank(responseBodyText3)) {
							//提醒闹钟列表
							for (int j=0; j<jsonRemindClocks.size(); j++) {
								Map<String, Object> jsonRemindClock = JsonUtils.fromJsonToMap(JsonUtils.toJson(jsonRemindClocks.get(j)));
								ClockSetting rc = new ClockSetting();
								
								rc.setRemindId(remind.getId());
								if (jsonRemindClock.get("isSolar")!=null) {
									// isSolar and isLeap are JSON numbers, so 1.0 narrows to the
									// short 1; absent flags keep the bean default.
									rc.setSolar((short)((double)(Double)jsonRemindClock.get("isSolar")));
								}
								if (jsonRemindClock.get("isLeap")!=null) {
									rc.setLeap((short)((double)(Double)jsonRemindClock.get("isLeap")));
								}
								if (jsonRemindClock.get("clockTime")!=null) {
									// clockTime is read as a Double and narrowed to long, so a
									// value such as 2.88E7 becomes 28800000L.
									rc.setClockTime((long)((double)(Double)jsonRemindClock.get("clockTime")));;
								}
								// Clock entries are also always marked active and tied to the
								// enclosing remind's id.
								rc.setActive(ActiveState.ACTIVE.value);
								
								remind.getClockSettings().add(rc);
							}
						}
						remindListResponse.reminds.add(remind);
					}
				}
			}
			else if (code.equals("1")) {
				// A missing errorCode is stored as the text "null" by String.valueOf.
				remindListResponse.setErrorCode(String.valueOf(jsonRemindListResponse.get("errorCode")));
				// The detail is filled only when the shared AppContext.errorMessages map has the
				// code as a key; otherwise it stays unset.
				if (AppContext.errorMessages.containsKey(String.valueOf(jsonRemindListResponse.get("errorCode")))) {
					remindListResponse.setDetail(AppContext.errorMessages.get(String.valueOf(jsonRemindListResponse.get("errorCode"))));
				}
			}
		}
		
		return remindListResponse;
    }
    
	public final List<Notice> getReminds() {
		return reminds;
	}
	
	public final int getTotalCount() {
		return this.totalCount;
	}
	
	public final boolean hasNext() {
		return this.hasNext;
	}
	
}
