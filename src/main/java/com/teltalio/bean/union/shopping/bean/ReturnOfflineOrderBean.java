/*
 * Sends one ReturnOrder post with the stored userAccount and the order ID. The default onResult
 * passes the response data object on unchanged.
 */
package com.teltalio.bean.union.shopping.bean;

import android.content.Context;

import com.teltalio.bean.BaseBean;
import com.teltalio.bean.BeanListener;

/** 退货/退款申请, tag 为类名; 调用方给 b 的都是 false, 它的用途没有写明, 不发送 */
public class ReturnOfflineOrderBean extends BaseBean {

	public ReturnOfflineOrderBean(Context context, BeanListener listener, String userAccount, String mallUrl) {
		super(context, listener, userAccount, mallUrl);
	}

	public void getList(boolean b, String orderId) {
		request("ReturnOfflineOrderBean", "ReturnOrder", "UserAccount", userAccount, "OrderID", orderId);
	}
}
