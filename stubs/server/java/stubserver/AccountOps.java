// Part of the replacement server (stubs/server): the account operations (users, verification codes, messages).
package stubserver;

import java.security.SecureRandom;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Accounts (accounts.json). "users": userid, userName, password (the client's MD5 text, compared
 * verbatim), truename, telnum, email, address, idCard, potraitImgAdd (a path under data/files).
 * "messages": messageId, userid, Title, Date, Introduction, messageCon, and delivered once a list
 * handed the message to the app (myMessageList gives only the others). "sms": the last code that
 * getMimazh was asked to send to each phone (userTel, content); SMS cannot be sent, so it is printed.
 */
public final class AccountOps {
	private static final SecureRandom RANDOM = new SecureRandom();

	private AccountOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
		ops.put("checkLogin", p -> {
			JsonObject u = store.find("users", "userName", Reply.str(p, "userName"));
			if (u == null || !Reply.str(p, "userPassword").equals(Store.text(u, "password"))) {
				return Reply.fail("用户名或密码错误");
			}
			JsonObject c = new JsonObject();
			for (String key : new String[] { "userid", "truename", "telnum", "address", "email", "idCard", "potraitImgAdd" }) {
				c.add(key, u.get(key));
			}
			c.add("userCardno", u.get("idCard"));
			JsonArray content = new JsonArray();
			content.add(c);
			return Reply.ok("content", content);
		});
		ops.put("userReg", p -> {
			String name = Reply.str(p, "userName");
			if (name.isEmpty() || Reply.str(p, "password").isEmpty()) {
				return Reply.fail("用户名和密码不能为空");
			}
			synchronized (store) {
				if (store.find("users", "userName", name) != null) {
					return Reply.fail("用户名已存在");
				}
				JsonObject u = new JsonObject();
				u.addProperty("userid", String.valueOf(store.next("users")));
				u.addProperty("userName", name);
				u.addProperty("password", Reply.str(p, "password"));
				u.addProperty("potraitImgAdd", "/head/default.png");
				u.addProperty("idCard", Reply.str(p, "userCardno"));
				store.add("users", profile(u, p));
				JsonObject reply = Reply.ok("注册成功");
				reply.add("userid", u.get("userid"));
				return reply;
			}
		});
		ops.put("findMyPassword", p -> {
			JsonObject u = store.find("users", "userName", Reply.str(p, "userName"));
			String tel = u == null ? null : Store.text(u, "telnum");
			if (tel == null || tel.length() < 11) {
				return Reply.fail(u == null ? "该用户不存在" : "该用户没有绑定手机号码");
			}
			JsonObject reply = Reply.ok();
			reply.addProperty("userTel", tel);
			reply.addProperty("validateCode", code());
			return reply;
		});
		ops.put("getNewUserValidCode", p -> Reply.ok("validCode", new JsonPrimitive(code())));
		ops.put("getValidCode", p -> {
			if (store.find("users", "userName", Reply.str(p, "userName")) == null) {
				return Reply.fail("该用户不存在");
			}
			return Reply.ok("validCode", new JsonPrimitive(code()));
		});
		ops.put("getMimazh", p -> {
			String tel = Reply.str(p, "userTel");
			String content = Reply.str(p, "content");
			if (tel.isEmpty() || content.isEmpty()) {
				return Reply.fail("手机号码和短信内容不能为空");
			}
			System.out.println("SMS to " + tel + ": " + content);
			JsonObject sms = new JsonObject();
			sms.addProperty("userTel", tel);
			sms.addProperty("content", content);
			synchronized (store) {
				if (store.update("sms", "userTel", tel, sms) == 0) {
					store.add("sms", sms);
				}
			}
			return Reply.ok("验证码已发送");
		});
		ops.put("saveNewPassword", p -> password(store, p, Reply.str(p, "newPassword"), "密码已重置"));
		ops.put("modifyPass", p -> {
			JsonObject u = store.find("users", "userName", Reply.str(p, "userName"));
			if (u != null && !Reply.str(p, "oldPass").equals(Store.text(u, "password"))) {
				return Reply.fail("旧密码不正确");
			}
			return password(store, p, Reply.str(p, "newPass"), "密码修改成功");
		});
		ops.put("modifyUserInfo", p -> {
			JsonObject changes = profile(new JsonObject(), p);
			changes.addProperty("idCard", Reply.str(p, "idCard"));
			int n = store.update("users", "userName", Reply.str(p, "userName"), changes);
			return n == 0 ? Reply.fail("该用户不存在") : Reply.ok("修改成功");
		});
		// every message of the user: the app wipes its local message table and refills it with these
		ops.put("myReadMessageList", p -> {
			JsonArray list = new JsonArray();
			synchronized (store) {
				for (JsonElement e : store.filter("messages", "userid", Reply.str(p, "userIdStr"))) {
					JsonObject m = e.getAsJsonObject();
					m.remove("userid");
					m.remove("messageCon");
					m.remove("delivered");
					list.add(m);
				}
				store.update("messages", "userid", Reply.str(p, "userIdStr"), delivered());
			}
			return Reply.ok("MessageList", list);
		});
		// the user's messages that have not reached the app yet (the app stores them; count is its badge)
		ops.put("myMessageList", p -> {
			String user = Reply.str(p, "userIdStr");
			JsonArray list = new JsonArray();
			synchronized (store) {
				for (JsonElement e : store.filter("messages", m -> user.equals(Store.text(m, "userid")) && !m.has("delivered"))) {
					JsonObject m = e.getAsJsonObject();
					store.update("messages", "messageId", Store.text(m, "messageId"), delivered());
					m.remove("userid");
					m.remove("messageCon");
					list.add(m);
				}
			}
			if (list.size() == 0) {
				return Reply.fail("没有新消息");
			}
			JsonObject reply = Reply.ok("MessageList", list);
			reply.addProperty("count", list.size());
			return reply;
		});
		ops.put("getMessage", p -> {
			JsonObject m = store.find("messages", "messageId", Reply.str(p, "messageId"));
			if (m == null) {
				return Reply.fail("该消息不存在");
			}
			m.remove("userid");
			m.remove("delivered");
			return Reply.whole(m);
		});
	}

	/** Marks messages as handed to the app, so that myMessageList gives each message once. */
	private static JsonObject delivered() {
		JsonObject d = new JsonObject();
		d.addProperty("delivered", true);
		return d;
	}

	/** Copies the profile fields the app sends (phone, email, name, address) into the user record. */
	private static JsonObject profile(JsonObject u, Map<String, String> p) {
		u.addProperty("telnum", Reply.str(p, "userTelNum"));
		u.addProperty("email", Reply.str(p, "userEmail"));
		u.addProperty("truename", Reply.str(p, "userTrueName"));
		u.addProperty("address", Reply.str(p, "address"));
		return u;
	}

	private static JsonObject password(Store store, Map<String, String> p, String hash, String done) {
		if (hash.isEmpty()) {
			return Reply.fail("新密码不能为空");
		}
		JsonObject changes = new JsonObject();
		changes.addProperty("password", hash);
		return store.update("users", "userName", Reply.str(p, "userName"), changes) == 0 ? Reply.fail("该用户不存在") : Reply.ok(done);
	}

	/** A 6-digit code issued by the server (shown on screen; the SMS code is the client's own). */
	private static String code() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}
}
