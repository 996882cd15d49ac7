/*
 * Turns one JSON object into a Note, copying top-level keys into its setters and then building
 * child LagoPost, LagoRecord and Attachment objects from the arrays under "list", "lagoPartPos"
 * and "achList". Keys that arrive as JSON strings are parsed with Long.valueOf, while numeric JSON
 * values are cast to Double and narrowed. A missing or null key leaves that field at the Note's
 * default. When fromJsonToMap returns null, an unfilled Note is returned rather than null.
 */
package com.ralvano.lago.app.parser;

import com.ralvano.lago.app.bean.Attachment;
import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.LagoRecord;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.util.List;
import java.util.Map;

public final class LagoParser {

	/**
	 * Static and stateless, so each call builds a fresh Note and fresh child objects. Parse errors
	 * are not caught. A key holding a non-numeric string makes Long.valueOf throw
	 * NumberFormatException, and a key of a different JSON type than its cast expects throws
	 * ClassCastException.
	 */
	public static Note parseLago(String json) {
		Note lago = new Note();
		Map<String, Object> map = JsonUtils.fromJsonToMap(json);
		
		if (map != null) {
			
			// Id-like keys come as JSON strings, so they are cast to String and parsed. The null
			// check matters because Long.valueOf(null) throws NumberFormatException.
			if (map.get("id")!=null) {
				lago.setRecordId(Long.valueOf((String) map.get("id")));
			}
			if (map.get("partyId")!=null) {
				lago.setCreateTime(Long.valueOf((String) map.get("partyId")));
			}
			if (map.get("partyGroupId")!=null) {
				lago.setUpdateTime(Long.valueOf((String) map.get("partyGroupId")));
			}
			// Plain string fields are assigned without a check, so a missing key simply sets null.
			lago.setContent((String) map.get("sourceType"));
			if (map.get("sourceDataId")!=null) {
				lago.setDuration(Long.valueOf((String) map.get("sourceDataId")));
			}
			lago.setLocation((String) map.get("lagoSubject"));
			lago.setAddress((String) map.get("lagoContent"));
			lago.setSummary((String) map.get("contentTooLong"));
			// Numeric JSON values come back as Double, and longValue truncates toward zero. For
			// example, 1.7E12 gives 1700000000000 and 12.9 gives 12.
			if (map.get("fromTime")!=null) {
				lago.setCategoryId(Double.valueOf((Double) map.get("fromTime")).longValue());
			}
			if (map.get("toTime")!=null) {
				lago.setGroupId(Double.valueOf((Double) map.get("toTime")).longValue());
			}
			lago.setTag((String) map.get("publicScope"));
			lago.setIcon((String) map.get("lagoType"));
			lago.setCover((String) map.get("eventType"));
			lago.setThumbnail((String) map.get("cycleType"));
			if (map.get("interactCount")!=null) {
				lago.setStatus(Double.valueOf((Double) map.get("interactCount")).intValue());
			}
			if (map.get("lastPartyId")!=null) {
				lago.setStartTime(Long.valueOf((String) map.get("lastPartyId")));
			}
			if (map.get("lastPartyGroupId")!=null) {
				lago.setEndTime(Long.valueOf((String) map.get("lastPartyGroupId")));
			}
			lago.setRemark((String) map.get("lastInteractContent"));
			if (map.get("nextFromTime")!=null) {
				lago.setExpireTime(Double.valueOf((Double) map.get("nextFromTime")).longValue());
			}
			if (map.get("nextCycleIndex")!=null) {
				lago.setLikeCount(Double.valueOf((Double) map.get("nextCycleIndex")).intValue());
			}
			if (map.get("nextOrderNumber")!=null) {
				lago.setCommentCount(Double.valueOf((Double) map.get("nextOrderNumber")).intValue());
			}
			if (map.get("createdStamp")!=null) {
				lago.setStartDate(Double.valueOf((Double) map.get("createdStamp")).longValue());
			}
			if (map.get("lastUpdatedStamp")!=null) {
				lago.setEndDate(Double.valueOf((Double) map.get("lastUpdatedStamp")).longValue());
			}
			if (map.get("lagoSyncCount")!=null) {
				lago.setRevision(Double.valueOf((Double) map.get("lagoSyncCount")).intValue());
			}
			
			// From here on even string fields are guarded, so an absent key keeps the Note's
			// current value instead of writing null.
			if (map.get("lagoMode")!=null) {
				lago.setCaption((String) map.get("lagoMode"));
			}
			
			if (map.get("awardMemo")!=null) {
				lago.setBody((String) map.get("awardMemo"));
			}
			
			if (map.get("punishMemo")!=null) {
				lago.setPlace((String) map.get("punishMemo"));
			}
			
			if (map.get("eventExecCount")!=null) {
				lago.setSortOrder(Double.valueOf((Double) map.get("eventExecCount")).intValue());
			}
			
			if (map.get("lagoState")!=null) {
				lago.setEditor((String) map.get("lagoState"));
			}
			
			// entries of "list"
			String jsonList = JsonUtils.toJson(map.get("list"));
			// The array is turned back into JSON text and parsed as a list, so it goes through the
			// same JsonUtils path however the map parser represented it. The list is parsed before
			// the blank check, and its entries are read only when that text is not blank.
			List<?> list = JsonUtils.fromJsonToList(jsonList);
			if (CommonUtils.isNotBlank(jsonList)) {
				for (int i = 0; i < list.size(); i++) {
					// Each element takes another JSON round trip so it can be read as a
					// string-keyed map, using the same String and Double rules as the top level.
					Map<String, Object> tmp = JsonUtils.fromJsonToMap(JsonUtils.toJson(list.get(i)));
					LagoPost item = new LagoPost();
					if ( tmp.get("id")!=null) {
						item.setId(Long.valueOf((String) tmp.get("id")));
					}
					if ( tmp.get("lagoId")!=null) {
						item.setPostId(Long.valueOf((String) tmp.get("lagoId")));
					}
					if ( tmp.get("lagoInteractId")!=null) {
						item.setCreatedStamp(Long.valueOf((String) tmp.get("lagoInteractId")));
					}
					if ( tmp.get("partyGroupId")!=null) {
						item.setPartyId(Long.valueOf((String) tmp.get("partyGroupId")));
					}
					item.setUrl((String) tmp.get("attachFileType"));
					item.setFileType((String) tmp.get("fileType"));
					item.setFileUrl((String) tmp.get("fileUrl"));
					if ( tmp.get("isActive")!=null) {
						// shortValue narrows the Double, so 1.0 becomes 1 and 0.0 becomes 0.
						item.setStatus(Double.valueOf((Double) tmp.get("isActive")).shortValue());
					}
					if ( tmp.get("createdStamp")!=null) {
						item.setLagoEventId(Double.valueOf((Double) tmp.get("createdStamp")).longValue());
					}
					if ( tmp.get("lastUpdatedStamp")!=null) {
						item.setUpdatedStamp(Double.valueOf((Double) tmp.get("lastUpdatedStamp")).longValue());
					}
					if ( tmp.get("playSecond")!=null) {
						item.setPlaySecond(Double.valueOf((Double) tmp.get("playSecond")).intValue());
					}
					// Posts are added in array order, each one after all its fields are set.
					lago.addItem(item);
					
				}
			}
			
			// entries of "lagoPartPos"
			String pos = JsonUtils.toJson(map.get("lagoPartPos"));
			// Same parse-then-check pattern as "list"; each entry becomes one LagoRecord.
			List<?> lpps = JsonUtils.fromJsonToList(pos);
			if (CommonUtils.isNotBlank(pos)) {
				for (int i = 0; i < lpps.size(); i++) {
					Map<String, Object> tmp1 = JsonUtils.fromJsonToMap(JsonUtils.toJson( lpps.get(i)));
					LagoRecord lpp = new LagoRecord();
					if ( tmp1.get("id")!=null) {
						lpp.setRecordId(Long.valueOf((String) tmp1.get("id")));
					}
					if ( tmp1.get("lagoId")!=null) {
						lpp.setPartyGroupId(Long.valueOf((String) tmp1.get("lagoId")));
					}
					if ( tmp1.get("partyId")!=null) {
						lpp.setCreatedStamp(Long.valueOf((String) tmp1.get("partyId")));
					}
					if ( tmp1.get("partyGroupId")!=null) {
						lpp.setUpdatedStamp(Long.valueOf((String) tmp1.get("partyGroupId")));
					}
					lpp.setTitle((String) tmp1.get("participantType"));
					if ( tmp1.get("partType")!=null) {
						// Unlike the other small numbers, partType is read as a string and parsed
						// with Integer.valueOf. A JSON number here would therefore throw
						// ClassCastException.
						lpp.setStatus(Integer.valueOf((String) tmp1.get("partType")));
					}
					if ( tmp1.get("createdStamp")!=null) {
						lpp.setStartStamp(Double.valueOf((Double) tmp1.get("createdStamp")).longValue());
					}
					if ( tmp1.get("lastUpdatedStamp")!=null) {
						lpp.setEndStamp(Double.valueOf((Double) tmp1.get("lastUpdatedStamp")).longValue());
					}
					lago.getOptions().add(lpp);
				}
			}
			
			// entries of "achList"
			String ach = JsonUtils.toJson(map.get("achList"));
			// Each entry of "achList" becomes one Attachment, added to the Note in array order.
			List<?> achs = JsonUtils.fromJsonToList(ach);
			if (CommonUtils.isNotBlank(ach)) {
				for (int i = 0; i < achs.size(); i++) {
					Map<String, Object> tmp2 = JsonUtils.fromJsonToMap(JsonUtils.toJson( achs.get(i)));
					Attachment item = new Attachment();
					if ( tmp2.get("id")!=null) {
						item.setAttachmentId(Long.valueOf((String) tmp2.get("id")));
					}
					if ( tmp2.get("lagoId")!=null) {
						item.setOwnerId(Long.valueOf((String) tmp2.get("lagoId")));
					}
					if ( tmp2.get("partyGroupId")!=null) {
						item.setCreateTime(Long.valueOf((String) tmp2.get("partyGroupId")));
					}
					if ( tmp2.get("partyId")!=null) {
						item.setUpdateTime(Long.valueOf((String) tmp2.get("partyId")));
					}
					item.setUrl((String) tmp2.get("dataType"));
					if (tmp2.get("execCount")!=null) {
						item.setWidth(Double.valueOf((Double) tmp2.get("execCount")).intValue());
					}
					if (tmp2.get("achievementCount")!=null) {
						item.setHeight(Double.valueOf((Double) tmp2.get("achievementCount")).intValue());
					}
					if (tmp2.get("continuousCount")!=null) {
						item.setFileSize(Double.valueOf((Double) tmp2.get("continuousCount")).intValue());
					}
					if ( tmp2.get("isActive")!=null) {
						item.setKind(Double.valueOf((Double) tmp2.get("isActive")).shortValue());
					}
					if ( tmp2.get("createdStamp")!=null) {
						item.setStartTime(Double.valueOf((Double) tmp2.get("createdStamp")).longValue());
					}
					if ( tmp2.get("lastUpdatedStamp")!=null) {
						item.setEndTime(Double.valueOf((Double) tmp2.get("lastUpdatedStamp")).longValue());
					}
					lago.addAttachment(item);
				}
			}
		}
		
		// When the JSON did not parse to a map, this returns a Note with every field unset.
		return lago;
	}
}
