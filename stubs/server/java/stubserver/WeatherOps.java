// Part of the replacement server (stubs/server): the weather service (/telematics/v3/weather).
package stubserver;

import java.util.Map;

/** The weather service, registered as "weather"; the query parameters (location, output, ak) arrive in the map. */
public final class WeatherOps {
	private WeatherOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
	}
}
