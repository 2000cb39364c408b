/*
 * Robolectric tests of the nearby stores screen against a mall server started for each test. With
 * a saved city and point, the list shows a location row followed by that city's stores, nearest
 * first, with distance, rates and badges whose visibility follows each store's data. Without a
 * location the screen toasts. The refresh icon in the location row then locates again through the
 * `LocationClient` fix and reloads the list. The helpers read a row's text and whether a view in
 * it is visible.
 */
package com.teltalio.union.ui.nearby;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.teltalio.Net;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.zy.R;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = Net.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean shown(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void showsSavedCityAndItsStoresNearestFirst() throws Exception {
		UnionApplication.onSaveLocationAdrress("北京市", "北京市");
		// The point is in micro-degrees: 39915000 is 39.915.
		UnionApplication.onGetLocationAdrress().setGeoPoint(new GeoPoint(39915000, 116404000));
		final ListView list = (ListView) Robolectric.setupActivity(NearbyActivity.class).findViewById(R.id.list);
		// Four children: the location row and three stores.
		Net.await(() -> list.getChildCount() == 4);
		assertEquals("北京市", text(list.getChildAt(0), R.id.item_dingwei_tv));
		View near = list.getChildAt(1), mid = list.getChildAt(2), far = list.getChildAt(3);
		assertEquals("王府井百货", text(near, R.id.item_name));
		assertEquals("三里屯咖啡", text(mid, R.id.item_name));
		assertEquals("中关村数码城", text(far, R.id.item_name));
		// The distance is shown in kilometres with two decimals.
		assertEquals("0.58km", text(near, R.id.item_distance));
		assertEquals("5.00%", text(near, R.id.shopping));
		assertEquals("2.00%", text(near, R.id.cash));
		assertTrue(shown(near, R.id.youhui) && shown(near, R.id.cuxiao));
		// 简介为空; 返现 "0": 块和标记都不显示
		assertEquals("店主很忙，啥都没有留下！", text(mid, R.id.item_conten));
		assertFalse(shown(mid, R.id.shopBoday) || shown(mid, R.id.cuxiao));
		assertTrue(shown(mid, R.id.cashBoday) && shown(mid, R.id.youhui));
		// 现金积分 "0.00"
		assertFalse(shown(far, R.id.cashBoday) || shown(far, R.id.youhui));
		assertEquals("数码", text(far, R.id.item_type));
	}

	@Test
	public void withoutLocationRefreshIconLocatesAndReloads() throws Exception {
		// No city is saved in this test, so the screen toasts and the location row reads "未知".
		final ListView list = (ListView) Robolectric.setupActivity(NearbyActivity.class).findViewById(R.id.list);
		Net.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("无法获取位置", ShadowToast.getTextOfLatestToast());
		assertEquals("未知", text(list.getChildAt(0), R.id.item_dingwei_tv));
		LocationClient.setFix(new BDLocation("广东省", "广州市", 23.129, 113.264));
		// The refresh icon uses the fix that was just set and reloads Guangzhou's stores.
		list.getChildAt(0).findViewById(R.id.img_nearby_refresh).performClick();
		Net.await(() -> list.getChildCount() == 4);
		assertEquals("广州市", text(list.getChildAt(0), R.id.item_dingwei_tv));
		assertEquals("北京路书店", text(list.getChildAt(1), R.id.item_name));
		assertEquals("上下九茶楼", text(list.getChildAt(2), R.id.item_name));
		assertEquals("天河城服饰", text(list.getChildAt(3), R.id.item_name));
	}
}
