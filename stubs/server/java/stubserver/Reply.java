// Part of the replacement server (stubs/server): reply helpers; every platform reply carries "state" and "msg".
package stubserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Builders for the replies the app's WSClient parses (state 1 = success, state 0 = failure with a readable msg). */
public final class Reply {
	public static final String NO_DATA = "没有数据";
	public static final String NO_MORE = "没有更多数据了";

	private Reply() {
	}

	/** state 1, msg "成功". */
	public static JsonObject ok() {
		return ok("成功");
	}

	public static JsonObject ok(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("state", 1);
		o.addProperty("msg", msg);
		return o;
	}

	/** state 1 with one more member, e.g. ok("AreaList", areas). */
	public static JsonObject ok(String key, JsonElement value) {
		JsonObject o = ok();
		o.add(key, value);
		return o;
	}

	/** state 1 with the members of a record at the top level (the "whole" replies). */
	public static JsonObject whole(JsonObject record) {
		JsonObject o = ok();
		for (Map.Entry<String, JsonElement> e : record.entrySet()) {
			o.add(e.getKey(), e.getValue());
		}
		return o;
	}

	/** state 0 with the message the app shows. */
	public static JsonObject fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("state", 0);
		o.addProperty("msg", msg);
		return o;
	}

	/**
	 * One page of rows under listKey, by the 1-based parameters pageNum and pageSize (defaults 1
	 * and 10). No rows at all: state 0 with emptyMsg (NO_DATA when null); a page past the end:
	 * state 0 "没有更多数据了". Count keys differ per operation, so the caller adds its own.
	 */
	public static JsonObject page(JsonArray rows, Map<String, String> p, String listKey, String emptyMsg) {
		if (rows.size() == 0) {
			return fail(emptyMsg == null ? NO_DATA : emptyMsg);
		}
		int num = Math.max(1, num(p, "pageNum", 1));
		int size = Math.max(1, num(p, "pageSize", 10));
		long from = (long) (num - 1) * size;
		if (from >= rows.size()) {
			return fail(NO_MORE);
		}
		JsonArray part = new JsonArray();
		for (int i = (int) from; i < rows.size() && i < from + size; i++) {
			part.add(rows.get(i));
		}
		return ok(listKey, part);
	}

	/** A parameter as text, "" when absent or null. */
	public static String str(Map<String, String> p, String name) {
		String v = p.get(name);
		return v == null ? "" : v.trim();
	}

	/** A numeric parameter, def when absent or not a number. */
	public static int num(Map<String, String> p, String name, int def) {
		try {
			return Integer.parseInt(str(p, name));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
