/*
 * Two client-side error codes, kept as strings.
 */
package com.teltalio.model.response;

public class ResponseCode {

	/** 连不上服务器 */
	public static final String NETWORK_NOTALIVE = "-1";
	/** 服务器拒绝了请求, 或应答无法解析 */
	public static final String SERVER_ERROR = "-2";
}
