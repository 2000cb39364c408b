/*
 * Only passes a listener, account and mall URL to BaseBean. It adds no request method and keeps
 * the default onResult.
 */
package com.teltalio.bean.union.shopping.bean;

import android.content.Context;

import com.teltalio.bean.BaseBean;
import com.teltalio.bean.BeanListener;

/** 确认订单; 这部分程序只创建它, 不发请求 */
public class MakeSureOrderBean extends BaseBean {

	public MakeSureOrderBean(Context context, BeanListener listener, String userAccount, String mallUrl) {
		super(context, listener, userAccount, mallUrl);
	}
}
