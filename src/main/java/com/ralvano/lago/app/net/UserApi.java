/*
 * Wraps the login and user-account endpoints as static calls, each sending the caller's parameter
 * map to one fixed URL and parsing the reply into a bean. getUserInfo also keeps a local copy of
 * the profile: it reads from the network only when one is available and the caller passes isIdle,
 * storing the result through PartyRepository, and otherwise reads that stored copy. uploadHeadImg
 * goes through upload instead of request to send a file. The only other state is the lazily
 * created instance.
 */
package com.ralvano.lago.app.net;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AccountList;
import com.ralvano.lago.app.bean.AccountResult;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.bean.BindResult;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.bean.PersonListResult;
import com.ralvano.lago.app.bean.Account;
import com.ralvano.lago.app.sync.PartyRepository;
import com.ralvano.lago.app.util.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserApi extends ResponseReader {
	private static UserApi instance = null;

	private UserApi() {
	}

	public static SimpleResult updateUserInfo(AppContext ac, Map<String,Object> params)
			throws AppException {
		String url = "https://login.service.example/login/userinfo/updateUserInfo";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	public static SimpleResult uploadHeadImg(AppContext ac,
			Map<String, Object> params, File file) throws AppException {
    	// The file is sent under the form key "files" together with the ordinary parameters.
    	Map<String,File> files = new HashMap<String,File>();
    	files.put("files", file);
		String url = "http://fu.service.example/fu/file/headImgUpload";
		// Reads over plain http via the upload helper, unlike the https request calls.
		return SimpleResult.parse(ac, upload(ac, url, params, files));
	}

	
	/**
	 * Returns the profile from the server when online and idle, else from local storage; never
	 * returns null, since a missing record yields an empty UserProfile3.
	 */
	public static UserProfile3 getUserInfo(AppContext ac,
			Map<String, Object> params, boolean isIdle) throws AppException {
		UserProfile3 user;
		// Both conditions must hold; offline, or isIdle false, reads the stored copy even when the
		// network is up.
		if (NetworkUtils.isNetworkAvailable(ac)&&isIdle){
			String url = "https://login.service.example/login/userinfo/getUserInfo";
			user= UserProfile3.parse(ac, request(ac, url, params));
			
			// Order: save the fetched party, delete its stored accounts, then save each account.
			PartyRepository.getInstance(ac).saveParty(PartyRepository.toBean(user));
			// Fetched before deleteParty runs, so the accounts saved below come from the server
			// reply, not from storage.
			List<Account> accountlist = user.getMobileZones();
			PartyRepository.getInstance(ac).deleteParty(user.getPartyId());
			
			// An empty list saves nothing, leaving no stored accounts for this party.
			if (accountlist.size()>0){
				for (Account account:accountlist){
				     PartyRepository.getInstance(ac).saveAccount(account);
				}
			}
			
		}
		else{
			 Object partyId = params.get("partyId");
			 // The partyId parameter may be any type; String.valueOf then Long.valueOf turns an
			 // Integer 42 into 42L, a non-numeric value throws NumberFormatException, and an
			 // absent key falls back to the context's own party id.
			 user = PartyRepository.getInstance(ac).getPartyInfo(partyId != null ? Long.valueOf(String.valueOf(partyId)) : ac.getPartyId());
		}
		// Covers a local lookup that finds no record or a parse that yields null, so callers can
		// read fields without a null check.
		if (user==null)user=new UserProfile3();
		return user;
	}

	public static AccountStatus checkAccountStatus(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://login.service.example/login/check/accountStatus";
		return AccountStatus.parse(ac, request(ac, url, params));
	}

	/**
	 * Creates the instance on first call and returns it afterwards; the API methods are static and
	 * do not need it.
	 */
	public static UserApi getInstance() {
		if (instance == null)
			instance = new UserApi();
		return instance;
	}

	public static AccountList getUserAccountList(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://login.service.example/login/userinfo/getUserAccountList";
		return AccountList.parse(ac, request(ac, url, params));
	}
	
	public static SimpleResult unbindAccountNo(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://login.service.example/login/userinfo/unbindAccountNo";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
	
	public static SimpleResult logout(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://login.service.example/login/login/logout";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	public static BindResult checkAccountNo(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://login.service.example/login/userinfo/checkAccountNo";
		// Uses parse2 rather than parse, so this reply goes through a different entry point on
		// BindResult.
		return BindResult.parse2(ac, request(ac, url, params));
	}

	public static SimpleResult  bindAccountNo(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://login.service.example/login/userinfo/bindAccountNo";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	
	public static SimpleResult checkPassword(AppContext ac, Map<String,Object> params) throws AppException{
		String url = "https://login.service.example/login/userinfo/checkPassword";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
	
	public static SimpleResult updatePassword(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/password/updatePassword";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
	
	/**
	 * External, invite and password logins, registration, the phone check and forgetPwd all parse
	 * into LoginResult, so they share one result shape.
	 */
	public static LoginResult extLogin(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/login/extLogin";
		return LoginResult.parse(ac, request(ac, url, params));
	}
	
	public static LoginResult isRegisterOrBindPhone(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/check/isRegisterOrBindPhone";
		return LoginResult.parse(ac, request(ac, url, params));
	}
	
	public static LoginResult inviteLogin(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/login/inviteLogin";
		return LoginResult.parse(ac, request(ac, url, params));
	}
	public static LoginResult login(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/login/login";
		return LoginResult.parse(ac, request(ac, url, params));
	
	}
	
	public static LoginResult register(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/register/register";
		return LoginResult.parse(ac, request(ac, url, params));
	}
	
	public static SimpleResult bindEmail(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/userinfo/bindEmail";
		return SimpleResult.parse(ac, request(ac, url, params));
		
	}

	/*******提交邮箱解绑*********/
	public static SimpleResult unbindEmail(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/userinfo/unbindEmail";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	public static SimpleResult forgetPasswordByEmail(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/userinfo/forgetPasswordByEmail";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	/*******获取绑定邮箱*********/
	public static AccountResult getBindEmail(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/userinfo/getBindEmail";
		return AccountResult.parse(ac, request(ac, url, params));
	}
	
	public static LoginResult forgetPwd(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/password/forgetPwd";
		return LoginResult.parse(ac, request(ac, url, params));
	}
	
	public static SimpleResult addFeedback(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/feedback/addFeedBack";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
	/**
	 * Anonymous registration returns only a SimpleResult, unlike register, which parses a
	 * LoginResult.
	 */
	public static SimpleResult anonymityRegister(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/register/anonymityRegister";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
	
	/**
	 * Both updates the profile and returns a person list, parsed into PersonListResult.
	 */
	public static PersonListResult updateInfoAndGetMsg(AppContext ac, Map<String,Object> params) throws AppException {
		String url = "https://login.service.example/login/userinfo/updateInfoAndGetMsg";
		return PersonListResult.parse(ac, request(ac, url, params));
	}

}
