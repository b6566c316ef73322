// Part of the replacement server (stubs/server): the shop server's /ws/*.htm services.
package stubserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The shop's JSON services, registered by file name (e.g. "getGoodsClass.htm"); the query parameters
 * arrive in the map. Data (shop.json): "goodsClasses" {id, className, pId ("0" at the top)} and
 * "goods" {id, goodsClassId, goodName, prices, counts, addTime, goods_validity_time, storeName,
 * goodsStatus, photos [{id, url}]}; the picture files lie under files/shop/.
 */
public final class ShopOps {
	private ShopOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
		// the top-level classes, each with its children (childsGoodsClassList is there even when empty)
		ops.put("getGoodsClass.htm", p -> {
			JsonArray parents = new JsonArray();
			for (JsonElement e : store.filter("goodsClasses", "pId", "0")) {
				JsonObject c = e.getAsJsonObject();
				JsonArray childs = new JsonArray();
				for (JsonElement k : store.filter("goodsClasses", "pId", Store.text(c, "id"))) {
					JsonObject child = new JsonObject();
					child.add("id", k.getAsJsonObject().get("id"));
					child.add("className", k.getAsJsonObject().get("className"));
					childs.add(child);
				}
				JsonObject parent = new JsonObject();
				parent.add("id", c.get("id"));
				parent.add("className", c.get("className"));
				parent.addProperty("haveChilds", childs.size() > 0 ? "true" : "false");
				parent.add("childsGoodsClassList", childs);
				parents.add(parent);
			}
			return parents.size() == 0 ? Reply.fail("没有商品分类") : Reply.ok("parentGoodsClassList", parents);
		});
		// the goods of one class whose names contain goodName, at most resultsize of them
		ops.put("goodsBuyerList.htm", p -> {
			String name = Reply.str(p, "goodName");
			int max = Reply.num(p, "resultsize", 100);
			JsonArray list = new JsonArray();
			for (JsonElement e : store.filter("goods", "goodsClassId", Reply.str(p, "goodsClassId"))) {
				JsonObject g = e.getAsJsonObject();
				if (list.size() < max && Store.text(g, "goodName").contains(name)) {
					JsonObject row = new JsonObject();
					for (String key : new String[] { "id", "goodName", "storePrice", "goodsPrice", "goodsSalenum", "addTime" }) {
						row.add(key, g.get(key));
					}
					JsonArray photos = g.getAsJsonArray("photos");
					row.addProperty("goods_main_photoUrl", photos.size() == 0 ? "" : Store.text(photos.get(0).getAsJsonObject(), "url"));
					list.add(row);
				}
			}
			return list.size() == 0 ? Reply.fail("该分类下没有商品") : Reply.ok("goodsList", list);
		});
		// one product with its class name and its pictures as "\"picId\";\"url\""
		ops.put("goodsDetails.htm", p -> {
			JsonObject g = store.find("goods", "id", Reply.str(p, "id"));
			if (g == null) {
				return Reply.fail("没有该商品");
			}
			JsonObject goods = new JsonObject();
			for (String key : new String[] { "id", "goodsClassId", "storePrice", "goods_validity_time", "storeName", "goodsStatus", "goodsMonCount" }) {
				goods.add(key, g.get(key));
			}
			goods.add("goodsName", g.get("goodName"));
			goods.add("goodPrice", g.get("goodsPrice"));
			JsonObject c = store.find("goodsClasses", "id", Store.text(g, "goodsClassId"));
			goods.addProperty("goodsClass", c == null ? "" : Store.text(c, "className"));
			JsonArray photos = new JsonArray();
			for (JsonElement e : g.getAsJsonArray("photos")) {
				JsonObject ph = e.getAsJsonObject();
				photos.add("\"" + Store.text(ph, "id") + "\";\"" + Store.text(ph, "url") + "\"");
			}
			goods.add("goodsPhotosList", photos);
			return Reply.ok("goods", goods);
		});
	}
}
