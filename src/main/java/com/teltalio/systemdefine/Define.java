/*
 * Enums for advertising, bank account and card types, plus the account-type choices offered as
 * Item rows that pair an enum key with its label.
 */
package com.teltalio.systemdefine;

import java.util.ArrayList;
import java.util.List;

public class Define {

	/** 广告的类别 */
	public enum AdvertisingType {
		Customer
	}

	/** 银行卡的账户类型 */
	public enum AccountType {
		COMPANY, PERSONAL
	}

	/** 储蓄卡, 信用卡 */
	public enum BankCardType {
		DEBIT, CREDIT
	}

	/** 账户类型的选项, 最后一项是默认选中的 */
	public static List<Object> getAccountTypes() {
		// Built fresh on each call, with COMPANY first and PERSONAL last.
		List<Object> list = new ArrayList<Object>();
		list.add(new Item(AccountType.COMPANY, "对公账户"));
		list.add(new Item(AccountType.PERSONAL, "个人账户"));
		return list;
	}
}
