/*
 * Plain holder for one service under a power-list entry: an id and a display name, both strings,
 * set and read without checks.
 */
package com.selvaza.db.model;

/**
 * 权力清单子项: one service under a PowerEntity.
 */
public class PowerSubItem {

	private String serviceId;
	private String serviceName;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
