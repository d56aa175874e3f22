/*
 * Parses the home-page reply into a HomeDataModel holding two goods arrays, "tejia" and
 * "qingcang", mapping each element to a GoodsModel. The two arrays use different keys for id and
 * picture ("id" and "pic" versus "num_iid" and "pic_url"), the same pairs as the matching branches
 * of GoodsConn. Null or empty input returns null; otherwise point_out reports "errorToJson",
 * "errorJson" or "success".
 */
package com.talvonex.v3.conn;

import com.talvonex.v3.model.GoodsModel;
import com.talvonex.v3.model.HomeDataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeConn {

	/*
	  *获取json对象的值，并转换为model对象
	  **/
	 //分析返回值
	public HomeDataModel getData(String data){
		HomeDataModel hDMo = new HomeDataModel();
		if(data!=null&&(!data.equals(""))){
			JSONObject jObj = null;
			try{
				jObj = new JSONObject(data);
				System.out.println(jObj);
			}catch(JSONException e){
				hDMo.setPoint_out("errorToJson");
				return hDMo;
			}
			try{
				JSONArray json_items = jObj.getJSONArray("tejia");
				int num = json_items.length();
				GoodsModel[] tejiaArr = new GoodsModel[num];
				for(int t=0;t<num;t++){
					JSONObject json = json_items.getJSONObject(t);
					GoodsModel gMo = new GoodsModel();
					gMo.setCid(json.getString("cid"));
					gMo.setCost(json.getString("cost"));
					gMo.setId(json.getString("id"));
					gMo.setPic(json.getString("pic"));
					gMo.setPid(json.getString("pid"));
					gMo.setPrice(json.getString("price"));
					gMo.setSales(json.getString("sales"));
					gMo.setTitle(json.getString("title"));
					tejiaArr[t] = gMo;
				}
				// Tejia goods are stored before qingcang is read, so a missing key in qingcang
				// leaves them on the model alongside "errorJson".
				hDMo.setTejia_goods(tejiaArr);
				
				// The same variables are reused for the second array.
				json_items = jObj.getJSONArray("qingcang");
				num = json_items.length();
				GoodsModel[] qingcangArr = new GoodsModel[num];
				for(int t=0;t<num;t++){
					JSONObject json = json_items.getJSONObject(t);
					GoodsModel gMo = new GoodsModel();
					gMo.setCid(json.getString("cid"));
					gMo.setCost(json.getString("cost"));
					gMo.setId(json.getString("num_iid"));
					gMo.setPic(json.getString("pic_url"));
					gMo.setPid(json.getString("pid"));
					gMo.setPrice(json.getString("price"));
					gMo.setSales(json.getString("sales"));
					gMo.setTitle(json.getString("title"));
					qingcangArr[t] = gMo;
				}
				hDMo.setQingcang_goods(qingcangArr);
				// Success is set only after both arrays parse fully.
				hDMo.setPoint_out("success");
			}catch (JSONException e) {
				e.printStackTrace();
				hDMo.setPoint_out("errorJson");
			}
		}else{
			hDMo = null;
		}
		return hDMo;
	}
}
