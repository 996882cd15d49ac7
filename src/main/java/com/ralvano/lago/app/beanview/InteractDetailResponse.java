/*
 * Turns a JSON reply read from a stream into one interaction page. The page holds paging counts
 * and flags, interaction summaries that each carry their posts, user entries, a note, a single
 * event, challenge results and state confirmations. The static parser reads the text and checks
 * the code. On success it walks each named section of the value object. Each element goes through
 * a serialize-then-parse round trip into a map before its keys are copied into a bean. Sections
 * that are absent or blank keep the constructor's defaults, and the lists are only ever appended
 * to.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.bean.LagoPart;
import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.LagoSummary;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.UserProfile;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.parser.LagoParser;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.util.CommonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class declares no setters of its own, so its fields are filled only by parseInteractDetail
 * writing them directly.
 */
public final class InteractDetailResponse extends BaseBean {
	/**
	 * Page counts stay 0 when the reply leaves out totalPage or totalCount.
	 */
	private int totalPage;
	private int totalCount;
	
	/**
	 * Paging flags stay false unless the reply sends them.
	 */
	private boolean hasPre;
	private boolean hasNext;
	
	private List<LagoSummary> interacts;
	private List<ProductInfo> userInfos;
	private Note lago;
	private LagoEvent lagoEvent;
	private List<UserProfile> challengeResults;
	private List<LagoPart> stateConfirms;
	
	/**
	 * Every section starts as an empty list or a fresh bean, so the getters have something to
	 * return when the reply omits a section, fails to parse or carries an error code.
	 */
	public InteractDetailResponse() {
		interacts = new ArrayList<LagoSummary>();
		userInfos = new ArrayList<ProductInfo>();
		lago = new Note();
		lagoEvent = new LagoEvent();
		challengeResults = new ArrayList<UserProfile>();
		stateConfirms = new ArrayList<LagoPart>();
	}
	
