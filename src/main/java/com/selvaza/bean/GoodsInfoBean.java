/*
 * Holds one goods record as plain fields with getters and setters and no validation, so every
 * value is stored exactly as set and may be null. Prices and counts are kept as String, leaving
 * any parsing to the caller. Unlike GoodsListBean, it does not implement Serializable, so it
 * cannot be put in an Intent as a Serializable extra.
 */
package com.selvaza.bean;

import java.util.ArrayList;

public class GoodsInfoBean {
	private String goodsMonCount;
	private String goodsName;
	private String goodPrice;
	private String goodsClassId;
	private String goodsStatus;
	private String storeName;
	private String goodsClass;
	/**
	 * The list is stored and returned by reference, so a caller that changes it after setaList or
	 * getaList also changes this bean's pictures.
	 */
	private ArrayList<PicBean> aList;
	private String id;
	private String goods_validity_time;
	private String storePrice;

	public String getStorePrice() {
		return storePrice;
	}
	public void setStorePrice(String storePrice) {
		this.storePrice = storePrice;
	}
	public String getGoods_validity_time() {
		return goods_validity_time;
	}
	public void setGoods_validity_time(String goods_validity_time) {
		this.goods_validity_time = goods_validity_time;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public ArrayList<PicBean> getaList() {
		return aList;
	}
	public void setaList(ArrayList<PicBean> aList) {
		this.aList = aList;
	}
	public String getGoodsClass() {
		return goodsClass;
	}
	public void setGoodsClass(String goodsClass) {
		this.goodsClass = goodsClass;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getGoodsStatus() {
		return goodsStatus;
	}
	public void setGoodsStatus(String goodsStatus) {
		this.goodsStatus = goodsStatus;
	}
	public String getGoodsClassId() {
		return goodsClassId;
	}
	public void setGoodsClassId(String goodsClassId) {
		this.goodsClassId = goodsClassId;
	}
	public String getGoodPrice() {
		return goodPrice;
	}
	public void setGoodPrice(String goodPrice) {
		this.goodPrice = goodPrice;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsMonCount() {
		return goodsMonCount;
	}
	public void setGoodsMonCount(String goodsMonCount) {
		this.goodsMonCount = goodsMonCount;
	}
	
	
	

}
