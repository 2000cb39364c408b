/*
 * Holds one transaction's fields, all kept as strings with plain getters and setters, and does no
 * parsing or checking. The object is mutable and shares nothing with other classes here.
 */
package com.teltalio.model;

/** 交易订单, OrderTime 为 yyyyMMddHHmmss */
public class Order {

	/**
	 * There is no constructor taking values, so every field is null until its setter is called.
	 */
	private String orderID;
	private String money;
	private String fee;
	/**
	 * Kept as raw text; no date conversion happens in this class.
	 */
	private String orderTime;
	private String orderName;
	private String state;
	private String code;
	private String codeStr;
	private String stateStr;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeStr() {
		return codeStr;
	}

	public void setCodeStr(String codeStr) {
		this.codeStr = codeStr;
	}

	public String getStateStr() {
		return stateStr;
	}

	public void setStateStr(String stateStr) {
		this.stateStr = stateStr;
	}
}
