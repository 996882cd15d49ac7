/*
 * Parses the server reply for a page of moods into Mood records, each with its media items, plus
 * the profiles of the users involved and the paging figures. parse reads the stream to text and
 * then to a map, and records the code. With "0" it reads the paging numbers, then each element of
 * the moodState array with its nested list of media, then each userInfo entry. With "1" it keeps
 * only errorCode. Callers read the filled lists and counts from the returned instance.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.Mood;
import com.ralvano.lago.app.bean.MoodMedia;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 心情列表实体类
 */
public final class MoodStateListResult extends BaseBean {

    /**
     * 总页数
     */
    private int totalPage;

    /**
     * 总条目数
     */
    private int totalCount;

    /**
     * 是否有前一页
     */
    private boolean hasPre;

    /**
     * 是否有下一页
     */
    private boolean hasNext;

    /**
     * 心情列表
     */
    private List<Mood> moodStates = new ArrayList<Mood>();

    /**
     * 用户列表
     */
    private List<ProductInfo> users = new ArrayList<ProductInfo>();

    /**
     * 基本解析方法
     */
    public static MoodStateListResult parse(AppContext ac, InputStream is) {
        MoodStateListResult listResult = null;
        String jsonData = ResponseReader.readString(ac, is);
        // Built first, so a reply that does not parse to a map gives an empty result instead of
        // null.
        listResult = new MoodStateListResult();
        Map<String, Object> readMaps = JsonUtils.fromJsonToMap(jsonData);

        if (readMaps == null) {
            return listResult;
        }
        String code = (String) readMaps.get("code");
        listResult.setCode(code);
        // Only "0" fills the lists; "1" records errorCode, and any other code leaves only the code
        // set.
        if (code.equals("0")) {
            // 处理结果返回正常,解析具体value对象
            String json = JsonUtils.toJson(readMaps.get("value"));
            Map<String, Object> valueMaps = JsonUtils.fromJsonToMap(json);

            /**
             * 0.获取其他操作信息
             */
            // 获取总条目数
            if (valueMaps.get("totalCount") != null) {
                // Paging numbers are Doubles cast to int, e.g. 3.0 becomes 3; missing keys leave 0
                // and false.
                listResult.totalCount = (int) ((double) ((Double) valueMaps.get("totalCount")));
            }
            // 获取总分页数
            if (valueMaps.get("totalPage") != null) {
                listResult.totalPage = (int) ((double) ((Double) valueMaps.get("totalPage")));
            }
            // 是否有前一页
            if (valueMaps.get("hasPre") != null) {
                listResult.hasPre = (Boolean) valueMaps.get("hasPre");
            }
            // 是否有后一页
            if (valueMaps.get("hasNext") != null) {
                listResult.hasNext = (Boolean) valueMaps.get("hasNext");
            }

            /**
             * 1.获取心情列表
             */
            String jsonFamilies = JsonUtils.toJson(valueMaps.get("moodState"));
            List<Object> singleFamilies = JsonUtils.fromJsonToList(jsonFamilies);
            // Each moodState element becomes one Mood appended in server order; the loop is
            // skipped when the serialised array is blank.
            if (CommonUtils.isNotBlank(jsonFamilies)) {
                for (int i = 0; i < singleFamilies.size(); i++) {
                    Mood mood = new Mood();
                    // Turning the element back into JSON text and parsing it again gives a
                    // String-keyed map for field lookup.
                    Map<String, Object> singleRecord = JsonUtils.fromJsonToMap(JsonUtils.toJson(singleFamilies.get(i)));
                    /* 心情ID */
                    mood.setId(Long.valueOf((String) singleRecord.get("id")).longValue());
                    /* 个人ID */
                    mood.setFamilyId(Long.valueOf((String) singleRecord.get("partyId")).longValue());
                    /* 群组ID */
                    mood.setPartyGroupId(Long.valueOf((String) singleRecord.get("partyGroupId")).longValue());
                    /* 心情类型 */
                    mood.setMoodType((String) singleRecord.get("moodType"));
                    /* 心情主题 */
                    mood.setMoodTitle((String) singleRecord.get("moodTitle"));
                    /* 心情级别 */
                    mood.setMoodLevel((String) singleRecord.get("moodLevel"));
                    /* 心情简述 */
                    mood.setMoodDescBrief((String) singleRecord.get("moodDescBrief"));
                    /* 心情描述 */
                    mood.setMoodDescTooLong((String) singleRecord.get("moodDescTooLong"));
                    /* 位置信息 */
                    mood.setLocation((String) singleRecord.get("location"));
                    /* 公开范围 */
                    mood.setPublicScope((String) singleRecord.get("publicScope"));
                    // id, partyId and partyGroupId above are read without null checks and must be
                    // decimal strings; partyId is stored via setFamilyId. From here on, optional
                    // keys are skipped when absent, and counts are Doubles truncated to int.
                    if (singleRecord.get("interactCount") != null) {
                        // 交互统计
                        mood.setInteractCount((int) ((double) ((Double) singleRecord.get("interactCount"))));
                    }
                    if (singleRecord.get("lastPartyId") != null) {
                        // 最后交互人ID
                        mood.setLastPartyId(Long.valueOf((String) singleRecord.get("lastPartyId")).longValue());
                    }
                    if (singleRecord.get("lastPartyGroupId") != null) {
                        // 最后交互群组ID
                        mood.setLastPartyGroupId(Long.valueOf((String) singleRecord.get("lastPartyGroupId")).longValue());
                    }
                    /* 最后交互内容 */
                    mood.setLastInteractContent((String) singleRecord.get("lastInteractContent"));
                    if (singleRecord.get("isActive") != null) {
                        // 有效标示
                        mood.setIsActive((short) ((double) ((Double) singleRecord.get("isActive"))));
                    }
                    // Stamps are Doubles truncated to long, e.g. 1.6E12 becomes 1600000000000.
                    if (singleRecord.get("createdStamp") != null) {
                        // 创建时间戳
                        mood.setCreatedStamp(Long.valueOf(((Double) singleRecord.get("createdStamp")).longValue()));
                    }
                    if (singleRecord.get("lastUpdatedStamp") != null) {
                        // 最近更新时间戳
                        mood.setLastUpdatedStamp(Long.valueOf(((Double) singleRecord.get("lastUpdatedStamp")).longValue()));
                    }
                    if (singleRecord.get("moodSyncCount") != null) {
                        // 获取赞统计
                        mood.setMoodSyncCount((int) ((double) ((Double) singleRecord.get("moodSyncCount"))));
                    }

                    /* 内容描述--->媒体内容*/
                    String jsonCatalog = JsonUtils.toJson(singleRecord.get("list"));
                    List<Object> singleRecords = JsonUtils.fromJsonToList(jsonCatalog);
                    // The mood's nested list holds its media. Each entry becomes a MoodMedia
                    // attached with addMedia before the mood joins moodStates.
                    if (CommonUtils.isNotBlank(jsonCatalog)) {
                        for (int j = 0; j < singleRecords.size(); j++) {
                            Map<String, Object> mediaRecord = JsonUtils
                                    .fromJsonToMap(JsonUtils.toJson(singleRecords.get(j)));
                            MoodMedia mediaMessage = new MoodMedia();
                            if (mediaRecord.get("id") != null) {
                                // ID
                                mediaMessage.setId(Long.valueOf((String) mediaRecord.get("id")).longValue());
                            }
                            // Here the media's parent link is moodStateId, while interaction media
                            // carry moodStateInteractId.
                            if (mediaRecord.get("moodStateId") != null) {
                                // 心情ID
                                mediaMessage.setMoodStateId(Long.valueOf((String) mediaRecord.get("moodStateId")).longValue());
                            }
                            // 附件类型
                            mediaMessage.setAttachFileType((String) mediaRecord.get("attachFileType"));
                            // 文件类型
                            mediaMessage.setFileType((String) mediaRecord.get("fileType"));
                            // 文件地址
                            mediaMessage.setFileUrl((String) mediaRecord.get("fileUrl"));
                            if (mediaRecord.get("isActive") != null) {
                                // 有效标示
                                mediaMessage.setIsActive((short) ((double) ((Double) mediaRecord.get("isActive"))));
                            }
                            if (mediaRecord.get("createdStamp") != null) {
                                // 创建时间戳
                                mediaMessage.setCreatedStamp(((Double) mediaRecord.get("createdStamp")).longValue());
                            }
                            if (mediaRecord.get("lastUpdatedStamp") != null) {
                                // 最近更新时间戳
                                mediaMessage.setLastUpdatedStamp(((Double) mediaRecord.get("lastUpdatedStamp")).longValue());
                            }
                            // playSecond is truncated toward zero, e.g. 12.7 becomes 12.
                            if (mediaRecord.get("playSecond") != null) {
                                // 播放时长
                                mediaMessage.setPlaySecond((int) ((double) ((Double) mediaRecord.get("playSecond"))));
                            }

                            /*添加媒体内容*/
                            mood.addMedia(mediaMessage);
                        }
                    }
                    listResult.moodStates.add(mood);
                }
            }

            /**
             * 2.获取用户资料
             */
            String jsonCatalog = JsonUtils.toJson(valueMaps.get("userInfo"));
            List<Object> singleRecords = JsonUtils.fromJsonToList(jsonCatalog);
            // Each userInfo entry needs partyId as a decimal string, read with no null check; name
            // and facePictureUrl may be null.
            if (CommonUtils.isNotBlank(jsonCatalog)) {
                for (int j = 0; j < singleRecords.size(); j++) {
                    ProductInfo friend = new ProductInfo();
                    Map<String, Object> friendValue = JsonUtils.fromJsonToMap(JsonUtils.toJson(singleRecords.get(j)));
                    // 用户ID
                    friend.setPartyId(Long.valueOf((String) friendValue.get("partyId")).longValue());
                    // 昵称
                    friend.setName((String) friendValue.get("name"));
                    // 头像URL地址
                    friend.setFacePictureUrl((String) friendValue.get("facePictureUrl"));
                    listResult.users.add(friend);
                }
            }

        } else if (code.equals("1")) {
            // String.valueOf turns a missing errorCode into the text "null".
            listResult.setErrorCode(String.valueOf(readMaps.get("errorCode")));
        }
        return listResult;
    }

    /**
     * 获取用户队列
     */
    public List<ProductInfo> getUsers() {
        // Returns the live list of user profiles.
        return users;
    }

    /**
     * * 获取总结果数
     */
    public int getTotalCount() {
        // Gives 0 unless a "0" reply carried totalCount.
        return totalCount;
    }

    /** * 是否有下一页 */
    public boolean isHasNext() {
        // False unless a "0" reply set hasNext to true.
        return hasNext;
    }

    /**
     * 获取心情队列
     */
    public List<Mood> getMoodStates() {
        // Returns the live mood list, each mood already holding its media.
        return moodStates;
    }

}
