/*
 * Keeps push notification settings and app recommendations in a local PushAppDao and syncs them
 * with PushSettingApi. Settings the server returns after a read or an edit are stored one by one.
 * Readers either fall back to the local store or, for edits and recommendations, always finish by
 * reading it. isPushEnabled reads only local settings, so it reflects the last stored sync or
 * edit.
 */
package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AppRecommendResult;
import com.ralvano.lago.app.bean.LagoDetail;
import com.ralvano.lago.app.bean.Reminder2;
import com.ralvano.lago.app.beanview.PushSettingListResponse;
import com.ralvano.lago.app.database.PushAppDao;
import com.ralvano.lago.app.enums.LagoStatus2;
import com.ralvano.lago.app.enums.NewsType;
import com.ralvano.lago.app.enums.PushState;
import com.ralvano.lago.app.net.PushSettingApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushRepository {
	private static PushRepository instance;
	AppContext context;
	PushAppDao store;
	private static final String tag = PushRepository.class.getSimpleName();

    
    /**
     * Lazily made singleton; the context of the first call is kept and later ones are ignored.
     */
    public static PushRepository getInstance(AppContext context) {
        instance = (instance != null) ? instance : new PushRepository(context);
        return instance;
    }
    
    private PushRepository(AppContext context) {
    	    			 this.context = context;
    	    			 this.store = new PushAppDao(context);
    }
    /**
     * Storage errors are logged and swallowed, so one bad setting does not stop the rest from
     * being saved.
     */
    private void saveSetting(Reminder2 bean) {
		try {
			store.savePushSetting(bean);
		} catch (Exception e) {
				AppLogger.error(tag,e.toString());
		}

	}
	/**
	 * Returns the server response after saving its settings. If the call throws AppException, it
	 * is logged and the empty response made above is returned; a null answer is returned as null.
	 */
	private PushSettingListResponse fetchRemoteSettings() {
		PushSettingListResponse resp = new PushSettingListResponse();
		Map<String, Object> params=new HashMap<String, Object>();
		try{
			PushSettingApi.getInstance();
			resp = PushSettingApi.getPushSetting(context, params);
	        if (resp != null) {
	        	List<Reminder2> beans = resp.getPushSettings();
	        	if (beans != null && beans.size() > 0) {
	        		for(Reminder2 bean1:resp.getPushSettings()) {
	        			saveSetting(bean1);
	        	}
	        	} 
	        } 
		} catch (AppException e) {
			
				AppLogger.error(tag,e.toString());
		}
		
		return resp;
			
	}
    /**
     * Sends one setting map with partyId, isPush and, when one is stored, its id. businessType is
     * added only when it matches one of the three NewsType codes. The reply's settings are saved,
     * then the result is reread from the local store.
     */
    public final PushSettingListResponse updatePushSetting(String businessType,int type) throws AppException{
    	
    	PushSettingListResponse resp = new PushSettingListResponse();
    	Map<String, Object> params = new HashMap<String, Object>();
    	List<Map<String,Object>> ps = new ArrayList<Map<String,Object>>(); 
		Map<String,Object> m = new HashMap<String,Object>();
		m.put("partyId", context.getPartyId());
		if(businessType.equals(NewsType.SYSTEM_NEWS.code))
			m.put("businessType", NewsType.SYSTEM_NEWS.code);
		else if(businessType.equals(NewsType.FAMILY_INVITED_NEWS.code))
			m.put("businessType", NewsType.FAMILY_INVITED_NEWS.code);
		else if(businessType.equals(NewsType.FAMILY_DYNAMIC_NEWS.code))
			m.put("businessType", NewsType.FAMILY_DYNAMIC_NEWS.code);
		m.put("isPush", type);
		long id = store.getPushSettingIdByBusinessType(businessType);
		if (id > 0) {
			m.put("id", id);
		}
		ps.add(m);
		// ps always holds one map here, so the JSON list is always sent under pushSeeting.
		params.put("pushSeeting", ps.size()>0? JsonUtils.toJsonList(ps) : "");
		PushSettingApi.getInstance();
		resp = PushSettingApi.editPushSetting(context, params);
		
        if (resp != null) {
        	List<Reminder2> beans = resp.getPushSettings();
	        	if (beans != null && beans.size() > 0) {
	        		for(Reminder2 bean1:resp.getPushSettings()) {
	        			saveSetting(bean1);
	        	}
	        } 
        } 
		return getPushSettings(false);
		
	
    }
    
    /**
     * With haveNet false or no connection, the stored settings are returned.
     */
    public final PushSettingListResponse getPushSettings(boolean haveNet) {
		PushSettingListResponse resp = new PushSettingListResponse();
		if (haveNet && NetworkUtils.isNetworkConnected(context)) {
			resp = fetchRemoteSettings();
		} else {
			resp = store.getAllPushSettings();
		}			
		return resp;
	}
    
    public final void reportCallback(Long appRecommId,String deviceNo,String deviceType) throws AppException {
		
    	Map<String,Object> params = new HashMap<String,Object>();
    	params.put("appRecommId", appRecommId);
    	params.put("callbackDeviceNo", deviceNo);
    	params.put("callbackDeviceType", deviceType);
    	
		PushSettingApi.getInstance();
		PushSettingApi.appRecommendCallback(context, params);
					
	}
    /**
     * A type with no stored setting counts as enabled; otherwise only PushState.PUSH enables it.
     */
    public final boolean isPushEnabled(String type) {
    	  boolean b = true;
    	  Reminder2 bean = store.getPushSettingByBusinessType(type);
    	  if (bean != null) {
    		  b = bean.getType() == PushState.PUSH.value;
    	  }
    	  return b;
	    	
	  }
    
    /**
     * Asks only for recommendations newer than the largest stored sync timestamp of ON_STATUS
     * items, and saves each one returned. It always returns the stored ON_STATUS list, even
     * without network.
     */
    public final List<LagoDetail> getStatusList(boolean haveNet) throws AppException {
		List<LagoDetail> items = new ArrayList<LagoDetail>();
		Long syncTimestamp = 0L;
		AppRecommendResult result = null;
		if (haveNet) {
			if (NetworkUtils.isNetworkConnected(context)) {
				syncTimestamp = store.getMaxSyncTimestamp(LagoStatus2.ON_STATUS.code);
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("appType", "01");
				params.put("syncTimestamp", syncTimestamp);
				PushSettingApi.getInstance();
				result = PushSettingApi.getAppRecommendation(context, params);
				if (result != null) {
					for (LagoDetail item : result.getApps()) {
						store.saveAppRecommendation(item);
					}
				}
					
					
			} 
		} 
		items = store.getAppRecommendationsByOnStatus(LagoStatus2.ON_STATUS.code);

		return items;
		
	}
    
    
}
