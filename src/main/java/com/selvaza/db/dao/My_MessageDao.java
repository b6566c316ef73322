/*
 * Typed DAO contract for My_Message rows, adding nothing to BaseDao.
 */
package com.selvaza.db.dao;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.selvaza.db.model.My_Message;

public interface My_MessageDao extends BaseDao<My_Message> {
	
}