	/**
	 * Reads the whole stream to text through ResponseReader and always returns a new response.
	 * When the text does not parse to a map, the result holds only the constructor defaults and no
	 * code.
	 */
	public static InteractDetailResponse parseInteractDetail(final AppContext context, final InputStream stream) {
		final String response = ResponseReader.read(context, stream);
		final Map<String, Object> responseMap = JsonUtils.fromJsonToMap(response);
		final InteractDetailResponse rsp = new InteractDetailResponse();
		if (null != responseMap) {
			// The code must be present as a JSON string. "0" means success and "1" means failure.
			// Any other value is stored, but nothing else is read.
			final String responseCode = (String)responseMap.get("code");
			rsp.setCode(responseCode);
			if (responseCode.equals("0")) {
				// The value object is serialized back to JSON and parsed again so that it becomes
				// a plain key-value map, the same round trip used for every nested element below.
				final String valueJson = JsonUtils.toJson(responseMap.get("value"));
				final Map<String, Object> valueMap = JsonUtils.fromJsonToMap(valueJson);
				// ids arrive as strings, numbers as Double
				if (null != valueMap.get("totalCount")) {
					// The count is unboxed and then truncated, so 37.0 becomes 37 and a fraction
					// such as 2.9 would become 2.
					rsp.totalCount = (int)(double)(Double)valueMap.get("totalCount");
				}
				if (null != valueMap.get("totalPage")) {
					rsp.totalPage = (int)(double)(Double)valueMap.get("totalPage");
				}
				if (null != valueMap.get("hasPre")) {
					// Booleans arrive as Boolean objects and are unboxed directly.
					rsp.hasPre = (Boolean)valueMap.get("hasPre");
				}
				if (null != valueMap.get("hasNext")) {
					rsp.hasNext = (Boolean)valueMap.get("hasNext");
				}
				// Each element of lagoInteract becomes a LagoSummary, but the loop runs only when
				// the serialized section is non-blank.
				String rsJson = JsonUtils.toJson(valueMap.get("lagoInteract"));
				List<Object> interacts = JsonUtils.fromJsonToList(rsJson);
				if (CommonUtils.isNotBlank(rsJson)) {
					for (int i = 0; i < interacts.size(); ++i) {
						String interactJson = JsonUtils.toJson(interacts.get(i));
						final Map<String, Object> interactMap = JsonUtils.fromJsonToMap(interactJson);
						final LagoSummary interact = new LagoSummary();
						if (null != interactMap.get("id")) {
							// Ids are decimal strings read with Long.valueOf, so long ids keep
							// full precision. A non-numeric string throws NumberFormatException.
							interact.setId(Long.valueOf((String)interactMap.get("id")));
						}
						if (null != interactMap.get("parentId")) {
							interact.setPartyGroupId(Long.valueOf((String)interactMap.get("parentId")));
						}
						if (null != interactMap.get("partyId")) {
							interact.setUpdatedTime(Long.valueOf((String)interactMap.get("partyId")));
						}
						if (null != interactMap.get("partyGroupId")) {
							interact.setStartTime(Long.valueOf((String)interactMap.get("partyGroupId")));
						}
						if (null != interactMap.get("replyToPartyId")) {
							interact.setEndTime(Long.valueOf((String)interactMap.get("replyToPartyId")));
						}
						if (null != interactMap.get("lagoEventId")) {
							interact.setCreatedTime(Long.valueOf((String)interactMap.get("lagoEventId")));
						}
						if (null != interactMap.get("interactTime")) {
							// Timestamps take the Double path, so 1500.0 becomes 1500L. A double
							// holds whole numbers exactly up to 2^53, so millisecond values pass
							// through unchanged.
							interact.setCreatedStamp(Long.valueOf((long)(double)(Double)interactMap.get("interactTime")));
						}
						// These string keys are copied without a presence check, so a missing key
						// hands null to the setter.
						interact.setCityName((String)interactMap.get("interactType"));
						interact.setVenue((String)interactMap.get("contentType"));
						interact.setDescription((String)interactMap.get("descBrief"));
						interact.setNotice((String)interactMap.get("descTooLong"));
						if (null != interactMap.get("createdStamp")) {
							interact.setFromTime(Long.valueOf((long)(double)(Double)interactMap.get("createdStamp")));
						}
						if (null != interactMap.get("lastUpdatedStamp")) {
							interact.setToTime(Long.valueOf((long)(double)(Double)interactMap.get("lastUpdatedStamp")));
						}
						// The summary's nested list holds its posts. They are parsed with the same
						// map round trip and appended, in reply order, to the summary's own post
						// list.
						String postJson = JsonUtils.toJson(interactMap.get("list"));
						final List<Object> posts = JsonUtils.fromJsonToList(postJson);
						if (CommonUtils.isNotBlank(postJson)) {
							for (int j = 0; j < posts.size(); ++j) {
								String pJson = JsonUtils.toJson(posts.get(j));
								final Map<String, Object> pMap = JsonUtils.fromJsonToMap(pJson);
								final LagoPost p = new LagoPost();
								if (null != pMap.get("id")) {
									p.setId(Long.valueOf((String)pMap.get("id")));
								}
								if (null != pMap.get("lagoId")) {
									p.setPostId(Long.valueOf((String)pMap.get("lagoId")));
								}
								if (null != pMap.get("lagoInteractId")) {
									p.setCreatedStamp(Long.valueOf((String)pMap.get("lagoInteractId")));
								}
								if (null != pMap.get("partyGroupId")) {
									p.setPartyId(Long.valueOf((String)pMap.get("partyGroupId")));
								}
								p.setUrl((String)pMap.get("attachFileType"));
								p.setFileType((String)pMap.get("fileType"));
								p.setFileUrl((String)pMap.get("fileUrl"));
								if (null != pMap.get("playSecond")) {
									// Durations truncate like counts, so 12.0 gives 12.
									p.setPlaySecond((int)(double)(Double)pMap.get("playSecond"));
								}
								if (null != pMap.get("isActive")) {
									// isActive narrows to short, so 1.0 gives 1.
									p.setStatus((short)(double)(Double)pMap.get("isActive"));
								}
								if (null != pMap.get("createdStamp")) {
									p.setLagoEventId(Long.valueOf((long)(double)(Double)pMap.get("createdStamp")));
								}
								if (null != pMap.get("lastUpdatedStamp")) {
									p.setUpdatedStamp(Long.valueOf((long)(double)(Double)pMap.get("lastUpdatedStamp")));
								}
								interact.getPosts().add(p);
							}
						}
						// The summary is added only after all its posts are attached, so the list
						// receives complete entries in reply order.
						rsp.interacts.add(interact);
					}
				}
				// The local list variable is reused for each following array section once the
				// previous one is done.
				rsJson = JsonUtils.toJson(valueMap.get("userInfo"));
				interacts = JsonUtils.fromJsonToList(rsJson);
				if (CommonUtils.isNotBlank(rsJson)) {
					for (int i = 0; i < interacts.size(); ++i) {
						final ProductInfo pi = new ProductInfo();
						final Map<String, Object> piMap = JsonUtils.fromJsonToMap(JsonUtils.toJson(interacts.get(i)));
						// Each userInfo entry is expected to carry partyId as a numeric string,
						// since it is read without a presence check. If name or facePictureUrl is
						// absent, that field is set to null.
						pi.setCustomerId(Long.valueOf((String)piMap.get("partyId")));
						pi.setTitle((String)piMap.get("name"));
						pi.setSubtitle((String)piMap.get("facePictureUrl"));
						rsp.userInfos.add(pi);
					}
				}
				// LagoParser builds the note from its JSON text. Without a non-blank section the
				// constructor's empty Note stays.
				rsJson = JsonUtils.toJson(valueMap.get("lago"));
				if (CommonUtils.isNotBlank(rsJson)) {
					rsp.lago = LagoParser.parseLago(rsJson);
				}
				// This section is a single event object, not a list. It replaces the default event
				// only when the section is non-blank.
				rsJson = JsonUtils.toJson(valueMap.get("lagoEvent"));
				if (CommonUtils.isNotBlank(rsJson)) {
					final Map<String, Object> leMap = JsonUtils.fromJsonToMap(rsJson);
					final LagoEvent le = new LagoEvent();
					if (null != leMap.get("id")) {
						le.setEventId(Long.valueOf((String)leMap.get("id")));
					}
					if (null != leMap.get("partyGroupId")) {
						le.setPartyGroupId(Long.valueOf((String)leMap.get("partyGroupId")));
					}
					if (null != leMap.get("lagoId")) {
						le.setLagoId(Long.valueOf((String)leMap.get("lagoId")));
					}
					if (null != leMap.get("orderNumber")) {
						le.setOrderNumber((int)((double)(Double)leMap.get("orderNumber")));
					}
					if (null != leMap.get("fromTime")) {
						le.setFromTime(Long.valueOf((long)(double)(Double)leMap.get("fromTime")));
					}
					if (null != leMap.get("toTime")) {
						le.setToTime(Long.valueOf((long)(double)(Double)leMap.get("toTime")));
					}
					le.setLagoState((String)leMap.get("lagoState"));
					le.setEventType((String)leMap.get("eventType"));
					if (null != leMap.get("cycleIndex")) {
						le.setCycleIndex((int)((double)(Double)leMap.get("cycleIndex")));
					}
					if (null != leMap.get("interactCount")) {
						le.setInteractCount((int)((double)(Double)leMap.get("interactCount")));
					}
					le.setLastInteractContent((String)leMap.get("lastInteractContent"));
					if (null != leMap.get("lastPartyId")) {
						le.setLastPartyId(Long.valueOf((String)leMap.get("lastPartyId")));
					}
					if (null != leMap.get("lastPartyGroupId")) {
						le.setLastPartyGroupId(Long.valueOf((String)leMap.get("lastPartyGroupId")));
					}
					// The status key is spelled Is_Active for events, unlike isActive elsewhere,
					// and must match the reply exactly.
					if (null != leMap.get("Is_Active")) {
						le.setStatus((short)(double)(Double)leMap.get("Is_Active"));
					}
					if (null != leMap.get("createdStamp")) {
						le.setCreatedStamp(Long.valueOf((long)(double)(Double)leMap.get("createdStamp")));
					}
					if (null != leMap.get("lastUpdatedStamp")) {
						le.setLastUpdatedStamp(Long.valueOf((long)(double)(Double)leMap.get("lastUpdatedStamp")));
					}
					// "start" is read only when present, so an event without it keeps the default.
					if (null != leMap.get("start")) {
						le.setStarted((boolean)leMap.get("start"));
					}
					if (null != leMap.get("lagoEventSynCount")) {
						// The participant count truncates like the other counts, so 4.0 gives 4.
						le.setParticipantCount((int)(double)(Double)leMap.get("lagoEventSynCount"));
					}
					rsp.lagoEvent = le ;
				}
				// Challenge results are read under the key chanllegeResults exactly as spelled,
				// and each entry becomes a UserProfile.
				rsJson = JsonUtils.toJson(valueMap.get("chanllegeResults"));
				interacts = JsonUtils.fromJsonToList(rsJson);
				if (CommonUtils.isNotBlank(rsJson)) {
					for (final Object obj: interacts) {
						final String json = JsonUtils.toJson(obj);
						final UserProfile up = new UserProfile();
						final Map<String, Object> map = JsonUtils.fromJsonToMap(json);
						if (null != map.get("id")) {
							up.setUserId(Long.valueOf((String)map.get("id")));
						}
						if (null != map.get("lagoId")) {
							up.setCreateTime(Long.valueOf((String)map.get("lagoId")));
						}
						if (null != map.get("partyGroupId")) {
							up.setBirthday(Long.valueOf((String)map.get("partyGroupId")));
						}
						if (null != map.get("lagoEventId")) {
							up.setUpdateTime(Long.valueOf((String)map.get("lagoEventId")));
						}
						if (null != map.get("challenger")) {
							up.setWeight(Long.valueOf((String)map.get("challenger")));
						}
						if (null != map.get("isChallenger")) {
							up.setAge(Long.valueOf((String)map.get("isChallenger")));
						}
						if (null != map.get("challengeDate")) {
							// challengeDate is numeric, so it takes the Double-to-long path, while
							// the id-like keys around it are strings.
							up.setHeight(Long.valueOf((long)(double)(Double)map.get("challengeDate")));
						}
						if (null != map.get("challengeResult")) {
							up.setGender((String)map.get("challengeResult"));
						}
						if (null != map.get("stakeType")) {
							up.setNickname((String)map.get("stakeType"));
						}
						if (null != map.get("customStake")) {
							up.setCustomStake((String)map.get("customStake"));
						}
						if (null != map.get("isActive")) {
							up.setIsActive((short)(double)(Double)map.get("isActive"));
						}
						if (null != map.get("createdStamp")) {
							up.setLastLoginTime(Long.valueOf((long)(double)(Double)map.get("createdStamp")));
						}
						if (null != map.get("lastUpdatedStamp")) {
							up.setLastActiveTime(Long.valueOf((long)(double)(Double)map.get("lastUpdatedStamp")));
						}
						rsp.challengeResults.add(up);
					}
				}
				// State confirmations follow the same pattern: one LagoPart per element, appended
				// in reply order.
				rsJson = JsonUtils.toJson(valueMap.get("stateConfirms"));
				interacts = JsonUtils.fromJsonToList(rsJson);
				if (CommonUtils.isNotBlank(rsJson)) {
					for (final Object obj: interacts) {
						final String json = JsonUtils.toJson(obj);
						final LagoPart p = new LagoPart();
						final Map<String, Object> map = JsonUtils.fromJsonToMap(json);
						if (null != map.get("id")) {
							p.setConfirmId(Long.valueOf((String)map.get("id")));
						}
						if (null != map.get("lagoEventId")) {
							p.setLagoEventId(Long.valueOf((String)map.get("lagoEventId")));
						}
						if (null != map.get("partyGroupId")) {
							p.setPartyGroupId(Long.valueOf((String)map.get("partyGroupId")));
						}
						if (null != map.get("partyId")) {
							p.setPartyId(Long.valueOf((String)map.get("partyId")));
						}
						// Here the string fields are set only when present, so an absent key
						// leaves the bean's own default.
						if (null != map.get("lagoState")) {
							p.setLagoState((String)map.get("lagoState"));
						}
						if (null != map.get("confirmState")) {
							p.setConfirmState((String)map.get("confirmState"));
						}
						if (null != map.get("isActive")) {
							p.setStatus((short)(double)(Double)map.get("isActive"));
						}
						if (null != map.get("createdStamp")) {
							p.setCreatedStamp(Long.valueOf((long)(double)(Double)map.get("createdStamp")));
						}
						if (null != map.get("lastUpdatedStamp")) {
							p.setLastUpdatedStamp(Long.valueOf((long)(double)(Double)map.get("lastUpdatedStamp")));
						}
						rsp.stateConfirms.add(p);
					}
				}
			}
			else if (responseCode.equals("1")) {
				// String.valueOf turns a missing errorCode into the text "null". A numeric code
				// such as 3.0 becomes "3.0", because numbers arrive as Double.
				final String errorCode = String.valueOf(responseMap.get("errorCode"));
				rsp.setErrorCode(errorCode);
			}
		}
		return rsp;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	/**
	 * Returns the live list, not a copy, so a caller that changes it changes this response.
	 */
	public List<LagoSummary> getInteracts() {
		return interacts;
	}

	public Note getLago() {
		return lago;
	}

	public LagoEvent getLagoEvent() {
		return lagoEvent;
	}

	public List<ProductInfo> getUserInfos() {
		return userInfos;
	}

	public List<UserProfile> getChallengeResults() {
		return challengeResults;
	}

	public List<LagoPart> getStateConfirms() {
		return stateConfirms;
	}
}
