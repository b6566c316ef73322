// Part of the replacement server (stubs/server): the shop server's /ws/*.htm services.
package stubserver;

import java.util.Map;

/** The shop's JSON services, registered by file name (e.g. "getGoodsClass.htm"); the query parameters arrive in the map. */
public final class ShopOps {
	private ShopOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
	}
}
