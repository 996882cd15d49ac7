/*
 * Parses a paged remind-list response into RemindListResponse2. On code "0", parseResponse copies
 * the paging values from the value object. It builds one Remind per element of its remind array
 * through parseRemind, and one ProductInfo per element of userInfo. parseRemind is public and
 * static, so it can also turn a single remind JSON object into a Remind with its participants,
 * clock settings and files attached. On code "1" only the error code is stored; for any other code
 * the response carries just the code.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.GroupMember;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.bean.Remind;
import com.ralvano.lago.app.bean.RemindFile;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes"})
public final class RemindListResponse2 extends BaseBean {

    // Total remind count from the server; it stays 0 when the key is absent.
    private int              totalCount;

    private int              totalPage;

    private boolean          hasPre;

    private boolean          hasNext;

    // Reminds in the order of the server's remind array.
    private List<Remind>     remindList  = new ArrayList<Remind>();

    // Party summaries held as ProductInfo: partyId becomes the customer id, name the title, and
    // facePictureUrl the subtitle.
    private List<ProductInfo> userInfoList = new ArrayList<ProductInfo>();

    public static RemindListResponse2 parseResponse(AppContext ac, InputStream body) {
        String result = ResponseReader.readBody(ac, body);

        RemindListResponse2 response = new RemindListResponse2();
        Map resultMap = JsonUtils.fromJsonToMap(result);
        // A body that does not parse to a map returns an empty response whose code is never set.
        if (resultMap == null) {
            return response;
        }
        String code = (String) resultMap.get("code");
        response.setCode(code);
        // The code must be a string; comparisons are exact, so "00" matches neither branch.
        if (code.equals("0")) {
            // The value object is serialized and parsed again so its fields can be read as a Map.
            Map infoMap = JsonUtils.fromJsonToMap(JsonUtils.toJson(resultMap.get("value")));
            if (infoMap.get("totalCount") != null) {
                // Paging numbers are expected as Double and are truncated, e.g. 42.0 gives
                // totalCount 42.
                response.totalCount = (int) ((double) (Double) infoMap.get("totalCount"));
            }
            if (infoMap.get("totalPage") != null) {
                response.totalPage = (int) ((double) (Double) infoMap.get("totalPage"));
            }
            if (infoMap.get("hasPre") != null) {
                response.hasPre = (boolean) (Boolean) infoMap.get("hasPre");
            }
            if (infoMap.get("hasNext") != null) {
                response.hasNext = (boolean) (Boolean) infoMap.get("hasNext");
            }
            String remindJson = JsonUtils.toJson(infoMap.get("remind"));
            List tlist = JsonUtils.fromJsonToList(remindJson);
            // Elements are read only when the serialized remind value is not blank.
            if (CommonUtils.isNotBlank(remindJson)) {
                for (int i = 0; i < tlist.size(); i++) {
                    Remind remind = parseRemind(JsonUtils.toJson(tlist.get(i)));
                    response.remindList.add(remind);
                }
            }
            String userInfo = JsonUtils.toJson(infoMap.get("userInfo"));
            List ulist = JsonUtils.fromJsonToList(userInfo);
            if (CommonUtils.isNotBlank(userInfo)) {
                for (int i = 0; i < ulist.size(); i++) {
                    ProductInfo userInfoItem = new ProductInfo();
                    Map map = JsonUtils.fromJsonToMap(JsonUtils.toJson(ulist.get(i)));
                    // Unlike the optional ids in parseRemind, partyId is read without a null
                    // check, so each userInfo entry must carry it as a decimal string.
                    userInfoItem.setCustomerId(Long.valueOf((String) map.get("partyId")).longValue());
                    userInfoItem.setTitle((String) map.get("name"));
                    userInfoItem.setSubtitle((String) map.get("facePictureUrl"));
                    response.userInfoList.add(userInfoItem);
                }
            }

        } else if (code.equals("1")) {
            response.setErrorCode(String.valueOf(resultMap.get("errorCode")));
        }

        return response;
    }

    // Builds a Remind from one JSON object string. String ids go through Long.valueOf, so they
    // must hold decimal digits. Numeric fields must be Double, the type the casts expect, and are
    // narrowed; for example, isActive 1.0 becomes the short 1. A key that is absent leaves the
    // Remind's own default for that field.
    public static Remind parseRemind(String str) {

        Remind remind = new Remind();
        Map map = JsonUtils.fromJsonToMap(str);
        if (map.get("id") != null) {
            remind.setNoteId(Long.valueOf((String) map.get("id")));
        }
        remind.setTitle((String) map.get("remindSubject"));
        if (map.get("partyId") != null) {
            remind.setOwnerId(Long.valueOf((String) map.get("partyId")));
        }
        if (map.get("partyGroupId") != null) {
            remind.setParentId(Long.valueOf((String) map.get("partyGroupId")));
        }
        remind.setCycle((String) map.get("cycleType"));
        remind.setRemindStatus((String) map.get("remindStatus"));
        remind.setSourceType((String) map.get("sourceType"));
        remind.setClockType((String) map.get("clockType"));
        if (map.get("templateId") != null) {
            remind.setTemplateId(Long.valueOf((String) map.get("templateId")));
        }
        if (map.get("startDate") != null) {
            remind.setStartDate((long) (double) (Double) map.get("startDate"));
        }
        if (map.get("interactCount") != null) {
            remind.setInteractCount((int) (double) (Double) map.get("interactCount"));
        }
        if (map.get("lastPartyId") != null) {
            remind.setLastPartyId(Long.valueOf((String) map.get("lastPartyId")));
        }
        remind.setLastInteractContent((String) map.get("lastInteractContent"));
        remind.setComment((String) map.get("comment"));
        // Draft state is never read from the JSON; every parsed remind is set to NOT_DRAFT.
        remind.setDraftState(DraftState.NOT_DRAFT.value);
        if (map.get("isActive") != null) {
            remind.setActive((short) (int) (double) (Double) map.get("isActive"));
        }
        if (map.get("createdStamp") != null) {
            remind.setCreatedStamp((long) (double) (Double) map.get("createdStamp"));
        }
        if (map.get("lastUpdatedStamp") != null) {
            remind.setLastUpdatedStamp((long) (double) (Double) map.get("lastUpdatedStamp"));
        }
        if (map.get("remindSyncCount") != null) {
            remind.setSyncCount((int) (double) (Double) map.get("remindSyncCount"));
        }
        // Each participantPos entry becomes a GroupMember, added in array order. Its flags
        // isCreator, isRemind and isActive are narrowed from Double to short.
        String gmJson = JsonUtils.toJson(map.get("participantPos"));
        if (CommonUtils.isNotBlank(gmJson)) {
            List gmlist = JsonUtils.fromJsonToList(gmJson);
            for (int j = 0; j < gmlist.size(); j++) {
                Map gmmap = JsonUtils.fromJsonToMap(JsonUtils.toJson(gmlist.get(j)));
                GroupMember groupMember = new GroupMember();
                if (gmmap.get("id") != null) {
                    groupMember.setId(Long.valueOf((String) gmmap.get("id")));
                }
                if (gmmap.get("remindId") != null) {
                    groupMember.setRemindId(Long.valueOf((String) gmmap.get("remindId")));
                }
                if (gmmap.get("partyId") != null) {
                    groupMember.setPartyId(Long.valueOf((String) gmmap.get("partyId")));
                }
                if(gmmap.get("partyGroupId")!=null){
                    groupMember.setPartyGroupId(Long.valueOf((String)gmmap.get("partyGroupId")));
                }
                if (gmmap.get("isCreator") != null) {
                    groupMember.setCreator((short) (int) (double) (Double) gmmap.get("isCreator"));
                }
                if (gmmap.get("isRemind") != null) {
                    groupMember.setRemind((short) (int) (double) (Double) gmmap.get("isRemind"));
                }
                if (gmmap.get("isActive") != null) {
                    groupMember.setActive((short) (int) (double) (Double) gmmap.get("isActive"));
                }
                if (gmmap.get("createdStamp") != null) {
                    groupMember.setCreatedStamp((long) (double) (Double) gmmap.get("createdStamp"));
                }
                if (gmmap.get("lastUpdatedStamp") != null) {
                    groupMember.setLastUpdatedStamp((long) (double) (Double) gmmap
                            .get("lastUpdatedStamp"));
                }
                // Each member is attached before the next entry is parsed, so the Remind's members
                // keep the array order.
                remind.addGroupMember(groupMember);
            }
        }

        // Clock-setting values are stored through PartyDetail setters named differently from the
        // JSON keys: partyGroupId goes to modifiedStamp, isSolar to
        // calendarType, isLeap to flag, clockTime to syncStamp, isActive to status and
        // lastUpdatedStamp to endStamp. Readers of these objects must use the same mapping.
        String clockSetetingJson = JsonUtils.toJson(map.get("clockSettingBasePos"));
        // Here the blank check runs before the list is parsed, so an absent clock-setting value
        // produces no loop at all.
        if (CommonUtils.isNotBlank(clockSetetingJson)) {
            List clocklist = JsonUtils.fromJsonToList(clockSetetingJson);
            for (int j = 0; j < clocklist.size(); j++) {
                Map clockmap = JsonUtils.fromJsonToMap(JsonUtils.toJson(clocklist.get(j)));
                PartyDetail partyDetail = new PartyDetail();
                if (clockmap.get("id") != null) {
                    partyDetail.setId(Long.valueOf((String) clockmap.get("id")));
                }
                if (clockmap.get("remindId") != null) {
                    partyDetail.setRemindId((Long.valueOf((String) clockmap.get("remindId"))));
                }
                if (clockmap.get("partyGroupId") != null) {
                    partyDetail.setModifiedStamp((Long.valueOf((String) clockmap.get("partyGroupId"))));
                }
                if (clockmap.get("isSolar") != null) {
                    partyDetail.setCalendarType((short) (int) (double) (Double) clockmap
                            .get("isSolar"));
                }
                if (clockmap.get("isLeap") != null) {
                    partyDetail.setFlag((short) (int) (double) (Double) clockmap
                            .get("isLeap"));
                }
                if (clockmap.get("clockTime") != null) {
                    partyDetail.setSyncStamp((long) (double) (Double) clockmap
                            .get("clockTime"));
                }
                if (clockmap.get("isActive") != null) {
                    partyDetail.setStatus((short) (int) (double) (Double) clockmap
                            .get("isActive"));
                }
                if (clockmap.get("createdStamp") != null) {
                    partyDetail.setCreatedStamp((long) (double) (Double) clockmap
                            .get("createdStamp"));
                }
                if (clockmap.get("lastUpdatedStamp") != null) {
                    partyDetail.setEndStamp((long) (double) (Double) clockmap
                            .get("lastUpdatedStamp"));
                }

                // Settings are attached in array order, one PartyDetail per entry.
                remind.addClockSetting(partyDetail);
            }
        }
        // Each remindFileBasePos entry becomes a RemindFile. Its ids are optional decimal strings,
        // and playSecond, isActive and the stamps are truncated from Double.
        String fileJson = JsonUtils.toJson(map.get("remindFileBasePos"));
        if (CommonUtils.isNotBlank(fileJson)) {
            List files = JsonUtils.fromJsonToList(fileJson);
            for (int k = 0; k < files.size(); k++) {
                Map m = JsonUtils.fromJsonToMap(JsonUtils.toJson(files.get(k)));
                RemindFile file = new RemindFile();
                if (m.get("id") != null) {
                    file.setId(Long.valueOf((String) m.get("id")));
                }
                if (m.get("remindId") != null) {
                    file.setRemindId(Long.valueOf((String) m.get("remindId")));
                }
                if(m.get("partyGroupId")!=null){
                    file.setPartyGroupId(Long.valueOf((String) m.get("partyGroupId")));
                }
                if (m.get("remindInteractId") != null) {
                    file.setRemindInteractId(Long.valueOf((String) m.get("remindInteractId")));
                }
                // The string fields are copied as-is and stay null when absent.
                file.setAttachFileType((String) m.get("attachFileType"));
                file.setFileType((String) m.get("fileType"));
                file.setFileUrl((String) m.get("fileUrl"));
                if (m.get("playSecond") != null) {
                    file.setPlaySecond((int) (double) (Double) m.get("playSecond"));
                }
                if (m.get("isActive") != null) {
                    file.setActive((short) (int) (double) (Double) m.get("isActive"));
                }
                if (m.get("createdStamp") != null) {
                    file.setCreatedStamp((long) (double) (Double) m.get("createdStamp"));
                }
                if (m.get("lastUpdatedStamp") != null) {
                    file.setLastUpdatedStamp((long) (double) (Double) m.get("lastUpdatedStamp"));
                }
                remind.addRemindFile(file);
            }
        }

        return remind;
    }

    // The getters return the stored values and lists directly, so changes that callers make to a
    // list show in this response.
    public final int getTotalCount() {
        return totalCount;
    }

    public final boolean isHasNext() {
        return hasNext;
    }

    public final List<Remind> getRemindList() {
        return remindList;
    }

    public final List<ProductInfo> getUserInfoList() {
        return userInfoList;
    }

}
