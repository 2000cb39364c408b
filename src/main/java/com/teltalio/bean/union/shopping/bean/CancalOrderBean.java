package com.teltalio.bean.union.shopping.bean;

import android.content.Context;

import com.teltalio.bean.BaseBean;
import com.teltalio.bean.BeanListener;

/** 取消和删除订单; 调用方给 b 的都是 false, 它的用途没有写明, 不发送 */
public class CancalOrderBean extends BaseBean {

	public CancalOrderBean(Context context, BeanListener listener, String userAccount, String mallUrl) {
		super(context, listener, userAccount, mallUrl);
	}

	/** 取消待付款的订单, tag 为 "" */
	public void getList(boolean b, String orderId) {
		request("", "CancelOrder", "UserAccount", userAccount, "OrderID", orderId);
	}

	/** 删除已关闭的订单, tag 为 "delorder" */
	public void delmallproduct(boolean b, String orderId) {
		request("delorder", "DelOrder", "UserAccount", userAccount, "OrderID", orderId);
	}
}
