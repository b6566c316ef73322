// Part of the replacement server (stubs/server): the case operations (progress, cases, declarations, uploads, evaluations).
package stubserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Cases (cases.json: "cases"). A case record holds caseId, applicantNo (申报号), applicantMima,
 * userid, type ("0" pending, "1" done), serviceId/serviceName, departmentId/organName, projectName,
 * the applicant (name, cardId, address, telNum, email), statusName, the dates applicantDate,
 * shouliDate, cnbjDate (promised), sjbjDate (finished), mark, notpassReason and materails.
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
