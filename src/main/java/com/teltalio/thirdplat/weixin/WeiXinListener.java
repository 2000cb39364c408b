package com.teltalio.thirdplat.weixin;

/**
 * Receives the result of a WeChat pay or share, see WeiXinManager.notifyAll.
 */
public interface WeiXinListener {
	void onCompelete();

	void onCancel();

	void onError(int code, String msg);
}
