/*
 * Holds one mood post: ids, texts, counts, times and its media, kept in four lists by media type.
 * addMedia routes an item to pictures, audios, words or others by its type code, and getMedia
 * flattens them in that order. syncMedia reconciles the lists against a target list by type and
 * summary. Many setters and getters are extra names for another field; for example setCreateTime
 * and getCreateTime use deletedAt, so a value written under one name is read back under every name
 * sharing that field.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.LengthFlag;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.PostType;

import java.util.ArrayList;
import java.util.List;

/**
 * 心情实体类
 * 
 */
@SuppressWarnings("serial")
public final class Mood extends BaseBean {
	private long moodId = 0L;
	private long familyId = 0L;
	private long partyId = 0L;
	private String text = "";
	private String title = "";
	private String address = "";
	private String weather = "";
	private String visibility = LengthFlag.NOT_TOO_LONG.code;
	private String tags = "";
	private String description = "";
	private int sortOrder = 0;
	private long createdAt = 0L;
	private long modifiedAt = 0L;
	private String shareUrl = "";
	private int draftState = DraftState.NOT_DRAFT.value;
	private long likeCount = 0L;
	private long commentCount = 0L;
	private int status = ActiveState.ACTIVE.value;
	private Long deletedAt = null;
	private Long parentId = null;
	
	//心情附赠属性
	private String userName = "";
	private String avatarUrl = "";
	private String cover = "";
	private String audioUrl = "";
	
	private int mode;
	
	/**
	 * getPictures, getImages and getPhotos all return this same live list, so a caller adding to
	 * it changes the mood.
	 */
	private List<MoodMedia> pictures = new ArrayList<MoodMedia>();
	private List<MoodMedia> audios = new ArrayList<MoodMedia>();
	private List<MoodMedia> words = new ArrayList<MoodMedia>();//词
	private List<MoodMedia> others = new ArrayList<MoodMedia>();//乱七八糟类型
	
	public final List<MoodMedia> getPictures() {
		return pictures;
	}

	public final List<MoodMedia> getImages() {
		return pictures;
	}

	public final List<MoodMedia> getPhotos() {
		return pictures;
	}

	public final List<MoodMedia> getAudios() {
		return audios;
	}

	public final List<MoodMedia> getWords() {
		return words;
	}
	
	public final List<MoodMedia> getOthers() {
		return others;
	}
	
	public final void clearMedia() {
		pictures.clear();
		audios.clear();
		words.clear();
		others.clear();
	}
	
	/**
	 * Builds a new list on each call, in the order pictures, audios, words, others. The items are
	 * the same MoodMedia objects, so edits to an item show in the mood.
	 */
	public final List<MediaItem> getMedia() {
		List<MediaItem> list = new ArrayList<MediaItem>();
		List<MoodMedia> ds = new ArrayList<MoodMedia>();
		ds.addAll(pictures);
		ds.addAll(audios);
		ds.addAll(words);
		ds.addAll(others);
		for(MoodMedia d : ds) {
			list.add(d);
		}
		return list;
	}

	public final List<MediaItem> getMediaItems() {
		return getMedia();
	}
	
	public final long getMoodId() {
		return moodId;
	}

