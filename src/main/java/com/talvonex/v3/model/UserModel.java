/*
 * Holds a user profile parsed from a reply, with every value kept as a string. point_out reports
 * the outcome: success only when flag is 1 and every profile key through integral is present,
 * errorJson when any of them is missing, and errorToJson when the reply is not JSON at all.
 */
package com.talvonex.v3.model;

/**
 * 描述：用户数据模型类
 */
public class UserModel {

	private String address;
	private String code;
	private String email;
	/**
	 * The reply's flag text; when flag is 0 the parser returns null instead of a model.
	 */
	private String flag;
	private String head_img;
	private String level;
	private String name;
	private String nickname;
	private String phone;
	private String qq;
	private String sign;
	/**
	 * integral is required as well: a reply with every other profile field but no integral still
	 * reports errorJson.
	 */
	private String integral;
	private String point_out;

	public void setAddress(String address) {
		this.address = address;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getHead_img() {
		return head_img;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getPoint_out() {
		return point_out;
	}
	public void setPoint_out(String point_out) {
		this.point_out = point_out;
	}
}
