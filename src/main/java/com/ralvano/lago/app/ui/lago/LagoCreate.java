/*
 * An Android activity that builds a Note, shows it in a form, lets the user change it, and then
 * submits it. It can also revoke an existing Note. initData picks an entry path from the intent's
 * entryType and fills lagoEntity from a template, a draft, a serialized Note or fresh defaults.
 * fillForm then shows that entity in the views. Child screens opened from handleClick return their
 * results through onActivityResult, which changes lagoEntity's members, content, media and cycle
 * settings in place. checkAndSubmit validates and calls submitLago, which uploads pictures first,
 * then voices, then sends one of three requests: a batch of template entries, an edit, or a
 * create. Submit and revoke progress goes through handleSubmitMessage and handleRepealMessage,
 * using integer codes: 1 shows progress, 20 is success, 21 is failure and -1 is an exception.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.BatchResult;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.LagoRecord;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.MediaItem;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.database.FamilyDao;
import com.ralvano.lago.app.enums.CycleMode;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.enums.InviteCodeKind;
import com.ralvano.lago.app.enums.InviteCodeType;
import com.ralvano.lago.app.enums.LagoScope;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.enums.LagoStatus;
import com.ralvano.lago.app.enums.LengthFlag;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.MemberRole;
import com.ralvano.lago.app.enums.RoleFlag;
import com.ralvano.lago.app.enums.SourceType;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.ContentEntry;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.widget.UISwitchButton;
import com.ralvano.lago.app.widget.dialog.DialogHelper;
import com.ralvano.lago.app.widget.fbutton.FButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拉钩创建
 */
public class LagoCreate extends BaseActivity {

    TextView titleText;
    Button headerButton;
    Button publishButton;
    EditText subjectEdit;
    TextView contentText;
    TextView pictureCountText;
    TextView voiceCountText;
    TextView executorNamesText;
    /**
     * Made visible only on the edit path, and only when the current party created the Note being
     * edited.
     */
    FButton ownerButton;

    UISwitchButton cycleSwitch;
    TextView cycleText;
    ImageView cycleArrowImage;
    TextView cycleInfoText;
    /**
     * fillForm sets this to true when the loaded cycle type is not NO_CYCLE. submitLago,
     * buildTemplatesJson and checkAndSubmit read it to decide whether cycle type, mode, punish
     * memo and execution count are sent.
     */
    boolean cycleEnabled = false;

    UISwitchButton awardSwitch;
    TextView awardNameText;
    LinearLayout awardLayout;
    TextView awardPersonText;
    TextView awardContentText;
    /**
     * fillForm sets this to true when any member holds a reward role. When it is false at submit
     * time, reward roles are stripped from lagoEntity's members and no awardMemo is sent.
     */
    boolean awardEnabled = false;
    RelativeLayout awardContainer;

    TextView publicStateText;
    TextView executorsText;
    /**
     * Created lazily by whichever handler needs it first, either submit or revoke, and then reused
     * by both. Its text therefore stays the one it was first created with. onDestroy dismisses it
     * and clears it.
     */
    private Dialog progressDialog;

    /**
     * Kept in step with lagoEntity's publicScope: the publish toggle flips it and writes the
     * matching invite code. fillForm derives it from the loaded scope.
     */
    private boolean publicFlag = true;
    // 是否有更改过内容
    private boolean contentChanged = false;

    // 入口标示
    int entryType;
    // 操作（编辑）实体
    Note lagoEntity;

    /**
     * Filled only on the FROM_GUIDE_TEMPLATE path. buildTemplatesJson turns each entry into one
     * item of the batch request.
     */
    private List<MyLagoTemplate> templateList = new ArrayList<MyLagoTemplate>();

    /**
     * A single listener instance serves both the cycle switch and the award switch. It is given
     * this activity so it can call back into it.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CycleAwardSwitchListener(
            this);

    /**
     * 获取要提交的拉钩图片和语音的json串
     */
    private static String buildAttachmentsJson(Note lago, boolean isBatch) {
        // Pictures are written first and voices second, so the JSON list keeps that order. Each
        // entry is a map that JsonUtils.toJsonList serializes as one object.
        List<LagoPost> pictures = lago.getPictures();
        List<LagoPost> voices = lago.getVoices();

        List<Map<String, Object>> participants = new ArrayList<Map<String, Object>>();
        for (LagoPost picture : pictures) {
            Map<String, Object> param = new HashMap<String, Object>();
            // In batch mode, which is template submission, partyGroupId is left out of each entry.
            // Otherwise each entry carries its own post's group id.
            if (!isBatch) {
                param.put("partyGroupId", picture.getPartyGroupId());
            }
            param.put("attachFileType", picture.getAttachFileType());
            param.put("fileType", MediaType.PICTURE.code);
            param.put("fileUrl", picture.getFileUrl());
            // Pictures always send a play length of 0. Voices below send their recorded playSecond
            // instead.
            param.put("playSecond", 0);
            participants.add(param);
        }

        for (LagoPost voice : voices) {
            Map<String, Object> param = new HashMap<String, Object>();
            if (!isBatch) {
                param.put("partyGroupId", voice.getPartyGroupId());
            }
            param.put("attachFileType", voice.getAttachFileType());
            param.put("fileType", MediaType.AUDIO.code);
            param.put("fileUrl", voice.getFileUrl());
            param.put("playSecond", voice.getPlaySecond());
            participants.add(param);
        }
        // Returns null, not an empty string, when there are no attachments. submitLago checks for
        // null to skip the lagoFiles key; buildTemplatesJson puts the value as it is.
        return participants.size() > 0 ? JsonUtils.toJsonList(participants)
                : null;
    }

    /**
     * 获取要提交的拉钩参与者
     */
    private String buildParticipantsJson(List<LagoRecord> members) {
        // The same group id, the entity's own, is used for every member, not each member's record.
        // A null or empty member list gives an empty string.
        List<Map<String, Object>> participants = new ArrayList<Map<String, Object>>();
        if (members != null) {
            for (LagoRecord member : members) {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("partyGroupId", lagoEntity.getPartyGroupId());
                long partyId = member.getPartyId();
                param.put("partyId", partyId);
                // The role sent to the server is decided by comparing ids: the member whose
                // partyId equals the creator id becomes INCORPORATOR, and everyone else becomes
                // PARTICIPANT. partType, the bit-like role code, is sent alongside it unchanged.
                if (partyId == lagoEntity.getCreatorId()) {
                    param.put("participantType",
                            MemberRole.INCORPORATOR.code);
                } else {
                    param.put("participantType",
                            MemberRole.PARTICIPANT.code);
                }
                param.put("partType", member.getPartType());
                participants.add(param);
            }
        }
        return participants.size() > 0 ? JsonUtils.toJsonList(participants)
                : "";
    }

