/*
 * Carries one goods-list entry as String fields behind getters and setters, with no checks or
 * conversion. It implements Serializable so a whole entry can travel between screens, for example
 * as an Intent extra.
 */
package com.selvaza.bean;

import java.io.Serializable;

public class GoodsListBean implements Serializable{

	/**
	 * Fixed so the serialized form stays readable across builds. Changing it makes Java
	 * deserialization of instances written earlier fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 50961480552490212L;
	private String goodsSalenum;
	private String goods_main_photoUrl;
	private String goodName;
	private String id;
	private String goodsPrice;
	private String addTime;
	private String storePrice;

	
	public String getStorePrice() {
		return storePrice;
	}

	public void setStorePrice(String storePrice) {
		this.storePrice = storePrice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsSalenum() {
		return goodsSalenum;
	}

	public void setGoodsSalenum(String goodsSalenum) {
		this.goodsSalenum = goodsSalenum;
	}

	public String getGoods_main_photoUrl() {
		return goods_main_photoUrl;
	}

	public void setGoods_main_photoUrl(String goods_main_photoUrl) {
		this.goods_main_photoUrl = goods_main_photoUrl;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	
}
