/*
 * Turns JSON text into beans: a category tree, one goods detail with its photos, and a goods list.
 * Each method builds a new result from its input string and shares no state with the others. On a
 * JSONException the category parser keeps what it has gathered, while the other two print the
 * trace and return null.
 */
package com.selvaza.controller.utils;

import com.selvaza.bean.GoodsInfoBean;
import com.selvaza.bean.GoodsListBean;
import com.selvaza.bean.PicBean;
import com.selvaza.bean.ShopBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析<br>
 */
public class ParseUtils {
	/**
	 * Json解析,解析为店铺商品的分类
	 * @param json	json字符串<br>
	 * @return  ArrayList<ShopBean><br>
	 */
	public static ArrayList<ShopBean> getBean(String json) {
		ArrayList<ShopBean> aList = new ArrayList<ShopBean>();
		try {
			JSONArray firstType = new JSONArray(json);
			for (int i = 0; i < firstType.length(); i++) {
				try {
				JSONObject firstJO = (JSONObject) firstType.get(i);
				ShopBean shopBean = new ShopBean();
				shopBean.setId(firstJO.getString("id"));
				shopBean.setHaveChilds(firstJO.getString("haveChilds"));
				shopBean.setClasssName(firstJO.getString("className"));
				shopBean.setChildsGoodsClassList(firstJO
						.getString("childsGoodsClassList"));
				// Children are read only when haveChilds is exactly the string "true"; otherwise
				// setList is not called. getString also accepts a nested array here, which is then
				// re-parsed, and only id and className are read for each child.
				if ("true".equals(firstJO.getString("haveChilds"))) {
					JSONArray secondArray = new JSONArray(firstJO
							.getString("childsGoodsClassList"));
					ArrayList<ShopBean> aList2 = new ArrayList<ShopBean>();
					for (int j = 0; j < secondArray.length(); j++) {
						ShopBean shopBean2 = new ShopBean();
						JSONObject jsonObj2 = (JSONObject) secondArray.get(j);
						shopBean2.setId(jsonObj2.getString("id"));
						shopBean2.setClasssName(jsonObj2.getString("className"));
						aList2.add(shopBean2);
					}
					shopBean.setList(aList2);
				}
				aList.add(shopBean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A malformed entry is skipped and the remaining entries are still parsed; if the array
			// itself cannot be parsed an empty list is returned.
			return aList;
		} catch (JSONException e) {
			e.printStackTrace();
			return aList;
		}
	}
	/**
	 * 获取商品信息
	 * @param json	json字串
	 * @return  GoodsInfoBean<br>
	 */
	public static GoodsInfoBean getGoodsBean(String json) {
		ArrayList<PicBean> aList = new ArrayList<PicBean>();
		try {
			GoodsInfoBean bean = new GoodsInfoBean();
			JSONObject jsonObj = new JSONObject(json);
			// Every key below is required. A missing key throws, so the method returns null
			// instead of a partly filled bean.
			JSONObject jsonObj2 = jsonObj.getJSONObject("goods");
				bean.setStorePrice(jsonObj2.getString("storePrice"));
				bean.setGoods_validity_time(jsonObj2
						.getString("goods_validity_time"));
				bean.setId(jsonObj2.getString("id"));
				bean.setGoodsClass(jsonObj2.getString("goodsClass"));
				bean.setStoreName(jsonObj2.getString("storeName"));
				bean.setGoodsStatus(jsonObj2.getString("goodsStatus"));
				bean.setGoodsClassId(jsonObj2.getString("goodsClassId"));
				bean.setGoodPrice(jsonObj2.getString("goodPrice"));
				bean.setGoodsName(jsonObj2.getString("goodsName"));
				bean.setGoodsMonCount(jsonObj2.getString("goodsMonCount"));
				// 商品图片
				JSONArray jsonArray = new JSONArray(
						jsonObj2.getString("goodsPhotosList"));
					for (int i = 0,size =  jsonArray.length(); i < size; i++) {
					PicBean picBean = new PicBean();
					// Each photo must be a JSON string of the form id;url, with quotes stripped
					// from both parts. For example, "12;img/a.jpg" gives picID 12 and picUrl
					// img/a.jpg. A non-string element, or one without a semicolon, throws an
					// unchecked exception that the handler below does not catch.
					String id_url_Str = (String) jsonArray.get(i);
					String[] id_url = id_url_Str.split(";");
					picBean.setPicID(id_url[0].replace("\"", ""));
					picBean.setPicUrl(id_url[1].replace("\"", ""));
					aList.add(picBean);
				}
				bean.setaList(aList);
				return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 解析商品列表，返回GoodsListBean
	 * @param json json字串
	 * @return  ArrayList<GoodsListBean>
	 */
	public static ArrayList<GoodsListBean> getGoodsListBean(String json) {
		ArrayList<GoodsListBean> aList = new ArrayList<GoodsListBean>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			// The input must be an object holding a goodsList array. Each element needs all seven
			// keys, and one bad element discards the whole list.
			JSONArray jsonArray = jsonObj.getJSONArray("goodsList");

			for (int i = 0; i < jsonArray.length(); i++) {
				GoodsListBean goodsListBean = new GoodsListBean();
				
				
				
				// Values are read as strings whatever their JSON type, because getString converts
				// numbers.
				goodsListBean.setStorePrice(jsonArray.getJSONObject(i).getString("storePrice"));
				goodsListBean.setId(jsonArray.getJSONObject(i).getString("id"));
				goodsListBean.setGoodsPrice(jsonArray.getJSONObject(i).getString("goodsPrice"));
				goodsListBean.setGoodsSalenum(jsonArray.getJSONObject(i).getString("goodsSalenum"));
				goodsListBean.setGoods_main_photoUrl(jsonArray.getJSONObject(i).getString("goods_main_photoUrl"));
				goodsListBean.setGoodName(jsonArray.getJSONObject(i).getString("goodName"));
				goodsListBean.setAddTime(jsonArray.getJSONObject(i).getString("addTime"));
				
				aList.add(goodsListBean);
			}
			return aList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
