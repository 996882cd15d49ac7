/*
 * Converts between the server's UserProfile3 and the local ProductInfo person record, and keeps a
 * party's mobile accounts in step with the server. toBean and getPartyInfo map the same fields in
 * opposite directions, so a profile stored as a ProductInfo reads back with the same values.
 * getAccounts refreshes from UserApi when asked and connected, then always answers from
 * PersonMobileDao.
 */
package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.Account;
import com.ralvano.lago.app.bean.AccountList;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.database.PersonMobileDao;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PartyRepository {
	private static PartyRepository instance;
    private PersonMobileDao store;
    AppContext context;
	
    private PartyRepository(AppContext context) {
        this.context = context;
        this.store = new PersonMobileDao(context);
    }
    
    /**
     * Maps each profile field onto a fixed ProductInfo field, and a null profile gives an empty
     * bean. Account numbers are joined with newlines and trimmed, so ["a", "b"] becomes "a\nb",
     * which getPartyInfo splits back into two entries.
     */
    public static ProductInfo toBean(UserProfile3 profile) {
        ProductInfo bean = new ProductInfo();
        if (profile != null) {
            bean.setCustomerId(profile.getPartyId());
            bean.setTitle(profile.getName());
            bean.setCode3(profile.getSex());
            bean.setDescription(profile.getLagoNo());
            bean.setStartTime(profile.getConstellationId());
            bean.setBannerUrl(profile.getConstellationCode());
            bean.setSubtitle(profile.getFacePictureUrl());
            bean.setShareUrl(profile.getDescription());
            bean.setType(profile.getDefaultLagono());
            bean.setEndTime(profile.getCityId());
            bean.setLinkUrl(profile.getCityDescription());
            List<String> accountNos = profile.getAccountNos();
            if (accountNos != null && accountNos.size() > 0) {
            	StringBuffer buffer = new StringBuffer();
            			for(String remark:accountNos) {
            				buffer.append(remark);
            				buffer.append("\n");
            			}
            			bean.setRemark(buffer.toString().trim());
            }
            bean.setItems(profile.getMobileZones());
            bean.setCreateTime(profile.getBirthDate());
            bean.setSortIndex(profile.getCalendarType());
        }
        return bean;
    }
	public static PartyRepository getInstance(AppContext context) {
		instance = (instance != null) ? instance : new PartyRepository(context);
		return instance;
    }
	/**
	 * Returns null when no person is stored. Otherwise it rebuilds the profile with the reverse of
	 * toBean's mapping, sets code to "0", and splits accountNos on newlines, leaving them unset
	 * for a blank remark.
	 */
	public final UserProfile3 getPartyInfo(long partyId) {
		UserProfile3 bean = null;
		ProductInfo person = store.getPersonByPartyId(partyId);
        if (person != null) {
        	bean = new UserProfile3();
        	bean.setCode("0");
        	bean.setPartyId(person.getCustomerId());
        	bean.setLagoNo(person.getDescription());
        	bean.setName(person.getTitle());
        	bean.setSex(person.getCode3());
        	bean.setConstellationId(person.getStartTime());
        	bean.setConstellationCode(person.getBannerUrl());
        	bean.setFacePictureUrl(person.getSubtitle());
        	bean.setDescription(person.getShareUrl());
        	bean.setDefaultLagono(person.getType());
        	bean.setCityId(person.getEndTime());
        	bean.setCityDescription(person.getLinkUrl());
        	String remark = person.getRemark();
        	if (CommonUtils.isNotBlank(remark)) {
        		bean.setAccountNos(Arrays.asList(remark.split("\n")));
        	}
        	bean.setMobileZones(person.getItems());
        	bean.setBirthDate(person.getCreateTime());
        	bean.setCalendarType(person.getSortIndex());
      }
        return bean;
    }
	
	/**
	 * Stored mobiles are deleted only when the server answers with a non-null list object, and
	 * then each returned account is inserted. With no network or a null answer, the stored rows
	 * are returned unchanged.
	 */
	public final List<Account> getAccounts(long partyId, boolean haveNet) throws AppException {
		if (haveNet) {
			if (NetworkUtils.isNetworkConnected(context)) {
				AccountList accountlist = new AccountList();
				Map<String, Object> params = new HashMap<String, Object>();
				
				params.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
				accountlist = UserApi.getUserAccountList(context, params);
		        if (accountlist != null) {
		        	List<Account> newaccountList = accountlist.getAccounts();
		        	store.deleteMobilesByPartyId(partyId);
		        	if (newaccountList != null && newaccountList.size() > 0) {
		        		for(Account account:newaccountList) {
		        			saveAccount(account);
		        		}
		        	}
		        }
		        
			}
		}
		return store.getMobilesByPartyId(partyId);
	}
	
	
	public final void saveAccount(Account account) {
		store.insertMobile(account);
				
	}
	
	public final void saveParty(ProductInfo person) {
        store.savePerson(person);
    }
	/**
	 * Removes only the party's stored mobile accounts, not its person record.
	 */
	public final void deleteParty(long partyId) {
		store.deleteMobilesByPartyId(partyId);
	}
	

}
