// Part of the mall server stand-in: the home screen's data. The business area is the logged-in user's,
// else the one of the asked city (the seed's "businessAreas"); its stores ("stores" with that
// BusinessAreaID, recommended ones first, then nearest to the request's coordinates, 10 a page) and its
// ads ("adverts", grouped by slot code; left out when the area has none).
package mallserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HomeApi {

	private static final int PAGE_SIZE = 10;

	public HomeApi(MallServer server) {
		server.put("GetHomeViewShowData", p -> home(server, p));
	}

	private static JSONObject home(MallServer server, Map<String, String> p) throws Exception {
		String area = p.get("BusinessAreaID");
		if (area == null || area.isEmpty()) {
			JSONObject row = server.find("businessAreas", "City", p.get("City"));
			if (row == null) {
				throw new MallServer.Fail("当前城市还未开通商圈");
			}
			area = row.getString("BusinessAreaID");
		} else if (server.find("businessAreas", "BusinessAreaID", area) == null) {
			throw new MallServer.Fail("商圈不存在");
		}
		double lat = Double.parseDouble(p.get("Latitude"));
		double lon = Double.parseDouble(p.get("Longitude"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray stores = server.table("stores");
		for (int i = 0; i < stores.length(); i++) {
			JSONObject store = new JSONObject(stores.getJSONObject(i).toString());
			if (area.equals(store.optString("BusinessAreaID"))) {
				store.put("LogoAndFacePhotoPath", server.url() + "images/");
				found.add(store);
			}
		}
		found.sort(Comparator.comparing((JSONObject s) -> !"1".equals(s.optString("IsMPC")))
				.thenComparingDouble(s -> NearbyApi.distance(lat, lon, s.optDouble("Latitude"), s.optDouble("Longitude"))));
		int from = (Integer.parseInt(p.get("PageIndex")) - 1) * PAGE_SIZE;
		JSONArray list = new JSONArray();
		for (int i = Math.max(from, 0); i < found.size() && i < from + PAGE_SIZE; i++) {
			list.put(found.get(i));
		}
		JSONObject data = new JSONObject().put("RecommendStores", list).put("ADImagePath", server.url() + "images/");
		JSONObject ads = new JSONObject();
		JSONArray adverts = server.table("adverts");
		for (int i = 0; i < adverts.length(); i++) {
			JSONObject ad = adverts.getJSONObject(i);
			if (area.equals(ad.optString("BusinessAreaID"))) {
				if (!ads.has(ad.getString("ADCode"))) {
					ads.put(ad.getString("ADCode"), new JSONArray());
				}
				ads.getJSONArray(ad.getString("ADCode")).put(ad);
			}
		}
		return ads.length() == 0 ? data : data.put("Advertisings", ads);
	}
}
