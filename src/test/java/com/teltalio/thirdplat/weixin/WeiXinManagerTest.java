/*
 * Tests that WeiXinManager builds pay and share requests correctly and that WXEntryActivity passes
 * results back to the registered listener. reset clears the manager's private static instance by
 * reflection and empties WXAPIFactory.sent, the list the assertions read sent requests from.
 * callback starts WXEntryActivity with type, errCode and errStr extras, the way a result arrives.
 * The listener appends each call to log, so the order of outcomes can be compared as one string.
 */
package com.teltalio.thirdplat.weixin;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WeiXinManagerTest {
	private final StringBuilder log = new StringBuilder();
	private final WeiXinListener listener = new WeiXinListener() {
		public void onCompelete() {
			log.append("ok;");
		}

		public void onCancel() {
			log.append("cancel;");
		}

		public void onError(int code, String msg) {
			log.append("error " + code + " " + msg + ";");
		}
	};
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void reset() throws Exception {
		// The instance field is static, so without this a manager and listener registered in one
		// test would still be there in the next, and closesAtOnceWithoutManager would see a
		// listener.
		Field f = WeiXinManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		WXAPIFactory.sent.clear();
	}

	private Activity callback(int type, int errCode, String errStr) {
		Intent i = new Intent(ctx, WXEntryActivity.class).putExtra("type", type).putExtra("errCode", errCode)
				.putExtra("errStr", errStr);
		return Robolectric.buildActivity(WXEntryActivity.class, i).create().get();
	}

	@Test
	public void paySendsOnePayReqWithTheAppIdAndParam() {
		WeiXinParam p = new WeiXinParam();
		p.nonceStr = "n";
		p.partnerId = "pa";
		p.prepayId = "pr";
		p.timeStamp = "t";
		p.sign = "s";
		p.packageValue = "Sign=WXPay";
		// Exactly one PayReq must be sent; its appId comes from getInstance's argument, and every
		// other field is copied from the WeiXinParam.
		WeiXinManager.getInstance("wxapp").registCallBack(listener).pay(ctx, p);
		assertEquals(1, WXAPIFactory.sent.size());
		PayReq r = (PayReq) WXAPIFactory.sent.get(0);
		assertEquals("wxapp n pa pr t s Sign=WXPay", r.appId + " " + r.nonceStr + " " + r.partnerId + " "
				+ r.prepayId + " " + r.timeStamp + " " + r.sign + " " + r.packageValue);
	}

	@Test
	public void shareSendsAWebpageToTimelineOrChat() {
		WeiXinManager m = WeiXinManager.getInstance("wxapp");
		Bitmap bm = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// Timeline must use WXSceneTimeline and a transaction starting with "webpage"; the chat
		// model must use WXSceneSession and a transaction that doesn't.
		m.share(ctx, WeiXinManager.ShareModel.Timeline, "t", "c", "text", "http://x/1", bm);
		m.share(ctx, WeiXinManager.ShareModel.WeChat, "t", "c", "text", "http://x/2", bm);
		assertEquals(2, WXAPIFactory.sent.size());
		for (int i = 0; i < 2; i++) {
			SendMessageToWX.Req r = (SendMessageToWX.Req) WXAPIFactory.sent.get(i);
			assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession, r.scene);
			assertEquals(i == 0, r.transaction.startsWith("webpage"));
			assertEquals("http://x/" + (i + 1), ((WXWebpageObject) r.message.mediaObject).webpageUrl);
			assertEquals("t c", r.message.title + " " + r.message.description);
			// The 300-pixel-wide bitmap must arrive as a thumbnail 150 pixels wide.
			assertEquals(150, android.graphics.BitmapFactory.decodeByteArray(r.message.thumbData, 0,
					r.message.thumbData.length).getWidth());
		}
	}

	@Test
	public void resultReachesListenersAndCloses() {
		WeiXinManager.getInstance("wxapp").registCallBack(listener);
		// Type 5 with ERR_OK reaches onCompelete, ERR_USER_CANCEL reaches onCancel, and any other
		// code reaches onError with that code and errStr; the activity finishes in each case.
		assertTrue(callback(5, BaseResp.ErrCode.ERR_OK, null).isFinishing());
		assertTrue(callback(2, BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
		assertTrue(callback(2, -1, "bad").isFinishing());
		assertEquals("ok;cancel;error -1 bad;", log.toString());
	}

	@Test
	public void closesAtOnceWithoutManager() {
		// With no manager created, the entry activity must still finish, and no listener is
		// called.
		assertTrue(callback(2, BaseResp.ErrCode.ERR_OK, null).isFinishing());
		assertEquals("", log.toString());
	}
}
