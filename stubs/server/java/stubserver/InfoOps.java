// Part of the replacement server (stubs/server): the notice, news, power/negative/supervision list and statistics operations.
package stubserver;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Notices, news, power lists, negative list, responsibility list (info.json: "notices", "news",
 * "powerTypes", "powers", "fuMianList", "responsibilities"), newest first in the file, and the
 * case statistics, counted from the cases (cases.json, and those the app adds) of a district's
 * departments and of the districts under it.
 */
public final class InfoOps {
	private InfoOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
		// picurl/picname only for notices with a picture (served from data/files)
		ops.put("getNoticeList", p -> Reply.page(rows(store, "notices", p, "content"), p, "noticeList", "该区划暂时没有公告"));
		ops.put("getNoticeContent", p -> one(store, "notices", "noticeid", p.get("noticeId"), "没有找到该公告"));
		ops.put("getNewsList", p -> Reply.page(rows(store, "news", p, "content"), p, "newsList", "该区划暂时没有新闻"));
		ops.put("getNewsContent", p -> one(store, "news", "newsId", p.get("newsId"), "没有找到该新闻"));
		ops.put("getPowerTypeList", p -> Reply.ok("powerTypeList", store.list("powerTypes")));
		// "" for a type or a department means any
		Op powers = p -> {
			String type = Reply.str(p, "powerTypeId");
			String org = Reply.str(p, "orgId");
			JsonArray rows = new JsonArray();
			for (JsonElement e : store.filter("powers", "districtId", Reply.str(p, "districtId"))) {
				JsonObject r = e.getAsJsonObject();
				if ((type.isEmpty() || type.equals(Store.text(r, "powerTypeId"))) && (org.isEmpty() || org.equals(Store.text(r, "orgId")))) {
					rows.add(power(store, r));
				}
			}
			return Reply.page(rows, p, "powerList", "没有符合条件的权力事项");
		};
		ops.put("getPowerListByCondition", powers);
		ops.put("getPowerList", powers);
		ops.put("getPowerContent", p -> {
			JsonObject r = store.find("powers", "serviceId", p.get("serviceId"));
			return r == null ? Reply.fail("没有找到该权力事项") : Reply.whole(power(store, r));
		});
		ops.put("getFuMianQinDanList", p -> Reply.page(rows(store, "fuMianList", p, "content"), p, "fuMian", "该区划暂时没有负面清单"));
		ops.put("getFuMianCon", p -> one(store, "fuMianList", "id", p.get("fuMianId"), "没有找到该负面清单"));
		ops.put("getDepartmentResponsibilityList", p -> {
			String org = Reply.str(p, "orgId");
			JsonArray rows = rows(store, "responsibilities", p);
			for (int i = rows.size() - 1; i >= 0; i--) {
				if (!org.isEmpty() && !org.equals(Store.text(rows.get(i).getAsJsonObject(), "orgId"))) {
					rows.remove(i);
				}
			}
			return Reply.page(rows, p, "ResponsibilityList", "该区划暂时没有监管清单");
		});
		ops.put("getDepartmentResponsibilityCon", p -> one(store, "responsibilities", "id", p.get("regularId"), "没有找到该监管事项"));
		ops.put("getDoStatistics", p -> statistics(store, Reply.str(p, "districtId")));
	}

	/** The records of a district, without the named (detail) members. */
	private static JsonArray rows(Store store, String name, Map<String, String> p, String... drop) {
		JsonArray rows = store.filter(name, "districtId", Reply.str(p, "districtId"));
		for (JsonElement e : rows) {
			for (String d : drop) {
				e.getAsJsonObject().remove(d);
			}
		}
		return rows;
	}

	private static JsonObject one(Store store, String name, String field, String id, String missing) {
		JsonObject r = id == null ? null : store.find(name, field, id);
		return r == null ? Reply.fail(missing) : Reply.whole(r);
	}

	/** A power with its sub-items as {serviceId, serviceName} (the sub-items are powers too). */
	private static JsonObject power(Store store, JsonObject r) {
		JsonArray subs = new JsonArray();
		if (r.has("subItems")) {
			for (JsonElement id : r.remove("subItems").getAsJsonArray()) {
				JsonObject sub = store.find("powers", "serviceId", id.getAsString());
				JsonObject s = new JsonObject();
				s.addProperty("serviceId", id.getAsString());
				s.addProperty("serviceName", sub == null ? "" : Store.text(sub, "powerTitle"));
				subs.add(s);
			}
		}
		r.add("powerSubItem", subs);
		return r;
	}

	/**
	 * Today's, this month's and this year's cases: applied (sb, by applicantDate), accepted (sl,
	 * by shouliDate), not accepted (bsl, "不予受理" by shouliDate), finished (bj, by sjbjDate) and
	 * in progress (zb, accepted in the period and not finished).
	 */
	private static JsonObject statistics(Store store, String districtId) {
		Set<String> districts = new HashSet<String>();
		districts.add(districtId);
		for (int n = 0; n != districts.size();) {
			n = districts.size();
			for (JsonElement a : store.list("areas")) {
				if (districts.contains(Store.text(a.getAsJsonObject(), "pId"))) {
					districts.add(Store.text(a.getAsJsonObject(), "id"));
				}
			}
		}
		if (store.find("areas", "id", districtId) == null) {
			return Reply.fail("没有该区划");
		}
		Set<String> departments = new HashSet<String>();
		for (JsonElement d : store.filter("departments", r -> districts.contains(Store.text(r, "districtId")))) {
			departments.add(Store.text(d.getAsJsonObject(), "departmentId"));
		}
		String today = LocalDate.now().toString();
		String[] periods = { today, today.substring(0, 7), today.substring(0, 4) };
		String[] suffix = { "d", "m", "y" };
		JsonObject v = new JsonObject();
		for (int i = 0; i < 3; i++) {
			int sb = 0, sl = 0, bsl = 0, bj = 0, zb = 0;
			for (JsonElement e : store.filter("cases", r -> departments.contains(Store.text(r, "departmentId")))) {
				JsonObject c = e.getAsJsonObject();
				boolean refused = "不予受理".equals(Store.text(c, "statusName"));
				boolean accepted = in(c, "shouliDate", periods[i]);
				sb += in(c, "applicantDate", periods[i]) ? 1 : 0;
				sl += accepted && !refused ? 1 : 0;
				bsl += accepted && refused ? 1 : 0;
				bj += !refused && in(c, "sjbjDate", periods[i]) ? 1 : 0;
				zb += accepted && !refused && Store.text(c, "sjbjDate") == null ? 1 : 0;
			}
			v.addProperty("sbnum" + suffix[i], sb);
			v.addProperty("slnum" + suffix[i], sl);
			v.addProperty("bslnum" + suffix[i], bsl);
			v.addProperty("bjnum" + suffix[i], bj);
			v.addProperty("zbnum" + suffix[i], zb);
		}
		JsonArray value = new JsonArray();
		value.add(v);
		return Reply.ok("value", value);
	}

	/** Whether a date member ("yyyy-MM-dd", maybe with a time) falls in the period (a prefix). */
	private static boolean in(JsonObject c, String field, String period) {
		String date = Store.text(c, field);
		return date != null && date.startsWith(period);
	}
}
