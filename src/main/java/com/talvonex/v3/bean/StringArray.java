/*
 * Turns one JSON array held under a key into a plain String array.
 */
package com.talvonex.v3.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringArray {

	/**
	 * 把json对象中key对应的数组转换为字符串数组
	 * 
	 * @return 对象为null、没有该key或不是数组时返回空数组
	 */
	public String[] analyzeJsonToArray(JSONObject jObj, String key) {
		if (jObj == null) {
			return new String[0];
		}
		JSONArray array = jObj.optJSONArray(key);
		if (array == null) {
			return new String[0];
		}
		String[] result = new String[array.length()];
		try {
			for (int i = 0; i < array.length(); i++) {
				// getString turns a number element into its text, so ["11",12] gives {"11","12"};
				// if any element fails, the partial result is thrown away.
				result[i] = array.getString(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return new String[0];
		}
		return result;
	}
}
