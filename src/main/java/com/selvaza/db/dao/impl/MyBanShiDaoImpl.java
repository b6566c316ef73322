/*
 * ahibernate DAO for MyBanShi rows, inheriting every operation from BaseDaoImpl.
 */
package com.selvaza.db.dao.impl;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;
import com.selvaza.db.model.MyBanShi;
import com.selvaza.db.utils.DBHelper;

public class MyBanShiDaoImpl extends BaseDaoImpl<MyBanShi>{

	/**
	 * Wraps a new DBHelper built from this context.
	 */
	public MyBanShiDaoImpl(Context context) {
		super(new DBHelper(context));
	}
}
