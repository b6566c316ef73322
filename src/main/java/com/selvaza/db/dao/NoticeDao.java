/*
 * Typed DAO contract for Notice rows, adding nothing to BaseDao.
 */
package com.selvaza.db.dao;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.selvaza.db.model.Notice;

public interface NoticeDao extends BaseDao<Notice>{
	
}
