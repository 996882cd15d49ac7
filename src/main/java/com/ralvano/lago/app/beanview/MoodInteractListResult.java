/*
 * Parses the server reply for one page of interactions on a mood into MoodInteract records, their
 * media items, the participants' profiles and the mood itself. parse reads the stream to text,
 * parses it to a map and records the code. With "0" it walks the value object in four steps:
 * paging figures, the moodStateInteract array with each element's nested list, the userInfo array,
 * then the single moodState object. With "1" it keeps only errorCode. Interaction fields are
 * written through inherited UserInfo setters, which MoodInteract's own getters later read back
 * under interaction names.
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
 * 心情交互列结果表
 */
public final class MoodInteractListResult extends BaseBean {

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
     * 关联心情
     */
    private Mood moodState = new Mood();

    /**
     * 分页结果队列
     */
    private List<MoodInteract> interacts = new ArrayList<MoodInteract>();

    /**
     * 用户列表
     */
    private List<ProductInfo> users = new ArrayList<ProductInfo>();

    /**
     * 基本解析方法
     */
    public static MoodInteractListResult parse(AppContext ac, InputStream is) {
        MoodInteractListResult listResult = null;
        String jsonData = ResponseReader.readString(ac,is);
        // Created before parsing, so a reply that does not parse to a map still yields an instance
        // with zero counts, empty lists and an empty Mood.
        listResult = new MoodInteractListResult();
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
            // The value object is turned back into JSON text and parsed again to get a
            // String-keyed map.
            Map<String, Object> valueMaps = JsonUtils.fromJsonToMap(json);

            /**
             * 1.获取列表参数和分页查询参数
             */
            // 获取总条目数
            if (valueMaps.get("totalCount") != null) {
                // Paging numbers here are JSON numbers cast to Double and truncated to int, e.g.
                // 12.0 becomes 12. Absent keys leave 0 or false.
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
             * 2.交互简要列表
             */
            String moodStateInteractValue = JsonUtils.toJson(valueMaps.get("moodStateInteract"));
            List<Object> moodStateInteractMaps = JsonUtils.fromJsonToList(moodStateInteractValue);
            // Each moodStateInteract element becomes one MoodInteract appended to interacts in
            // server order; nothing is added when the serialised array is blank.
            if (CommonUtils.isNotBlank(moodStateInteractValue)) {
                for (int i = 0; i < moodStateInteractMaps.size(); i++) {
                    Map<String, Object> singleRecord = JsonUtils.fromJsonToMap(JsonUtils
                            .toJson(moodStateInteractMaps.get(i)));
                    MoodInteract interact = new MoodInteract();
                    // Id-like fields are decimal strings parsed with Long.valueOf and stored in
                    // the UserInfo slots that MoodInteract aliases read. For example, id goes to
                    // userId for getId and moodStateId to lastLogin for getMoodId.
                    if (singleRecord.get("id") != null) {
                        // 交互ID
                        interact.setUserId(Long.valueOf((String) singleRecord.get("id")).longValue());
                    }
                    if (singleRecord.get("moodStateId") != null) {
                        // 心情ID
                        interact.setLastLogin(Long.valueOf((String) singleRecord.get("moodStateId")).longValue());
                    }
                    if (singleRecord.get("parentId") != null) {
                        // 父类ID
                        interact.setUpdatedAt(Long.valueOf((String) singleRecord.get("parentId")).longValue());
                    }
                    if (singleRecord.get("partyId") != null) {
                        // 交互个人ID
                        interact.setFamilyId(Long.valueOf((String) singleRecord.get("partyId")).longValue());
                    }
                    if (singleRecord.get("partyGroupId") != null) {
                        // 交互群组ID
                        interact.setCreatedAt(Long.valueOf((String) singleRecord.get("partyGroupId")).longValue());
                    }
                    // interactTime is a Double truncated into the balance slot read by
                    // getInteractTime, e.g. 1.7E12 becomes 1700000000000. The four text fields
                    // after it are copied without checks, so a missing key stores null.
                    if (singleRecord.get("interactTime") != null) {
                        // 交互时间
                        interact.setBalance(Double.valueOf(
                                (Double) singleRecord.get("interactTime")).longValue());
                    }
                    // 交互类型
                    interact.setNickname((String) singleRecord.get("interactType"));
                    // 内容类型
                    interact.setEmail((String) singleRecord.get("contentType"));
                    // 简要描述
                    interact.setPhone((String) singleRecord.get("descBrief"));
                    // 详细描述
                    interact.setAvatarUrl((String) singleRecord.get("descTooLong"));
                    // isActive is narrowed through short and widened again to int for setLevel, so
                    // 1.0 becomes 1.
                    if (singleRecord.get("isActive") != null) {
                        // 有效标示
                        interact.setLevel((int) (short) ((double) ((Double) singleRecord.get("isActive"))));
                    }
                    // Timestamps are Doubles truncated to long. createdStamp lands in wechatId and
                    // lastUpdatedStamp in qqId, which getCreatedStamp, getLastUpdatedAt and
                    // getStamp read back.
                    if (singleRecord.get("createdStamp") != null) {
                        // 创建时间戳
                        interact.setWechatId(Long.valueOf(((Double) singleRecord.get("createdStamp")).longValue()));
                    }
                    if (singleRecord.get("lastUpdatedStamp") != null) {
                        // 最近更新时间戳
                        interact.setQqId(Long.valueOf(((Double) singleRecord.get("lastUpdatedStamp")).longValue()));
                    }

                    /* 内容描述--->交互简复记录*/
                    String summaryValue = JsonUtils.toJson(singleRecord.get("list"));
                    // The nested list holds this interaction's media. Each element becomes a
                    // MoodMedia appended to the interaction's own items list, so media stay
                    // grouped under their interaction.
                    List<Object> summaryMaps = JsonUtils.fromJsonToList(summaryValue);
                    if (CommonUtils.isNotBlank(summaryValue)) {
                        for (int j = 0; j < summaryMaps.size(); j++) {
                            Map<String, Object> mediaRecord = JsonUtils.fromJsonToMap(JsonUtils
                                    .toJson(summaryMaps.get(j)));
                            MoodMedia mediaMessage = new MoodMedia();
                            // Media ids are decimal strings parsed with Long.valueOf, each skipped
                            // when absent; the parent link here is moodStateInteractId.
                            if (mediaRecord.get("id") != null) {
                                // ID
                                mediaMessage.setId(Long.valueOf((String) mediaRecord.get("id")).longValue());
                            }
                            if (mediaRecord.get("moodStateInteractId") != null) {
                                // 心情交互ID
                                mediaMessage.setMoodStateInteractId(Long.valueOf((String) mediaRecord.get("moodStateInteractId")).longValue());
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
                            interact.getItems().add(mediaMessage);
                        }
                    }
                    // The interaction is added after all its media, whether or not it had any.
                    listResult.interacts.add(interact);
                }
            }

            /**
             * 3.获取参与人头像
             */
            String jsonCatalog = JsonUtils.toJson(valueMaps.get("userInfo"));
            List<Object> singleRecords = JsonUtils.fromJsonToList(jsonCatalog);
            // Each userInfo entry needs partyId as a decimal string, since it is read with no null
            // check; name and facePictureUrl may be null.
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

            /**
             * 4.获取关联心情内容
             */
            String moodStateValue = JsonUtils.toJson(valueMaps.get("moodState"));
            // moodState is a single object, not an array. When present it replaces the empty Mood
            // the field starts with; otherwise getMoodState returns that empty Mood.
            if (CommonUtils.isNotBlank(moodStateValue)) {
                Map<String, Object> singleMood = JsonUtils.fromJsonToMap(moodStateValue);
                // id, partyId and partyGroupId are required decimal strings read without null
                // checks; partyId is stored through setFamilyId.
                Mood mood = new Mood();
                /* 心情ID */
                mood.setId(Long.valueOf((String) singleMood.get("id")).longValue());
                /* 个人ID */
                mood.setFamilyId(Long.valueOf((String) singleMood.get("partyId")).longValue());
                /* 群组ID */
                mood.setPartyGroupId(Long.valueOf((String) singleMood.get("partyGroupId")).longValue());
                /* 心情类型 */
                mood.setMoodType((String) singleMood.get("moodType"));
                /* 心情主题 */
                mood.setMoodTitle((String) singleMood.get("moodTitle"));
                /* 心情级别 */
                mood.setMoodLevel((String) singleMood.get("moodLevel"));
                /* 心情简述 */
                mood.setMoodDescBrief((String) singleMood.get("moodDescBrief"));
                /* 心情描述 */
                mood.setMoodDescTooLong((String) singleMood.get("moodDescTooLong"));
                /* 位置信息 */
                mood.setLocation((String) singleMood.get("location"));
                /* 公开范围 */
                mood.setPublicScope((String) singleMood.get("publicScope"));
                // Counts are Doubles truncated to int, e.g. interactCount 5.0 becomes 5; optional
                // keys are skipped when absent.
                if (singleMood.get("interactCount") != null) {
                    // 交互统计
                    mood.setInteractCount((int) ((double) ((Double) singleMood.get("interactCount"))));
                }
                if (singleMood.get("lastPartyId") != null) {
                    // 最后交互人ID
                    mood.setLastPartyId(Long.valueOf((String) singleMood.get("lastPartyId")).longValue());
                }
                if (singleMood.get("lastPartyGroupId") != null) {
                    // 最后交互群组ID
                    mood.setLastPartyGroupId(Long.valueOf((String) singleMood.get("lastPartyGroupId")).longValue());
                }
                /* 最后交互内容 */
                mood.setLastInteractContent((String) singleMood.get("lastInteractContent"));
                if (singleMood.get("isActive") != null) {
                    // 有效标示
                    mood.setIsActive((short) ((double) ((Double) singleMood.get("isActive"))));
                }
                if (singleMood.get("createdStamp") != null) {
                    // 创建时间戳
                    mood.setCreatedStamp(Long.valueOf(((Double) singleMood.get("createdStamp")).longValue()));
                }
                if (singleMood.get("lastUpdatedStamp") != null) {
                    // 最近更新时间戳
                    mood.setLastUpdatedStamp(Long.valueOf(((Double) singleMood.get("lastUpdatedStamp")).longValue()));
                }
                if (singleMood.get("moodSyncCount") != null) {
                    // 获取赞统计
                    mood.setMoodSyncCount((int) ((double) ((Double) singleMood.get("moodSyncCount"))));
                }

                /* 设置关联心情 */
                listResult.moodState = mood;
            }
        } else if (code.equals("1")) {
            // String.valueOf turns a missing errorCode into the text "null".
            listResult.setErrorCode(String.valueOf(readMaps.get("errorCode")));
        }
        return listResult;
    }

    public Mood getMoodState() {
        // Never null: it holds either the parsed mood or the empty Mood created with the instance.
        return moodState;
    }

    /***
     * * 获取总结果数
     */
    public int getTotalCount() {
        // Gives 0 unless a "0" reply carried totalCount.
        return totalCount;
    }

    /**
     * 获取交互队列
     */
    public List<MoodInteract> getInteracts() {
        // Returns the live interaction list, not a copy.
        return interacts;
    }

    /**
     * 获取用户队列
     */
    public List<ProductInfo> getUsers() {
        // Returns the live list of participant profiles.
        return users;
    }

}
