/*
 * ahibernate DAO for My_Message rows, inheriting every operation from BaseDaoImpl.
 */
package com.selvaza.db.dao.impl;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;
import com.selvaza.db.model.My_Message;
import com.selvaza.db.utils.DBHelper;

public class My_MessageDaoImpl extends BaseDaoImpl<My_Message>{
	/**
	 * Wraps a new DBHelper built from this context.
	 */
	public My_MessageDaoImpl(Context context) {
		super(new DBHelper(context));
	}
}
