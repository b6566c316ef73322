/*
 * Serializable bean for a goods category whose sub-categories are ShopBean objects in list, so
 * serializing one carries its whole subtree.
 */
package com.selvaza.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品分类: one goods category with its sub-categories in list; passed between screens as an extra.
 */
public class ShopBean implements Serializable {

	/**
	 * A fixed version number; changing it makes ShopBeans serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String classsName;
	private String haveChilds;
	private String childsGoodsClassList;
	/**
	 * Null when no sub-categories are set; ShopListAdapter then counts zero rows.
	 */
	private ArrayList<ShopBean> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClasssName() {
		return classsName;
	}

	public void setClasssName(String classsName) {
		this.classsName = classsName;
	}

	public void setHaveChilds(String haveChilds) {
		this.haveChilds = haveChilds;
	}

	public void setChildsGoodsClassList(String childsGoodsClassList) {
		this.childsGoodsClassList = childsGoodsClassList;
	}

	public ArrayList<ShopBean> getList() {
		return list;
	}

	public void setList(ArrayList<ShopBean> list) {
		this.list = list;
	}
}
