/*
 * Lets the user build or edit a reminder (subject, participants, repeat cycle, clock times, ring
 * and note) and submits it to the server. Two Remind objects are kept: reminderDraft holds the
 * starting state, taken from an intent extra, a local draft record or a template, and reminder is
 * a copy of it that every child-screen result edits. Child screens are opened with request codes,
 * and onActivityResult routes each result to one handler that changes reminder and redraws the
 * matching views. On submit, the input is validated, local pictures and audio are uploaded,
 * members, clocks and files are serialised to JSON, and the add or edit API is called, with
 * progress reported through handleMessage using numeric states. The draft also drives change
 * detection on back and, when editing, the items sent again as inactive.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.net.RemindApi;
import com.ralvano.lago.app.bean.BatchResult;
import com.ralvano.lago.app.bean.ClockSetting;
import com.ralvano.lago.app.bean.GroupMember;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.MediaItem;
import com.ralvano.lago.app.bean.Notice;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.bean.Remind;
import com.ralvano.lago.app.bean.RemindFile;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.bean.SyncState;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.CalendarType;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.ContentSource;
import com.ralvano.lago.app.enums.CreateMode;
import com.ralvano.lago.app.enums.CycleRepeat;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.enums.LengthFlag;
import com.ralvano.lago.app.enums.LongCycle;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.enums.ReminderSource;
import com.ralvano.lago.app.enums.RepeatCycle;
import com.ralvano.lago.app.enums.RunState;
import com.ralvano.lago.app.enums.TemplateSource;
import com.ralvano.lago.app.enums.YesNo;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.ui.ContentEntry;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.lago.LagoBox;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.HashUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.widget.CustomEditText;
import com.ralvano.lago.app.widget.ExtensionListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remind create activity.
 */
public class CreateRemind extends BaseActivity {

    /**
     * Log tag for the errors caught during submit and while handling a failure message.
     */
    static final String TAG = CreateRemind.class.getSimpleName();

    /**
     * Handles the request code 1 result from the member picker by merging its member map into the
     * active participants. An unselected non-creator is dropped, and an unselected creator stays
     * but stops being reminded. A selected creator takes the picker's names and is reminded again.
     * Selected people not yet present are appended as new members. For example, old [creator C, X]
     * with selection {C, Y} gives [C, Y], with X removed and C reminded.
     */
    final void chooseMembers(Intent data) {
        if (data != null) {
            @SuppressWarnings("unchecked")
            HashMap<Long, GroupMember> selectedMembers = (HashMap<Long, GroupMember>) data.getExtras().get("memberIds");
            List<GroupMember> oldParticipants = reminder.getMembers(ActiveState.ACTIVE.value);
            boolean isExist;
            // Walks backwards so that removing the current entry cannot shift an entry that is
            // still to be visited.
            for (int i = oldParticipants.size() - 1; i >= 0; i--) {

                GroupMember item = oldParticipants.get(i);
                // Looks up by party id. A null result means the picker did not return this member.
                GroupMember temp = selectedMembers.get(item.getPartyId());
                if (temp == null) {
                    if (item.isCreator() != YesNo.YES.value) {
                        oldParticipants.remove(item);
                    } else {
                        item.setRemind((short) YesNo.NO.value);
                    }
                } else {
                    if (item.isCreator() == YesNo.YES.value) {
                        item.setNickname(temp.getNickname());
                        item.setRealName(temp.getRealName());
                        item.setRemind((short) YesNo.YES.value);
                    }
                }
            }
            // Second pass: any selected person whose party id matches no remaining participant is
            // added.
            for (GroupMember item : selectedMembers.values()) {
                isExist = false;
                for (GroupMember temp : oldParticipants) {
                    if (temp.getPartyId() == item.getPartyId()) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    GroupMember member = new GroupMember();
                    // Id 0 marks a member not yet stored on the server, so participantsToJson
                    // leaves its id key out.
                    member.setId(0L);
                    member.setPartyGroupId(reminder.getParentId());
                    member.setRemindId(reminder.getNoteId());
                    member.setPartyId(item.getPartyId());
                    member.setNickname(item.getNickname());
                    member.setRealName(item.getRealName());
                    member.setRemind((short) YesNo.YES.value);
                    member.setState(ActiveState.ACTIVE.value);
                    member.setCreator((short) YesNo.NO.value);
                    oldParticipants.add(member);
                }
            }
            // Writes the merged list back, so reminder holds the result whatever getMembers
            // returned, and then rebuilds the members summary.
            reminder.setMembers(oldParticipants);
            refreshMembersText();
        }
    }

    /**
     * Applies the selected start date.
     */
    final void selectDate(Intent data) {
        if (data != null) {
            // Request code 2 result: the chosen date in milliseconds becomes the reminder's start
            // time (kept through setCreateTime), and the date row is redrawn.
            Long settedDate = data.getExtras().getLong("date");
            reminder.setCreateTime(settedDate);
            refreshDateText();
        }
    }

    /**
     * Serialises every given member to the JSON array sent as participantJson. The id key is
     * written only for members already stored (id > 0). The remindId key is written only when the
     * reminder itself has a positive note id, so new members and new reminders omit both. The
     * remaining fields are copied as they are.
     */
    private String participantsToJson(java.util.List<GroupMember> memberList) {

        List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
        if (memberList != null) {
            for (int i = 0; i < memberList.size(); i++) {

                Map<String, Object> item = new HashMap<String, Object>();
                GroupMember member = memberList.get(i);

                long memberId = member.getPartyId();

                if (member.getId() > 0) {
                    item.put("id", member.getId());
                }
                if (reminder.getNoteId() > 0) {
                    item.put("remindId", reminder.getNoteId());
                }
                item.put("partyGroupId", member.getPartyGroupId());
                item.put("partyId", memberId);
                item.put("isRemind", member.isRemind());
                item.put("isActive", member.isActive());
                item.put("isCreator", member.isCreator());

                members.add(item);
            }
        }
        // Null rather than an empty array is returned when the list is null or empty. The caller
        // still puts it under participantJson.
        String memberIds = null;
        if (members.size() > 0) {
            memberIds = JsonUtils.toJsonList(members);
        }
        return memberIds;
    }

    /**
     * Applies the ring chosen on the ring settings screen.
     */
    final void selectRing(final Intent data) {
        // Handles the request code 4 result from the ring screen.
        if (data != null) {

            // Parse the reminder clock type.
            if (data.hasExtra("clockType")) {
                // The clock type changes only when the extra is present. Otherwise the current
                // type is kept and tested below.
                String clockType = data.getExtras().getString("clockType");
                reminder.setClockType(clockType);
            }

            // Rebuild the ring items.
            List<MediaItem> mediaItems = reminder.getRemarkItems();
            // Remark items are always cleared, so picking the system ring leaves no ring audio
            // item behind.
            mediaItems.clear();

            // Parse the reminder ring if it has.
            if (reminder.getClockType().equals(TemplateSource.CUSTOM.code) && data.hasExtra("voiceUrl")) {
                // A ring item is built only for the custom clock type when a voiceUrl extra came
                // back. The voice url goes into summary, the play length into count, and the item
                // is typed as ring audio with id 0.
                String voiceUrl = data.hasExtra("voiceUrl") ? data.getExtras().getString("voiceUrl") : "";
                String playSecond = data.hasExtra("playSecond") ? data.getExtras().getString("playSecond") : "";
                MediaItem mediaItem = new MediaItem();
                mediaItem.setId(0l);
                mediaItem.setSummary(voiceUrl);
                // playSecond is parsed as an int, so the returned extra must hold a decimal number
                // such as "12"; a blank value would make parseInt throw.
                mediaItem.setCount(Integer.parseInt(playSecond));
                mediaItem.setType(MediaType.AUDIO.code);
                mediaItem.setName(PostType.RING_AUDIO.code);
                mediaItem.setUrl("");
                mediaItems.add(mediaItem);
            }

            // Stored back, and the ring label is redrawn from the clock type.
            reminder.setRemarkItems(mediaItems);
            refreshRingText();
        }
    }

