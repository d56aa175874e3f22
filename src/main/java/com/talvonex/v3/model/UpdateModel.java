/*
 * Holds the parsed update check: download url, version and content text, with point_out set by the
 * parser to noUpdate, yesUpdate, errorJson or errorToJson to say which case applied.
 */
package com.talvonex.v3.model;

/**
 * 描述：版本更新数据模型
 */
public class UpdateModel {

	private String url;
	private String version;
	private String content;
	private String point_out;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPoint_out() {
		return point_out;
	}
	public void setPoint_out(String point_out) {
		this.point_out = point_out;
	}
}
