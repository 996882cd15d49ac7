/*
 * Keeps a local copy of reminders, their interactions, shared templates and the party's own
 * templates in step with a remote API, and serves them to callers one page at a time. Each public
 * list method derives a cursor from the items the caller already shows, counts the local rows
 * beyond that cursor, and calls a private pull method when fewer than AppContext.pageSize remain.
 * The page is then read from RemindDao and enriched with appellations, files and counts. The pull
 * methods page through RemindApi and write everything they fetched inside one remindDao
 * transaction. The save helpers they call catch and log their own errors. One lazily created
 * instance shares a single DAO, downloader and LagoService among all callers.
 */
package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.beanview.RemindInteractResponse;
import com.ralvano.lago.app.beanview.RemindListResponse;
import com.ralvano.lago.app.beanview.RemindListResponse2;
import com.ralvano.lago.app.beanview.RemindTemplateResponse;
import com.ralvano.lago.app.bean.ClockSetting;
import com.ralvano.lago.app.bean.GroupMember;
import com.ralvano.lago.app.bean.Notice;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.Remind;
import com.ralvano.lago.app.bean.RemindAlarm;
import com.ralvano.lago.app.bean.RemindFile;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.bean.SyncState;
import com.ralvano.lago.app.database.FamilyDao;
import com.ralvano.lago.app.database.PersonDao;
import com.ralvano.lago.app.database.RemindDao;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.net.RemindApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ImageLoader2;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Built only through getInstance, since the constructor is private.
 */
public final class RemindService {

	/**
	 * Set by the first getInstance call; every later call returns this object and ignores the
	 * context it is given.
	 */
	private static RemindService instance;

	/**
	 * Feeds the DAOs, RemindApi calls, the network check and the string resource used in the
	 * deleted-app error.
	 */
	private AppContext context;

	/**
	 * Shared by every method; batch writes are wrapped in its beginTransaction,
	 * markTransactionSuccessful and endTransaction calls.
	 */
	private RemindDao remindDao;

	/**
	 * Used only for getAppellation lookups that label reminders, participants and interactions.
	 */
	private FamilyDao partyMemberDao;

	/**
	 * Fetches pictures and audio named in synced files into the AppConfig cache, alarm and record
	 * directories ahead of display.
	 */
	private ImageLoader2 downloader;

	/**
	 * Stores per-party, per-group stamps for the REMIND module; only pullPartyReminds reads or
	 * writes them.
	 */
	private LagoService syncState;

	/**
	 * @param context
	 */
	private RemindService(AppContext context) {
		this.context = context;
		// Each instance builds its own RemindDao and FamilyDao from the context.
		this.remindDao = new RemindDao(context);
		partyMemberDao = new FamilyDao(context);
		syncState = LagoService.getInstance(context);
		downloader = new ImageLoader2((byte) 0);
	}

