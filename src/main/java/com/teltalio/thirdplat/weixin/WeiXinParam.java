package com.teltalio.thirdplat.weixin;

/**
 * The pay order's fields that WeiXinManager.pay copies into the WeChat PayReq.
 */
public class WeiXinParam {
	public String nonceStr;
	public String partnerId;
	public String prepayId;
	public String timeStamp;
	public String sign;
	public String packageValue;
}
