/*
 * Typed DAO contract for MyBanShi rows; every operation is inherited from BaseDao.
 */
package com.selvaza.db.dao;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.selvaza.db.model.MyBanShi;

public interface MyBanShiDao extends BaseDao<MyBanShi> {
	
}
