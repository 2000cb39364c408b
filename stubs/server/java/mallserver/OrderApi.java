// Part of the mall server stand-in: the users' orders (seed table "orders", kept in memory). Lists them by
// tab, newest first, with the store's name and the items' names, photos, specs and prices filled in from
// the "stores", "products" and "productDetails" tables; gives one order's details and delivery; moves an
// order's Status on cancel (0 -> 9), return (1 or 2 -> 8) and receipt (2 -> 3), and deletes a closed one.
package mallserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderApi {

	public OrderApi(final MallServer server) {
		server.put("GetOrderList", p -> list(server, p));
		server.put("GetOrderDetail", p -> full(server, order(server, p)));
		server.put("CancelOrder", p -> move(order(server, p), "9", "订单不能取消", "0"));
		server.put("ReturnOrder", p -> move(order(server, p), "8", "订单不能退货", "1", "2"));
		server.put("ConfirmOrder", p -> move(order(server, p), "3", "订单还没有发货", "2").put("Message", "已确认收货"));
		server.put("DelOrder", p -> delete(server, order(server, p)));
		server.put("GetOrderDelivery", p -> delivery(order(server, p)));
	}

	/** The Status codes that a tab's query code asks for: "1" waiting for payment, "3" paid, "4" sent, "" all. */
	private static boolean inTab(String query, String status) {
		switch (query == null ? "" : query) {
		case "1":
			return status.equals("0");
		case "3":
			return status.equals("1");
		case "4":
			return status.equals("2");
		default:
			return true;
		}
	}

	/** The first Count orders of the account in the tab, newest first. Types only relabels the app's tab. */
	private static JSONObject list(MallServer server, Map<String, String> p) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray orders = server.table("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.getString("BusinessAreaAccountID").equals(p.get("BusinessAreaAccountID")) && inTab(p.get("Status"), o.getString("Status"))) {
				found.add(o);
			}
		}
		found.sort((a, b) -> b.optString("EntryTime").compareTo(a.optString("EntryTime")));
		JSONArray list = new JSONArray();
		for (int i = 0; i < found.size() && i < Integer.parseInt(p.get("Count")); i++) {
			list.put(full(server, found.get(i)));
		}
		return new JSONObject().put("FacePhotoPath", server.url() + "images/").put("list", list);
	}

	/** The order of the request's account (BusinessAreaAccountID, or the UserAccount's). */
	private static JSONObject order(MallServer server, Map<String, String> p) throws Exception {
		String account = p.get("BusinessAreaAccountID");
		if (p.containsKey("UserAccount")) {
			JSONObject user = server.find("users", "UserAccount", p.get("UserAccount"));
			account = user == null ? null : user.getString("BusinessAreaAccountID");
		}
		JSONObject o = server.find("orders", "OrderID", p.get("OrderID"));
		if (o == null || !o.getString("BusinessAreaAccountID").equals(account)) {
			throw new MallServer.Fail("没有这个订单");
		}
		return o;
	}

	/** A copy of the order with the store and the items filled in, its total Price and Amount. */
	private static JSONObject full(MallServer server, JSONObject o) throws JSONException {
		JSONObject out = new JSONObject(o.toString());
		JSONObject store = server.find("stores", "CustomerID", o.getString("CustomerID"));
		out.put("CustomerName", store.getString("CustomerName")).put("CustomerInfo", store);
		JSONArray items = out.getJSONArray("Items");
		double price = 0;
		int amount = 0;
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONObject product = server.find("products", "PID", item.getString("PID"));
			JSONObject detail = server.find("productDetails", "DetailPID", item.optString("DetailPID"));
			JSONArray specs = new JSONArray();
			if (detail != null) {
				specs.put(new JSONObject().put("SpecName", "规格").put("Value", detail.getString("SpecName")));
			}
			String each = detail != null ? detail.getString("Price") : product.getString("SpecialPrice");
			item.put("PName", product.getString("PName")).put("FacePhoto", product.getString("FacePhoto")).put("Price", each).put("SpecValues", specs);
			price += Double.parseDouble(each) * item.getInt("Amount");
			amount += item.getInt("Amount");
		}
		return out.put("Price", String.format(Locale.US, "%.2f", price)).put("Amount", String.valueOf(amount));
	}

	/** Sets the order's Status to next when it is in one of the states from, else refuses with refusal. */
	private static JSONObject move(JSONObject o, String next, String refusal, String... from) throws Exception {
		for (String s : from) {
			if (o.getString("Status").equals(s)) {
				o.put("Status", next);
				return new JSONObject().put("OrderID", o.getString("OrderID")).put("Status", next);
			}
		}
		throw new MallServer.Fail(refusal);
	}

	/** Only a closed order (9) can be deleted. */
	private static JSONObject delete(MallServer server, JSONObject o) throws Exception {
		if (!o.getString("Status").equals("9")) {
			throw new MallServer.Fail("只能删除已关闭的订单");
		}
		JSONArray orders = server.table("orders");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i) == o) {
				orders.remove(i);
			}
		}
		return new JSONObject().put("OrderID", o.getString("OrderID"));
	}

	/** The express company and number of a sent order. */
	private static JSONObject delivery(JSONObject o) throws Exception {
		if (o.optString("ExpressNo").isEmpty()) {
			throw new MallServer.Fail("订单还没有物流信息");
		}
		return new JSONObject().put("ExpressCompany", o.getString("ExpressCompany")).put("ExpressNo", o.getString("ExpressNo"))
				.put("Address", o.getString("Address"));
	}
}
