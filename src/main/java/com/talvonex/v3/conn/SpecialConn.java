/*
 * Parses a reply whose "items" array lists special entries into a SpecialDataModel, one
 * SpecialModel per element, and reports the outcome in point_out. Null or empty input returns
 * null.
 */
package com.talvonex.v3.conn;

import com.talvonex.v3.model.SpecialDataModel;
import com.talvonex.v3.model.SpecialModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialConn {

	/*
	  *获取json对象的值，并转换为model对象
	  **/
	 //分析返回值
	public SpecialDataModel getData(String data){
		SpecialDataModel sDMo = new SpecialDataModel();
		if(data!=null&&(!data.equals(""))){
			JSONObject jObj = null;
			try{
				jObj = new JSONObject(data);
				System.out.println(jObj);
			}catch(JSONException e){
				sDMo.setPoint_out("errorToJson");
				return sDMo;
			}
			try{
				JSONArray json_items = jObj.getJSONArray("items");
				int num = json_items.length();
				SpecialModel[] specialArr = new SpecialModel[num];
				for(int t=0;t<num;t++){
					JSONObject json = json_items.getJSONObject(t);
					SpecialModel sMo = new SpecialModel();
					// The JSON "type" key feeds gotoType, and "url" feeds val.
					sMo.setGotoType(json.getString("type"));
					sMo.setImg(json.getString("img"));
					sMo.setVal(json.getString("url"));
					sMo.setTitle(json.getString("title"));
					sMo.setHot(json.getString("hot"));
					sMo.setTime(json.getString("time"));
					sMo.setId(json.getString("id"));
					specialArr[t] = sMo;
				}
				// The array is stored only once every element has parsed.
				sDMo.setSpecial(specialArr);
				sDMo.setPoint_out("success");
			}catch (JSONException e) {
				e.printStackTrace();
				// Any missing key in any element leaves the model with no array and this status.
				sDMo.setPoint_out("errorJson");
			}
		}else{
			sDMo = null;
		}
		return sDMo;
	}
}