	public final long getId() {
		return moodId;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public final void setMoodId(long moodId) {
		this.moodId = moodId;
	}

	public final void setId(long id) {
		this.moodId = id;
	}
	
	/**
	 * Compares the item's type string with equals; any type other than the picture, audio and
	 * words codes goes to others.
	 */
	public final void addMedia(MoodMedia mm) {
		if (mm.getType().equals(MediaType.PICTURE.code)) {
			pictures.add(mm);
		}
		else if(mm.getType().equals(MediaType.AUDIO.code)) {
			audios.add(mm);
		}
		else if(mm.getType().equals(MediaType.WORDS.code)) {
			words.add(mm);
		}
		else {
			others.add(mm);
		}
	}

	public final void setDeletedAt(Long deletedAt) {
		this.deletedAt = deletedAt;
	}

	/**
	 * setCreatedStamp and setCreateTime both write deletedAt, which getDeletedAt and getCreateTime
	 * return.
	 */
	public final void setCreatedStamp(Long createdStamp) {
		this.deletedAt = createdStamp;
	}

	public final void setCreateTime(long createTime) {
		this.deletedAt = createTime;
	}

	public final Long getCreateTime() {
		return deletedAt;
	}

	/**
	 * Makes the lists match mds, where two items match when both type and summary are equal. First
	 * every list drops items with no match in mds. Then each mds entry with no match among the
	 * survivors is added as a new active MoodMedia. Example: pictures [A, B] and mds [B, C], all
	 * pictures, leave [B, C]. An empty mds empties all four lists.
	 */
	public final void syncMedia(List<MediaItem> mds) {
		//先删除
		int i = pictures.size() - 1;
		while (i >= 0) {
			boolean flag = false;
			MoodMedia mm = pictures.get(i);
			for (MediaItem md : mds) {
				if (mm.getType().equals(md.getType())) {
					if (mm.getSummary().equals(md.getSummary())) {
						flag = true;
						break;
					}
				}
			}
			if (!flag) {
				pictures.remove(i);
			}
			i--;
		}
		
		i = audios.size() - 1;
		while (i >= 0) {
			boolean flag = false;
			MoodMedia mm = audios.get(i);
			for (MediaItem md : mds) {
				if (mm.getType().equals(md.getType())) {
					if (mm.getSummary().equals(md.getSummary())) {
						flag = true;
						break;
					}
				}
			}
			if (!flag) {
				audios.remove(i);
			}
			i--;
		}
		
		i = words.size() - 1;
		while (i >= 0) {
			boolean flag = false;
			MoodMedia mm = words.get(i);
			for (MediaItem md : mds) {
				if (mm.getType().equals(md.getType())) {
					if (mm.getSummary().equals(md.getSummary())) {
						flag = true;
						break;
					}
				}
			}
			if (!flag) {
				words.remove(i);
			}
			i--;
		}
		
		i = others.size() - 1;
		while (i >= 0) {
			boolean flag = false;
			MoodMedia mm = others.get(i);
			for (MediaItem md : mds) {
				if (mm.getType().equals(md.getType())) {
					if (mm.getSummary().equals(md.getSummary())) {
						flag = true;
						break;
					}
				}
			}
			if (!flag) {
				others.remove(i);
			}
			i--;
		}
		//后增加
		List<MoodMedia> ds = new ArrayList<MoodMedia>();
		ds.addAll(pictures);
		ds.addAll(audios);
		ds.addAll(words);
		ds.addAll(others);
		for (MediaItem md : mds) {
			boolean f = false;
			for (MoodMedia d : ds) {
				if (d.getType().equals(md.getType())) {
					if (d.getSummary().equals(md.getSummary())) {
						f = true;
						break;
					}
				}
			}
			if (!f) {
				MoodMedia d = new MoodMedia();
				d.setMoodId(moodId);
				d.setType(md.getType());
				d.setSummary(md.getSummary());
				d.setCount(md.getCount());
				d.setStatus(ActiveState.ACTIVE.value);
				// The PostType code goes through MoodMedia.setUrl, which stores it as that item's
				// getUrl value; any type but picture and audio gets the words code.
				if (md.getType().equals(MediaType.PICTURE.code)) {
					d.setUrl(PostType.MOOD_PICTURE.code);
				}
				else if (md.getType().equals(MediaType.AUDIO.code)) {
					d.setUrl(PostType.MOOD_AUDIO.code);
				}
				else {
					d.setUrl(PostType.MOOD_WORDS.code);
				}
				// addMedia files the new item into the list matching its type.
				addMedia(d);
			}
		}
	}
	
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Writes mode, the same field setMode writes.
	 */
	public final void setMoodSyncCount(int moodSyncCount) {
		this.mode = moodSyncCount;
	}

	public final void setFamilyId(long familyId) {
		this.familyId = familyId;
	}
	
	public final void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	/**
	 * setLastUpdatedStamp and setUpdateTime both write parentId, which getParentId and
	 * getUpdateTime return.
	 */
	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.parentId = lastUpdatedStamp;
	}

	public final void setUpdateTime(long updateTime) {
		this.parentId = updateTime;
	}

	public final Long getUpdateTime() {
		return parentId;
	}

	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * Writes text, so getText returns the mood type once set.
	 */
	public final void setMoodType(String moodType) {
		this.text = moodType;
	}

	public final long getFamilyId() {
		return familyId;
	}

	/**
	 * Returns familyId, the same as getFamilyId.
	 */
	public final long getAuthorId() {
		return familyId;
	}

	public final void setDraftState(int draftState) {
		this.draftState = draftState;
	}

