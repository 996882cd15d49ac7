/*
 * Turns a family-member list reply into a list of FamilyMember2 objects plus the reply code. parse
 * reads the stream to text and maps it. For code "0" it walks the "value" array and copies each
 * element's keys into a new member; for code "1" it stores the reply's errorCode instead. The
 * result is returned with an empty list when the text cannot be mapped or the code is neither
 * value.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Family member list result
 *
 */
public final class FamilyMemberResult extends BaseBean{

    /**
     * The parsed member entries
     */
    private List<FamilyMember2> members = new ArrayList<FamilyMember2>();

    public List<FamilyMember2> getMembers() {
        return members;
    }

    public static FamilyMemberResult parse(AppContext appContext, InputStream jsonBlob) {

        // Read the response to a string
        String readString = ResponseReader.read(appContext, jsonBlob);

        FamilyMemberResult familyMemberResult = new FamilyMemberResult();

        Map<String, Object> dataMap = JsonUtils.fromJsonToMap(readString);
        if (dataMap != null) {
            // Status code.
            String code = (String) dataMap.get("code");
            familyMemberResult.setCode(code);

            if (code.equals("0")) {
                // value is turned back into JSON text and parsed as a list; the same round trip is
                // done per element below to get one key/value map each.
                String memberList = JsonUtils.toJson(dataMap.get("value"));
                List<Object> familyMemberList = JsonUtils.fromJsonToList(memberList);

                // The blank check runs on the serialized text after the list is parsed, so it
                // guards only the loop.
                if (CommonUtils.isNotBlank(memberList)) {
                    for (int i = 0; i < familyMemberList.size(); i++) {
                        FamilyMember2 entity = new FamilyMember2();

                        Map<String, Object> member = JsonUtils.fromJsonToMap(JsonUtils.toJson(familyMemberList.get(i)));

                        entity.setPartyId((String) member.get("partyId"));
                        entity.setCreatorPartyId((String) member.get("creatorPartyId"));
                        // The reply key is facePictureURL with capital URL, unlike the Java field
                        // name.
                        entity.setFacePictureUrl((String) member.get("facePictureURL"));
                        entity.setLagoNo((String) member.get("lagoNo"));
                        entity.setName((String) member.get("name"));
                        entity.setFamilyId((String) member.get("familyId"));
                        entity.setRelationshipCode((String) member.get("relationshipCode"));
                        entity.setFamilyMemTempId((String) member.get("familyMemTempId"));
                        // Numbers come out of the map as Double, so each flag is unboxed as double
                        // and cut to int, e.g. 1.0 gives 1; an absent key leaves the flag null.
                        if(member.get("isCreator") != null)
                            entity.setIsCreator((int)(double) member.get("isCreator"));
                         if(member.get("isAdmin") != null)
                            entity.setIsAdmin((int)(double) member.get("isAdmin"));
                         if(member.get("isHosting") != null)
                             entity.setIsHosting((int)(double) member.get("isHosting"));
                          if(member.get("status") != null)
                             entity.setStatus((int)(double) member.get("status"));
                        familyMemberResult.members.add(entity);
                    }
                }

            } else if (code.equals("1")) {
                // String.valueOf on a missing errorCode gives the text "null", not an empty
                // string.
                familyMemberResult.setErrorCode(String.valueOf((Object) dataMap.get("errorCode")));
            }
        }

        return familyMemberResult;
    }

}
