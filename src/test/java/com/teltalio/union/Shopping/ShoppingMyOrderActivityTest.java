/*
 * Robolectric tests drive the order list screen against a mall server that `Net.start` brings up
 * for each test. The user is logged in by wrapping that server's own "users" record. Helpers open
 * the screen on a tab through the "status" and "types" extras and wait for the adapter to hold the
 * expected number of orders. They build row views and read or rewrite order statuses directly in
 * the server's "orders" table, so a test can compare what the screen shows with what the server
 * stored. A server change reaches the screen only through its next request, such as a resume, a
 * refresh or a reload after an action.
 */
package com.teltalio.union.Shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltalio.Net;
import com.teltalio.model.mall.ConfirmGoods;
import com.teltalio.model.mall.OrderDetails;
import com.teltalio.union.ConfirmGoodsActivity;
import com.teltalio.union.Shopping.pay.ConfirmOrderActivity;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.enity.User;
import com.teltalio.union.zy.R;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingMyOrderActivityTest {

	private MallServer server;
	/**
	 * Set by `open`; a test that opens a second time replaces it, and `next` and the tab lookups
	 * then act on the new screen.
	 */
	private ActivityController<ShoppingMyOrderActivity> c;
	/**
	 * The adapter behind this list holds two entries besides the orders. One comes before them,
	 * which is why `row` adds 1, and one comes after, which is why `rows` subtracts 2.
	 */
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = Net.start();
		login("13800000001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void login(String account) {
		// The `User` is built from the server's stored record for that account, so the screen's
		// requests carry whatever ids that record holds.
		UnionApplication.setCurrentUser(new User(server.find("users", "UserAccount", account)));
	}

	/** Opens the screen on a tab and waits for its rows (both the create and the resume requests). */
	private void open(String status, String types, int rows) throws Exception {
		Intent i = new Intent().putExtra("status", status).putExtra("types", types);
		c = Robolectric.buildActivity(ShoppingMyOrderActivity.class, i).setup();
		list = (ListView) c.get().findViewById(R.id.allNotesListList);
		shown(rows);
		// If a later reply changes the row count during the pause, the second wait fails instead
		// of passing on a stale count.
		Thread.sleep(100);
		shown(rows);
	}

	private int rows() {
		// For example, a tab with 3 orders gives an adapter count of 5.
		return list.getAdapter().getCount() - 2;
	}

	private void shown(int n) throws Exception {
		Net.await(() -> rows() == n);
	}

	private View row(int i) {
		// Passing no view to recycle makes the adapter build a new row from its current data on
		// each call.
		return list.getAdapter().getView(i + 1, null, list);
	}

	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private String status(String order) {
		return server.find("orders", "OrderID", order).optString("Status");
	}

	private void setStatus(String order, String s) throws Exception {
		// Changes only the server's record; the screen still shows the old status until it asks
		// again.
		server.find("orders", "OrderID", order).put("Status", s);
	}

	/** Taps a row's button, then OK on the dialog it opens. */
	private void confirm(int row, int button) {
		row(row).findViewById(button).performClick();
		// Takes the most recent dialog, so the button tapped just before must be the one that
		// opened a dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private void toast(String text) throws Exception {
		Net.await(() -> ShadowToast.showedToast(text));
	}

	private Intent next() {
		// Each call consumes one started intent, so consecutive calls see successive starts.
		return shadowOf(c.get()).getNextStartedActivity();
	}

	@Test
	public void opensTheTabWithTheUsersOrders() throws Exception {
		open("1", "0", 3);
		assertEquals("我的订单", ((TextView) c.get().findViewById(R.id.title_text)).getText().toString());
		TextView tab = (TextView) c.get().findViewById(R.id.tag_for_payment_text);
		assertEquals(0xffcd0000, tab.getCurrentTextColor());
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.tag_for_payment_line).getVisibility());
		assertEquals(View.GONE, c.get().findViewById(R.id.tag_all_line).getVisibility());
		View o = row(1);
		assertEquals("中关村数码城", text(o, R.id.title));
		assertEquals("共1件商品", text(o, R.id.nubs));
		assertEquals("204.00", text(o, R.id.real_pay));
		assertEquals("等待买家付款", text(o, R.id.state));
		View item = ((android.view.ViewGroup) o.findViewById(R.id.items)).getChildAt(0);
		assertEquals("蓝牙耳机", text(item, R.id.content));
		assertEquals("规格：黑色 ", text(item, R.id.color));
		assertEquals("x1 ￥199.00", text(item, R.id.nubs_privce));
		ImageView ico = (ImageView) item.findViewById(R.id.ico);
		Net.await(() -> ((BitmapDrawable) ico.getDrawable()).getBitmap().getWidth() == 48);
		// two items, no credit paid: 9.90 x 2 + 15.00
		assertEquals("34.80", text(row(2), R.id.real_pay));
		assertEquals("共3件商品", text(row(2), R.id.nubs));

		// With no current user, resuming shows the login prompt, so the screen checks login before
		// it asks for orders.
		UnionApplication.setCurrentUser(null);
		c.pause().resume();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabsKeepTheirRowsAndPositionAndResumeAsksAgain() throws Exception {
		open("", "0", 10);
		list.setSelection(4);
		ShadowLooper.idleMainLooper();
		// Reported by hand so the screen stores the scrolled position before the tab switch; the
		// later check expects it back at 4.
		c.get().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		c.get().findViewById(R.id.tag_for_goods).performClick();
		shown(2);
		c.get().findViewById(R.id.tag_all_text).performClick();
		// Checked at once with no wait: returning to a tab shows the rows the screen kept for it.
		assertEquals(10, rows());
		ShadowLooper.idleMainLooper();
		assertEquals(4, list.getFirstVisiblePosition());
		setStatus("O1012", "9");
		// Resume requests the list again, so the status changed on the server appears in the first
		// row as closed.
		c.pause().resume();
		Net.await(() -> text(row(0), R.id.state).equals("交易关闭"));
	}

	@Test
	public void pullDownReloadsAndPullUpAsksForTwiceAsManyUntilTheEnd() throws Exception {
		open("1", "0", 3);
		c.get().findViewById(R.id.tag_all_text).performClick();
		shown(10);
		// The tab starts with 10 rows and one footer load brings all 12 of this user's orders. A
		// second load then finds nothing more and shows the all-loaded toast.
		c.get().onFooterLoad(null);
		shown(12);
		c.get().onFooterLoad(null);
		assertEquals("数据已加载完毕！", ShadowToast.getTextOfLatestToast());
		setStatus("O1012", "9");
		c.get().onHeaderRefresh(null);
		// A header refresh empties the list immediately, before the reply refills it with the
		// changed status.
		assertEquals(0, rows());
		shown(12);
		assertEquals("交易关闭", text(row(0), R.id.state));
	}

	@Test
	public void payOpensTheOrderToConfirmAndAFailureSaysSo() throws Exception {
		open("1", "0", 3);
		row(0).findViewById(R.id.state_1_ok).performClick();
		Net.await(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
		Intent pay = next();
		assertEquals(ConfirmOrderActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(3, pay.getIntExtra("type", 0));
		assertTrue(pay.getSerializableExtra("orderDetails") instanceof OrderDetails);
		// With the server gone, the pay request for the second row fails and the failure toast
		// appears.
		server.stop();
		row(1).findViewById(R.id.state_1_ok).performClick();
		toast("订单付款失败");
	}

	@Test
	public void cancelClosesAWaitingOrderAndAFailureShowsTheServersMessage() throws Exception {
		open("1", "0", 3);
		confirm(0, R.id.state_1_esc);
		toast("操作成功！");
		shown(2);
		assertEquals("9", status("O1012"));
		// Closing the next waiting order on the server makes its cancel request fail, and the
		// toast carries the server's refusal text.
		setStatus("O1002", "9");
		confirm(0, R.id.state_1_esc);
		toast("订单不能取消");
	}

	@Test
	public void deleteRemovesAClosedOrder() throws Exception {
		open("", "0", 10);
		assertEquals("交易关闭", text(row(2), R.id.state));
		confirm(2, R.id.state_0_delete);
		toast("删除成功！");
		assertNull(server.find("orders", "OrderID", "O1010"));
		// After the delete the reload still gives 10 rows, because one of the 12 orders that was
		// not shown before moves in.
		Net.await(() -> rows() == 10 && text(row(2), R.id.title).equals("三里屯咖啡") && text(row(9), R.id.real_pay).equals("204.00"));
	}

	/** Until the reload answers (here it fails), the rows shown are the ones the buttons and taps act on. */
	@Test
	public void deleteAndCancelDropTheirRowsAtOnce() throws Exception {
		open("", "0", 10);
		// Every reload now fails, so the counts below come only from the rows the screen drops
		// itself after each action.
		server.put("GetOrderList", p -> { throw new MallServer.Fail("忙"); });
		confirm(2, R.id.state_0_delete);
		toast("删除成功！");
		assertEquals(9, rows());
		confirm(0, R.id.state_1_esc);
		toast("操作成功！");
		assertEquals(8, rows());
		assertEquals("9", status("O1012"));
		// Position 3 is `row(2)` because of the leading entry; after the two drops it holds O1008.
		list.performItemClick(row(2), 3, 3);
		assertEquals("O1008", next().getStringExtra("order"));
	}

	@Test
	public void returnAppliesForAPaidOrderAndDropsItsRowOrMarksIt() throws Exception {
		open("3", "0", 2);
		confirm(0, R.id.state_0_refund_ok);
		toast("退货/退款，申请成功");
		assertEquals(1, rows());
		// Only the applied order moves to status 8; the other paid order keeps status 1 and stays
		// listed.
		assertEquals("8", status("O1004"));
		assertEquals("1", status("O1003"));
		list.performItemClick(row(0), 1, 1);
		assertEquals("O1003", next().getStringExtra("order"));
		// With types "1" the row stays listed but turns into the refunding state, with its button
		// bar hidden.
		open("3", "1", 1);
		confirm(0, R.id.state_0_refund_ok);
		Net.await(() -> text(row(0), R.id.state).equals("退款\\退货中"));
		assertEquals(View.GONE, row(0).findViewById(R.id.bt_lout).getVisibility());
	}

	@Test
	public void receiptAndLogisticsOfASentOrder() throws Exception {
		open("4", "0", 2);
		row(0).findViewById(R.id.state_3_logistics).performClick();
		Net.await(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
		Intent goods = next();
		assertEquals(ConfirmGoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertTrue(goods.getSerializableExtra("confirmGoods") instanceof ConfirmGoods);
		row(0).findViewById(R.id.state_3_ok).performClick();
		toast("已确认收货");
		// Confirming receipt shows two toasts in turn, then sets the order to status 3 and drops
		// it from this tab.
		toast("操作成功！");
		assertEquals("3", status("O1006"));
		shown(1);
	}

	@Test
	public void tapOpensTheOrdersDetails() throws Exception {
		open("", "1", 10);
		list.performItemClick(row(1), 2, 2);
		Intent details = next();
		assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The types extra the screen was opened with is passed on to the details screen as "type".
		assertEquals("1", details.getStringExtra("type"));
		assertEquals("O1011", details.getStringExtra("order"));
	}

	/** The buttons each state shows (user 2 has one order per state, newest first: 10, 9, 8, 3, 2, 1, 0), in both modes. */
	@Test
	public void buttonsFollowTheOrdersState() throws Exception {
		login("13800000002");
		int[] ids = { R.id.state_0_delete, R.id.state_0_refund_ok, R.id.state_1_esc, R.id.state_1_ok, R.id.state_2,
				R.id.state_3_logistics, R.id.state_3_ok };
		for (String types : new String[] { "0", "1" }) {
			open("", types, 7);
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < 7; i++) {
				View r = row(i);
				// "none" marks a row whose whole button bar is hidden; otherwise the labels of the
				// visible buttons follow, in the order of `ids`.
				String s = r.findViewById(R.id.bt_lout).getVisibility() == View.VISIBLE ? "" : "none";
				for (int id : ids) {
					s += r.findViewById(id).getVisibility() == View.VISIBLE ? ((TextView) r.findViewById(id)).getText() + " " : "";
				}
				shown.add(text(r, R.id.state) + ":" + s.trim());
			}
			assertEquals("[货物完毕:none, 交易关闭:删除订单, 退款\\退货中:none, 已收货:, 已发货:退货/退款 查看物流 确认收货, "
					+ "已付款:退货/退款, 等待买家付款:取消订单 付款]", shown.toString());
		}
		// `c` is now the types "1" screen, where that tab reads "已完成" and the inbound block is
		// hidden.
		assertEquals("已完成", ((TextView) c.get().findViewById(R.id.tag_send_goods_text)).getText().toString());
		assertEquals(View.GONE, c.get().findViewById(R.id.inbound_lout).getVisibility());
	}
}
