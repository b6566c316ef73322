// Part of the replacement server (stubs/server): the APK version operation.
package stubserver;

import java.util.Map;

/** getApkVersion. */
public final class VersionOps {
	private VersionOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
	}
}
