/*
 * Builds the family-relationship listing from a server reply. parse reads and parses the JSON,
 * stores the code and, for code "0", walks four arrays in the nested value: familyMemPoList into
 * FamilyMember, myFamilyMemPoList into Reminder, familyMemInvitedPoList into Record and
 * userInfoPoList into ProductInfo. Each element is re-serialised and parsed into a map. Its keys
 * are then copied into setters of the target type, often under unrelated names, so readers must
 * use the same mapping. For code "1" only the error code is kept.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家庭关系列表
 * 
 */
public final class FamilyListResult2 extends BaseBean {

	/**
	 * The four lists start empty, are only appended to by parse, and the getters return these same
	 * lists.
	 */
	private List<FamilyMember> familyMembers = new ArrayList<FamilyMember>();
	private List<Record> invitedMembers = new ArrayList<Record>();
	private List<Reminder> myFamilyMembers  = new ArrayList<Reminder>();
	private List<ProductInfo> userInfos = new ArrayList<ProductInfo>();
	
	
	
	public List<FamilyMember> getFamilyMembers() {
		return familyMembers;
	}
	public List<Record> getInvitedMembers() {
		return invitedMembers;
	}
	public List<Reminder> getMyFamilyMembers() {
		return myFamilyMembers;
	}
	public List<ProductInfo> getUserInfos() {
		return userInfos;
	}
	public static FamilyListResult2 parse(AppContext appContext, InputStream is) {
		// Unlike FamilyInfo2.parse, this always returns an instance; when the text does not parse
		// to a map it has no code and empty lists.
		FamilyListResult2 familyMember = new FamilyListResult2();
		String jsonStr = ResponseReader.readResponse(appContext, is);
		Map<String,Object> map = JsonUtils.fromJsonToMap(jsonStr);
		
		if(map != null){
			String code = (String)map.get("code");
			familyMember.setCode(code);
			// A missing code makes code.equals throw NullPointerException.
			if(code.equals("0")){
			
				map = JsonUtils.fromJsonToMap(JsonUtils.toJson(map.get("value")));
				
				//家成员
				String familyMemPoListStr = JsonUtils.toJson(map.get("familyMemPoList"));
				List<Object> familyMemPoList = JsonUtils.fromJsonToList(familyMemPoListStr);
				// The list is parsed first, and the loop then runs only if the serialised array
				// text is non-blank; each element is re-serialised and parsed into its own map.
				if(CommonUtils.isNotBlank(familyMemPoListStr)){
					for(int i=0;i<familyMemPoList.size();i++){
						FamilyMember m = new FamilyMember();
						String valueList = JsonUtils.toJson(familyMemPoList.get(i));
						Map<String,Object> valueMap = JsonUtils.fromJsonToMap(valueList);
						if(valueMap.get("id") != null){
							// Ids arrive as numeric strings; Long.valueOf throws
							// NumberFormatException on anything else.
							m.setMemberId(Long.valueOf((String)valueMap.get("id")));
						}
						
						if(valueMap.get("familyId") != null){
							m.setFamilyId(Long.valueOf((String)valueMap.get("familyId")));
						}
						
						if(valueMap.get("partyId") != null){
							m.setPartyId(Long.valueOf((String)valueMap.get("partyId")));
						}
						if(valueMap.get("status") != null){
							// status goes from Double to int to String, so 2.0 is stored as "2".
							m.setStatus(String.valueOf((int)((Double)valueMap.get("status")).doubleValue()));
						}
						
						// relationshipCode and otherRelationship are copied without a check, so an
						// absent key sets null over the member's empty-string default.
						m.setRelationshipCode((String)valueMap.get("relationshipCode"));
						
						if(valueMap.get("relationshipId") != null){
							m.setRelationshipId(Long.valueOf((String)valueMap.get("relationshipId")));
						}
						
						if(valueMap.get("creatorPartyId") != null){
							m.setCreatorPartyId(Long.valueOf((String)valueMap.get("creatorPartyId")));
						}
						
						if(valueMap.get("familyMemTempId") != null){
							m.setFamilyMemTempId(Long.valueOf((String)valueMap.get("familyMemTempId")));
						}
										
						m.setOtherRelationship((String)valueMap.get("otherRelationship"));
						
						if(valueMap.get("isAdmin") != null){
							// isAdmin and isHosting come as Double and are truncated to short,
							// e.g. 1.0 to 1.
							m.setAdminFlag((short)((Double)valueMap.get("isAdmin")).doubleValue());
						}
						
						if(valueMap.get("isHosting") != null){
							m.setHostingFlag((short)((Double)valueMap.get("isHosting")).doubleValue());
						}
						
						familyMember.familyMembers.add(m);
					}
				}
				
				//我家的联系人
				String myFamilyMemPoListStr = JsonUtils.toJson(map.get("myFamilyMemPoList"));
				List<Object> myFamilyMemPoList = JsonUtils.fromJsonToList(myFamilyMemPoListStr);
				if(CommonUtils.isNotBlank(myFamilyMemPoListStr)){
					for(int i=0;i<myFamilyMemPoList.size();i++){
						Reminder remind = new Reminder();
						String valueList = JsonUtils.toJson(myFamilyMemPoList.get(i));
						Map<String,Object> valueMap = JsonUtils.fromJsonToMap(valueList);
						// Reminder holds a contact in borrowed fields: id to id, partyId to
						// createdAt, familyId to updatedAt, appellation to message and memberId to
						// expiresAt.
						if(valueMap.get("id") != null){
							remind.setId(Long.valueOf((String)valueMap.get("id")));
						}
						if(valueMap.get("partyId") != null){
							remind.setCreatedAt(Long.valueOf((String)valueMap.get("partyId")));
						}
						if(valueMap.get("familyId") != null){
							remind.setUpdatedAt(Long.valueOf((String)valueMap.get("familyId")));
						}
						
						remind.setMessage((String)valueMap.get("appellation"));
						
						if(valueMap.get("memberId") != null){
							remind.setExpiresAt(Long.valueOf((String)valueMap.get("memberId")));
						}
						
						familyMember.myFamilyMembers.add(remind);
					}
				}
				
				
				//邀请中
				String invitedStr = JsonUtils.toJson(map.get("familyMemInvitedPoList"));
				List<Object> invitedPo = JsonUtils.fromJsonToList(invitedStr);
				if(CommonUtils.isNotBlank(invitedStr)){
					for(int i=0;i<invitedPo.size();i++){
						Record vo = new Record();
						String valueList = JsonUtils.toJson(invitedPo.get(i));
						Map<String,Object> valueMap = JsonUtils.fromJsonToMap(valueList);
						// Record fields are reused for an invitation: id to sequence, partyId to
						// startTime, familyId to endTime, familyMemTempId to lastSyncTime and
						// accountNo to code2.
						if(valueMap.get("id") != null){
							vo.setSequence(Long.valueOf((String)valueMap.get("id")));
						}
						if(valueMap.get("partyId") != null){
							vo.setStartTime(Long.valueOf((String)valueMap.get("partyId")));
						}
						if(valueMap.get("familyId") != null){
							vo.setEndTime(Long.valueOf((String)valueMap.get("familyId")));
						}
						
						if(valueMap.get("familyMemTempId") != null){
							vo.setLastSyncTime(Long.valueOf((String)valueMap.get("familyMemTempId")));
						}
						
						vo.setCode2((String)valueMap.get("accountNo"));
						
						if(valueMap.get("accountType") != null){
							// Unlike status, accountType skips the int step, so 1.0 is stored as
							// "1.0", not "1".
							vo.setAccountType(String.valueOf(((Double)valueMap.get("accountType")).doubleValue()));
						}
						
						if(valueMap.get("zoneId") != null){
							// zoneId goes to count, hasCreatedTask to priority, name to name,
							// relationshipCode to note, relationshipId to size, creator to tag,
							// creatorLagoNo to hint, and creatorPartyId to version.
							vo.setCount(Long.valueOf((String)valueMap.get("zoneId")));
						}
						
						if(valueMap.get("hasCreatedTask") != null){
							vo.setPriority((short)((Double)valueMap.get("hasCreatedTask")).doubleValue());
						}
						
						// name, relationshipCode, creator and creatorLagoNo are copied unchecked,
						// so absent keys become null.
						vo.setName((String)valueMap.get("name"));
						vo.setNote((String)valueMap.get("relationshipCode"));
						
						if(valueMap.get("relationshipId") != null){
							vo.setSize(Long.valueOf((String)valueMap.get("relationshipId")));
						}
						
						
						vo.setTag((String)valueMap.get("creator"));
						vo.setHint((String)valueMap.get("creatorLagoNo"));
						if(valueMap.get("creatorPartyId") != null){
							vo.setVersion(Long.valueOf((String)valueMap.get("creatorPartyId")));
						}
						
						// Appending through the getter reaches the same list as the field.
						familyMember.getInvitedMembers().add(vo);
					}
				}
				
				//用户信息
				String userInfoPoListStr = JsonUtils.toJson(map.get("userInfoPoList"));
				List<Object> userInfoPoList = JsonUtils.fromJsonToList(userInfoPoListStr);
				if(CommonUtils.isNotBlank(userInfoPoListStr)){
					for(int i=0;i<userInfoPoList.size();i++){
						ProductInfo info = new ProductInfo();
						String valueList = JsonUtils.toJson(userInfoPoList.get(i));
						Map<String,Object> valueMap = JsonUtils.fromJsonToMap(valueList);
						// ProductInfo takes partyId as customerId, lagoNo as description,
						// facePictureUrl as subtitle, name as title, sex as code3, and
						// isDefaultLagono, truncated to int, as type.
						if(valueMap.get("partyId") != null){
							info.setCustomerId(Long.valueOf((String)valueMap.get("partyId")));
						}
						info.setDescription((String)valueMap.get("lagoNo"));
						info.setSubtitle((String)valueMap.get("facePictureUrl"));
						info.setTitle((String)valueMap.get("name"));
						info.setCode3((String)valueMap.get("sex"));
						if(valueMap.get("isDefaultLagono") != null){
							info.setType((int)((Double)valueMap.get("isDefaultLagono")).doubleValue());
						}
						
						familyMember.getUserInfos().add(info);
					}
				}
				
			}else if(code.equals("1")){
				// String.valueOf turns an absent errorCode into the text "null".
				familyMember.setErrorCode(String.valueOf(map.get("errorCode")));
			}
			
		}
		return familyMember;
	}
}
