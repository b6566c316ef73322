/*
 * ahibernate DAO for ShouCangInfo rows; apart from its constructor, every operation comes from
 * BaseDaoImpl.
 */
package com.selvaza.db.dao.impl;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;
import com.selvaza.db.model.ShouCangInfo;
import com.selvaza.db.utils.DBHelper;

/**
 * @description 推荐、收藏列表数据库操作接口实现类
 */
public class ShouCangInfoDaoImpl extends BaseDaoImpl<ShouCangInfo> {

	/**
	 * Each instance builds its own DBHelper from the context and hands it to BaseDaoImpl.
	 */
	public ShouCangInfoDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
