package com.selvaza.db.dao;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.selvaza.db.model.GuideList;

/**
 * @description 业务大类数据库操作接口
 */
public interface GuideListDao extends BaseDao<GuideList> {
	
}
