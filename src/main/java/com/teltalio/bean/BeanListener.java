/*
 * BaseBean calls onStart when a request begins, then either onCompelete or onError once for that
 * request.
 */
package com.teltalio.bean;

/** 请求的回调, 都在主线程; tag 标明是哪个请求 */
public interface BeanListener {

	void onStart(String tag);

	void onCompelete(String tag, Object result);

	void onError(String tag, String errorCode, String errorMessage);
}
