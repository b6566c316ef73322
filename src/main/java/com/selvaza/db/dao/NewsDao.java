/*
 * Typed DAO contract for News rows, adding nothing to BaseDao.
 */
package com.selvaza.db.dao;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.selvaza.db.model.News;

public interface NewsDao extends BaseDao<News>{
	
}
