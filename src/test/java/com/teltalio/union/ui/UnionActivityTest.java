/*
 * Robolectric tests of the home screen, whose list shows a title row (carousel or plain head, plus
 * the city), an optional ad grid, a red stripe banner, a heading, store rows and an all-stores
 * row. All of it comes from a per-test mall server for the city of the location fix set through
 * `LocationClient.setFix`. `start` builds the activity and waits until the adapter count and the
 * laid-out child count both match, and the tall screen qualifier gives every row room to be laid
 * out. Helpers read store names, check the last started screen and tap each row.
 */
package com.teltalio.union.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.teltalio.Net;
import com.teltalio.dao.ImageByte;
import com.teltalio.db.DBManager;
import com.teltalio.model.HomeRecommendStore;
import com.teltalio.union.Shopping.ADDetailsWebView;
import com.teltalio.union.Shopping.product.ProductDetailActivity;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.enity.User;
import com.teltalio.union.fixpay.FixPayDetailActivity;
import com.teltalio.union.login.LoginActivity;
import com.teltalio.union.recharge.RechargeInputMoneyActivity;
import com.teltalio.union.redstripe.RedStripeMainActivity;
import com.teltalio.union.ui.customer.CustomerActivity;
import com.teltalio.union.ui.customer.CustomerNewActivity;
import com.teltalio.union.ui.nearby.NearbyActivity;
import com.teltalio.union.ui.nearby.NearbyBaiDuMapActivity;
import com.teltalio.union.ui.nearby.RecommendStoreActivity;
import com.teltalio.union.zy.R;
import com.zxing.activity.CaptureActivity;

