/*
 * Posts the account and password to the Login method under the fixed tag "Login", and onResult
 * turns the response data into a User.
 */
package com.teltalio.bean;

import android.content.Context;

import com.teltalio.union.enity.User;

import org.json.JSONObject;

public class LoginBean extends BaseBean {

	public LoginBean(Context context, BeanListener listener, String mallUrl) {
		super(context, listener, "", mallUrl);
	}

	public void login(String userAccount, String password) {
		request("Login", "Login", "UserAccount", userAccount, "Password", password);
	}

	@Override
	protected Object onResult(String tag, JSONObject data) {
		return new User(data);
	}
}
