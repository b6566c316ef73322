package com.selvaza.model;

/**
 * 热点服务: one service category as the server lists it.
 */
public class HotService {

	private String serverId;
	private String serverName;
	private String type;

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setType(String type) {
		this.type = type;
	}
}