    /**
     * Copies a chosen template into reminderDraft, not into reminder, so initData calls it before
     * taking the working copy. Only an exact RemindTemplate or Notice is accepted;
     * getClass().equals rejects subclasses too. Null or any other object changes nothing. Each
     * field is read from whichever of tp and tc is non-null. handleMessage also feeds values from
     * AppContext.errorMessages through here.
     */
    private void applyTemplate(Object template) {
        if (template != null) {
            RemindTemplate tp = null;
            Notice tc = null;

            if (template.getClass().equals(RemindTemplate.class)) {

                // Parse the chosen reminder template details data.
                tp = (RemindTemplate) template;

            } else if (template.getClass().equals(Notice.class)) {

                // Parse the chosen reminder template collect data.
                tc = (Notice) template;

            } else {
                return;
            }

            // Marks the draft as template-sourced. The template id is later sent as templateId
            // when it is non-zero.
            reminderDraft.setSource(ContentSource.TEMPLATE.code);
            reminderDraft.setTemplateId(tp != null ? tp.getTemplateId() : tc.getTemplateId());
            reminderDraft.setSubject(tp != null ? tp.getSubject() : tc.getSubject());
            reminderDraft.setCycle(tp != null ? tp.getCycle() : tc.getCycle());
            reminderDraft.setClockType(tp != null ? tp.getClockType() : tc.getClockType());
            reminderDraft.setCreateTime(tp != null ? tp.getStartDate() : tc.getStartDate());
            reminderDraft.setContent(tp != null ? tp.getContent() : tc.getContent());
            List<ClockSetting> clocks = tp != null ? tp.getClockSettings() : tc.getClockSettings();
            if (clocks != null) {

                for (ClockSetting clockSetting : clocks) {

                    // Each template clock becomes a new active clock with id 0, tied to the
                    // draft's parent and note ids, so clockSettingsToJson sends it without an id.
                    PartyDetail clock = new PartyDetail();
                    clock.setId(0l);
                    clock.setCityId(reminderDraft.getParentId());
                    clock.setRemindId(reminderDraft.getNoteId());

                    clock.setClockTime(clockSetting.getClockTime());
                    clock.setCalendarType(clockSetting.getCalendarType());
                    clock.setFlag(clockSetting.getFlag());
                    clock.setStatus(ActiveState.ACTIVE.value);
                    clock.setCreateTime(clockSetting.getCreateTime());
                    clock.setDefault(clockSetting.getUpdateTime());
                    reminderDraft.addClock(clock);
                }
            }
            // Template files become new RemindFile entries with id 0 in the same way, owned by the
            // draft's parent id.
            List<SyncState> items = tp != null ? tp.getFiles() : tc.getFiles();
            if (items != null) {

                for (SyncState item : items) {
                    long alarmId = reminderDraft.getNoteId();
                    long familyId = reminderDraft.getParentId();
                    RemindFile remindFile = new RemindFile();
                    remindFile.setId(0l);
                    remindFile.setRemindId(alarmId);
                    remindFile.setOwnerId(familyId);
                    String attachType = item.getAttachType();
                    remindFile.setAttachType(attachType);
                    remindFile.setFileType(item.getFileType());
                    String fileUrl = item.getFileUrl();
                    remindFile.setFileUrl(fileUrl);
                    // A local path is set only when the template carries a url. Ring audio goes
                    // under alarmDir and remark audio under recordDir, both keyed by the url's
                    // file name. Pictures go under cacheDir, keyed by the MD5 hash of the whole
                    // url. Other attach types get no local path.
                    if (com.ralvano.lago.app.util.CommonUtils.isNotBlank(fileUrl)) {
                        if (PostType.RING_AUDIO.code.equals(attachType)) {
                                remindFile.setFilePath(AppConfig.alarmDir + FileUtils.getFileName(fileUrl));
                        } else if (PostType.REMARK_AUDIO.code.equals(attachType)) {
                                remindFile.setFilePath(AppConfig.recordDir + FileUtils.getFileName(fileUrl));
                        } else if (PostType.REMARK_PICTURE.code.equals(attachType)) {
                                remindFile.setFilePath(AppConfig.cacheDir + HashUtils.md5Hash(fileUrl));
                        }
                    }
                    remindFile.setPlaySecond(item.getPlaySecond());
                    remindFile.setState(ActiveState.ACTIVE.value);
                    remindFile.setCreateTime(item.getCreateTime());
                    remindFile.setUpdateTime(item.getUpdateTime());
                    reminderDraft.addFile(remindFile);
                }
            }
        }
    }

    /**
     * Serialises every given clock to the clockSettingJson array. As in participantsToJson, id and
     * remindId are left out for unsaved records, and null is returned for an empty or null list.
     * The calendar type is sent as isSolar, the flag as isLeap, and the clock time under
     * clockTimeStr.
     */
    private String clockSettingsToJson(java.util.List<PartyDetail> clockList) {

        List<Map<String, Object>> clocks = new ArrayList<Map<String, Object>>();
        if (clockList != null) {
            for (int i = 0; i < clockList.size(); i++) {

                PartyDetail item = clockList.get(i);
                Map<String, Object> clock = new HashMap<String, Object>();

                if (item.getId() > 0) {
                    clock.put("id", item.getId());
                }
                if (reminder.getNoteId() > 0) {
                    clock.put("remindId", reminder.getNoteId());
                }
                clock.put("partyGroupId", item.getCityId());
                clock.put("isSolar", item.getCalendarType());
                clock.put("isLeap", item.getFlag());
                clock.put("clockTimeStr", item.getClockTime());
                clock.put("isActive", item.getStatus());

                clocks.add(clock);
            }
        }
        String clockSettings = null;
        if (clocks.size() > 0) {
            clockSettings = JsonUtils.toJsonList(clocks);
        }
        return clockSettings;
    }

    /**
     * Handles the request code 5 result from the content entry screen. The returned MediaGroup's
     * title becomes the note text, and its media items replace the old ones.
     */
    final void setComment(Intent data) {

        // Update the reminder data with entry new content.
        if (data != null) {
            // The complexContent extra must be a MediaGroup, because the cast is unchecked.
            MediaGroup complexRecord = (MediaGroup) data.getExtras().get("complexContent");
            reminder.setContent(complexRecord.getTitle());
            List<MediaItem> mediaItems = complexRecord.getMediaItems();
            reminder.setMediaItems(mediaItems);
            refreshAttachmentCounts();
        }
    }

    /**
     * Handles the request code 6 result. Returning the cycle already in use does nothing, so
     * existing clocks survive. A new cycle clears folders, rebuilds the clocks for it, and redraws
     * the cycle label and clock list.
     */
    final void selectCycle(Intent data) {

        // Update the reminder data with chosen cycle details.
        if (data != null) {
            String cycleType = data.getExtras().getString("cycleType");
            if (!cycleType.equals(reminder.getCycle())) {
                reminder.setCycle(cycleType);
                reminder.clearFolders();
                // initDefaultClock restores copies of the draft's clocks when the new cycle equals
                // the draft's. It adds a default clock only if no active clock remains.
                initDefaultClock(cycleType);
                updateCycleText(cycleType);
                refreshClockList();
            }
        }
    }

    /**
     * Handles the request code 7 result by appending a new active clock with id 0 at the chosen
     * time. Without isLunar or isLeap extras, the clock uses the solar calendar and a NO flag.
     */
    final void addClock(Intent data) {

        if (data != null) {
            long settedTime = data.getExtras().getLong("date");
            PartyDetail item = new PartyDetail();
            item.setId(0l);
            item.setCityId(reminder.getParentId());
            item.setRemindId(reminder.getNoteId());
            item.setClockTime(settedTime);
            item.setStatus(ActiveState.ACTIVE.value);

            if (data.hasExtra("isLunar")) {
                item.setCalendarType((short) data.getExtras().getInt("isLunar"));
            } else {
                item.setCalendarType((short) CalendarType.SOLAR.value);
            }
            if (data.hasExtra("isLeap")) {
                item.setFlag((short) data.getExtras().getInt("isLeap"));
            } else {
                item.setFlag((short) YesNo.NO.value);
            }
            reminder.addClock(item);
            refreshClockList();
        }
    }

    /**
     * Handles the request code 8 result, which changes the clock at the returned position.
     */
    final void updateClock(Intent data) {

        if (data != null) {
            // Position defaults to 0. A position outside the active list falls back to the last
            // clock; for example, position 7 with 3 clocks edits index 2.
            int position = 0;
            if (data.hasExtra("position")) {
                position = data.getExtras().getInt("position");
            }

            // Without a date extra, nothing is edited, but the list is still redrawn.
            if (data.hasExtra("date")) {
                long settedTime = data.getExtras().getLong("date");
                List<PartyDetail> clockSettings = reminder.getClockSettings(ActiveState.ACTIVE.value);
                PartyDetail item;
                if (clockSettings.size() > 0) {
                    if (position >= 0 && position <= clockSettings.size() - 1) {
                        item = clockSettings.get(position);
                    } else {
                        item = clockSettings.get(clockSettings.size() - 1);
                    }
                } else {
                    // With no active clock, a new one is created and added first, and then filled
                    // in by the setters below.
                    item = new PartyDetail();
                    item.setId(0l);
                    item.setCityId(reminder.getParentId());
                    item.setRemindId(reminder.getNoteId());
                    reminder.addClock(item);
                }
                item.setStatus(ActiveState.ACTIVE.value);
                item.setClockTime(settedTime);
                // Uses the same solar and NO-flag defaults as addClock when the extras are absent.
                if (data.hasExtra("isLunar")) {
                    item.setCalendarType((short) data.getExtras().getInt("isLunar"));
                } else {
                    item.setCalendarType((short) CalendarType.SOLAR.value);
                }
                if (data.hasExtra("isLeap")) {
                    item.setFlag((short) data.getExtras().getInt("isLeap"));
                } else {
                    item.setFlag((short) YesNo.NO.value);
                }
            }
            refreshClockList();
        }
    }

