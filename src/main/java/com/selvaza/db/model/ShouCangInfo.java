package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * 收藏, table T_ShouCangInfo. No code reads or writes its rows; it only holds the key column.
 */
@Table(name = "T_ShouCangInfo")
public class ShouCangInfo {

	@Column(name = "Id")
	@Id()
	private int Id;
}
