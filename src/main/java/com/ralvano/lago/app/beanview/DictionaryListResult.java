/*
 * Parses a dictionary reply into a list of ContactGroup entries, each holding ContactMember
 * entries for its language rows. For code "0" the value array is walked: each element becomes a
 * group, and its dictionaryLangPos array becomes that group's members, all through setters whose
 * names differ from the reply keys. For code "1" only the errorCode is stored; for other codes
 * just the code is kept.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.ContactGroup;
import com.ralvano.lago.app.bean.ContactMember;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DictionaryListResult extends BaseBean{

    /**
     * Contact group list.
     */
    private List<ContactGroup> items = new ArrayList<ContactGroup>();

    /**
     * Expects code to be a JSON string; items stays empty unless code is "0" and value holds
     * elements.
     */
    public static DictionaryListResult parse(AppContext appContext, InputStream jsonBlob) {

        String readString = ResponseReader.read(appContext, jsonBlob);

        DictionaryListResult contactListResult = new DictionaryListResult();

        Map<String, Object> dataMap = JsonUtils.fromJsonToMap(readString);
        if (dataMap != null) {
            // Status code.
            String code =(String) dataMap.get("code");
            contactListResult.setCode(code);

            if (code.equals("0")) {
                String dataButtomList = JsonUtils.toJson(dataMap.get("value"));

                // Here the blank check comes before the list parse, so blank value text is never
                // parsed.
                if (CommonUtils.isNotBlank(dataButtomList)) {
                    List<Object> buttomList = JsonUtils.fromJsonToList(dataButtomList);

                    for (int i = 0; i < buttomList.size(); i++) {

                        ContactGroup contactGroupEntity = new ContactGroup();

                        Map<String, Object> contactGroup = JsonUtils.fromJsonToMap(JsonUtils.toJson(buttomList.get(i)));

                        // Ids arrive as strings; Long.valueOf turns "12" into 12 and throws
                        // NumberFormatException on text that is not a whole number.
                        if(contactGroup.get("id") != null)
                            contactGroupEntity.setId(Long.valueOf((String) contactGroup.get("id")));
                        // The keys shift by one place: the reply's code goes to name, value to
                        // code, and category to description.
                        contactGroupEntity.setName((String) contactGroup.get("code"));
                        contactGroupEntity.setCode((String) contactGroup.get("value"));
                        contactGroupEntity.setDescription((String) contactGroup.get("category"));
                        // appNeed and isActive come as Double and are cut to int, e.g. 1.0 gives
                        // 1; absent keys leave the group's type and status untouched.
                        if(contactGroup.get("appNeed") != null)
                            contactGroupEntity.setType((int)(double) contactGroup.get("appNeed"));
                        if(contactGroup.get("isActive") != null)
                            contactGroupEntity.setStatus((int)(double) contactGroup.get("isActive"));
                        // Timestamps are numbers cut to long; lastUpdatedStamp is kept through
                        // setUpdatedStamp.
                        if(contactGroup.get("createdStamp") != null)
                            contactGroupEntity.setCreatedStamp(Long.valueOf((long)(double) contactGroup.get("createdStamp")));
                        if(contactGroup.get("lastUpdatedStamp") != null)
                            contactGroupEntity.setUpdatedStamp(Long.valueOf((long)(double) contactGroup.get("lastUpdatedStamp")));

                        // Each group's language rows come from its own dictionaryLangPos array,
                        // through the same list-then-map round trip.
                        String dataButtomList_contactMembers = JsonUtils.toJson(contactGroup.get("dictionaryLangPos"));
                        List<Object> contactMembersList = JsonUtils.fromJsonToList(dataButtomList_contactMembers);

                        if (CommonUtils.isNotBlank(dataButtomList_contactMembers)) {
                            for (int j = 0; j < contactMembersList.size(); j++) {
                                ContactMember contactMemberEntity = new ContactMember();

                                Map<String, Object> contact = JsonUtils.fromJsonToMap(JsonUtils.toJson(contactMembersList.get(j)));
                                if(contact.get("id") != null)
                                    contactMemberEntity.setId(Long.valueOf((String) contact.get("id")));
                                // For members, langType goes to code, code to name and value to
                                // description, which differs from the group's mapping.
                                contactMemberEntity.setCode((String) contact.get("langType"));
                                contactMemberEntity.setName((String) contact.get("code"));
                                contactMemberEntity.setDescription((String) contact.get("value"));

                                if(contact.get("appNeed") != null)
                                    contactMemberEntity.setType((int)(double) contact.get("appNeed"));
                                if(contact.get("isActive") != null)
                                    contactMemberEntity.setStatus((int)(double) contact.get("isActive"));
                                if(contact.get("createdStamp") != null)
                                    contactMemberEntity.setCreatedStamp(Long.valueOf((long)(double) contact.get("createdStamp")));
                                if(contact.get("lastUpdatedStamp") != null)
                                    contactMemberEntity.setUpdatedStamp(Long.valueOf((long)(double) contact.get("lastUpdatedStamp")));
                                // Members are added through the list getMembers returns; the group
                                // is put in items only after its members are filled.
                                contactGroupEntity.getMembers().add(contactMemberEntity);
                            }
                        }

                        contactListResult.items.add(contactGroupEntity);
                    }
                }

            } else if (code.equals("1")) {
                // Status code is one. The payload is the error code.
                contactListResult.setErrorCode(String.valueOf((Object)dataMap.get("errorCode")));
            }
        }

        // Returned even when the text could not be mapped; then code stays "" and items is empty.
        return contactListResult;
    }

    public List<ContactGroup> getItems() {
        return items;
    }
}
