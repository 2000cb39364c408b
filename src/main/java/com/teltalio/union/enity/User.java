/*
 * Builds the logged-in user from the login reply's JSON object and exposes its four fields
 * read-only.
 */
package com.teltalio.union.enity;

import org.json.JSONObject;

/** 登录的用户, 带着登录时服务器给的商圈账号 */
public class User {

	private String userAccount;
	private String businessAreaAccountID;
	private String businessAreaMemberID;
	private String businessAreaID;

	public User(JSONObject o) {
		// optString gives an empty string, not null, when a key is missing, so the getters do not
		// return null for absent keys.
		userAccount = o.optString("UserAccount");
		businessAreaAccountID = o.optString("BusinessAreaAccountID");
		businessAreaMemberID = o.optString("BusinessAreaMemberID");
		businessAreaID = o.optString("BusinessAreaID");
	}

	public String getUserAccount() {
		return userAccount;
	}

	public String getBusinessAreaAccountID() {
		return businessAreaAccountID;
	}

	public String getBusinessAreaMemberID() {
		return businessAreaMemberID;
	}

	public String getBusinessAreaID() {
		return businessAreaID;
	}
}
