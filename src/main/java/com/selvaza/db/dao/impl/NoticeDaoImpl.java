/*
 * ahibernate DAO for Notice rows, inheriting every operation from BaseDaoImpl.
 */
package com.selvaza.db.dao.impl;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;
import com.selvaza.db.model.Notice;
import com.selvaza.db.utils.DBHelper;

public class NoticeDaoImpl extends BaseDaoImpl<Notice>{
	/**
	 * Wraps a new DBHelper built from this context.
	 */
	public NoticeDaoImpl(Context context) {
		super(new DBHelper(context));
	}
}
