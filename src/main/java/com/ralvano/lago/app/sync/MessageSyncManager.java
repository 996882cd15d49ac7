package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyMemberDetail;
import com.ralvano.lago.app.bean.FamilyShare;
import com.ralvano.lago.app.bean.FeedbackResult;
import com.ralvano.lago.app.bean.MessageCount;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.beanview.MessageListResult;
import com.ralvano.lago.app.database.MessageStore;
import com.ralvano.lago.app.database.PersonDao;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.HandledState;
import com.ralvano.lago.app.enums.MsgCategory;
import com.ralvano.lago.app.net.MessageApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSyncManager {

	private static MessageSyncManager instance;
	AppContext appContext;
	private MessageStore store;
	private static final String TAG = MessageSyncManager.class.getSimpleName();

	private MessageSyncManager(AppContext appContext) {
		this.appContext = appContext;
		store = new MessageStore(appContext);
	}

	public static MessageSyncManager getInstance(AppContext context) {
		if (instance == null) {
			instance = new MessageSyncManager(context);
		}
		return instance;
	}

	public final ResultDetail fetchMessage(AppContext context, Map<String, Object> params) throws AppException {
		ResultDetail message = MessageApi.getInstance().querySimpleMsg(context, params);
		if(message!=null) {
			store.saveMessage(message);
		}
		return message;
	}
	
	/**
	 * hasNext stays false when doLoad is false or the device is offline, so callers see no further
	 * page.
	 */
	public final MessageListResult loadMessageList(long id,
	        boolean doLoad, boolean doInit) throws AppException {
	    MessageListResult listResult = new MessageListResult();
	    boolean hasNext = false;
	    if (doLoad && NetworkUtils.isConnected(appContext)) {
	        hasNext = syncReceived(id, doInit, AppContext.pageSize);
        }
	    List<ResultDetail> results = store.listMessages(id);
	    
	    listResult.setHasNext(hasNext);
	    listResult.getMessages().addAll(results);
	    return listResult;
	}
	
	public final List<ResultDetail> loadMessages(long id) throws AppException {
		
		if (NetworkUtils.isConnected(appContext)) {
			 syncReceived(id, true, AppContext.pageSize);
		}
		
		return store.listMessages(id);
	}

	/**
	 * Mode 1 reads local rows only. Mode 2 syncs newer rows, then reads the first page. Mode 3
	 * syncs older rows, reads the page after the last item and puts the given items in front. Any
	 * other mode returns null.
	 */
	public final List<FamilyMemberDetail> loadMessagePage(AppContext context, List<FamilyMemberDetail> items, int mode) throws AppException {

		List<FamilyMemberDetail> results = null;

		if (mode == 1) {
			results = store.listFeedback(context.getPartyId(), null, null, AppContext.pageSize);
		} else if (mode == 2) { //加载最新
			if (NetworkUtils.isConnected(context)) {
				syncPagedMessages(context.getPartyId(), items, mode);
			}
			
			results = store.listFeedback(context.getPartyId(), null, null, AppContext.pageSize);
		} else if (mode == 3) { //加载老数据
			if (NetworkUtils.isConnected(context)) {
				syncPagedMessages(context.getPartyId(), items, mode);
			}
			
			List<Long> orgRelationIds = new ArrayList<Long>();
			Long orgRelationId = null;
			if (items != null && items.size() > 0) {
				// The last item's creatorPartyId is the lower bound for the older page;
				// syncPagedMessages sends the same value as f[endDate].
				orgRelationId = items.get(items.size()-1).getCreatorPartyId();
			}
			
			for (int i = items.size()-1; i >=0; i--) {
				Long id = items.get(i).getCreatorPartyId();
				// Stops at the first item from the end whose creatorPartyId differs from the last
				// item's. Example: values 9,8,8 collect the row ids of the last two
				// items, which the store query excludes.
				if((orgRelationId!=null || id!=null) && !orgRelationId.equals(id)) {
					break;
				}
				orgRelationIds.add(items.get(i).getMemberId().longValue());
				
			}
			
			results = store.listFeedback(context.getPartyId(), orgRelationId, orgRelationIds, AppContext.pageSize);
			if(results!=null) {
				results.addAll(0, items);
			}
			return results;
		}

		return results;

	}

	
	public final void clearMessages() {
		store.clearMessages();
	}
	

	/**
	 * Mode 2 bounds the query from the first item's creatorPartyId, mode 3 from the last item's,
	 * and any other mode sends no bound. A value of 0 is not sent. Pages are fetched until hasNext
	 * is false or a response is null.
	 */
	private void syncPagedMessages(long userId, List<FamilyMemberDetail> items, int mode) throws AppException {
		long startDate =0;
		long endDate =0;
		boolean hasNext = true;
		if (mode == 2) {	//加载最新的，获取最新数据的时间戳
			
			if (items != null && items.size() > 0) {
				startDate = items.get(0).getCreatorPartyId();
			}
		}else if (mode == 3) { //加载老数据，获取最老数据的时间戳
			if (items != null && items.size() > 0) {
				int lastIndex = items.size() -1;
				endDate = items.get(lastIndex).getCreatorPartyId();
			}
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("f[visiblePartyId]", userId);
		params.put("pageRows", AppContext.pageSize+1);
		if (startDate > 0) {
			params.put("f[startDate]", startDate);
		}
		if (endDate > 0) {
			params.put("f[endDate]", endDate);
		}

		int index = 0;
		while (hasNext) {
			index++;
			params.put("pageNo", index);
			//request
			FeedbackResult results = MessageApi.getInstance().getFeedbackPaging(appContext, params);
			if(results!=null){
				List<FamilyMemberDetail> newItems = results.getFeedbacks();
				int feedbackCount = results.getFeedbackCount();
				FamilyShare share = new FamilyShare();
				share.setUserId(userId);
				share.setAccountId(userId);
				share.setShareCount(feedbackCount);
				share.setStatus(ActiveState.ACTIVE.value);
				store.saveFeedbackCount(share);
				
				saveMessages(newItems,userId);
				
				List<ProductInfo> profiles = results.getUserInfos();
				new PersonDao(this.appContext).savePersons(profiles);

				hasNext = results.isHasNext();
			} else {
				hasNext = false;
			}
		}
	}

	/**
	 * Every item's relationshipId is overwritten with the given id before saving.
	 */
	private void saveMessages(List<FamilyMemberDetail> items, long id) {
		for (FamilyMemberDetail i : items) {
			
			i.setRelationshipId(Long.valueOf(id));
			store.saveFeedback(i);
		}

	}
	
	/**
	 * With doInit, fetches messages after the newest stored stamp; otherwise fetches up to the
	 * earliest stored stamp. A null or non-positive stamp sends no bound. Returns hasNext from the
	 * last page read.
	 */
	private boolean syncReceived(long userId,boolean doInit, int pageSize) throws AppException {
		Long stamp = null;	
		Long endStamp = null;
		if (doInit) {	
			stamp = store.getLatestUpdateStamp(userId);				
		} else {								
		    endStamp = store.getEarliestUpdateStamp(userId);				
		} 
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("f[receiverPartyId]", userId);
		if (stamp != null&&stamp>0) {
			params.put("f[beginTime]", stamp);
		}
		if(endStamp!=null&&endStamp>0) {
	        params.put("f[finishTime]", endStamp);
		}
		params.put("pageRows", AppContext.pageSize+2);
		
		
		
		List<ResultDetail> items = new ArrayList<ResultDetail>();
		MessageListResult results = null;
		
		Long waterMark =null;
		boolean hasNext = false;
		boolean next = true;
		boolean deleteFirst = false;
		int index = 0;
		while (next) {
		
			
			index ++ ;
			params.put("pageNo", index);
			
			//request
			results = MessageApi.getInstance().queryMsgPaging(appContext, params);
		
			if(results!=null){
				List<ResultDetail> itemsResult = results.getMessages();
				items.addAll(itemsResult);
		
				// On an initial load with more rows on the server than one page, local messages
				// are cleared before saving, so the fetched set replaces the stored one rather
				// than merging with it.
				if(results.getTotalCount()>pageSize&&doInit) {
					deleteFirst = true;
				}
				if (index == 1 && itemsResult.size() > 0) {
					waterMark = itemsResult.get(0).getRefId();
				}
				hasNext = results.isHasNext();
				// waterMark is the refId of the first item on page 1. Paging goes on only while
				// the last item of the current page still has that refId. Example: page 1 refIds
				// 7,7,7 with hasNext fetches page 2, but 7,7,5 stops after one page even if the
				// server reports more.
				if (results.isHasNext() && itemsResult.size() > 0) {
					Long waterMark2 = itemsResult.get(itemsResult.size() -1).getRefId();
					if (waterMark.equals(waterMark2)) {
						continue;
					}
				}
				next = false;
			}
			else
			{
				next = false;
			}
		}
		
		// If nothing was fetched, stored messages stay untouched even when deleteFirst is set.
		if (items.size() > 0) {
			store.beginTransaction();		
			try {
				if (deleteFirst) {
					store.clearMessages();
				}
				
				for (ResultDetail w : items) {
					store.saveMessage(w);
				}
				store.markTransactionSuccessful();
			} catch (Exception e) {
				AppLogger.error(TAG, e.toString());
			} finally {
				store.endTransaction();
			}
			// Persons are saved from the last page's response only, outside the transaction.
			new PersonDao(this.appContext).savePersons(results.getPersons());
		}		
		return hasNext;
	}
	
	
	public final void updateStatus(long id, int state) {
		store.updateHandled(id, state);
	}
	
	/*消息未读数量信息*/
	public final int fetchUnreadCount() throws AppException {
		HashMap<String,Object> params = new HashMap<String, Object>();
		SimpleResult results = MessageApi.getInstance().hasNewFeedback(this.appContext, params);
		if(results!=null&&"0".equals(results.getCode())) {
			try {
				// The payload is read as a Double and truncated (3.0 gives 3). A cast failure is
				// logged and returns 0, as does any code other than "0".
				return (int) ((Double) results.getPayload()).doubleValue();
			}catch(Exception ex) {
				AppLogger.error(TAG, ex.toString());
				
			}
		}
		return 0;
	}
	
	/*第一条未处理的家庭消息*/
	public final ResultDetail getUnhandled(long id) {
		return store.findFirstMessage(id, HandledState.NOT_HANDLED.value, MsgCategory.FAMILY_MSG.code);
	}
	
	public final List<ResultDetail> getMessagesByType(long toPartyId, int handledState) {
		return store.listMessagesByStatus(toPartyId, handledState);
	}
	
	public final int countUnread(long id) {
		return store.getInteractCount(id);
	}
	
	public final MessageCount getStatusInfo(long id, int handledStatus) throws AppException {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("f[receiverPartyId]", id);
		params.put("f[status]", handledStatus);
		MessageCount result = MessageApi.getInstance().getMsgCount(appContext, params);
		return result;
	}

}
