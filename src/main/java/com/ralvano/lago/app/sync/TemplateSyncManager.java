/*
 * Synchronises Lago boxes and template pages from LagoApi into MyLagoDao and serves them from the
 * local store. loadTemplateView fetches the user's boxes, then fetches box records when any stored
 * box is unchecked, re-reading the store after each step. loadTemplates works out stamp bounds and
 * excluded ids from the templates already shown, calls syncTemplateList only when the store holds
 * less than a page, and then reads one page. syncTemplateList pages through the server and saves
 * what it receives.
 */
package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.beanview.BoxListResponse;
import com.ralvano.lago.app.beanview.LagoBoxListResult;
import com.ralvano.lago.app.beanview.LagoBoxRecord;
import com.ralvano.lago.app.beanview.MyLagoTemplateViewList;
import com.ralvano.lago.app.beanview.SelectItem;
import com.ralvano.lago.app.database.MyLagoDao;
import com.ralvano.lago.app.enums.LagoListType;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateSyncManager {
	
	private static TemplateSyncManager instance;
	AppContext appContext;
	private MyLagoDao store;
	private static final String TAG = TemplateSyncManager.class.getSimpleName();

	private TemplateSyncManager(AppContext appContext) {
		this.appContext = appContext;
		store = new MyLagoDao(appContext);
	}

	/**
	 * Builds the instance on the first call; the context passed on later calls is ignored.
	 */
	public static TemplateSyncManager getInstance(AppContext context) {
		if (instance == null) {
			instance = new TemplateSyncManager(context);
		}
		return instance;
	}

	public final BoxListResponse loadTemplateView(long id, boolean doLoad) throws AppException {
		
		BoxListResponse result = new BoxListResponse();
		
		if(doLoad) {
			try {
				int bCount = this.store.countBoxes(id);
				// needInit is 1 when no boxes are stored for the party and 2 otherwise, e.g. 0
				// stored boxes send 1.
				int doInit = bCount == 0 ? 1 : 2;

				Map<String, Object> params = new HashMap<String, Object>();
				params.put("needInit", doInit);
				Long stamp = store.getBoxLastUpdateStamp(id);
				params.put("startDate", stamp);

				//request
				BoxListResponse tmp = LagoApi.getInstance().myLagoBoxList(this.appContext, params);
				if(tmp!=null) {
					List<SelectItem> ads = tmp.getBoxes();
					if(ads!=null&&ads.size()>0) {
						store.saveMyBoxes(ads);
					}
				}
				
			}catch(AppException ex) {
				AppLogger.error(TAG, ex.toString());
			}			
		}
		
		result = this.store.getBoxesByParty(id);
		
		boolean doBox = false;
		// If at least one stored box is unchecked, box records are fetched and the party's boxes
		// are read again.
		if(result!=null) {
			for(SelectItem sl:result.getBoxes()) {
				if(!sl.isChecked()) {
					doBox = true;
					break;
				}
			}
			
			if(doBox) {
				//获取盒子信息
				Map<String, Object> params = new HashMap<String, Object>();
				long lastUpdateStamp = store.getLastBoxUpdateStamp();
				// startDate is sent only for a positive stamp, so with no stored stamp the full
				// box list is requested.
				if (lastUpdateStamp > 0) {
					params.put("startDate", lastUpdateStamp);
				}
				
				LagoBoxListResult bl = LagoApi.getInstance().lagoBoxList(appContext, params);
				if(bl!=null) {
					List<LagoBoxRecord> bs = bl.getBoxes();
					if(bs!=null&&bs.size()>0) {
						store.saveLagoBoxes(bs);
					}
				}
				result = this.store.getBoxesByParty(id);
			}
		}

		return result;
		
	}
	
	/**
	 * The items already shown bound the query: doInit loads the newest page, otherwise the page
	 * older than the last item. boxType must be non-null when doLoad is true.
	 */
	public final List<MyLagoTemplate> loadTemplates(long lagoBoxId, long userId, long boxId, String boxType ,List<MyLagoTemplate> items, boolean doLoad, boolean doInit) throws AppException {
		List<MyLagoTemplate> results = new ArrayList<MyLagoTemplate>();
		
		long stamp = 0, endStamp = 0;
		List<Long> excIds =new ArrayList<Long>();
		if (items != null && items.size() > 0) {
			// The leading items that share the first item's stamp are collected as exclusions,
			// e.g. stamps [50,50,40] give stamp 50 and the ids of the first two items.
			if (doInit) {	//加载最新方式
				long theStamp = items.get(0).getStamp();
                if (theStamp > 0) {
                	stamp = theStamp;
                }
				
				for (int i = 0; i < items.size(); i++) {
					long s = items.get(i).getStamp();
					//判断时间是否相同
					if ((theStamp != 0 || s != 0) && theStamp != s) {
						break;
					}							
					excIds.add(items.get(i).getId());
				}	
			} else {								   //加载老式方式
				// The trailing items that share the last stamp are collected from the end, e.g.
				// stamps [50,40,40] give endStamp 40 and the ids of the last two items.
				long theStamp = items.get(items.size() -1).getStamp();
                if (theStamp > 0) {
                	endStamp = theStamp;
                }
				for (int i = items.size() -1; i >= 0 ; i--) {
					long s = items.get(i).getStamp();
					//判断时间是否相同
					if ((theStamp != 0 || s != 0) && theStamp != s) {
						break;
					}
					excIds.add(items.get(i).getId());
				}
			}				
		} 
		
		if(doLoad) {
			long tmpCount = store.countTemplates(boxId, excIds, stamp, endStamp);
            // The server is queried only when the store holds fewer than a page of templates
            // within these bounds; MY_COLLECT boxes use queryType 2 and all others use 1.
            if (tmpCount < AppContext.pageSize) {
            	int bType = 1;
            	if(boxType.equals(LagoListType.MY_COLLECT.code)) {
            		bType = 2;
            	}
            	
            	syncTemplateList(Integer.toString(bType),lagoBoxId,userId,boxId, boxType, AppContext.pageSize,doInit);
            }
		}
		if (doInit) {				
			results = store.getTemplates(boxId, new ArrayList<Long>(), 0L, AppContext.pageSize);
			
		}else{
			results = store.getTemplates(boxId, excIds, endStamp, AppContext.pageSize);
			
		}
		// In older mode the shown items are put in front of the new page, so the caller gets the
		// whole list; in init mode only the fresh page is returned.
		if (!doInit) {
			results.addAll(0,items);
		}
		
		
		return results;
	}
	
	
	
	/**
	 * In init mode the query starts at the newest stored stamp (beginTime); otherwise it ends at
	 * the oldest stored stamp (finishTime). A non-positive stamp leaves that bound out. Returns
	 * the number of templates fetched.
	 */
	private int syncTemplateList(String queryType, long lagoBoxId,long userId, long boxId,String boxType, int pageSize, boolean doInit) throws AppException {
		
		Long stamp = null, endStamp = null;
		if (doInit) {
			stamp = store.getTemplateLastUpdateStamp(boxId);				
			if (stamp <= 0) {
				stamp = null;
			}
		} else {								
			stamp =  store.getEarliestTemplateStamp(boxId);				
			if (stamp <= 0) {
				stamp = null;
			} else {
				endStamp = stamp;
				stamp = null;
			}
			
		}  
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("f[queryType]", queryType);
		params.put("f[lagoBoxId]", lagoBoxId);
		params.put("f[myLagoBoxId]", boxId);		
		params.put("pageRows", AppContext.pageSize+1);
		if (stamp != null) {
			params.put("f[beginTime]", stamp);
		}
		if(endStamp!=null) {
	        params.put("f[finishTime]", endStamp);
		}
		
		List<MyLagoTemplate> tmps = new ArrayList<MyLagoTemplate>();
		MyLagoTemplateViewList results = null;
		
		long waterMark = 0;
		boolean next = true;
		int index = 0;
		boolean deleteFirst = false;
		// Pages are fetched from 1, and another page is requested only when the server reports
		// more and the current page's last stamp equals page 1's first stamp, e.g. stamps 90 to 90
		// continue while stamps 90 to 70 stop.
		while (next) {
			index ++ ;
			params.put("pageNo", index);
			//request
			results = LagoApi.getInstance().lagoTemplateList(appContext, params);
			
			if(results!=null){
				List<MyLagoTemplate> tmpTemplates = results.getItems();
				tmps.addAll(tmpTemplates);
				// In init mode, a total above pageSize (e.g. 25 against 20) marks the box's stored
				// templates for deletion before the new ones are saved.
				if(results.getTotalCount()>pageSize&&doInit) {
					deleteFirst = true;
				}
				if (index == 1 && tmpTemplates.size() > 0) {
					waterMark = tmpTemplates.get(0).getStamp();
				}
				if (results.isHasNext() && tmpTemplates.size() > 0) {
					Long waterMark2 = tmpTemplates.get(tmpTemplates.size() -1).getStamp();
					if (waterMark == waterMark2.longValue()) {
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
		
		// When nothing was fetched, no rows are deleted or saved.
		if (tmps.size() > 0) {
			if (deleteFirst) {
			 	store.deleteTemplatesByBox(boxId);
			}
		 	store.saveTemplates(tmps, userId, boxId, boxType);
		}
		
		return tmps.size();
		
	}

}
