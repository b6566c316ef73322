package com.selvaza.db.dao;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.selvaza.db.model.ShouCangInfo;

/**
 * @description 推荐、收藏列表数据库操作高层接口
 */
public interface ShouCangInfoDao extends BaseDao<ShouCangInfo> {
	
}
