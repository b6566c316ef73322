/*
 * Maps one row of table T_BSFW_Guide through the ahibernate annotations: each annotated field is a
 * column and Id is the key. The accessors only read or write the fields and check nothing. The
 * text columns declare lengths from 50 to 300 characters, while the two int columns, Id and
 * netBlId, declare no length.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * @description 配置网上办事指南主表的数据库字段
 */
@Table(name="T_BSFW_Guide")
public class BSFW_Guide {

	/**
	 * Primary key; as an int it reads 0 until it is set or loaded.
	 */
	@Column(name="Id")
	@Id()
	private int Id;
	
	// 服务标题
	@Column(length=200, name="Title")
	private String Title;
	
	// 服务编号
	@Column(length=100, name="GuideId")
	private String GuideId;
	
	/**
	 * Identifier held as text and capped at 50 characters by the column declaration; nothing here
	 * ties it to another table.
	 */
	@Column(length=50, name="TypeId")
	private String TypeId;
	
	// 承办部门
	@Column(length=50, name="ChargeName")
	private String ChargeName;
	
	// 收件方式
	@Column(length=50, name="AccIns")
	private String AccIns;
	
	// 发布/更新日期
	@Column(length=50, name="IssueDate")
	private String IssueDate;
	
	// 电话号码
	@Column(length=50, name="TelNum")
	private String TelNum;
	
	// 申办对象
	@Column(length=200, name="Object")
	private String Object;
	
	// 法定条件
	@Column(length=300, name="Conditions")
	private String Conditions;
	
	// 申请材料
	@Column(length=100, name="Material")
	private String Material;
	
	// 窗口现场办理流程
	@Column(length=100, name="WinProcess")
	private String WinProcess;
	
	// 网上办事流程
	@Column(length=100, name="NetProcess")
	private String NetProcess;
	
	// 办理时限
	@Column(length=50, name="TimeLimit")
	private String TimeLimit;
	
	// 服务窗口
	@Column(length=50, name="ServiceWin")
	private String ServiceWin;
	
	// 收费标准
	@Column(length=50, name="Fee")
	private String Fee;
	
	// 相关问题
	@Column(length=100, name="Problem")
	private String Problem;
	
	// 相关依据
	@Column(length=300, name="Basis")
	private String Basis;
	
	/**
	 * Integer column with no declared length; the column name matches the field spelling exactly.
	 */
	@Column(name="netBlId")
	private int netBlId;
	
	/**
	 * Lower-case column name, unlike the capitalised guide columns above; capped at 50 characters.
	 */
	@Column(length=50, name="userid")
	private String userid;
	
	/**
	 * Shares the 300-character cap with Conditions and Basis, the widest columns in this table.
	 */
	@Column(length=300, name="title_content")
	private String title_content;

	public int getId() {
		return Id;
	}

	/**
	 * The capitalised fields differ from the parameters in case, so plain assignment needs no
	 * this. prefix.
	 */
	public void setId(int id) {
		Id = id;
	}
	
	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getGuideId() {
		return GuideId;
	}

	public void setGuideId(String guideId) {
		GuideId = guideId;
	}

	public String getTypeId() {
		return TypeId;
	}

	public void setTypeId(String typeId) {
		TypeId = typeId;
	}

	public String getChargeName() {
		return ChargeName;
	}

	public void setChargeName(String chargeName) {
		ChargeName = chargeName;
	}

	public String getAccIns() {
		return AccIns;
	}

	public void setAccIns(String accIns) {
		AccIns = accIns;
	}

	public String getIssueDate() {
		return IssueDate;
	}

	public void setIssueDate(String issueDate) {
		IssueDate = issueDate;
	}

	public String getTelNum() {
		return TelNum;
	}

	public void setTelNum(String telNum) {
		TelNum = telNum;
	}

	/**
	 * Within this class the simple name Object in an expression refers to this String field, not
	 * to java.lang.Object.
	 */
	public String getObject() {
		return Object;
	}

	public void setObject(String object) {
		Object = object;
	}

	public String getConditions() {
		return Conditions;
	}

	public void setConditions(String conditions) {
		Conditions = conditions;
	}

	public String getMaterial() {
		return Material;
	}

	public void setMaterial(String material) {
		Material = material;
	}

	public String getWinProcess() {
		return WinProcess;
	}

	public void setWinProcess(String winProcess) {
		WinProcess = winProcess;
	}

	public String getNetProcess() {
		return NetProcess;
	}

	public void setNetProcess(String netProcess) {
		NetProcess = netProcess;
	}

	public String getTimeLimit() {
		return TimeLimit;
	}

	public void setTimeLimit(String timeLimit) {
		TimeLimit = timeLimit;
	}

	public String getServiceWin() {
		return ServiceWin;
	}

	public void setServiceWin(String serviceWin) {
		ServiceWin = serviceWin;
	}

	public String getFee() {
		return Fee;
	}

	public void setFee(String fee) {
		Fee = fee;
	}

	public String getProblem() {
		return Problem;
	}

	public void setProblem(String problem) {
		Problem = problem;
	}

	public String getBasis() {
		return Basis;
	}

	public void setBasis(String basis) {
		Basis = basis;
	}

	/**
	 * For the lower-case fields that follow, the parameters share the field name, so the setters
	 * assign through this.
	 */
	public String getTitle_content() {
		return title_content;
	}

	public void setTitle_content(String title_content) {
		this.title_content = title_content;
	}

	/**
	 * Returns 0 until a value is set or loaded, since the field is a primitive int.
	 */
	public int getNetBlId() {
		return netBlId;
	}

	public void setNetBlId(int netBlId) {
		this.netBlId = netBlId;
	}

	/**
	 * Returns null until set, like every String field here.
	 */
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
}
