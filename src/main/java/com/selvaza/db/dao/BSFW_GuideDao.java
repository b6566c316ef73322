package com.selvaza.db.dao;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.selvaza.db.model.BSFW_Guide;

/**
 * @description 网上办事指南主类表数据库操作接口
 */
public interface BSFW_GuideDao extends BaseDao<BSFW_Guide> {
	
}
