/*
 * Turns a JSON response into the list of accounts bound to a user. parse reads the stream to text,
 * copies the response code onto the result and, when the code is "0", builds one Account per
 * element of the "value" array. For any other code it records errorCode instead and leaves the
 * list empty.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户绑定账户
 * 
 */
public final class AccountList extends BaseBean {

	private List<Account> accounts = new ArrayList<Account>();

	/**
	 * 解析用户绑定账户
	 * 
	 * @param appContext
	 * 
	 * @param is
	 *            来自网络的输入流
	 * @return AccountList 用户绑定的账户列表
	 */
	public static AccountList parse(AppContext appContext, InputStream is) {
		String jsonStr = ResponseReader.read(appContext, is);

		AccountList result = new AccountList();
		Map<String, Object> jsonMap = JsonUtils.fromJsonToMap(jsonStr);
		if (jsonMap != null) {
			String code = (String) jsonMap.get("code");
			result.setCode(code);

			// Only a "0" code fills the list; any other code only sets errorCode.
			if (code.equals("0")) {
				// 如果正常
				String jsonListSr = JsonUtils.toJson(jsonMap.get("value"));

				List<Object> jsonList = JsonUtils
						.fromJsonToList(jsonListSr);

				if (CommonUtils.isNotBlank(jsonListSr)) {

					for (int i = 0; i < jsonList.size(); i++) {

						Account account = new Account();

						Map<String, Object> accountMap = JsonUtils
								.fromJsonToMap(JsonUtils.toJson(jsonList.get(i)));

						// partyId arrives as a string and is parsed with Long.valueOf; when the
						// key is absent partyId stays 0.
						if(accountMap.get("partyId") != null)
							account.setPartyId(Long.valueOf((String)accountMap.get("partyId")));
						account.setAccountNo((String)accountMap.get("accountNo"));
						account.setZoneId((String)accountMap.get("zoneId"));
						// String.valueOf turns a missing accountType into the text "null", not a
						// null reference.
						account.setAccountType(String.valueOf(accountMap.get("accountType")));

						result.accounts.add(account);
					}

				}

			} else {
				// 如果返回错误
				result.setErrorCode(String.valueOf(jsonMap.get("errorCode")));
			}

		}

		return result;
	}

	/**
	 * 用户绑定账户信息
	 */
	public List<Account> getAccounts() {
		// Returns the live list, so callers that change it change this result.
		return accounts;
	}

}
