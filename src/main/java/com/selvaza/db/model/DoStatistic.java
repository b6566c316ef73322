/*
 * Maps one row of T_DoStatistic holding counters for one ServerId: five kinds of count, each kept
 * per day, month and year and named by a prefix plus a d, m or y suffix. For example, sbnumd,
 * sbnumm and sbnumy are the daily, monthly and yearly declared counts. Every counter is an int
 * field, although each column annotation also gives a length of 50.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * @description 配置每天、每月、每年的申报事情、受理事件、补件事件、办结事件
 */
@Table(name = "T_DoStatistic")
public class DoStatistic {
	
    /**
     * Primary key; reads 0 until it is assigned.
     */
    @Column(name = "Id")//主键
	@Id()
	private int Id;
	
	/**
	 * Text capped at 100 characters, matching the ServerId column in GuideList.
	 */
	@Column(length = 100, name = "ServerId")//用户id
	private String ServerId;
	
	// 配置申报事项数
	@Column(length = 50, name = "sbnumd")
	private int sbnumd;
	
	/**
	 * Monthly counterpart of sbnumd.
	 */
	@Column(length = 50, name = "sbnumm")
	private int sbnumm;
	
	/**
	 * Yearly counterpart of sbnumd.
	 */
	@Column(length = 50, name = "sbnumy")
	private int sbnumy;
	
	//slnumd受理事项数
	@Column(length = 50, name = "slnumd")
	private int slnumd;
	
	/**
	 * Monthly counterpart of slnumd.
	 */
	@Column(length = 50, name = "slnumm")
	private int slnumm;
	
	/**
	 * Yearly counterpart of slnumd.
	 */
	@Column(length = 50, name = "slnumy")
	private int slnumy;
	
	//bslnumd：补受理事项数
	@Column(length = 50, name = "bslnumd")
	private int bslnumd;
	
	/**
	 * Monthly counterpart of bslnumd.
	 */
	@Column(length = 50, name = "bslnumm")
	private int bslnumm;
	
	/**
	 * Yearly counterpart of bslnumd.
	 */
	@Column(length = 50, name = "bslnumy")
	private int bslnumy;
	
	//bjnumd：办结事件数
	@Column(length = 50, name = "bjnumd")
	private int bjnumd;
	
	/**
	 * Monthly counterpart of bjnumd.
	 */
	@Column(length = 50, name = "bjnumm")
	private int bjnumm;
	
	/**
	 * Yearly counterpart of bjnumd.
	 */
	@Column(length = 50, name = "bjnumy")
	private int bjnumy; 
	
	//zbnum：追补事件数
	@Column(length = 50, name = "zbnumd")
	private int zbnumd;
	
	/**
	 * Monthly counterpart of zbnumd.
	 */
	@Column(length = 50, name = "zbnumm")
	private int zbnumm;
	
	/**
	 * Yearly counterpart of zbnumd.
	 */
	@Column(length = 50, name = "zbnumy")
	private int zbnumy;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getServerId() {
		return ServerId;
	}

	public void setServerId(String serverId) {
		ServerId = serverId;
	}

	/**
	 * The accessors are grouped by period rather than by field order: all the daily ones come
	 * first, then the monthly ones, then the yearly ones.
	 */
	public int getSbnumd() {
		return sbnumd;
	}

	public void setSbnumd(int sbnumd) {
		this.sbnumd = sbnumd;
	}

	public int getSlnumd() {
		return slnumd;
	}

	public void setSlnumd(int slnumd) {
		this.slnumd = slnumd;
	}

	public int getBslnumd() {
		return bslnumd;
	}

	public void setBslnumd(int bslnumd) {
		this.bslnumd = bslnumd;
	}

	public int getBjnumd() {
		return bjnumd;
	}

	public void setBjnumd(int bjnumd) {
		this.bjnumd = bjnumd;
	}

	public int getZbnumd() {
		return zbnumd;
	}

	public void setZbnumd(int zbnumd) {
		this.zbnumd = zbnumd;
	}

	/**
	 * Monthly accessors start here, in the same prefix order as the daily ones.
	 */
	public int getSbnumm() {
		return sbnumm;
	}

	public void setSbnumm(int sbnumm) {
		this.sbnumm = sbnumm;
	}

	public int getSlnumm() {
		return slnumm;
	}

	public void setSlnumm(int slnumm) {
		this.slnumm = slnumm;
	}

	public int getBslnumm() {
		return bslnumm;
	}

	public void setBslnumm(int bslnumm) {
		this.bslnumm = bslnumm;
	}

	public int getBjnumm() {
		return bjnumm;
	}

	public void setBjnumm(int bjnumm) {
		this.bjnumm = bjnumm;
	}

	public int getZbnumm() {
		return zbnumm;
	}

	public void setZbnumm(int zbnumm) {
		this.zbnumm = zbnumm;
	}

	/**
	 * Yearly accessors start here.
	 */
	public int getSbnumy() {
		return sbnumy;
	}

	public void setSbnumy(int sbnumy) {
		this.sbnumy = sbnumy;
	}

	public int getSlnumy() {
		return slnumy;
	}

	public void setSlnumy(int slnumy) {
		this.slnumy = slnumy;
	}

	public int getBslnumy() {
		return bslnumy;
	}

	public void setBslnumy(int bslnumy) {
		this.bslnumy = bslnumy;
	}

	public int getBjnumy() {
		return bjnumy;
	}

	public void setBjnumy(int bjnumy) {
		this.bjnumy = bjnumy;
	}

	public int getZbnumy() {
		return zbnumy;
	}

	public void setZbnumy(int zbnumy) {
		this.zbnumy = zbnumy;
	}
	
	
    
	
}
