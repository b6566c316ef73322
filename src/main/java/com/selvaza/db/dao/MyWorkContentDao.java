/*
 * Typed DAO contract for MyWorkContent rows, adding nothing to BaseDao.
 */
package com.selvaza.db.dao;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.selvaza.db.model.MyWorkContent;

public interface MyWorkContentDao extends BaseDao<MyWorkContent>{
	
}
