/*
 * Both requests share one bean, and onResult tells them apart only by tag. Confirm_goods sends the
 * account passed to it, while getWuLiu sends the stored userAccount.
 */
package com.teltalio.bean.union.shopping.bean;

import android.content.Context;

import com.teltalio.bean.BaseBean;
import com.teltalio.bean.BeanListener;
import com.teltalio.model.mall.ConfirmGoods;

import org.json.JSONException;
import org.json.JSONObject;

/** 确认收货 (tag "confirmorder", 结果是服务器的回复文字) 和物流 (tag "getorderdelivery", 结果是 ConfirmGoods) */
public class ConfirmGoodsBean extends BaseBean {

	public ConfirmGoodsBean(Context context, BeanListener listener, String userAccount, String mallUrl) {
		super(context, listener, userAccount, mallUrl);
	}

	public void Confirm_goods(String orderId, String businessAreaAccountID) {
		request("confirmorder", "ConfirmOrder", "OrderID", orderId, "BusinessAreaAccountID", businessAreaAccountID);
	}

	public void getWuLiu(String orderId) {
		request("getorderdelivery", "GetOrderDelivery", "UserAccount", userAccount, "OrderID", orderId);
	}

	@Override
	protected Object onResult(String tag, JSONObject data) throws JSONException {
		// Any tag other than "confirmorder" is parsed as ConfirmGoods. getString throws when
		// "Message" is absent, and BaseBean turns that into a server error.
		return "confirmorder".equals(tag) ? data.getString("Message") : new ConfirmGoods(data);
	}
}
