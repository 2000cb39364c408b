/*
 * Adds one specification to the cart with a single AddProductToShoppingCart post. The account
 * given to the constructor is stored as userAccount and sent as BusinessAreaAccountID. The
 * response data comes back unchanged.
 */
package com.teltalio.bean.union;

import android.content.Context;

import com.teltalio.bean.BaseBean;
import com.teltalio.bean.BeanListener;

/** 购物车; 用的是商圈账号 (BusinessAreaAccountID) */
public class ShoppingCartBean extends BaseBean {

	public ShoppingCartBean(Context context, BeanListener listener, String businessAreaAccountID, String mallUrl) {
		super(context, listener, businessAreaAccountID, mallUrl);
	}

	/** 把 num 件这个规格放进购物车 */
	public void add(String tag, String detailPid, String num) {
		request(tag, "AddProductToShoppingCart", "BusinessAreaAccountID", userAccount, "DetailPID", detailPid, "Num", num);
	}
}
