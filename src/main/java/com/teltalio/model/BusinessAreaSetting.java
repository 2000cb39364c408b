package com.teltalio.model;

/** 商圈设置, 由 UnionApplication.getBusinessAreaSetting() 读出 */
public class BusinessAreaSetting {

	/** "1": 首页显示红包条 */
	public static String RedGo = "";
	/** 红包条的图片名 */
	public static String RedGoLogo = "";
}