    /**
     * Opens the time screen that fits the current cycle. One-time uses ReminderTimeSetting_, day,
     * week and work-day cycles use the day screen, and month and year use the year-and-month
     * screen, each told its mode through entryType. The third argument is the clock index, -1 for
     * a new clock, and is sent as the position extra that updateClock reads back. The request code
     * picks the result handler: 7 adds a clock and 8 updates one.
     */
    final void openTimeSetting(int requestCode, long settedTime, int isLunar) {

        String cycle = reminder.getCycle();
        Intent intent = new Intent();
        intent.putExtra("settedTime", settedTime);
        intent.putExtra("position", isLunar);
        if (cycle.equals(RepeatCycle.NO_CYCLE.code)) {
            intent.setClass(CreateRemind.this, ReminderTimeSetting_.class);
            intent.putExtra("entryType", CreateMode.FROM_ONE_TIME_REMIND.code);
        } else if (cycle.equals(RepeatCycle.DAY_CYCLE.code)) {
            intent.setClass(CreateRemind.this, ReminderTimeSettingDayAndWorkDay_.class);
            intent.putExtra("entryType", CycleRepeat.FROM_DAY_CYCLE.code);
        } else if (cycle.equals(RepeatCycle.WEEK_CYCLE.code)) {
            intent.setClass(CreateRemind.this, ReminderTimeSettingDayAndWorkDay_.class);
            intent.putExtra("entryType", CycleRepeat.FROM_WEEK_CYCLE.code);
        } else if (cycle.equals(RepeatCycle.WORK_DAY_CYCLE.code)) {
            intent.setClass(CreateRemind.this, ReminderTimeSettingDayAndWorkDay_.class);
            // Work-day cycles reuse the day-cycle entry type rather than a work-day one.
            intent.putExtra("entryType", CycleRepeat.FROM_DAY_CYCLE.code);
        } else if (cycle.equals(RepeatCycle.MONTH_CYCLE.code)) {
            intent.setClass(CreateRemind.this, ReminderTimeSettingYearAndMonth_.class);
            intent.putExtra("entryType", LongCycle.FROM_MONTH_CYCLE.code);
        } else if (cycle.equals(RepeatCycle.YEAR_CYCLE.code)) {
            intent.setClass(CreateRemind.this, ReminderTimeSettingYearAndMonth_.class);
            List<PartyDetail> clockSettings = reminder.getClockSettings(ActiveState.ACTIVE.value);
            // For yearly cycles, the calendar type is passed along: solar for a new clock (index
            // -1), otherwise the type of the clock at that index. With no active clocks, no
            // isLunar extra is sent at all.
            if (clockSettings.size() > 0) {
                if (isLunar < 0) {
                    intent.putExtra("isLunar", CalendarType.SOLAR.value);
                } else {
                    // A non-negative index must lie within the active clock list.
                    intent.putExtra("isLunar", (int) clockSettings.get(isLunar).getCalendarType());
                }
            }
            intent.putExtra("entryType", LongCycle.FROM_YEAR_CYCLE.code);
        }
        startActivityForResult(intent, requestCode);
        // Slides the new screen in from the right.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    /**
     * Opens the time setting for an existing clock at the given position.
     */
    static void openClockEditor(CreateRemind remind, long settedTime, int position) {
        // Request code 8 routes the chosen time back into updateClock for the clock at this
        // position.
        remind.openTimeSetting(8, settedTime, position);
    }

    /**
     * Handles the request code 9 result from the simple time screen used by the create and
     * custom-draft forms. It sets the returned cycle and reduces the active clocks to a single
     * default clock carrying the chosen date, calendar type and leap flag. An existing first clock
     * is reused, so its id is kept. The same date also becomes the start time, and the time
     * summary is redrawn.
     */
    final void chooseStartDate(Intent data) {
        if (data != null) {
            Long settedDate = data.getExtras().getLong("date");
            String cycleType = data.getExtras().getString("cycleType");
            // Bundle.getInt returns 0 when the extra is missing, so absent values become calendar
            // type 0 and flag 0.
            int isLunar = data.getExtras().getInt("isLunar");
            int isLeap = data.getExtras().getInt("isLeap");

            reminder.setCycle(cycleType);
            PartyDetail item;
            List<PartyDetail> clockSettings = reminder.getClockSettings(ActiveState.ACTIVE.value);
            if (clockSettings.size() > 0) {
                item = clockSettings.get(0);
                // Cleared after taking the first clock, so the list ends up holding only that one
                // clock.
                clockSettings.clear();
            } else {
                item = new PartyDetail();
                item.setId(0l);
                item.setRemindId(reminder.getNoteId());
                item.setCityId(reminder.getParentId());
                item.setStatus(ActiveState.ACTIVE.value);
            }
            item.setCalendarType((short) isLunar);
            item.setFlag((short) isLeap);
            item.setDefault((short) YesNo.YES.value);
            item.setClockTime(settedDate);

            clockSettings.add(item);
            reminder.setClockSettings(clockSettings);
            reminder.setCreateTime(settedDate);
            refreshTimeText();
        }
    }

    /**
     * Baseline reminder as loaded or built in initData, including any applied template. hasChanges
     * compares reminder against it, and when editing, validateInput uses it to find removed items.
     */
    Remind reminderDraft = new Remind();

    /**
     * How the screen was opened, as a ReminderSource code. It picks the title, the simple or full
     * form, the add or edit API, and where to go after success.
     */
    private int entryType;

    /**
     * Replaced by a new adapter on every refreshClockList call.
     */
    private RemindClockAdapter clockAdapter;

    /**
     * Working copy changed by every result handler and sent on submit. initData replaces it with
     * reminderDraft.copy().
     */
    Remind reminder = new Remind();

// ------------------------
// AdapterView.OnItemClickListener
// ------------------------

    private AdapterView.OnItemClickListener itemClickListener = new CreateRemindItemClickListener(this);

    /**
     * Ensures the working copy has a clock for the given cycle. When the draft already uses this
     * cycle, its active clocks are copied back, so switching away and back restores them. If there
     * is still no active clock, one default active solar clock is built. In the set calls, fields
     * not named (seconds on some branches, milliseconds on all) keep the current time's values.
     */
    private void initDefaultClock(String cycleType) {
        if (reminderDraft.getCycle().equals(cycleType)) {

            List<PartyDetail> clocks = new ArrayList<PartyDetail>();
            for (PartyDetail clock : reminderDraft.getClockSettings(ActiveState.ACTIVE.value)) {
                PartyDetail item = new PartyDetail();
                clocks.add(clock.copy());
            }
            reminder.setClockSettings(clocks);
        }
        if (reminder.getClockSettings(ActiveState.ACTIVE.value).size() <= 0) {
            Calendar calendar = Calendar.getInstance();
            List<PartyDetail> clocks = new ArrayList<PartyDetail>();
            PartyDetail item = new PartyDetail();
            item.setId(0l);
            item.setCityId(reminder.getParentId());
            item.setRemindId(reminder.getNoteId());
            item.setCalendarType((short) CalendarType.SOLAR.value);
            item.setFlag((short) YesNo.NO.value);
            item.setStatus(ActiveState.ACTIVE.value);
            item.setDefault((short) YesNo.YES.value);

            // Make reminder default time.
            if (cycleType.equals(RepeatCycle.NO_CYCLE.code)) {
                // Calendar is lenient, so an hour past 23 rolls into the next day: 23:40 becomes
                // 00:40 the following day.
                calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
                item.setClockTime(calendar.getTimeInMillis());
            } else if (cycleType.equals(RepeatCycle.DAY_CYCLE.code)) {
                // Daily and work-day cycles default to today at 08:00.
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 0);
                item.setClockTime(calendar.getTimeInMillis());
            } else if (cycleType.equals(RepeatCycle.WEEK_CYCLE.code)) {
                // Weekly and monthly cycles default to a fixed reference day at 08:00.
                calendar.set(2014, 0, 11, 8, 0);
                item.setClockTime(calendar.getTimeInMillis());
            } else if (cycleType.equals(RepeatCycle.WORK_DAY_CYCLE.code)) {
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 0);
                item.setClockTime(calendar.getTimeInMillis());
            } else if (cycleType.equals(RepeatCycle.MONTH_CYCLE.code)) {
                calendar.set(2014, 0, 1, 8, 0, 0);
                item.setClockTime(calendar.getTimeInMillis());
            } else if (cycleType.equals(RepeatCycle.YEAR_CYCLE.code)) {
                // Yearly cycles default to the start of the current year at 08:00:00.
                calendar.set(calendar.get(Calendar.YEAR), 0, 1, 8, 0, 0);
                item.setClockTime(calendar.getTimeInMillis());
            }
            // The default replaces the clock list as its only entry.
            clocks.add(item);
            reminder.setClockSettings(clocks);
        }
    }

    /**
     * Sets the cycle label. The repeat row is shown only for day, week and work-day cycles and
     * hidden for one-time, monthly and yearly ones. An empty or unknown cycle changes nothing.
     */
    private void updateCycleText(String cycleType) {
        if (!TextUtils.isEmpty(cycleType)) {
            if (cycleType.equals(RepeatCycle.NO_CYCLE.code)) {
                cycleText.setText(R.string.reminder_create_reminder_cycle_one_time);
                repeatLayout.setVisibility(View.GONE);
            } else if (cycleType.equals(RepeatCycle.DAY_CYCLE.code)) {
                cycleText.setText(R.string.reminder_create_reminder_cycle_by_day);
                repeatLayout.setVisibility(View.VISIBLE);
            } else if (cycleType.equals(RepeatCycle.WEEK_CYCLE.code)) {
                cycleText.setText(R.string.reminder_create_reminder_cycle_by_week);
                repeatLayout.setVisibility(View.VISIBLE);
            } else if (cycleType.equals(RepeatCycle.WORK_DAY_CYCLE.code)) {
                cycleText.setText(R.string.reminder_create_reminder_cycle_by_work_day);
                repeatLayout.setVisibility(View.VISIBLE);
            } else if (cycleType.equals(RepeatCycle.MONTH_CYCLE.code)) {
                cycleText.setText(R.string.reminder_create_reminder_cycle_by_month);
                repeatLayout.setVisibility(View.GONE);
            } else if (cycleType.equals(RepeatCycle.YEAR_CYCLE.code)) {
                cycleText.setText(R.string.reminder_create_reminder_cycle_by_year);
                repeatLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs when submit is pressed. When editing, it first appends inactive copies of the draft
     * items the user dropped. It then checks, in order, a non-blank subject, at least one active
     * member and at least one active clock, and toasts only the first failure. Only when all three
     * pass is the submit button disabled and submitRemind run.
     */
    private void validateInput() {

        if (entryType == ReminderSource.FROM_EDIT_REMINDER.code) {
            // Items removed while editing are sent again as inactive.
            Map<Long, GroupMember> oldMemberMap = new HashMap<Long, GroupMember>();
            // Members are matched by party id. A draft member whose party id is absent is added
            // back inactive and not reminded.
            for(GroupMember m: reminder.getMembers((short) -1)){
                oldMemberMap.put(m.getPartyId(), m);
            }
            for (GroupMember item : reminderDraft.getMembers((short) -1)) {
                if (!oldMemberMap.containsKey(item.getPartyId())) {
                    GroupMember member = new GroupMember();
                    member = item.copy();
                    member.setState(ActiveState.NOT_ACTIVE.value);
                    member.setRemind((short) YesNo.NO.value);
                    reminder.addMember(member);
                }
            }

            Map<Long, PartyDetail> oldClockMap = new HashMap<Long, PartyDetail>();
            for(PartyDetail m: reminder.getClockSettings((short) -1)){
                long clockId = m.getId();
                // Only clocks with a positive id are indexed, so draft clocks are matched by
                // server id, and a working clock with id 0 never hides a draft clock.
                if(clockId > 0){
                    oldClockMap.put(clockId, m);
                }
            }
            for (PartyDetail item : reminderDraft.getClockSettings((short) -1)) {
                if (!oldClockMap.containsKey(item.getId())) {
                    PartyDetail clock = new PartyDetail();
                    clock = item.copy();
                    clock.setStatus(ActiveState.NOT_ACTIVE.value);
                    reminder.addClock(clock);
                }
            }

            Map<Long, RemindFile> oldRemindFiles = new HashMap<Long, RemindFile>();
            for(RemindFile m: reminder.getRemindFiles()){
                long fileId = m.getId();
                // Files are matched the same way, by positive id, and unmatched draft files are
                // added back with NOT_ACTIVE state.
                if(fileId > 0){
                    oldRemindFiles.put(fileId, m);
                }
            }
            for (RemindFile item : reminderDraft.getRemindFiles()) {
                if (!oldRemindFiles.containsKey(item.getId())) {
                    RemindFile file = new RemindFile();
                    file = item.copy();
                    file.setState(ActiveState.NOT_ACTIVE.value);
                    reminder.addFile(file);
                }
            }


        }

        boolean validated = true;

        // Trimmed, so a subject made only of spaces counts as blank.
        String subject = subjectEdit.getText().toString().trim();
        reminder.setSubject(subject);

        if (com.ralvano.lago.app.util.CommonUtils.isBlank(subject)) {
            validated = false;
            showToastResource(R.string.create_remind_remind_subject_not_null);
        } else if (reminder.getMembers(ActiveState.ACTIVE.value).size() > 0 ? false : true) {
            validated = false;
            showToastResource(R.string.create_remind_remind_parentian_not_null);
        } else if (reminder.getClockSettings(ActiveState.ACTIVE.value).size() > 0 ? false : true) {
            validated = false;
            showToastResource(R.string.create_remind_remind_clock_time_not_null);
        }

        if (validated == true) {
            // Disabled so a second press cannot start another submit. handleMessage enables it
            // again for states 4, 5 and -1.
            submitButton.setEnabled(false);
            submitRemind();
        }
    }

    /**
     * Reports whether the working copy differs from the draft; the back button uses it to decide
     * on the draft-box prompt. Subject, cycle, clock type, start time and content are compared
     * first. Then clocks, members, remark items and media items are each compared as an unordered
     * collection. Any size mismatch returns true straight away. Otherwise every new entry must
     * find an equal old entry, and all four stages run before the combined result is returned.
     */
    private boolean hasChanges() {
        reminder.setSubject(subjectEdit.getText().toString().trim());
        // Start times are compared with equals, so the draft's create time must not be null.
        if (com.ralvano.lago.app.util.CommonUtils.isEqual(reminderDraft.getTitle(), reminder.getTitle()) && com.ralvano.lago.app.util.CommonUtils.isEqual(reminderDraft.getCycle(), reminder.getCycle()) && com.ralvano.lago.app.util.CommonUtils.isEqual(reminderDraft.getClockType(), reminder.getClockType()) &&
                reminderDraft.getCreateTime().equals(reminder.getCreateTime()) && com.ralvano.lago.app.util.CommonUtils.isEqual(reminderDraft.getContent(), reminder.getContent())) {

            List<PartyDetail> oldClocks = reminderDraft.getClockSettings((short) -1);
            List<PartyDetail> clocks = reminder.getClockSettings((short) -1);
            if (oldClocks.size() == clocks.size()) {
                boolean haveClocksChanged = false;
                for (PartyDetail item : clocks) {
                    boolean isExists = false;
                    for (PartyDetail temp : oldClocks) {
                        if (item.getClockTime().equals(temp.getClockTime()) && item.getCalendarType() == temp.getCalendarType() && item.getFlag() == temp.getFlag() && item.getStatus() == temp.getStatus()) {
                            isExists = true;
                            // A matched old clock is removed so it cannot match a second new one.
                            // For example, new [A, A] against old [A, B] matches the first A, then
                            // finds only B, and reports a change.
                            oldClocks.remove(temp);
                            break;
                        }
                    }
                    if (!isExists) {
                        haveClocksChanged = true;
                        break;
                    }
                }

                List<GroupMember> oldMembers = reminderDraft.getMembers((short) -1);
                List<GroupMember> members = reminder.getMembers((short) -1);
                if (oldMembers.size() == members.size()) {
                    boolean haveMembersChanged = false;
                    for (GroupMember item : members) {
                        boolean isExists = false;
                        for (GroupMember temp : oldMembers) {
                            // Members match only when group, party, creator, remind and active
                            // values are all equal.
                            if (item.getPartyGroupId() == temp.getPartyGroupId() && item.getPartyId() == temp.getPartyId() && item.isCreator() == temp.isCreator() && item.isRemind() == temp.isRemind() && item.isActive() == temp.isActive()) {
                                isExists = true;
                                oldMembers.remove(temp);
                                break;
                            }
                        }
                        if (!isExists) {
                            haveMembersChanged = true;
                            break;
                        }
                    }

                    List<MediaItem> oldRemarkItems = reminderDraft.getRemarkItems();
                    List<MediaItem> remarkItems = reminder.getRemarkItems();
                    if (oldRemarkItems.size() == remarkItems.size()) {
                        boolean haveRemarksChanged = false;
                        for (MediaItem item : remarkItems) {
                            boolean isExists = false;
                            for (MediaItem temp : oldRemarkItems) {
                                // Remark items match only when they are audio with equal id, type,
                                // summary, name and count.
                                if (item.getId() == temp.getId() && item.getType().equals(temp.getType()) && item.getSummary().equals(temp.getSummary()) && item.getName().equals(temp.getName()) && item.getType().equals(MediaType.AUDIO.code) && item.getCount() == temp.getCount()) {
                                    isExists = true;
                                    oldRemarkItems.remove(temp);
                                    break;
                                }
                            }
                            if (!isExists) {
                                haveRemarksChanged = true;
                                break;
                            }
                        }

                        List<MediaItem> oldMediaItems = reminderDraft.getMediaItems();
                        List<MediaItem> mediaItems = reminder.getMediaItems();
                        if (oldMediaItems.size() == mediaItems.size()) {
                            boolean haveMediaItemsChanged = false;
                            for (MediaItem item : mediaItems) {
                                boolean isExists = false;
                                for (MediaItem temp : oldMediaItems) {
                                    // Media items compare count only when they are audio. Pictures
                                    // match on id, type, summary and name alone.
                                    if (item.getId() == temp.getId() && item.getType().equals(temp.getType()) && item.getSummary().equals(temp.getSummary()) && item.getName().equals(temp.getName()) && (!item.getType().equals(MediaType.AUDIO.code) || item.getCount() == temp.getCount())) {
                                        isExists = true;
                                        oldMediaItems.remove(temp);
                                        break;
                                    }
                                }
                                if (!isExists) {
                                    haveMediaItemsChanged = true;
                                    break;
                                }
                            }

                            return haveClocksChanged || haveMembersChanged || haveRemarksChanged || haveMediaItemsChanged;

                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Uploads the pictures that have no remote url yet.
     */
    private boolean uploadPictures() throws AppException {
        // Starts as true, so the method also reports success when there is nothing to upload.
        boolean uploadResult = true;
        // Only active pictures are considered.
        List<RemindFile> localPictures = reminder.getPictureFiles(ActiveState.ACTIVE.value);
        if (localPictures != null && localPictures.size() > 0) {
            List<Map<String, File>> batchFiles = new ArrayList<Map<String, File>>();
            List<RemindFile> remainPictures = new ArrayList<RemindFile>();
            for (RemindFile picture : localPictures) {
                // A picture that already has a url was uploaded earlier and is skipped.
                if (!com.ralvano.lago.app.util.CommonUtils.isBlank(picture.getFileUrl())) {
                    continue;
                }
                remainPictures.add(picture);
                Map<String, File> file = new HashMap<String, File>();
                // Each file goes in its own map under the "files" key.
                file.put("files", new File(picture.getFilePath()));
                batchFiles.add(file);
            }
            if (remainPictures.size() > 0) {
                BatchResult batchResult = LagoApi.uploadMoodImages(appContext, batchFiles);
                String code = batchResult.getCode();
                // Code "0" means the batch ran. Each returned url is matched to the first pending
                // picture with the same file name; for example, a url whose file name is a1.jpg
                // fills the picture whose path has file name a1.jpg. Pictures with no matching url
                // keep a blank url.
                if ("0".equals(code)) {
                    List<String> fileUrls = batchResult.getSuccessList();
                    if (fileUrls != null && fileUrls.size() > 0) {
                        String fileUrl;
                        String fileNameTemp1, fileNameTemp2;
                        for (String fileUrlTemp : fileUrls) {
                            fileUrl = fileUrlTemp;
                            fileNameTemp1 = FileUtils.getFileName(fileUrl);
                            for (RemindFile picture : remainPictures) {
                                fileNameTemp2 = FileUtils.getFileName(picture.getFilePath());
                                if (fileNameTemp1.equals(fileNameTemp2)) {
                                    picture.setFileUrl(fileUrl);
                                    break;
                                }
                            }
                        }
                    }
                    List<String> errorFiles = batchResult.getErrorList();
                    // Any entry in the error list fails the whole step, even if other files
                    // succeeded.
                    if (errorFiles.size() > 0) {
                        uploadResult = false;
                    }
                } else if ("1".equals(code)) {
                    // Code "1" fails the step. Any other code leaves the result true.
                    uploadResult = false;
                }
            }
        }
        return uploadResult;
    }

    /**
     * Same flow as uploadPictures, but for active voice and ring files together, sent through
     * uploadFiles. Files that already have a url are skipped, returned urls are matched back by
     * file name, and an error-list entry or code "1" makes it return false.
     */
    private boolean uploadAttachments() throws AppException {
        boolean uploadResult = true;
        // get voice.
        List<RemindFile> localVoices = reminder.getVoiceFiles(ActiveState.ACTIVE.value);
        // get rings.
        List<RemindFile> localRings = reminder.getRingFiles(ActiveState.ACTIVE.value);
        List<RemindFile> localAttachments = new ArrayList<RemindFile>();
        // Voices come first and rings after. Both lists are only read, never changed.
        localAttachments.addAll(localVoices);
        localAttachments.addAll(localRings);
        if (localAttachments.size() > 0) {
            List<Map<String, File>> batchFiles = new ArrayList<Map<String, File>>();
            List<RemindFile> remainAttachments = new ArrayList<RemindFile>();
            for (RemindFile attachment : localAttachments) {
                if (!com.ralvano.lago.app.util.CommonUtils.isBlank(attachment.getFileUrl())) {
                    continue;
                }
                remainAttachments.add(attachment);
                Map<String, File> file = new HashMap<String, File>();
                file.put("files", new File(attachment.getFilePath()));
                batchFiles.add(file);
            }
            if (remainAttachments.size() > 0) {
                BatchResult batchResult = LagoApi.uploadFiles(appContext, batchFiles);
                String code = batchResult.getCode();
                if ("0".equals(code)) {
                    List<String> fileUrls = batchResult.getSuccessList();
                    if (fileUrls != null) {
                        String fileNameTemp1, fileNameTemp2;
                        for (String fileUrlTemp : fileUrls) {
                            String fileUrl = fileUrlTemp;
                            fileNameTemp1 = FileUtils.getFileName(fileUrl);
                            for (RemindFile attachment : remainAttachments) {
                                fileNameTemp2 = FileUtils.getFileName(attachment.getFilePath());
                                if (fileNameTemp1.equals(fileNameTemp2)) {
                                    attachment.setFileUrl(fileUrl);
                                    break;
                                }
                            }
                        }
                    }
                    List<String> errorFiles = batchResult.getErrorList();
                    if (errorFiles.size() > 0) {
                        uploadResult = false;
                    }
                } else if ("1".equals(code)) {
                    uploadResult = false;
                }
            }
        }
        return uploadResult;
    }

    /**
     * Serialises every file returned by getRemindFiles to the remindFileJson array, with its state
     * under isActive. It follows the same rules as the other serialisers: id and remindId are left
     * out for unsaved records, and null is returned when there are no files.
     */
    private String attachmentsToJson() {

        List<Map<String, Object>> attachments = new ArrayList<Map<String, Object>>();
        List<RemindFile> fileList = reminder.getRemindFiles();
        for (int i = 0; i < fileList.size(); i++) {

            Map<String, Object> item = new HashMap<String, Object>();
            RemindFile file = fileList.get(i);

            if (file.getId() > 0) {
                item.put("id", file.getId());
            }
            if (reminder.getNoteId() > 0) {
                item.put("remindId", reminder.getNoteId());
            }
            item.put("partyGroupId", file.getOwnerId());
            item.put("attachFileType", file.getAttachType());
            item.put("fileType", file.getFileType());
            item.put("fileUrl", file.getFileUrl());
            item.put("playSecond", file.getPlaySecond());
            item.put("isActive", file.getState());

            attachments.add(item);
        }
        String attachmentJson = null;
        if (attachments.size() > 0) {
            attachmentJson = JsonUtils.toJsonList(attachments);
        }
        return attachmentJson;
    }

    private void refreshMembersText() {
        // Builds the members row from active members that are reminded, joined by "/" in list
        // order. A member with an empty nickname shows the real name; for example, nicknames "A"
        // and "" with real name "B" give "A/B". Nicknames must be non-null for the equals call.
        StringBuffer parentiansText = new StringBuffer();
        boolean isFirst = true;
        List<GroupMember> members = reminder.getMembers(ActiveState.ACTIVE.value);
        for (GroupMember item : members) {
            if (item.isRemind() == YesNo.YES.value) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    parentiansText.append("/");
                }
                parentiansText.append(item.getNickname().equals("") ? item.getRealName() : item.getNickname());
            }
        }
        membersText.setText(parentiansText.toString());
    }

    private void refreshDateText() {
        // Monthly and yearly cycles hide the date row and leave its text alone. Every other cycle
        // shows the row with the start time formatted as a date.
        if (reminder.getCycle().equals(RepeatCycle.MONTH_CYCLE.code) || reminder.getCycle().equals(RepeatCycle.YEAR_CYCLE.code)) {
            repeatLayout.setVisibility(View.GONE);
        } else {
            repeatLayout.setVisibility(View.VISIBLE);
            dateText.setText(com.ralvano.lago.app.util.CommonUtils.formatDate(new Date(reminder.getCreateTime().longValue())));
        }
    }

    private void refreshRingText() {
        // Chooses the ring label from the clock type. Any other type leaves the label unchanged.
        if (reminder.getClockType().equals(TemplateSource.SYSTEM.code)) {
            ringText.setText(R.string.reminder_create_template_reminder_system_ring);
        } else if (reminder.getClockType().equals(TemplateSource.CUSTOM.code)) {
            ringText.setText(R.string.reminder_create_template_reminder_recory_ring);
        }
    }

    private void refreshAttachmentCounts() {

        // Shows the note text with emotion spans, then the counts of active pictures and voice
        // files. Each count is hidden when it is zero.
        commentText.setText(com.ralvano.lago.app.util.CommonUtils.buildEmotionText(appContext, reminder.getContent()), TextView.BufferType.SPANNABLE);
        List<RemindFile> pictures = reminder.getPictureFiles(ActiveState.ACTIVE.value);
        if (pictures != null && pictures.size() > 0) {
            pictureCountText.setVisibility(View.VISIBLE);
            pictureCountText.setText(getString(R.string.family_center_family_mood_add_picture_count, pictures.size()));
        } else {
            pictureCountText.setVisibility(View.GONE);
        }
        List<RemindFile> voices = reminder.getVoiceFiles(ActiveState.ACTIVE.value);
        if (voices != null && voices.size() > 0) {
            voiceCountText.setVisibility(View.VISIBLE);
            voiceCountText.setText(getString(R.string.family_center_family_mood_add_voice_count, voices.size()));
        } else {
            voiceCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Refresh the clock setting list.
     */
    final void refreshClockList() {

        // The list is shown only when at least one active clock exists; otherwise it is hidden.
        if (reminder.getClockSettings(ActiveState.ACTIVE.value).size() > 0) {
            clockList.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, so the rows always reflect the current clocks.
            clockAdapter = new RemindClockAdapter(CreateRemind.this, CreateRemind.this, reminder.getClockSettings(ActiveState.ACTIVE.value));
            clockList.setAdapter(clockAdapter);

            // The list's height is set by hand from its rows, so every clock is shown inside the
            // scrolling form.
            ListView listView = clockList;
            ListAdapter la = listView.getAdapter();
            if (null != la) {
                int h = 0;
                int cnt = la.getCount();
                // Sums the heights of every item, then adds the dividers between items. For
                // example, 3 items of 60 px with a 1 px divider give 60 + 60 + 60 + 2 × 1 = 182.
                for (int i = 0; i < cnt; i++) {
                    View listItem = la.getView(i, null, listView);
                    // measure(0, 0) passes MeasureSpec UNSPECIFIED on both axes, so each row
                    // reports its natural height.
                    listItem.measure(0, 0);
                    h += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                int dividerHeight = listView.getDividerHeight();
                // With a single row no divider is added, because the count minus one is 0.
                params.height = h + (dividerHeight * (la.getCount() - 1));
                listView.setLayoutParams(params);
            }

            refreshAddClockVisibility();

            String cycle = reminder.getCycle();
            // For one-time, monthly and yearly cycles, the active clocks are sorted with
            // CreateRemindItemComparator, and the first clock's time becomes the start time. Other
            // cycles keep their own start date.
            if (cycle.equals(RepeatCycle.NO_CYCLE.code) || cycle.equals(RepeatCycle.MONTH_CYCLE.code) || cycle.equals(RepeatCycle.YEAR_CYCLE.code)) {
                List<PartyDetail> clockSettings = reminder.getClockSettings(ActiveState.ACTIVE.value);
                Collections.sort(clockSettings, new CreateRemindItemComparator(this));
                // The outer size check makes sure index 0 exists.
                PartyDetail clockSetting = clockSettings.get(0);
                long clockTime = clockSetting.getClockTime();
                reminder.setCreateTime(Long.valueOf(clockTime));
            }
        } else {
            clockList.setVisibility(View.GONE);
        }
    }

    private void refreshTimeText() {
        // Used by the simple form. It joins the formatted clock times with "/" (three clocks give
        // "t1/t2/t3"), hides the start row for one-time reminders, and writes the start date
        // followed by a fixed suffix.
        StringBuffer timeText = new StringBuffer();
        String cycle = reminder.getCycle();
        List<PartyDetail> clockSettings = reminder.getClockSettings(ActiveState.ACTIVE.value);
        for (int i = 0; i < clockSettings.size(); i++) {
            PartyDetail clockSetting = clockSettings.get(i);
            timeText.append(CommonUtils.formatCycleTime(cycle, clockSetting));
            if (i != clockSettings.size() - 1) {
                timeText.append("/");
            }
        }
        if (cycle.equals(RepeatCycle.NO_CYCLE.code)) {
            startTimeText.setVisibility(View.GONE);
        } else {
            startTimeText.setVisibility(View.VISIBLE);
        }
        clockText.setText(timeText.toString());
        startTimeText.setText(com.ralvano.lago.app.util.CommonUtils.formatDate(new Date(reminder.getCreateTime().longValue())) + "  \u5f00\u59cb");
    }

    private void refreshAddClockVisibility() {
        // The add-clock row is shown while fewer than 5 active clocks exist and hidden once there
        // are 5 or more.
        if (reminder.getClockSettings(ActiveState.ACTIVE.value).size() < 5) {
            addClockLayout.setVisibility(View.VISIBLE);
        } else {
            addClockLayout.setVisibility(View.GONE);
        }
    }

    Button secondaryButton;

    Button submitButton;

    /**
     * Hint row shown instead of the detail rows on the simple form.
     */
    RelativeLayout draftHintLayout;

    TextView titleText;

    ProgressBar progressBar;

    CustomEditText subjectEdit;

    FrameLayout contentLayout;

    FrameLayout cycleContainer;

    FrameLayout membersLayout;

    /**
     * Date row. updateCycleText, refreshDateText and initData show or hide it according to the
     * cycle.
     */
    FrameLayout repeatLayout;

    TextView cycleText;

    TextView dateText;

    TextView membersText;

    /**
     * Clock rows. refreshClockList sets their height to fit every row.
     */
    ExtensionListView clockList;

    /**
     * Add-clock row, hidden by refreshAddClockVisibility once five active clocks exist.
     */
    FrameLayout addClockLayout;

    LinearLayout noteLayout;

    TextView startTimeText;

    TextView commentText;

    TextView pictureCountText;

    TextView voiceCountText;

    TextView clockText;

    TextView ringText;

    final void refreshTitle() {
        // Edit mode shows the update title and every other mode the create title. Both header
        // buttons are shown, with the submit label.
        if (entryType == ReminderSource.FROM_EDIT_REMINDER.code) {
            titleText.setText(R.string.update_ding_dong);
        } else {
            titleText.setText(R.string.reminder_create_remind);
        }
        secondaryButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.reminder_create_remind_submit);
    }

    /**
     * Handles the submit states: 1 before, 4 success, 5 failure, -1 exception.
     */
    void handleMessage(Message msg) {
        // State 1 shows progress. States 4, 5 and -1 hide it and enable the submit button again.
        if (msg.what == 1) {

            progressBar.setVisibility(View.VISIBLE);

        } else if (msg.what == 5) {

            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            // A failed edit may carry the server's error code in obj. Failed uploads leave obj
            // null.
            if (entryType == ReminderSource.FROM_EDIT_REMINDER.code) {
                try {
                    String messageCode = (String) msg.obj;
                    // This error code refreshes the family home, shows the ding_dong_has_deleted
                    // message, and closes both the detail screen and this one.
                    if ("40010001".equals(messageCode)) {
                        CommonUtils.sendFamilyHomeRefresh(appContext);
                        showToastResource(R.string.ding_dong_has_deleted);
                        ActivityStack.getInstance();
                        ActivityStack.finishActivity(ReminderDetail_.class);
                        finish();
                        return;
                    } else {
                        // Other codes found in AppContext.errorMessages are passed to
                        // applyTemplate, which acts only on RemindTemplate or Notice values. The
                        // edit-failed toast is shown either way.
                        if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                            applyTemplate(AppContext.errorMessages.get(String.valueOf(msg.obj)));
                        }
                        showToastResource(R.string.create_remind_error_toase_edit_failed);
                    }
                }
                catch(Exception ex){
                    // Any exception here, such as obj not being a String, is logged and not
                    // thrown.
                    AppLogger.error(TAG, ex.toString());
                }
            } else {
                // A failed create only shows a toast; the form stays as it is.
                showToastResource(R.string.create_remind_error_toase_create_failed);
            }

        } else if (msg.what == 4) {

            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            if (entryType == ReminderSource.FROM_EDIT_REMINDER.code) {
                showToastResource(R.string.create_remind_error_toase_edit_success);
            } else {
                showToastResource(R.string.create_remind_error_toase_create_success);
            }
            // After creating from a template or a collection, the template-browsing screens are
            // closed and this one finishes. Every other mode returns RESULT_OK to its caller.
            if (entryType == ReminderSource.FROM_SYSTEM_TEMPLATE.code || entryType == ReminderSource.FROM_MY_COLLECT.code) {
                CommonUtils.sendFamilyHomeRefresh(appContext);
                ActivityStack.getInstance();
                ActivityStack.finishActivity(RemindTemplateDetail_.class);
                ActivityStack.getInstance();
                ActivityStack.finishActivity(MyCollectRemind_.class);
                ActivityStack.getInstance();
                ActivityStack.finishActivity(ReminderChoiceness_.class);
                ActivityStack.getInstance();
                ActivityStack.finishActivity(ClassLookup.getSuffixedClass(LagoBox.class));
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }

        } else if (msg.what == 5) {

            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            if (entryType == ReminderSource.FROM_EDIT_REMINDER.code) {
                showToastResource(R.string.create_remind_error_toase_edit_failed);
            } else {
                showToastResource(R.string.create_remind_error_toase_create_failed);
            }

        } else if (msg.what == -1) {

            // State -1 comes from an AppException in submitRemind.
            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            if (entryType == ReminderSource.FROM_EDIT_REMINDER.code) {
                showToastResource(R.string.create_remind_error_toase_edit_failed);
            } else {
                showToastResource(R.string.create_remind_error_toase_create_failed);
            }

        }
    }

    final void initData() {

        // A missing entryType means system-template mode.
        if (getIntent().hasExtra("entryType")) {
            entryType = getIntent().getExtras().getInt("entryType");
        } else {
            entryType = ReminderSource.FROM_SYSTEM_TEMPLATE.code;
        }

        if (entryType == ReminderSource.FROM_EDIT_REMINDER.code) {
            titleText.setText(R.string.update_ding_dong);
            // Edit mode takes the draft from the serialised Reminder extra.
            reminderDraft = (Remind) getIntent().getExtras().getSerializable("Reminder");
        } else if (entryType == ReminderSource.FROM_DRAFT.code) {
            // Draft mode loads the stored draft by id for the current party. The id defaults to 0
            // when absent.
            long draftId = getIntent().getLongExtra("id", 0l);
            RemindService remindService = RemindService.getInstance(appContext);
            reminderDraft = remindService.getRemind(draftId, appContext.getPartyId());
        } else {

            // Every other mode builds a new draft: one-time cycle, custom source, system ring, now
            // as the start time, and id 0.
            reminderDraft.setNoteId(0l);
            reminderDraft.setFamilyId(appContext.getCurrentFamilyId());
            reminderDraft.setOwnerId(appContext.getPartyId());
            reminderDraft.setCycle(RepeatCycle.NO_CYCLE.code);
            reminderDraft.setSourceState(RunState.NORMAL.code);
            reminderDraft.setSource(ContentSource.CUSTOM.code);
            reminderDraft.setClockType(TemplateSource.SYSTEM.code);

            reminderDraft.setCreateTime(Calendar.getInstance().getTimeInMillis());
            // Save the user choose template id use this field.
            reminderDraft.setTemplateId(0l);
            reminderDraft.setState(ActiveState.ACTIVE.value);

            if (entryType == ReminderSource.FROM_SYSTEM_TEMPLATE.code) {
                RemindTemplate template = (RemindTemplate) getIntent().getExtras().getSerializable("RemindTemplate");
                // The template is applied before the creator member is added, so the member takes
                // the draft's parent id as it is at that point.
                applyTemplate(template);
            } else if (entryType == ReminderSource.FROM_MY_COLLECT.code) {
                Notice template = (Notice) getIntent().getExtras().getSerializable("MyRemindTemplate");
                applyTemplate(template);
            }
            // The current user is added as the creator, active and reminded. No id is set here.
            GroupMember currentMember = new GroupMember();
            currentMember.setPartyGroupId(reminderDraft.getParentId());
            currentMember.setPartyId(appContext.getPartyId());
            currentMember.setCreator((short) YesNo.YES.value);
            currentMember.setState(ActiveState.ACTIVE.value);
            currentMember.setNickname("我");
            currentMember.setRemind((short) YesNo.YES.value);
            reminderDraft.addMember(currentMember);
        }

        // The working copy is taken only after the draft is complete, so both start out equal and
        // hasChanges reports false until the user edits something.
        reminder = reminderDraft.copy();

        // Default clocks are built only in template, edit and non-custom draft modes, and only
        // when the reminder has no clocks at all. Create mode and custom drafts keep whatever
        // clocks they have.
        if (entryType == ReminderSource.FROM_CREATE_REMINDER.code || (entryType == ReminderSource.FROM_DRAFT.code && reminder.getSource().equals(ContentSource.CUSTOM.code)) || reminder.getClockSettings((short) -1).size() > 0) {

        } else {
            initDefaultClock(reminder.getCycle());
        }

        // Create mode and custom drafts get the simple form with the draft hint. Every other mode
        // gets the full form with members, clocks and note.
        if (entryType == ReminderSource.FROM_CREATE_REMINDER.code || (entryType == ReminderSource.FROM_DRAFT.code && reminder.getSource().equals(ContentSource.CUSTOM.code))) {
            membersLayout.setVisibility(View.GONE);
            clockList.setVisibility(View.GONE);
            addClockLayout.setVisibility(View.GONE);
            repeatLayout.setVisibility(View.GONE);
            noteLayout.setVisibility(View.GONE);
            draftHintLayout.setVisibility(View.VISIBLE);
        } else {
            membersLayout.setVisibility(View.VISIBLE);
            clockList.setVisibility(View.VISIBLE);
            noteLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            draftHintLayout.setVisibility(View.GONE);
            String cycle = reminder.getCycle();
            // Yearly and monthly cycles hide the date row.
            if (cycle.equals(RepeatCycle.YEAR_CYCLE.code) || cycle.equals(RepeatCycle.MONTH_CYCLE.code)) {
                repeatLayout.setVisibility(View.GONE);
            } else {
                repeatLayout.setVisibility(View.VISIBLE);
            }
            refreshAddClockVisibility();
        }

        // The subject box is filled only when a title exists.
        if (!TextUtils.isEmpty(reminder.getTitle())) {
            subjectEdit.setText(reminder.getTitle());
        }

        refreshMembersText();
        refreshRingText();
        // The simple form needs only the time summary. The full form draws the date, cycle, clocks
        // and attachment counts.
        if (entryType == ReminderSource.FROM_CREATE_REMINDER.code || (entryType == ReminderSource.FROM_DRAFT.code && reminder.getSource().equals(ContentSource.CUSTOM.code))) {
            refreshTimeText();
        } else {
            refreshDateText();
            updateCycleText(reminder.getCycle());
            refreshClockList();
            refreshAttachmentCounts();
        }
        // Sets up the subject box: a larger limit, the required-field icon, the hint, and its
        // character count.
        subjectEdit.enlargeLimit();
        subjectEdit.setIcon(getResources().getDrawable(R.drawable.app_not_null_mark));
        subjectEdit.setHint(getString(R.string.reminder_create_custom_remind_hint));
        subjectEdit.updateCount();
    }

    final void bindListeners() {
        // Clicks on clock rows are handled by CreateRemindItemClickListener.
        clockList.setOnItemClickListener(itemClickListener);
    }

    final void onViewClick(View view) {
        // Each clickable row opens a child screen with its own request code, whose result
        // onActivityResult routes back.
        switch (view.getId()) {
            // Go to choose members.
            case R.id.fl_create_template_reminder_choose_members:
                Intent intent = new Intent(CreateRemind.this, ClassLookup.getSuffixedClass(ChooseMember.class));
                // Passes the reminded active members, keyed by party id, as the picker's current
                // selection. chooseMembers reads the same memberIds key back.
                HashMap<Long, GroupMember> memberIds = new HashMap<Long, GroupMember>();
                List<GroupMember> members = reminder.getMembers(ActiveState.ACTIVE.value);
                for (int i = 0; i < members.size(); i++) {
                    GroupMember member = members.get(i);
                    if (member.isRemind() == YesNo.YES.value) {
                        memberIds.put(member.getPartyId(), member);
                    }
                }
                intent.putExtra("memberIds", memberIds);
                intent.putExtra("entryType", entryType);
                intent.putExtra("familyId", reminder.getParentId());
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.btn_back_btn:
                // Edit mode returns RESULT_OK and closes without any draft prompt. Other modes
                // offer to save to the draft box only when hasChanges finds an edit.
                if (entryType == ReminderSource.FROM_EDIT_REMINDER.code) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    if (hasChanges()) {
                        CommonUtils.showTwoButtonDialog(CreateRemind.this, getString(R.string.save_in_draft_box), "", "", new CreateRemindSaveListener(CreateRemind.this), new CreateRemindCancelListener(CreateRemind.this));
                    } else {
                        finish();
                    }
                }
                break;

            // Go to ring selection.
            case R.id.fl_create_template_reminder_ring_setted:
                String playSecond = "";
                String voiceUrl = "";
                List<RemindFile> ringFiles = reminder.getRingFiles(ActiveState.ACTIVE.value);
                // The last active RING_AUDIO file wins. Its local path, not its url, is sent as
                // voiceUrl, together with its play seconds as text.
                for (RemindFile item : ringFiles) {
                    if (com.ralvano.lago.app.util.CommonUtils.isEqual(item.getAttachType(), PostType.RING_AUDIO.code)) {
                        voiceUrl = item.getFilePath();
                        playSecond = String.valueOf(item.getPlaySecond());
                    }
                }
                intent = new Intent(CreateRemind.this, RingSetting_.class);
                intent.putExtra("voiceUrl", voiceUrl);
                intent.putExtra("playSecond", playSecond);
                startActivityForResult(intent, 4);
                break;

            case R.id.ll_create_template_reminder_note:
                // Opens content entry with the current note text and media items, marked
                // NOT_TOO_LONG.
                intent = new Intent(CreateRemind.this, ContentEntry.class);
                MediaGroup complexRecord = new MediaGroup();
                complexRecord.setTitle(reminder.getContent());
                complexRecord.setLengthFlag(LengthFlag.NOT_TOO_LONG);
                complexRecord.setMediaItems(reminder.getMediaItems());
                intent.putExtra("complexContent", complexRecord);
                intent.putExtra("entryType", LagoSource.FROM_CREATE_REMIND.code);
                startActivityForResult(intent, 5);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            // Go to repeat cycle settings.
            case R.id.fl_create_template_reminder_remind_setting:
                intent = new Intent(CreateRemind.this, RemindCycleSetting_.class);
                startActivityForResult(intent, 6);
                break;

            case R.id.fl_create_custom_remind_time_add_once:
                // A new clock starts from the current time with index -1 under request code 7, so
                // the result reaches addClock.
                long settedTime = Calendar.getInstance().getTimeInMillis();
                openTimeSetting(7, settedTime, -1);
                break;

            // Go to select start time.
            case R.id.fl_create_template_reminder_start_time:
                // Request code 2 sends the chosen start date to selectDate.
                intent = new Intent(CreateRemind.this, ReminderTimeSetting_.class);
                intent.putExtra("settedTime", reminder.getCreateTime());
                intent.putExtra("entryType", CreateMode.FROM_TEMPLATE_CREATE.code);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            // Go to select the clock time.
            case R.id.fl_create_reminder_select_time:
                // Seeds the time screen with the first active clock's time, calendar type and leap
                // flag when one exists, plus the cycle. Request code 9 returns the result to
                // chooseStartDate.
                intent = new Intent(CreateRemind.this, ReminderTimeSetting_.class);
                if (reminder.getClockSettings(ActiveState.ACTIVE.value).size() > 0) {
                    intent.putExtra("settedTime", reminder.getClockSettings(ActiveState.ACTIVE.value).get(0).getClockTime());
                    intent.putExtra("isLunar", (int) reminder.getClockSettings(ActiveState.ACTIVE.value).get(0).getCalendarType());
                    intent.putExtra("isLeap", (int) reminder.getClockSettings(ActiveState.ACTIVE.value).get(0).getFlag());
                }
                intent.putExtra("cycleType", reminder.getCycle());
                startActivityForResult(intent, 9);
                break;

            // Validate and submit.
            case R.id.btn_right_btn:
                // Validation decides whether submitRemind runs.
                validateInput();
                break;
        }
    }

    /**
     * Submit the reminder.
     */
    void submitRemind() {

        // One Message is reused for every state. handleMessage is called directly rather than
        // posted, so each state is applied at once on the calling thread.
        Message message = Message.obtain();
        message.what = 1;
        handleMessage(message);

        Map<String, Object> params = new HashMap<String, Object>();

        try {
            // Upload pictures first.
            boolean isUploadSuccess = uploadPictures();

            // if upload failure, the all failed!
            if (isUploadSuccess == false) {
                // A failed picture upload stops the submit before the other files or the reminder
                // are sent.
                message.what = 5;
                handleMessage(message);
                return;
            }

            // Ring and voice files are uploaded only after the pictures succeed.
            isUploadSuccess = uploadAttachments();

            if (isUploadSuccess == false) {
                message.what = 5;
                handleMessage(message);
                return;
            }

            // A new reminder has no id key, while an edit sends the server id.
            if (reminder.getNoteId() > 0) {
                params.put("id", reminder.getNoteId());
            }
            params.put("partyGroupId", reminder.getParentId());
            params.put("remindSubject", reminder.getTitle());
            params.put("cycleType", reminder.getCycle());
            params.put("sourceType", reminder.getSource());
            params.put("clockType", reminder.getClockType());
            // templateId is sent only when it is non-zero, that is, for reminders built from a
            // template.
            if (reminder.getTemplateId() != 0) {
                params.put("templateId", reminder.getTemplateId());
            }
            // The start time is sent as milliseconds.
            params.put("startDate", reminder.getCreateTime());
            params.put("comment", reminder.getContent());
            String lastContent;
            // The text sent as lastContent is looked up by a different key for edits and for
            // creates.
            if (entryType == ReminderSource.FROM_EDIT_REMINDER.code) {
                lastContent = CommonUtils.getInnerMessageContent(appContext, "LGRE000002");
            } else {
                lastContent = CommonUtils.getInnerMessageContent(appContext, "LGRE000001");
            }
            params.put("lastContent", lastContent);
            // Members and clocks are fetched with the -1 filter, as in validateInput, rather than
            // ACTIVE only.
            params.put("participantJson", participantsToJson(reminder.getMembers((short) -1)));
            params.put("clockSettingJson", clockSettingsToJson(reminder.getClockSettings((short) -1)));
            // remindFileJson is left out when the reminder has no files.
            if (reminder.getRemindFiles().size() > 0) {
                params.put("remindFileJson", attachmentsToJson());
            }

            // Call interface, and get the result.
            SimpleResult submitResult;
            // Edit mode calls editRemind and every other mode calls addRemind.
            if (entryType == ReminderSource.FROM_EDIT_REMINDER.code) {
                RemindApi.getInstance();
                submitResult = RemindApi.editRemind(appContext, params);
            } else {
                RemindApi.getInstance();
                submitResult = RemindApi.addRemind(appContext, params);
            }
            String code = submitResult.getCode();

            if (code != null) {
                if (code.equals("0")) {
                    message.what = 4;
                    // On success, a negative note id is deleted through RemindService, and the
                    // family home is refreshed before state 4 closes the screen.
                    if (reminder.getNoteId() < 0) {
                        RemindService service = RemindService.getInstance(appContext);
                        service.deleteRemind(reminder.getNoteId());
                    }
                    CommonUtils.sendFamilyHomeRefresh(appContext);
                    handleMessage(message);
                } else if (code.equals("1")) {
                    message.what = 5;
                    // The server's error code is passed in obj for handleMessage to inspect.
                    message.obj = submitResult.getErrorCode();
                    handleMessage(message);
                }
            }

        } catch (AppException e) {
            // Upload and API errors arrive as AppException and are reported as state -1, with the
            // exception as obj.
            AppLogger.error(TAG, e.toString());
            message.what = -1;
            message.obj = e;
            handleMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are applied, so a cancelled child screen leaves the reminder
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Request codes map to handlers: 1 members, 2 start date, 4 ring, 5 note, 6 cycle, 7
            // new clock, 8 edited clock, 9 simple start time.
            if (requestCode == 1) {
                chooseMembers(data);
            } else if (requestCode == 2) {
                selectDate(data);
            } else if (requestCode == 4) {
                selectRing(data);
            } else if (requestCode == 6) {
                selectCycle(data);
            } else if (requestCode == 7) {
                addClock(data);
            } else if (requestCode == 8) {
                updateClock(data);
            } else if (requestCode == 5) {
                setComment(data);
            } else if (requestCode == 9) {
                chooseStartDate(data);
            }
        }
    }

}
