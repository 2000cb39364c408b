/*
 * Maps order statuses to and from the server's Status codes and to their display text.
 */
package com.teltalio.systemdefine;

/** 商城的常量 */
public class MallDefine {

	/** 订单状态和服务器的 Status 码: 0-等待买家付款，1-已付款，2-已发货，3-已收货。8-等待修改(申请了退货)，9-交易关闭，10-货物完毕 */
	public enum OrderStatus {
		WaitPay("0", "等待买家付款"), Payed("1", "已付款"), Sended("2", "已发货"), Compelete("3", "已收货"),
		ApplicationReturn("8", "等待修改"), Canceled("9", "交易关闭"), MoneyReturned("10", "货物完毕");

		private final String code;
		private final String text;

		OrderStatus(String code, String text) {
			this.code = code;
			this.text = text;
		}
	}

	/** Status 码对应的状态, 不认识的码为 null */
	public static OrderStatus getOrderStatus(String status) {
		// Linear scan over the seven values. For example, "2" returns Sended, while "4" or null
		// match nothing and give null.
		for (OrderStatus s : OrderStatus.values()) {
			if (s.code.equals(status)) {
				return s;
			}
		}
		return null;
	}

	public static String getOrderStatus(OrderStatus status) {
		// Throws NullPointerException when status is null.
		return status.code;
	}

	public static String getOrderStatusText(OrderStatus status) {
		return status.text;
	}
}
