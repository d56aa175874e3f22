/*
 * Holds one parsed goods reply: the item array and a point_out code that the reply parsers set to
 * values such as success, errorJson or errorToJson.
 */
package com.talvonex.v3.model;

/**
 * 描述：商品列表数据模型
 */
public class GoodsDataModel {

	private GoodsModel[] goods;
	private String point_out;

	public GoodsModel[] getGoods() {
		return goods;
	}
	public void setGoods(GoodsModel[] goods) {
		this.goods = goods;
	}
	public String getPoint_out() {
		return point_out;
	}
	public void setPoint_out(String point_out) {
		this.point_out = point_out;
	}
}
