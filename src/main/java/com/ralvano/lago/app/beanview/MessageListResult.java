/*
 * Turns a server reply stream into one page of message records, a list of related people and the
 * paging figures. The static parse method reads the whole stream to text, parses it to a map and
 * stores the "code" value. Only when code is "0" does it walk the "value" object: paging fields
 * first, then each "data" entry into a ResultDetail, then each "persons" entry into a ProductInfo.
 * With code "1" only the error code is kept. Callers read the filled lists and counts through the
 * getters on the returned instance.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表实体类
 */
public final class MessageListResult extends BaseBean {

	/** 总页数 */
	private int totalPage;

	/** 总条目数 */
	private int totalCount;

	/** 是否有前一页 */
	private boolean hasPre;

	/** 是否有下一页 */
	private boolean hasNext;

	/** 分页结果队列 */
	private List<ResultDetail> messages = new ArrayList<ResultDetail>();

	/** 好友队列 */
	private List<ProductInfo> persons = new ArrayList<ProductInfo>();

	/**
	 * 基本解析方法
	 */
	public static MessageListResult parse(AppContext ac, InputStream is) {
		MessageListResult listResult = null;
		String jsonData = ResponseReader.readString(ac, is);
		// The result is created before any parsing, so a reply that does not parse to a map still
		// returns an empty instance, with zero counts and empty lists, rather than null.
		listResult = new MessageListResult();
		Map<String, Object> readMaps = JsonUtils.fromJsonToMap(jsonData);

		if (readMaps == null) {
			return listResult;
		}
		// The code must be a JSON string. "0" selects full parsing, "1" keeps only errorCode, and
		// any other value returns the instance with just the code set.
		String code = (String) readMaps.get("code");
		listResult.setCode(code);
		if (code.equals("0")) {
			// 处理结果返回正常,解析具体value对象
			String json = JsonUtils.toJson(readMaps.get("value"));
			// The untyped value is turned back into JSON and parsed again to get a String-keyed
			// map. In it the paging counts under totoleCount and totolePage are decimal strings,
			// so Integer.valueOf throws NumberFormatException on other text, and hasPre and
			// hasNext must be JSON booleans.
			Map<String, Object> valueMaps = JsonUtils.fromJsonToMap(json);

			/**
			 * 1.获取列表参数和分页查询参数
			 */
			// 获取总条目数
			listResult.totalCount = Integer.valueOf((String) valueMaps.get("totoleCount"));
			// 获取总分页数
			listResult.totalPage = Integer.valueOf((String) valueMaps.get("totolePage"));
			// 是否有前一页
			listResult.hasPre = (Boolean) valueMaps.get("hasPre");
			// 是否有后一页
		    listResult.hasNext = (Boolean) valueMaps.get("hasNext");

			/**
			 * 2.获取列表详情
			 */
			String listValue = JsonUtils.toJson(valueMaps.get("data"));
			// The loop below runs only when the serialised data text is non-blank, once per
			// element, appending to messages in server order.
			List<Object> listMaps = JsonUtils.fromJsonToList(listValue);
			if (CommonUtils.isNotBlank(listValue)) {
				for (int i = 0; i < listMaps.size(); i++) {
					ResultDetail detail = new ResultDetail();
					// Each element goes back to JSON and is parsed into its own map so its fields
					// can be read by key.
					String jsonCatalog = JsonUtils.toJson(listMaps.get(i));
					Map<String, Object> singleRecord = JsonUtils.fromJsonToMap(jsonCatalog);
					// Each field is copied only when its key is present, so missing keys leave the
					// ResultDetail defaults. Id-like fields arrive as decimal strings and go
					// through Long.valueOf, e.g. "1024" becomes 1024L.
					if (singleRecord.get("id") != null) {
						// ID
						detail.setId(Long.valueOf((String) singleRecord.get("id")).longValue());
					}
					if (singleRecord.get("receiverPartyId") != null) {
						// 接收人ID
						detail.setReceiverPartyId(Long.valueOf((String) singleRecord.get("receiverPartyId")).longValue());
					}
					if (singleRecord.get("receiverPartyGroupId") != null) {
						// 接收人群组ID
						detail.setReceiverPartyGroupId(Long.valueOf((String) singleRecord.get("receiverPartyGroupId")).longValue());
					}
					if (singleRecord.get("innerMessageId") != null) {
						// 消息ID
						detail.setInnerMessageId(Long.valueOf((String) singleRecord.get("innerMessageId")).longValue());
					}
					if (singleRecord.get("messageTitle") != null) {
						// 消息标题
						detail.setMessageTitle((String) singleRecord.get("messageTitle"));
					}
					if (singleRecord.get("description") != null) {
						// 消息描述
						detail.setSourceUrl((String) singleRecord.get("description"));
					}
					// Time values are cast to Double and truncated by longValue, e.g. 1.5E12
					// becomes 1500000000000L; a string here would throw ClassCastException.
					if (singleRecord.get("messageTime") != null) {
						// 消息时间
						detail.setMessageTime(Long.valueOf(((Double) singleRecord.get("messageTime")).longValue()));
					}
					if (singleRecord.get("messageType") != null) {
						// 消息类型
						detail.setMessageType((String) singleRecord.get("messageType"));
					}
					if (singleRecord.get("permissionType") != null) {
						// 权限类型
						detail.setPermissionType((String) singleRecord.get("permissionType"));
					}
					if (singleRecord.get("status") != null) {
						// 状态
						detail.setEmail((String) singleRecord.get("status"));
					}
					if (singleRecord.get("senderPartyId") != null) {
						// 发送人ID
						detail.setSenderPartyId(Long.valueOf((String) singleRecord.get("senderPartyId")).longValue());
					}
					if (singleRecord.get("senderPartyGroupId") != null) {
						// 发送人群组ID
						detail.setSenderPartyGroupId(Long.valueOf((String) singleRecord.get("senderPartyGroupId")).longValue());
					}
					if (singleRecord.get("taskId") != null) {
						// 任务ID
						detail.setTaskId(Long.valueOf((String) singleRecord.get("taskId")).longValue());
					}
					if (singleRecord.get("taskDescription") != null) {
						// 任务描述
						detail.setTaskDescription((String) singleRecord.get("taskDescription"));
					}
					if (singleRecord.get("taskType") != null) {
						// 任务类型
						detail.setTaskType((String) singleRecord.get("taskType"));
					}
					if (singleRecord.get("businessId") != null) {
						// 业务ID
						detail.setBusinessId(Long.valueOf((String) singleRecord.get("businessId")).longValue());
					}
					// hasHandled is narrowed to short, so 1.0 becomes 1.
					if (singleRecord.get("hasHandled") != null) {
						// 是否被处理
						detail.setHasHandled(((Double) singleRecord.get("hasHandled")).shortValue());
					}
					if (singleRecord.get("startTime") != null) {
						// 开始时间
						detail.setStartTime(Long.valueOf(((Double) singleRecord.get("startTime")).longValue()));
					}
					if (singleRecord.get("finishTime") != null) {
						// 完成时间
						detail.setFinishTime(Long.valueOf(((Double) singleRecord.get("finishTime")).longValue()));
					}
					if (singleRecord.get("isActive") != null) {
						// 有效标示
						detail.setIsActive(((Double) singleRecord.get("isActive")).shortValue());
					}
					if (singleRecord.get("createdStamp") != null) {
						// 创建时间戳
						detail.setExtraId(Long.valueOf(((Double) singleRecord.get("createdStamp")).longValue()));
					}
					if (singleRecord.get("lastUpdatedStamp") != null) {
						// 最近更新时间戳
						detail.setLastUpdatedStamp(Long.valueOf(((Double) singleRecord.get("lastUpdatedStamp")).longValue()));
					}
					/* 参数值 */
					String parasValue = JsonUtils.toJson(singleRecord.get("parasValue"));
					// parasValue is stored as the UTF-8 bytes of its JSON text. The entry is still
					// added when that text is blank or the encoding step throws.
					try {
						if (CommonUtils.isNotBlank(parasValue)) {
							detail.setParasValue(parasValue.getBytes("UTF-8"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// 明细
					listResult.messages.add(detail);
				}
			}

			//解析好友列表
			/**
			 * 3.获取用户资料
			 */
			String jsonCatalog = JsonUtils.toJson(valueMaps.get("persons"));
			// Each persons entry must carry partyId as a decimal string, since it is read without
			// a null check; name and facePictureUrl may be null.
			List<Object> singleRecords = JsonUtils.fromJsonToList(jsonCatalog);
			if (CommonUtils.isNotBlank(jsonCatalog)) {
				for (int i = 0; i < singleRecords.size(); i++) {
					ProductInfo aInfo = new ProductInfo();
					Map<String, Object> userValue = JsonUtils.fromJsonToMap(JsonUtils.toJson(singleRecords.get(i)));
					// 用户ID
					aInfo.setPartyId(Long.valueOf((String) userValue.get("partyId")).longValue());
					// 昵称
					aInfo.setName((String) userValue.get("name"));
					// 头像URL地址
					aInfo.setFacePictureUrl((String) userValue.get("facePictureUrl"));
					listResult.persons.add(aInfo);
				}
			}
		} else if (code.equals("1")) {
			// String.valueOf turns a missing errorCode into the text "null".
			listResult.setErrorCode(String.valueOf(readMaps.get("errorCode")));
		}
		return listResult;
	}

	/** * 获取总结果数 */
	public int getTotalCount() {
		// Gives the count parsed from totoleCount, or 0 when the code was not "0".
		return totalCount;
	}

	/** * 设置是否有下一页 */
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	/** * 是否有下一页 */
	public boolean isHasNext() {
		return hasNext;
	}

	/** * 获取消息队列 */
	public List<ResultDetail> getMessages() {
		// Returns the live list held by this instance, not a copy.
		return messages;
	}

    /** * 获取联系队列 */
    public List<ProductInfo> getPersons() {
        // Returns the live list of people parsed from persons.
        return persons;
    }

}
