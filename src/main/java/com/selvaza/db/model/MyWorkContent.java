/*
 * Holds one row of the T_MyWorkContent table as mapped by the ahibernate annotations: each
 * annotated field becomes a column with the given name and maximum length, and the int Id marked
 * @Id is the key. All dates are kept as plain strings, so their format is whatever the caller
 * stores. The list field has no @Column, so it carries no column mapping and is filled only
 * through setList. Every getter and setter just reads or assigns its field, with no checks or
 * copying.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;
import com.selvaza.model.MaterialContent;

import java.util.ArrayList;

@Table(name = "T_MyWorkContent")
public class MyWorkContent {
	/**
	 * The int key starts at 0 until setId is called or the row is loaded.
	 */
	@Id
	@Column(name = "Id")
	private int Id;
	@Column(name = "caseId", length = 50)
	private String caseId;
	/**
	 * This field shares its name with the imported MaterialContent type. Java keeps them apart
	 * because the field is used as a value, while the type appears only in type positions such as
	 * ArrayList<MaterialContent>.
	 */
	@Column(name = "MaterialContent", length = 1000)
	private String MaterialContent;// 需要上传的材料名称
	@Column(name = "mark", length = 300)
	private String mark;
	@Column(name = "address", length = 200)
	private String address;
	@Column(name = "linkTel", length = 50)
	private String linkTel;
	@Column(name = "linkerName", length = 100)
	private String linkerName;
	@Column(name = "applicationDw", length = 100)
	private String applicationDw;
	/**
	 * This and the next three date columns are text of at most 50 characters, and nothing in this
	 * class parses or validates them.
	 */
	@Column(name = "sjbjDate", length = 50)
	private String sjbjDate;
	@Column(name = "cnbjDate", length = 50)
	private String cnbjDate;
	@Column(name = "shouliDate", length = 50)
	private String shouliDate;
	@Column(name = "shenqingDate", length = 50)
	private String shenqingDate;
	@Column(name = "actionYsStatus", length = 50)
	private String actionYsStatus;
	@Column(name = "caseName", length = 300)
	private String caseName;
	@Column(name = "applicantNo", length = 100)
	private String applicantNo;
	@Column(name = "applicantMima", length = 100)
	private String applicantMima;
	@Column(name = "organName", length = 50)
	private String organName;
	@Column(name = "projectName", length = 200)
	private String projectName;

	/**
	 * The field starts as null, so getList returns null until a caller has set a list.
	 */
	private ArrayList<MaterialContent> list;

	public ArrayList<MaterialContent> getList() {
		return list;
	}

	public void setList(ArrayList<MaterialContent> list) {
		this.list = list;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getApplicantNo() {
		return applicantNo;
	}

	public void setApplicantNo(String applicantNo) {
		this.applicantNo = applicantNo;
	}

	public String getApplicantMima() {
		return applicantMima;
	}

	public void setApplicantMima(String applicantMima) {
		this.applicantMima = applicantMima;
	}

	public String getCaseName() {
		return caseName;
	}

	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	public String getActionYsStatus() {
		return actionYsStatus;
	}

	public void setActionYsStatus(String actionYsStatus) {
		this.actionYsStatus = actionYsStatus;
	}

	public String getShenqingDate() {
		return shenqingDate;
	}

	public void setShenqingDate(String shenqingDate) {
		this.shenqingDate = shenqingDate;
	}

	public String getShouliDate() {
		return shouliDate;
	}

	public void setShouliDate(String shouliDate) {
		this.shouliDate = shouliDate;
	}

	public String getCnbjDate() {
		return cnbjDate;
	}

	public void setCnbjDate(String cnbjDate) {
		this.cnbjDate = cnbjDate;
	}

	public String getSjbjDate() {
		return sjbjDate;
	}

	public void setSjbjDate(String sjbjDate) {
		this.sjbjDate = sjbjDate;
	}

	public String getApplicationDw() {
		return applicationDw;
	}

	public void setApplicationDw(String applicationDw) {
		this.applicationDw = applicationDw;
	}

	public String getLinkerName() {
		return linkerName;
	}

	public void setLinkerName(String linkerName) {
		this.linkerName = linkerName;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public int getId() {
		return Id;
	}

	/**
	 * The parameter is lower-case id, so this assignment reaches the field Id without needing
	 * this.
	 */
	public void setId(int id) {
		Id = id;
	}

	public String getMaterialContent() {
		return MaterialContent;
	}

	/**
	 * The parameter differs from the field MaterialContent only in case, so the bare name on the
	 * left refers to the field.
	 */
	public void setMaterialContent(String materialContent) {
		MaterialContent = materialContent;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
}
