/*
 * ahibernate DAO for GuideList rows; apart from its constructor, every operation comes from
 * BaseDaoImpl.
 */
package com.selvaza.db.dao.impl;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;
import com.selvaza.db.model.GuideList;
import com.selvaza.db.utils.DBHelper;

/**
 * @description 业务大类数据库操作实现类
 */
public class GuideListDaoImpl extends BaseDaoImpl<GuideList> {

	/**
	 * Each instance builds its own DBHelper from the context for BaseDaoImpl.
	 */
	public GuideListDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
