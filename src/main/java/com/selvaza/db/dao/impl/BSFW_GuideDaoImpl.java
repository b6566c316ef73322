/*
 * ahibernate DAO for BSFW_Guide rows; apart from its constructor, every operation comes from
 * BaseDaoImpl.
 */
package com.selvaza.db.dao.impl;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;
import com.selvaza.db.model.BSFW_Guide;
import com.selvaza.db.utils.DBHelper;

/**
 * @description 网上办事指南主类表数据库接口实现类
 */
public class BSFW_GuideDaoImpl extends BaseDaoImpl<BSFW_Guide> {

	/**
	 * Each instance builds its own DBHelper from the context and hands it to BaseDaoImpl.
	 */
	public BSFW_GuideDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
