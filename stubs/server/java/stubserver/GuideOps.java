// Part of the replacement server (stubs/server): the area, department and service-guide operations.
package stubserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Areas and departments (areas.json: "areas", "departments"), guide types, guides, guide detail,
 * materials, hot services and location (guides.json).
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
	}
}
