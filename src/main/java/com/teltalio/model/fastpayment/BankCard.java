/*
 * Pairs a bank name with a card number, both set once in the constructor and never changed; it is
 * Serializable.
 */
package com.teltalio.model.fastpayment;

import java.io.Serializable;

/** 用户绑定的银行卡 */
public class BankCard implements Serializable {

	private final String bankName;
	private final String cardNumber;

	public BankCard(String bankName, String cardNumber) {
		this.bankName = bankName;
		this.cardNumber = cardNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardNumber() {
		return cardNumber;
	}
}
