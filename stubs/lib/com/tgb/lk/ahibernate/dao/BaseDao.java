// Stand-in for AHibernate's BaseDao interface: small working replacement written for this project
package com.tgb.lk.ahibernate.dao;

/** Marker type of the entity DAOs; the data methods live in BaseDaoImpl. */
public interface BaseDao<T> {
}
