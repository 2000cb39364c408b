/*
 * Sends the card details of a FastPaymentMakeOrderParam, with an order ID, as one ChannelMakeOrder
 * form post to the pay URL. The default onResult passes the response data object on unchanged.
 */
package com.teltalio.bean;

import android.content.Context;

/** 快捷支付的请求, 发到支付服务器 */
public class FastPaymentBean extends BaseBean {

	public FastPaymentBean(Context context, BeanListener listener, String payUrl) {
		// The user account is left empty because this bean never sends it.
		super(context, listener, "", payUrl);
	}

	/** 用银行卡信息给订单下单, 成功后订单等待支付验证码 */
	public void channelMakeOrder(String tag, String orderId, FastPaymentMakeOrderParam p) {
		// accountType and cardType go through String.valueOf, so a null enum is sent as the text
		// "null".
		request(tag, "ChannelMakeOrder", "OrderID", orderId, "BankName", p.bankName, "BankCode", p.bankCode,
				"AccountType", String.valueOf(p.accountType), "CardHolder", p.cardHolder, "CardNumber", p.cardNumber,
				"CardType", String.valueOf(p.cardType), "CVV2", p.cvv2, "IDs", p.ids, "MobilePhone", p.mobilePhone,
				"Validate", p.validate);
	}
}
