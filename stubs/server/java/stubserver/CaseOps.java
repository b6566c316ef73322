// Part of the replacement server (stubs/server): the case operations (progress, cases, declarations, uploads, evaluations).
package stubserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Cases (cases.json: "cases"). A case record holds caseId, applicantNo (申报号), applicantMima,
 * userid, type ("0" pending, "1" done), serviceId/serviceName, departmentId/organName, projectName,
 * the applicant (name, cardId, address, telNum, email), statusName, the dates applicantDate,
 * shouliDate, cnbjDate (promised), sjbjDate (finished), mark, notpassReason, applicationDw (the
 * applicant's unit, optional) and materails. "pjTypes": the ratings offered (pjTypeName, pjTypeValue);
 * "evaluations": the ratings sent (netCaseId, pjContent, bsxl, zxtd, fwtd).
 */
public final class CaseOps {
	private CaseOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
		// by the application number the user typed (the query password is not sent)
		ops.put("progressSelect", p -> {
			String no = Reply.str(p, "doIdStr");
			if (no.isEmpty()) {
				return Reply.fail("申报号不能为空");
			}
			JsonObject c = store.find("cases", "applicantNo", no);
			if (c == null) {
				return Reply.fail("没有查到申报号为" + no + "的办件");
			}
			JsonArray content = new JsonArray();
			content.add(progress(c));
			return Reply.ok("DoContent", content);
		});
		// the user's cases of one type, newest first (declarations are appended to the collection)
		ops.put("getMyDoList", p -> {
			String user = Reply.str(p, "userIdStr");
			String type = Reply.str(p, "type");
			JsonArray found = store.filter("cases", c -> user.equals(Store.text(c, "userid")) && type.equals(Store.text(c, "type")));
			JsonArray rows = new JsonArray();
			for (int i = found.size() - 1; i >= 0; i--) {
				JsonObject c = found.get(i).getAsJsonObject();
				JsonObject row = new JsonObject();
				for (String key : new String[] { "caseId", "serviceName", "organName", "applicantDate", "statusName" }) {
					row.add(key, c.get(key));
				}
				rows.add(row);
			}
			JsonObject reply = Reply.page(rows, p, "DoContent", "0".equals(type) ? "暂无待办事项" : "暂无办事记录");
			reply.addProperty("count", rows.size());
			return reply;
		});
		ops.put("getMyWorkContent", p -> {
			JsonObject c = store.find("cases", "caseId", Reply.str(p, "caseId"));
			if (c == null) {
				return Reply.fail("没有找到该办件");
			}
			JsonObject d = new JsonObject();
			String[] keys = { "projectName", "projectName", "organName", "organName", "applicantNo", "applicantNo",
					"applicantMima", "applicantMima", "caseName", "serviceName", "actionYsStatus", "statusName",
					"shenqingDate", "applicantDate", "shouliDate", "shouliDate", "cnbjDate", "cnbjDate", "sjbjDate",
					"sjbjDate", "applicationDw", "applicationDw", "linkerName", "name", "linkTel", "telNum", "address",
					"address", "mark", "mark" };
			for (int i = 0; i < keys.length; i += 2) {
				String v = Store.text(c, keys[i + 1]);
				d.addProperty(keys[i], v == null ? "" : v);
			}
			d.add("materails", c.has("materails") ? c.get("materails") : new JsonArray());
			return Reply.whole(d);
		});
		ops.put("queryPjTypeList", p -> {
			JsonArray types = store.list("pjTypes");
			return types.size() == 0 ? Reply.fail("没有评价类型") : Reply.ok("pjTypeContent", types);
		});
		// kept in "evaluations"; the rating must be one of the types queryPjTypeList offers
		ops.put("postEvaluation", p -> {
			if (store.find("cases", "caseId", Reply.str(p, "netCaseId")) == null) {
				return Reply.fail("没有找到该办件");
			}
			if (store.find("pjTypes", "pjTypeValue", Reply.str(p, "bsxl")) == null) {
				return Reply.fail("请选择评价类型");
			}
			JsonObject e = new JsonObject();
			for (String key : new String[] { "netCaseId", "pjContent", "bsxl", "zxtd", "fwtd" }) {
				e.addProperty(key, p.get(key));
			}
			store.add("evaluations", e);
			return Reply.ok("评价成功，感谢您的评价");
		});
	}

	/** A case as the progress screens read it. */
	static JsonObject progress(JsonObject c) {
		JsonObject d = new JsonObject();
		d.add("serviceName", c.get("serviceName"));
		d.add("souLiOrgan", c.get("organName"));
		d.add("sqrName", c.get("name"));
		d.add("caseStatus", c.get("statusName"));
		d.add("souLiDate", c.get("shouliDate"));
		d.add("ybjDate", c.get("cnbjDate"));
		d.add("shouldDate", c.get("sjbjDate"));
		d.add("mark", c.get("mark"));
		d.add("notpassReason", c.get("notpassReason"));
		return d;
	}
}