	public final void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	/**
	 * Writes partyId, read by getPartyId and getPartyGroupId.
	 */
	public final void setPartyGroupId(long partyGroupId) {
		this.partyId = partyGroupId;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Writes title, read by getTitle and getMoodTitle.
	 */
	public final void setMoodTitle(String moodTitle) {
		this.title = moodTitle;
	}

	public final long getPartyId() {
		return partyId;
	}

	public final long getPartyGroupId() {
		return partyId;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Widens the short into status, shared with setStatus and getStatus.
	 */
	public final void setIsActive(short isActive) {
		this.status = isActive;
	}

	public final void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Writes createdAt, returned by getCreatedAt.
	 */
	public final void setLastPartyId(long lastPartyId) {
		this.createdAt = lastPartyId;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Writes address, read by getAddress and getMoodLevel.
	 */
	public final void setMoodLevel(String moodLevel) {
		this.address = moodLevel;
	}

	public final String getText() {
		return text;
	}

	public final void setModifiedAt(long modifiedAt) {
		this.modifiedAt = modifiedAt;
	}

	/**
	 * Writes modifiedAt, returned by getModifiedAt.
	 */
	public final void setLastPartyGroupId(long lastPartyGroupId) {
		this.modifiedAt = lastPartyGroupId;
	}

	public final void setWeather(String weather) {
		this.weather = weather;
	}

	/**
	 * Writes weather, read by getWeather, getMoodDescBrief and getContent.
	 */
	public final void setMoodDescBrief(String moodDescBrief) {
		this.weather = moodDescBrief;
	}

	public final String getTitle() {
		return title;
	}

	public final String getMoodTitle() {
		return title;
	}

	public final void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Returns commentCount, the same as getCommentCount.
	 */
	public final long getLagoEventId() {
		return commentCount;
	}

	public final void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	/**
	 * Writes visibility, read by getVisibility and getMoodDescTooLong.
	 */
	public final void setMoodDescTooLong(String moodDescTooLong) {
		this.visibility = moodDescTooLong;
	}

	public final String getAddress() {
		return address;
	}

	public final String getMoodLevel() {
		return address;
	}

	public final void setLikeCount(long likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * Returns likeCount, the same as getLikeCount.
	 */
	public final long getLagoId() {
		return likeCount;
	}

	public final void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * Writes tags, read by getTags and getLocation.
	 */
	public final void setLocation(String location) {
		this.tags = location;
	}

	public final String getWeather() {
		return weather;
	}

	public final String getMoodDescBrief() {
		return weather;
	}

	public final String getContent() {
		return weather;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Writes description, read by getDescription and getPublicScope.
	 */
	public final void setPublicScope(String publicScope) {
		this.description = publicScope;
	}

	public final String getVisibility() {
		return visibility;
	}

	public final String getMoodDescTooLong() {
		return visibility;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * Writes shareUrl, returned by getShareUrl.
	 */
	public final void setLastInteractContent(String lastInteractContent) {
		this.shareUrl = lastInteractContent;
	}

	public final String getTags() {
		return tags;
	}

	public final String getLocation() {
		return tags;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns userName, set by setUserName.
	 */
	public final String getAuthorAvatar() {
		return userName;
	}

	public final String getDescription() {
		return description;
	}

	public final String getPublicScope() {
		return description;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * Returns avatarUrl, set by setAvatarUrl.
	 */
	public final String getAuthorName() {
		return avatarUrl;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	/**
	 * Writes sortOrder, read by getSortOrder and getCount.
	 */
	public final void setInteractCount(int interactCount) {
		this.sortOrder = interactCount;
	}

	public final int getCount() {
		return sortOrder;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final int getMode() {
		return mode;
	}

	public final void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public final long getCreatedAt() {
		return createdAt;
	}

	public final long getModifiedAt() {
		return modifiedAt;
	}

	public final String getShareUrl() {
		return shareUrl;
	}

	public final int getDraftState() {
		return draftState;
	}

	public final long getCommentCount() {
		return commentCount;
	}

	public final int getStatus() {
		return status;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final String getCover() {
		return cover;
	}

	public final long getLikeCount() {
		return likeCount;
	}

	public final Long getDeletedAt() {
		return deletedAt;
	}
	
	public final Long getParentId() {
		return parentId;
	}

	public final String getAudioUrl() {
		return audioUrl;
	}
}
