// Part of the replacement server (stubs/server): the consultation, complaint and common-problem operations.
package stubserver;

import java.util.Map;

/** Consultations and complaints (post, lists, my lists, content) and common problems. */
public final class AskOps {
	private AskOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
	}
}
