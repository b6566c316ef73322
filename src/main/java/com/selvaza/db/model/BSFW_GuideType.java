/*
 * Maps one service category to table T_BSFW_GuideType through ahibernate annotations. Id is the
 * key, and each string field is a column with the length given. ServerPic and Type can be set but
 * not read through this class.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * 办事服务类别, table T_BSFW_GuideType; Type tells the kind of service ("gr", "qy", ...).
 */
@Table(name = "T_BSFW_GuideType")
public class BSFW_GuideType {

	/**
	 * Has no accessor in this class.
	 */
	@Column(name = "Id")
	@Id()
	private int Id;

	@Column(length = 100, name = "ServerId")
	private String ServerId;

	@Column(length = 100, name = "ServerName")
	private String ServerName;

	@Column(length = 200, name = "ServerPic")
	private String ServerPic;

	@Column(length = 20, name = "Type")
	private String Type;

	public String getServerId() {
		return ServerId;
	}

	public void setServerId(String serverId) {
		ServerId = serverId;
	}

	public String getServerName() {
		return ServerName;
	}

	public void setServerName(String serverName) {
		ServerName = serverName;
	}

	public void setServerPic(String serverPic) {
		ServerPic = serverPic;
	}

	public void setType(String type) {
		Type = type;
	}
}
