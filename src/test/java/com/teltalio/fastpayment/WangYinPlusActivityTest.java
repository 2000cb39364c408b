/*
 * Drives the payment web page screen under Robolectric. open starts it with a post URL and form
 * data, and redirect feeds a URL to the WebView's client as if the bank page had navigated.
 * assertResult reads the result code and the errorCode/errorMessage extras set before the screen
 * finishes. The tests cover the local notify redirects that end the recharge, the loading dialog
 * that closes once a page finishes, and the cancel confirmation reached by the back key or the
 * layout's close button.
 */
package com.teltalio.fastpayment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class WangYinPlusActivityTest {

	private WangYinPlusActivity open() {
		Intent intent = new Intent().putExtra("postUrl", "https://bank.example/pay").putExtra("postData", "amt=1&sign=a+b");
		return Robolectric.buildActivity(WangYinPlusActivity.class, intent).setup().get();
	}

	/** 银行页面跳转到 url, 返回页面是否结束 */
	private boolean redirect(WangYinPlusActivity a, String url) {
		WebView wv = (WebView) a.findViewById(R.id.wv);
		// The client must return false for every URL so that the WebView loads it itself; whether
		// the activity finishes is the only signal of a recognised redirect.
		assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url));
		return a.isFinishing();
	}

	private void assertResult(Activity a, int code, String errorCode, String message) {
		assertEquals(code, shadowOf(a).getResultCode());
		assertEquals(errorCode, shadowOf(a).getResultIntent().getStringExtra("errorCode"));
		assertEquals(message, shadowOf(a).getResultIntent().getStringExtra("errorMessage"));
	}

	@Test
	public void flagOfTheLocalRedirectEndsTheRecharge() {
		// The local success path must be recognised with and without a query string, each giving
		// RESULT_OK and errorCode "0".
		for (String url : new String[] { "http://127.0.0.1/notify/c", "http://127.0.0.1/notify/c?order=9" }) {
			WangYinPlusActivity a = open();
			assertTrue(redirect(a, url));
			assertResult(a, Activity.RESULT_OK, "0", "充值成功");
		}
		WangYinPlusActivity a = open();
		// The path ending in f cancels with an empty errorCode and the failure message.
		assertTrue(redirect(a, "http://127.0.0.1/notify/f?order=9"));
		assertResult(a, Activity.RESULT_CANCELED, "", "充值失败");

		a = open();
		// The loading dialog shown on open is the latest dialog; a non-local redirect keeps the
		// page, and onPageFinished must hide that dialog.
		ShadowProgressDialog loading = shadowOf((ProgressDialog) ShadowDialog.getLatestDialog());
		assertEquals("页面加载中，请稍后..", loading.getMessage());
		assertFalse(redirect(a, "https://bank.example/confirm/c"));
		WebView wv = (WebView) a.findViewById(R.id.wv);
		shadowOf(wv).getWebViewClient().onPageFinished(wv, "https://bank.example/confirm/c");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private AlertDialog shown() {
		// Idles the main looper first, so a queued show has run before the latest dialog is
		// checked.
		ShadowLooper.idleMainLooper();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	private AlertDialog back(WangYinPlusActivity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return shown();
	}

	@Test
	public void cancelDialogKeepsThePageOrEndsTheRecharge() {
		WangYinPlusActivity a = open();
		AlertDialog d = back(a);
		// The negative button only dismisses: the page stays open and the recharge continues.
		d.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());

		d = back(a);
		d.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());

		// 布局上的关闭按钮 (delClick)
		((ViewGroup) a.findViewById(R.id.wv).getParent()).getChildAt(0).performClick();
		d = shown();
		d.getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(a.isFinishing());
		assertResult(a, Activity.RESULT_CANCELED, "", "用户手动取消充值");
	}
}
