/*
 * Plain holder for one application's processing details, all held as text: applicant, accepting
 * body, status, acceptance and due dates, service name, rejection reason and rating. Unlike the
 * mapped models it carries no @Table or @Column annotations, and its accessors only read and write
 * fields.
 */
package com.selvaza.db.model;

public class BanShiDetails {

	private String sqrName;//申请人姓名
	private String souLiOrgan;//受理机构
	private String caseStatus;//案件状态
	/**
	 * Dates are plain Strings, so callers handle any parsing and formatting.
	 */
	private String souLiDate;//受理时间
	private String serviceName;//服务事项名称
	private String ybjDate;//要办结时间
	private String notpassReason; //未通过原因
	private String mark;//评价
	/**
	 * Has no inline note, unlike the fields above; it is held as free text like the other dates.
	 */
	private String shouldDate;
	
	public String getNotpassReason() {
		return notpassReason;
	}
	public void setNotpassReason(String notpassReason) {
		this.notpassReason = notpassReason;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getSouLiOrgan() {
		return souLiOrgan;
	}
	public void setSouLiOrgan(String souLiOrgan) {
		this.souLiOrgan = souLiOrgan;
	}
	public String getSqrName() {
		return sqrName;
	}
	public void setSqrName(String sqrName) {
		this.sqrName = sqrName;
	}
	public String getCaseStatus() {
		return caseStatus;
	}
	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}
	public String getSouLiDate() {
		return souLiDate;
	}
	public void setSouLiDate(String souLiDate) {
		this.souLiDate = souLiDate;
	}
	public String getYbjDate() {
		return ybjDate;
	}
	public void setYbjDate(String ybjDate) {
		this.ybjDate = ybjDate;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	/**
	 * Returns null until a value has been set.
	 */
	public String getShouldDate() {
		return shouldDate;
	}
	public void setShouldDate(String shouldDate) {
		this.shouldDate = shouldDate;
	}
}
