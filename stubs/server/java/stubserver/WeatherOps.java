// Part of the replacement server (stubs/server): the weather service (/telematics/v3/weather).
package stubserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The weather service, registered as "weather"; the query parameters (location, output, ak) arrive in the map. */
public final class WeatherOps {
	private WeatherOps() {
	}

	/**
	 * The forecast of a city (weather.json "weather", by currentCity, with or without 市). A district
	 * or county of areas.json gets the forecast of the nearest area above it that has one, under its
	 * own name. Unknown places: error -3, as the weather service answers them.
	 */
	static void register(Map<String, Op> ops, Store store) {
		ops.put("weather", p -> {
			String location = Reply.str(p, "location");
			JsonObject city = null;
			for (String name = location; city == null && !name.isEmpty();) {
				for (JsonElement e : store.list("weather")) {
					String c = Store.text(e.getAsJsonObject(), "currentCity");
					if (name.equals(c) || name.equals(c + "市")) {
						city = e.getAsJsonObject();
					}
				}
				JsonObject area = store.find("areas", "name", name);
				JsonObject parent = area == null ? null : store.find("areas", "id", Store.text(area, "pId"));
				name = parent == null ? "" : Store.text(parent, "name");
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("date", java.time.LocalDate.now().toString());
			if (city == null) {
				reply.addProperty("error", -3);
				reply.addProperty("status", "No result available");
				return reply;
			}
			city.addProperty("currentCity", location);
			JsonArray results = new JsonArray();
			results.add(city);
			reply.addProperty("error", 0);
			reply.addProperty("status", "success");
			reply.add("results", results);
			return reply;
		});
	}
}
