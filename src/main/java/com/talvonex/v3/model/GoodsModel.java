/*
 * Holds one goods item, with every value kept as a string, prices included. Which reply key fills
 * a field depends on the shop type: id comes from id, num_iid or commId, pic from pic, pic_url,
 * bigUri or img, and for shop type 3 price and cost come from yushou_price and rival_price.
 */
package com.talvonex.v3.model;

/**
 * 描述：商品数据模型类
 */
public class GoodsModel {

	private String cid;
	/**
	 * Stays null for shop type 6, whose parser sets no cost.
	 */
	private String cost;
	private String id;
	private String pic;
	private String pid;
	private String price;
	private String sales;
	private String title;
	private String discount;
	private String post;
	private String specifications;
	private String producing_area;
	private String url;

	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public String getSpecifications() {
		return specifications;
	}
	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}
	public String getProducing_area() {
		return producing_area;
	}
	public void setProducing_area(String producing_area) {
		this.producing_area = producing_area;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
