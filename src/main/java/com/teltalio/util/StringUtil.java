package com.teltalio.util;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** 信用卡背面的 3 位数字 */
	public static boolean isCVV2(String s) {
		return s != null && s.matches("\\d{3}");
	}

	/** 银行卡号: 16 到 19 位数字 */
	public static boolean isBankCardNumber(String s) {
		return s != null && s.matches("\\d{16,19}");
	}

	/** 身份证号: 15 位数字, 或 17 位数字加一位数字或 X */
	public static boolean isIDs(String s) {
		return s != null && s.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/** 手机号: 1 开头, 第二位 3-9, 共 11 位 */
	public static boolean isPhoneNumber(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}
}
