/*
 * Turns a JSON response into a list of MessageTemplate objects, each carrying its
 * MessageTemplateLang variants. parse reads the stream to text through ResponseReader and records
 * the response code. On code "0" it walks the value array, serializes each element back to JSON
 * and parses it into a map before copying fields one by one. On code "1" only the error code is
 * kept. getTemplates returns the collected list, which is empty when nothing was parsed.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息对象集合
 */
public class MessageTemplateListResult extends BaseBean {
	private final static String TAG = MessageTemplateListResult.class.getSimpleName();

	List<MessageTemplate> templates = new ArrayList<MessageTemplate>();

	public static MessageTemplateListResult parse(AppContext appContext,
			InputStream stream) {
		final String json = ResponseReader.read(appContext, stream);

		final MessageTemplateListResult result = new MessageTemplateListResult();

		// When the text does not parse to a map, the result comes back with only its defaults and
		// an empty template list.
		final Map<String, Object> map = JsonUtils.fromJsonToMap(json);
		if (map != null) {
			final String code = (String) map.get("code");
			result.setCode(code);

			if (code.equals("0")) {
				// The value element is serialized back to JSON so that it can be read again as a
				// list of generic objects.
				final String v = JsonUtils.toJson(map.get("value"));

				if (CommonUtils.isNotBlank(v)) {
					final List<Object> list = JsonUtils.fromJsonToList(v);
					
					// TODO 以下操作最好能改成JSON解析出对像
					for (int i = 0; i < list.size(); i++) {
						final MessageTemplate m = new MessageTemplate();
						final Map<String, Object> m2 = JsonUtils.fromJsonToMap(JsonUtils.toJson(list.get(i)));

						// Ids arrive as JSON strings and are parsed to long. A present but
						// non-numeric id throws NumberFormatException out of parse.
						if (m2.get("id") != null)
							m.setMessageId(Long.valueOf((String) m2.get("id")));
						m.setCode((String) m2.get("code"));
						m.setDescription((String) m2.get("description"));

						// Numbers arrive as Double values and the cast truncates them toward zero,
						// so 1.0 becomes 1 and 2.9 would become 2. An absent key leaves the field
						// at 0.
						if (m2.get("isRealtime") != null)
							m.setRealtime((int) ((Double) m2.get("isRealtime"))
									.doubleValue());

						if (m2.get("shortMsgPriority") != null) {
							m.setPriority((int) ((Double) m2
									.get("shortMsgPriority")).doubleValue());
						}

						if (m2.get("shortMsgValidHour") != null) {
							m.setValidHours((int) ((Double) m2
									.get("shortMsgValidHour")).doubleValue());
						}

						// Blank content is skipped, which leaves the template's empty byte array
						// in place. Every Java platform is required to support UTF-8, so the
						// logging branch is not expected to run.
						final String content = (String) m2.get("shortMsgContent"); 
						if (CommonUtils.isNotBlank(content)) {
							try {
								m.setContent(content.getBytes("UTF-8"));
							}
							catch (UnsupportedEncodingException e) {
								AppLogger.error(TAG, e.toString());
							}							
						}
						
						if (m2.get("appNeed") != null) {
							m.setAppNeed((int) ((Double) m2.get("appNeed"))
									.doubleValue());
						}

						if (m2.get("isActive") != null) {
							m.setActive((int) ((Double) m2.get("isActive"))
									.doubleValue());
						}

						// Stamps arrive as Double and are cast to long, so 1.5E12 becomes
						// 1500000000000.
						if (m2.get("createdStamp") != null) {
							m.setCreatedStampValue((long) ((Double) m2
									.get("createdStamp")).doubleValue());
						}

						if (m2.get("lastUpdatedStamp") != null) {
							m.setLastUpdatedStampValue((long) ((Double) m2
									.get("lastUpdatedStamp")).doubleValue());
						}

						// The nested smsTemplateLangs array is handled the same way. Each entry
						// becomes a MessageTemplateLang, appended to this template's langs list in
						// array order.
						String vv = JsonUtils.toJson(m2.get("smsTemplateLangs"));
						List<Object> list2 = JsonUtils.fromJsonToList(vv);
						
						if(CommonUtils.isNotBlank(vv)) {
							for(int j=0; j<list2.size(); j++) {
								final Map<String, Object> m3 = JsonUtils.fromJsonToMap(JsonUtils.toJson(list2.get(j)));
								final MessageTemplateLang lang = new MessageTemplateLang();
								
								if (m3.get("id") != null)
									lang.setId(Long.valueOf((String) m3.get("id")));
								
								if (m3.get("shortMessageTemplateId") != null)
									lang.setTemplateId(Long.parseLong((String) m3.get("shortMessageTemplateId")));
									
								lang.setLangType((String)m3.get("langType"));
								lang.setCode((String)m3.get("code"));
								
								final String content2 = (String)m3.get("shortMsgContent");
								if(CommonUtils.isNotBlank(content2)) {
									try {
										lang.setContent(content2.getBytes("UTF-8"));
									}
									catch(UnsupportedEncodingException e) {
										AppLogger.error(TAG, e.toString());
									}
								}
								
								if(m3.get("isActive") != null) {
									lang.setActive((int) ((Double) m3.get("isActive")).doubleValue());
								}
								
								if(m3.get("createdStamp") != null) {
									lang.setCreatedStamp((long) ((Double) m3.get("createdStamp")).doubleValue());
								}
								
								if(m3.get("lastUpdatedStamp") != null) {
									lang.setLastUpdatedStamp((long) ((Double) m3.get("lastUpdatedStamp")).doubleValue());
								}
								
								m.langs.add(lang);
							}
						}
						// Templates are added in the order they appear in the value array.
						result.templates.add(m);
					}
				}
			} else if (code.equals("1")) {
				// 错误处理
				result.setErrorCode((String.valueOf(map.get("errorCode"))));
			}
		}
		return result;
	}

	public final List<MessageTemplate> getTemplates() {
		return templates;
	}
}