import mallserver.MallServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UnionActivityTest {

	/**
	 * Default fix; its latitude reads back as 39915000 in micro-degrees.
	 */
	private static final BDLocation BEIJING = new BDLocation("北京市", "北京市", 39.915, 116.404);
	private MallServer server;
	private ActivityController<UnionActivity> home;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = Net.start();
		LocationClient.setFix(BEIJING);
		UnionActivity.adIndex = 0; // the carousel's page outlives the screen, as in one run of the app
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts the home screen and waits until the list has that many rows (the header view included). */
	private UnionActivity start(final int rows) throws Exception {
		home = Robolectric.buildActivity(UnionActivity.class).setup();
		list = (ListView) home.get().findViewById(R.id.allNotesListList);
		// Waiting on the child count too means `getChildAt(i)` reaches every row, with child 0
		// being the header view.
		Net.await(() -> list.getCount() == rows && list.getChildCount() == rows);
		return home.get();
	}

	private String name(int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.item_name)).getText().toString();
	}

	/** Checks the screen started last and its extra; returns its request code (-1: not for a result). */
	private int opens(Class<?> screen, String extra, String value) {
		// Consumes the start it checks, so repeated calls step through the starts in order.
		// Passing "x" with null only asserts that no such extra exists, which in effect checks
		// just the screen.
		ShadowActivity.IntentForResult started = shadowOf(home.get()).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(value, started.intent.getStringExtra(extra));
		return started.requestCode;
	}

	/** Taps every row: a store row opens its store, any other row opens nothing. */
	private void tapsOpenTheirStores() {
		// Starts at 1 to skip the header view; every start is consumed, so each tap is checked
		// alone.
		for (int p = 1; p < list.getCount(); p++) {
			Object row = list.getItemAtPosition(p);
			list.performItemClick(list.getChildAt(p), p, p);
			if (row instanceof HomeRecommendStore) {
				opens(CustomerNewActivity.class, "customerID", ((HomeRecommendStore) row).getCustomerID());
			} else {
				assertNull(shadowOf(home.get()).getNextStartedActivityForResult());
			}
		}
	}

	@Test
	public void homeListsCarouselAdGridRedStripeAndRecommendedStoresInOrder() throws Exception {
		// Nine children: header, title, ad grid, red stripe, heading, three stores and the
		// all-stores row.
		start(9);
		View title = list.getChildAt(1);
		assertEquals(View.VISIBLE, title.findViewById(R.id.slideshowView).getVisibility());
		// The plain head row is hidden while the carousel is shown.
		assertEquals(View.GONE, title.findViewById(R.id.head).getVisibility());
		assertNotNull(list.getChildAt(2).findViewById(R.id.left1));
		assertNotNull(list.getChildAt(3).findViewById(R.id.redstripe_img));
		assertEquals("推荐店铺", ((TextView) list.getChildAt(4)).getText().toString());
		// 推荐的在前, 然后由近到远
		assertEquals("王府井百货 三里屯咖啡 中关村数码城", name(5) + " " + name(6) + " " + name(7));
		View mpc = list.getChildAt(5), empty = list.getChildAt(6), far = list.getChildAt(7);
		assertEquals(View.VISIBLE, mpc.findViewById(R.id.corner_recommend).getVisibility());
		assertEquals(View.GONE, far.findViewById(R.id.corner_recommend).getVisibility());
		assertEquals("2.00%", ((TextView) mpc.findViewById(R.id.cash)).getText().toString());
		assertEquals("店主很忙，啥都没有留下！", ((TextView) empty.findViewById(R.id.item_conten)).getText().toString());
		assertEquals(View.GONE, far.findViewById(R.id.cashBoday).getVisibility());
		assertEquals(View.GONE, far.findViewById(R.id.youhui).getVisibility());
		assertEquals(View.VISIBLE, far.findViewById(R.id.cuxiao).getVisibility());
		assertNotNull(list.getChildAt(8).findViewById(R.id.item_allstore));
		tapsOpenTheirStores();

		// 店铺和格子广告: 0 商品, 1 店铺, 2 网页, 没有广告的格子
		list.performItemClick(list.getChildAt(7), 7, 7);
		opens(CustomerNewActivity.class, "customerID", "C1001");
		list.getChildAt(2).findViewById(R.id.left1).performClick();
		opens(ProductDetailActivity.class, "pid", "1004");
		list.getChildAt(2).findViewById(R.id.righttop).performClick();
		opens(CustomerActivity.class, "cid", "C1001");
		list.getChildAt(2).findViewById(R.id.rightbottom1).performClick();
		opens(ADDetailsWebView.class, "url", "https://example.com/spring");
		list.getChildAt(2).findViewById(R.id.rightbottom2).performClick();
		// A grid cell with no advert opens the not-set screen.
		opens(AdvertNotSettingActivity.class, "x", null);
	}

	@Test
	public void withoutAdGridStoresMoveUpAndAFailedReplyToastsItsMessage() throws Exception {
		LocationClient.setFix(new BDLocation("广东省", "广州市", 23.129, 113.264));
		// Guangzhou has no ad grid, so one row fewer: the red stripe moves up to child 2 and the
		// first store name to child 4.
		start(8);
		assertNotNull(list.getChildAt(2).findViewById(R.id.redstripe_img));
		assertEquals("天河城服饰", name(4));
		list.performItemClick(list.getChildAt(5), 5, 5);
		opens(CustomerNewActivity.class, "customerID", "C2002");
		tapsOpenTheirStores();

		LocationClient.setFix(new BDLocation("上海市", "上海市", 31.23, 121.47));
		// Saving Shanghai as the city too means the saved and located cities match, so no switch
		// dialog comes up. The server's failure message is toasted instead.
		UnionApplication.onSaveLocationAdrress("上海市", "上海市");
		Robolectric.setupActivity(UnionActivity.class);
		Net.await(() -> "当前城市还未开通商圈".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void locationSavesTheFirstCityRefreshesTheSameAndAsksBeforeSwitching() throws Exception {
		start(9);
		assertEquals("北京市", UnionApplication.onGetLocationAdrress().getCity());
		// The first start saves both the located city and its point.
		assertEquals(39915000, UnionApplication.onGetLocationAdrress().getGeoPoint().getLatitudeE6());
		assertEquals("北京市", ((TextView) list.getChildAt(1).findViewById(R.id.tv_location_city)).getText().toString());

		LocationClient.setFix(new BDLocation("北京市", "北京市", 39.99, 116.3));
		start(9);
		assertEquals(39990000, UnionApplication.onGetLocationAdrress().getGeoPoint().getLatitudeE6());
		// Same city with a new point: the point is updated without asking.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		LocationClient.setFix(new BDLocation("广东省", "广州市", 23.129, 113.264));
		start(9);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前城市和定位城市不一样,是否切换城市", shadowOf(dialog).getMessage().toString());
		// A different city opens the dialog, and the saved city stays unchanged until OK is
		// pressed.
		assertEquals("北京市", UnionApplication.onGetLocationAdrress().getCity());
		server.table("adverts").remove(5); // 广州的轮播: 广州没有广告了
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("广州市", UnionApplication.onGetLocationAdrress().getCity());
		// Guangzhou now has no slides, so the title row shows the head instead of the carousel.
		Net.await(() -> list.getCount() == 8 && list.getChildCount() == 8 && "天河城服饰".equals(name(4)));
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.head).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.slideshowView).getVisibility());
		list.performItemClick(list.getChildAt(5), 5, 5);
		opens(CustomerNewActivity.class, "customerID", "C2002");

		LocationClient.setFix(new BDLocation(null, null, 0, 0));
		Robolectric.setupActivity(UnionActivity.class);
		Net.await(() -> ShadowToast.showedToast("无法获取位置，请打开GPS和网络！"));
		// An empty fix gives the GPS toast and leaves the saved city as it was.
		assertEquals("广州市", UnionApplication.onGetLocationAdrress().getCity());
	}

	@Test
	public void pullDownReloadsTheHomeData() throws Exception {
		UnionActivity activity = start(9);
		server.table("stores").getJSONObject(1).put("CustomerName", "王府井新店");
		View pull = activity.findViewById(R.id.accountAllNotesPullRefreshView);
		// Down, a 200-pixel drag downward, then up on the pull view starts a reload.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 300, 0));
		// Taps made before the reply still open the stores that are shown.
		tapsOpenTheirStores(); // before the reply
		Net.await(() -> list.getChildCount() == 9 && "王府井新店".equals(name(5)));
		tapsOpenTheirStores();
	}

	@Test
	public void shortcutsOpenTheLoginUntilLoggedInThenTheirScreens() throws Exception {
		start(9);
		ViewGroup cityAndMap = (ViewGroup) list.getChildAt(1).findViewById(R.id.title);
		View[] entries = {cityAndMap.getChildAt(0), cityAndMap.getChildAt(1), find(R.id.surrounding), find(R.id.brandstreet),
				find(R.id.main_cart), find(R.id.main_bill), find(R.id.youhuiquan), find(R.id.item_allstore), find(R.id.man_scan)};
		// The city picker is started for a result with `CityNubs` and the scanner with code 0; -1
		// marks a plain start.
		int[] codes = {UnionApplication.CityNubs, -1, -1, -1, -1, -1, -1, -1, 0};
		Class<?>[] screens = {LocationActivity.class, NearbyBaiDuMapActivity.class, NearbyActivity.class, BrandsActivity.class,
				RecommendStoreActivity.class, OrderLogActivity.class, RechargeInputMoneyActivity.class, RecommendStoreActivity.class,
				CaptureActivity.class};
		for (View entry : entries) {
			entry.performClick();
			// Before any login each entry opens only the login screen.
			opens(LoginActivity.class, "x", null);
		}
		// A user holding just the account is enough for every entry to open its own screen.
		UnionApplication.setCurrentUser(new User(new JSONObject().put("UserAccount", "13800000001")));
		for (int i = 0; i < entries.length; i++) {
			entries[i].performClick();
			assertEquals(codes[i], opens(screens[i], "x", null));
			home.pause().resume();
		}
		// A scan result whose "data" is P1001 opens the fixed-pay detail for that order id.
		shadowOf(home.get()).receiveResult(new Intent(home.get(), CaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("data", "P1001"));
		opens(FixPayDetailActivity.class, "orderId", "P1001");
	}

	private View find(int id) {
		// Searches each laid-out row for the id and returns the first match, or null.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void carouselHasAPageAndDotPerSlideAndAdvancesByItself() throws Exception {
		start(9);
		for (int bind = 0; bind < 2; bind++) { // a rebound title row keeps one carousel, on its page
			ViewGroup slide = (ViewGroup) list.getChildAt(1).findViewById(R.id.slideshowView);
			// Besides the pager, the carousel has a two-child title and a dot strip, starting on
			// page 0 with the first dot yellow.
			assertEquals(3, slide.getChildCount());
			assertEquals(2, ((ViewGroup) slide.findViewById(R.id.title)).getChildCount());
			assertEquals(0, ((ViewPager) slide.findViewById(R.id.viewPager)).getCurrentItem());
			assertEquals(R.drawable.ellipse_yellow, shadowOf(((ViewGroup) slide.findViewById(R.id.dot)).getChildAt(0).getBackground()).getCreatedFromResId());
			home.get().onAllDownloadCompelete();
			ShadowLooper.idleMainLooper();
		}
		ViewPager pager = (ViewPager) list.getChildAt(1).findViewById(R.id.viewPager);
		ViewGroup dots = (ViewGroup) list.getChildAt(1).findViewById(R.id.dot);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		for (int step = 0; step < 2; step++) {
			int page = pager.getCurrentItem();
			// Five seconds of main-looper time move two pages from p to 1 - p, so the steps go 0,
			// 1, 0. The current dot turns yellow and the other white.
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
			assertEquals(1 - page, pager.getCurrentItem());
			assertEquals(R.drawable.ellipse_yellow, shadowOf(dots.getChildAt(1 - page).getBackground()).getCreatedFromResId());
			assertEquals(R.drawable.circular_white, shadowOf(dots.getChildAt(page).getBackground()).getCreatedFromResId());
		}
		pager.getChildAt(0).performClick();
		opens(ProductDetailActivity.class, "pid", "1001");
	}

	@Test
	public void secondStartTakesSlidesFromTheDatabaseAndShowsTheFetchedRedStripeLogo() throws Exception {
		UnionApplication.onSaveLocationAdrress("广东省", "深圳市");
		LocationClient.setFix(new BDLocation("广东省", "深圳市", 22.54, 114.06));
		// In Shenzhen the carousel is hidden, and the Beijing slide is not yet in the database.
		start(3);
		final String slide = server.url() + "images/img5.png";
		final DBManager dm = DBManager.getInstance(home.get());
		assertFalse(ImageByte.isExist(slide, dm));
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.slideshowView).getVisibility());

		UnionApplication.onSaveLocationAdrress("北京市", "北京市");
		LocationClient.setFix(BEIJING);
		start(9);
		// The Beijing start stores the downloaded slide in the database; the next start builds its
		// pages from there.
		Net.await(() -> ImageByte.isExist(slide, dm));
		start(9);
		ViewPager pager = (ViewPager) list.getChildAt(1).findViewById(R.id.viewPager);
		// The page bitmap is as wide as the screen.
		assertEquals(UnionApplication.SCREEN_WIDTH, ((BitmapDrawable) ((android.widget.ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		View red = list.getChildAt(3).findViewById(R.id.redstripe_img);
		// The red stripe logo fetched from the server is shown as a bitmap, and tapping it opens
		// the red stripe screen.
		assertTrue(((android.widget.ImageView) red).getDrawable() instanceof BitmapDrawable);
		red.performClick();
		opens(RedStripeMainActivity.class, "x", null);
	}
}
