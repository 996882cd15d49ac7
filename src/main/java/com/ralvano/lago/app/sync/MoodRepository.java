/*
 * Keeps a local mood store in step with the server and serves mood and interact pages from it.
 * getMoods and getMoodGroupPage first count what is stored for the requested range. They pull from
 * LagoApi when that count is short and the network is on, then always answer from the local
 * MoodStore. syncAllMoods pages through mood lists and hands the boundary parentId values to
 * LagoService, while syncMoodsSince fetches one page of interacts for a single mood. Both write
 * through the shared MoodStore inside its beginTransaction, commitTransaction and endTransaction
 * sequence, and save the users sent with each response through PersonDao.
 */
package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.Mood;
import com.ralvano.lago.app.bean.MoodMedia;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.beanview.MoodInteractListResult;
import com.ralvano.lago.app.beanview.MoodStateListResult;
import com.ralvano.lago.app.database.MoodStore;
import com.ralvano.lago.app.database.PersonDao;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.ModuleType;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoodRepository {
	private static MoodRepository instance;
	private static final String tag = MoodRepository.class.getSimpleName();


	private LagoService cache;
	private AppContext context;
	private MoodStore store;
	
    private MoodRepository(AppContext context) {
    	this.context = context;
    	this.store = new MoodStore(context);
    	this.cache = LagoService.getInstance(context);
    }
    /**
     * Fetches mood pages for one family and party group, stores them and returns how many moods
     * came back, 0 when the first page fails or is empty. With initiative true the value from
     * cache.saveRecord is sent as f[beginTime]; otherwise cache.saveRecordPair is sent as
     * f[finishTime]; a null value leaves that filter out.
     */
    private int syncAllMoods(long currentFamilyId, long currentPartyId,
			int pageRows, boolean initiative) throws AppException {
		int datasize = 0;
		int pageNo = 0;
		Long beginStamp = null;
		Long finishStamp = null;
		if (initiative) {
			beginStamp = cache.saveRecord(currentFamilyId, ModuleType.MOOD,
					currentPartyId);
		} else {
			finishStamp = cache.saveRecordPair(currentFamilyId, ModuleType.MOOD,
					currentPartyId);
		}
		boolean hasnext = true;
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("f[partyId]", currentFamilyId);
        params.put("f[partyGroupId]", currentPartyId);
        if (beginStamp != null) {
        	params.put("f[beginTime]", beginStamp);
        }
        if (finishStamp != null) {
        	params.put("f[finishTime]", finishStamp);
        }
        params.put("pageRows",pageRows);
        

        List<Mood> respList = new ArrayList<Mood>();
        List<ProductInfo> personList = new ArrayList<ProductInfo>();
        boolean hasWhole = false;
 		while(hasnext) {
 			++pageNo;
 			params.put("pageNo", pageNo);
            MoodStateListResult resp = LagoApi.getMoodListByGroupId(context, params);
 	        if (resp != null) {
 				List<Mood> moodList = resp.getMoodStates();
 				respList.addAll(moodList);
                if (resp.getUsers() != null) {
                	personList.addAll(resp.getUsers());
                }
 				// more moods on the server than one page: local non-draft moods are replaced
 				if (initiative && !hasWhole && resp.getTotalCount() > pageRows) {
 					// For example, pageRows 20 and a totalCount of 35 set hasWhole, and it stays
 					// set for the rest of the loop.
 					hasWhole = true;
 				}
 		        // Paging goes on only while the server reports more, the page is non-empty, and
 		        // its first and last moods share a parentId. A page running from parentId 500 to
 		        // 500 asks for the next page; one running from 500 to 480 stops.
 		        hasnext = (resp.isHasNext() && moodList.size() > 0)? moodList.get(0).getParentId().equals(moodList.get(moodList.size() - 1).getParentId()):false;
 			} else {
 				hasnext = false;
 			}
 		}
 		if (respList.size() > 0) {
 			store.beginTransaction();
        	try {
    			// With hasWhole set, the stored non-draft moods of the party group are deleted
    			// inside the same transaction that saves the new ones.
    			if (hasWhole) {
    				store.deleteDraftMoodStates(currentPartyId, DraftState.NOT_DRAFT.value);
    			}
     			for(Mood mood: respList) {
     				saveMood(mood);
     				store.saveSyncCount(mood, currentFamilyId);
     			}
    			store.commitTransaction();
            	} catch (Exception e) {
    				// On failure the users are still saved and the count is returned, but none of
    				// the LagoService calls below run.
    				AppLogger.error(tag,e.toString());
    				new PersonDao(context).savePersons(personList);
    				return respList.size();
    			}finally {
    				store.endTransaction();
    			}
     			// respList keeps server order, so newStamp is the first mood's parentId and
     			// oldStamp is the last one's.
     			Long newStamp = respList.get(0).getParentId();
     			Long oldStamp = respList.get(respList.size() - 1).getParentId();
     			// With hasWhole, saveRecordBoth runs first, then newStamp goes to
     			// saveAndRecordPair and oldStamp goes to saveAndRecord.
     			if (hasWhole) {
     				cache.saveRecordBoth(currentFamilyId, ModuleType.MOOD,
 							currentPartyId);
     				cache.saveAndRecordPair(currentFamilyId, ModuleType.MOOD,
 							currentPartyId,newStamp);
     				cache.saveAndRecord(currentFamilyId, ModuleType.MOOD,
 							currentPartyId,oldStamp);
     				
 	        	} else {
 	        		// In initiative mode newStamp is always stored, and oldStamp only when
 	        		// saveRecord still returns null. The other direction mirrors this: oldStamp is
 	        		// always stored, and newStamp only when saveRecordPair returns null.
 	        		if (initiative) {
 	        			cache.saveAndRecordPair(currentFamilyId, ModuleType.MOOD,
 								currentPartyId,newStamp);
 	        			finishStamp = cache.saveRecord(currentFamilyId, ModuleType.MOOD,
 								currentPartyId);
 	        			if (finishStamp == null) {
 	        				cache.saveAndRecord(currentFamilyId, ModuleType.MOOD,
 									currentPartyId,oldStamp);
 	     				}
 	        		} else {
 	        			cache.saveAndRecord(currentFamilyId, ModuleType.MOOD,
 								currentPartyId,oldStamp);
 	        			beginStamp = cache.saveRecordPair(currentFamilyId, ModuleType.MOOD,
 								currentPartyId);
 	        			if (beginStamp == null) {
 	        				cache.saveAndRecordPair(currentFamilyId, ModuleType.MOOD,
 									currentPartyId,newStamp);
 	     				}
 	        		}
 	        	}
            new PersonDao(context).savePersons(personList);
 		}
 		datasize = respList.size();

		return datasize;
	}    
	/**
	 * Fetches one page of interacts for the mood id passed as currentPartyId, stores them with
	 * their files, refreshes that mood's row and returns the number of interacts received. With
	 * initiative the newest stored interact stamp becomes f[beginTime]; otherwise the oldest
	 * becomes f[finishTime]. A stamp of 0 or below leaves the filter out.
	 */
	private int syncMoodsSince(long currentFamilyId, long currentPartyId,
			long currentPartyGroupId, boolean initiative,
			List<MoodInteract> itemList) throws AppException {
		int datasize = 0;
		long beginilmInteractStamp = 0L;
		long finishilmInteractStamp = 0L;
		if (initiative) {
			beginilmInteractStamp = store.queryMaxInteractStamp(currentPartyId);
			if (beginilmInteractStamp <= 0) {
				beginilmInteractStamp = 0L;
			}
		} else {
			finishilmInteractStamp = store.queryMinInteractStamp(currentPartyId);
			if (finishilmInteractStamp > 0) {
			} else {
				finishilmInteractStamp = 0L;
			}
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("f[moodStateId]", currentPartyId);
        
        if (beginilmInteractStamp > 0) {
        	params.put("f[beginTime]", beginilmInteractStamp);
        }
        if (finishilmInteractStamp > 0) {
        	params.put("f[finishTime]", finishilmInteractStamp);
        }
        params.put("pageNo", 1);
        // One row over pageSize is requested; hasMore below compares the server's total count with
        // pageSize.
        params.put("pageRows",AppContext.pageSize + 1);
        params.put("f[partyGroupId]", context.getCurrentFamilyId());
        MoodInteractListResult resp = LagoApi.queryMoodInteract(context, params);
          if (resp != null) {
        	  List<MoodInteract> interactList = resp.getInteracts();
             Mood mood = resp.getMoodState();
        	  if (interactList != null && interactList.size() > 0) {
            	  int absoluteTotalCount = resp.getTotalCount();
            	  boolean hasMore = (absoluteTotalCount > AppContext.pageSize);
            	  // When more than a page exists and initiative is set, deleteInteractsAndFiles
            	  // first clears stored interacts and files for this mood.
            	  if (hasMore && initiative ) {
            		  store.deleteInteractsAndFiles(currentPartyId,itemList);
            	  }
            	  try {
            			store.beginTransaction();
                  	for(MoodInteract interact : interactList) {
                  		store.saveInteract(interact);
                  		List<MoodMedia> fileList = interact.getItems();
                  		// Each interact's stored files are deleted before the fresh ones are
                  		// saved, so files dropped on the server do not linger locally.
                  		store.deleteFilesByInteract(interact.getInteractId());
                  		for (MoodMedia file : fileList) {
                  			store.saveMoodFile(file);
                  		}
                  	}
            			store.commitTransaction();
            		} catch (Exception e) {
    					AppLogger.error(tag,e.toString());
    				}finally {
    					store.endTransaction();
            		}
                 datasize = interactList.size(); 
        	  }
              if (mood != null) {
              	// deletedAt and parentId are copied from the stored row, so the local values of
              	// both survive when the server copy is saved over it.
              	Mood oldmood = store.getMoodState(currentFamilyId,mood.getMoodId(),currentPartyGroupId);
              	mood.setDeletedAt(oldmood.getDeletedAt());
              	mood.setParentId(oldmood.getParentId());
              	store.saveMoodState(mood);
              	store.saveSyncCount(mood, currentFamilyId);
              }
              new PersonDao(context).savePersons(resp.getUsers());
          }
          
          
		return  datasize;
	}
	/**
	 * Lazily made singleton: the context of the first call is kept and later arguments are
	 * ignored.
	 */
	public static MoodRepository getInstance(AppContext context) {
		instance = (instance != null) ? instance : new MoodRepository(context);
		return instance;
	}

	
	/**
	 * Writes one mood and all its media in its own transaction. The id returned by saveMoodState
	 * is set on the mood and on every media item before they are saved. Errors are logged, not
	 * thrown.
	 */
	private void saveMood(Mood mood) {
    	try {
			store.beginTransaction();
			long id = store.saveMoodState(mood);
			mood.setMoodId(id);
			// Copying the pictures into a new ArrayList keeps the addAll calls from growing the
			// mood's own picture list.
			List<MoodMedia> filelist = new ArrayList<MoodMedia>(mood.getPictures());
			filelist.addAll(mood.getAudios());
			filelist.addAll(mood.getWords());
			filelist.addAll(mood.getOthers());
			for(MoodMedia file: filelist) {
				file.setMoodId(id);
				store.saveMoodFile(file);
			}
			store.commitTransaction();
    	} catch (Exception e) {
			AppLogger.error(tag,e.toString());
		}finally {
			store.endTransaction();
		}
	}
	
    /**
     * Loads the stored mood and replaces its media with the files stored under moodStateId.
     */
    public final Mood getMood(long familyId, long moodStateId, long currentPartyId) {
        Mood mood = null;
        
        mood = store.getMoodState(familyId, moodStateId, currentPartyId);
        List<MoodMedia> medias = store.listMoodStateFiles(moodStateId);
        mood.clearMedia();
        for (MoodMedia media : medias) {
            mood.addMedia(media);
        }
        return mood;
    }
	public final List<Integer> getMoodIds(long familyId, long partyGroupId) {
		return store.countInteractsByParty(familyId, partyGroupId);
	}
	/**
	 * Returns a page of interacts for mood partyId, syncing first when fewer than pageSize are
	 * stored in the range. With initiative, the first item's stamp bounds the count from below and
	 * the page is read from 0L. Otherwise, the last item's stamp bounds it from above, the page is
	 * read from that stamp and itemList is put in front. Stamps of 0 or below become 0, and a sync
	 * error is only logged.
	 */
	public final List<MoodInteract> getMoodGroupPage(long familyId, long partyId, long partyGroupId, List<MoodInteract> itemList, boolean haveNet, boolean initiative) {
		List<MoodInteract> interactList = new ArrayList<MoodInteract>();
		long beginStamp = 0L;
		long finishStamp = 0L;
		if (itemList != null && itemList.size() > 0) {
			if (initiative) {
				beginStamp = itemList.get(0).getStamp();
				if (beginStamp <= 0) {
					beginStamp = 0L;
				}
			} else {
				finishStamp = itemList.get(itemList.size()-1).getStamp();
				if (finishStamp > 0) {
				} else {
					finishStamp = 0L;
				}
			}
		}
		
		int localcount = store.countMoodStateInteracts(partyId,
				finishStamp, beginStamp);
		if (haveNet) {
			if (localcount < AppContext.pageSize && NetworkUtils.isNetworkConnected(context)) {
				
				try {
					syncMoodsSince(familyId,partyId,partyGroupId,initiative,itemList);
				} catch (AppException e) {
					
					AppLogger.error(tag,e.toString());
				}
			}
		}
		if (initiative) {
			interactList = store.listInteracts( familyId,partyGroupId,partyId,0L,
					AppContext.pageSize);
		} else {
			interactList = store.listInteracts( familyId,partyGroupId,partyId,finishStamp,
					AppContext.pageSize);
		}
		
		for (MoodInteract interact : interactList) {
			List<MoodMedia> fileList = store.listFilesByInteract(familyId, interact
					.getInteractId());
			interact.getItems().clear(); 
			interact.getItems().addAll(fileList);
		}
		if (!initiative) {
			// For example, three items already shown and a new page of ten give thirteen, with the
			// old items first.
			interactList.addAll(0,itemList);
		}
		return  interactList;
	}
	/**
	 * Returns a page of non-draft moods. When haveNet is true and the network is connected, it
	 * syncs first if fewer than pageSize are stored in the range or initiative is set. An
	 * AppException from that sync is passed on. The bound comes from the parentId of the first
	 * item (initiative) or the last item; an empty or null itemlist leaves both bounds null.
	 */
	public final List<Mood> getMoods(long familyId, long partyId, List<Mood> itemlist, boolean haveNet, boolean initiative)
			throws AppException {
		List<Mood> moodlist = new ArrayList<Mood>();
		Long beginStamp = null;
		Long finishStamp = null;
		if (itemlist != null && itemlist.size() > 0) {
			if (initiative) {
				beginStamp = itemlist.get(0).getParentId();
			} else {
				finishStamp = itemlist.get(itemlist.size()-1).getParentId();
			}
		}

		int localcount = store.countMoodStates(familyId, partyId, DraftState.NOT_DRAFT.value, finishStamp,
				beginStamp);
		if (haveNet) {
			if ((localcount < AppContext.pageSize || initiative) && NetworkUtils.isNetworkConnected(context)) {
				syncAllMoods(familyId, partyId, AppContext.pageSize, initiative);
			} 
		}
		if (initiative) {
			moodlist = store.listMoodStates(familyId, partyId, DraftState.NOT_DRAFT.value, null,
					AppContext.pageSize);
		} else {
			moodlist = store.listMoodStates(familyId, partyId, DraftState.NOT_DRAFT.value, finishStamp,
					AppContext.pageSize);
		}
			List<Long> moodIds = new ArrayList<Long>();
			for(Mood mood:moodlist) {
				moodIds.add(mood.getMoodId());
			}
			// Each count is stored as the mood's mode. A map of {7=3} sets mode 3 on mood 7, and
			// moods absent from the map keep their mode.
			Map<Long, Integer> countMap = store.countSyncInteracts(moodIds,familyId);
			for(Mood mood:moodlist) {
				Integer n = countMap.get(mood.getMoodId());
				if (n != null) {
					mood.setMode(n);
				}
			}
		
		
		return  moodlist;
	}
	
	public final void removeMood(long moodId) {
		store.deleteInteract(moodId);
	}
	public final void saveTimeRange(long familyId, long partyId, long partyGroupId, long beginStamp, long finishStamp) {
		store.markVoiceRead(familyId,partyId,partyGroupId,beginStamp,finishStamp);
	}
	
	public final void setMoodState(long moodId, short moodPictureState) {
		store.updateInteractStatus(moodId, moodPictureState);
	}
	/**
	 * Marks the mood a draft and stamps it with the current time as deletedAt and parentId. Every
	 * media item gets the same parentId, but only items with id 0 are also marked draft and given
	 * deletedAt. At time 1000, a picture with id 5 gets parentId 1000 and keeps its draft state
	 * and deletedAt.
	 */
	public final void saveDraft(Mood mood) {
		mood.setDraftState(DraftState.IS_DRAFT.value);
		long stamp = System.currentTimeMillis();
		mood.setDeletedAt(stamp);
		mood.setParentId(stamp);
		List<MoodMedia> filelist = new ArrayList<MoodMedia>();
		filelist.addAll(mood.getPictures());
		filelist.addAll(mood.getAudios());
		filelist.addAll(mood.getWords());
		filelist.addAll(mood.getOthers());
		for (MoodMedia file: filelist) {
			if (file.getId() == 0L) {
				file.setDraftState(DraftState.IS_DRAFT.value);
				file.setDeletedAt(stamp);
			}
			file.setParentId(stamp);
		}
		saveMood(mood);
	}
	 /**
	  * Saves the interact's files before insertOrUpdateInteract, with no transaction around them.
	  */
	 public final void saveMoodGroup(MoodInteract interact) {
		    List<MoodMedia> fileList = interact.getItems();
       		for (MoodMedia file : fileList) {
       			store.saveMoodFile(file);
       		}
       		store.insertOrUpdateInteract(interact);
	 }
	public final int countMoods(long familyId, long currentPartyId, long currentPartyGroupId) {
		return store.queryReadStatus(familyId,currentPartyId,currentPartyGroupId);
	}
	public final void clearMoods(long familyId, long currentFamilyId) {
		store.updateFileInteractId(familyId,currentFamilyId);
		store.updateInteractId(familyId,currentFamilyId);
	}
}
