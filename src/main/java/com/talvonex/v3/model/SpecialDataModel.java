/*
 * Wraps a SpecialModel array with a point_out status string; the array reference is stored and
 * returned without copying.
 */
package com.talvonex.v3.model;

/**
 * 描述：活动及专题数据模型部
 */
public class SpecialDataModel {
	
	private SpecialModel[] special;
	private String point_out;
	
	public String getPoint_out() {
		return point_out;
	}
	public void setPoint_out(String point_out) {
		this.point_out = point_out;
	}
	public SpecialModel[] getSpecial() {
		return special;
	}
	public void setSpecial(SpecialModel[] special) {
		this.special = special;
	}
	
}
