// Part of the mall server stand-in: the product list of the mall screen (filters, sort orders, distance
// from the request's coordinates, paging), a product's specs, the categories and districts to filter
// by, and adding to a user's cart (kept in memory in the seed's "carts" table).
package mallserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShoppingApi {

	public ShoppingApi(final MallServer server) {
		server.put("GetProductList", p -> list(server, p));
		server.put("GetDetailProducts", p -> rows(server.table("productDetails"), "PID", p.get("PID")));
		server.put("GetCommodiTypes", p -> rows(server.table("categories"), null, null));
		server.put("GetCityTypes", p -> rows(server.table("districts"), "City", p.get("City")));
		server.put("AddProductToShoppingCart", p -> add(server, p));
	}

	/** {"list": the rows whose field has the value, or all rows when field is null} */
	private static JSONObject rows(JSONArray table, String field, String value) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < table.length(); i++) {
			if (field == null || table.getJSONObject(i).optString(field).equals(value)) {
				list.put(table.getJSONObject(i));
			}
		}
		return new JSONObject().put("list", list);
	}

	/** An empty parameter does not filter. */
	private static boolean matches(JSONObject row, String field, String value) {
		return value == null || value.isEmpty() || row.optString(field).equals(value);
	}

	private static JSONObject list(MallServer server, Map<String, String> p) throws Exception {
		String lat = p.get("Latitude"), lng = p.get("Longitude");
		boolean located = lat != null && !lat.isEmpty() && lng != null && !lng.isEmpty();
		String search = p.get("SearchTag") == null ? "" : p.get("SearchTag");
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray table = server.table("products");
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.getJSONObject(i);
			if (matches(row, "Prov", p.get("Prov")) && matches(row, "City", p.get("City")) && matches(row, "Area", p.get("Area"))
					&& matches(row, "PTypeID", p.get("PTypeID")) && row.getString("PName").contains(search)) {
				JSONObject out = new JSONObject(row.toString());
				// Without coordinates no distance is known: -1 and no text.
				double km = located ? NearbyApi.distance(Double.parseDouble(lat), Double.parseDouble(lng), row.getDouble("Lat"), row.getDouble("Lng")) : -1;
				out.put("DistanceNumbe", String.format(Locale.US, "%.3f", km));
				out.put("Distance", km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km));
				found.add(out);
			}
		}
		final String order = p.get("IsDESC") == null ? "" : p.get("IsDESC");
		found.sort(Comparator.comparingDouble(o -> key(o, order)));
		int page = Integer.parseInt(p.get("Page")), count = Integer.parseInt(p.get("Count"));
		JSONArray products = new JSONArray();
		for (int i = (page - 1) * count; i >= 0 && i < found.size() && i < page * count; i++) {
			products.put(found.get(i));
		}
		return new JSONObject().put("FacePhotoPath", server.url() + "images/").put("Products", products);
	}

	/** Sort key, smallest first: 2 newest (highest PID), 3 most paid, 4 cheapest, 5 dearest, else nearest. */
	private static double key(JSONObject o, String order) {
		switch (order) {
		case "2":
			return -o.optDouble("PID");
		case "3":
			return -o.optDouble("PayCount");
		case "4":
			return o.optDouble("SpecialPrice");
		case "5":
			return -o.optDouble("SpecialPrice");
		default:
			return o.optDouble("DistanceNumbe");
		}
	}

	/** Adds Num of a spec to the cart of a known account. */
	private static JSONObject add(MallServer server, Map<String, String> p) throws Exception {
		String account = p.get("BusinessAreaAccountID"), detail = p.get("DetailPID");
		if (server.find("users", "BusinessAreaAccountID", account) == null) {
			throw new MallServer.Fail("请先登录");
		}
		if (server.find("productDetails", "DetailPID", detail) == null) {
			throw new MallServer.Fail("没有这个商品");
		}
		int num = Integer.parseInt(p.get("Num"));
		if (num < 1) {
			throw new MallServer.Fail("数量不对");
		}
		JSONArray carts = server.table("carts");
		JSONObject row = null;
		for (int i = 0; i < carts.length(); i++) {
			JSONObject r = carts.getJSONObject(i);
			if (r.getString("BusinessAreaAccountID").equals(account) && r.getString("DetailPID").equals(detail)) {
				row = r;
			}
		}
		if (row == null) {
			row = new JSONObject().put("BusinessAreaAccountID", account).put("DetailPID", detail).put("Num", 0);
			carts.put(row);
		}
		row.put("Num", row.getInt("Num") + num);
		return new JSONObject().put("Num", row.getInt("Num"));
	}
}
