// Part of the replacement server (stubs/server): the case operations (progress, cases, declarations, uploads, evaluations).
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
		// an uploaded material: the decoded file (a zip of the chosen files from the materials screen) is
		// kept in "uploads"; its id goes back as caseId, and with the declaration as one of its attaIds
		ops.put("postMaterial", p -> {
			if (store.find("guides", "GuideId", Reply.str(p, "guideId")) == null) {
				return Reply.fail("该办事指南不存在");
			}
			byte[] data;
			try {
				data = Base64.getMimeDecoder().decode(Reply.str(p, "materialDataFlow"));
			} catch (IllegalArgumentException e) {
				return Reply.fail("材料数据无法读取");
			}
			if (data.length == 0) {
				return Reply.fail("材料数据为空");
			}
			String id = String.valueOf(store.next("uploads"));
			JsonObject upload = new JsonObject();
			upload.addProperty("attaId", id);
			for (String name : new String[] { "guideId", "userid", "materialIdStr", "materialName", "suffix" }) {
				upload.addProperty(name, Reply.str(p, name));
			}
			upload.addProperty("data", Base64.getEncoder().encodeToString(data));
			store.add("uploads", upload);
			return Reply.ok("caseId", new JsonPrimitive(id));
		});
		// a declaration: a new pending case (type "0") of the user for the guide, with its own 申报号 and
		// query password; each of the guide's materials is marked uploaded when one of attaIds holds it
		ops.put("onlineDeclare", p -> {
			JsonObject guide = store.find("guides", "GuideId", Reply.str(p, "serviceId"));
			if (store.find("users", "userid", Reply.str(p, "netUserId")) == null) {
				return Reply.fail("请先登录");
			}
			if (guide == null) {
				return Reply.fail("该办事指南不存在");
			}
			if ("3".equals(Store.text(guide, "netBlId"))) {
				return Reply.fail("抱歉，暂不支持在线办理");
			}
			if (Reply.str(p, "name").isEmpty() || Reply.str(p, "cardId").isEmpty()) {
				return Reply.fail("申请人姓名和身份证号码不能为空");
			}
			JsonObject org = store.find("departments", "departmentId", Store.text(guide, "orgId"));
			String caseId = String.valueOf(store.next("cases"));
			LocalDate today = LocalDate.now();
			JsonObject c = new JsonObject();
			c.addProperty("caseId", caseId);
			c.addProperty("applicantNo", (org == null ? "420000" : Store.text(org, "districtId"))
					+ today.format(DateTimeFormatter.ofPattern("yyMMdd")) + caseId);
			c.addProperty("applicantMima", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
			c.addProperty("userid", Reply.str(p, "netUserId"));
			c.addProperty("type", "0");
			c.addProperty("serviceId", Store.text(guide, "GuideId"));
			c.addProperty("serviceName", Store.text(guide, "Title"));
			String project = Reply.str(p, "projectName");
			c.addProperty("projectName", project.isEmpty() ? Reply.str(p, "name") + Store.text(guide, "Title") : project);
			c.addProperty("departmentId", Store.text(guide, "orgId"));
			c.addProperty("organName", org == null ? null : Store.text(org, "departmentName"));
			for (String name : new String[] { "name", "cardId", "address", "telNum", "email", "attaIds" }) {
				c.addProperty(name, Reply.str(p, name));
			}
			c.addProperty("statusName", "待受理");
			c.addProperty("applicantDate", today.toString());
			c.add("shouliDate", JsonNull.INSTANCE);
			c.add("cnbjDate", JsonNull.INSTANCE);
			c.add("sjbjDate", JsonNull.INSTANCE);
			c.addProperty("mark", "网上申报，等待窗口受理");
			c.add("notpassReason", JsonNull.INSTANCE);
			List<String> attaIds = Arrays.asList(Reply.str(p, "attaIds").split(","));
			JsonArray materails = new JsonArray();
			for (JsonElement e : guide.has("materials") ? guide.getAsJsonArray("materials") : new JsonArray()) {
				String materialId = Store.text(e.getAsJsonObject(), "materialId");
				boolean sent = store.filter("uploads", u -> attaIds.contains(Store.text(u, "attaId"))
						&& materialId.equals(Store.text(u, "materialIdStr"))).size() > 0;
				JsonObject m = new JsonObject();
				m.add("materailName", e.getAsJsonObject().get("materialName"));
				m.addProperty("sfsq", sent ? "电子件" : "无");
				m.addProperty("sqfs", sent ? "网上提交" : "窗口收取");
				materails.add(m);
			}
			c.add("materails", materails);
			store.add("cases", c);
			JsonObject reply = Reply.ok("申报成功，申报号" + Store.text(c, "applicantNo") + "，查询密码" + Store.text(c, "applicantMima"));
			reply.addProperty("Declareid", caseId);
			return reply;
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
		// by the text of the case's QR code (printed on the receipt), which is its application number
		ops.put("progressQrSelect", p -> {
			JsonObject c = store.find("cases", "applicantNo", Reply.str(p, "qrValues"));
			if (c == null) {
				return Reply.fail("二维码没有对应的办件");
			}
			JsonArray content = new JsonArray();
			content.add(progress(c));
			return Reply.ok("DoContent", content);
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
