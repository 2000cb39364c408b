/*
 * Runs doInBack on a new thread for each excute call, then posts onPosExcute to the main looper.
 */
package com.teltalio.union.request;

import android.content.Context;
import android.os.Handler;

/** doInBack 在后台线程运行, 然后 onPosExcute 在主线程运行; 同一个对象可以多次 excute */
public abstract class CustomerAsyncTask {

	private final Handler handler;

	public CustomerAsyncTask(Context context) {
		// Bound to the main looper at construction, so the object may be built on any thread.
		handler = new Handler(context.getMainLooper());
	}

	public abstract void doInBack();

	public void onPosExcute() {
	}

	public void excute() {
		new Thread() {
			@Override
			public void run() {
				// If this throws, onPosExcute is never posted.
				doInBack();
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPosExcute();
					}
				});
			}
		}.start();
	}
}
