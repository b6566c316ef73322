/*
 * Maps a user's case record to table T_MyBanShi through ahibernate annotations, with Id as the key
 * and each string field a column of the length given. caseId, serviceName, organName and
 * applicantDate can be read and written; statusName, type and userId can only be set.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * 我的办事: one case of a user, table T_MyBanShi.
 */
@Table(name = "T_MyBanShi")
public class MyBanShi {

	/**
	 * Has no accessor in this class.
	 */
	@Column(name = "Id")
	@Id()
	private int Id;

	@Column(length = 100, name = "caseId")
	private String caseId;

	@Column(length = 200, name = "serviceName")
	private String serviceName;

	@Column(length = 100, name = "organName")
	private String organName;

	/**
	 * A date kept as text with a declared column length of 50; nothing here parses it.
	 */
	@Column(length = 50, name = "applicantDate")
	private String applicantDate;

	@Column(length = 50, name = "statusName")
	private String statusName;

	/**
	 * Text with a declared column length of 20; its values are not checked here.
	 */
	@Column(length = 20, name = "type")
	private String type;

	@Column(length = 50, name = "userId")
	private String userId;

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getApplicantDate() {
		return applicantDate;
	}

	public void setApplicantDate(String applicantDate) {
		this.applicantDate = applicantDate;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
