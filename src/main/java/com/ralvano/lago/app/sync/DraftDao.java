/*
 * Keeps local copies of lagos, their interacts, events and reminders in step with the server
 * through LagoApi, and serves paged lists from those local copies. The load methods take a page
 * boundary from the items the caller already shows: the stamp or state of the first or last item,
 * plus the ids that share it. They ask lagoDao how many stored rows lie past that boundary, may
 * call a private sync method that pulls server pages into storage, and then read the page back
 * locally. Sync writes run inside lagoDao transactions, and exceptions thrown inside those
 * transactions are logged, not rethrown. The reminder syncs cancel the alarms of the stored
 * reminders, replace the rows and work out each reminder's next trigger time from its cycle. The
 * feed helpers merge moods, lagos and reminds into one list, ordered by a stamp:id:type key with
 * the largest key first.
 */
package com.ralvano.lago.app.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.Attachment;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.bean.LagoPart;
import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.LagoRecord;
import com.ralvano.lago.app.bean.LagoSummary;
import com.ralvano.lago.app.bean.Mood;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.Remind;
import com.ralvano.lago.app.bean.UserProfile;
import com.ralvano.lago.app.beanview.InteractDetailResponse;
import com.ralvano.lago.app.beanview.LagoBoxInfo;
import com.ralvano.lago.app.beanview.LagoEventPageResult;
import com.ralvano.lago.app.beanview.LagoUserPageResult;
import com.ralvano.lago.app.beanview.ReminderListResponse;
import com.ralvano.lago.app.broadcast.LagoNoticeReceiver;
import com.ralvano.lago.app.database.LagoDao;
import com.ralvano.lago.app.database.MoodStore;
import com.ralvano.lago.app.database.PersonDao;
import com.ralvano.lago.app.database.RemindDao;
import com.ralvano.lago.app.enums.ContentType2;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.enums.FeedType;
import com.ralvano.lago.app.enums.ModuleType;
import com.ralvano.lago.app.enums.RemindType;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DraftDao {
	
	private final static String TAG = DraftDao.class.getSimpleName();
	/**
	 * The single shared instance. Only getInstance assigns it and nothing resets it, so the first
	 * context passed in stays for the whole process.
	 */
	private static DraftDao instance;
	/**
	 * Besides building the stores, this supplies the current party id and family id used in server
	 * requests and local lookups.
	 */
	private AppContext appContext;  
	/**
	 * Local store behind nearly every read and write in this class. The begin, commit and end
	 * transaction calls of the sync and save methods all go through this same instance.
	 */
	private LagoDao lagoDao;
	/**
	 * moodStore and remindDao are used only by getDrafts.
	 */
	private MoodStore moodStore;
	private RemindDao remindDao;
	/**
	 * Used only by syncLagoNotes, to read the stamp bounds before a request and to write them back
	 * after a successful save.
	 */
	private LagoService lagoService;
	/**
	 * moodRepository and remindService are used only by getFeedList.
	 */
	private MoodRepository moodRepository;
	private RemindService remindService;
	
	/**
	 * Lazily created under the class lock. The context from the first call is kept for every later one.
	 */
	public static synchronized DraftDao getInstance(AppContext context) {
		if (instance == null) 
			instance = new DraftDao(context);		
		return instance;
	}
	
	/**
	 * Private so that getInstance is the only way to get an instance. The three stores are created
	 * here for this instance, while the three services come from their own getInstance methods.
	 */
	private DraftDao(AppContext context) {
		this.appContext = context;		
		this.lagoDao = new LagoDao(context);	
		this.moodStore = new MoodStore(context);
		this.remindDao = new RemindDao(context);
		this.lagoService = LagoService.getInstance(context);
		this.moodRepository = MoodRepository.getInstance(appContext);
		this.remindService = RemindService.getInstance(appContext);
	}

	/**
	 * Writes one downloaded note, then its files and participants unless isSummary is set, then
	 * its attachments. The local row ids returned by the store are written back onto the objects.
	 * syncLagoNotes and syncNoteRecords call it inside an open transaction; syncEventInteracts and
	 * syncLagoEvents call it after theirs has ended.
	 */
	private void saveNoteAndItems(Note note, boolean isSummary) {
		// A blank state name is filled from the stored row with the same id, so saving the server
		// copy keeps the state name already known on this device.
		if(TextUtils.isEmpty(note.getStateName())) {
			note.setStateName(lagoDao.getLago(note.getId()).getStateName());
		}
		// The id returned by saveLago is put on the note before any child row is saved, because
		// every file and participant below is tied to it.
		long lagoId = lagoDao.saveLago(note);
		note.setId(lagoId);
		if (!isSummary) { //加载摘要信息不包含附件等
			//*保存文件附件
			List<Long> fileIds = new ArrayList<Long>();
			List<LagoPost> files = note.getImageFiles();
			files.addAll(note.getAudioFiles());
			files.addAll(note.getVideoFiles());
			files.addAll(note.getOtherFiles());
			for (LagoPost file : files) {
				fileIds.add(file.getId());
			}
			// Called once with the ids of all incoming files, before the loop below replaces each
			// file's id with the one saveLagoFile returns.
			lagoDao.deleteLagoFiles(lagoId, fileIds);
			for (LagoPost file : files) {
				file.setLagoId(lagoId);
				long recId = lagoDao.saveLagoFile(file);
				file.setId(recId);
			}

			//*保存选择项
			List<Long> partIds = new ArrayList<Long>();
			for (LagoRecord participant : note.getParticipants()) {
				partIds.add(participant.getId());
			}
			// Participants follow the same order as files: deleteParticipants first gets all
			// incoming ids, then each participant is saved under lagoId and takes the id that the
			// store returns.
			lagoDao.deleteParticipants(lagoId, partIds);
			for (LagoRecord participant : note.getParticipants()) {
				participant.setLagoId(lagoId);
				long recId = lagoDao.saveLagoParticipant(participant);
				participant.setId(recId);
			}
		}

		//*保存附件
		for (Attachment attachment : note.getAttachments()) {
			// Attachments are saved even for summaries, whose files and participants are left
			// untouched.
			lagoDao.saveAchievementReport(attachment);
		}
	}
	
	 /**
	  * Downloads one lago's notes, sending lagoId as f[partyGroupId]. With isSequence true it
	  * fetches forward from the stamp saveRecord returns; otherwise it fetches backward from the
	  * stamp saveRecordPair returns. It stores the notes and then writes the stamps for the next
	  * call. Returns how many notes were fetched, which is 0 when no page or no notes came back.
	  * It is synchronized on the instance, as syncNoteRecords is, so these two never run at the
	  * same time on one DraftDao.
	  */
	 private synchronized int syncLagoNotes(long partyId, long lagoId, int pageSize, boolean isSequence) throws AppException {
	        Long maxUpdateStamp = null;
	        Long minUpdateStamp = null;

	        if (isSequence) {
	            // Only one bound is read per call. The forward value becomes f[beginTime] and the
	            // backward value becomes f[finishTime].
	            maxUpdateStamp = lagoService.saveRecord(partyId, ModuleType.LAGO, lagoId);
	        } else {
	            minUpdateStamp = lagoService.saveRecordPair(partyId, ModuleType.LAGO, lagoId);
	        }

	        Map<String, Object> req = new HashMap<String, Object>();
	        req.put("f[partyGroupId]", lagoId);
	        // Asks for one row more than a page, using AppContext.pageSize. The pageSize argument
	        // is used only in the isOk test below.
	        req.put("pageRows", AppContext.pageSize + 1);
	        // A null or non-positive stamp adds no time filter at all, so the first sync of a lago
	        // sends neither bound.
	        if (maxUpdateStamp != null && maxUpdateStamp > 0) req.put("f[beginTime]", maxUpdateStamp);
	        if (minUpdateStamp != null && minUpdateStamp > 0) req.put("f[finishTime]", minUpdateStamp);

	        int pageNo = 0;
	        List<Note> notes = new ArrayList<Note>();
	        List<ProductInfo> people = new ArrayList<ProductInfo>();
	        boolean isOk = false; //某一类别最新数据已经下载
	        boolean isMore = true;
	        // Usually one page is read. A further page is requested only while pages have a next
	        // page, are not empty and start and end on the same update time. Example: first and
	        // last times of 1000 and 1000 fetch page 2; 1000 and 980 stop the loop.
	        while (isMore) {
	            pageNo++;
				req.put("pageNo", pageNo);
				LagoUserPageResult page = LagoApi.getInstance().lagoListPaging(appContext, req);
				// A null page ends the loop but keeps what the earlier pages returned.
				if (page != null) {
					List<Note> items = page.getLagos();

	                notes.addAll(items);
	                if (page.getUserInfos() != null) {
	                    people.addAll(page.getUserInfos());
	                }

	            	// In a forward sync, a totalCount above pageSize means the new rows overflow
	            	// one page. isOk then deletes the lago's stored non-draft notes and rewrites
	            	// both stamps below. Example: with pageSize 20, a totalCount of 35 sets isOk
	            	// and a totalCount of 12 does not.
	            	if (isSequence && (!isOk && page.getTotalCount() > pageSize)) { //判断是否是最新数据
	            			isOk = true;
	            	}

	            	//检测是否还有下一页: 整页时间戳相同时继续取
	                if (page.getHasNext()) {
	                    if (items.size() > 0) {
	                    	Long min = items.get(0).getUpdateTime();
	                    	Long max = items.get(items.size() - 1).getUpdateTime();

	                    	if (!min.equals(max)) isMore = false;
	                    } else
	                    	isMore = false;
	                } else
	                    isMore = false;
				}else
					isMore = false;
			}

	        if (notes.size() > 0) {
        		// The delete on a gap and the saves of every note share this one transaction.
        		lagoDao.beginTransaction();
				try {
					if (isOk) lagoDao.deleteDraftLagos(lagoId, DraftState.NOT_DRAFT.value);

					for (Note note : notes) {
						saveNoteAndItems(note, false);
		            	saveNoteSync(note, partyId);
					}

					lagoDao.commitTransaction();
				} catch (Exception e) {
					// An exception skips commitTransaction, is logged, and returns before the stamp
					// records and persons below are written.
					AppLogger.error(TAG, e.toString());
					return notes.size();
				} finally {
					lagoDao.endTransaction();
				}

	            // The stamps come from the LastUpdatedStamp of the first and last fetched notes,
	            // in the order the pages arrived.
	            Long beginTime = notes.get(0).getLastUpdatedStamp(), endTime = notes.get(notes.size() - 1).getLastUpdatedStamp();
	            // After a gap, saveRecordBoth runs first and then both stamps are set from this
	            // batch. Otherwise a forward sync always writes beginTime through
	            // saveAndRecordPair, and writes endTime through saveAndRecord only while
	            // saveRecord still returns null. A backward sync mirrors this. Example: the first
	            // forward sync of a lago finds no stamp, so it sets both; later forward syncs move
	            // only the saveAndRecordPair side.
	            if (isOk) {
	            	lagoService.saveRecordBoth(partyId, ModuleType.LAGO, lagoId);
	                lagoService.saveAndRecordPair(partyId, ModuleType.LAGO, lagoId, beginTime); //下次同步开始时间
	                lagoService.saveAndRecord(partyId, ModuleType.LAGO, lagoId, endTime); //下次同步结束时间
	            } else if (isSequence) {
	                lagoService.saveAndRecordPair(partyId, ModuleType.LAGO, lagoId, beginTime);
	                Long maxStamp = lagoService.saveRecord(partyId, ModuleType.LAGO, lagoId);
	                if (maxStamp == null) lagoService.saveAndRecord(partyId, ModuleType.LAGO, lagoId, endTime);
	            } else {
	                lagoService.saveAndRecord(partyId, ModuleType.LAGO, lagoId, endTime);
	                Long minStamp = lagoService.saveRecordPair(partyId, ModuleType.LAGO, lagoId);
	                if (minStamp == null) lagoService.saveAndRecordPair(partyId, ModuleType.LAGO, lagoId, beginTime);
	            }
	            // Persons from every page are saved only when at least one note came back, and
	            // outside the transaction.
	            new PersonDao(appContext).savePersons(people);
	        }

	        return notes.size();
	    }
	 
	 /**
	  * Downloads the interacts of one event, sent as f[lagoEventId], for the current family. It
	  * fetches forward from getMaxInteractStamp or backward from getMinInteractStamp. It stores
	  * the interacts with their files, plus the lago, event, challenge results, state confirms and
	  * persons the pages carry. Unlike syncLagoNotes it keeps no LagoService stamps, since the
	  * next call reads its bound from the stored interacts. A failed transaction is logged, and
	  * the saves after it still run.
	  */
	 private void syncEventInteracts(Long lagoId, Long partyId, int pageSize, boolean isSequence) throws AppException {
			Long minStamp = null;
			Long maxStamp = null;

			if (isSequence) {
				maxStamp = lagoDao.getMaxInteractStamp(lagoId);
			} else {
				minStamp = lagoDao.getMinInteractStamp(lagoId);
			}

			Map<String, Object> req = new HashMap<String, Object>();
			// The event id and the current family id are both sent as filters, and pageRows is
			// again one more than AppContext.pageSize.
			req.put("f[lagoEventId]", lagoId);
			req.put("f[partyGroupId]", appContext.getCurrentFamilyId());
			if (maxStamp != null && maxStamp > 0) req.put("f[beginTime]", maxStamp);
			if (minStamp != null && minStamp > 0) req.put("f[finishTime]", minStamp);
			req.put("pageRows", AppContext.pageSize + 1);

			int pageNo = 0;
			List<LagoSummary> summaries = new ArrayList<LagoSummary>();
			// Each page replaces lago and lagoEvent, possibly with null, so the last page read
			// decides what gets saved below.
			Note lago = new Note();
			LagoEvent lagoEvent = new LagoEvent();
			List<LagoPart> stateConfirms = new ArrayList<LagoPart>();
			List<UserProfile> testResults = new ArrayList<UserProfile>();
			Long timeStamp = null;		
			InteractDetailResponse page = null;
			List<ProductInfo> people = new ArrayList<ProductInfo>();
			boolean isMore = true;
			boolean isOk = false; //某一类别最新数据已经下载
			while (isMore) {
				pageNo++;
				req.put("pageNo", pageNo);
				page = LagoApi.getInstance().getEventInterPaging(appContext, req);
				if (page != null) {
					people.addAll(page.getUserInfos());
					List<LagoSummary> items = page.getInteracts();
					lago = page.getLago();
					lagoEvent = page.getLagoEvent();
					summaries.addAll(items);
					stateConfirms.addAll(page.getStateConfirms());
					testResults.addAll(page.getChallengeResults());
					
					// This is the same gap test as in syncLagoNotes. loadLagoSummaries passes its
					// isLoading as isSequence here, so only a sync of fresh rows can set isOk.
					if (page.getTotalCount() > pageSize && isSequence) { //判断是否是最新数据
						isOk = true;
					}

					// Only page 1 sets timeStamp. A later page is reached only when page 1 had
					// items, so timeStamp is set by then. Paging continues while each page's last
					// item still has that first stamp.
					if (pageNo == 1 && items.size() > 0) {
						timeStamp = items.get(0).getUpdateTime(); //取update刷新时间
					}

					//检测是否还有下一页: 与首条时间戳相同时继续取
					if (page.isHasNext()) {
						if (items.size() > 0) {
							Long max = items.get(items.size() - 1).getUpdateTime();
							if (!timeStamp.equals(max)) isMore = false;
						} else
							isMore = false;
					} else
						isMore = false;
				} else
					isMore = false;
			}

			if (summaries.size() > 0) {
				lagoDao.beginTransaction();
				try {
					// On a gap, this event's stored interacts are deleted before the fresh ones
					// are saved in the same transaction.
					if (isOk) {
						lagoDao.deleteInteractsByEvent(lagoId.longValue());
					}

					for (LagoSummary summary : summaries) {
						long recId = lagoDao.saveLagoInteract(summary);
						List<LagoPost> files = summary.getFiles(); //加载摘要附件集合
						// Files are replaced per interact: those stored under recId are deleted,
						// then each incoming file is saved with recId as its interact id.
						lagoDao.deleteFilesByInteract(recId);
						for (LagoPost file : files) {
							file.setInteractId(recId);
							lagoDao.saveLagoFile(file);
						}
					}

					lagoDao.commitTransaction();
				} catch (Exception e) {
					// The failure is only logged, so the lago, event, results and confirms below
					// are still saved, outside the transaction.
					AppLogger.error(TAG, e.toString());
				} finally {
					lagoDao.endTransaction();
				}
				
				// A null lago or lagoEvent from the last page skips its save.
				if (lago != null) {
					saveNoteAndItems(lago, false);
					saveNoteSync(lago, partyId);
				}

				if (lagoEvent != null) {
					// The stored event's read status and read time are copied onto the server
					// copy, so saving it keeps what this device recorded.
					LagoEvent event = lagoDao.getLagoEvent(appContext.getPartyId(), lagoEvent.getId());
					lagoEvent.setReadStatus(event.getReadStatus());
					lagoEvent.setReadTime(event.getReadTime());
					lagoDao.saveLagoEvent(lagoEvent); //更新挑事事件
					
					saveEventSync(lagoEvent, partyId);
				}
				
				//保存试探结果
				for(UserProfile r : testResults)
				{
					lagoDao.saveChallengeResult(r);
				}
				
				//保存挑逗状态确认
				lagoDao.deleteStateConfirm(lagoId);
				// deleteStateConfirm(lagoId) runs first, then the confirms collected from every
				// page are saved.
				for(LagoPart r : stateConfirms)
				{
					lagoDao.saveStateConfirm(r);
				}

				// Persons are saved only when at least one interact came back.
				PersonDao pd = new PersonDao(appContext);
				pd.savePersons(people);
			}
		}
	 
	 /**
	  * saveEventSync and saveNoteSync pass the object and family id to lagoDao.saveSyncCount and
	  * saveSyncCount2, outside any transaction of their own.
	  */
	 private void saveEventSync(LagoEvent note, long familyId) {
			lagoDao.saveSyncCount(note, familyId);
		}
	
	private void saveNoteSync(Note note, long familyId) {
		lagoDao.saveSyncCount2(note, familyId);
	}
	
	/**
	 * Returns the next page of a lago's stored non-draft notes: the newest page when isLoading is
	 * true, otherwise the page past the last note in notes. It may sync from the server first. It
	 * then marks circulate events that are reached and sets interact counts on the returned notes.
	 */
	private List<Note> loadNotes(long partyId, long lagoId, List<Note> notes, boolean isSequence, boolean isLoading) throws AppException {
		List<Note> summaries = new ArrayList<Note>();
		Long minStamp = null;
		Long maxStamp = null;
		List<Long> timeIds = new ArrayList<Long>();

		// The boundary is the stamp of the first note (when loading) or of the last note
		// (otherwise), plus the ids of the adjacent notes that share it, so rows with that exact
		// stamp can be told apart. Example: stamps [500, 500, 480] give minStamp 500 and the first
		// two ids when loading, or maxStamp 480 and the last id otherwise.
		if (notes != null && notes.size() > 0) {
			if (isLoading) { //根据当前下拉方向，找到最新或最旧分页的时间点
				minStamp = notes.get(0).getLastUpdatedStamp();
				for (int i = 0; i < notes.size(); i++) {
					Long stamp = notes.get(i).getLastUpdatedStamp();
					if (minStamp == null && stamp == null || minStamp.equals(stamp))
						timeIds.add(notes.get(i).getId());
					else
						break;
				}				
			} else {
				maxStamp = notes.get(notes.size() - 1).getLastUpdatedStamp();
				for (int i = notes.size() - 1; i >= 0; i--) {
					Long stamp = notes.get(i).getLastUpdatedStamp();
					if (maxStamp == null && stamp == null || maxStamp.equals(stamp))
						timeIds.add(notes.get(i).getId());
					else
						break;
				}
			}
		}		

		// A sync runs when isSequence is set and either fewer than a page of stored rows lie past
		// the boundary or isLoading asks for the top. isLoading becomes the sync direction, so a
		// fresh page syncs forward and an older page syncs backward.
		if (isSequence 
				&& (lagoDao.countVisibleLagos(partyId, lagoId, DraftState.NOT_DRAFT.value, minStamp, maxStamp, timeIds) < AppContext.pageSize || isLoading)) {
				syncLagoNotes(partyId, lagoId, AppContext.pageSize, isLoading); //先同步
		}
		
		// The fresh page ignores the boundary, while an older page uses maxStamp and the ids that
		// share it. minStamp is used only in the count above.
		if (isLoading)
			summaries = lagoDao.listLagos(partyId, lagoId, DraftState.NOT_DRAFT.value, null, new ArrayList<Long>(), AppContext.pageSize);
		else
			summaries = lagoDao.listLagos(partyId, lagoId, DraftState.NOT_DRAFT.value, maxStamp, timeIds, AppContext.pageSize);

		//检测缺少事件,重新查询
		List<String> ids = new ArrayList<String>();
		for (Note summary : summaries) {
			if (CommonUtils.isBlank(summary.getStateName())) {
				ids.add(String.valueOf(summary.getId()));
			}
		}

		// The ids list only acts as a flag here: any note with a blank state name makes the same
		// listLagos call run again with the same arguments.
		if (ids.size() > 0) {
				if (isLoading)
					summaries = lagoDao.listLagos(partyId, lagoId, DraftState.NOT_DRAFT.value, null, new ArrayList<Long>(), AppContext.pageSize);
				else
					summaries = lagoDao.listLagos(partyId, lagoId, DraftState.NOT_DRAFT.value, maxStamp, timeIds, AppContext.pageSize);
		}

		//判断是否是挑逗事件
		List<Long> dareTestIds = new ArrayList<Long>(); 
		// Notes whose event type equals CIRCULATE_EVENT.code have their reached state read from
		// getReachedStates in one call.
		for (Note summary : summaries) {
			if (summary.getEventType().equals(EventType.CIRCULATE_EVENT.code)) {
				dareTestIds.add(summary.getId());
			}
		}
		
		//查询挑逗事件状态
		Map<Long, Boolean> dare = lagoDao.getReachedStates(dareTestIds);

		//缺少挑逗请求进行更新
		if (isSequence) {
			// With isSequence set, each circulate note that has no entry in the map triggers a
			// forward syncLagoEvents for that note's id. The map is then read again once after all
			// of them. Example: with ids [4, 9] and only 4 in the map, 9 is synced and both are
			// read again.
			boolean isRetest = false;
			for (Long fid : dareTestIds) {
				Boolean isReached = dare.get(fid);
				if (isReached == null) {
						syncLagoEvents(fid, partyId, true);
					isRetest = true;
				}
			}

			//有差异重新查询
			if (isRetest) {
				dare = lagoDao.getReachedStates(dareTestIds);
			}
		}
		
		//根据状态更新
		for (Note summary : summaries) {
			// Only an entry that is present and true marks the note as reached; false or missing
			// leaves it as loaded.
			if (summary.getEventType().equals(EventType.CIRCULATE_EVENT.code)) {
				Boolean isReached = dare.get(summary.getId());
				if (isReached != null && isReached) {
					summary.markReached();
				}
			}
		}

		//接收查询统计计数
		dareTestIds.clear();
		// The id list is reused to ask for the interact counts of every returned note.
		for (Note summary : summaries) {
			dareTestIds.add(summary.getId());
		}
		// Counts are read with partyId, and notes that have no entry keep the count they were
		// loaded with.
		Map<Long, Integer> recMap = lagoDao.getSyncInteractCounts(dareTestIds, partyId);
		for (Note summary : summaries) {
			Integer recCount = recMap.get(summary.getId());
			if (recCount != null) {
				summary.setInteractCount(recCount.intValue());
			}
		}

		return summaries;
	}	

	/**
	 * Returns one page of an event's stored interacts, with their files attached; sendId is the
	 * event id that syncEventInteracts sends as f[lagoEventId]. It returns the newest page when
	 * isLoading is true, otherwise the page past the last item in summaries. It may sync that
	 * event first when fewer than a page of stored rows lie past the boundary and the network is
	 * up.
	 */
	private List<LagoSummary> loadLagoSummaries(long partyId, Long inviteeId, Long sendId, List<LagoSummary> summaries, boolean isSequence, boolean isLoading) throws AppException {
		List<LagoSummary> items = new ArrayList<LagoSummary>();
		
		Long maxStamp = null;
		Long minStamp = null;
		List<Long> timeIds = new ArrayList<Long>();
		
		if (summaries != null && summaries.size() > 0) {
			// Uses the same boundary rule as loadNotes, but on update time: maxStamp and the
			// leading ids when loading, minStamp and the trailing ids otherwise.
			if (isLoading) {
				maxStamp = summaries.get(0).getUpdateTime(); //最新创建摘要
				for (int i = 0; i < summaries.size(); i++) {
					Long stamp = summaries.get(i).getUpdateTime();
					if (maxStamp == null && stamp == null || maxStamp.equals(stamp))
						timeIds.add(summaries.get(i).getId());
					else
						break;
				}
			} else {
				minStamp = summaries.get(summaries.size() - 1).getUpdateTime(); //最旧创建摘要
				//从后开始取相同时间戳
				for (int i = summaries.size() - 1; i >= 0; i--) {
					Long stamp = summaries.get(i).getUpdateTime();
					if (minStamp == null && stamp == null || minStamp.equals(stamp))
						timeIds.add(summaries.get(i).getId());
					else
						break;
				}
			}
		}
		
		// The network check sits last, so it is skipped whenever isSequence is false or the stored
		// count already covers a page.
		if (isSequence 
				&& lagoDao.countLagoInteracts(sendId, maxStamp, minStamp, timeIds) < AppContext.pageSize
				&& NetworkUtils.isConnected(appContext)) {

			// isLoading is passed as syncEventInteracts' isSequence, so fresh rows sync forward
			// and older rows sync backward. maxStamp is used only in the count above.
			syncEventInteracts(sendId, Long.valueOf(partyId), AppContext.pageSize, isLoading); //先同步
		}
		
		if (isLoading) {
			// inviteeId is unboxed here, so callers must pass a non-null value.
			items = lagoDao.listInteracts(
					partyId, 
					inviteeId.longValue(), 
					sendId, 
					null, 
					new ArrayList<Long>(), 
					AppContext.pageSize);
		} else {
			items = lagoDao.listInteracts(
					partyId, 
					inviteeId.longValue(), 
					sendId, 
					minStamp, 
					timeIds, 
					AppContext.pageSize);				
		}
		
		List<LagoSummary> temp = new ArrayList<LagoSummary>();
		if (items != null) {
			// Each item gets its files, with read status, appended to getFiles().
			for (LagoSummary item : items) {
				try {
					List<LagoPost> files = lagoDao.listFilesWithReadStatus(partyId, item.getId());
					for (LagoPost file : files) {
						item.getFiles().add(file);
					}
					temp.add(item);
				} catch (Exception e) {
					// An item whose file lookup throws is logged and left out of the result, so
					// the rest of the page is still returned.
					AppLogger.error(TAG, e.toString());
				}
			}
		}
		return temp;
	}
	
	public final List<MyLagoTemplate> findAll() {
		return lagoDao.listTemplates();
	}
	
	public final void deleteLagoSummary(long id) {
		lagoDao.deleteInteract(id);
	}
	
	
	/**
	 * Builds one note for display from local rows: the note for the member, then its participants,
	 * files, interact count and attachments. accountId is used as the note id for the file and
	 * count lookups.
	 */
	public final Note getLago(long accountId, long partyId, long partyGroupId) {
		Note summary = new Note();
		try {
			summary = lagoDao.getLagoForMember(accountId, partyId, partyGroupId);
			List<LagoRecord> participants = lagoDao.listParticipants(accountId, partyId, partyGroupId);
			// Clearing first keeps only what listParticipants returns, whatever the loaded note
			// already held; files and attachments are handled the same way below.
			summary.getParticipants().clear();
			for (LagoRecord part : participants) {
				summary.getParticipants().add(part);
			}
			List<LagoPost> files = lagoDao.listLagoFiles(accountId);
			summary.clearFiles();
			for (LagoPost file : files) {
				summary.addFile(file);
			}
			List<Long> timeIds = new ArrayList<Long>();
			timeIds.add(accountId);
			Map<Long, Integer> recMap = lagoDao.getSyncInteractCounts(timeIds, partyId); 
			Integer recCount = recMap.get(accountId);
			if (recCount != null) {
				summary.setInteractCount(recCount.intValue());
			}
			List<Attachment> attachs = lagoDao.listAchievementReports(accountId, partyId, partyGroupId);
			summary.getAttachments().clear();
			for (Attachment at : attachs) {
				summary.addAttachment(at);
			}
			return summary;
		} catch (Exception e) {
			// On an exception it returns what was built so far, which is a blank Note when the
			// first lookup threw.
			AppLogger.error(TAG, e.toString());
		}
		return summary;
	}
	
	/**
	 * Saves a note edited on the device, together with its participants and files, in one
	 * transaction. Returns false when saveLago gives id 0 or anything throws. The single crTime
	 * value is used for every created and updated time written in this call.
	 */
	public final boolean save(Note summary) {
		long crTime = System.currentTimeMillis();
		// A new note (id 0) gets a local id one below the value nextLagoId returns, for example 6
		// when it returns 7, is marked IS_DRAFT and gets its created stamp. An existing note keeps
		// all three.
		if (summary.getId() == 0) {
			int accountId = lagoDao.nextLagoId(); //摘要ID
			summary.setId((long) (accountId - 1));
			summary.setDraftState(DraftState.IS_DRAFT.value);
			summary.setCreatedStamp(Long.valueOf(crTime)); //创建时间
		}
		summary.setLastUpdatedStamp(Long.valueOf(crTime)); //最新修改时间
		
		//*选择项
		List<LagoRecord> participants = new ArrayList<LagoRecord>();
		if (summary.getParticipants() != null) {
			for (LagoRecord part : summary.getParticipants()) {
				// Participants with id 0 are new and get draft state and a create time. All of
				// them get the same update time.
				if (part.getId() == 0) {
					part.setDraftState(DraftState.IS_DRAFT.value);
					part.setCreateTime(Long.valueOf(crTime)); //创建时间
				}
				part.setUpdateTime(Long.valueOf(crTime)); //最新修改时间
				participants.add(part);
			}
		}

		//*文件附件
		List<LagoPost> files = summary.getImageFiles();
		files.addAll(summary.getAudioFiles());
		files.addAll(summary.getVideoFiles());
		files.addAll(summary.getOtherFiles());
		for (LagoPost file : files) {
			// Files follow the participant rule: those with id 0 get draft state and a create
			// time, and every file gets crTime as its update time.
			if (file.getId() == 0) {
				file.setDraftState(DraftState.IS_DRAFT.value);
				file.setCreateTime(Long.valueOf(crTime)); //创建时间
			}
			file.setUpdateTime(Long.valueOf(crTime)); //最新修改时间
		}

		boolean isSucceeded = true;
		try {
			lagoDao.beginTransaction();
			
			long lagoId = lagoDao.saveLago(summary);
			summary.setId(lagoId);
			// Returning here skips commitTransaction, while the finally block still ends the
			// transaction.
			if (lagoId == 0) {
				isSucceeded = false;
				return isSucceeded;
			}
			
			//*保存文件附件
			List<Long> fileIds = new ArrayList<Long>();
			for (LagoPost file : files) {
				fileIds.add(file.getId());
			}
			// This is the same replace step as in saveNoteAndItems. save neither stores
			// attachments nor fills a blank state name.
			lagoDao.deleteLagoFiles(lagoId, fileIds);
			for (LagoPost file : files) {
				file.setLagoId(lagoId);
				long recId = lagoDao.saveLagoFile(file);
				file.setId(recId);
			}
			
			//*保存选择项
			List<Long> partIds = new ArrayList<Long>();
			for (LagoRecord participant : participants) {
				partIds.add(participant.getId());
			}
			lagoDao.deleteParticipants(lagoId, partIds);
			for (LagoRecord participant : participants) {
				participant.setLagoId(lagoId);
				long recId = lagoDao.saveLagoParticipant(participant);
				participant.setId(recId);
			}
			
			lagoDao.commitTransaction();
		} catch (Exception e) {
			AppLogger.error(TAG, e.toString());
			isSucceeded = false;
		} finally {
			lagoDao.endTransaction();
		}

		// True only when every step up to the commit ran without throwing.
		return isSucceeded;
	}	
	
	/**
	 * Moves an interact and its files from localId to serverId as two separate updates, outside
	 * any transaction.
	 */
	public final void markInteracted(long localId, long serverId) {
		lagoDao.updateInteractSuccess(localId, serverId);
		lagoDao.updateFilesInteractId(localId, serverId);
	}
	
	public final String getLagoState(long lagoId) {
		return lagoDao.getLagoState(lagoId);
	}
	
	public final void markRead(Long id, int type) {		
		lagoDao.updateChallengeReaded(id, type);			
	}
	
	/**
	 * The current party id is added as the first argument of the lookup.
	 */
	public final List<UserProfile> getInteractsByEvent(long accountId, long partyId, long lagoId) {		
		return lagoDao.listChallengeResults(appContext.getPartyId(), accountId, partyId, lagoId);
	}
	
	/**
	 * True only when listRemindersWithFamily returns a non-empty list; null counts as false.
	 */
	public final boolean isJoined(long accountId, long partyId) {	
		List<LagoMember> members = lagoDao.listRemindersWithFamily(accountId, partyId);
		if(members != null && members.size() > 0)
		return true;
		else
		return false;
	}
	
	public final List<LagoMember> listMembers(long lagoId) {
		return lagoDao.listRemindersByLago(lagoId);
	}
	
	/**
	 * Replaces the reminders stored for reminderId and partyId with the server's list and fills in
	 * each reminder's next trigger time. The alarms of the reminders being replaced are cancelled
	 * first. The delete and the updates share one transaction, and its exceptions are logged.
	 */
	public final void syncRemindEvents(Context context, Long reminderId, long partyId, long accountId) throws AppException { //提醒事件
		AlarmManager alarmManage = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("lagoId", partyId);
		req.put("partyGroupId", accountId);
		// The request sends partyId as lagoId and accountId as partyGroupId.
		ReminderListResponse page = LagoApi.getInstance().getLagoReminds(appContext, req);
		
		// One Calendar is reused for every member. Each branch sets its time before using it, so
		// nothing carries over from one member to the next.
		Calendar cal = Calendar.getInstance();
		
		if (page != null) {
			List<LagoMember> members = page.getReminders();
			
			lagoDao.beginTransaction();
			try {
				// The stored reminders are read inside the transaction, before the delete, because
				// they are needed to rebuild the PendingIntents that get cancelled.
				List<LagoMember> oldReminders = lagoDao.listRemindersWithFamily(reminderId.longValue(), partyId);
				for (LagoMember reminder : oldReminders) {
					Intent intent = new Intent(context, LagoNoticeReceiver.class);
					intent.setAction("com.ralvano.lago.app.action.LAGO_NOTICE");
					intent.putExtra("reminder", reminder);
					// Android matches a PendingIntent by request code and by the intent's action,
					// component and data, not by its extras. Cancelling therefore only clears
					// alarms that were set with the same action, receiver and (int) notice id, as
					// LagoNoticeReceiver schedules them. The cast keeps only the low 32 bits.
					PendingIntent pi = PendingIntent.getBroadcast(context, (int)reminder.getNoticeId(), intent, PendingIntent.FLAG_IMMUTABLE);
					alarmManage.cancel(pi);
				}
				
				// The old rows are deleted before any new row is written.
				lagoDao.deleteReminders(reminderId.longValue(), partyId);
				
				for (LagoMember member : members) {
					if(RemindType.BEGIN_TIME_REMIND.code.equals(member.getRemindType()))
					{
						if(CycleType.NO_CYCLE.code.equals(member.getCycleType()))
					    {
					    	// With no cycle, the trigger is the begin time minus the lead minutes,
					    	// whether or not that time has passed. Example: begin 09:00 with 15
					    	// minutes ahead gives 08:45.
					    	member.setTriggerTime(Long.valueOf(member.getBeginTime().longValue() - member.getAheadMinutes() * 60 * 1000));
					    }
					    else if(CycleType.DAY_CYCLE.code.equals(member.getCycleType()))
					    {
					    	// Daily cycle: starting from begin time minus the lead, cal steps one
					    	// day at a time until it is no longer before now, and i counts the
					    	// steps. Example: base D 08:45 with now D+2 10:00 gives i = 3 and a
					    	// trigger at D+3 08:45.
					    	long triggerAtTime = member.getBeginTime() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.DAY_OF_MONTH, 1);
							}
							
							// The trigger is rebuilt by adding i periods to the base in one step,
							// instead of taking cal's time; the week, month and year branches do
							// the same.
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
					    	setCal.add(Calendar.DAY_OF_MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.WEEK_CYCLE.code.equals(member.getCycleType()))
					    {
					    	long triggerAtTime = member.getBeginTime() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							
							int i = 0;
							while(cal.before(now))
							{
								i++;
								// Each WEEK_OF_MONTH step adds seven days.
								cal.add(Calendar.WEEK_OF_MONTH, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.WEEK_OF_MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.MONTH_CYCLE.code.equals(member.getCycleType()))
					    {
					    	long triggerAtTime = member.getBeginTime() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.MONTH, 1);
							}
							
							// Adding i months at once keeps the base's day of month. Example: with
							// a Jan 31 base in a non-leap year and now Mar 10, stepping gives Feb
							// 28 and then Mar 28, so i = 2, but Jan 31 plus 2 months is Mar 31.
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.YEAR_CYCLE.code.equals(member.getCycleType()))
					    {
					    	long triggerAtTime = member.getBeginTime() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.YEAR, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.YEAR, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					}
					else if(RemindType.END_TIME_REMIND.code.equals(member.getRemindType()))
					{
						if(CycleType.NO_CYCLE.code.equals(member.getCycleType()))
					    {
					    	// An end-time reminder with no cycle uses getEndTime minus the lead.
					    	// Example: end 18:00 with 10 minutes ahead gives 17:50.
					    	member.setTriggerTime(Long.valueOf(member.getEndTime().longValue() - member.getAheadMinutes() * 60 * 1000));
					    }
					    else if(CycleType.DAY_CYCLE.code.equals(member.getCycleType()))
					    {
					    	// Cyclic end-time reminders start from the begin time plus one period,
					    	// not from getEndTime. Example: a daily cycle beginning Monday 09:00
					    	// with 30 minutes ahead gives a base of Tuesday 08:30, which then
					    	// rolls forward as above.
					    	cal.setTimeInMillis(member.getBeginTime());
					    	cal.add(Calendar.DAY_OF_MONTH, 1);
					    	long triggerAtTime = cal.getTimeInMillis() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.DAY_OF_MONTH, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
					    	setCal.add(Calendar.DAY_OF_MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.WEEK_CYCLE.code.equals(member.getCycleType()))
					    {
					    	// The weekly, monthly and yearly end-time branches follow the same
					    	// steps, with a one-week, one-month or one-year offset.
					    	cal.setTimeInMillis(member.getBeginTime());
					    	cal.add(Calendar.WEEK_OF_MONTH, 1);
					    	long triggerAtTime = cal.getTimeInMillis() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.WEEK_OF_MONTH, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.WEEK_OF_MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.MONTH_CYCLE.code.equals(member.getCycleType()))
					    {
					    	cal.setTimeInMillis(member.getBeginTime());
					    	cal.add(Calendar.MONTH, 1);
					    	long triggerAtTime = cal.getTimeInMillis() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.MONTH, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.YEAR_CYCLE.code.equals(member.getCycleType()))
					    {
					    	cal.setTimeInMillis(member.getBeginTime());
					    	cal.add(Calendar.YEAR, 1);
					    	long triggerAtTime = cal.getTimeInMillis() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.YEAR, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.YEAR, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					}
					else if(RemindType.SCHEDULE_TIME_REMIND.code.equals(member.getRemindType()))
					{
						
					}
					// Every member is written, including schedule reminders and other types for
					// which no time was computed; those keep whatever trigger time they already
					// hold.
					lagoDao.updateLagoEventReminder(member);
				}

				lagoDao.commitTransaction();
			} catch (Exception e) {
				// Alarms cancelled above stay cancelled even when the transaction ends without a
				// commit.
				AppLogger.error(TAG, e.toString());
			} finally {
				lagoDao.endTransaction();
			}
		}
	}
	
	/**
	 * Replaces every stored reminder with the server's full list and refreshes the events that
	 * list carries. It cancels alarms for the current party's stored reminders, deletes the
	 * reminder rows and works out trigger times exactly as syncRemindEvents does. It then saves
	 * the events, keeping their local read status, all in one transaction whose exceptions are
	 * logged.
	 */
	public final void syncDrafts(Context context) throws AppException { //提醒事件
		AlarmManager alarmManage = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Map<String, Object> req = new HashMap<String, Object>();
		// The request map stays empty, so getAllReminds is sent no filter.
		ReminderListResponse page = LagoApi.getInstance().getAllReminds(appContext, req);
		
		Calendar cal = Calendar.getInstance();
		
		if (page != null) {
			List<LagoMember> members = page.getReminders();
			List<LagoEvent> reminders = page.getLagoEvents();
			
			lagoDao.beginTransaction();
			try {
				// The alarms to cancel are listed for the current party only.
				List<LagoMember> oldReminders = lagoDao.listRemindersByParty(appContext.getPartyId());
				for (LagoMember reminder : oldReminders) {
					Intent intent = new Intent(context, LagoNoticeReceiver.class);
					intent.setAction("com.ralvano.lago.app.action.LAGO_NOTICE");
					intent.putExtra("reminder", reminder);
					// This PendingIntent is built the same way as in syncRemindEvents, so the same
					// matching rule applies.
					PendingIntent pi = PendingIntent.getBroadcast(context, (int)reminder.getNoticeId(), intent, PendingIntent.FLAG_IMMUTABLE);
					alarmManage.cancel(pi);
				}
				
				lagoDao.deleteAllReminders();
				
				for (LagoMember member : members) {
					if(RemindType.BEGIN_TIME_REMIND.code.equals(member.getRemindType()))
					{
						if(CycleType.NO_CYCLE.code.equals(member.getCycleType()))
					    {
					    	member.setTriggerTime(Long.valueOf(member.getBeginTime().longValue() - member.getAheadMinutes() * 60 * 1000));
					    }
					    else if(CycleType.DAY_CYCLE.code.equals(member.getCycleType()))
					    {
					    	// From here to the end of the members loop, the branches match
					    	// syncRemindEvents one for one, so a change to a trigger rule needs to
					    	// be made in both places.
					    	long triggerAtTime = member.getBeginTime() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.DAY_OF_MONTH, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
					    	setCal.add(Calendar.DAY_OF_MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.WEEK_CYCLE.code.equals(member.getCycleType()))
					    {
					    	long triggerAtTime = member.getBeginTime() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.WEEK_OF_MONTH, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.WEEK_OF_MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.MONTH_CYCLE.code.equals(member.getCycleType()))
					    {
					    	// Monthly begin-time reminders also add all i months in one step,
					    	// keeping the base's day of month.
					    	long triggerAtTime = member.getBeginTime() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.MONTH, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.YEAR_CYCLE.code.equals(member.getCycleType()))
					    {
					    	long triggerAtTime = member.getBeginTime() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.YEAR, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.YEAR, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					}
					else if(RemindType.END_TIME_REMIND.code.equals(member.getRemindType()))
					{
						if(CycleType.NO_CYCLE.code.equals(member.getCycleType()))
					    {
					    	member.setTriggerTime(Long.valueOf(member.getEndTime().longValue() - member.getAheadMinutes() * 60 * 1000));
					    }
					    else if(CycleType.DAY_CYCLE.code.equals(member.getCycleType()))
					    {
					    	// As in syncRemindEvents, cyclic end-time reminders start from the
					    	// begin time plus one period.
					    	cal.setTimeInMillis(member.getBeginTime());
					    	cal.add(Calendar.DAY_OF_MONTH, 1);
					    	long triggerAtTime = cal.getTimeInMillis() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.DAY_OF_MONTH, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
					    	setCal.add(Calendar.DAY_OF_MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.WEEK_CYCLE.code.equals(member.getCycleType()))
					    {
					    	cal.setTimeInMillis(member.getBeginTime());
					    	cal.add(Calendar.WEEK_OF_MONTH, 1);
					    	long triggerAtTime = cal.getTimeInMillis() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.WEEK_OF_MONTH, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.WEEK_OF_MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.MONTH_CYCLE.code.equals(member.getCycleType()))
					    {
					    	cal.setTimeInMillis(member.getBeginTime());
					    	cal.add(Calendar.MONTH, 1);
					    	long triggerAtTime = cal.getTimeInMillis() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.MONTH, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.MONTH, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					    else if(CycleType.YEAR_CYCLE.code.equals(member.getCycleType()))
					    {
					    	cal.setTimeInMillis(member.getBeginTime());
					    	cal.add(Calendar.YEAR, 1);
					    	long triggerAtTime = cal.getTimeInMillis() - member.getAheadMinutes() * 60 * 1000;
					    	cal.setTimeInMillis(triggerAtTime);
					    	Calendar now = Calendar.getInstance();
							int i = 0;
							while(cal.before(now))
							{
								i++;
								cal.add(Calendar.YEAR, 1);
							}
							
							Calendar setCal = Calendar.getInstance();
							setCal.setTimeInMillis(triggerAtTime);
							setCal.add(Calendar.YEAR, i);
					    	member.setTriggerTime(Long.valueOf(setCal.getTimeInMillis()));
					    }
					}
					else if(RemindType.SCHEDULE_TIME_REMIND.code.equals(member.getRemindType()))
					{
						
					}
					// As in syncRemindEvents, every member is written, whether or not a time was
					// computed for it.
					lagoDao.updateLagoEventReminder(member);
				}

				// Events keep the read status and read time stored locally, and the rest of each
				// event comes from the server.
				if (reminders != null && reminders.size() > 0) {
					for (LagoEvent event : reminders) {
						LagoEvent result = lagoDao.getLagoEvent(appContext.getPartyId(), event.getId());
						event.setReadStatus(result.getReadStatus());
						event.setReadTime(result.getReadTime());
						lagoDao.saveLagoEvent(event);
					}
				}

				lagoDao.commitTransaction();
			} catch (Exception e) {
				AppLogger.error(TAG, e.toString());
			} finally {
				lagoDao.endTransaction();
			}
		}
	}
	
	public final void updateAudioReadStatus(long id, long eventId, long accountId, long partyGroupId, long fileId) {
		lagoDao.saveVoiceReadStatus(id, eventId, accountId, partyGroupId, fileId);
	}
	
	public final List<LagoMember> listLagoNotices(long partyId) {
		return lagoDao.listRemindersByParty(partyId);
	}
	
	public final List<LagoMember> listLagoNotice(long partyId, long lagoId) {
		return lagoDao.listRemindersWithFamily(partyId, lagoId);
	}
	
	 /**
	  * Saves an interact's files and then the interact itself, outside any transaction. The files
	  * are stored with whatever interact id they already carry.
	  */
	 public final void saveLagoSummary(LagoSummary summary) {
			//*保存文件附件
			for (LagoPost file : summary.getFiles()) {
				lagoDao.saveLagoFile(file);
			}
			
			//更新摘要
			lagoDao.saveLagoInteract(summary);		    
	    }
	
	 /**
	  * Groups the given summaries by event and walks sequenceIds in order. It stops once one
	  * event returns a full page, so later events are read on a later call. Summaries from
	  * events not in sequenceIds are dropped.
	  */
	 public final List<LagoSummary> loadLagoSummaries(long partyId, Long inviteeId, List<Long> sequenceIds, List<LagoSummary> summaries, boolean isSequence, boolean isLoading) throws AppException {
			List<LagoSummary> totalItems = new ArrayList<LagoSummary>();
			Map<Long, List<LagoSummary>> dic = new HashMap<Long, List<LagoSummary>>();
			
			//按事件分组
			for (LagoSummary item : summaries) {
				// Summaries are grouped by getLagoEventId and keep their order within each group.
				List<LagoSummary> temp = dic.get(item.getLagoEventId());
				if (temp == null) {
					temp = new ArrayList<LagoSummary>();
					dic.put(item.getLagoEventId(), temp);
				}
				temp.add(item);
			}
			
			for (Long fid : sequenceIds) {
				List<LagoSummary> items = dic.get(fid);
				// An event that has nothing on screen yet gets an empty list, so no boundary is
				// sent for it.
				if (items == null) items = new ArrayList<LagoSummary>();
				List<LagoSummary> loaded = loadLagoSummaries(partyId, inviteeId, fid, items, isSequence, isLoading);
				// When paging older, the caller's items for this event come before the newly
				// loaded ones; when loading, only the loaded page is added.
				if (!isLoading) totalItems.addAll(items);
				// Example: with pageSize 20 and sequenceIds [A, B, C], if A loads 5 and B loads
				// 20, the loop stops after B and C is not queried.
				totalItems.addAll(loaded);
				//按人数先后分批次获取
				if (loaded.size() >= AppContext.pageSize) break;
			}
			
			return totalItems;
		}
	 
	 public final void updateSyncStatus(long id, short status) {
		 lagoDao.updatePublishStatus(id, status);
	 }
	 
	 public final int countDrafts(long partyId, long accountId, long partyGroupId) {
		 return lagoDao.getReadStatus(partyId, accountId, partyGroupId);
	 }
	 
	 public final LagoEvent getLagoEvent(long id, long partyGroupId) {
		 return lagoDao.getLagoEvent(id, partyGroupId);
	 }
	 
	 /**
	  * Returns a page of stored events for partyId and accountId, with the boundary taken from
	  * getState rather than a time stamp. It returns the newest page when isLoading is true,
	  * otherwise the page past the last event's state, with the caller's events kept in front. It
	  * may sync first when fewer than a page of stored rows lie past the boundary and the network
	  * is up.
	  */
	 public final List<LagoEvent> getCycleEvents(long partyId, long accountId, List<LagoEvent> events, boolean isSequence,
				boolean isLoading) throws AppException {
			
			Integer maxStates = null;
			Integer minStates = null;
			List<Long> timeIds = new ArrayList<Long>();
			
			// Example: states [3, 3, 1] give maxStates 3 and the first two ids when loading, or
			// minStates 1 and the last id otherwise.
			if (events != null && events.size() > 0) {
				if (isLoading) {
					maxStates = events.get(0).getState(); //最新创建状态
					for (int i = 0; i < events.size(); i++) {
						int state = events.get(i).getState();
						// maxStates is an Integer and state is an int, so == unboxes the Integer
						// and compares the values.
						if (maxStates == state)
							timeIds.add(events.get(i).getId());
						else
							break;
					}
				} else {
					minStates = events.get(events.size() - 1).getState(); //最旧创建状态
					//从后开始取相同状态
					for (int i = events.size() - 1; i >= 0; i--) {
						int state = events.get(i).getState();
						if (minStates == state)
							timeIds.add(events.get(i).getId());
						else
							break;
					}
				}
			}
			
			if (isSequence 
					&& lagoDao.countLagoEvents(partyId, maxStates, minStates, timeIds) < AppContext.pageSize
					&& NetworkUtils.isConnected(appContext)) {
				// partyId goes in as syncLagoEvents' lagoId and accountId as its familyId.
				// isLoading sets the direction.
				syncLagoEvents(partyId, accountId, isLoading); //先同步
			}
			
			List<LagoEvent> items;
			if (isLoading) {
				items = lagoDao.listLagoEvents(
						partyId, 
						Long.valueOf(accountId), 
						null, 
						new ArrayList<Long>(), 
						AppContext.pageSize);
			} else {
				items = lagoDao.listLagoEvents(
						partyId, 
						Long.valueOf(accountId), 
						minStates, 
						timeIds, 
						AppContext.pageSize);				
			}
			
			// A CopyOnWriteArrayList lets callers change the returned list while iterating over
			// it.
			List<LagoEvent> temp = new CopyOnWriteArrayList<LagoEvent>();
			if (items != null) {
				for (LagoEvent item : items) {
					temp.add(item);
				}
			}
			// When paging older, the caller's events are inserted in front of the new ones, so the
			// returned list holds both.
			if (!isLoading) temp.addAll(0, events);
			return temp;
		}
	 
	 public final List<Integer> getCounts(long lagoId, long partyId) {
			return lagoDao.getInteractCounts(lagoId, partyId);
		}
	 
	 /**
	  * Removes a note's participants, files and row in one transaction, and returns false if any
	  * step throws.
	  */
	 public final boolean deleteDraft(long lagoId) {
			boolean isSucceeded = true;
			lagoDao.beginTransaction();
			try {

				List<Long> partIds = new ArrayList<Long>();
				// Empty id lists are passed to both delete calls.
				lagoDao.deleteParticipants(lagoId, partIds);
				
				List<Long> fileIds = new ArrayList<Long>();
				lagoDao.deleteLagoFiles(lagoId, fileIds);
	
				lagoDao.deleteLago(lagoId);
				lagoDao.commitTransaction();
			} catch (Exception e) {
				AppLogger.error(TAG, e.toString());
				isSucceeded = false;
			} finally {
				lagoDao.endTransaction();
			}
			return isSucceeded;
		}
	 
	 /**
	  * Syncs first only when isLoading is set and the network is up. The result always comes from
	  * local storage, so an offline call returns the stored reminders.
	  */
	 public final List<LagoMember> getReminders(Context context, long partyId, long partyGroupId, long inviteeId, boolean isLoading) throws AppException {
			List<LagoMember> items = new ArrayList<LagoMember>();
						
			if (isLoading 
					&& NetworkUtils.isConnected(context)) { //先同步
		
				// inviteeId is passed as reminderId, while partyId and partyGroupId keep their
				// places.
				syncRemindEvents(context, Long.valueOf(inviteeId), partyId, partyGroupId);
			}
			
			// inviteeId and partyId are read in the same order that syncRemindEvents used to
			// delete and refill the rows.
			items = listLagoNotice(inviteeId, partyId);
			
			return items;
		}
	 
	 /**
	  * Downloads every event page of one lago for the current family, fetching forward from
	  * getMaxEventStamp or backward from getMinEventStamp. Each event is saved with its reminders
	  * tied to the saved event's row id. The lago's own row is then refreshed as a summary.
	  */
	 private void syncLagoEvents(long lagoId, long familyId, boolean isSequence) throws AppException { //下载挑事
			Long maxStamp = null;
			Long minStamp = null;

			if (isSequence) {
				maxStamp = lagoDao.getMaxEventStamp(lagoId);
			} else {
				minStamp = lagoDao.getMinEventStamp(lagoId);
			}
			
			Map<String, Object> req = new HashMap<String, Object>();
			req.put("f[lagoId]", lagoId);
			req.put("f[partyGroupId]", appContext.getCurrentFamilyId());
			if (maxStamp != null && maxStamp > 0) req.put("f[beginTime]", maxStamp);
			if (minStamp != null && minStamp > 0) req.put("f[finishTime]", minStamp);
			req.put("pageRows", AppContext.pageSize + 1);
			
			int pageNo = 0;
			List<LagoEvent> totalItems = new ArrayList<LagoEvent>();
			Note summary = null;
			
			boolean isMore = true;
			while (isMore) {
				pageNo++;
				req.put("pageNo", pageNo);
				LagoEventPageResult page = LagoApi.getInstance().getLagoEvents(appContext, req);
				if (page != null) {
					List<LagoEvent> items = page.getEvents();
					// Each page replaces summary, so the lago info from the last page is the one
					// saved.
					summary = page.getLagoInfo();
					totalItems.addAll(items);
					// This loop follows hasNext alone, without the same-stamp check the other
					// syncs use, so every page the server offers is read.
					if (!page.getHasNext())
						isMore = false;
				} else
					isMore = false;
			}

			if (totalItems.size() > 0) {
				lagoDao.beginTransaction();
				try {
					for (LagoEvent item : totalItems) {
						long recId = lagoDao.saveLagoEvent(item);
						saveEventSync(item, familyId);
						List<LagoMember> members = item.getReminders();
						for (LagoMember member : members) {
							// Reminders are linked by the row id saveLagoEvent returns.
							member.setEventId(recId);
							lagoDao.saveLagoEventReminder(member);
						}
					}

					lagoDao.commitTransaction();
				} catch (Exception e) {
					AppLogger.error(TAG, e.toString());
				} finally {
					lagoDao.endTransaction();
				}
			}
			
			if (summary != null) {
				//*处理摘要信息
				Note result = lagoDao.getLago(summary.getId());
				// Create time, update time and state name come from the stored row. Saving with
				// isSummary true leaves files and participants alone but still saves attachments.
				summary.setCreateTime(result.getCreateTime());
				summary.setUpdateTime(result.getUpdateTime());
				summary.setStateName(result.getStateName());
				saveNoteAndItems(summary, true);
				saveNoteSync(summary, familyId);
			}
		}
		
     /**
      * Drops the reminders stored for the pair and calls deleteDraftLagos with NOT_DRAFT for
      * partyGroupId, the same call syncLagoNotes makes on a gap.
      */
     public final void clearFamilyRecords(long partyGroupId, long partyId) {
		 lagoDao.deleteReminders(partyGroupId, partyId);
		 lagoDao.deleteDraftLagos(partyGroupId, DraftState.NOT_DRAFT.value);
	 }
     
     public final List<Long> listRemindIds(long partyGroupId, long partyId) {
			return lagoDao.listLagoIdsByParticipant(partyGroupId, partyId);
		}
     
     public final List<LagoPart> getEventState(long partyId, long accountId) {
 		return lagoDao.listStateConfirms(appContext.getPartyId(), partyId, accountId);
 	}
	
	/**
	 * Fetches the single lago with f[id] = lagoEventId under parentPartyId, and stores it with its
	 * files, participants and the persons the page carries. Always returns 0.
	 */
	public final synchronized int syncNoteRecords(long partyId, long parentPartyId, long lagoEventId) throws AppException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("f[partyGroupId]", parentPartyId);
		req.put("f[id]", lagoEventId);
		LagoUserPageResult page = LagoApi.getInstance().lagoListPaging(appContext, req);
		if (page != null) {
			List<Note> items = page.getLagos();

			lagoDao.beginTransaction();
			try {
				Long beginTime = null;
				for (Note item : items) {
					// Despite its name, updatedStamp holds the item's id and is used to find the
					// stored row.
					long updatedStamp = item.getId();
					Note temp = lagoDao.getLago(updatedStamp);
					// A row that is already stored keeps its local update time. A new row takes
					// the newest stored non-draft stamp for partyId and parentPartyId, read once
					// and reused for later items; if there is none, the server's time stays.
					if (temp.getId() > 0) { //有事件
						item.setUpdateTime(temp.getUpdateTime());
					} else { //没有事件
						if (beginTime == null)
							beginTime = lagoDao.getMaxUpdatedStamp(partyId, parentPartyId, DraftState.NOT_DRAFT.value);
						if (beginTime != null)
							item.setUpdateTime(beginTime);
					}

					saveNoteAndItems(item, false);
					saveNoteSync(item, partyId);
				}

				lagoDao.commitTransaction();
			} catch (Exception e) {
				AppLogger.error(TAG, e.toString());
			} finally {
				lagoDao.endTransaction();
			}

			// Persons are saved after the transaction has ended, whether or not it committed.
			PersonDao pd = new PersonDao(appContext);
			pd.savePersons(page.getUserInfos());
		}
		return 0;
	}
	
	/**
	 * Loads the next page of a combined feed. The items on screen are split by type into bare
	 * Mood, Note and Remind objects that carry only an id and update time. These act as each
	 * loader's paging boundary, and buildFeedPage merges the three pages.
	 */
	public final List<LagoBoxInfo> getFeedList(long partyId, long accountId, List<LagoBoxInfo> items, 
			boolean isLoading, boolean isSequence) throws AppException {
		List<LagoBoxInfo> dreams = new ArrayList<LagoBoxInfo>();
		List<Mood> moods = new ArrayList<Mood>();
		List<Note> lagos = new ArrayList<Note>();
		List<Remind> reminds = new ArrayList<Remind>();
		
		// Items of any other type are not passed to a loader; with isSequence false they still
		// reach buildFeedPage through items.
		for (LagoBoxInfo item : items) {
			if (ContentType2.MOOD.code.equals(item.getType())) {
				Mood mood = new Mood();
				mood.setId(item.getId());
				mood.setUpdateTime(item.getUpdateTime()); //最旧或最新修改时间
				moods.add(mood);
			} else if (ContentType2.LAGO.code.equals(item.getType())) {
				Note lago = new Note();
				lago.setId(item.getId());
				lago.setLastUpdatedStamp(item.getUpdateTime()); //最旧或最新修改时间
				lagos.add(lago);
			} else if (ContentType2.REMINDER.code.equals(item.getType())) {
				Remind remind = new Remind();
				remind.setId(item.getId());
				remind.setUpdateTime(item.getUpdateTime());
				reminds.add(remind);
			}
		}
		
		 //先加载心情
		moods = moodRepository.getMoods(partyId, accountId, moods, isLoading, isSequence);	
		// Arguments bind by position, so getFeedList's isLoading fills loadNotes' isSequence
		// parameter and its isSequence fills isLoading.
		lagos = loadNotes(partyId, accountId, lagos, isLoading, isSequence);	
		reminds = remindService.listRemindPage(partyId, accountId, reminds, isLoading, isSequence);			
		dreams = buildFeedPage(moods, lagos, reminds, items, isSequence);
		return dreams;
	}
	
	/**
	 * Merges the three loaded lists into at most AppContext.pageSize new entries. With isSequence
	 * false, the items already on screen are kept and the new entries join them in one list.
	 */
	private static List<LagoBoxInfo> buildFeedPage(List<Mood> moods, List<Note> lagos, 
			List<Remind> remindes, List<LagoBoxInfo> items, boolean isSequence) {
		List<LagoBoxInfo> dreams = new ArrayList<LagoBoxInfo>();
		TreeMap<String, LagoBoxInfo> sorts = new TreeMap<String, LagoBoxInfo>();
		
		// Keys are "stamp:id:type" strings compared as text, so entries sort by the stamp's text,
		// then id, then type. An entry with an equal key replaces the earlier one.
		if (!isSequence) { //上拉状态下
			for (LagoBoxInfo feed : items) {
				long updateStamp = feed.getUpdateTime();
				//updateStamp:id:type
				sorts.put(new StringBuilder(String.valueOf(updateStamp)).append(":").append(feed.getId()).append(":")
						.append(feed.getType()).toString(), feed);
			}
		}
		
		// temp holds only the newly loaded entries, so the page cap below never drops the items
		// already on screen.
		TreeMap<String, LagoBoxInfo> temp = new TreeMap<String, LagoBoxInfo>();
		if (moods != null && moods.size() > 0) {
			for (Mood mood : moods) {
				// The entry goes into temp before its fields are set; the map holds that same
				// object, so the setters below still apply.
				LagoBoxInfo dream = new LagoBoxInfo();
				long updateStamp = mood.getUpdateTime(); //最新事件时间
				
				//updateStamp:id:type
				temp.put(new StringBuilder(String.valueOf(updateStamp)).append(":").append(mood.getId()).append(":")
						.append(ContentType2.MOOD.code).toString(), dream);
				
				dream.setId(mood.getId());
				dream.setTitle(mood.getTitle());
				dream.setContent(mood.getContent());
				dream.setAuthorName(mood.getAuthorName());
				dream.setType(ContentType2.MOOD.code);
				dream.setAuthorAvatar(mood.getAuthorAvatar());
				dream.setUpdateTime(mood.getUpdateTime());
				dream.setAuthorId(mood.getAuthorId());
				//数量
				dream.setCommentCount(mood.getCommentCount());
				dream.setLikeCount(mood.getLikeCount());
			}				
		}

		if (lagos != null && lagos.size() > 0) {
			for (Note lago : lagos) {
				LagoBoxInfo dream = new LagoBoxInfo();
				long updateStamp = lago.getLastUpdatedStamp(); //最新事件时间
				
				//updateStamp:id:type
				temp.put(new StringBuilder(String.valueOf(updateStamp)).append(":").append(lago.getId()).append(":")
						.append(ContentType2.LAGO.code).toString(), dream);
				
				dream.setId(lago.getId());
				dream.setTitle(lago.getLagoSubject());
				dream.setContent(lago.getLagoContent());
				dream.setAuthorName(lago.getAuthorName());
				dream.setType(ContentType2.LAGO.code);
				dream.setEventType(lago.getEventType());
				dream.setAuthorAvatar(lago.getAuthorAvatar());
				dream.setUpdateTime(lago.getLastUpdatedStamp());
				dream.setAuthorId(lago.getAuthorId());
				//数量
				dream.setCommentCount(lago.getCommentCount());
				dream.setLikeCount(lago.getLikeCount());
				dream.setReached(lago.isReached());
				dream.setStateName(lago.getStateName()); //状态名称
			}				
		}
		
		if (remindes != null && remindes.size() > 0) {
			for (Remind remind : remindes) {
				// Reminds carry no like count, reached flag or state name, so those fields are not
				// set for them.
				LagoBoxInfo dream = new LagoBoxInfo();
				long updateStamp = remind.getUpdateTime(); //最新事件时间
				
				//updateStamp:id:type
				temp.put(new StringBuilder(String.valueOf(updateStamp)).append(":").append(remind.getId()).append(":")
						.append(ContentType2.REMINDER.code).toString(), dream);
				
				dream.setId(remind.getId());
				dream.setTitle(remind.getTitle());
				dream.setContent(remind.getContent());
				dream.setAuthorName(remind.getAuthorName());
				dream.setType(ContentType2.REMINDER.code);
				dream.setAuthorAvatar(remind.getAuthorAvatar());
				dream.setUpdateTime(remind.getUpdateTime());
				dream.setAuthorId(remind.getAuthorId());
				//数量
				dream.setCommentCount(remind.getCommentCount());
			}				
		}
		
		 //放到一起排序
		int count = temp.size();
		// Example: with pageSize 2 and new keys whose stamps are 300, 200 and 100, pollLastEntry
		// takes 300 and 200, and 100 is dropped.
		int outCount = count > AppContext.pageSize ? AppContext.pageSize : count;

		for (int i = 0; i < outCount; i++) {
			Map.Entry<String, LagoBoxInfo> entry = temp.pollLastEntry();
			if (entry != null) {
				sorts.put(entry.getKey(), entry.getValue());
			}
		}
		
		// sorts iterates in ascending order and each value is inserted at index 0, so the returned
		// list runs from the largest key down.
		for (LagoBoxInfo dream : sorts.values()) {
			dreams.add(0, dream);
		}
		
		return dreams;
	}
	
	/**
	 * Uses the same key scheme as buildFeedPage but with FeedType codes, and with no page cap and
	 * no earlier items. It returns every entry, largest key first.
	 */
	private static List<com.ralvano.lago.app.beanview.LagoRecord> buildFeedBeans(List<Mood> moods, List<Note> lagos, 
			List<Remind> remindes) {
		List<com.ralvano.lago.app.beanview.LagoRecord> feeds = new ArrayList<com.ralvano.lago.app.beanview.LagoRecord>();
		TreeMap<String, com.ralvano.lago.app.beanview.LagoRecord> sorts = new TreeMap<String, com.ralvano.lago.app.beanview.LagoRecord>();
		
		if (moods != null && moods.size() > 0) {
			for (Mood mood : moods) {
				com.ralvano.lago.app.beanview.LagoRecord feed = new com.ralvano.lago.app.beanview.LagoRecord();
				long updateStamp = mood.getUpdateTime(); //最新事件时间
				
				//updateStamp:id:type
				sorts.put(new StringBuilder(String.valueOf(updateStamp)).append(":").append(mood.getId()).append(":")
						.append(FeedType.FAMILY_MOOD.code).toString(), feed);
				
				feed.setId(mood.getId());
				feed.setParentId(mood.getPartyGroupId());
				feed.setFeedType(FeedType.FAMILY_MOOD.code);
				feed.setTitle(mood.getTitle());
				feed.setCreateTime(mood.getCreateTime());
			}				
		}

		if (lagos != null && lagos.size() > 0) {
			for (Note lago : lagos) {
				com.ralvano.lago.app.beanview.LagoRecord feed = new com.ralvano.lago.app.beanview.LagoRecord();
				long updateStamp = lago.getLastUpdatedStamp(); //最新事件时间
				
				//updateStamp:id:type
				sorts.put(new StringBuilder(String.valueOf(updateStamp)).append(":").append(lago.getId()).append(":")
						.append(FeedType.LAGO_TREND.code).toString(), feed);
				
				feed.setId(lago.getId());
				feed.setParentId(lago.getPartyGroupId());
				feed.setFeedType(FeedType.LAGO_TREND.code);
				feed.setTitle(lago.getLagoSubject());
				feed.setCreateTime(lago.getCreatedStamp());
			}				
		}
		
		if (remindes != null && remindes.size() > 0) {
			for (Remind remind : remindes) {
				com.ralvano.lago.app.beanview.LagoRecord feed = new com.ralvano.lago.app.beanview.LagoRecord();
				long updateStamp = remind.getUpdateTime(); //最新事件时间
				
				//updateStamp:id:type
				sorts.put(new StringBuilder(String.valueOf(updateStamp)).append(":").append(remind.getId()).append(":")
						.append(FeedType.REMINDER.code).toString(), feed);
				
				feed.setId(remind.getId());
				feed.setParentId(remind.getParentId());
				feed.setFeedType(FeedType.REMINDER.code);
				feed.setTitle(remind.getTitle());
				feed.setCreateTime(remind.getCreateTime());
			}				
		}
		
		for (com.ralvano.lago.app.beanview.LagoRecord feed : sorts.values()) {
			feeds.add(0, feed);
		}
		
		return feeds;
	}
	
	/**
	 * Moods, lagos and reminds of the party in the given draft state, merged newest first.
	 */
	public final List<com.ralvano.lago.app.beanview.LagoRecord> getDrafts(long partyId, int count) {
		// count is passed to each of the three stores separately, and the merge applies no cap of
		// its own.
		List<com.ralvano.lago.app.beanview.LagoRecord> dreams = new ArrayList<com.ralvano.lago.app.beanview.LagoRecord>();
		 //先加载心情
		List<Mood> moods = moodStore.listMoodStatesByParty(partyId, count);	
		List<Note> lagos = lagoDao.getLagosByParty(partyId, count);
		List<Remind> reminds = remindDao.getRemindsByParty(partyId, count);
		dreams = buildFeedBeans(moods, lagos, reminds);
		return dreams;
	}
}
