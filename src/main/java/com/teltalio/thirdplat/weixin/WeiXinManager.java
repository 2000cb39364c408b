/*
 * Holds one process-wide WeChat helper, tied to the app id given at first creation. It sends
 * payment and web-page share requests through the WeChat SDK and passes results on to registered
 * WeiXinListener objects. getInstance(appid) must be called before the plain getInstance, which
 * returns null until then. pay and share each build a fresh IWXAPI, register the app id and send
 * one request without waiting for an answer. Results come back through notifyAll, which
 * WXEntryActivity calls.
 */
package com.teltalio.thirdplat.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.teltalio.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WeiXinManager {
	public String appid = "";
	private static WeiXinManager instance;

	private WeiXinManager(String appid) {
		this.appid = appid;
	}

	public synchronized static WeiXinManager getInstance() {

		return instance;
	}

	/**
	 * Only the first call creates the instance; a later call with a different appid still returns
	 * the one made with the first.
	 */
	public synchronized static WeiXinManager getInstance(String appid) {
		if (instance == null) {
			instance = new WeiXinManager(appid);
		}
		return instance;
	}

	/**
	 * Listeners are kept in registration order without duplicates, and notifyAll reaches each of
	 * them in that order.
	 */
	public List<WeiXinListener> listeners = new ArrayList<WeiXinListener>();

	public void unRegistCallBack(WeiXinListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * Returns this so that registration can be chained onto getInstance.
	 */
	public WeiXinManager registCallBack(WeiXinListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		return this;
	}

	public enum Result {
		OK, Cancel, Error
	}

	public enum ShareModel {
		WeChat, Timeline
	}

	private static final String TAG = "WeiXinManager";

	/**
	 * Overloads Object.notifyAll by its parameters; only Error passes code and msg on, while OK
	 * and Cancel drop them.
	 */
	public void notifyAll(Result result, int code, String msg) {
		switch (result) {
		case OK:
			LogUtil.log(TAG, "-----------------OK");
			for (WeiXinListener listener : listeners) {
				listener.onCompelete();
			}
			break;
		case Cancel:
			LogUtil.log(TAG, "-----------------Cancel");
			for (WeiXinListener listener : listeners) {
				listener.onCancel();
			}
			break;
		case Error:
			LogUtil.log(TAG, "-----------------Error");
			for (WeiXinListener listener : listeners) {
				listener.onError(code, msg);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 支付
	 * 
	 * @param mContext
	 * @param param
	 */
	public void pay(Context mContext, WeiXinParam param) {
		// All payment fields except appId come unchanged from param; appId is this manager's own.
		IWXAPI mIWXAPI= WXAPIFactory.createWXAPI(mContext, appid);
		
		PayReq mPayReq = new PayReq();
		
		mPayReq.appId = appid;
		mPayReq.nonceStr = param.nonceStr;
		mPayReq.partnerId = param.partnerId;
		mPayReq.prepayId = param.prepayId;
		mPayReq.timeStamp = param.timeStamp;
		mPayReq.sign = param.sign;
		mPayReq.packageValue = param.packageValue;
		mIWXAPI.registerApp(appid);

		// The bundle is filled only for the log line; sendReq uses the PayReq itself.
		Bundle bundle = new Bundle();
		mPayReq.toBundle(bundle);
		LogUtil.log(TAG, "PayParam:" + bundle.toString());
		mIWXAPI.sendReq(mPayReq);
	}

	/**
	 * 微信分享
	 * 
	 * @param mContext
	 * @param mShareModel
	 * @param title
	 *            名称
	 * @param content
	 *            内容
	 * @param shareText
	 * @param pinUrl
	 *            url地址
	 * @param bm
	 *            图片
	 */
	public void share(Context mContext, ShareModel mShareModel, String title, String content, String shareText, String pinUrl, Bitmap bm) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = pinUrl;
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = title;
		message.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		if (mShareModel.equals(ShareModel.Timeline)) {
			LogUtil.log("-----------------------share", "----------------------------朋友圈");
			LogUtil.log("-----------------------share:", pinUrl);
			// Both scenes send a 150 by 150 pixel scaled copy of bm as the thumbnail.
			message.thumbData = Util.bmpToByteArray(Bitmap.createScaledBitmap(bm, 150, 150, true), true);

			// Timeline requests prefix the transaction id with "webpage", chat requests use the
			// bare millisecond time, and scene picks where the page is posted.
			req.transaction = "webpage" + System.currentTimeMillis();

			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			LogUtil.log("-----------------------share", "----------------------------好友");
			message.thumbData = Util.bmpToByteArray(Bitmap.createScaledBitmap(bm, 150, 150, true), true);
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		req.message = message;
		IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(mContext, appid, false);
		mIWXAPI.registerApp(appid);
		mIWXAPI.sendReq(req);
	}

}
