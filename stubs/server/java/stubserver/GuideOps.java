// Part of the replacement server (stubs/server): the area, department and service-guide operations.
package stubserver;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Areas and departments (areas.json: "areas", "departments"), guide types, guides, guide detail,
 * materials and location (guides.json); hot services are HotOps' (hot.json).
 */
public final class GuideOps {
	private GuideOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
		// type "gr" (personal) or "qy" (enterprise): Count and the types under "content"
		ops.put("getGuideTypeByType", p -> {
			String type = Reply.str(p, "type");
			JsonArray content = new JsonArray();
			for (JsonElement e : store.filter("guideTypes", "type", type)) {
				JsonObject t = e.getAsJsonObject();
				t.remove("type");
				content.add(t);
			}
			if (content.size() == 0) {
				return Reply.fail("没有该类型的办事指南分类");
			}
			JsonObject reply = Reply.ok("content", content);
			reply.addProperty("Count", content.size());
			return reply;
		});
		// the children of an area; no parentId ("" or null) gives the top level, the default district first
		ops.put("getAreaByParentId", p -> {
			String parentId = Reply.str(p, "parentId");
			JsonArray areas = store.filter("areas", "pId", parentId.isEmpty() ? "0" : parentId);
			return areas.size() == 0 ? Reply.fail("该区划下没有下级区划") : Reply.ok("AreaList", areas);
		});
		ops.put("getDepartmentsByAreaId", p -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : store.filter("departments", "districtId", Reply.str(p, "districtId"))) {
				JsonObject d = new JsonObject();
				d.add("departmentId", e.getAsJsonObject().get("departmentId"));
				d.add("departmentName", e.getAsJsonObject().get("departmentName"));
				list.add(d);
			}
			return list.size() == 0 ? Reply.fail("该区划下没有部门") : Reply.ok("departmentList", list);
		});
		// the area of a district name that the location device reports, its fields at the top level
		ops.put("getMyLocation", p -> {
			JsonObject area = store.find("areas", "name", Reply.str(p, "quhuaName"));
			return area == null ? Reply.fail("没有找到定位的区划") : Reply.whole(area);
		});
		// the guides of a category in a district, a page at a time; count is the number of all of them
		ops.put("getGuideList", p -> guides(store, p, "typeId", "districtId"));
		// the guides that match each parameter given (department orgId, typeId, classifyId "gr"/"qy",
		// districtId; keyValue is a word of the title), a page at a time
		ops.put("getGuideListByCondition", p -> guides(store, p, "orgId", "typeId", "classifyId", "districtId", "keyValue"));
		// a guide's detail, its fields at the top level; ChargeName defaults to its department's name
		ops.put("getGuideCon", p -> {
			JsonObject guide = store.find("guides", "GuideId", Reply.str(p, "guideId"));
			if (guide == null) {
				return Reply.fail("该办事指南不存在");
			}
			JsonObject org = store.find("departments", "departmentId", Store.text(guide, "orgId"));
			if (!guide.has("ChargeName") && org != null) {
				guide.add("ChargeName", org.get("departmentName"));
			}
			return Reply.whole(guide);
		});
		// the materials to upload before a guide's declaration (its "materials"); none: state 0, and the app opens the form
		ops.put("getServiceMaterials", p -> {
			JsonObject guide = store.find("guides", "GuideId", Reply.str(p, "serviceId"));
			if (guide == null) {
				return Reply.fail("该办事指南不存在");
			}
			JsonArray materials = guide.has("materials") ? guide.getAsJsonArray("materials") : new JsonArray();
			return materials.size() == 0 ? Reply.fail("该事项无需上传材料，请直接填写申报信息") : Reply.ok("materialContent", materials);
		});
	}

	/** A page of {Title, GuideId} of the guides that match every parameter given; a guide's district is its department's. */
	private static JsonObject guides(Store store, Map<String, String> p, String... names) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : store.list("guides")) {
			JsonObject g = e.getAsJsonObject();
			JsonObject org = store.find("departments", "departmentId", Store.text(g, "orgId"));
			JsonObject type = store.find("guideTypes", "ServerId", Store.text(g, "typeId"));
			Map<String, String> has = new HashMap<String, String>();
			has.put("orgId", Store.text(g, "orgId"));
			has.put("typeId", Store.text(g, "typeId"));
			has.put("classifyId", type == null ? null : Store.text(type, "type"));
			has.put("districtId", org == null ? null : Store.text(org, "districtId"));
			boolean match = true;
			for (String name : names) {
				String want = Reply.str(p, name);
				if (!want.isEmpty() && !(name.equals("keyValue") ? Store.text(g, "Title").contains(want) : want.equals(has.get(name)))) {
					match = false;
				}
			}
			if (match) {
				JsonObject row = new JsonObject();
				row.add("Title", g.get("Title"));
				row.add("GuideId", g.get("GuideId"));
				rows.add(row);
			}
		}
		JsonObject reply = Reply.page(rows, p, "GuideList", "没有相关的办事指南");
		if (reply.get("state").getAsInt() == 1) {
			reply.addProperty("count", rows.size());
		}
		return reply;
	}
}
