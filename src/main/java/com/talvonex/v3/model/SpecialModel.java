/*
 * Holds one topic entry of a topic reply. The parser stores the reply's type key in gotoType, and
 * for an entry of type url the val field holds that entry's url key.
 */
package com.talvonex.v3.model;

/**
 * 描述：专题数据模型类
 */
public class SpecialModel {

	private String gotoType;
	private String img;
	private String val;
	private String title;
	private String hot;
	private String time;
	private String id;

	public String getGotoType() {
		return gotoType;
	}
	public void setGotoType(String gotoType) {
		this.gotoType = gotoType;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getVal() {
		return val;
	}
	public void setVal(String val) {
		this.val = val;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHot() {
		return hot;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
