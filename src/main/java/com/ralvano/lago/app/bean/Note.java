/*
 * Holds a record with many scalar fields plus its media posts. Most scalar fields are shared by
 * several alias accessors, so a write under one name is read under all the others. Posts are kept
 * in four lists split by content type: addItem routes each post, getMediaItems joins the lists in
 * picture, audio, words, other order, and syncItems reconciles them with a list of media items by
 * matching content type and summary. The record list and attachments are stored as given, and once
 * the confirmed flag is set, no method of this class clears it.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.PostType;

import java.util.ArrayList;
import java.util.List;

public final class Note extends BaseBean {
	/**
	 * Written by setId and setRecordId and read by getRecordId, getId and getLagoId; syncItems
	 * also uses it as the post id of every post it creates.
	 */
	private long recordId = 0;
	/**
	 * Also serves as the creator, author and party id, so setPartyId(7) makes getCreateTime()
	 * return 7.
	 */
	private long createTime = 0;
	/**
	 * setAppellation writes title too, replacing any title set before it.
	 */
	private String title = "";
	/**
	 * Read by getAuthor, getPartyName and getAuthorName; setAuthor and setPartyName write it.
	 */
	private String author = "";
	/**
	 * Backs getPartyGroupId and setPartyGroupId, and syncItems copies it into each post it creates
	 * as that post's party id.
	 */
	private long updateTime = 0;
	/**
	 * Also read as getSyncInteractCount; only setRevision writes it.
	 */
	private int revision;
	/**
	 * Doubles as the source type through getSourceType and setSourceType.
	 */
	private String content = "";
	/**
	 * Doubles as the source data id.
	 */
	private long duration = 0;
	/**
	 * location doubles as the lago subject, address as the lago content, and summary as the
	 * content-too-long text.
	 */
	private String location = "";
	private String address = "";
	private String summary = "";
	/**
	 * categoryId and groupId are nullable and double as the from and to times, so unboxing
	 * getFromTime() or getToTime() needs a null check.
	 */
	private Long categoryId = null;
	private Long groupId = null;
	/**
	 * tag doubles as the public scope, icon as the lago type, cover as the event type and
	 * thumbnail as the cycle type.
	 */
	private String tag = "";
	private String icon = "";
	private String cover = "";
	private String thumbnail = "";
	/**
	 * Read by getStatus, getInteractCount, getCount and getTrends; setStatus and setInteractCount
	 * write it.
	 */
	private int status = 0;
	/**
	 * startTime doubles as the last party id and endTime as the last party group id;
	 * setLastPartyName writes subject, the field between them.
	 */
	private long startTime = 0;
	private String subject = "";
	private long endTime = 0;
	/**
	 * Doubles as the last interact content.
	 */
	private String remark = "";
	/**
	 * Nullable, and shared with the next-from-time accessors.
	 */
	private Long expireTime = null;
	/**
	 * Doubles as the event exec count.
	 */
	private int sortOrder;
	/**
	 * likeCount and commentCount double as the next cycle index and the next order number.
	 */
	private int likeCount = 0;
	private int commentCount = 0;
	/**
	 * Starts as DraftState.NOT_DRAFT's value; setState, setDraftState and setIsDraft all write it,
	 * and getState and getIsDraft read it.
	 */
	private int state = DraftState.NOT_DRAFT.value;
	/**
	 * Starts as ActiveState.ACTIVE's value and is read by getFlags and getIsActive.
	 */
	private short flags = ActiveState.ACTIVE.value;
	/**
	 * startDate and endDate are nullable and double as the created and last-updated stamps.
	 */
	private Long startDate = null;
	private Long endDate = null;
	/**
	 * note is written by setNote and setFacePictureUrl and read by getNote and getAuthorAvatar.
	 */
	private String note = "";
	/**
	 * editor doubles as the state name and the lago status.
	 */
	private String editor = "";
	/**
	 * body is written by setBody, setAward and setAwardMemo.
	 */
	private String body = "";
	/**
	 * caption doubles as the lago mode, and place as both punish memos.
	 */
	private String caption = "";
	private String place = "";
	private boolean confirmed;

	/**
	 * Each media list starts empty and is returned live by its getters, so adding to getPictures()
	 * changes this note; only getImageFiles hands back a copy.
	 */
	private List<LagoPost> pictures = new ArrayList<LagoPost>();
	private List<LagoPost> audios = new ArrayList<LagoPost>();
	private List<LagoPost> words = new ArrayList<LagoPost>();
	private List<LagoPost> others = new ArrayList<LagoPost>();
	/**
	 * Replaced, not copied, by setOptions and setLagoParts, so later changes to the caller's list
	 * show here; four getters return this same list.
	 */
	private List<LagoRecord> options = new ArrayList<LagoRecord>();
	private List<LagoMember> links = new ArrayList<LagoMember>();
	private List<Attachment> attachments = new ArrayList<Attachment>();

	public final Long getExpireTime() {
		return expireTime;
	}

	public final Long getNextFromTime() {
		return expireTime;
	}

	public final void setNextFromTime(Long nextFromTime) {
		this.expireTime = nextFromTime;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	public final int getNextCycleIndex() {
		return likeCount;
	}

	public final void setNextCycleIndex(int nextCycleIndex) {
		this.likeCount = nextCycleIndex;
	}

	public final int getCommentCount() {
		return commentCount;
	}

	public final int getNextOrderNumber() {
		return commentCount;
	}

	public final void setNextOrderNumber(int nextOrderNumber) {
		this.commentCount = nextOrderNumber;
	}

	public final int getInteractCount() {
		return status;
	}

	public final void setInteractCount(int interactCount) {
		this.status = interactCount;
	}

	public final int getCount() {
		return status;
	}

	public final int getTrends() {
		return status;
	}

	public final int getState() {
		return state;
	}

	public final int getIsDraft() {
		return state;
	}

	public final void setDraftState(int draftState) {
		this.state = draftState;
	}

	public final void setIsDraft(int isDraft) {
		this.state = isDraft;
	}

	public final short getFlags() {
		return flags;
	}

	public final short getIsActive() {
		return flags;
	}

	public final void setIsActive(short isActive) {
		this.flags = isActive;
	}

	public final Long getStartDate() {
		return startDate;
	}

	public final Long getCreatedStamp() {
		return startDate;
	}

	public final void setCreatedStamp(Long createdStamp) {
		this.startDate = createdStamp;
	}

	public final Long getEndDate() {
		return endDate;
	}

	public final Long getLastUpdatedStamp() {
		return endDate;
	}

	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.endDate = lastUpdatedStamp;
	}

	public final List<LagoRecord> getOptions() {
		return options;
	}

	public final List<LagoRecord> getLagoParts() {
		return options;
	}

	public final List<LagoRecord> getRecords() {
		return options;
	}

	public final List<LagoRecord> getParticipants() {
		return options;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getAuthor() {
		return author;
	}

	public final String getPartyName() {
		return author;
	}

	public final void setPartyName(String partyName) {
		this.author = partyName;
	}

	public final String getAuthorName() {
		return author;
	}

	public final String getSubject() {
		return subject;
	}

	public final List<LagoPost> getPictures() {
		return pictures;
	}

	public final List<LagoPost> getImages() {
		return pictures;
	}

	/**
	 * Returns a new list copied from pictures, so adding or removing here leaves the note
	 * unchanged, though the LagoPost objects themselves are shared.
	 */
	public final List<LagoPost> getImageFiles() {
		return new ArrayList<LagoPost>(pictures);
	}

	public final List<LagoPost> getAudios() {
		return audios;
	}

	public final List<LagoPost> getVoices() {
		return audios;
	}

	public final List<LagoPost> getAudioFiles() {
		return audios;
	}

	public final List<LagoPost> getWords() {
		return words;
	}

	public final List<LagoPost> getVideoFiles() {
		return words;
	}

	public final List<LagoPost> getOthers() {
		return others;
	}

	public final List<LagoPost> getOtherFiles() {
		return others;
	}

	public final void confirm() {
		this.confirmed = true;
	}

	/**
	 * Another name for confirm; both set the flag that isConfirmed and isReached read.
	 */
	public final void markReached() {
		confirm();
	}

	public final boolean isConfirmed() {
		return confirmed;
	}

	public final boolean isReached() {
		return confirmed;
	}

	/**
	 * Builds a fresh list on each call: pictures, then audios, words and others, each in insertion
	 * order. LagoPost must be a MediaItem for the add to compile, and the posts themselves are not
	 * copied.
	 */
	public final List<MediaItem> getMediaItems() {
		List<MediaItem> mediaItems = new ArrayList<MediaItem>();
		List<LagoPost> posts = new ArrayList<LagoPost>();
		posts.addAll(pictures);
		posts.addAll(audios);
		posts.addAll(words);
		posts.addAll(others);
		for (LagoPost post : posts) {
			mediaItems.add(post);
		}
		return mediaItems;
	}

	public final List<MediaItem> getCommonPosts() {
		return getMediaItems();
	}

	public final List<Attachment> getAttachments() {
		return attachments;
	}

	public final String getBody() {
		return body;
	}

	public final String getAwardMemo() {
		return body;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final void setAward(String award) {
		this.body = award;
	}

	public final void setAwardMemo(String awardMemo) {
		this.body = awardMemo;
	}

	public final void setOptions(List<LagoRecord> options) {
		this.options = options;
	}

	public final void setLagoParts(List<LagoRecord> lagoParts) {
		this.options = lagoParts;
	}

	public final void setId(long id) {
		this.recordId = id;
	}

	public final void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public final void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public final void addAttachment(Attachment attachment) {
		this.attachments.add(attachment);
	}

	/**
	 * Routes by content type. A post whose type equals the picture, audio or words code goes to
	 * that list, and any other type goes to others. getContentType must not return null, since
	 * equals is called on it.
	 */
	public final void addItem(LagoPost item) {
		if (item.getContentType().equals(MediaType.PICTURE.code)) {
			pictures.add(item);
		} else if (item.getContentType().equals(MediaType.AUDIO.code)) {
			audios.add(item);
		} else if (item.getContentType().equals(MediaType.WORDS.code)) {
			words.add(item);
		} else {
			others.add(item);
		}
	}

	public final void addFile(LagoPost file) {
		addItem(file);
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public final void setFlags(short flags) {
		this.flags = flags;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Empties the four media lists but leaves options, attachments and every scalar field as they
	 * are.
	 */
	public final void clearItems() {
		pictures.clear();
		audios.clear();
		words.clear();
		others.clear();
	}

	public final void clearFiles() {
		clearItems();
	}

	/**
	 * Reconciles the media lists with items in two passes, keying each entry by content type plus
	 * summary; where a new post lands depends on addItem, not on its position in items.
	 */
	public final void syncItems(List<MediaItem> items) {
		// remove old items
		for (int i = pictures.size() - 1; i >= 0; i--) {
			LagoPost item = pictures.get(i);
			boolean old = false;
			for (MediaItem mediaItem : items) {
				if (item.getContentType().equals(mediaItem.getContentType()) &&
						item.getSummary().equals(mediaItem.getSummary())) {
					old = true;
					break;
				}
			}
			if (!old) {
				pictures.remove(i);
			}
		}
		for (int i = audios.size() - 1; i >= 0; i--) {
			LagoPost item = audios.get(i);
			boolean old = false;
			for (MediaItem mediaItem : items) {
				if (item.getContentType().equals(mediaItem.getContentType()) &&
						item.getSummary().equals(mediaItem.getSummary())) {
					old = true;
					break;
				}
			}
			if (!old) {
				audios.remove(i);
			}
		}
		for (int i = words.size() - 1; i >= 0; i--) {
			LagoPost item = words.get(i);
			boolean old = false;
			for (MediaItem mediaItem : items) {
				if (item.getContentType().equals(mediaItem.getContentType()) &&
						item.getSummary().equals(mediaItem.getSummary())) {
					old = true;
					break;
				}
			}
			if (!old) {
				words.remove(i);
			}
		}
		// The audio, words and others lists go through the same keep-or-remove check.
		for (int i = others.size() - 1; i >= 0; i--) {
			LagoPost item = others.get(i);
			boolean old = false;
			for (MediaItem mediaItem : items) {
				if (item.getContentType().equals(mediaItem.getContentType()) &&
						item.getSummary().equals(mediaItem.getSummary())) {
					old = true;
					break;
				}
			}
			if (!old) {
				others.remove(i);
			}
		}
		// add new items that are not yet present
		List<LagoPost> posts = new ArrayList<LagoPost>();
		// The snapshot holds only the posts that survived removal and is not updated as posts are
		// added, so two equal items that are both absent each produce a new post.
		posts.addAll(pictures);
		posts.addAll(audios);
		posts.addAll(words);
		posts.addAll(others);
		boolean added = false;
		for (MediaItem mediaItem : items) {
			// Reset for every item, so a match found for one item cannot mark a later item as
			// present.
			added = false;
			for (LagoPost post : posts) {
				if (post.getContentType().equals(mediaItem.getContentType()) &&
						post.getSummary().equals(mediaItem.getSummary())) {
					added = true;
					break;
				}
			}
			if (!added) {
				LagoPost post = new LagoPost();
				// The post id and party id come from recordId and updateTime as they stand when
				// syncItems runs; updateTime is also the field that setPartyGroupId writes.
				post.setPostId(recordId);
				post.setPartyId(updateTime);
				post.setContentType(mediaItem.getContentType());
				post.setSummary(mediaItem.getSummary());
				// The media item's count (its play seconds) carries over to the post.
				post.setPlaySecond(mediaItem.getCount());
				// Each new post starts active.
				post.setStatus(ActiveState.ACTIVE.value);
				// The URL code follows the item's type. Picture and audio get their own codes, and
				// every other type gets the words code, while addItem still files a type that is
				// not picture, audio or words under others.
				if (mediaItem.getContentType().equals(MediaType.PICTURE.code)) {
					post.setUrl(PostType.LAGO_CENTENT_PICTURE.code);
				} else if (mediaItem.getContentType().equals(MediaType.AUDIO.code)) {
					post.setUrl(PostType.LAGO_CENTENT_AUDIO.code);
				} else {
					post.setUrl(PostType.LAGO_CENTENT_WORDS.code);
				}
				addItem(post);
			}
		}
	}

	/**
	 * Delegates to syncItems rather than replacing the lists, so posts that still match keep their
	 * objects and fields.
	 */
	public final void setCommonPosts(List<MediaItem> commonPosts) {
		syncItems(commonPosts);
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	public final int getEventExecCount() {
		return sortOrder;
	}

	public final void setEventExecCount(int eventExecCount) {
		this.sortOrder = eventExecCount;
	}

	public final void setExpireTime(Long expireTime) {
		this.expireTime = expireTime;
	}

	public final void setCaption(String caption) {
		this.caption = caption;
	}

	public final void setRevision(int revision) {
		this.revision = revision;
	}

	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public final String getCaption() {
		return caption;
	}

	public final String getLagoMode() {
		return caption;
	}

	public final void setLagoMode(String lagoMode) {
		this.caption = lagoMode;
	}

	public final void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	public final void setPlace(String place) {
		this.place = place;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final String getPlace() {
		return place;
	}

	public final String getPunishMemo() {
		return place;
	}

	public final String getCustomPunishMemo() {
		return place;
	}

	public final void setCustomPunishMemo(String customPunishMemo) {
		this.place = customPunishMemo;
	}

	public final void setPunishMemo(String punishMemo) {
		this.place = punishMemo;
	}

	public final void setEndDate(Long endDate) {
		this.endDate = endDate;
	}

	public final void setEditor(String editor) {
		this.editor = editor;
	}

	public final void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final String getEditor() {
		return editor;
	}

	public final String getLagoStatus() {
		return editor;
	}

	public final String getStateName() {
		return editor;
	}

	public final void setStateName(String stateName) {
		this.editor = stateName;
	}

	public final void setLagoStatus(String lagoStatus) {
		this.editor = lagoStatus;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setFacePictureUrl(String facePictureUrl) {
		this.note = facePictureUrl;
	}

	public final String getAuthorAvatar() {
		return note;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final String getNote() {
		return note;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final long getRecordId() {
		return recordId;
	}

	public final long getId() {
		return recordId;
	}

	public final long getLagoId() {
		return recordId;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final long getCreatorId() {
		return createTime;
	}

	public final long getAuthorId() {
		return createTime;
	}

	public final void setCreatorId(long creatorId) {
		this.createTime = creatorId;
	}

	public final long getPartyId() {
		return createTime;
	}

	public final void setPartyId(long partyId) {
		this.createTime = partyId;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final long getPartyGroupId() {
		return updateTime;
	}

	public final void setPartyGroupId(long partyGroupId) {
		this.updateTime = partyGroupId;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getContent() {
		return content;
	}

	public final String getSourceType() {
		return content;
	}

	public final void setSourceType(String sourceType) {
		this.content = sourceType;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final long getDuration() {
		return duration;
	}

	public final long getSourceDataId() {
		return duration;
	}

	public final void setSourceDataId(long sourceDataId) {
		this.duration = sourceDataId;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final String getLocation() {
		return location;
	}

	public final String getLagoSubject() {
		return location;
	}

	public final void setLagoSubject(String lagoSubject) {
		this.location = lagoSubject;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final String getAddress() {
		return address;
	}

	public final String getLagoContent() {
		return address;
	}

	public final void setLagoContent(String lagoContent) {
		this.address = lagoContent;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final String getSummary() {
		return summary;
	}

	public final String getContentTooLong() {
		return summary;
	}

	public final void setContentTooLong(String contentTooLong) {
		this.summary = contentTooLong;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final Long getCategoryId() {
		return categoryId;
	}

	public final Long getFromTime() {
		return categoryId;
	}

	public final void setFromTime(Long fromTime) {
		this.categoryId = fromTime;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setAppellation(String appellation) {
		this.title = appellation;
	}

	public final Long getGroupId() {
		return groupId;
	}

	public final Long getToTime() {
		return groupId;
	}

	public final void setToTime(Long toTime) {
		this.groupId = toTime;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getTag() {
		return tag;
	}

	public final String getPublicScope() {
		return tag;
	}

	public final void setPublicScope(String publicScope) {
		this.tag = publicScope;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setLastPartyName(String lastPartyName) {
		this.subject = lastPartyName;
	}

	public final String getIcon() {
		return icon;
	}

	public final String getLagoType() {
		return icon;
	}

	public final void setLagoType(String lagoType) {
		this.icon = lagoType;
	}

	public final String getCover() {
		return cover;
	}

	public final String getEventType() {
		return cover;
	}

	public final void setEventType(String eventType) {
		this.cover = eventType;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final String getCycleType() {
		return thumbnail;
	}

	public final void setCycleType(String cycleType) {
		this.thumbnail = cycleType;
	}

	public final int getStatus() {
		return status;
	}

	public final int getRevision() {
		return revision;
	}

	public final int getSyncInteractCount() {
		return revision;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getLastPartyId() {
		return startTime;
	}

	public final void setLastPartyId(long lastPartyId) {
		this.startTime = lastPartyId;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final long getLastPartyGroupId() {
		return endTime;
	}

	public final void setLastPartyGroupId(long lastPartyGroupId) {
		this.endTime = lastPartyGroupId;
	}

	public final String getRemark() {
		return remark;
	}

	public final String getLastInteractContent() {
		return remark;
	}

	public final void setLastInteractContent(String lastInteractContent) {
		this.remark = lastInteractContent;
	}
}
