/*
 * Robolectric tests type an account and a password into the login screen and tap its button. They
 * run against a mall server started for each test and then check the application's login state,
 * the toast shown and whether the screen finishes.
 */
package com.teltalio.union.login;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.teltalio.Net;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.zy.R;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = Net.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns right after the tap; the reply arrives later, so each test waits on a visible
	 * outcome before asserting.
	 */
	private LoginActivity login(String account, String password) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((EditText) activity.findViewById(R.id.login_account)).setText(account);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.login_bt).performClick();
		return activity;
	}

	@Test
	public void rightPasswordLogsInAndCloses() throws Exception {
		final LoginActivity activity = login("13800000001", "123456");
		Net.await(() -> activity.isFinishing());
		assertTrue(UnionApplication.isLogin());
		assertEquals("13800000001", UnionApplication.getUserAccount());
		// These ids come from the server's record for this account.
		assertEquals("A1001", UnionApplication.getBusinessAreaAccountID());
		assertEquals("B01", UnionApplication.getBusinessAreaID());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		final LoginActivity activity = login("13800000001", "000000");
		Net.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(UnionApplication.isLogin());
		// After a failed login this id reads as an empty string, not null.
		assertEquals("", UnionApplication.getBusinessAreaAccountID());
		assertFalse(activity.isFinishing());
		// The button is enabled again so the user can retry.
		assertTrue(activity.findViewById(R.id.login_bt).isEnabled());
	}

	@Test
	public void deadServerReportsNetworkNotAlive() throws Exception {
		// Stopping the server first makes the request fail to connect, which gives the network
		// toast instead of a server message.
		server.stop();
		login("13800000001", "123456");
		Net.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络连接失败,请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertFalse(UnionApplication.isLogin());
	}
}
