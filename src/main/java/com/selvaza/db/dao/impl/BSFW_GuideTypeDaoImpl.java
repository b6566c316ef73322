/*
 * ahibernate DAO for BSFW_GuideType rows; apart from its constructor, every operation comes from
 * BaseDaoImpl.
 */
package com.selvaza.db.dao.impl;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;
import com.selvaza.db.model.BSFW_GuideType;
import com.selvaza.db.utils.DBHelper;

/**
 * @description 网上办事指南分类表数据库操作接口实现类
 */
public class BSFW_GuideTypeDaoImpl extends BaseDaoImpl<BSFW_GuideType> {

	/**
	 * Each instance builds its own DBHelper from the context and hands it to BaseDaoImpl.
	 */
	public BSFW_GuideTypeDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
