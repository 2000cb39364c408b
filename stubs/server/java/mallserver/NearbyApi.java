// Stand-in for the mall server's nearby-stores endpoint: the seed's "stores" (of the asked city, when
// one is given) with their distance from the request's coordinates, nearest first.
package mallserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NearbyApi {

	public NearbyApi(MallServer server) {
		server.put("GetNearbyCustomers", p -> nearby(server, p));
	}

	private static JSONObject nearby(MallServer server, Map<String, String> p) throws Exception {
		double lat;
		double lon;
		try {
			lat = Double.parseDouble(p.get("Latitude"));
			lon = Double.parseDouble(p.get("Longitude"));
		} catch (RuntimeException e) {
			throw new MallServer.Fail("无法获取位置");
		}
		String city = p.get("City");
		JSONArray stores = server.table("stores");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < stores.length(); i++) {
			JSONObject store = new JSONObject(stores.getJSONObject(i).toString());
			if (city == null || city.isEmpty() || city.equals(store.optString("City"))) {
				store.put("Distance", String.format(Locale.US, "%.2fkm", distance(lat, lon, store.getDouble("Latitude"), store.getDouble("Longitude"))));
				store.put("LogoAndFacePhotoPath", server.url() + "images/");
				found.add(store);
			}
		}
		found.sort(Comparator.comparingDouble(s -> distance(lat, lon, s.optDouble("Latitude"), s.optDouble("Longitude"))));
		return new JSONObject().put("list", new JSONArray(found));
	}

	/** Great-circle distance in km between two points given in degrees. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
