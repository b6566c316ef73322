// Part of the replacement server (stubs/server): the consultation, complaint and common-problem operations.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Consultations and complaints (post, lists, my lists, content) and common problems (ask.json:
 * "problems", "consults", "complaints"). A consultation or complaint keeps what postConsult /
 * postComplaint sent (departmentId, userName, telNum, email, postalCode, adress, title, content,
 * quhua, isEmailNotice, displayFlag, userId) with its id, Date, letterCode, searchCode and replys.
 */
public final class AskOps {
	private static final Random RANDOM = new Random();

	private AskOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
		ops.put("getCommonProblemList", p -> {
			JsonArray rows = new JsonArray();
			for (JsonElement e : store.filter("problems", "districtId", Reply.str(p, "districtId"))) {
				rows.add(problemRow(e.getAsJsonObject()));
			}
			return Reply.page(rows, p, "ProblemList", "该区划暂无常见问题");
		});
		// the keyword in the title, question or answer, within the district
		ops.put("getProblemListByKeyValue", p -> {
			String key = Reply.str(p, "keyValue");
			JsonArray rows = new JsonArray();
			for (JsonElement e : store.filter("problems", "districtId", Reply.str(p, "districtId"))) {
				JsonObject q = e.getAsJsonObject();
				if ((q.get("askTitle").getAsString() + q.get("askContent").getAsString() + q.get("answer").getAsString()).contains(key)) {
					rows.add(problemRow(q));
				}
			}
			return Reply.page(rows, p, "ProblemList", "没有找到相关问题");
		});
		ops.put("getProblemContent", p -> {
			JsonObject q = store.find("problems", "askId", Reply.str(p, "askId"));
			if (q == null) {
				return Reply.fail("该问题不存在");
			}
			q.remove("districtId");
			return Reply.whole(q);
		});
		letters(ops, store, "Consult", "consults", "ConsultList", "zixun", "ZX", "咨询");
		letters(ops, store, "Complaint", "complaints", "ComplaintList", "tousu", "TS", "投诉");
	}

	private static JsonObject problemRow(JsonObject q) {
		JsonObject r = new JsonObject();
		for (String k : new String[] { "askId", "askTitle", "answer", "Date" }) {
			r.add(k, q.get(k));
		}
		return r;
	}

	/**
	 * The five operations of one kind of letter: post{kind}, get{kind}List (the district's public
	 * ones and the user's own), getMy{kind}List (by name and phone), get{kind}Content (by id).
	 */
	private static void letters(Map<String, Op> ops, Store store, String kind, String name, String listKey, String detail,
			String codePrefix, String word) {
		ops.put("post" + kind, p -> {
			if (Reply.str(p, "title").isEmpty() || Reply.str(p, "content").isEmpty()) {
				return Reply.fail("标题和内容不能为空");
			}
			if (Reply.str(p, "userName").isEmpty() || Reply.str(p, "telNum").isEmpty()) {
				return Reply.fail("姓名和联系电话不能为空");
			}
			if (!"1".equals(Reply.str(p, "displayFlag")) && Reply.str(p, "userId").isEmpty()) {
				return Reply.fail("不公开的" + word + "请先登录");
			}
			JsonObject r = new JsonObject();
			for (String k : new String[] { "departmentId", "userName", "telNum", "email", "postalCode", "adress", "title",
					"content", "quhua", "isEmailNotice", "displayFlag", "userId" }) {
				r.addProperty(k, Reply.str(p, k));
			}
			long id = store.next(name);
			Date now = new Date();
			r.addProperty("id", String.valueOf(id));
			r.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd").format(now));
			r.addProperty("letterCode", codePrefix + new SimpleDateFormat("yyyyMMdd").format(now) + id);
			r.addProperty("searchCode", String.format("%06d", RANDOM.nextInt(1000000)));
			r.add("replys", new JsonArray());
			store.add(name, r);
			return Reply.ok("发表" + word + "成功");
		});
		ops.put("get" + kind + "List", p -> {
			String userId = Reply.str(p, "userId");
			JsonArray rows = rows(store.filter(name, r -> Reply.str(p, "quhua").equals(Store.text(r, "quhua"))
					&& ("1".equals(Store.text(r, "displayFlag")) || !userId.isEmpty() && userId.equals(Store.text(r, "userId")))));
			return Reply.page(rows, p, listKey, "暂无" + word);
		});
		ops.put("getMy" + kind + "List", p -> {
			String myName = Reply.str(p, "myName");
			String myTel = Reply.str(p, "myTel");
			if (myName.isEmpty() && myTel.isEmpty()) {
				return Reply.fail("请输入姓名或联系电话");
			}
			JsonArray rows = rows(store.filter(name, r -> (myName.isEmpty() || myName.equals(Store.text(r, "userName")))
					&& (myTel.isEmpty() || myTel.equals(Store.text(r, "telNum")))));
			return Reply.page(rows, p, listKey, "没有查到您的" + word);
		});
		ops.put("get" + kind + "Content", p -> {
			JsonObject r = store.find(name, "id", Reply.str(p, kind.toLowerCase() + "Id"));
			if (r == null) {
				return Reply.fail("该" + word + "不存在");
			}
			JsonObject d = new JsonObject();
			d.add("letterCode", r.get("letterCode"));
			d.add("searchCode", r.get("searchCode"));
			d.add("displayFlag", r.get("displayFlag"));
			d.add("isMsNotice", r.get("isEmailNotice"));
			d.add(detail + "Title", r.get("title"));
			d.add(detail + "Date", r.get("Date"));
			d.add(detail + "Content", r.get("content"));
			d.add("replys", r.get("replys"));
			return Reply.whole(d);
		});
	}

	/** List rows, newest first: id, Title, Date, Content and answer (the latest reply, "" when none). */
	private static JsonArray rows(JsonArray letters) {
		List<JsonObject> sorted = new ArrayList<JsonObject>();
		for (JsonElement e : letters) {
			sorted.add(e.getAsJsonObject());
		}
		sorted.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "Date"))
				.thenComparing(r -> Long.parseLong(Store.text(r, "id"))).reversed());
		JsonArray rows = new JsonArray();
		for (JsonObject r : sorted) {
			JsonArray replys = r.getAsJsonArray("replys");
			JsonObject row = new JsonObject();
			row.add("id", r.get("id"));
			row.add("Title", r.get("title"));
			row.add("Date", r.get("Date"));
			row.add("Content", r.get("content"));
			row.addProperty("answer", replys.size() == 0 ? "" : Store.text(replys.get(replys.size() - 1).getAsJsonObject(), "content"));
			rows.add(row);
		}
		return rows;
	}
}
