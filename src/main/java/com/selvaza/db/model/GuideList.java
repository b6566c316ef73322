/*
 * Maps one row of T_GuideList: an int key plus three text columns for a title, a guide identifier
 * and a ServerId, each capped at 100 characters. The accessors only copy values in and out.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

@Table(name = "T_GuideList")
public class GuideList {

//  数据库ID号
	@Column(name = "Id")
	@Id()
	private int Id;
	
	@Column(length = 100, name = "Title")
	private String Title;
	
	@Column(length = 100, name = "GuideId")
	private String GuideId;
	
	/**
	 * Same column name and length as ServerId in DoStatistic.
	 */
	@Column(length = 100, name = "ServerId")
	private String ServerId;

	public int getId() {
		return Id;
	}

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

	public String getServerId() {
		return ServerId;
	}

	public void setServerId(String serverId) {
		ServerId = serverId;
	}
	
}
