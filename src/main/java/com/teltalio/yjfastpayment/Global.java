/*
 * Holds payment data that several pages share in one static instance. Values stay until the next
 * setter call replaces them.
 */
package com.teltalio.yjfastpayment;

import android.content.Context;

import com.teltalio.bean.BeanListener;
import com.teltalio.bean.FastPaymentBean;
import com.teltalio.bean.FastPaymentMakeOrderParam;
import com.teltalio.union.application.UnionApplication;

/** 快捷支付流程共用的数据: 要支付的订单和下单参数 */
public class Global {

	/**
	 * Every page reads and writes this same instance.
	 */
	public static Global mGlobal = new Global();

	private String orderID;
	private FastPaymentMakeOrderParam makeOrderParams;

	public String getOrderID() {
		return orderID;
	}

	/** 发起支付的一方先放入订单号 */
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public FastPaymentMakeOrderParam getMakeOrderParams() {
		return makeOrderParams;
	}

	public void setMakeOrderParams(FastPaymentMakeOrderParam makeOrderParams) {
		this.makeOrderParams = makeOrderParams;
	}

	public FastPaymentBean getFastPaymentBean(Context context, BeanListener listener) {
		// Builds a new bean on each call and reads payUrl at that moment, so a changed address
		// takes effect on the next call.
		return new FastPaymentBean(context, listener, UnionApplication.payUrl);
	}
}
