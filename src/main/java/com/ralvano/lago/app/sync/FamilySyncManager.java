/*
 * Keeps a local family database in step with the server and answers reads from that database. Each
 * loader that takes doLoad first pulls from FamilyApi when doLoad is true and the device is
 * connected, rewriting FamilyDao rows inside one store transaction, and then reads the result back
 * from the store, so offline calls return cached data. Write errors inside a sync are logged and
 * not rethrown, so the transaction ends without being marked successful. One shared instance holds
 * the first AppContext and one FamilyDao.
 */
package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.Family;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.bean.FamilyListResult;
import com.ralvano.lago.app.bean.FamilyListResult2;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.Record;
import com.ralvano.lago.app.bean.Reminder;
import com.ralvano.lago.app.database.FamilyDao;
import com.ralvano.lago.app.database.PersonDao;
import com.ralvano.lago.app.enums.InteractState;
import com.ralvano.lago.app.enums.UserExistState;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilySyncManager {
	
	private static FamilySyncManager instance;
	private static final String TAG = FamilySyncManager.class.getSimpleName();
	AppContext appContext;
	private FamilyDao store;

	private FamilySyncManager(AppContext appContext) {
		this.appContext = appContext;
		store = new FamilyDao(appContext);
	}

	/**
	 * Synchronized so concurrent first calls build only one instance; the context passed on later
	 * calls is ignored.
	 */
	public static synchronized FamilySyncManager getInstance(AppContext context) {
		if (instance == null) {
			instance = new FamilySyncManager(context);
		}
		return instance;
	}

	/**
	 * Replaces the local member, invited-member and my-family rows for one family. A list is
	 * replaced only when the server returned it: a null list leaves the local rows as they are,
	 * while an empty list clears them.
	 */
	private void syncFamily(long partyId,long familyId) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("familyId", familyId);
		
		//request
		FamilyListResult2 result2 = FamilyApi.getInstance().getFamilyMems(appContext, params);
		
		if(result2!=null){
			List<FamilyMember> familyMembers = result2.getFamilyMembers();
			List<Record> familyInvitedMembers = result2.getInvitedMembers();
			List<ProductInfo> profiles = result2.getUserInfos();
			List<Reminder> myFamilyMembers = result2.getMyFamilyMembers();
			// All deletes and saves share one transaction; an exception is logged and swallowed,
			// which skips setTransactionSuccessful before endTransaction runs.
			store.beginTransaction();		
			try {
				if(familyMembers!=null){
					store.deleteFamilyMembers(familyId);
					for (FamilyMember fm : familyMembers) {
						store.saveFamilyMember(fm);
					}
				}
				if(familyInvitedMembers!=null){
					store.deleteFamilyMembersInvited(familyId);
					for(Record invitedMember:familyInvitedMembers){
						store.saveFamilyMemberInvited(invitedMember);
					}
				}
				if(myFamilyMembers!=null){
					store.deleteMyFamilyMembers(partyId,familyId);
					for(Reminder m:myFamilyMembers){
						store.saveMyFamilyMember(m);
					}
				}
				if(profiles!=null){
					new PersonDao(this.appContext).savePersons(profiles);
				}
				store.setTransactionSuccessful();
			} catch (Exception e) {
				AppLogger.error(TAG, e.toString());
			} finally {
				store.endTransaction();
			}
		}
	}

	/**
	 * Returns FamilyDao.getIsAdmin for the party and family as is; nothing is counted here.
	 */
	public final int countItems(long id, long familyId) {
		return store.getIsAdmin(id, familyId);
	}

	/**
	 * Returns a two-element list that callers must cast: index 0 holds the FamilyMember list and
	 * index 1 the invited Record list.
	 */
	public final synchronized  List<Object> loadPartyData(long id, long familyId , boolean doLoad) throws AppException {
		if (doLoad && NetworkUtils.isConnected(appContext)) {
			syncFamily(id,familyId);
		}
		List<Object> result = new ArrayList<Object>();
		List<FamilyMember> items = new ArrayList<FamilyMember>();
		List<FamilyMember> results = new ArrayList<FamilyMember>();
		
		items = store.getFamilyMembers(id,familyId);
		
		List<Record> invitedMembers = store.getInvitedMembers(id,familyId);

		result.add(items);
		result.add(invitedMembers);
		return result;
	}
	
	/**
	 * Returns the party's families and, for each one still coded NoInteract, recomputes the mode
	 * from local draft and mood counts; families with any other mode are returned unchanged.
	 */
	public final  synchronized  List<FamilyInfo2> loadInteractStatus(long partyId, boolean doLoad) throws AppException {
		if (doLoad && NetworkUtils.isConnected(appContext)) {
			syncEntries(partyId);
		}
		List<FamilyInfo2> result = store.getFamilies(partyId);
		
		//更新已互动状态
		DraftDao draftDao = DraftDao.getInstance(appContext);
		MoodRepository  mr = MoodRepository.getInstance(appContext);
		for(FamilyInfo2 family : result ){
			if(family.getInteractMode().equals(InteractState.NoInteract.code)){
				List<Integer> familyCounts = draftDao.getCounts(partyId,family.getFamilyId());
				// Each count list must have at least two entries; the family counts as interacted
				// when the first exceeds the second, e.g. drafts [3,1] give HasInteract, while
				// drafts [2,2] fall through to the mood counts.
				boolean hasInteract = familyCounts.get(0)>familyCounts.get(1);
				if(!hasInteract){
					List<Integer> moodCounts = mr.getMoodIds(partyId,family.getFamilyId());
					hasInteract = moodCounts.get(0)>moodCounts.get(1);
				}
				
				family.setInteractMode(hasInteract?InteractState.HasInteract.code : InteractState.NoInteract.code);
			}
		}
		
		return  result;
	}


	/**
	 * Fetches the current family list, deletes this party's local families missing from it, then
	 * upserts the family profile, the party's my-family row and its membership for each returned
	 * family.
	 */
	public final void syncEntries(long partyId) throws AppException {
		
		HashMap<String,Object> params = new HashMap<String, Object>();
		FamilyListResult results = FamilyApi.getInstance().fetchMyFamilyList(this.appContext, params);
		
		if(results!=null){
			List<Family> items = results.getFamilies();
	
			//通过驻留数据进行同步
			List<Long> globalIdList = new ArrayList<Long>();
			store.beginTransaction();
			try {
				if (items != null && items.size() > 0) {
					for (Family w : items) {
						globalIdList.add(w.getFamilyId());
					}
				}
	
				//删除本地不存在的
				store.deleteMyFamilies(partyId, globalIdList);
	            
				if (items != null && items.size() > 0) {
					for (Family w : items) {
						FamilyInfo2 p = w.getProfile();
						//1. family
						//2. familyInfos (通过familyId存在，不存在则插入，存在则更新)
						FamilyInfo2 storeProfile = store.getFamily(p.getFamilyId());
						storeProfile.setFamilyId(p.getFamilyId());
						storeProfile.setName(p.getName());
						storeProfile.setFacePictureUrl(p.getFacePictureUrl());
						storeProfile.setFamilyTemplateId(p.getFamilyTemplateId());
						storeProfile.setFamilyTemplateCode(p.getFamilyTemplateCode());
						storeProfile.setFamilyNo(p.getFamilyNo());
						storeProfile.setDefaultFlag(p.getDefaultFlag());
						storeProfile.setInteractMode(p.getInteractMode());
						store.saveFamily(storeProfile);
						
						
						//3.myFamily
						Family myfamily = store.getMyFamily(partyId, p.getFamilyId());
						
						String familyNo = store.getIconFilename(partyId, Long.valueOf(p.getFamilyId()));
						
						// A partyId of 0 marks a row not yet stored; it gets a locally generated
						// id, and the real party id is then written into templateId.
						if(myfamily.getPartyId()==0){
							myfamily.setPartyId(store.nextLocalMyFamilyId());
						}
						myfamily.setTemplateId(partyId);
						myfamily.setFamilyId(p.getFamilyId());
						myfamily.setDefaultFamily(w.getDefaultFamily());
						
						//设置icon的路径
						myfamily.setFamilyNo(familyNo);
						myfamily.setInteractState(w.getInteractState());
						store.saveMyFamily(myfamily);
						
						//4.familyMember
						FamilyMember fm = store.getFamilyMember(partyId, p.getFamilyId());
						// A memberId of 0 likewise marks a new membership row, which gets a
						// locally generated id.
						if(fm.getMemberId()==0){
							fm.setMemberId(store.nextLocalFamilyMemberId());
						}
						fm.setPartyId(partyId);
						fm.setFamilyId(p.getFamilyId());
						// The server's admin value is narrowed to short.
						fm.setAdminFlag((short)w.getAdmin());
						store.saveFamilyMember(fm);
					}
				}
				store.setTransactionSuccessful();
			} catch (Exception e) {
				AppLogger.error(TAG, e.toString());
			} finally {
				store.endTransaction();
			}
		
		}
	}
	
	public final ProductInfo getLatestRecord(long id) {
		return store.getPerson(id);
	}
	
	/**
	 * With doLoad and a connection, fetches the family's details and saves them; the local row is
	 * returned in every case, so a null response or no network yields the cached family.
	 */
	public final FamilyInfo2 fetchFamily(long familyId , boolean doLoad) throws AppException {
		
		if(doLoad && NetworkUtils.isConnected(appContext)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("familyId", familyId);
			FamilyInfo2  family = FamilyApi.getInstance().getFamilyDetails(appContext, params);
				
			if(family!=null) {
				store.beginTransaction();
				try {
					// Forces the requested id so the row is saved under it whatever the response
					// carries.
					family.setFamilyId(familyId);
					store.saveFamily(family);
					
					store.setTransactionSuccessful();
				} catch (Exception e) {
					AppLogger.error(TAG, e.toString());
				} finally {
					store.endTransaction();
				}
			}
		}
		return store.getFamily(familyId);
	}


	public final boolean hasRecord(long id, long familyId) {
		return store.hasFamily(id, familyId);
	}
	
	/**
	 * Like loadPartyData, but invited members are converted to FamilyMember objects flagged
	 * IS_INVITE_USER and appended after the regular members in one list.
	 */
	public final synchronized List<FamilyMember> loadParties(long id, long familyId, boolean doLoad) throws AppException {
		if (doLoad && NetworkUtils.isConnected(appContext)) {
			syncFamily(id,familyId);
		}
		List<FamilyMember> result = new ArrayList<FamilyMember>();
		List<FamilyMember> results = new ArrayList<FamilyMember>();
		
		List<FamilyMember> items = store.getFamilyMembers(id,familyId);
		
		List<Record> re = store.getInvitedMembers(id,familyId);
		for(Record record:re){
			// Each Record field is mapped onto a FamilyMember field in the pairing shown, e.g.
			// sequence becomes memberId and startTime becomes partyId.
			FamilyMember fm = new FamilyMember();
			fm.setUserExistFlag(UserExistState.IS_INVITE_USER.value);
			fm.setMemberId(record.getSequence());
			fm.setPartyId(record.getStartTime());
			fm.setFamilyId(record.getEndTime());
			fm.setFamilyMemTempId(record.getLastSyncTime());
			fm.setFamilyName(record.getName());
			fm.setMobile(record.getCode2());
			fm.setZoneId(record.getCount());
			fm.setAvatarUrl(record.getName());
			fm.setCreatedStamp(record.getCreatedStamp());
			fm.setRelationshipCode(record.getNote());
			fm.setCreatorPartyId(record.getVersion());
			fm.setMemberFlag(record.getPriority());
			fm.setActiveState(record.getMode());
			fm.setRelationshipId(record.getRelationshipId());
			fm.setLastUpdatedStamp(record.getGroupId());
			fm.setCreatorLagoNo(record.getTitle());
			fm.setCreatorName(record.getSubtitle());
			fm.setAccountType(record.getRemark());
			items.add(fm);
		}
	
		result = items;
		return result;
	}
	
	
	/**
	 * Returns the count of the party's my-family rows from the store.
	 */
	public final long getLastUpdate(long id) {
		return store.countMyFamilies(id);
	}

	/**
	 * 清除数据库
	 */
	public final void clearFamily(long id) {
		store.deleteFamilyMembersByParty(id);
	}
}
