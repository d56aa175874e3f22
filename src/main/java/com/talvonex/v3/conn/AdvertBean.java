/*
 * Parses a server reply string into an AdvertModel holding three advert slots, each with image,
 * time, text, type and title, and reports the outcome through the model's point_out status instead
 * of throwing. A null or empty reply returns null. Unparseable text gives "errorToJson", a flag
 * other than "1" gives "error", a missing key gives "errorJson", and a full read gives "success".
 */
package com.talvonex.v3.conn;

import android.util.Log;

import com.talvonex.v3.model.AdvertModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertBean {
	/*
	  *获取json对象的值，并转换为model对象
	  **/
	 //分析返回值
	 public AdvertModel getAdvert(String data) {
		 AdvertModel aMo = new AdvertModel();
		 // The equals check runs only after the null check, so a null reply never reaches it.
		 if(data!=null&&(!data.equals(""))){
			JSONObject jObj = null;
			try{
				 jObj = new JSONObject(data);
				 System.out.println(jObj);
			}catch(JSONException e){
				 Log.e("JSON Parser", "Error parsing data " + e.toString());
				 // The model returns at once with only its status set, so no advert fields are
				 // filled.
				 aMo.setPoint_out("errorToJson");
				 return aMo;
			}
			 try{
					// A reply without a "flag" key throws here and lands in the catch below as
					// "errorJson".
					if(jObj.getString("flag").equals("1")){
						aMo.setAdvertisement_img_01(jObj.getString("advertisement_img_01"));
						aMo.setAdvertisement_time_01(jObj.getString("advertisement_time_01"));
						aMo.setAdvertisement_txt_01(jObj.getString("advertisement_txt_01"));
						aMo.setAdvertisement_type_01(jObj.getString("advertisement_type_01"));
						aMo.setAdvertisement_img_02(jObj.getString("advertisement_img_02"));
						aMo.setAdvertisement_time_02(jObj.getString("advertisement_time_02"));
						aMo.setAdvertisement_txt_02(jObj.getString("advertisement_txt_02"));
						aMo.setAdvertisement_type_02(jObj.getString("advertisement_type_02"));
						aMo.setAdvertisement_img_03(jObj.getString("advertisement_img_03"));
						aMo.setAdvertisement_time_03(jObj.getString("advertisement_time_03"));
						aMo.setAdvertisement_txt_03(jObj.getString("advertisement_txt_03"));
						aMo.setAdvertisement_type_03(jObj.getString("advertisement_type_03"));
						aMo.setAdvertisement_title_01(jObj.getString("advertisement_title_01"));
						aMo.setAdvertisement_title_02(jObj.getString("advertisement_title_02"));
						aMo.setAdvertisement_title_03(jObj.getString("advertisement_title_03"));
						aMo.setPoint_out("success");
					}else{
						aMo.setPoint_out("error");
					}
			 }catch (JSONException e) {
					e.printStackTrace();
					// Fields read before the missing key stay set on the model, so callers should
					// trust them only when the status is "success".
					aMo.setPoint_out("errorJson");
			 }
		 }else{
			 aMo = null;
		 }
		 return aMo;
	 }
}
