/*
 * Converts a JSON array of string arrays into nested ArrayLists, one inner list per inner array,
 * in order.
 */
package com.talvonex.v3.conn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FenLeiConn {

	public ArrayList<ArrayList<String>> getData(String data){
		ArrayList<ArrayList<String>> graJson=new ArrayList<ArrayList<String>>();
		// Null, empty or unparseable input yields an empty outer list rather than null.
		if(data!=null&&(!data.equals(""))){
			JSONArray jObj = null;
			try{
				jObj = new JSONArray(data);
				System.out.println(jObj);
			}catch(JSONException e){
				return graJson;
			}
			try{
				for(int i = 0,n=jObj.length();i<n;i++){
					JSONArray ja = jObj.getJSONArray(i);
					ArrayList<String> a_one = new ArrayList<String>();
					for(int a_one_a=0,a_one_b=ja.length();a_one_a<a_one_b;a_one_a++){
						a_one.add(ja.getString(a_one_a));
					}
					graJson.add(a_one);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return graJson;
	}
	
}
