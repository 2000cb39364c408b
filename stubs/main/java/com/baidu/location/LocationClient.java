// Stand-in for the Baidu location SDK's client (the location service and the device are not rebuilt):
// it reports the fix it holds, on its own thread as the SDK's service does; a test may set another fix.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

	private static BDLocation fix = new BDLocation("北京市", "北京市", 39.915, 116.404);

	private BDLocationListener listener;
	private boolean started;

	public LocationClient(Context context) {
	}

	/** The fix that every client reports from now on. */
	public static void setFix(BDLocation location) {
		fix = location;
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	/** Starts the service; it reports a first fix. */
	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one more fix: 0 when asked, 1 when the service is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		final BDLocation location = fix;
		new Thread() {
			@Override
			public void run() {
				if (started && listener != null) {
					listener.onReceiveLocation(location);
				}
			}
		}.start();
		return 0;
	}
}
