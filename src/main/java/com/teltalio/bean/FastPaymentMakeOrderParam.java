/*
 * Holds the bank-card fields that FastPaymentBean.channelMakeOrder sends, one form field each; the
 * two enum fields are sent as their String.valueOf text.
 */
package com.teltalio.bean;

import com.teltalio.systemdefine.Define.AccountType;
import com.teltalio.systemdefine.Define.BankCardType;

/** 快捷支付下单时的银行卡信息 */
public class FastPaymentMakeOrderParam {

	public String bankName;
	public String bankCode;
	public AccountType accountType;
	public String cardHolder;
	public String cardNumber;
	public BankCardType cardType;
	public String cvv2;
	/** 身份证号 */
	public String ids;
	public String mobilePhone;
	/** 有效期, 月在前年在后, 如 1225 */
	public String validate;
}
