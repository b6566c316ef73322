// Part of the replacement server (stubs/server): the APK version operation.
package stubserver;

import java.util.Map;

import com.google.gson.JsonObject;

/**
 * getApkVersion (version.json: "apkVersions", one record per apkType with apkVersion and apkVersionPath,
 * a path under data/files that servlet/FileDownload serves). The app sends its own version with every
 * call (apkVersionNumber); only a newer version is offered.
 */
public final class VersionOps {
	private VersionOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
		ops.put("getApkVersion", p -> {
			JsonObject apk = store.find("apkVersions", "apkType", Reply.str(p, "apkType"));
			if (apk == null) {
				return Reply.fail("没有该类型的安装包");
			}
			if (compare(Store.text(apk, "apkVersion"), Reply.str(p, "apkVersionNumber")) <= 0) {
				return Reply.fail("已是最新版本");
			}
			JsonObject reply = Reply.whole(apk);
			reply.addProperty("msg", "发现新版本");
			return reply;
		});
	}

	/** Compares dotted versions part by part as numbers ("2.10" is after "2.9"); a missing part is 0. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