    /**
     * Sets the cycle label from cycleType and the mode icon from lagoMode, then shows the count.
     * It also corrects lagoEntity in two cases. NO_CYCLE with the switch on is promoted to
     * DAY_CYCLE. A type that is null or unknown resets the entity to DAY_CYCLE with NORMAL mode
     * and count 0. Example: type null and count 5 shows the daily label and "循环周期：0", because the
     * count is reset before the last line reads it.
     */
    private void updateCycleView(boolean cycleEnabled, String cycleType,
                                 String lagoMode, int cycleCount) {
        // NO_CYCLE with cycleEnabled false only changes the label. The entity keeps NO_CYCLE, and
        // the count text below still shows whatever count was passed in.
        if (CycleType.NO_CYCLE.code.equals(cycleType)) {
            cycleText.setText("不循环");
            if (cycleEnabled) {
                cycleText.setText("每日循环");
                lagoEntity.setCycleType(CycleType.DAY_CYCLE.code);
            }
        } else if (CycleType.DAY_CYCLE.code.equals(cycleType)) {
            cycleText.setText("每日循环");
        } else if (CycleType.WEEK_CYCLE.code.equals(cycleType)) {
            cycleText.setText("每周循环");
        } else if (CycleType.MONTH_CYCLE.code.equals(cycleType)) {
            cycleText.setText("每月循环");
        } else if (CycleType.YEAR_CYCLE.code.equals(cycleType)) {
            cycleText.setText("每年循环");
        } else {
            cycleText.setText("每天循环");
            cycleType = CycleType.DAY_CYCLE.code;
            lagoEntity.setCycleType(cycleType);
            lagoMode = CycleMode.NORMAL.code;
            lagoEntity.setLagoMode(lagoMode);
            cycleCount = 0;
            lagoEntity.setEventExecCount(cycleCount);
        }
        // An empty mode shows the same icon as NORMAL. A mode that matches none of the three codes
        // leaves the previous drawable in place.
        if (TextUtils.isEmpty(lagoMode)) {
            cycleInfoText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.lago_mode_normal), null, null, null);
        } else if (CycleMode.NORMAL.code.equals(lagoMode)) {
            cycleInfoText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.lago_mode_normal), null, null, null);
        } else if (CycleMode.JIANCHI.code.equals(lagoMode)) {
            cycleInfoText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.lago_mode_jianchi), null, null, null);
        } else if (CycleMode.YANLI.code.equals(lagoMode)) {
            cycleInfoText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.lago_mode_yanli), null, null, null);
        }
        // The label uses the count as it stands after the branches above, which may already have
        // been reset to 0.
        cycleInfoText.setText("循环周期：" + cycleCount);
    }

    /**
     * 上传还没有地址的语音
     *
     * @throws AppException
     */
    private boolean uploadAttachments(Note lago) throws AppException {
        // Uploads only the voice posts that have no fileUrl yet; pictures are handled in
        // submitLago. It returns true when there is nothing to send, or when any status other than
        // "0" or "1" comes back. It returns false on status "1", or when the server reports any
        // failed path.
        List<LagoPost> pictures = lago.getVoices();
        if (pictures != null && pictures.size() > 0) {
            List<LagoPost> sendPictures = new ArrayList<LagoPost>();
            List<Map<String, File>> files = new ArrayList<Map<String, File>>();
            for (LagoPost post : pictures) {
                // A blank fileUrl marks a voice that exists only locally. Posts that already have
                // a server URL are neither resent nor changed.
                if (CommonUtils.isBlank(post.getFileUrl())) {
                    sendPictures.add(post);
                    Map<String, File> file = new HashMap<String, File>();
                    file.put("files", new File(post.getLocalPath()));
                    files.add(file);
                }
            }
            if (sendPictures.size() > 0) {
                LagoApi api = LagoApi.getInstance();
                // Each file goes in its own single-entry map under the form field name "files".
                // This is the shape LagoApi.uploadFiles is called with here.
                BatchResult batchResult = api.uploadFiles(appContext, files);
                String status = batchResult.getStatus();
                if ("0".equals(status)) {
                    List<String> paths = batchResult.getPaths();
                    if (paths != null) {
                        // Returned paths are matched back to posts by bare file name, not by
                        // position. For example, a returned path ending in "rec1" is paired with
                        // the first unsent post whose local path also ends in "rec1". The inner
                        // break stops after that first match, so a post with no matching returned
                        // path keeps a blank URL.
                        for (String path : paths) {
                            String name = FileUtils.getFileName(path);
                            for (LagoPost post : sendPictures) {
                                String cpath = FileUtils.getFileName(post.getLocalPath());
                                if (name.equals(cpath)) {
                                    post.setFileUrl(path);
                                    break;
                                }
                            }
                        }
                    }
                    // Even with status "0", the upload counts as failed unless the failed-path
                    // list is empty.
                    List<String> badpaths = batchResult.getFailedPaths();
                    return badpaths.size() <= 0;
                } else if ("1".equals(status)) {
                    // Status "1" is an explicit failure. submitLago turns this false result into
                    // message code 21.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the lagoBeans batch that createTemplateLagos sends. It contains one item per entry in
     * templateList, then one more item for lagoEntity when it is non-null. Every item has the
     * LAGO_WITH_MYSELF type and LAGO_BOX source, and its lagoParts lists only the current user,
     * from buildOwnerParticipantJson. Template items are marked LAGO_WAIT_CONFIRM; the lagoEntity
     * item is marked LAGO_REACH and carries the user's cycle, award and attachment choices.
     */
    private String buildTemplatesJson() {
        List<Map<String, Object>> participants = new ArrayList<Map<String, Object>>();
        String partyName = appContext.getHostAccount().getProfile().getName();
        // Template items always use NORMAL mode and NOT_TOO_LONG, and take their public scope from
        // InviteCodeKind.OPEN_CODE. The user's own public toggle affects only the lagoEntity item.
        for (MyLagoTemplate template : templateList) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("partyId", appContext.getPartyId());
            param.put("sourceType", SourceType.LAGO_BOX.code);
            // sourceDataId is sent only when it is positive. A zero or negative id omits the key.
            if (template.getSourceDataId() > 0) {
                param.put("sourceDataId", template.getSourceDataId());
            }
            param.put("lagoSubject", template.getLagoSubject());
            param.put("lagoContent", template.getLagoContent());
            param.put("contentTooLong", LengthFlag.NOT_TOO_LONG.code);
            param.put("publicScope", InviteCodeKind.OPEN_CODE.code);
            param.put("lagoType", LagoScope.LAGO_WITH_MYSELF.code);
            param.put("cycleType", template.getCycleType());

            // The event type follows the template's cycle type. A null cycle type does not equal
            // NO_CYCLE, so it counts as a circulating event.
            if(CycleType.NO_CYCLE.code.equals(template.getCycleType())) {
                param.put("eventType", EventType.ONE_TIME_EVENT.code);
            }else {
                param.put("eventType", EventType.CIRCULATE_EVENT.code);
            }

            param.put("lagoState", LagoStatus.LAGO_WAIT_CONFIRM.code);
            // Message text is loaded from LAGO000022 and its partyName placeholder is replaced.
            // This repeats for each item because the loop body rebuilds it every time.
            String content = getMessageContent("LAGO000022");
            Map<String, String> values = new HashMap<String, String>();
            values.put("partyName", partyName);
            content = CommonUtils.replacePlaceholders(content, values);
            param.put("content", content);
            // lagoParts is the owner-only list, so executors or reward members picked on this
            // screen are not sent for template items.
            param.put("lagoParts", buildOwnerParticipantJson());
            param.put("lagoMode", CycleMode.NORMAL.code);
            param.put("eventExecCount", template.getEventExecCount());
            participants.add(param);
        }

        // The lagoEntity item repeats the template fields, but takes subject, content, scope and
        // cycle settings from the form state instead of defaults.
        if(lagoEntity != null){
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("partyId", appContext.getPartyId());
            param.put("sourceType", SourceType.LAGO_BOX.code);
            if (lagoEntity.getSourceDataId() > 0) {
                param.put("sourceDataId", lagoEntity.getSourceDataId());
            }
            param.put("lagoSubject", lagoEntity.getLagoSubject());
            param.put("lagoContent", lagoEntity.getLagoContent());
            param.put("contentTooLong", LengthFlag.NOT_TOO_LONG.code);
            param.put("publicScope", lagoEntity.getPublicScope());
            param.put("lagoType", LagoScope.LAGO_WITH_MYSELF.code);
            // With the cycle switch off, cycle type, event type and mode are forced to their
            // NO_CYCLE or one-time values, and any punish memo is left out.
            if (cycleEnabled) {
                param.put("cycleType", lagoEntity.getCycleType());
                param.put("punishMemo", lagoEntity.getPunishMemo());
                param.put("eventType", EventType.CIRCULATE_EVENT.code);
                param.put("lagoMode", lagoEntity.getLagoMode());
            } else {
                param.put("cycleType", CycleType.NO_CYCLE.code);
                param.put("eventType", EventType.ONE_TIME_EVENT.code);
                param.put("lagoMode", CycleMode.NO_CYCLE.code);
            }
            // Members to drop are collected first and removed after the loop, because removing
            // from the list inside a for-each over it would throw ConcurrentModificationException.
            if (!awardEnabled) {
                // 去掉奖励角色，只有奖励角色的成员移除
                List<LagoRecord> temMembers = new ArrayList<LagoRecord>();
                List<LagoRecord> members = lagoEntity.getLagoParts();
                for (LagoRecord member : members) {
                    int flag = member.getPartType();
                    if (flag == RoleFlag.FAQI_JIANGLI.value
                            || flag == RoleFlag.FAQI_ZHIXING_JIANGLI.value
                            || flag == RoleFlag.JIANGLI.value || flag == RoleFlag.ZHIXING_JIANGLI.value) {
                        // Subtracting JIANGLI's value removes the reward part of a combined role.
                        // A result of 0 means the member held only the reward role, so the whole
                        // record is removed; any other result becomes the member's new partType.
                        int newFlag = flag - RoleFlag.JIANGLI.value;
                        if (newFlag == 0) {
                            temMembers.add(member);
                        } else {
                            member.setPartType(newFlag);
                        }
                    }
                }
                // This pruning changes lagoEntity's own member list. The item's lagoParts still
                // comes from buildOwnerParticipantJson, so the pruned list is not what gets
                // serialized here.
                lagoEntity.getLagoParts().removeAll(temMembers);
            } else {
                param.put("awardMemo", lagoEntity.getAwardMemo());
            }
            // The user's own item gets LAGO_REACH, while template items above get
            // LAGO_WAIT_CONFIRM.
            param.put("lagoState", LagoStatus.LAGO_REACH.code);

            String content = getMessageContent("LAGO000022");
            Map<String, String> values = new HashMap<String, String>();
            values.put("partyName", partyName);
            content = CommonUtils.replacePlaceholders(content, values);
            param.put("content", content);
            // Attachments are built in batch mode, so partyGroupId is left out of each file entry.
            param.put("lagoFiles", buildAttachmentsJson(lagoEntity, true));
            param.put("lagoParts", buildOwnerParticipantJson());
            param.put("eventExecCount", lagoEntity.getEventExecCount());
            participants.add(param);
        }

        // An empty string comes back only when templateList is empty and lagoEntity is null.
        return (participants.size() > 0) ? JsonUtils
                .toJsonList(participants) : "";
    }

    /**
     * 获取编辑时要提交的拉钩参与者
     */
    private String buildEditParticipantsJson(List<LagoRecord> members) {
        // Same as buildParticipantsJson except that each entry also carries the Note's lagoId,
        // which the edit request needs. A null or empty member list likewise gives an empty
        // string.
        List<Map<String, Object>> participants = new ArrayList<Map<String, Object>>();
        if (members != null) {
            for (LagoRecord member : members) {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("lagoId", lagoEntity.getId());
                param.put("partyGroupId", lagoEntity.getPartyGroupId());
                long partyId = member.getPartyId();
                param.put("partyId", partyId);
                if (partyId == lagoEntity.getCreatorId()) {
                    param.put("participantType",
                            MemberRole.INCORPORATOR.code);
                } else {
                    param.put("participantType",
                            MemberRole.PARTICIPANT.code);
                }
                param.put("partType", member.getPartType());
                participants.add(param);
            }
        }
        return participants.size() > 0 ? JsonUtils.toJsonList(participants)
                : "";
    }

    /**
     * Copies a Note into the views and derives publicFlag, cycleEnabled and awardEnabled from it.
     * A null Note leaves the form untouched. The member loops read lagoEntity rather than the lago
     * argument; initData passes lagoEntity, so they are the same object there.
     */
    private void fillForm(Note lago) {
        if (lago != null) {
            // 填写标题
            if (!TextUtils.isEmpty(lago.getLagoSubject())) {
                subjectEdit.setText(lago.getLagoSubject());
            }

            // An empty scope counts as public. A scope that is neither the open nor the private
            // code leaves publicFlag at its previous value.
            if (TextUtils.isEmpty(lago.getPublicScope())) {
                publicFlag = true;
            } else if (InviteCodeType.OPEN_CODE.code.equals(lago
                    .getPublicScope())) {
                publicFlag = true;
            } else if (InviteCodeType.PRIVATE_CODE.code.equals(lago
                    .getPublicScope())) {
                publicFlag = false;
            }
            updatePublicView(publicFlag);

            // Content is shown as spannable text, so emotion markup is turned into images by
            // CommonUtils.buildEmotionText.
            String body = lago.getLagoContent();
            if (CommonUtils.isNotBlank(body)) {
                contentText.setText(
                        CommonUtils.buildEmotionText(appContext, body),
                        TextView.BufferType.SPANNABLE);
            }

            // Count labels are only made visible here, never hidden, since the form starts empty.
            // onActivityResult handles hiding them when the count drops to zero.
            List<LagoPost> pictures = lago.getPictures();
            if (pictures != null && pictures.size() > 0) {
                pictureCountText.setVisibility(View.VISIBLE);
                pictureCountText
                        .setText(getString(
                                R.string.family_center_family_mood_add_picture_count,
                                pictures.size()));
            }

            List<LagoPost> voices = lago.getVoices();
            if (voices != null && voices.size() > 0) {
                voiceCountText.setVisibility(View.VISIBLE);
                voiceCountText.setText(getString(
                        R.string.family_center_family_mood_add_voice_count,
                        voices.size()));
            }

            // Any member whose role includes the executor part counts as an executor. Names are
            // joined with "/": for example, A with FAQI_ZHIXING, B with ZHIXING and C with JIANGLI
            // give "A/B".
            StringBuffer buffer = new StringBuffer();
            boolean isFirst = true;
            for (LagoRecord member : lagoEntity.getLagoParts()) {
                int flag = member.getPartType();
                if (RoleFlag.ZHIXING.value == flag
                        || RoleFlag.ZHIXING_JIANGLI.value == flag
                        || RoleFlag.FAQI_ZHIXING.value == flag
                        || RoleFlag.FAQI_ZHIXING_JIANGLI.value == flag) {
                    if (isFirst) {
                        buffer.append(member.getPartyName());
                        isFirst = false;
                    } else {
                        buffer.append("/").append(member.getPartyName());
                    }
                }
            }
            executorNamesText.setText(buffer.toString());

            // cycleEnabled is only ever set to true here, never back to false. It starts false, so
            // a missing or NO_CYCLE type leaves it off.
            if (!TextUtils.isEmpty(lago.getCycleType())) {
                if (!CycleType.NO_CYCLE.code
                        .equals(lago.getCycleType())) {
                    cycleEnabled = true;
                }
            }
            // initData attaches checkedListener to both switches before calling fillForm, so this
            // update and the award update below happen with the listener already in place.
            updateCycleSwitch(cycleEnabled);

            // Any member whose role includes the reward part both turns awardEnabled on and adds
            // that member's name to awardBuffer.
            StringBuffer awardBuffer = new StringBuffer();
            isFirst = true;
            for (LagoRecord member : lagoEntity.getLagoParts()) {
                int flag = member.getPartType();
                if (RoleFlag.JIANGLI.value == flag
                        || RoleFlag.ZHIXING_JIANGLI.value == flag
                        || RoleFlag.FAQI_JIANGLI.value == flag
                        || RoleFlag.FAQI_ZHIXING_JIANGLI.value == flag) {
                    awardEnabled = true;
                    if (isFirst) {
                        awardBuffer.append(member.getPartyName());
                        isFirst = false;
                    } else {
                        awardBuffer.append("/").append(member.getPartyName());
                    }
                }
            }
            // Executor names go to awardNameText and reward names to awardPersonText. resetMemo
            // true copies the entity's award memo into the award content view.
            updateAwardView(awardEnabled, buffer.toString(),
                    awardBuffer.toString(), true);
        }
    }

    /**
     * Validates the form, then calls submitLago. isCollect selects the template batch request
     * instead of a single create or edit.
     */
    private void checkAndSubmit(boolean isCollect) {
        // The button is disabled first to block repeated taps during validation. Each early return
        // below re-enables it; on success handleSubmitMessage re-enables it.
        publishButton.setEnabled(false);
        // The trimmed subject is stored on the entity before the blank check, so a whitespace-only
        // subject is saved as empty even when validation fails.
        String subject = subjectEdit.getText().toString().trim();
        lagoEntity.setLagoSubject(subject);
        if (CommonUtils.isBlank(subject)) {
            showToastResource(R.string.lago_center_create_lago_subject_not_null);
            publishButton.setEnabled(true);
            return;
        } else {
            // Passing requires at least one member with an executor role. An empty member list and
            // a list with no executor show the same message.
            if (lagoEntity.getLagoParts().size() > 0) {
                boolean executorsIsNotNull = true;
                for (LagoRecord member : lagoEntity.getLagoParts()) {
                    int flag = member.getPartType();
                    if (RoleFlag.ZHIXING.value == flag
                            || RoleFlag.ZHIXING_JIANGLI.value == flag
                            || RoleFlag.FAQI_ZHIXING.value == flag
                            || RoleFlag.FAQI_ZHIXING_JIANGLI.value == flag) {
                        executorsIsNotNull = false;
                        break;
                    }
                }
                if (executorsIsNotNull) {
                    showToastResource(R.string.lago_center_create_lago_member_not_null);
                    publishButton.setEnabled(true);
                    return;
                }
            } else {
                showToastResource(R.string.lago_center_create_lago_member_not_null);
                publishButton.setEnabled(true);
                return;
            }
            // A cycling Note needs an execution count of at least 2. For example, a count of 1 is
            // rejected and a count of 2 passes.
            if (cycleEnabled) {
                if(lagoEntity.getEventExecCount() < 2) {
                    showShortToast("循环次数不能小于2");
                    publishButton.setEnabled(true);
                    return;
                }
            }
            // Both award checks read the shown text, not lagoEntity, so what is on screen is what
            // counts as entered.
            if (awardEnabled) {
                if (TextUtils.isEmpty(awardContentText.getText().toString())) {
                    showShortToast("奖励内容不能为空");
                    publishButton.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(awardPersonText.getText().toString())) {
                    showShortToast("由谁奖励奖励不能为空");
                    publishButton.setEnabled(true);
                    return;
                }
            }
            // submitLago runs right here, inside this click call.
            submitLago(isCollect);
        }
    }

    /**
     * Builds a one-entry participant list: the current party as INCORPORATOR with the FAQI_ZHIXING
     * role. The list always holds that one entry, so the empty-string branch is never taken.
     */
    private String buildOwnerParticipantJson() {
        List<Map<String, Object>> participants = new ArrayList<Map<String, Object>>();

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("partyId", appContext.getPartyId());
        param.put("participantType",
                MemberRole.INCORPORATOR.code);
        param.put("partType", RoleFlag.FAQI_ZHIXING.value);
        participants.add(param);
        // Unlike the other participant builders, this entry has no partyGroupId or lagoId.
        return participants.size() > 0 ? JsonUtils.toJsonList(participants)
                : "";
    }

    /**
     * Sets only the label and the right-hand icon. Callers keep publicFlag and lagoEntity's
     * publicScope in step themselves.
     */
    private void updatePublicView(boolean publicFlag) {
        if (publicFlag) {
            publicStateText.setText("公开");
            publicStateText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.public_flag), null);
        } else {
            publicStateText.setText("私密");
            publicStateText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.private_flag), null);
        }
    }

    /**
     * Starts from the default inner-message string resource. If LagoService holds non-empty
     * content bytes for the code, they are decoded as UTF-8 and used instead. A decoding failure
     * is logged and the default is kept.
     */
    private String getMessageContent(String code) {
        String content = getString(R.string.default_innermessage_content);
        LagoService service = LagoService
                .getInstance(appContext);
        LagoItem item = service.getLago(code);
        // Empty stored bytes count as "no template", so the default resource text is returned.
        if (item.getContentBytes().length > 0) {
            try {
                content = new String(item.getContentBytes(), "UTF-8");
            } catch (Exception e) {
                AppLogger.error("LagoCreate", e.toString());
            }
        }
        return content;
    }


    /**
     * 更新循环开关
     *
     * @param cycleFlag
     */
    void updateCycleSwitch(boolean cycleFlag) {
        // Turning the cycle on shows the info row and arrow and repaints the label and mode from
        // lagoEntity through updateCycleView, which may also correct the entity's cycle type.
        // Turning it off hides both and shows the non-cycling label, but leaves the entity's cycle
        // fields as they are.
        if (cycleFlag) {
            cycleSwitch.setChecked(true);
            cycleInfoText.setVisibility(View.VISIBLE);
            cycleArrowImage.setVisibility(View.VISIBLE);
            updateCycleView(cycleFlag,
                    lagoEntity.getCycleType(),
                    lagoEntity.getLagoMode(),
                    lagoEntity.getEventExecCount());
        } else {
            cycleSwitch.setChecked(false);
            cycleInfoText.setVisibility(View.GONE);
            cycleArrowImage.setVisibility(View.GONE);
            cycleText.setText("不循环");
        }
    }

    /**
     * Sets the header, attaches the switch listener, and builds lagoEntity for the entryType read
     * from the intent, which defaults to FROM_CREATE. It ends with fillForm, so every branch must
     * leave lagoEntity ready to display. An entryType matching no branch leaves lagoEntity
     * unchanged, which is null on first use, and fillForm then does nothing.
     */
    final void initData() {
        titleText.setText("我要拉钩");
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setText("发布");
        cycleSwitch.setOnCheckedChangeListener(checkedListener);
        awardSwitch.setOnCheckedChangeListener(checkedListener);

        entryType = getIntent().getIntExtra("entryType",
                EntrySource.FROM_CREATE.value);

        String partyName = appContext.getHostAccount().getProfile().getName();
        // The guide-template path fills the entity from the "lagoTemplateView" template and keeps
        // the whole "lagoTemplateList" for the batch request. The user is the only member, with
        // FAQI_ZHIXING, and partyGroupId is not set on this path.
        if (entryType == EntrySource.FROM_GUIDE_TEMPLATE.value) {
            ArrayList<MyLagoTemplate> templates = getIntent().getParcelableArrayListExtra("lagoTemplateList");
            templateList.clear();
            templateList.addAll(templates);
            MyLagoTemplate template = (MyLagoTemplate) getIntent().getParcelableExtra("lagoTemplateView");
            if (null == lagoEntity) {
                lagoEntity = new Note();
            }
            lagoEntity.setSourceType(template.getSourceType());
            lagoEntity.setSourceDataId(template.getSourceDataId());
            lagoEntity.setLagoSubject(template.getLagoSubject());
            lagoEntity.setLagoContent(template.getLagoContent());
            lagoEntity.setCycleType(template.getCycleType());
            // Calls equals on the template's cycle type, so this path needs that template to carry
            // a non-null cycle type.
            if(template.getCycleType().equals(CycleType.NO_CYCLE.code)){
                lagoEntity.setEventType(EventType.ONE_TIME_EVENT.code);
            }else{
                lagoEntity.setEventType(EventType.CIRCULATE_EVENT.code);
            }
            lagoEntity.setPublicScope(InviteCodeType.OPEN_CODE.code);
            lagoEntity.setEventExecCount(template.getEventExecCount());

            lagoEntity.setCreatorId(appContext.getPartyId());// 设置合作组发起人
            List<LagoRecord> persons = new ArrayList<LagoRecord>();
            LagoRecord member = new LagoRecord();
            member.setPartyId(appContext.getPartyId());
            member.setPartyGroupId(appContext.getCurrentFamilyId());
            member.setPartyName(partyName);
            member.setPartType(RoleFlag.FAQI_ZHIXING.value);
            persons.add(member);
            lagoEntity.setLagoParts(persons);
        } else if (entryType == EntrySource.FROM_CREATE.value) {
            // Family size decides the creator's starting role. With fewer than 2 family members
            // the creator is also the executor (FAQI_ZHIXING). Otherwise the creator is only FAQI
            // and must pick executors, since checkAndSubmit requires one.
            FamilyDao familyDao = new FamilyDao(this);
            List<FamilyMember> familyMembers = familyDao.getFamilyMembers(
                    appContext.getPartyId(), appContext.getCurrentFamilyId());

            if (null == lagoEntity) {
                lagoEntity = new Note();
            }
            lagoEntity.setPartyGroupId(appContext.getCurrentFamilyId());
            lagoEntity.setSourceType(SourceType.LAGO.code);
            lagoEntity.setPublicScope("01");
            lagoEntity.setCycleType(CycleType.NO_CYCLE.code);

            if (partyName != null) {
                lagoEntity.setPartyName(partyName);
            }
            lagoEntity.setCreatorId(appContext.getPartyId());// 设置合作组发起人

            lagoEntity.setEventType(EventType.ONE_TIME_EVENT.code);

            List<LagoRecord> persons = new ArrayList<LagoRecord>();
            LagoRecord member = new LagoRecord();
            member.setPartyId(appContext.getPartyId());
            member.setPartyGroupId(appContext.getCurrentFamilyId());
            member.setPartyName(partyName);
            if (familyMembers.size() < 2) {
                member.setPartType(RoleFlag.FAQI_ZHIXING.value);
            } else {
                member.setPartType(RoleFlag.FAQI.value);
            }
            persons.add(member);
            lagoEntity.setLagoParts(persons);
        } else if (entryType == EntrySource.FROM_EDIT_LAGO.value) {
            Bundle extras = getIntent().getExtras();
            lagoEntity = (Note) extras.getSerializable("lagoEntity");
            if (partyName != null) {
                lagoEntity.setPartyName(partyName);
            }
            if (lagoEntity.getCreatorId() == appContext.getPartyId()) {
                ownerButton.setVisibility(View.VISIBLE);
            }
        } else if (entryType == EntrySource.FROM_USER_INFO.value) {
            FamilyDao familyDao = new FamilyDao(this);
            List<FamilyMember> familyMembers = familyDao.getFamilyMembers(
                    appContext.getPartyId(), appContext.getCurrentFamilyId());
            if (null == lagoEntity) {
                lagoEntity = new Note();
            }
            lagoEntity.setPartyGroupId(appContext.getCurrentFamilyId());
            lagoEntity.setSourceType(SourceType.LAGO.code);
            lagoEntity.setCreatorId(appContext.getPartyId());
            lagoEntity.setPublicScope("01");
            lagoEntity.setCycleType(CycleType.NO_CYCLE.code);
            lagoEntity.setFromTime(Long.valueOf(System.currentTimeMillis()));
            lagoEntity.setToTime((Long) null);
            lagoEntity.setEventType(EventType.ONE_TIME_EVENT.code);

            if (partyName != null) {
                lagoEntity.setPartyName(partyName);
            }

            Bundle extras = getIntent().getExtras();
            String lagoType = extras.getString("lagoType");
            lagoEntity.setLagoType(lagoType);

            List<LagoRecord> persons = new ArrayList<LagoRecord>();
            LagoRecord member = new LagoRecord();
            member.setPartyId(appContext.getPartyId());
            member.setPartyGroupId(appContext.getCurrentFamilyId());
            member.setPartyName(partyName);
            if (familyMembers.size() < 2) {
                member.setPartType(RoleFlag.FAQI_ZHIXING.value);
            } else {
                member.setPartType(RoleFlag.FAQI.value);
            }
            persons.add(member);
            lagoEntity.setLagoParts(persons);
        } else if (entryType == EntrySource.FROM_DRAFT.value) {
            // Loads the draft row by the "id" extra, which defaults to 0, for the current party
            // and family. Draft Notes can carry a negative id; submitLago uses that to delete the
            // draft after a successful submit.
            long draftId = getIntent().getLongExtra("id", 0);
            DraftDao draftDao = DraftDao.getInstance(appContext);
            lagoEntity = draftDao.getLago(draftId,
                    appContext.getPartyId(), appContext.getCurrentFamilyId());
            if (partyName != null) {
                lagoEntity.setPartyName(partyName);
            }
        } else if (entryType == EntrySource.FROM_COLLECT.value) {
            // The collect path combines the template copy from the guide path with the family-size
            // role rule and the time range from the user-info path.
            FamilyDao familyDao = new FamilyDao(this);
            List<FamilyMember> familyMembers = familyDao.getFamilyMembers(
                    appContext.getPartyId(), appContext.getCurrentFamilyId());
            MyLagoTemplate template = (MyLagoTemplate) getIntent().getParcelableExtra("lagoTemplateView");
            if (null == lagoEntity) {
                lagoEntity = new Note();
            }
            lagoEntity.setSourceType(template.getSourceType());
            lagoEntity.setSourceDataId(template.getSourceDataId());
            lagoEntity.setLagoSubject(template.getLagoSubject());
            lagoEntity.setLagoContent(template.getLagoContent());
            lagoEntity.setCycleType(template.getCycleType());
            if(template.getCycleType().equals(CycleType.NO_CYCLE.code)){
                lagoEntity.setEventType(EventType.ONE_TIME_EVENT.code);
            }else{
                lagoEntity.setEventType(EventType.CIRCULATE_EVENT.code);
            }
            lagoEntity.setEventExecCount(template.getEventExecCount());

            List<LagoRecord> persons = new ArrayList<LagoRecord>();
            LagoRecord member = new LagoRecord();
            member.setPartyId(appContext.getPartyId());
            member.setPartyGroupId(appContext.getCurrentFamilyId());
            member.setPartyName(partyName);
            if (familyMembers.size() < 2) {
                member.setPartType(RoleFlag.FAQI_ZHIXING.value);
            } else {
                member.setPartType(RoleFlag.FAQI.value);
            }
            persons.add(member);
            lagoEntity.setLagoParts(persons);

            lagoEntity.setPartyGroupId(appContext.getCurrentFamilyId());
            if (partyName != null) {
                lagoEntity.setPartyName(partyName);
            }
            lagoEntity.setCreatorId(appContext.getPartyId());// 设置合作组发起人
            lagoEntity.setPublicScope("01");
            lagoEntity.setFromTime(Long.valueOf(System.currentTimeMillis()));
            lagoEntity.setToTime((Long) null);
        }
        fillForm(lagoEntity);
    }

    /**
     * Handles the steps of revoking. Code 1 shows progress. Code 20 reports success, sets
     * RESULT_OK and closes the screen. Code -1 shows the exception held in obj. Code 21 shows a
     * network error. cancelLago calls it directly, not through a Handler.
     */
    void handleRepealMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 撤销
                if (progressDialog == null) {
                    progressDialog = com.ralvano.lago.app.enums.CommonUtils.createProgressDialog(
                            LagoCreate.this, "正在撤销...");
                }
                progressDialog.show();
                break;
            case 20:
                // 成功
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showToastResource(R.string.lago_center_repeal_lago_success_toast);
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case -1:
                // 异常
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The cast to AppException is inside the try, so an obj of any other type is
                // logged instead of crashing.
                try {
                    ((AppException) msg.obj).showToast(this);
                } catch (Exception e) {
                    AppLogger.error("LagoCreate", e.toString());
                }
                break;
            case 21:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showShortToast(getString(R.string.app_network_run_exception));
                break;
            default:
                break;
        }
    }

    final void handleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_person:// 选择执行人
                Intent personIntent = new Intent(this,
                        ChooseLagoMember.class);
                // The map's keys and values are both the party ids of current executors. It is
                // passed as the chooser's preselection, with type 1 and request code 2.
                HashMap<Long, Long> members = new HashMap<Long, Long>();
                for (LagoRecord person : lagoEntity.getLagoParts()) {
                    int flag = person.getPartType();
                    if (RoleFlag.ZHIXING.value == flag
                            || RoleFlag.ZHIXING_JIANGLI.value == flag
                            || RoleFlag.FAQI_ZHIXING.value == flag
                            || RoleFlag.FAQI_ZHIXING_JIANGLI.value == flag) {
                        members.put(person.getPartyId(), person.getPartyId());
                    }
                }
                personIntent.putExtra("memberIds", members);
                personIntent.putExtra("entryType", entryType);
                personIntent.putExtra("type", 1);
                personIntent.putExtra("lagoType", lagoEntity.getLagoType());
                startActivityForResult(personIntent, 2);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // Only the guide-template entry submits in collect mode, meaning as a template batch.
            // Every other entry sends a single create or edit.
            case R.id.btn_right_btn:
                if (entryType == EntrySource.FROM_GUIDE_TEMPLATE.value) {
                    checkAndSubmit(true);
                } else {
                    checkAndSubmit(false);
                }
                break;
            case R.id.btn_back_btn:
                // Guide-template and edit entries close without asking. Other entries offer to
                // save to drafts when the subject or content is non-empty, or when contentChanged
                // was set earlier.
                if (entryType == EntrySource.FROM_GUIDE_TEMPLATE.value
                        || entryType == EntrySource.FROM_EDIT_LAGO.value) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty(subjectEdit.getText().toString())
                            || !TextUtils.isEmpty(contentText.getText().toString())) {
                        // contentChanged is only ever set to true here and in onBackPressed, and
                        // never cleared, so once set it stays set.
                        contentChanged = true;
                    }
                    if (contentChanged) {
                        com.ralvano.lago.app.enums.CommonUtils.showTwoButtonDialog(this,
                                getString(R.string.save_in_draft_box), "",
                                "", new SaveListener(this),
                                new CancelListener(this));
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.tv_is_publish:
                // The toggle writes the matching invite code into lagoEntity right away, so the
                // submit builders read the new scope without going back to publicFlag.
                publicFlag = !publicFlag;
                lagoEntity.setPublicScope(publicFlag ? InviteCodeType.OPEN_CODE.code : InviteCodeType.PRIVATE_CODE.code);
                updatePublicView(publicFlag);
                break;
            case R.id.ll_lago_content:
                Intent contentIntent = new Intent(LagoCreate.this,
                        ContentEntry.class);
                // Current text and media go to the editor wrapped in a MediaGroup. The edited
                // group comes back under request code 1.
                MediaGroup complexContent = new MediaGroup();
                complexContent.setTitle(contentText.getText().toString());
                complexContent.setLengthLimit(LengthFlag.NOT_TOO_LONG);
                complexContent.setMediaItems(lagoEntity.getCommonPosts());
                contentIntent.putExtra("complexContent", complexContent);
                contentIntent.putExtra("entryType", LagoSource.FROM_CREATE_LAGO.code);
                startActivityForResult(contentIntent, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // An unset or NO_CYCLE type is offered to the cycle screen as DAY_CYCLE, and an empty
            // mode as NORMAL. This way the settings screen always opens on a real cycle. Results
            // return under request code 3.
            case R.id.tv_cycle_content:
                Intent cycleIntent = new Intent(this, ClassLookup.getSuffixedClass(LagoCycleSetting.class));
                String cycleType = CycleType.DAY_CYCLE.code;
                if (!TextUtils.isEmpty(lagoEntity.getCycleType()) && !CycleType.NO_CYCLE.code.equals(lagoEntity.getCycleType())) {
                    cycleType = lagoEntity.getCycleType();
                }
                String cycleMode = CycleMode.NORMAL.code;
                if (!TextUtils.isEmpty(lagoEntity.getLagoMode())) {
                    cycleMode = lagoEntity.getLagoMode();
                }
                // 传值
                cycleIntent.putExtra("cycleType", cycleType);
                cycleIntent.putExtra("cycleCount", lagoEntity.getEventExecCount());
                cycleIntent.putExtra("lagoMode", cycleMode);
                cycleIntent.putExtra("customPunish", lagoEntity.getPunishMemo());
                startActivityForResult(cycleIntent, 3);
                break;
            // The revoke reason is collected in an input dialog. RevokeReasonListener handles what
            // is entered.
            case R.id.btn_lago_cancel:
                DialogHelper
                        .showInputDialog(LagoCreate.this,
                                "提示", "", "输入撤销理由",
                                new RevokeReasonListener(this));

                break;
            case R.id.tv_update_award_person:
                // 选择奖励人
                Intent personIntent2 = new Intent(this,
                        ChooseLagoMember.class);
                // Same as the executor chooser, but preselects members with a reward role and uses
                // type 2 and request code 4.
                HashMap<Long, Long> members2 = new HashMap<Long, Long>();
                for (LagoRecord person : lagoEntity.getLagoParts()) {
                    int flag = person.getPartType();
                    if (RoleFlag.JIANGLI.value == flag
                            || RoleFlag.ZHIXING_JIANGLI.value == flag
                            || RoleFlag.FAQI_JIANGLI.value == flag
                            || RoleFlag.FAQI_ZHIXING_JIANGLI.value == flag) {
                        members2.put(person.getPartyId(), person.getPartyId());
                    }
                }
                personIntent2.putExtra("memberIds", members2);
                personIntent2.putExtra("entryType", entryType);
                personIntent2.putExtra("type", 2);
                personIntent2.putExtra("lagoType", lagoEntity.getLagoType());
                startActivityForResult(personIntent2, 4);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // The dialog opens with the current award text filled in. AwardInputListener receives
            // the edited value.
            case R.id.tv_award_content:
                DialogHelper.showInputDialog(LagoCreate.this, "奖励内容",
                        awardContentText.getText().toString(), "请输入奖励内容",
                        new AwardInputListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * Runs the whole submit in order: show progress, upload local pictures, upload local voices,
     * build the request, send it, then report through handleSubmitMessage. The same Message is
     * reused at each stage. An upload failure ends it early with code 21.
     */
    void submitLago(boolean isCollect) {
        Message msg = Message.obtain();
        msg.what = 1;
        handleSubmitMessage(msg);

        try {
            // Only pictures whose fileUrl is blank are uploaded. Pictures that already have a
            // server URL are skipped.
            List<LagoPost> pictures = lagoEntity.getPictures();
            boolean flag = false;
            if (pictures != null && pictures.size() > 0) {
                List<LagoPost> sendPictures = new ArrayList<LagoPost>();
                List<Map<String, File>> files = new ArrayList<Map<String, File>>();
                for (LagoPost post : pictures) {
                    if (CommonUtils.isBlank(post.getFileUrl())) {
                        sendPictures.add(post);
                        Map<String, File> file = new HashMap<String, File>();
                        file.put("files", new File(post.getLocalPath()));
                        files.add(file);
                    }
                }
                if (sendPictures.size() > 0) {
                    LagoApi api = LagoApi.getInstance();
                    BatchResult batchResult = api.uploadMoodImages(appContext, files);
                    String status = batchResult.getStatus();
                    // Returned picture paths are assigned by position: path i goes to the i-th
                    // unsent picture. Voices, by contrast, are matched by file name. If fewer
                    // paths come back, the later pictures keep blank URLs.
                    if ("0".equals(status)) {
                        List<String> paths = batchResult.getPaths();
                        if (paths != null && paths.size() > 0) {
                            for (int i = 0; i < paths.size(); i++) {
                                String path = paths.get(i);
                                sendPictures.get(i).setFileUrl(path);
                            }
                        }
                        List<String> badpaths = batchResult.getFailedPaths();
                        flag = badpaths.size() <= 0;
                    } else if ("1".equals(status)) {
                        flag = false;
                    } else {
                        flag = true;
                    }
                } else {
                    flag = true;
                }
            } else {
                flag = true;
            }
            if (!flag) {
                msg.what = 21;
                handleSubmitMessage(msg);
                return;
            }

            flag = uploadAttachments(lagoEntity);
            if (!flag) {
                msg.what = 21;
                handleSubmitMessage(msg);
                return;
            }

            SimpleResult submitResult = null;
            // isCollect doubles as the batch flag, so template submissions leave partyGroupId out
            // of file entries.
            String json = buildAttachmentsJson(lagoEntity, isCollect);
            Map<String, Object> params = new HashMap<String, Object>();
            // Collect mode sends only the lagoBeans batch. None of the single-Note parameters
            // below are added.
            if (isCollect) {
                params.put("lagoBeans", buildTemplatesJson());
                LagoApi api = LagoApi.getInstance();
                submitResult = api.createTemplateLagos(appContext, params);
            } else {
                params.put("partyGroupId", appContext.getCurrentFamilyId());
                params.put("sourceType", lagoEntity.getSourceType());
                if (lagoEntity.getSourceDataId() != 0) {
                    params.put("sourceDataId", lagoEntity.getSourceDataId());
                }
                params.put("lagoSubject", lagoEntity.getLagoSubject());

                params.put("lagoContent", lagoEntity.getLagoContent().trim());
                params.put("contentTooLong", LengthFlag.NOT_TOO_LONG.code);

                params.put("publicScope", lagoEntity.getPublicScope());
                // Single creates and edits are sent with the family scope, while template batch
                // items use the self scope.
                params.put("lagoType", LagoScope.LAGO_WITH_FAMILY.code);

                params.put("cycleType", lagoEntity.getCycleType());

                if (cycleEnabled) {
                    params.put("cycleType", lagoEntity.getCycleType());

                    if (!TextUtils.isEmpty(lagoEntity.getPunishMemo())) {
                        params.put("punishMemo", lagoEntity.getPunishMemo());
                    }

                    params.put("eventType", EventType.CIRCULATE_EVENT.code);

                    params.put("lagoMode", lagoEntity.getLagoMode());
                } else {
                    params.put("cycleType", CycleType.NO_CYCLE.code);
                    params.put("eventType", EventType.ONE_TIME_EVENT.code);
                    params.put("lagoMode", CycleMode.NO_CYCLE.code);
                }

                // This pruning runs before the participant JSON below is built, so reward-only
                // members are left out of lagoParts and combined roles lose their reward part.
                if (!awardEnabled) {
                    // 去掉奖励角色，只有奖励角色的成员移除
                    List<LagoRecord> temMembers = new ArrayList<LagoRecord>();
                    List<LagoRecord> members = lagoEntity.getLagoParts();
                    for (LagoRecord member : members) {
                        int flag2 = member.getPartType();
                        if (flag2 == RoleFlag.FAQI_JIANGLI.value
                                || flag2 == RoleFlag.FAQI_ZHIXING_JIANGLI.value
                                || flag2 == RoleFlag.JIANGLI.value
                                || flag2 == RoleFlag.ZHIXING_JIANGLI.value) {
                            int newFlag = flag2 - RoleFlag.JIANGLI.value;
                            if (newFlag == 0) {
                                temMembers.add(member);
                            } else {
                                member.setPartType(newFlag);
                            }
                        }
                    }
                    lagoEntity.getLagoParts().removeAll(temMembers);
                } else {
                    if (!TextUtils.isEmpty(lagoEntity.getAwardMemo())) {
                        params.put("awardMemo", lagoEntity.getAwardMemo());
                    }

                }

                params.put("eventExecCount", lagoEntity.getEventExecCount());

                if (json != null) {
                    params.put("lagoFiles", json);
                }
                // Edits send the participant list with lagoId, plus the Note id and, when the
                // extra is positive, the lagoEventId. The message template is LAGO000023, with the
                // user's name filled in, for self-scoped Notes, and LAGO000004 otherwise.
                if (entryType == EntrySource.FROM_EDIT_LAGO.value) {
                    String content;
                    params.put("lagoParts",
                            buildEditParticipantsJson(lagoEntity.getLagoParts()));
                    params.put("id", lagoEntity.getId());
                    if (getIntent().getExtras().getLong("lagoEventId") > 0) {
                        params.put("lagoEventId", getIntent().getExtras()
                                .getLong("lagoEventId"));
                    }
                    if (lagoEntity.getLagoType().equals(
                            LagoScope.LAGO_WITH_MYSELF.code)) {
                        content = getMessageContent("LAGO000023");
                        Map<String, String> values = new HashMap<String, String>();
                        values.put(
                                "partyName",
                                appContext.getHostAccount().getProfile()
                                        .getName());
                        content = CommonUtils.replacePlaceholders(content,
                                values);
                    } else {
                        content = getMessageContent("LAGO000004");
                    }

                    params.put("content", content.trim());
                    LagoApi api = LagoApi.getInstance();
                    submitResult = api.editLago(appContext, params);
                } else {
                    // New Notes also send the creating partyId, and use the LAGO000001 message
                    // with no placeholder replacement.
                    params.put("lagoParts",
                            buildParticipantsJson(lagoEntity.getLagoParts()));
                    params.put("partyId", appContext.getPartyId());
                    String content = getMessageContent("LAGO000001");
                    params.put("content", content.trim());
                    LagoApi api = LagoApi.getInstance();
                    submitResult = api.createLago(appContext, params);
                }
            }

            if (submitResult != null) {
                String status = submitResult.getCode();
                if (status != null) {
                    // Only code "0" counts as success. A negative id marks a draft-backed Note,
                    // and that draft row is deleted once the server has accepted it.
                    if (status.equals("0")) {
                        msg.what = 20;
                        if (lagoEntity.getId() < 0) {
                            DraftDao draftDao = DraftDao
                                    .getInstance(appContext);
                            draftDao.deleteDraft(lagoEntity.getId());
                        }
                    } else if (status.equals("1")) {
                        msg.what = 21;
                        msg.obj = submitResult.getMessage();
                    }
                }
            } else {
                msg.what = 21;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        handleSubmitMessage(msg);

    }

    /**
     * names always replaces awardNameText, but name replaces awardPersonText only when it is
     * non-empty, so an empty value keeps the earlier reward person text. resetMemo copies the
     * entity's award memo into the content view. Switching off only hides the award views and
     * leaves their text in place.
     */
    protected final void updateAwardView(boolean awardFlag, String names, String name, boolean resetMemo) {
        if (awardFlag) {
            awardSwitch.setChecked(true);
            awardContentText.setVisibility(View.VISIBLE);
            awardContainer.setVisibility(View.VISIBLE);
            awardLayout.setVisibility(View.VISIBLE);
            if (resetMemo) {
                awardContentText.setText(lagoEntity.getAwardMemo());
            }
            if (!TextUtils.isEmpty(name)) {
                awardPersonText.setText(name);
            }
            awardNameText.setText(names);
        } else {
            awardSwitch.setChecked(false);
            awardContentText.setVisibility(View.GONE);
            awardContainer.setVisibility(View.GONE);
            awardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On success the screen it returns to depends on entryType. The collect entry refreshes the
     * family home and also closes MyLagoTemplateDetail. The guide-template entry opens Main and
     * closes quietly. Every other entry returns RESULT_OK to its caller.
     */
    void handleSubmitMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (progressDialog == null) {
                    progressDialog = com.ralvano.lago.app.enums.CommonUtils.createProgressDialog(
                            LagoCreate.this, "正在创建...");
                }
                progressDialog.show();
                break;
            case 20:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                publishButton.setEnabled(true);

                if (entryType == EntrySource.FROM_EDIT_LAGO.value) {
                    showToastResource(R.string.lago_center_edit_lago_success_toast);
                } else {
                    showToastResource(R.string.lago_center_create_lago_success_toast);
                }

                if (entryType == EntrySource.FROM_COLLECT.value) {
                    com.ralvano.lago.app.enums.CommonUtils.sendFamilyHomeRefresh(appContext);
                    ActivityStack.getInstance().finishActivity(MyLagoTemplateDetail.class);
                    this.finish();
                } else if (entryType == EntrySource.FROM_GUIDE_TEMPLATE.value) {
                    openActivity(Main.class);
                    finishSilently();
                } else {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    this.finish();
                }
                break;
            case -1:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                publishButton.setEnabled(true);
                try {
                    ((AppException) msg.obj).showToast(this);
                } catch (Exception e) {
                    AppLogger.error("LagoCreate", e.toString());
                }
                break;
            // Every failure that reaches code 21 shows the same fixed toast. The server message
            // stored in obj is not shown here.
            case 21:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                publishButton.setEnabled(true);
                showShortToast("创建拉钩失败");
                break;
            default:
                break;
        }
    }

    /**
     * 撤销拉钩
     */
    protected void cancelLago(String reason) {
        // Sends the revoke request using the Note id, the group id and the reason, plus
        // lagoEventId when the extra is positive. As in submitLago, code "0" maps to 20 and "1"
        // maps to 21, and a null code or any other value leaves what at 1.
        Message msg = Message.obtain();
        msg.what = 1;
        handleRepealMessage(msg);

        SimpleResult cancelResult;
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("lagoId", lagoEntity.getId());
            if (getIntent().getExtras().getLong("lagoEventId") > 0) {
                params.put("lagoEventId", getIntent().getExtras()
                        .getLong("lagoEventId"));
            }
            params.put("partyGroupId", lagoEntity.getPartyGroupId());
            params.put("cancelledReason", reason);
            LagoApi api = LagoApi.getInstance();
            cancelResult = api.repealLago(appContext, params);
            String status = cancelResult.getCode();
            if (status != null) {
                if (status.equals("0")) {
                    msg.what = 20;
                } else if (status.equals("1")) {
                    msg.what = 21;
                    msg.obj = cancelResult.getMessage();
                }
            }
        } catch (AppException e) {
            AppLogger.error("LagoCreate", e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        handleRepealMessage(msg);

    }

    /**
     * Only RESULT_OK results are applied. The request codes match those used in handleClick: 1
     * content, 2 executors, 3 cycle, 4 reward members.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                if (data != null) {
                    // The cycle result is copied into lagoEntity before the view update.
                    // updateCycleView may then change the entity again, for example turning
                    // NO_CYCLE into DAY_CYCLE when the switch is on. A missing count defaults to
                    // 0.
                    String cycleType = data.getStringExtra("cycleType");
                    int cycleCount = data.getIntExtra("cycleCount", 0);
                    String lagoMode = data.getStringExtra("lagoMode");
                    String customPunish = data.getStringExtra("customPunish");

                    lagoEntity.setCycleType(cycleType);
                    lagoEntity.setEventExecCount(cycleCount);
                    lagoEntity.setLagoMode(lagoMode);
                    lagoEntity.setPunishMemo(customPunish);

                    updateCycleView(cycleEnabled, cycleType,
                            lagoMode, cycleCount);
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    HashMap<Long, Long> ids = (HashMap<Long, Long>) extras.get("memberIds");
                    List<LagoRecord> members = lagoEntity.getLagoParts();
                    // 未选中的去掉执行角色，选中的加上执行角色
                    for (int i = members.size() - 1; i >= 0; i--) {
                        LagoRecord member = members.get(i);
                        boolean isHave = ids.containsKey(member.getPartyId());
                        int flag = member.getPartType();
                        if (!isHave) {
                            if (flag == RoleFlag.ZHIXING.value
                                    || flag == RoleFlag.FAQI_ZHIXING.value
                                    || flag == RoleFlag.ZHIXING_JIANGLI.value
                                    || flag == RoleFlag.FAQI_ZHIXING_JIANGLI.value) {
                                int newFlag = flag - RoleFlag.ZHIXING.value;
                                if (newFlag == 0) {
                                    members.remove(member);
                                } else {
                                    member.setPartType(newFlag);
                                }
                            }
                        } else if (flag != RoleFlag.ZHIXING.value
                                && flag != RoleFlag.FAQI_ZHIXING.value
                                && flag != RoleFlag.ZHIXING_JIANGLI.value
                                && flag != RoleFlag.FAQI_ZHIXING_JIANGLI.value) {
                            int newFlag = flag + RoleFlag.ZHIXING.value;
                            member.setPartType(newFlag);
                        }
                    }

                    // Selected ids with no existing record are added as new members with id 0. The
                    // current party gets FAQI_ZHIXING and anyone else gets ZHIXING. Their names
                    // are not set, so the names shown come from the result's "name" extra.
                    for (Long id : ids.values()) {
                        boolean isExsit = false;
                        for (LagoRecord member : members) {
                            if (member.getPartyId() == id) {
                                isExsit = true;
                                break;
                            }
                        }
                        if (!isExsit) {
                            LagoRecord member = new LagoRecord();
                            member.setPartyId(id);
                            if (id.longValue() == appContext.getPartyId()) {
                                member.setPartType(RoleFlag.FAQI_ZHIXING.value);
                            } else {
                                member.setPartType(RoleFlag.ZHIXING.value);
                            }
                            member.setId(0L);
                            members.add(member);
                        }
                    }
                    String names = extras.getString("name");
                    executorNamesText.setText(names);
                    // The same chosen names are also written to the award name label, matching how
                    // fillForm fills awardNameText with executor names.
                    awardNameText.setText(names);
                }
            } else if (requestCode == 1) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    MediaGroup complexContent = (MediaGroup) bundle.get("complexContent");
                    // Content and media are replaced as a whole by the editor's result. Pictures
                    // and voices are then read back from lagoEntity to refresh the counts, and a
                    // count of zero hides its label.
                    lagoEntity.setLagoContent(complexContent.getTitle());
                    contentText.setText(CommonUtils.buildEmotionText(
                            appContext, complexContent.getTitle()), TextView.BufferType.SPANNABLE);
                    List<MediaItem> commonPosts = complexContent.getMediaItems();
                    lagoEntity.setCommonPosts(commonPosts);
                    List<LagoPost> pictures = lagoEntity.getPictures();

                    int count = (pictures != null) ? pictures.size() : 0;
                    if (count > 0) {
                        pictureCountText.setVisibility(View.VISIBLE);
                        pictureCountText.setText(getString(
                                R.string.family_center_family_mood_add_picture_count,
                                count));
                    } else {
                        pictureCountText.setVisibility(View.GONE);
                    }

                    List<LagoPost> voices = lagoEntity.getVoices();
                    count = (voices != null) ? voices.size() : 0;
                    if (count > 0) {
                        voiceCountText.setVisibility(View.VISIBLE);
                        voiceCountText.setText(getString(
                                R.string.family_center_family_mood_add_voice_count,
                                count));
                    } else {
                        voiceCountText.setVisibility(View.GONE);
                    }
                }
            } else if (requestCode == 4) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    HashMap<Long, Long> ids = (HashMap<Long, Long>) extras.get("memberIds");
                    List<LagoRecord> members = lagoEntity.getLagoParts();
                    // 未选中的去掉奖励角色，选中的加上奖励角色
                    for (int i = members.size() - 1; i >= 0; i--) {
                        LagoRecord member = members.get(i);
                        boolean isHave = ids.containsKey(member.getPartyId());
                        if (!isHave) {
                            int flag = member.getPartType();
                            if (flag == RoleFlag.FAQI_JIANGLI.value
                                    || flag == RoleFlag.FAQI_ZHIXING_JIANGLI.value
                                    || flag == RoleFlag.JIANGLI.value
                                    || flag == RoleFlag.ZHIXING_JIANGLI.value) {
                                int newFlag = flag - RoleFlag.JIANGLI.value;
                                if (newFlag == 0) {
                                    members.remove(member);
                                } else {
                                    member.setPartType(newFlag);
                                }
                            }
                        } else {
                            int flag = member.getPartType();
                            if (flag != RoleFlag.JIANGLI.value &&
                                    flag != RoleFlag.FAQI_JIANGLI.value
                                    && flag != RoleFlag.ZHIXING_JIANGLI.value
                                    && flag != RoleFlag.FAQI_ZHIXING_JIANGLI.value) {
                                int newFlag = flag + RoleFlag.JIANGLI.value;
                                member.setPartType(newFlag);
                            }
                        }
                    }

                    for (Long id : ids.values()) {
                        boolean isExsit = false;
                        for (LagoRecord member : members) {
                            if (member.getPartyId() == id) {
                                isExsit = true;
                                break;
                            }
                        }
                        if (!isExsit) {
                            LagoRecord member = new LagoRecord();
                            member.setPartyId(id);
                            // Members added through the reward chooser always get JIANGLI alone,
                            // even for the current party. The executor chooser, by contrast, gives
                            // the current party FAQI_ZHIXING.
                            member.setPartType(RoleFlag.JIANGLI.value);
                            member.setId(0L);
                            members.add(member);
                        }
                    }
                    String names = extras.getString("name");
                    awardPersonText.setText(names);
                }
            }
        }
    }

    /**
     * Same rules as the header back button, but the save-to-drafts dialog here uses the
     * LagoCreateSaveCallback and LagoCreateCancelCallback listeners.
     */
    @Override
    public void onBackPressed() {
        if (entryType == EntrySource.FROM_GUIDE_TEMPLATE.value
                || entryType == EntrySource.FROM_EDIT_LAGO.value) {
            finish();
        } else {
            if (!TextUtils.isEmpty(subjectEdit.getText().toString())
                    || !TextUtils.isEmpty(contentText.getText().toString())) {
                contentChanged = true;
            }
            if (contentChanged) {
                com.ralvano.lago.app.enums.CommonUtils.showTwoButtonDialog(this,
                        getString(R.string.save_in_draft_box), "", "",
                        new LagoCreateSaveCallback(this),
                        new LagoCreateCancelCallback(this));
            } else {
                finish();
            }
        }
    }

    /**
     * The shared progress dialog is dismissed and dropped before the activity goes away, so no
     * dialog stays attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
