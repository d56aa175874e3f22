/*
 * Holds two GoodsModel arrays, tejia_goods and qingcang_goods, plus a point_out status string; the
 * accessors store and return array references as given, without copying.
 */
package com.talvonex.v3.model;

/**
 * 描述：访问的数据模型
 */
public class HomeDataModel {
	//数据对象
	private GoodsModel[] tejia_goods;
	private GoodsModel[] qingcang_goods;
	private String point_out;
	
	public GoodsModel[] getTejia_goods() {
		return tejia_goods;
	}
	public void setTejia_goods(GoodsModel[] tejia_goods) {
		this.tejia_goods = tejia_goods;
	}
	public GoodsModel[] getQingcang_goods() {
		return qingcang_goods;
	}
	public void setQingcang_goods(GoodsModel[] qingcang_goods) {
		this.qingcang_goods = qingcang_goods;
	}
	public String getPoint_out() {
		return point_out;
	}
	public void setPoint_out(String point_out) {
		this.point_out = point_out;
	}
}
