/*
 * Robolectric tests of the shopping screen against a local MallServer. setUp starts the server,
 * clears the logged-in user, resets the static layout choice and fixes the city and coordinates,
 * so the distances shown are reproducible. open drives the lifecycle step by step, because page 1
 * loads once in onCreate and again on resume. Helpers find rows by product name, pick rows from
 * the filter popups and fetch the spec sheet fragment by its "dialog" tag. The tests cover grid
 * rendering, switching between grid and list, paging, filters, search, navigation, cart adds with
 * and without login, replies that arrive late, and two standalone views.
 */
package com.teltalio.union.Shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ab.view.pullview.AbPullToRefreshView;
import com.teltalio.Net;
import com.teltalio.model.mall.Product;
import com.teltalio.union.Shopping.view.ProductViewHolder;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.enity.User;
import com.teltalio.union.login.LoginActivity;
import com.teltalio.union.view.SortPopupWindow;
import com.teltalio.union.zy.R;

import mallserver.MallServer;
import mallserver.ShoppingApi;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {

	private MallServer server;
	private ShoppingActivity activity;
	private ActivityController<ShoppingActivity> ctl;

	@Before
	public void setUp() throws Exception {
		server = Net.start();
		// The current user and laout_id are static and outlive a test, so each test starts logged
		// out with laout_id -1.
		UnionApplication.setCurrentUser(null);
		ShoppingActivity.laout_id = -1;
		UnionApplication.onSaveLocationAdrress("北京市", "北京市");
		// Fixed coordinates keep the distance text (48m for the first row) and the nearest-first
		// order stable.
		UnionApplication.onGetLocationAdrress().setGeoPoint(new GeoPoint(39915000, 116404000));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the screen: the loading view animates while page 1 loads (onCreate, then again on resume). */
	private void open() throws Exception {
		ctl = Robolectric.buildActivity(ShoppingActivity.class).create();
		activity = ctl.get();
		View loading = activity.findViewById(R.id.loadingView);
		assertEquals(View.VISIBLE, loading.getVisibility());
		// Straight after create, the loading view must already be visible with its animation
		// running, before any reply is handled.
		assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.icon)).getDrawable()).isRunning());
		ctl.start();
		// The first load must finish before resume, because resume starts a second load of page 1
		// that is awaited separately.
		Net.await(() -> loading.getVisibility() == View.GONE);
		ctl.postCreate(null).resume().visible();
		Net.await(() -> loading.getVisibility() == View.GONE);
	}

	private void login() {
		// Logs in as the seeded user found by account number in the server's users table.
		UnionApplication.setCurrentUser(new User(server.find("users", "UserAccount", "13800000001")));
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.gongge_grid);
	}

	private ProductViewHolder row(AdapterView<?> list, String name) {
		for (int i = 0; ; i++) {
			// Null items are skipped; each candidate row view is built fresh with a null
			// convertView, and its holder is read from the view's tag.
			if (list.getAdapter().getItem(i) != null && ((Product) list.getAdapter().getItem(i)).getpName().equals(name)) {
				return (ProductViewHolder) list.getAdapter().getView(i, null, list).getTag();
			}
		}
	}

	private String name(AdapterView<?> list, int i) {
		return ((Product) list.getAdapter().getItem(i)).getpName();
	}

	private String next() {
		// getNextStartedActivity consumes the intent, so successive calls see successive starts.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Picks a row of a filter tab's popup and waits for the reloaded page. */
	private void choose(int tab, String item) throws Exception {
		// tab is a child index of the search_conditions bar; clicking it shows a popup that is
		// stored as the tab's tag.
		ViewGroup t = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.search_conditions)).getChildAt(tab);
		t.performClick();
		PopupWindow pop = (PopupWindow) t.getTag();
		assertTrue(pop.isShowing());
		ListView rows = (ListView) pop.getContentView();
		// The popup's rows may be filled after it opens, so this waits for an adapter before
		// searching it.
		Net.await(() -> rows.getAdapter() != null);
		for (int i = 0; ; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (((TextView) row).getText().toString().equals(item)) {
				row.performClick();
				break;
			}
		}
		// Choosing a row must close the popup and reload page 1; waiting for the loading view to
		// hide avoids reading the old grid.
		assertFalse(pop.isShowing());
		Net.await(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE);
	}

	private ShoppingFramentDown sheet() {
		// Idles first, so a pending fragment transaction has committed before the lookup by tag.
		ShadowLooper.idleMainLooper();
		return (ShoppingFramentDown) activity.getSupportFragmentManager().findFragmentByTag("dialog");
	}

	@Test
	public void browseShowsTheNearestPageInTheGrid() throws Exception {
		open();
		assertEquals(12, grid().getCount());
		assertEquals("鲜牛奶", name(grid(), 0));
		ProductViewHolder milk = row(grid(), "鲜牛奶");
		// specialInt holds the current price, and price holds the struck-through original; another
		// row below expects price hidden.
		assertEquals("9.90", milk.specialInt.getText().toString());
		assertEquals("12.00", milk.price.getText().toString());
		assertEquals(View.VISIBLE, milk.price.getVisibility());
		assertTrue((milk.price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("东城区王府井大街8号", milk.intro.getText().toString());
		assertEquals("230人付款", milk.saleCount.getText().toString());
		assertEquals("48m", milk.distance.getText().toString());
		assertEquals("免运费", milk.ExpressCost.getText().toString());
		assertEquals(View.GONE, row(grid(), "全麦面包").price.getVisibility());
		// A charged delivery shows a label and an amount separated by a carriage return; a free
		// one shows one label.
		assertEquals("运费\r￥8.00", row(grid(), "纯棉T恤").ExpressCost.getText().toString());
	}

	@Test
	public void switchShowsTheListNearestFirstAndBack() throws Exception {
		open();
		choose(2, "价格最高");
		assertEquals("智能手表", name(grid(), 0));
		ImageView sw = (ImageView) activity.findViewById(R.id.img_bujufenlei);
		sw.performClick();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) activity.findViewById(R.id.allNotesListList);
		// The switch icon changes to the list drawable, and the list replaces the grid.
		assertEquals(R.drawable.shopping_switch_9, shadowOf(sw.getDrawable()).getCreatedFromResId());
		assertTrue(list.isShown());
		assertFalse(grid().isShown());
		assertEquals(14, list.getCount());
		// The list shows 14 positions, and positions 1 to 12 must rise in distance, although the
		// grid was sorted by highest price before the switch.
		for (int i = 2; i <= 12; i++) {
			assertTrue(Double.valueOf(((Product) list.getItemAtPosition(i - 1)).getDistanceNumbe())
					<= Double.valueOf(((Product) list.getItemAtPosition(i)).getDistanceNumbe()));
		}
		((ProductViewHolder) list.getAdapter().getView(1, null, list).getTag()).facePhoto.performClick();
		assertEquals(((Product) list.getItemAtPosition(1)).getPid(), shadowOf(activity).getNextStartedActivity().getStringExtra("pid"));
		sw.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.shopping_switch, shadowOf(sw.getDrawable()).getCreatedFromResId());
		assertTrue(grid().isShown());
	}

	@Test
	public void pullUpAppendsUntilAShortPageAndPullDownReloads() throws Exception {
		open();
		ShoppingFramentGongge f = gongge();
		// a failed page is asked for again by the next pull
		server.put("GetProductList", p -> { throw new MallServer.Fail("忙"); });
		f.onFooterLoad(null);
		Net.await(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
		new ShoppingApi(server);
		f.onFooterLoad(null);
		Net.await(() -> grid().getCount() == 15);
		// A third pull gets no more rows: the toast says so and the count stays 15, while a header
		// refresh goes back to page 1's 12.
		f.onFooterLoad(null);
		ShadowLooper.idleMainLooper();
		assertEquals("暂无更多信息", ShadowToast.getTextOfLatestToast());
		assertEquals(15, grid().getCount());
		f.onHeaderRefresh(null);
		Net.await(() -> grid().getCount() == 12);
		// a network failure ends the header's spinner too
		View header = ((AbPullToRefreshView) f.getView().findViewById(R.id.accountAllNotesPullRefreshView)).getHeaderView();
		// The spinner is forced visible and the server stopped, so the header must be hidden by
		// the failure path alone.
		header.setVisibility(View.VISIBLE);
		server.stop();
		f.onHeaderRefresh(null);
		Net.await(() -> header.getVisibility() == View.GONE);
	}

	@Test
	public void filterTabsRelabelAndReloadAndTheFourthResetsThem() throws Exception {
		open();
		// Filters combine: the clothing category leaves 4 products, the district narrows them to
		// 2, and the lowest-price sort orders those two.
		choose(0, "服装");
		assertEquals("服装", ((TextView) activity.findViewById(R.id.classification_tv)).getText().toString());
		assertEquals(4, grid().getCount());
		choose(1, "西城区");
		assertEquals("西城区", ((TextView) activity.findViewById(R.id.location_tv)).getText().toString());
		assertEquals(2, grid().getCount());
		choose(2, "价格最低");
		assertEquals("价格最低", ((TextView) activity.findViewById(R.id.sorting_tv)).getText().toString());
		assertEquals("牛仔裤", name(grid(), 0));
		assertEquals("运动鞋", name(grid(), 1));
		// The fourth tab resets all three labels to their defaults and reloads the unfiltered
		// first page.
		choose(3, "全部商品");
		assertEquals("购物分类", ((TextView) activity.findViewById(R.id.classification_tv)).getText().toString());
		assertEquals("全城", ((TextView) activity.findViewById(R.id.location_tv)).getText().toString());
		assertEquals("更多排序", ((TextView) activity.findViewById(R.id.sorting_tv)).getText().toString());
		assertEquals(12, grid().getCount());
		assertEquals("鲜牛奶", name(grid(), 0));
	}

	private ShoppingFramentGongge gongge() {
		return (ShoppingFramentGongge) activity.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	@Test
	public void searchTermReloadsTheListFromPageOneAndTheClearIconEmptiesIt() throws Exception {
		open();
		// Loading a second page first shows that a search restarts from page one: 2 results, not
		// 15 plus hits.
		gongge().onFooterLoad(null);
		Net.await(() -> grid().getCount() == 15);
		activity.findViewById(R.id.search_bt).performClick();
		Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ShoppingSearchActivity.class.getName(), search.getComponent().getClassName());
		// Returning SEARCH_RESULT with a term shows it on the search button and reveals the clear
		// icon; a term with no hits shows data_null_rout.
		shadowOf(activity).receiveResult(search, ShoppingActivity.SEARCH_RESULT, new Intent().putExtra("SearchTAG", "牛奶"));
		Net.await(() -> grid().getCount() == 2);
		assertEquals("牛奶", ((TextView) activity.findViewById(R.id.search_bt)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bankcard_del).getVisibility());
		shadowOf(activity).receiveResult(search, ShoppingActivity.SEARCH_RESULT, new Intent().putExtra("SearchTAG", "火星"));
		Net.await(() -> activity.findViewById(R.id.data_null_rout).getVisibility() == View.VISIBLE);
		// The clear icon empties the term and hides itself.
		activity.findViewById(R.id.bankcard_del).performClick();
		assertEquals("", ((TextView) activity.findViewById(R.id.search_bt)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.bankcard_del).getVisibility());
	}

	@Test
	public void searchScreenReturnsTheTermAndScansIntoIt() {
		// An empty tag opens the search box with no text.
		Intent start = new Intent().putExtra("tag", "");
		ShoppingSearchActivity s = Robolectric.buildActivity(ShoppingSearchActivity.class, start).setup().get();
		s.findViewById(R.id.scanqrcode).performClick();
		Intent scan = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals("com.zxing.activity.CaptureActivity", scan.getComponent().getClassName());
		// The scanned text's surrounding spaces are dropped when the editor action returns the
		// term.
		shadowOf(s).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", " 面包 "));
		s.findViewById(R.id.searchstore).performClick();
		assertEquals("com.teltalio.union.ui.nearby.NearbyBaiDuMapActivity", shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		((EditText) s.findViewById(R.id.ed_search)).onEditorAction(EditorInfo.IME_NULL);
		assertEquals(ShoppingActivity.SEARCH_RESULT, shadowOf(s).getResultCode());
		assertEquals("面包", shadowOf(s).getResultIntent().getStringExtra("SearchTAG"));

		s = Robolectric.buildActivity(ShoppingSearchActivity.class, start).setup().get();
		GridView keys = (GridView) s.findViewById(R.id.search_gridview);
		// Tapping the first keyword returns it at once and finishes.
		keys.performItemClick(null, 0, 0);
		assertEquals("牛奶", shadowOf(s).getResultIntent().getStringExtra("SearchTAG"));
		assertTrue(s.isFinishing());
	}

	@Test
	public void productCartAndLocationOpenTheirScreens() throws Exception {
		open();
		row(grid(), "鲜牛奶").facePhoto.performClick();
		// peekNextStartedActivity doesn't consume the intent, so next() still reads the detail
		// start.
		Intent detail = shadowOf(activity).peekNextStartedActivity();
		assertEquals("1001", detail.getStringExtra("pid"));
		assertEquals("com.teltalio.union.Shopping.product.ProductDetailActivity", next());
		activity.findViewById(R.id.shopping_cart).performClick();
		// While logged out, the cart opens LoginActivity; after login() it opens the cart screen.
		assertEquals(LoginActivity.class.getName(), next());
		activity.findViewById(R.id.shopping_dingwei).performClick();
		assertEquals("com.teltalio.union.ui.nearby.NearbyBaiDuMapActivity", next());
		login();
		activity.findViewById(R.id.shopping_cart).performClick();
		assertEquals("com.teltalio.union.address.ShoppingCar", next());
	}

	@Test
	public void infoBlockAddsTheChosenSpecToTheCartAndReusesTheSpecs() throws Exception {
		login();
		open();
		row(grid(), "鲜牛奶").mainInforeLout.performClick();
		// Tapping the info block fetches specs and shows the sheet; the row's moreInfo stays
		// visible while the sheet is open.
		Net.await(() -> sheet() != null && sheet().getView() != null);
		assertEquals(View.VISIBLE, row(grid(), "鲜牛奶").moreInfo.getVisibility());
		View v = sheet().getView();
		ListView specs = (ListView) v.findViewById(R.id.down_list);
		assertEquals(2, specs.getCount());
		specs.setItemChecked(1, true);
		// With the second spec checked and one press of plus, the cart row is expected to hold Num
		// 2.
		v.findViewById(R.id.down_plus).performClick();
		v.findViewById(R.id.down_ok).performClick();
		Net.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()) && sheet() == null);
		JSONArray carts = server.table("carts");
		assertEquals(1, carts.length());
		assertEquals("A1001", carts.getJSONObject(0).getString("BusinessAreaAccountID"));
		assertEquals("10012", carts.getJSONObject(0).getString("DetailPID"));
		assertEquals(2, carts.getJSONObject(0).getInt("Num"));
		// After a successful add, the sheet is gone and the row's moreInfo is hidden again.
		assertEquals(View.GONE, row(grid(), "鲜牛奶").moreInfo.getVisibility());

		server.stop();
		// With the server stopped, the sheet must still open, using the specs already fetched, and
		// cancel must remove it.
		row(grid(), "鲜牛奶").mainInforeLout.performClick();
		assertNotNull(sheet());
		sheet().getView().findViewById(R.id.down_cancel).performClick();
		assertNull(sheet());
	}

	@Test
	public void loggedOutCartAddAsksForTheLoginThenReturns() throws Exception {
		open();
		row(grid(), "鲜牛奶").mainInforeLout.performClick();
		Net.await(() -> sheet() != null && sheet().getView() != null);
		// Confirming while logged out starts login tagged "loginshopping", toasts, finishes this
		// screen and writes nothing to carts.
		sheet().getView().findViewById(R.id.down_ok).performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals("login", login.getStringExtra("loginshopping"));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals(0, server.table("carts").length());

		LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) page.findViewById(R.id.login_account)).setText("13800000001");
		((EditText) page.findViewById(R.id.login_password)).setText("123456");
		page.findViewById(R.id.login_bt).performClick();
		// After logging in from the shopping flow, the login page finishes and opens
		// ShoppingActivity again.
		Net.await(() -> page.isFinishing());
		assertEquals(ShoppingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lateSpecsOfAnotherProductAreDropped() throws Exception {
		open();
		ProductViewHolder milk = row(grid(), "鲜牛奶");
		milk.mainInforeLout.performClick();
		row(grid(), "礼品卡").mainInforeLout.performClick();
		// Two spec requests are in flight; once two entries are logged under the empty tag, no
		// sheet may be open and milk's product must have no details attached.
		Net.await(() -> ShadowLog.getLogsForTag("").size() == 2);
		assertNull(sheet());
		assertNull(((Product) milk.facePhoto.getTag()).getmProductDetails());
	}

	@Test
	public void aReplacedListLeavesNoProductOpen() throws Exception {
		open();
		activity.findViewById(R.id.img_bujufenlei).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) activity.findViewById(R.id.allNotesListList);
		row(list, "羊毛围巾").mainInforeLout.performClick();
		// The filter replaces the list while a product is open; a row of the new list must then
		// open its own product, 1006.
		choose(0, "服装");
		row(list, "牛仔裤").facePhoto.performClick();
		assertEquals("1006", shadowOf(activity).getNextStartedActivity().getStringExtra("pid"));
	}

	/** The list as it is reloaded on return: no product stays open, and a row is updated in place. */
	@Test
	public void aReloadOnReturnLeavesNoProductOpenAndRowsUpdateInPlace() throws Exception {
		open();
		gongge().onFooterLoad(null);
		Net.await(() -> grid().getCount() == 15);
		activity.findViewById(R.id.img_bujufenlei).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) activity.findViewById(R.id.allNotesListList);
		((ProductViewHolder) list.getAdapter().getView(15, null, list).getTag()).mainInforeLout.performClick();
		// Pause and resume reload page 1, leaving 14 positions; the row at child 2 must then open
		// its own product.
		ctl.pause().resume();
		Net.await(() -> list.getCount() == 14 && list.getChildCount() > 2);
		((ProductViewHolder) list.getChildAt(2).getTag()).facePhoto.performClick();
		assertEquals(((Product) list.getItemAtPosition(2)).getPid(), shadowOf(activity).getNextStartedActivity().getStringExtra("pid"));
		((Product) list.getItemAtPosition(1)).showMoreInfo = true;
		((ShoppingFramentList) activity.getSupportFragmentManager().findFragmentById(R.id.content)).updateView(0);
		assertEquals(View.VISIBLE, ((ProductViewHolder) list.getChildAt(1).getTag()).moreInfo.getVisibility());
	}

	@Test
	public void sortPopupKeepsItsRowsWhenGivenNoList() {
		FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
		SortPopupWindow pop = new SortPopupWindow(a, new View(a), null);
		pop.setData(java.util.Arrays.asList("近", "远"), 0);
		// A null list keeps the rows set earlier, so the popup still has 2.
		pop.setData(null, 1);
		assertEquals(2, ((ListView) pop.getContentView()).getAdapter().getCount());
	}

	@Test
	public void pubuShowsItsLayout() {
		FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
		ShoppingFramentPubu f = new ShoppingFramentPubu();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		// commit is queued, so pending transactions run first to give the fragment a view before
		// it is checked.
		a.getSupportFragmentManager().executePendingTransactions();
		assertTrue(f.getView().isShown());
	}
}
