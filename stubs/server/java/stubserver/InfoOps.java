// Part of the replacement server (stubs/server): the notice, news, power/negative/supervision list and statistics operations.
package stubserver;

import java.util.Map;

/** Notices, news, power lists, negative list, responsibility list and statistics. */
public final class InfoOps {
	private InfoOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
	}
}
