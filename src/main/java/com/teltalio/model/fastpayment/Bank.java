/*
 * Pairs a bank's name and code, both set once in the constructor; it is Serializable.
 */
package com.teltalio.model.fastpayment;

import java.io.Serializable;

/** 支持快捷支付的银行 */
public class Bank implements Serializable {

	private final String name;
	private final String code;

	public Bank(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
