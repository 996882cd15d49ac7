/*
 * Holds one reminder: ids, text fields, timestamps and counters, plus five RemindFile lists, a
 * GroupMember list and a PartyDetail list. Files enter through addFile, which sorts each file into
 * the picture, audio, text, other or ring list by its post type (kept in the url) and its media
 * type. updateRemarks and updateRingAudios reconcile those lists with a new set of MediaItems,
 * matching on type plus summary. The file, member and detail getters return new lists filtered by
 * a state, where -1 means all, but the objects inside are shared. copy builds an instance whose
 * lists hold per-element copies.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.ContentSource;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.enums.RepeatCycle;
import com.ralvano.lago.app.enums.RunState;
import com.ralvano.lago.app.enums.TemplateSource;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.HashUtils;

import java.util.ArrayList;
import java.util.List;

public final class Remind extends BaseBean implements Cloneable {

  private long parentId;
  private long ownerId;
  private String category;
  private String title;
  private String cycle;

  private String type;
  private String source;
  private String content;

  private Long createTime;
  private Long startTime;
  private Long endTime;

  private String tag;
  private String shareLink;
  private String shareName;
  private String shareText;

  private int sortOrder;

  private String location;

  private short state;

  private long noteId;
  private long syncTime;
  private long modifiedTime;
  private long deleteTime;
  private int count;
  private int draftState;

  /**
   * The constructor creates every list and the code here only clears, fills or replaces them with
   * new lists, never with null, so methods iterate them without null checks.
   */
  private List<RemindFile> pictureFiles;
  private List<RemindFile> audioFiles;
  private List<RemindFile> textFiles;
  private List<RemindFile> otherFiles;

  /**
   * Ring files are kept apart from the four remark lists: getAllItems and updateRemarks ignore
   * them, while getAllFiles includes them.
   */
  private List<RemindFile> ringFiles;

  private List<GroupMember> members;
  private List<PartyDetail> partyDetails;

  /**
   * Sets empty strings for text, the no-cycle repeat, normal run state, custom content source,
   * system template source, not-draft and active state, and createTime to the current epoch
   * milliseconds; startTime and endTime stay null.
   */
  public Remind() {
    title = "";
    cycle = RepeatCycle.NO_CYCLE.code;
    content = "";
    createTime = System.currentTimeMillis();
    type = RunState.NORMAL.code;
    source = ContentSource.CUSTOM.code;
    category = TemplateSource.SYSTEM.code;
    sortOrder = 0;
    tag = "";

    draftState = DraftState.NOT_DRAFT.value;
    state = ActiveState.ACTIVE.value;
    count = 0;
    location = "";

    shareLink = "";
    shareName = "";
    shareText = "";

    pictureFiles = new ArrayList<RemindFile>();
    audioFiles = new ArrayList<RemindFile>();
    textFiles = new ArrayList<RemindFile>();
    otherFiles = new ArrayList<RemindFile>();

    ringFiles = new ArrayList<RemindFile>();

    members = new ArrayList<GroupMember>();
    partyDetails = new ArrayList<PartyDetail>();
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  /**
   * Writes the same field as setCount.
   */
  public void setSyncCount(int syncCount) {
    this.count = syncCount;
  }

  public void setDraftState(int draftState) {
    this.draftState = draftState;
  }

  public int getDraftState() {
    return draftState;
  }

  public void setParentId(long parentId) {
    this.parentId = parentId;
  }

  public long getParentId() {
    return parentId;
  }

  /**
   * Group and family ids are stored in parentId, which updateRemarks and updateRingAudios copy
   * into each new file's owner id.
   */
  public void setPartyGroupId(long partyGroupId) {
    this.parentId = partyGroupId;
  }

  public void setFamilyId(long familyId) {
    this.parentId = familyId;
  }

  public void setOwnerId(long ownerId) {
    this.ownerId = ownerId;
  }

  public long getOwnerId() {
    return ownerId;
  }

  /**
   * Writes ownerId, which getAuthorId reads.
   */
  public void setPartyId(long partyId) {
    this.ownerId = partyId;
  }

  public long getAuthorId() {
    return ownerId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Subject and remind subject overwrite title.
   */
  public void setSubject(String subject) {
    this.title = subject;
  }

  public void setRemindSubject(String remindSubject) {
    this.title = remindSubject;
  }

  public void setCycle(String cycle) {
    this.cycle = cycle;
  }

  public String getCycle() {
    return cycle;
  }

  public void setCycleType(String cycleType) {
    this.cycle = cycleType;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  /**
   * Remind status and source state both overwrite type.
   */
  public void setRemindStatus(String remindStatus) {
    this.type = remindStatus;
  }

  public void setSourceState(String sourceState) {
    this.type = sourceState;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getContent() {
    return content;
  }

  public void setComment(String comment) {
    this.content = comment;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public Long getCreateTime() {
    return createTime;
  }

  /**
   * The long start date is stored in createTime, while setCreatedStamp below stores into
   * startTime, so these two names cross over.
   */
  public void setStartDate(long startDate) {
    this.createTime = startDate;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public Long getStartTime() {
    return startTime;
  }

  /**
   * Stored into startTime, not createTime.
   */
  public void setCreatedStamp(long createdStamp) {
    this.startTime = createdStamp;
  }

  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  public Long getEndTime() {
    return endTime;
  }

  /**
   * setLastUpdatedStamp, setUpdateTime and getUpdateTime all work on endTime.
   */
  public void setLastUpdatedStamp(long lastUpdatedStamp) {
    this.endTime = lastUpdatedStamp;
  }

  public Long getUpdateTime() {
    return endTime;
  }

  public void setUpdateTime(Long updateTime) {
    this.endTime = updateTime;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getSource() {
    return source;
  }

  public void setSourceType(String sourceType) {
    this.source = sourceType;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }

  /**
   * Overwrites tag.
   */
  public void setLastInteractContent(String lastInteractContent) {
    this.tag = lastInteractContent;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getCategory() {
    return category;
  }

  /**
   * Clock type shares category, which starts as the system template source.
   */
  public void setClockType(String clockType) {
    this.category = clockType;
  }

  public String getClockType() {
    return category;
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  /**
   * The interaction count shares sortOrder, and getCommentCount reads it.
   */
  public void setInteractCount(int interactCount) {
    this.sortOrder = interactCount;
  }

  public int getCommentCount() {
    return sortOrder;
  }

  public void setState(short state) {
    this.state = state;
  }

  public short getState() {
    return state;
  }

  public void setActive(short active) {
    this.state = active;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  /**
   * Replaces location.
   */
  public void setLastPartyName(String lastPartyName) {
    this.location = lastPartyName;
  }

  public void setShareName(String shareName) {
    this.shareName = shareName;
  }

  public String getShareName() {
    return shareName;
  }

  /**
   * Party name, appellation and face picture URL go into shareName, shareText and shareLink, and
   * are read back through getAuthorName, getShareText and getAuthorAvatar.
   */
  public void setPartyName(String partyName) {
    this.shareName = partyName;
  }

  public String getAuthorName() {
    return shareName;
  }

  public void setShareText(String shareText) {
    this.shareText = shareText;
  }

  public String getShareText() {
    return shareText;
  }

  public void setAppellation(String appellation) {
    this.shareText = appellation;
  }

  public void setShareLink(String shareLink) {
    this.shareLink = shareLink;
  }

  public String getShareLink() {
    return shareLink;
  }

  public void setPartyFacePictureUrl(String partyFacePictureUrl) {
    this.shareLink = partyFacePictureUrl;
  }

  public String getAuthorAvatar() {
    return shareLink;
  }

  public void setSyncTime(long syncTime) {
    this.syncTime = syncTime;
  }

  public long getSyncTime() {
    return syncTime;
  }

  /**
   * The group id and party id are stored in syncTime and modifiedTime.
   */
  public void setLastPartyGroupId(long lastPartyGroupId) {
    this.syncTime = lastPartyGroupId;
  }

  public void setModifiedTime(long modifiedTime) {
    this.modifiedTime = modifiedTime;
  }

  public long getModifiedTime() {
    return modifiedTime;
  }

  public void setLastPartyId(long lastPartyId) {
    this.modifiedTime = lastPartyId;
  }

  public void setDeleteTime(long deleteTime) {
    this.deleteTime = deleteTime;
  }

  public long getDeleteTime() {
    return deleteTime;
  }

  /**
   * The template id shares deleteTime.
   */
  public void setTemplateId(long templateId) {
    this.deleteTime = templateId;
  }

  public long getTemplateId() {
    return deleteTime;
  }

  public void setNoteId(long noteId) {
    this.noteId = noteId;
  }

  public long getNoteId() {
    return noteId;
  }

  /**
   * id, noteId and remindId are one field. updateRemarks and updateRingAudios stamp it onto each
   * file they create as its note id, so set it before adding files that way.
   */
  public void setId(long id) {
    this.noteId = id;
  }

  public long getId() {
    return noteId;
  }

  public long getRemindId() {
    return noteId;
  }

  /**
   * Concatenates the four remark lists in picture, audio, text, other order and upcasts each
   * RemindFile to MediaItem, leaving ring files out. The list is new, but its items are the stored
   * objects.
   */
  public List<MediaItem> getAllItems() {
    List<MediaItem> items = new ArrayList<MediaItem>();
    List<RemindFile> files = new ArrayList<RemindFile>();
    files.addAll(pictureFiles);
    files.addAll(audioFiles);
    files.addAll(textFiles);
    files.addAll(otherFiles);
    for (RemindFile file : files) {
      items.add(file);
    }
    return items;
  }

  public List<MediaItem> getMediaItems() {
    return getAllItems();
  }

  /**
   * Works like getAllItems but over ringFiles only; getRemarkItems returns this ring list, not the
   * remark lists.
   */
  public List<MediaItem> getRingItems() {
    List<MediaItem> items = new ArrayList<MediaItem>();
    List<RemindFile> files = new ArrayList<RemindFile>();
    files.addAll(ringFiles);
    for (RemindFile file : files) {
      items.add(file);
    }
    return items;
  }

  public List<MediaItem> getRemarkItems() {
    return getRingItems();
  }

  /**
   * Unlike getAllItems, this includes ring files, appended last. Passing -1 to the filtered
   * getters takes every file whatever its state.
   */
  public List<RemindFile> getAllFiles() {
    List<RemindFile> files = new ArrayList<RemindFile>();
    files.addAll(getPictureFiles((short) -1));
    files.addAll(getAudioFiles((short) -1));
    files.addAll(textFiles);
    files.addAll(otherFiles);
    files.addAll(getRingFiles((short) -1));
    return files;
  }

  public List<RemindFile> getRemindFiles() {
    return getAllFiles();
  }

  public List<RemindFile> getFiles() {
    return getAllFiles();
  }

  /**
   * Empties all five file lists, ring files included; members and party details are left alone.
   */
  public void clearItems() {
    pictureFiles.clear();
    audioFiles.clear();
    textFiles.clear();
    otherFiles.clear();

    ringFiles.clear();
  }

  /**
   * Clears the member list; clearFolders clears the party details.
   */
  public void clearRings() {
    members.clear();
  }

  public void clearFolders() {
    partyDetails.clear();
  }

  /**
   * Reconciles the four remark lists with newOnes, matching on media type plus summary. First it
   * rewrites the url of each incoming picture, audio or words item to the matching remark post
   * type, which changes the caller's objects. Then every stored file with no match in newOnes is
   * dropped, and every item with no match among the remaining files becomes a new active
   * RemindFile passed through addFile. Example: with stored pictures A and B and newOnes picture B
   * and audio C, A is removed, B is kept unchanged, and C is created and lands in audioFiles.
   */
  public void updateRemarks(List<MediaItem> newOnes) {
    for (MediaItem item : newOnes) {
      if (item.getType().equals(MediaType.PICTURE.code)) {
        item.setUrl(PostType.REMARK_PICTURE.code);
      } else if (item.getType().equals(MediaType.AUDIO.code)) {
        item.setUrl(PostType.REMARK_AUDIO.code);
      } else if (item.getType().equals(MediaType.WORDS.code)) {
        item.setUrl(PostType.REMARK_WORDS.code);
      }
    }

    int i;
    // Walks each list from the end so that remove(i) does not shift entries still to be checked.
    for (i = pictureFiles.size() - 1; i >= 0; i--) {
      RemindFile oldOne = pictureFiles.get(i);
      boolean keep = false;

      for (MediaItem item : newOnes) {
        if (oldOne.getType().equals(item.getType())
            && oldOne.getSummary().equals(item.getSummary())) {
          keep = true;
          break;
        }
      }

      if (!keep) {
        pictureFiles.remove(i);
      }
    }
    // The audio, text and other lists are pruned the same way; a file is kept if any incoming item
    // has its type and summary.
    for (i = audioFiles.size() - 1; i >= 0; i--) {
      RemindFile oldOne = audioFiles.get(i);
      boolean keep = false;
      for (MediaItem item : newOnes) {
        if (oldOne.getType().equals(item.getType())
            && oldOne.getSummary().equals(item.getSummary())) {
          keep = true;
          break;
        }
      }

      if (!keep) {
        audioFiles.remove(i);
      }
    }
    for (i = textFiles.size() - 1; i >= 0; i--) {
      RemindFile oldOne = textFiles.get(i);
      boolean keep = false;
      for (MediaItem item : newOnes) {
        if (oldOne.getType().equals(item.getType())
            && oldOne.getSummary().equals(item.getSummary())) {
          keep = true;
          break;
        }
      }
      if (!keep) {
        textFiles.remove(i);
      }
    }
    for (i = otherFiles.size() - 1; i >= 0; i--) {
      RemindFile oldOne = otherFiles.get(i);
      boolean keep = false;
      for (MediaItem item : newOnes) {
        if (oldOne.getType().equals(item.getType())
            && oldOne.getSummary().equals(item.getSummary())) {
          keep = true;
          break;
        }
      }
      if (!keep) {
        otherFiles.remove(i);
      }
    }

    // Snapshot of the surviving files taken before any additions, so two identical items in
    // newOnes each create a file. An empty newOnes clears all four lists and adds nothing.
    List<RemindFile> allFiles = new ArrayList<RemindFile>();
    allFiles.addAll(pictureFiles);
    allFiles.addAll(audioFiles);
    allFiles.addAll(textFiles);
    allFiles.addAll(otherFiles);

    for (MediaItem item : newOnes) {
      boolean found = false;
      for (RemindFile oldOne : allFiles) {
        if (oldOne.getType().equals(item.getType())
            && oldOne.getSummary().equals(item.getSummary())) {
          found = true;
          break;
        }
      }
      if (!found) {
        RemindFile file = new RemindFile();
        // setPartyGroupId stores parentId as the file's owner id, and noteId is whatever id this
        // reminder holds at the time of the call.
        file.setPartyGroupId(parentId);
        file.setNoteId(noteId);
        file.setType(item.getType());
        file.setSummary(item.getSummary());
        file.setState(ActiveState.ACTIVE.value);
        file.setCount(item.getCount());
        if (item.getType().equals(MediaType.PICTURE.code)) {
          file.setUrl(PostType.REMARK_PICTURE.code);
        } else if (item.getType().equals(MediaType.AUDIO.code)) {
          file.setUrl(PostType.REMARK_AUDIO.code);
        } else {
          file.setUrl(PostType.REMARK_WORDS.code);
        }
        addFile(file);
      }
    }
  }

  /**
   * Replaces rather than appends: the remark lists end up matching mediaItems as updateRemarks
   * does it.
   */
  public void setMediaItems(List<MediaItem> mediaItems) {
    updateRemarks(mediaItems);
  }

  /**
   * Runs the same reconcile as updateRemarks, but on ringFiles only: audio items in newOnes get
   * the ring-audio post type, unmatched ring files are removed and unmatched items are added.
   * Example: with ring files X and Y and newOnes audio Y and Z, X is removed, Y is kept, and Z is
   * created with the ring-audio post type and stored in ringFiles.
   */
  public void updateRingAudios(List<MediaItem> newOnes) {
    for (MediaItem item : newOnes) {
      if (item.getType().equals(MediaType.AUDIO.code)) {
        item.setUrl(PostType.RING_AUDIO.code);
      }
    }
    int i;

    // Walks the list backwards so that removal does not skip entries.
    for (i = ringFiles.size() - 1; i >= 0; i--) {
      RemindFile oldOne = ringFiles.get(i);
      boolean keep = false;

      for (MediaItem item : newOnes) {
        if (oldOne.getType().equals(item.getType())
            && oldOne.getSummary().equals(item.getSummary())) {
          keep = true;
          break;
        }
      }

      if (!keep) {
        ringFiles.remove(i);
      }
    }

    // Snapshot of the kept ring files; as in updateRemarks, duplicate items in newOnes each create
    // a file.
    List<RemindFile> allFiles = new ArrayList<RemindFile>();
    allFiles.addAll(ringFiles);

    for (MediaItem item : newOnes) {
      boolean found = false;
      for (RemindFile oldOne : allFiles) {
        if (oldOne.getType().equals(item.getType())
            && oldOne.getSummary().equals(item.getSummary())) {
          found = true;
          break;
        }
      }
      if (!found) {
        RemindFile file = new RemindFile();
        file.setPartyGroupId(parentId);
        file.setNoteId(noteId);
        file.setType(item.getType());
        file.setSummary(item.getSummary());
        file.setState(ActiveState.ACTIVE.value);
        file.setCount(item.getCount());
        // Only audio gets a post type here. For any other type the new file keeps the url a fresh
        // RemindFile starts with, and addFile stores it only if that url is one of the post types
        // it handles.
        if (item.getType().equals(MediaType.AUDIO.code)) {
          file.setUrl(PostType.RING_AUDIO.code);
        }
        addFile(file);
      }
    }
  }

  /**
   * Replaces the ring list through updateRingAudios; the remark lists are not changed.
   */
  public void setRemarkItems(List<MediaItem> remarkItems) {
    updateRingAudios(remarkItems);
  }

  // Sorts a file into its list by post type and media type; other post types are ignored.
  public void addFile(RemindFile file) {
    // The post type lives in the file's url. Comment-words files are accepted along with the three
    // remark post types and sorted the same way, while ring-audio files go to ringFiles whatever
    // their media type.
    if (file.getUrl().equals(PostType.REMARK_PICTURE.code)
        || file.getUrl().equals(PostType.REMARK_AUDIO.code)
        || file.getUrl().equals(PostType.COMMENT_WORDS.code)
        || file.getUrl().equals(PostType.REMARK_WORDS.code)) {
      if (file.getType().equals(MediaType.PICTURE.code)) {
        pictureFiles.add(file);
      } else if (file.getType().equals(MediaType.AUDIO.code)) {
        audioFiles.add(file);
      } else if (file.getType().equals(MediaType.WORDS.code)) {
        textFiles.add(file);
      } else {
        otherFiles.add(file);
      }
    } else if (file.getUrl().equals(PostType.RING_AUDIO.code)) {
      ringFiles.add(file);
    }
  }

  /**
   * Same as addFile.
   */
  public void addRemindFile(RemindFile file) {
    addFile(file);
  }

  /**
   * Returns a new list: -1 copies every picture file, and any other value keeps only files whose
   * state equals it. The RemindFile objects are shared, so changes to them show up here.
   */
  public List<RemindFile> getPictureFiles(short state) {
    List<RemindFile> files = new ArrayList<RemindFile>();
    if (state == -1) {
      files.addAll(pictureFiles);
    } else {
      for (RemindFile file : pictureFiles) {
        if (file.getState() == state) {
          files.add(file);
        }
      }
    }
    return files;
  }

  public List<RemindFile> getAudioFiles(short state) {
    List<RemindFile> files = new ArrayList<RemindFile>();
    if (state == -1) {
      files.addAll(audioFiles);
    } else {
      for (RemindFile file : audioFiles) {
        if (file.getState() == state) {
          files.add(file);
        }
      }
    }
    return files;
  }

  /**
   * The voice and record names are aliases for getAudioFiles.
   */
  public List<RemindFile> getVoiceFiles(short state) {
    return getAudioFiles(state);
  }

  public List<RemindFile> getRecordFiles(short state) {
    return getAudioFiles(state);
  }

  /**
   * Uses the same -1 rule as getPictureFiles, applied to ringFiles.
   */
  public List<RemindFile> getRingFiles(short state) {
    List<RemindFile> files = new ArrayList<RemindFile>();
    if (state == -1) {
      files.addAll(ringFiles);
    } else {
      for (RemindFile file : ringFiles) {
        if (file.getState() == state) {
          files.add(file);
        }
      }
    }
    return files;
  }

  /**
   * No duplicate check is made, so adding the same member twice stores it twice.
   */
  public void addMember(GroupMember member) {
    members.add(member);
  }

  public void addGroupMember(GroupMember member) {
    addMember(member);
  }

  /**
   * -1 returns all members; otherwise a member matches on alertFlag, which GroupMember also sets
   * through setActive, setState and setStatus.
   */
  public List<GroupMember> getMembers(short alertFlag) {
    List<GroupMember> rings = new ArrayList<GroupMember>();
    if (alertFlag == -1) {
      rings.addAll(members);
    } else {
      for (GroupMember ring : members) {
        if (ring.getAlertFlag() == alertFlag) {
          rings.add(ring);
        }
      }
    }
    return rings;
  }

  /**
   * Clears first and then copies the given elements in, so a null list throws from addAll after
   * the old members are gone.
   */
  public void setMembers(List<GroupMember> ringList) {
    members.clear();
    members.addAll(ringList);
  }

  public void addPartyDetail(PartyDetail detail) {
    partyDetails.add(detail);
  }

  /**
   * Both clock names add to partyDetails, with no duplicate check.
   */
  public void addClock(PartyDetail clock) {
    addPartyDetail(clock);
  }

  public void addClockSetting(PartyDetail clock) {
    addPartyDetail(clock);
  }

  /**
   * -1 returns all details; otherwise only those whose getStatus equals the given value are kept.
   * The four aliases below return the same result.
   */
  public List<PartyDetail> getPartyDetails(short status) {
    List<PartyDetail> results = new ArrayList<PartyDetail>();
    if (status == -1) {
      results.addAll(partyDetails);
    } else {
      for (PartyDetail item : partyDetails) {
        if (item.getStatus() == status) {
          results.add(item);
        }
      }
    }
    return results;
  }

  public List<PartyDetail> getClockSettings(short status) {
    return getPartyDetails(status);
  }

  public List<PartyDetail> getCycleTimes(short status) {
    return getPartyDetails(status);
  }

  public List<PartyDetail> getReminderList(short status) {
    return getPartyDetails(status);
  }

  public List<PartyDetail> getParties(short status) {
    return getPartyDetails(status);
  }

  /**
   * Clears first and then copies the elements, so later changes to the given list do not affect
   * this reminder.
   */
  public void setPartyDetails(List<PartyDetail> folderItemList) {
    partyDetails.clear();
    partyDetails.addAll(folderItemList);
  }

  public void setClockSettings(List<PartyDetail> clockSettings) {
    setPartyDetails(clockSettings);
  }

  public void saveReminderList(List<PartyDetail> reminderList) {
    setPartyDetails(reminderList);
  }

  /**
   * Copies each file, member and detail with its own copy(), then takes the other fields from
   * super.clone() and puts the new lists on the clone, so the result shares no list or element
   * with this reminder.
   */
  public Remind copy() {
    Remind entity = new Remind();
    try {

      List<RemindFile> newPictureFiles = new ArrayList<RemindFile>();
      List<RemindFile> newAudioFiles = new ArrayList<RemindFile>();
      List<RemindFile> newTextFiles = new ArrayList<RemindFile>();
      List<RemindFile> newOtherFiles = new ArrayList<RemindFile>();

      List<RemindFile> newRingFiles = new ArrayList<RemindFile>();

      List<GroupMember> newMembers = new ArrayList<GroupMember>();
      List<PartyDetail> newPartyDetails = new ArrayList<PartyDetail>();

      // A copied picture whose name is not blank gets its summary replaced by AppConfig.cacheDir
      // followed by HashUtils.md5Hash of the name; a picture with a blank name keeps its original
      // summary.
      if (pictureFiles != null) {
        for (RemindFile file : pictureFiles) {
          RemindFile newFile = file.copy();
          String name = file.getName();
          if (CommonUtils.isNotBlank(name)) {
            newFile.setSummary(AppConfig.cacheDir + HashUtils.md5Hash(name));
          }
          newPictureFiles.add(newFile);
        }
      }
      if (audioFiles != null) {
        for (RemindFile file : audioFiles) {
          newAudioFiles.add(file.copy());
        }
      }
      if (textFiles != null) {
        for (RemindFile file : textFiles) {
          newTextFiles.add(file.copy());
        }
      }
      if (otherFiles != null) {
        for (RemindFile file : otherFiles) {
          newOtherFiles.add(file.copy());
        }
      }

      if (ringFiles != null) {
        for (RemindFile file : ringFiles) {
          newRingFiles.add(file.copy());
        }
      }

      if (members != null) {
        for (GroupMember ring : members) {
          newMembers.add(ring.copy());
        }
      }
      if (partyDetails != null) {
        for (PartyDetail folderItem : partyDetails) {
          newPartyDetails.add(folderItem.copy());
        }
      }

      // Cloning happens after every list copy is built. If anything before or during it throws,
      // the stack trace is printed and the default Remind created at the start is returned,
      // without this reminder's data.
      entity = (Remind) super.clone();

      entity.pictureFiles = newPictureFiles;
      entity.audioFiles = newAudioFiles;
      entity.textFiles = newTextFiles;
      entity.otherFiles = newOtherFiles;

      entity.ringFiles = newRingFiles;

      entity.members = newMembers;
      entity.partyDetails = newPartyDetails;

    } catch (Exception e) {
      e.printStackTrace();
    }
    return entity;
  }
}
