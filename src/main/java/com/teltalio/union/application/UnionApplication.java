/*
 * Application object that keeps app-wide state in static fields: server URLs and feature switches
 * read from resources, the screen width, the logged-in user and the saved location. Static members
 * that use preferences, location or app need onCreate to have run, and the platform creates the
 * Application first. IDs taken from the user fall back to "" when nobody is logged in.
 * showRedStripe downloads a banner image on a background thread into WebImage's image path.
 */
package com.teltalio.union.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.teltalio.model.BusinessAreaSetting;
import com.teltalio.union.customview.WebImage;
import com.teltalio.union.enity.User;
import com.teltalio.union.zy.R;
import com.teltalio.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UnionApplication extends Application {

	public static boolean isShowADList;
	public static boolean isShowSlideView;
	/**
	 * Pixel width of the display at startup, used to size product images.
	 */
	public static int SCREEN_WIDTH;
	/** 选择城市的请求码, 不能是扫码用的 0 */
	public static int CityNubs = 1;
	public static String baseUrl;
	public static String mallUrl;
	/** 支付服务器 */
	public static String payUrl;

	private static User currentUser;
	private static LocationInfo location;
	private static SharedPreferences preferences;
	private static UnionApplication app;

	@Override
	public void onCreate() {
		super.onCreate();
		// Kept so that static methods such as getBusinessAreaSetting can read resources.
		app = this;
		baseUrl = getString(R.string.base_url);
		mallUrl = getString(R.string.mall_url);
		payUrl = getString(R.string.pay_url);
		isShowADList = getResources().getBoolean(R.bool.show_ad_list);
		isShowSlideView = getResources().getBoolean(R.bool.show_slide_view);
		SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
		// A new process starts logged out; setCurrentUser sets the user later.
		currentUser = null;
		// The private "location" preferences file holds the last saved province and city.
		preferences = getSharedPreferences("location", MODE_PRIVATE);
		location = new LocationInfo();
		location.provice = preferences.getString("provice", null);
		location.city = preferences.getString("city", null);
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(User user) {
		currentUser = user;
	}

	public static boolean isLogin() {
		return currentUser != null;
	}

	public static String getUserAccount() {
		// Empty when logged out, so requests still have a value to send.
		return isLogin() ? currentUser.getUserAccount() : "";
	}

	public static String getBusinessAreaAccountID() {
		return isLogin() ? currentUser.getBusinessAreaAccountID() : "";
	}

	public static String getBusinessAreaMemberID() {
		return isLogin() ? currentUser.getBusinessAreaMemberID() : "";
	}

	public static String getBusinessAreaID() {
		return isLogin() ? currentUser.getBusinessAreaID() : "";
	}

	public static LocationInfo onGetLocationAdrress() {
		return location;
	}

	public static void onSaveLocationAdrress(String provice, String city) {
		location.provice = provice;
		location.city = city;
		// Memory is updated first; commit then writes synchronously, so the city is on disk when
		// this returns.
		preferences.edit().putString("provice", provice).putString("city", city).commit();
	}

	/** 状态栏高度 */
	public static int getStatusHeight(Context context) {
		// Looks up the platform's status_bar_height dimension by name, giving 0 when it is not
		// defined.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 图片路径和文件名之间的尺寸段 */
	public static String getImgSize(int n) {
		// For example, 120 gives "s120/".
		return "s" + n + "/";
	}

	/** 商城图片路径和文件名之间的尺寸段 */
	public static String addImgStr() {
		// The grid adapter inserts this between the mall image path and the file name.
		return "m/";
	}

	/** 读出商圈设置 (settings.xml): 红包条开关和它的图片 */
	public static void getBusinessAreaSetting() {
		// Must run after onCreate because it reads strings through app.
		BusinessAreaSetting.RedGo = app.getString(R.string.red_go);
		BusinessAreaSetting.RedGoLogo = app.getString(R.string.red_go_logo);
	}

	/** 在后台从服务器取红包条的图片, 存到 WebImage 的目录里, 下次启动时显示 */
	public static void showRedStripe(final Context context) {
		// Read on the calling thread, so the download uses the logo name as it was at the time of
		// the call.
		final String logo = BusinessAreaSetting.RedGoLogo;
		final String url = baseUrl + "images/" + logo;
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					File file = new File(WebImage.getImagPath(context, logo));
					// Creates the image directory on the first download.
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[4096];
					// Copies in 4 KB chunks; read returns -1 at the end of the stream, which ends
					// the loop.
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
				} catch (IOException e) {
					// Any I/O failure is only logged with the URL, and the thread ends.
					LogUtil.log("UnionApplication", url + " " + e);
				}
			}
		}.start();
	}
}
