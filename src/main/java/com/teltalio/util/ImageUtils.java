/*
 * Downloads images on a pool of three threads and hands each result to a callback on the main
 * looper. display puts the result into an ImageView unless that view has since asked for another
 * address. displayCut sends it to the one NeedCutBitmapListener set through setmCutBitmapListener.
 * Each download goes through load, which turns any failure into a null bitmap.
 */
package com.teltalio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 在后台下载图片, 在主线程显示; 资源 id 为 -1 时不显示占位图 */
public class ImageUtils {

	public interface NeedCutBitmapListener {
		void cutBitmap(View view, Bitmap bitmap, String imageName);

		void cutBitmapError(View view, int imgError);
	}

	private static ImageUtils instance;
	private final Context context;
	private final Handler handler;
	/**
	 * At most three downloads run at once, and further requests wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	/** 每个 ImageView 最后要显示的地址, 列表复用行时旧的结果不再显示 */
	private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();
	/**
	 * One listener for the whole singleton: setting a new one replaces the old.
	 */
	private NeedCutBitmapListener mCutBitmapListener;

	private ImageUtils(Context context) {
		// Keeps the application context so the singleton does not hold the first caller's
		// activity.
		this.context = context.getApplicationContext();
		handler = new Handler(context.getMainLooper());
	}

	public static synchronized ImageUtils getInstace(Context context) {
		if (instance == null) {
			instance = new ImageUtils(context);
		}
		return instance;
	}

	public void setmCutBitmapListener(NeedCutBitmapListener l) {
		mCutBitmapListener = l;
	}

	public void display(ImageView view, String url, int resId) {
		// One resource serves as both the placeholder and the error image, and -1 turns both off.
		display(view, url, 0, 0, resId, resId);
	}

	public void display(ImageView view, String url, int loadingResId, int errorResId) {
		display(view, url, 0, 0, loadingResId, errorResId);
	}

	/** width 和 height 大于 0 时图片缩放到这个大小 */
	public void display(final ImageView view, final String url, final int width, final int height, int loadingResId, final int errorResId) {
		if (loadingResId != -1) {
			view.setImageResource(loadingResId);
		}
		// A later display call on the same view overwrites this entry before its own download
		// ends.
		requests.put(view, url);
		load(url, new Loaded() {
			@Override
			public void onLoaded(Bitmap bitmap) {
				// For example, a recycled row asks for A, then B. When A finishes late the map
				// holds B, so A's bitmap is ignored.
				if (!url.equals(requests.get(view))) {
					return;
				}
				if (bitmap != null) {
					// Scaled only when both sizes are positive. Otherwise the bitmap is shown at
					// its own size.
					view.setImageBitmap(width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap);
				} else if (errorResId != -1) {
					view.setImageResource(errorResId);
				}
			}
		});
	}

	/** 下载图片; cut 为 true 时缩放到屏幕宽度; 结果以 url 为名交给 NeedCutBitmapListener */
	public void displayCut(final boolean cut, final String url, final int errorResId) {
		load(url, new Loaded() {
			@Override
			public void onLoaded(Bitmap bitmap) {
				// With no listener set, the downloaded image is dropped.
				if (mCutBitmapListener == null) {
					return;
				}
				if (bitmap == null) {
					mCutBitmapListener.cutBitmapError(null, errorResId);
					return;
				}
				int width = context.getResources().getDisplayMetrics().widthPixels;
				if (cut && bitmap.getWidth() > 0) {
					// Keeps the aspect ratio at screen width: 400x200 on a 1080-pixel screen
					// becomes 1080x540. The max keeps very wide images valid, since 5000x2 would
					// give a height of 0.
					bitmap = Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
				}
				// The image address is the name passed on, and the view argument is null in both
				// callbacks here.
				mCutBitmapListener.cutBitmap(null, bitmap, url);
			}
		});
	}

	public byte[] bitmap2Byte(Bitmap b) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored.
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public Bitmap byte2Bitmap(byte[] b) {
		// Null or empty input gives null without decoding. Bytes that fail to decode also give
		// null.
		return b == null || b.length == 0 ? null : BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	private interface Loaded {
		void onLoaded(Bitmap bitmap);
	}

	private void load(final String url, final Loaded loaded) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Only HTTP 200 is decoded; any other status leaves the bitmap null.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					}
					conn.disconnect();
				} catch (Exception e) {
					// Network and decode errors are logged and end as a null result, which the
					// callbacks treat as failure.
					LogUtil.log("ImageUtils", url + " " + e);
				}
				final Bitmap result = bitmap;
				// Posted even on failure, so every load reaches its callback on the main looper.
				handler.post(new Runnable() {
					@Override
					public void run() {
						loaded.onLoaded(result);
					}
				});
			}
		});
	}
}
