/*
 * Base for server replies: a caller creates a subclass, hands the raw reply text to onParse, then
 * reads the public fields.
 */
package com.teltalio.model.response;

/** 服务器应答: flag 在应答说成功之前都是 FAIL */
public abstract class Response {

	public enum FLAG {
		SUCCESS, FAIL
	}

	public FLAG flag = FLAG.FAIL;
	public String errorMessage;
	public Object data;

	public abstract void onParse(String res);
}
