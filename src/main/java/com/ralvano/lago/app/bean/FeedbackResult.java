/*
 * Parses a feedback list reply into paging counts, a list of feedback entries and a list of user
 * entries. Each feedback element is copied into a FamilyMemberDetail and each user element into a
 * ProductInfo, using those classes' setters under other names (the feedback content, for example,
 * goes to setAvatarUrl). Only code "0" fills the lists and code "1" stores the errorCode. The two
 * lists are filled independently from feedbackList and userInfoList.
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
 * 反馈信息列表
 *
 */
public final class FeedbackResult extends BaseBean{

    /**
     * Whether another page follows; stays false when the reply omits hasNext.
     */
    private boolean hasNext;
    /**
     * Taken from the feedbackCount key; left at 0 when the key is absent.
     */
    private int feedbackCount;

    /**
     * One FamilyMemberDetail per element of feedbackList, in reply order.
     */
    private List<FamilyMemberDetail> feedbacks = new ArrayList<FamilyMemberDetail>();

    /**
     * One ProductInfo per element of userInfoList: partyId becomes the customer id, name the title
     * and facePictureUrl the subtitle.
     */
    private List<ProductInfo> userInfos = new ArrayList<ProductInfo>();

    private int totalCount;

    private boolean hasPre;

    public static FeedbackResult parse(AppContext appContext, InputStream json) {

        String readString = ResponseReader.read(appContext, json);

        FeedbackResult feedbackResult = new FeedbackResult();

        Map<String, Object> dataMap = JsonUtils.fromJsonToMap(readString);
        if (dataMap != null) {
            // Status code.
            String code = (String) dataMap.get("code");
            feedbackResult.setCode(code);

            // Here value is a JSON object holding counts, flags and the two arrays, not an array
            // as in the member-list reply.
            if (code.equals("0")) {
                String value = JsonUtils.toJson(dataMap.get("value"));
                Map<String, Object> dataInfo = JsonUtils.fromJsonToMap(value);
                if(dataInfo.get("totalCount") != null) {
                    feedbackResult.totalCount = (int) (double) dataInfo.get("totalCount");
                }
                if(dataInfo.get("feedbackCount") != null) {
                    feedbackResult.feedbackCount = (int) (double) dataInfo.get("feedbackCount");
                }
                if(dataInfo.get("hasPre") != null) {
                    // The cast needs a JSON boolean, which the map holds as Boolean.
                    feedbackResult.hasPre = (boolean) dataInfo.get("hasPre");
                }

                if(dataInfo.get("hasNext") != null) {
                    feedbackResult.hasNext = (boolean) dataInfo.get("hasNext");
                }

                String getFamilyList = JsonUtils.toJson(dataInfo.get("feedbackList"));
                List<Object> feedBbackList = JsonUtils.fromJsonToList(getFamilyList);

                if (CommonUtils.isNotBlank(getFamilyList)) {
                    for (int i = 0; i < feedBbackList.size(); i++) {

                        FamilyMemberDetail feedbackEntity = new FamilyMemberDetail();
                        Map<String, Object> feedback = JsonUtils.fromJsonToMap(JsonUtils.toJson(feedBbackList.get(i)));
                        // Ids arrive as JSON strings and become Long through Long.valueOf, e.g.
                        // "1024" gives 1024; text that is not a whole number throws
                        // NumberFormatException.
                        if(feedback.get("id") != null)
                            feedbackEntity.setMemberId(Long.valueOf((String) feedback.get("id")));

                        if(feedback.get("parentId") != null)
                            feedbackEntity.setPartyId(Long.valueOf((String) feedback.get("parentId")));

                        // createPartyId is kept through setFamilyId, as parentId above is kept
                        // through setPartyId.
                        if(feedback.get("createPartyId") != null)
                            feedbackEntity.setFamilyId(Long.valueOf((String) feedback.get("createPartyId")));

                        if(feedback.get("feedbackType") != null)
                            feedbackEntity.setLagoNo((String) feedback.get("feedbackType"));

                        if(feedback.get("contentType") != null)
                            feedbackEntity.setRelationshipCode((String) feedback.get("contentType"));

                        if(feedback.get("content") != null)
                            feedbackEntity.setAvatarUrl((String) feedback.get("content"));

                        if(feedback.get("interactType") != null)
                            feedbackEntity.setAccountNo((String) feedback.get("interactType"));
                        // operateTime is a JSON number, so it is unboxed as double and cut to long
                        // before going to setZoneId; e.g. 1.5E12 gives 1500000000000.
                        if(feedback.get("operateTime") != null)
                            feedbackEntity.setZoneId(Long.valueOf((long)(double)feedback.get("operateTime")));
                        if(feedback.get("contact") != null)
                            feedbackEntity.setAppellation((String) feedback.get("contact"));
                        if(feedback.get("contactType") != null)
                            feedbackEntity.setOtherRelationship((String) feedback.get("contactType"));
                        // isActive is narrowed to short, e.g. 1.0 gives 1.
                        if(feedback.get("isActive") != null)
                            feedbackEntity.setTaskStatus((short) (double) feedback.get("isActive"));
                        // syncTimestamp is kept through setCreatorPartyId, while createdStamp and
                        // lastUpdatedStamp below use setters of matching name.
                        if(feedback.get("syncTimestamp") != null)
                            feedbackEntity.setCreatorPartyId(Long.valueOf((long)(double)feedback.get("syncTimestamp")));

                        if(feedback.get("createdStamp") != null)
                            feedbackEntity.setCreatedStamp(Long.valueOf((long)(double)feedback.get("createdStamp")));
                        if(feedback.get("lastUpdatedStamp") != null)
                            feedbackEntity.setLastUpdatedStamp(Long.valueOf((long)(double)feedback.get("lastUpdatedStamp")));

                        feedbackResult.feedbacks.add(feedbackEntity);
                    }
                }

                // The user list is read whether or not feedbackList was present; nothing in this
                // parse links a user to a feedback entry.
                String userInfoListStr = JsonUtils.toJson(dataInfo.get("userInfoList"));
                List<Object> userInfoFromList = JsonUtils.fromJsonToList(userInfoListStr);

                if (CommonUtils.isNotBlank(userInfoListStr)) {
                    for (int i = 0; i < userInfoFromList.size(); i++) {

                        Map<String, Object> userInfo = JsonUtils.fromJsonToMap(JsonUtils.toJson(userInfoFromList.get(i)));
                        ProductInfo product = new ProductInfo();

                        if (userInfo.get("partyId") != null)
                            product.setCustomerId(Long.valueOf((String) userInfo.get("partyId")));
                        product.setTitle( (String) userInfo.get("name"));
                        product.setSubtitle((String) userInfo.get("facePictureUrl"));

                        feedbackResult.userInfos.add(product);
                    }
                }

            } else if (code.equals("1")) {
                // A missing errorCode becomes the text "null".
                feedbackResult.setErrorCode(String.valueOf((Object) dataMap.get("errorCode")));
            }
        }

        return feedbackResult;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public int getFeedbackCount() {
        return feedbackCount;
    }

    public List<FamilyMemberDetail> getFeedbacks() {
        return feedbacks;
    }

    public List<ProductInfo> getUserInfos() {
        return userInfos;
    }
}
