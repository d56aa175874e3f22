/*
 * Strips tabs, carriage returns and newlines from text, while ordinary spaces stay.
 */
package com.talvonex.v3.bean;

public class StringUtils {

	/**
	 * 去掉字符串中的换行符、回车符和制表符
	 * 
	 * @param str
	 *            原字符串
	 * @return 处理后的字符串，null时返回空字符串
	 */
	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			dest = str.replaceAll("[\t\r\n]", "");
		}
		return dest;
	}
}
