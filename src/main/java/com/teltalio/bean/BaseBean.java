/*
 * Subclasses call request with a tag, a server method name and name/value pairs. request calls
 * onStart on the caller's thread and then starts a new thread. That thread posts the form to url
 * plus method through post and parses the text with AdvertisementResponse. On success it turns the
 * data object into a result through onResult. The outcome goes back through the main-looper
 * handler, so the listener gets onCompelete or onError on the main thread.
 */
package com.teltalio.bean;

import android.content.Context;
import android.os.Handler;

import com.teltalio.model.response.AdvertisementResponse;
import com.teltalio.model.response.Response;
import com.teltalio.model.response.ResponseCode;
import com.teltalio.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 所有请求共用的部分: 以表单 POST 到 url + 方法名, 用 AdvertisementResponse 解析应答,
 * 在主线程上回调 onStart / onCompelete / onError
 */
public abstract class BaseBean {

	protected BeanListener listener;
	protected String userAccount;
	protected String url;
	/**
	 * Milliseconds, used as both the connect and the read timeout in post; 1000 * 10 is ten
	 * seconds. The worker reads it when it runs, so call setRequestTimeOut before request.
	 */
	private int timeOut = 1000 * 10;
	private final Handler handler;

	public BaseBean(Context context, BeanListener listener, String userAccount, String url) {
		this.listener = listener;
		this.userAccount = userAccount;
		this.url = url;
		// Bound to the main looper of context, so the callbacks posted from the worker run on the
		// main thread, whichever thread built the bean.
		handler = new Handler(context.getMainLooper());
	}

	public void setRequestTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	/** 把应答的 data 变成调用者要的结果, 默认原样交出 */
	protected Object onResult(String tag, JSONObject data) throws JSONException {
		return data;
	}

	/** params 是成对的参数名和值 */
	protected void request(final String tag, final String method, final String... params) {
		// Runs at once on the calling thread, not through the handler, so it always comes before
		// the outcome callback.
		listener.onStart(tag);
		new Thread() {
			@Override
			public void run() {
				Object result = null;
				String code = null;
				String message = null;
				try {
					Response res = new AdvertisementResponse();
					res.onParse(post(url + method, timeOut, params));
					if (res.flag == Response.FLAG.SUCCESS) {
						// res.data is cast to JSONObject for onResult. A JSONException thrown by
						// onResult lands in the catch below and is reported as SERVER_ERROR.
						result = onResult(tag, (JSONObject) res.data);
					} else {
						code = ResponseCode.SERVER_ERROR;
						message = res.errorMessage;
					}
				} catch (IOException e) {
					LogUtil.log("BaseBean", method + " " + e);
					code = ResponseCode.NETWORK_NOTALIVE;
					message = "网络连接失败,请检查网络设置";
				} catch (JSONException e) {
					code = ResponseCode.SERVER_ERROR;
					message = e.getMessage();
				}
				// Copied into finals so the anonymous Runnable can capture them.
				final Object r = result;
				final String c = code;
				final String m = message;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// code stays null only when parsing succeeded and onResult returned. A
						// null result with a null code therefore still goes to onCompelete.
						if (c == null) {
							listener.onCompelete(tag, r);
						} else {
							listener.onError(tag, c, m);
						}
					}
				});
			}
		}.start();
	}

	/** 以表单 POST 到 address (params 是成对的参数名和值), 返回应答的文字 */
	public static String post(String address, int timeOut, String... params) throws IOException {
		StringBuilder body = new StringBuilder();
		// Reads the pairs two at a time, and with an odd count the last name is dropped. Only
		// values are URL-encoded; a null value is sent as empty. Example: "A","1","B",null gives
		// A=1&B=.
		for (int i = 0; i + 1 < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(timeOut);
			conn.setReadTimeout(timeOut);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the response body in 4096-byte chunks until read reports no more bytes.
			for (int n; (n = in.read(buf)) > 0; ) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// Runs even when writing or reading throws, so the connection is dropped before the
			// IOException reaches request.
			conn.disconnect();
		}
	}
}