	/**
	 * @param remindId
	 * @param partyId
	 * @param partyGroupId
	 * @param pageSize
	 * @param isRefresh
	 * @throws AppException
	 */
	private void pullReminds(long remindId, long partyId, long partyGroupId,
			int pageSize, boolean isRefresh) throws AppException {
		// On refresh the request asks for interactions newer than the newest local stamp of this
		// remind; on load-more it asks for ones older than the oldest. A null or non-positive
		// stamp adds no filter, so the server returns from its own start.
		Long startStamp = null;
		Long endStamp = null;
		if (isRefresh) {
			startStamp = remindDao.getMaxInteractUpdatedStamp(remindId);
		} else {
			endStamp = remindDao.getMinInteractUpdatedStamp(remindId);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("f[remindId]", remindId);
		params.put("f[partyGroupId]", partyGroupId);
		if (startStamp != null && startStamp > 0)
			params.put("f[startDate]", startStamp);
		if (endStamp != null && endStamp > 0)
			params.put("f[endDate]", endStamp);

		boolean canDotallMore = false;
		int pageNo = 0;
		Remind remind = new Remind();
		List<RemindInteract> newInteracts = new ArrayList<RemindInteract>();
		boolean isMore = true;
		Long endTime = null;
		RemindInteractResponse resp = null;
		List<RemindInteractResponse> pages = new ArrayList<RemindInteractResponse>();
		// The row count comes from AppContext.pageSize plus one, not from the pageSize argument,
		// which is only compared against the server's total count.
		params.put("pageRows", AppContext.pageSize + 1);
		// Another page is fetched only while the server reports more and the last item on the
		// current page has the same stamp as the first item of page 1. For example, page 1 stamps
		// 500, 500, 500 with more pending leads to page 2, but 500, 490 ends the loop. A stamp
		// cursor cannot split rows that share one stamp, so the loop keeps fetching until that run
		// is complete.
		while (isMore) {
			pageNo++;
			params.put("pageNo", pageNo);
			resp = RemindApi.getInstance().getRemindInteract(context, params);
			if (resp != null) {
				pages.add(resp);
				// This error code throws before anything is written, so rows from earlier pages of
				// the same call are discarded.
				if ("40010001".equals(resp.getErrorCode())) {
					throw AppException
							.fromDeletedApp(new Exception(
									context.getString(R.string.app_deleted_run_exception)));
				}
				List<RemindInteract> tempInteracts = resp.getInteracts();
				// Each response replaces the remind, so the one from the last page read is the one
				// saved below.
				remind = resp.getRemind();
				newInteracts.addAll(tempInteracts);
				// A refresh whose server total exceeds pageSize means the local rows cannot be
				// joined up with the new ones. The flag makes the save step clear this remind's
				// interactions first.
				if (resp.getTotalCount() > pageSize && isRefresh) {
					canDotallMore = true;
				}
				if (pageNo == 1 && tempInteracts.size() > 0) {
					endTime = tempInteracts.get(0).getUpdatedStamp();
				}
				if (resp.hasNext() && tempInteracts.size() > 0) {
					if (endTime.equals(tempInteracts.get(
							tempInteracts.size() - 1).getUpdatedStamp()))
						continue;
				}
			}
			// Reached on a null response, or when the continuation rule above does not call
			// continue.
			isMore = false;
		}
		if (newInteracts.size() > 0) {
			remindDao.beginTransaction();
			try {
				// The except lists are empty, so every interaction file and every interaction of
				// this remind is cleared before the fresh rows are written.
				if (canDotallMore) {
					remindDao.deleteInteractFilesExcept(remindId,
							new ArrayList<Long>());
					remindDao.deactivateRemindInteractsExcept(remindId,
							new ArrayList<Long>());
				}
				for (RemindInteract interact : newInteracts) {
					// The saved row id goes back into the interaction so that its files can point
					// at it.
					long noteId = remindDao.saveRemindInteract(interact);
					interact.setId(noteId);
					List<RemindFile> files = interact.getItems();
					List<Long> exceptIds = new ArrayList<Long>();
					for (RemindFile item : files) {
						if (item.getId() > 0)
							exceptIds.add(item.getId());
					}
					// The interaction's stored files are deleted and the incoming list is re-saved
					// under noteId, which makes the server's list the whole set.
					remindDao.deleteRemindFilesOfInteract(noteId);
					for (RemindFile item : files) {
						item.setParentId(noteId);
						item.setId(remindDao.saveRemindFile(item));
					}
				}
				// The start and end times are copied from the local row because scheduleRemind
				// saves this remind and its alarm with whatever times it carries.
				if (remind != null) {
					Remind existingRemind = (Remind) remindDao
							.getRemind(remind.getNoteId());
					remind.setStartTime(existingRemind.getStartTime());
					remind.setEndTime(existingRemind.getEndTime());
					// Runs inside this transaction; it logs its own errors, so a failure there
					// still lets the transaction be marked successful.
					this.scheduleRemind(remind, partyId);
				}
				remindDao.markTransactionSuccessful();// 设置事务处理成功
			} catch (Exception e) {
				// The exception is only logged, so the caller cannot tell that the save failed.
				// The transaction is ended without being marked successful.
				AppLogger.error("RemindService", e.toString());// 打印错误信息
			} finally {
				remindDao.endTransaction();// 处理完成
			}
			// User infos are taken from every response read and are saved after the transaction
			// has ended.
			PersonDao personDao = new PersonDao(context);
			for (RemindInteractResponse page : pages) {
				personDao.savePersons(page.getUserInfos());
			}
		}
	}

	/**
	 * @param group
	 */
	private void saveRemindGroup(Notice group) {
		try {
			// The returned id identifies the group for the file and clock-setting rows written
			// below.
			long groupId = remindDao.saveMyRemindTemplate(group);
			group.setId(groupId);
			List<SyncState> files = group.getItems();
			// The group's stored files are deleted first and then the incoming list is written, so
			// files missing from the response do not remain.
			remindDao.deleteRemindTemplateFiles(groupId);
			for (SyncState file : files) {
				// The group id is handed to each file through setNextSyncTime, which links the
				// file row to its group.
				file.setNextSyncTime(groupId);
				remindDao.saveRemindTemplateFile(file);
				String mediaType = file.getMediaType();
				String type = file.getCategory();
				String fileName = file.getFilename();
				// Pictures go to the cache directory, ring audio to the alarm directory and remark
				// audio to the record directory. Any other media or category is saved but not
				// preloaded.
				if (MediaType.PICTURE.code.equals(mediaType)) {
					downloader.preload(AppConfig.cacheDir, fileName, 2);
				} else if (MediaType.AUDIO.code.equals(mediaType)) {
					if (PostType.RING_AUDIO.code.equals(type)) {
						downloader
								.preloadByUrl(AppConfig.alarmDir, fileName);
					} else if (PostType.REMARK_AUDIO.code.equals(type)) {
						downloader.preloadByUrl(AppConfig.recordDir, fileName);
					}
				}
			}
			// Clock settings are replaced in the same delete-then-insert way as the files.
			remindDao.deleteRemindTemplateClockSettings(groupId);
			for (ClockSetting setting : group.getReplies()) {
				setting.setRemindId(groupId);
				remindDao.saveRemindTemplateClockSetting(setting);
			}
		} catch (Exception e) {
			// Errors are swallowed here so that one bad group does not stop the others, or the
			// enclosing transaction, from completing.
			AppLogger.error("RemindService", e.toString());// 打印错误信息
		}
	}

	/**
	 * scheduleRemind
	 * 
	 * @param remind
	 * @param partyId
	 */
	private void scheduleRemind(Remind remind, long partyId) {
		try {
			String filePath;
			// saveRemind returns the local id; it is written back so that callers holding this
			// object see it.
			long remindId = remindDao.saveRemind(remind);
			remind.setNoteId(remindId);
			// save remind count
			RemindAlarm alarm = new RemindAlarm();
			alarm.setId(0);
			alarm.setRemindId(remindId);
			alarm.setParentId(remind.getParentId());// appId
			alarm.setPartyId(partyId);
			alarm.setCount(remind.getCount());
			alarm.setState(ActiveState.ACTIVE.value);
			alarm.setStartTime(remind.getStartTime());
			alarm.setEndTime(remind.getEndTime());
			remindDao.saveRemindSyncCount(alarm);
			// Stored files whose ids are not in the incoming list are deleted. The remaining and
			// new files are then saved under remindId.
			List<Long> exceptIds = new ArrayList<Long>();
			List<RemindFile> files = new ArrayList<RemindFile>();
			files.addAll(remind.getFiles());
			for (RemindFile item : files) {
				exceptIds.add(item.getId());
			}
			remindDao.deleteRemindFilesExcept(remindId, exceptIds);
			for (RemindFile item : files) {
				String type = item.getType();
				String mediaType = item.getMediaType();
				// Only audio files of the ring category are preloaded, into the alarm directory.
				if (PostType.RING_AUDIO.code.equals(type)
						&& MediaType.AUDIO.code.equals(mediaType)) {
					filePath = AppConfig.alarmDir;
					String fileName = item.getFilename();
					downloader.preloadByUrl(filePath, fileName);
				}
				item.setNoteId(remindId);
				item.setId(remindDao.saveRemindFile(item));
			}
			List<Long> memberIds = new ArrayList<Long>();
			// Participants from getMembers with -1 that are missing from the incoming list are
			// deactivated; each incoming one is then saved with the remind's draft state.
			for (GroupMember item : remind.getMembers((short) -1)) {
				memberIds.add(item.getId());
			}
			remindDao.deactivateRemindParticipantsExcept(remindId, memberIds);
			for (GroupMember item : remind
					.getMembers((short) -1)) {
				item.setRemindId(remindId);
				item.setId(remindDao.saveRemindParticipant(item,
						remind.getDraftState()));
			}
			List<Long> attachIds = new ArrayList<Long>();
			// The party details are reconciled the same way: missing ones are deactivated and
			// incoming ones saved with remindId set through setPartyId.
			for (PartyDetail item : remind
					.getParties((short) -1)) {
				attachIds.add(item.getId());
			}
			remindDao.deactivateClockSettingsOfRemind(remindId, attachIds);
			for (PartyDetail item : remind
					.getParties((short) -1)) {
				item.setPartyId(remindId);
				item.setId(remindDao.saveClockSetting(item,
						remind.getDraftState()));
			}
		} catch (Exception e) {
			AppLogger.error("RemindService", e.toString());// 打印错误信息
		}

	}

	/**
	 * @param note
	 */
	private void saveNote(RemindTemplate note) {
		try {
			// Follows the same steps as saveRemindGroup, but writes a shared template and its
			// clock settings.
			long remindId = remindDao.saveRemindTemplate(note);
			note.setId(remindId);
			List<SyncState> files = note.getFiles();
			remindDao.deleteRemindTemplateFiles(remindId);
			for (SyncState file : files) {
				// The template id is handed to each file through setLastSyncTime, which links the
				// file row to its template.
				file.setLastSyncTime(remindId);
				remindDao.saveRemindTemplateFile(file);
				String mediaType = file.getMediaType();
				String type = file.getCategory();
				String fileName = file.getFilename();
				if (MediaType.PICTURE.code.equals(mediaType)) {
					downloader.preload(AppConfig.cacheDir, fileName, 2);
				} else if (MediaType.AUDIO.code.equals(mediaType)) {
					if (PostType.RING_AUDIO.code.equals(type)) {
						downloader
								.preloadByUrl(AppConfig.alarmDir, fileName);
					} else if (PostType.REMARK_AUDIO.code.equals(type)) {
						downloader.preloadByUrl(AppConfig.recordDir, fileName);
					}
				}
			}
			remindDao.deleteRemindTemplateClockSettings(remindId);
			for (ClockSetting setting : note.getClockSettings()) {
				// Clock settings are linked to the template through setParentId.
				setting.setParentId(remindId);
				remindDao.saveRemindTemplateClockSetting(setting);
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so the enclosing transaction in pullNotes still
			// completes.
			AppLogger.error("RemindService", e.toString());// 打印错误信息
		}
	}

	/**
	 * @param pageSize
	 * @param isRefresh
	 * @return true is has more records, false means no more
	 * @throws AppException
	 */
	private boolean pullNotes(int pageSize, boolean isRefresh)
			throws AppException {
		// The cursor is the newest local template stamp on refresh and the oldest on load-more; a
		// null or non-positive stamp sends no date filter.
		Long startStamp = null;
		Long endStamp = null;
		if (isRefresh) {
			startStamp = remindDao.getMaxTemplateUpdatedStamp();
		} else {
			endStamp = remindDao.getMinTemplateUpdatedStamp();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageRows", pageSize);
		if (startStamp != null && startStamp > 0)
			params.put("f[startDate]", startStamp);
		if (endStamp != null && endStamp > 0)
			params.put("f[endDate]", endStamp);

		boolean canDotallMore = false;
		int pageNo = 0;
		boolean hasMore = true;
		boolean hasNext = false;
		List<RemindTemplate> notes = new ArrayList<RemindTemplate>();
		Long equalTime = null;
		RemindTemplateResponse resp = null;
		while (hasMore) {
			pageNo++;
			params.put("pageNo", pageNo);
			resp = RemindApi.getInstance().getRemindTemplate(context, params);
			if (resp != null) {
				// The returned hasNext reflects the last response read. It becomes false when a
				// response is null.
				hasNext = resp.isHasNext();
				List<RemindTemplate> pageItems = resp.getRemindTemplateList();
				notes.addAll(pageItems);
				if (!canDotallMore && resp.getTotalCount() > pageSize
						&& isRefresh) {
					canDotallMore = true;
				}
				if (pageNo == 1 && pageItems.size() > 0) {
					equalTime = pageItems.get(0).getUpdatedStamp();
				}
				// Paging continues only while the page's last stamp equals the first stamp seen on
				// page 1, so that a run of equal stamps is fully fetched.
				if (resp.isHasNext() && pageItems.size() > 0) {
					if (equalTime.equals(pageItems.get(pageItems.size() - 1)
							.getUpdatedStamp()))
						continue;
				}
			} else {
				hasNext = false;
			}
			hasMore = false;
		}

		if (notes.size() > 0) {
			remindDao.beginTransaction();
			try {
				// When a refresh total exceeds pageSize, all local templates are deactivated
				// before the fetched ones are saved.
				if (canDotallMore)
					remindDao.deactivateRemindTemplates();
				for (RemindTemplate note : notes) {
					this.saveNote(note);
				}
				remindDao.markTransactionSuccessful();// 设置事务处理成功
			} catch (Exception e) {
				AppLogger.error("RemindService", e.toString());// 打印错误信息
			} finally {
				remindDao.endTransaction();// 处理完成
			}
		}
		return hasNext;
	}

	/**
	 * @param partyId
	 * @param pageSize
	 * @param isRefresh
	 * @return true is has more records, false means no more
	 * @throws AppException
	 */
	private boolean pullRemindGroups(long partyId, int pageSize,
			boolean isRefresh) throws AppException {
		Long startStamp = null;
		Long endStamp = null;
		if (isRefresh) {
			// The cursor comes from the party's own templates: the newest stamp on refresh and the
			// oldest on load-more.
			startStamp = remindDao.getMaxMyTemplateUpdatedStamp();
		} else {
			endStamp = remindDao.getMinMyTemplateUpdatedStamp();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageRows", pageSize);
		params.put("f[partyId]", partyId);
		if (startStamp != null && startStamp > 0)
			params.put("f[startDate]", startStamp);
		if (endStamp != null && endStamp > 0)
			params.put("f[endDate]", endStamp);

		boolean canDotallMore = false;
		int pageNo = 0;
		boolean hasMore = true;
		List<Notice> prindGps = new ArrayList<Notice>();
		Long equalTime = null;
		boolean hasNext = false;
		RemindListResponse resp = null;
		while (hasMore) {
			pageNo++;
			params.put("pageNo", pageNo);
			resp = RemindApi.getInstance().getMyRemindTemplate(context, params);
			// Reset on each pass so that a null response reports no further pages.
			hasNext = false;
			if (resp != null) {
				hasNext = resp.hasNext();
				List<Notice> pageItems = resp.getReminds();
				prindGps.addAll(pageItems);
				if (!canDotallMore && resp.getTotalCount() > pageSize
						&& isRefresh) {
					canDotallMore = true;
				}
				if (pageNo == 1 && pageItems.size() > 0) {
					// The continuation compares getEndTime values, using the same rule as
					// pullNotes.
					equalTime = pageItems.get(0).getEndTime();
				}
				if (resp.hasNext() && pageItems.size() > 0) {
					if (equalTime.equals(pageItems.get(pageItems.size() - 1)
							.getEndTime()))
						continue;
				}
			}
			hasMore = false;
		}

		if (prindGps.size() > 0) {
			remindDao.beginTransaction();
			try {
				// On a refresh whose total exceeds pageSize, this party's stored templates are
				// deleted before the new ones are saved.
				if (canDotallMore)
					remindDao.deleteMyRemindTemplates(partyId);
				for (Notice prindGp : prindGps) {
					this.saveRemindGroup(prindGp);
				}
				remindDao.markTransactionSuccessful();// 设置事务处理成功
			} catch (Exception e) {
				AppLogger.error("RemindService", e.toString());// 打印错误信息
			} finally {
				remindDao.endTransaction();// 处理完成
			}
		}
		return hasNext;
	}

	/**
	 * @param partyId
	 * @param partyGroupId
	 * @param pageSize
	 * @param isRefresh
	 * @return true is has more records, false means no more
	 * @throws AppException
	 */
	public boolean pullPartyReminds(long partyId, long partyGroupId,
			int pageSize, boolean isRefresh) throws AppException {

		Long startStamp = null;
		Long endStamp = null;

		int pageNo = 0;
		boolean hasMore = true;
		boolean hasNext = false;
		List<Remind> reminds = new ArrayList<Remind>();
		List<ProductInfo> userInfoItems = new ArrayList<ProductInfo>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("f[partyGroupId]", partyGroupId);
		params.put("f[partyId]", partyId);
		params.put("pageRows", pageSize);

		boolean canDotallMore = false;
		// The cursor comes from syncState rather than the DAO: saveRecord supplies the refresh
		// start and saveRecordPair the load-more end, both keyed by party, REMIND module and
		// group.
		if (isRefresh) {
			startStamp = syncState.saveRecord(partyId,
					com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId);
		} else {
			endStamp = syncState.saveRecordPair(partyId,
					com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId);
		}
		if (startStamp != null) {
			if (startStamp > 0)
				params.put("f[startDate]", startStamp);
		}
		if (endStamp != null) {
			if (endStamp > 0)
				params.put("f[endDate]", endStamp);
		}
		RemindListResponse2 resp = null;
		Long endTime = null;
		while (hasMore) {
			pageNo++;
			params.put("pageNo", pageNo);
			resp = RemindApi.getInstance().getRemindPaging(context, params);
			if (resp != null) {
				List<Remind> tempNotes = resp.getRemindList();
				hasNext = resp.isHasNext();
				reminds.addAll(tempNotes);
				if (null != resp.getUserInfoList()) {
					userInfoItems.addAll(resp.getUserInfoList());
				}
				if (!canDotallMore && resp.getTotalCount() > pageSize
						&& isRefresh) {
					canDotallMore = true;
				}
				// Unlike the other pull methods, this loop compares the first and last end times
				// within the same page. For example, stamps 900, 900 with more pending fetch the
				// next page, while 900, 880 stop the loop.
				if (resp.isHasNext() && tempNotes.size() > 0) {
					endTime = tempNotes.get(0).getEndTime();
					if (!endTime.equals(tempNotes.get(tempNotes.size() - 1)
							.getEndTime())) {
						hasMore = false;
					}
				} else {
					hasMore = false;
				}
			} else {
				hasMore = false;
				hasNext = false;
			}
		}

		if (reminds.size() > 0) {
			remindDao.beginTransaction();
			try {
				// On a refresh whose total exceeds pageSize, this group's non-draft reminds are
				// deactivated before the fetched ones are saved.
				if (canDotallMore) {
					remindDao.deactivateDraftReminds(partyGroupId,
							DraftState.NOT_DRAFT.value);
				}
				for (Remind note : reminds) {
					this.scheduleRemind(note, partyId);
				}
				remindDao.markTransactionSuccessful();// 设置事务处理成功
			} catch (Exception e) {
				AppLogger.error("RemindService", e.toString());// 打印错误信息
				// When the save fails, the early return skips the stamp updates and user saves
				// below; the finally block still ends the transaction.
				return hasNext;
			} finally {
				remindDao.endTransaction();// 处理完成
			}
			// The end times of the first and last fetched reminds bound the range now held
			// locally.
			Long start = reminds.get(0).getEndTime();
			Long end = reminds.get(reminds.size() - 1).getEndTime();
			// After a full reset both stamps are written again: start through saveAndRecordPair
			// and end through saveAndRecord.
			if (canDotallMore) {
				syncState.saveRecordBoth(partyId,
						com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId);
				syncState.saveAndRecordPair(partyId,
						com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId,
						start);
				syncState.saveAndRecord(partyId,
						com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId,
						end);
			} else {
				// A refresh moves the start stamp and writes the end stamp only when none is
				// stored yet.
				if (isRefresh) {
					syncState.saveAndRecordPair(partyId,
							com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId,
							start);
					// 如果这个返回空时，则再保存end时间戳
					if (syncState.saveRecord(partyId,
							com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId) == null) {
						syncState.saveAndRecord(partyId,
								com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId,
								end);
					}
				} else {
					// A load-more moves the end stamp and writes the start stamp only when none is
					// stored yet.
					syncState.saveAndRecord(partyId,
							com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId, end);
					if (syncState.saveRecordPair(partyId,
							com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId) == null) {
						syncState.saveAndRecordPair(partyId,
								com.ralvano.lago.app.enums.ModuleType.REMIND, partyGroupId,
								start);
					}
				}
			}
			// User infos gathered from all pages are saved only after the reminds have been
			// committed.
			PersonDao personDao = new PersonDao(context);
			personDao.savePersons(userInfoItems);
		}
		return hasNext;
	}

	/**
	 * @param partyId
	 * @param partyGroupId
	 * @param clockId
	 * @return
	 */
	public int countReminds(long partyId, long partyGroupId, long clockId) {
		// Returns the DAO's getVoiceReadStatus value for these ids unchanged.
		return remindDao.getVoiceReadStatus(partyId, partyGroupId, clockId);
	}

	/**
	 * get remind
	 * 
	 * @param remindId
	 * @param partyGroupId
	 * @return
	 */
	public Remind getRemind(long remindId, long partyGroupId) {
		// On failure the method returns whatever remind holds: a blank Remind if the first DAO
		// read threw, otherwise a partly filled one.
		Remind remind = new Remind();
		try {
			remind = remindDao.getRemind(remindId);
			long appId = remind.getParentId();
			// Labels come from partyMemberDao, keyed by the group, a value from the remind or
			// member, and the remind's parent id.
			remind.setAppellation(partyMemberDao.getAppellation(partyGroupId,
					remind.getModifiedTime(), appId));
			List<GroupMember> members = remindDao.getRemindParticipants(remindId);
			// The ring list and item list are cleared before the stored participants and files are
			// added, so values from the loaded object are not doubled.
			remind.clearRings();
			for (GroupMember item : members) {
				item.setAppellation(partyMemberDao.getAppellation(partyGroupId,
						item.getPartyId(), appId));
				remind.addMember(item);
			}
			List<PartyDetail> attachs = remindDao.getActiveClockSettings(remindId);
			remind.setClockSettings(attachs);
			List<RemindFile> files = remindDao.getRemindFiles(remindId);
			remind.clearItems();
			for (RemindFile item : files) {
				remind.addFile(item);
			}
			List<Long> remindIds = new ArrayList<Long>();
			remindIds.add(remindId);
			// Counts are fetched for a one-element id list; when the map has no entry for this
			// remind, the loaded count is kept.
			Map<Long, Integer> mapCount = remindDao.getSyncInteractCounts(
					remindIds, partyGroupId);
			Integer count = mapCount.get(remindId);
			if (count != null)
				remind.setCount(count);
			return remind;
		} catch (Exception e) {
			AppLogger.error("RemindService", e.toString());// 打印错误信息
		}
		return remind;
	}

	/**
	 * @param partyId
	 * @param clockId
	 * @param partyGroupId
	 * @param interacts
	 * @param isNetworkAvailable
	 * @param isRefresh
	 * @return
	 * @throws AppException
	 */
	public List<RemindInteract> listReminds(long partyId, long clockId, long partyGroupId, List<RemindInteract> interacts, boolean isNetworkAvailable,
			boolean isRefresh) throws AppException {
		Long start = null;
		Long end = null;
		List<RemindInteract> newInteracts = new ArrayList<RemindInteract>();
		List<Long> interactIds = new ArrayList<Long>();// new note ids
		// The cursor comes from the caller's list. On refresh it is the first item's stamp
		// together with the ids of the leading items that share it; on load-more it is the last
		// stamp together with the trailing ids. For example, stamps 300, 300, 250 on refresh give
		// start 300 and the ids of the first two items.
		if (interacts != null && interacts.size() > 0) {
			if (isRefresh) {
				start = interacts.get(0).getUpdatedStamp();
				for (int i = 0; i < interacts.size(); i++) {
					Long tempDate = interacts.get(i).getUpdatedStamp();
					if ((start != null || tempDate != null)
							&& !start.equals(tempDate)) {
						break;
					}
					interactIds.add(interacts.get(i).getId());
				}
			} else {
				end = interacts.get(interacts.size() - 1).getUpdatedStamp();
				for (int i = interacts.size() - 1; i >= 0; i--) {
					Long tempDate = interacts.get(i).getUpdatedStamp();
					if ((end != null || tempDate != null)
							&& !end.equals(tempDate)) {
						break;
					}
					interactIds.add(interacts.get(i).getId());
				}
			}
		}

		// A pull runs only when the caller allows network use, fewer than a page of local rows lie
		// beyond the cursor, and the device reports a connection.
		if (isNetworkAvailable) {
			int totalCount = remindDao.countRemindInteracts(clockId, start,
					end, interactIds);
			if (totalCount < AppContext.pageSize
					&& NetworkUtils.isNetworkConnected(context)) {
				this.pullReminds(clockId, partyId, partyGroupId,
						AppContext.pageSize, isRefresh);
			}
		}

		List<RemindInteract> tempInteracts = null;
		// A refresh reads the newest local page and ignores the cursor. A load-more reads the page
		// older than end and skips the ids that share end.
		if (isRefresh) {
			tempInteracts = remindDao.getRemindInteracts(clockId, null,/* startDate */
					new ArrayList<Long>(), AppContext.pageSize);
		} else {
			tempInteracts = remindDao.getRemindInteracts(clockId, end,
					interactIds, AppContext.pageSize);
		}

		if (tempInteracts != null) {
			for (RemindInteract interact : tempInteracts) {
				// An interaction whose label or file lookup fails is logged and left out, without
				// ending the loop.
				try {
					interact.setAppellation(partyMemberDao.getAppellation(
							partyId, interact.getPartyId(), partyGroupId));
					List<RemindFile> files = remindDao.getRemindFilesOfInteract(partyId, interact.getId());
					for (RemindFile item : files) {
						interact.getItems().add(item);
					}
					newInteracts.add(interact);
				} catch (Exception e) {
					AppLogger.error("RemindService", e.toString());// 打印错误信息
				}
			}
		}
		// On load-more the caller's items are put in front, so the whole list comes back; a
		// refresh returns only the new page.
		if (!isRefresh) {
			newInteracts.addAll(0, interacts);
		}
		return newInteracts;
	}

	/**
	 * @param accountId
	 * @param partyGroupId
	 * @param reminds
	 * @param isNetworkAvailable
	 * @param isRefresh
	 * @return
	 * @throws AppException
	 */
	public List<Remind> listRemindPage(long accountId, long partyGroupId,
			List<Remind> reminds, boolean isNetworkAvailable, boolean isRefresh)
			throws AppException {
		List<Remind> notes = new ArrayList<Remind>();
		Long start = null;
		Long end = null;
		List<Long> noteIds = new ArrayList<Long>();// new note ids
		// The cursor is built the same way as in listReminds, using end times and note ids.
		if (reminds != null && reminds.size() > 0) {
			if (isRefresh) {
				start = reminds.get(0).getEndTime();
				for (int i = 0; i < reminds.size(); i++) {
					Long tempDate = reminds.get(i).getEndTime();
					if ((start != null || tempDate != null)
							&& !start.equals(tempDate)) {
						break;
					}
					noteIds.add(reminds.get(i).getNoteId());
				}
			} else {
				end = reminds.get(reminds.size() - 1).getEndTime();
				for (int i = reminds.size() - 1; i >= 0; i--) {
					Long tempDate = reminds.get(i).getEndTime();
					if ((end != null || tempDate != null)
							&& !end.equals(tempDate)) {
						break;
					}
					noteIds.add(reminds.get(i).getNoteId());
				}
			}
		}

		if (isNetworkAvailable) {
			boolean tempMore = true;
			int pageNo = 0;
			// On the first pass of a refresh, a pull always runs. After that, pulling continues
			// while local rows beyond the cursor are fewer than a page and pullPartyReminds
			// reports more.
			while (tempMore) {
				pageNo++;
				int totalCount = remindDao.countRemindsInGroup(accountId, partyGroupId,
						DraftState.NOT_DRAFT.value, start, end,
						noteIds);
				if (totalCount < AppContext.pageSize
						|| (pageNo == 1 && isRefresh)) {
					tempMore = this.pullPartyReminds(accountId, partyGroupId,
							AppContext.pageSize, isRefresh);
				} else {
					tempMore = false;
				}
			}
		}

		List<Remind> tempNotes = null;
		if (isRefresh) {
			tempNotes = remindDao.getRemindsInGroup(accountId, partyGroupId, null,
					DraftState.NOT_DRAFT.value, new ArrayList<Long>());
		} else {
			tempNotes = remindDao.getRemindsInGroup(accountId, partyGroupId,
					end, DraftState.NOT_DRAFT.value, noteIds);
		}
		// The id list is reused here to collect the ids of the page just read, so their
		// interaction counts come from one query.
		noteIds.clear();
		for (Remind note : tempNotes) {
			note.setAppellation(partyMemberDao.getAppellation(accountId,
					note.getModifiedTime(), partyGroupId));
			noteIds.add(note.getNoteId());
		}
		Map<Long, Integer> mapCount = remindDao.getSyncInteractCounts(noteIds,
				accountId);
		// Reminds without a count entry keep their loaded count. This method does not prepend the
		// caller's list on load-more.
		for (Remind note : tempNotes) {
			Integer count = mapCount.get(note.getNoteId());
			if (count != null)
				note.setCount(count);
			notes.add(note);
		}
		return notes;
	}

	/**
	 * @param partyId
	 * @param prindGps
	 * @param isNetworkAvailable
	 * @param isRefresh
	 * @return
	 * @throws AppException
	 */
	public List<Notice> listRemindGroups(long partyId,
			List<Notice> prindGps, boolean isNetworkAvailable, boolean isRefresh)
			throws AppException {
		Long start = null;
		Long end = null;
		List<Long> noteIds = new ArrayList<Long>();// new note ids
		// The cursor comes from the Notice end times and ids, following the same rules as
		// listReminds.
		if (prindGps != null && prindGps.size() > 0) {
			if (isRefresh) {
				start = prindGps.get(0).getEndTime();
				for (int i = 0; i < prindGps.size(); i++) {
					Long tempDate = prindGps.get(i).getEndTime();
					if ((start != null || tempDate != null)
							&& !start.equals(tempDate)) {
						break;
					}
					noteIds.add(prindGps.get(i).getId());
				}
			} else {
				end = prindGps.get(prindGps.size() - 1).getEndTime();
				for (int i = prindGps.size() - 1; i >= 0; i--) {
					Long tempDate = prindGps.get(i).getEndTime();
					if ((end != null || tempDate != null)
							&& !end.equals(tempDate)) {
						break;
					}
					noteIds.add(prindGps.get(i).getId());
				}
			}
		}

		if (isNetworkAvailable) {
			boolean hasMore = true;
			// Pulling repeats while fewer than a page of local templates lie beyond the cursor and
			// the server reports more.
			while (hasMore) {
				int totalCount = remindDao.countMyRemindTemplates(start, end,
						noteIds);
				if (totalCount < AppContext.pageSize) {
					hasMore = this.pullRemindGroups(partyId,
							AppContext.pageSize, isRefresh);
				} else {
					hasMore = false;
				}
			}
		}

		List<Notice> tempNotes = null;
		if (isRefresh) {
			tempNotes = remindDao.getMyRemindTemplates(partyId,/* startDate */
					null, new ArrayList<Long>(),/* ids */
					AppContext.pageSize);
		} else {
			tempNotes = remindDao.getMyRemindTemplates(partyId, end, noteIds,
					AppContext.pageSize);
		}
		if (tempNotes != null) {
			// Each group gets its stored files and clock settings appended to the lists it already
			// holds.
			for (Notice gp : tempNotes) {
				List<SyncState> files = remindDao.getMyRemindTemplateFiles(gp.getId());
				gp.getItems().addAll(files);
				List<ClockSetting> repiles = remindDao.getMyRemindTemplateClockSettings(gp
						.getId());
				gp.getReplies().addAll(repiles);
			}
		}
		// On load-more the caller's groups are put in front of the new page.
		if (!isRefresh) {
			tempNotes.addAll(0, prindGps);
		}
		return tempNotes;
	}

	/**
	 * listRemindTemplates
	 * @param notes
	 * @param isNetworkAvailable
	 * @param isRefresh
	 * @return
	 * @throws AppException
	 */
	public List<RemindTemplate> listNotes(List<RemindTemplate> notes,
			boolean isNetworkAvailable, boolean isRefresh) throws AppException {
		List<RemindTemplate> tempNotes = new ArrayList<RemindTemplate>();
		int start = 0;
		int end = 0;
		List<Long> noteIds = new ArrayList<Long>();// new note ids
		// Templates use the show order as the cursor instead of a timestamp, while the excluded ids
		// come from getTemplateId. Example: ids 7, 7, 5 on refresh give start 7 and the template
		// ids of the first two.
		if (notes != null && notes.size() > 0) {
			if (isRefresh) {
				start = (int) notes.get(0).getShowOrder();
				for (int i = 0; i < notes.size(); i++) {
					int tempId = (int) notes.get(i).getShowOrder();
					// When both order values are 0 the item is still taken, so a list whose show
					// orders are all 0 contributes every id.
					if ((start != 0 || tempId != 0) && start != tempId) {
						break;
					}
					noteIds.add(notes.get(i).getTemplateId());
				}
			} else {
				end = (int) notes.get(notes.size() - 1).getShowOrder();
				for (int i = notes.size() - 1; i >= 0; i--) {
					int tempId = (int) notes.get(i).getShowOrder();
					if ((end != 0 || tempId != 0) && end != tempId) {
						break;
					}
					noteIds.add(notes.get(i).getTemplateId());
				}
			}
		}

		// Pulls repeat while fewer than a page of active templates lie beyond the cursor and
		// pullNotes reports more.
		if (isNetworkAvailable) {
			boolean hasMore = true;
			while (hasMore) {
				int totalCount = remindDao.countActiveRemindTemplates(start, end, noteIds);
				if (totalCount < AppContext.pageSize) {
					hasMore = this.pullNotes(AppContext.pageSize, isRefresh);
				} else {
					hasMore = false;
				}
			}
		}

		if (isRefresh) {
			tempNotes = remindDao.getRemindTemplates(0,/* start */
					new ArrayList<Long>(),/* noteIds */
					AppContext.pageSize);
		} else {
			tempNotes = remindDao.getRemindTemplates(end, noteIds, AppContext.pageSize);
		}
		if (tempNotes != null) {
			for (RemindTemplate note : tempNotes) {
				// Files and clock settings are looked up by template id and appended to the lists
				// each template already holds.
				List<SyncState> files = remindDao.getRemindTemplateFiles(note
						.getTemplateId());
				note.getFiles().addAll(files);
				List<ClockSetting> repiles = remindDao.getRemindTemplateClockSettings(note
						.getTemplateId());
				note.getClockSettings().addAll(repiles);
			}
		}
		// On load-more the caller's templates are put in front of the new page.
		if (!isRefresh) {
			tempNotes.addAll(0, notes);
		}
		return tempNotes;
	}

	/**
	 * @param remindId
	 */
	public void clearRemind(long remindId) {
		// Passes the remind id straight to the DAO's interaction deactivation.
		remindDao.deactivateRemindInteract(remindId);
	}

	/**
	 * @param remindId
	 * @param accountId
	 * @param dProcess
	 * @param totalTime
	 */
	public void updateRemindDates(long remindId, long accountId,
			long dProcess, long totalTime) {
		// The progress and total time are written through saveVoiceReadStatus for this remind and
		// account.
		remindDao.saveVoiceReadStatus(remindId, accountId, dProcess,
				totalTime);
	}

	/**
	 * updateRemindStatus
	 * 
	 * @param infoId
	 * @param status
	 */
	public void updateRemindStatus(long infoId, short status) {
		remindDao.updateInteractPublishStatus(infoId, status);
	}

	/**
	 * removeRemindItem
	 * @param interact
	 */
	public void removeRemindItem(RemindInteract interact) {
		// Saves each file of the interaction and then the interaction itself; no rows are deleted
		// here.
		List<RemindFile> files = interact.getItems();
		for (RemindFile item : files) {
			remindDao.saveRemindFile(item);
		}
		remindDao.saveRemindInteract(interact);
	}

	/**
	 * saveDraft
	 * @param remind
	 */
	public boolean saveDraft(Remind remind) {
		long time = System.currentTimeMillis();
		// A remind with note id 0 is new, so it becomes an active draft starting now. Every save
		// moves its end time to now.
		if (remind.getNoteId() == 0) {
			remind.setState(ActiveState.ACTIVE.value);
			remind.setDraftState(DraftState.IS_DRAFT.value);
			remind.setStartTime(time);
		}
		remind.setEndTime(time);
		List<GroupMember> members = new ArrayList<GroupMember>();
		List<GroupMember> itemMembers = remind.getMembers((short) -1);
		if (itemMembers != null) {
			for (GroupMember item : itemMembers) {
				// Items with id 0 get a creation time. All items get now as their update or end
				// time, so one save shares a single timestamp.
				if (item.getId() == 0) {
					item.setCreatedTime(time);
				}
				item.setUpdatedTime(time);
				members.add(item);
			}
		}

		List<RemindFile> files = new ArrayList<RemindFile>();
		files.addAll(remind.getFiles());
		for (RemindFile item : files) {
			if (item.getId() == 0) {// 新增时
				item.setCreatedTime(time);
			}
			item.setUpdatedTime(time);
		}

		List<PartyDetail> attachs = new ArrayList<PartyDetail>();
		attachs = remind.getParties((short) -1);
		for (PartyDetail item : attachs) {
			if (item.getId() == 0) {// 新增时
				item.setCreatedStamp(time);
			}
			item.setEndStamp(time);
		}
		try {
			remindDao.beginTransaction();
			long noteId = remindDao.saveRemind(remind);
			remind.setNoteId(noteId);
			// An id of 0 means the remind row was not written. The method returns false, and the
			// finally block ends the transaction without marking it successful.
			if (noteId == 0) {
				return false;
			}
			// Stored files not in the draft's list are deleted and the rest are saved under the
			// draft's id.
			List<Long> exceptIds = new ArrayList<Long>();
			for (RemindFile item : files) {
				exceptIds.add(item.getId());
			}
			remindDao.deleteRemindFilesExcept(noteId, exceptIds);
			for (RemindFile item : files) {
				item.setNoteId(noteId);
				item.setId(remindDao.saveRemindFile(item));
			}
			List<Long> memberIds = new ArrayList<Long>();
			for (GroupMember item : members) {
				memberIds.add(item.getId());
			}
			// Participants missing from the draft are deactivated, and the listed ones are saved
			// as draft rows.
			remindDao.deactivateRemindParticipantsExcept(noteId, memberIds);
			for (GroupMember item : members) {
				item.setRemindId(noteId);
				item.setId(remindDao.saveRemindParticipant(item,
						DraftState.IS_DRAFT.value));
			}

			List<Long> insertIds = new ArrayList<Long>();
			for (PartyDetail item : attachs) {
				insertIds.add(item.getId());
			}
			// Clock settings missing from the draft are deactivated, and the listed ones are saved
			// under the draft id as draft rows.
			remindDao.deactivateClockSettingsExcept(noteId, insertIds);
			for (PartyDetail item : attachs) {
				item.setPartyId(noteId);
				item.setId(remindDao.saveClockSetting(item,
						DraftState.IS_DRAFT.value));
			}
			remindDao.markTransactionSuccessful();// 设置事务处理成功
		} catch (Exception e) {
			AppLogger.error("RemindService", e.toString());// 打印错误信息
			// Any exception is logged and turned into false.
			return false;
		} finally {
			remindDao.endTransaction();
		}
		return true;
	}

	/**
	 * listReminder
	 * 
	 * @param accountId
	 * @param partyGroupId
	 * @param remindId
	 * @return
	 */
	public List<PartyDetail> listReminder(long accountId, long partyGroupId,
			long remindId) {
		// Returns the DAO's clock settings for this account, group and remind unchanged.
		return remindDao.getClockSettingsForParty(accountId, partyGroupId,
				remindId);
	}

	/**
	 * @param remindId
	 * @param infoId
	 */
	public void removeRemindLinks(long remindId, long infoId) {
		// The files are updated first, then the interaction's id and publish status, both for the
		// same remind and info ids.
		remindDao.updateRemindInteractIdOfFiles(remindId, infoId);
		remindDao.updateInteractIdAndPublishStatus(remindId, infoId);
	}

	/**
	 * deleteRemind
	 * @param remindId
	 */
	public boolean deleteRemind(long remindId) {
		boolean result = false;
		remindDao.beginTransaction();// 打开事务
		try {
			List<Long> participantIds = new ArrayList<Long>();
			// Empty except lists make the DAO act on every participant and every file of the
			// remind before the remind itself is deactivated.
			remindDao.deactivateRemindParticipantsExcept(remindId, participantIds);// 清空Remim Participant
			List<Long> ids = new ArrayList<Long>();
			remindDao.deleteRemindFilesExcept(remindId, ids);
			remindDao.deactivateRemind(remindId);
			remindDao.markTransactionSuccessful();// 设置事务处理成功
			// Set only after all three steps and the success mark have run without an exception.
			result = true;
		} catch (Exception e) {
			AppLogger.error("RemindService", e.toString());// 打印错误信息
		} finally {
			remindDao.endTransaction();
		}
		return result;
	}

	/**
	 * @param accountId
	 * @param partyGroupId
	 * @return
	 */
	public List<PartyDetail> listReminders(long accountId, long partyGroupId) {
		// Returns the DAO's clock settings for the whole group unchanged.
		return remindDao.getClockSettingsForPartyGroup(accountId, partyGroupId);
	}

	/**
	 * @param context
	 *            application context
	 */
	public static RemindService getInstance(AppContext context) {
		// Lazy creation; the context of the first call is the one kept by the service and its
		// DAOs.
		if (instance == null) {
			instance = new RemindService(context);
		}
		return instance;
	}
}
