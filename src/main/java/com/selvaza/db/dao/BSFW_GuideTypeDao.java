package com.selvaza.db.dao;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.selvaza.db.model.BSFW_GuideType;

/**
 * @description 网上办事指南分类表数据库操作接口
 */
public interface BSFW_GuideTypeDao extends BaseDao<BSFW_GuideType> {
	
}
