/*
 * Wraps a Baidu LocationClient. startLocation and stopLocation drive it, and each fix is handed to
 * the BeanListener on the main looper.
 */
package com.teltalio.union.util;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.teltalio.bean.BeanListener;

/** 百度定位: 每次定位结果在主线程交给 listener.onCompelete(tag, BDLocation) */
public class BaiDuLocation implements BDLocationListener {

	/**
	 * Passed with every fix, so a listener that also gets bean results, as NearbyActivity does,
	 * can tell them apart.
	 */
	public static String tag = "BaiDuLocation";

	private final LocationClient client;
	private final BeanListener listener;
	private final Handler handler;

	public BaiDuLocation(Context context, BeanListener listener) {
		this.listener = listener;
		handler = new Handler(context.getMainLooper());
		client = new LocationClient(context);
		// Registered once in the constructor, so every later start or request reports back to
		// onReceiveLocation.
		client.registerLocationListener(this);
	}

	/** 开始定位; 已经开始时再要一次定位 */
	public void startLocation() {
		if (client.isStarted()) {
			client.requestLocation();
		} else {
			client.start();
		}
	}

	public void stopLocation() {
		client.stop();
	}

	@Override
	public void onReceiveLocation(final BDLocation location) {
		// Posting puts the listener on the main thread, whatever thread the client calls back on.
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onCompelete(tag, location);
			}
		});
	}
}
