/*
 * Holds up to three adverts, each as title, image, type, text and time strings, plus a point_out
 * status string. Each getter returns the stored value unchanged and each setter overwrites it,
 * with no validation or conversion.
 */
package com.talvonex.v3.model;

/**
 * 描述：广告数据模型类
 */
public class AdvertModel {
	
	/**
	 * The suffixes _01 to _03 group fields into slots; title_01, img_01, type_01, txt_01 and
	 * time_01 all describe the first advert.
	 */
	private String advertisement_title_01;
	private String advertisement_title_02;
	private String advertisement_title_03;
	private String advertisement_img_01;
	private String advertisement_type_01;
	private String advertisement_txt_01;
	/**
	 * Times are kept as strings; nothing here parses them, so whoever reads them must handle
	 * format and empty values.
	 */
	private String advertisement_time_01;
	private String advertisement_type_02;
	private String advertisement_txt_02;
	private String advertisement_img_02;
	private String advertisement_time_02;
	private String advertisement_type_03;
	private String advertisement_txt_03;
	private String advertisement_img_03;
	private String advertisement_time_03;
	/**
	 * Status field with the same name as in HomeDataModel and SpecialDataModel; this class only
	 * stores it and gives it no meaning.
	 */
	private String point_out;
	
	/**
	 * All fields start null and stay null until their setter runs, so a slot that is never filled
	 * reads back as null.
	 */
	public String getAdvertisement_title_01() {
		return advertisement_title_01;
	}
	
	public void setAdvertisement_title_01(String advertisement_title_01) {
		this.advertisement_title_01 = advertisement_title_01;
	}
	
	public String getAdvertisement_title_02() {
		return advertisement_title_02;
	}
	public void setAdvertisement_title_02(String advertisement_title_02) {
		this.advertisement_title_02 = advertisement_title_02;
	}
	public String getAdvertisement_title_03() {
		return advertisement_title_03;
	}
	public void setAdvertisement_title_03(String advertisement_title_03) {
		this.advertisement_title_03 = advertisement_title_03;
	}
	public String getAdvertisement_img_01() {
		return advertisement_img_01;
	}
	public void setAdvertisement_img_01(String advertisement_img_01) {
		this.advertisement_img_01 = advertisement_img_01;
	}
	/**
	 * These point_out accessors sit among the advert accessors but belong to no slot.
	 */
	public String getPoint_out() {
		return point_out;
	}
	public void setPoint_out(String point_out) {
		this.point_out = point_out;
	}
	public String getAdvertisement_type_01() {
		return advertisement_type_01;
	}
	public void setAdvertisement_type_01(String advertisement_type_01) {
		this.advertisement_type_01 = advertisement_type_01;
	}
	public String getAdvertisement_txt_01() {
		return advertisement_txt_01;
	}
	public void setAdvertisement_txt_01(String advertisement_txt_01) {
		this.advertisement_txt_01 = advertisement_txt_01;
	}
	public String getAdvertisement_time_01() {
		return advertisement_time_01;
	}
	public void setAdvertisement_time_01(String advertisement_time_01) {
		this.advertisement_time_01 = advertisement_time_01;
	}
	public String getAdvertisement_type_02() {
		return advertisement_type_02;
	}
	public void setAdvertisement_type_02(String advertisement_type_02) {
		this.advertisement_type_02 = advertisement_type_02;
	}
	public String getAdvertisement_txt_02() {
		return advertisement_txt_02;
	}
	public void setAdvertisement_txt_02(String advertisement_txt_02) {
		this.advertisement_txt_02 = advertisement_txt_02;
	}
	public String getAdvertisement_img_02() {
		return advertisement_img_02;
	}
	public void setAdvertisement_img_02(String advertisement_img_02) {
		this.advertisement_img_02 = advertisement_img_02;
	}
	public String getAdvertisement_time_02() {
		return advertisement_time_02;
	}
	public void setAdvertisement_time_02(String advertisement_time_02) {
		this.advertisement_time_02 = advertisement_time_02;
	}
	public String getAdvertisement_type_03() {
		return advertisement_type_03;
	}
	public void setAdvertisement_type_03(String advertisement_type_03) {
		this.advertisement_type_03 = advertisement_type_03;
	}
	public String getAdvertisement_txt_03() {
		return advertisement_txt_03;
	}
	public void setAdvertisement_txt_03(String advertisement_txt_03) {
		this.advertisement_txt_03 = advertisement_txt_03;
	}
	public String getAdvertisement_img_03() {
		return advertisement_img_03;
	}
	public void setAdvertisement_img_03(String advertisement_img_03) {
		this.advertisement_img_03 = advertisement_img_03;
	}
	public String getAdvertisement_time_03() {
		return advertisement_time_03;
	}
	public void setAdvertisement_time_03(String advertisement_time_03) {
		this.advertisement_time_03 = advertisement_time_03;
	}
}
