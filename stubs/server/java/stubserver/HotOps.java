// Part of the replacement server (stubs/server): the hot-service operations.
package stubserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Hot services per district (hot.json: "hotServers", each naming the guide it leads to by
 * GuideId; null while that guide is not published).
 */
public final class HotOps {
	private HotOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
		// the hot services of a district: ServerList of {ServerName, type, ServerId}
		ops.put("getHotServerList", p -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : store.filter("hotServers", "districtId", Reply.str(p, "districtId"))) {
				JsonObject s = new JsonObject();
				s.add("ServerName", e.getAsJsonObject().get("ServerName"));
				s.add("type", e.getAsJsonObject().get("type"));
				s.add("ServerId", e.getAsJsonObject().get("ServerId"));
				list.add(s);
			}
			return list.size() == 0 ? Reply.fail("该区划下没有热点服务") : Reply.ok("ServerList", list);
		});
		// one hot service; its ServerId in the reply is the id of the guide it leads to
		ops.put("getHotServerContent", p -> {
			JsonObject hot = store.find("hotServers", "ServerId", Reply.str(p, "serverId"));
			if (hot == null) {
				return Reply.fail("该热点服务不存在");
			}
			String guideId = Store.text(hot, "GuideId");
			if (guideId == null) {
				return Reply.fail("该服务的办事指南暂未发布");
			}
			JsonObject reply = Reply.ok();
			reply.addProperty("ServerId", guideId);
			reply.add("ServerName", hot.get("ServerName"));
			return reply;
		});
	}
}
