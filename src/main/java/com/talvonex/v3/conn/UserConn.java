/*
 * Parses a user-profile reply into a UserModel when flag is "1". Null or empty input and any other
 * flag both return null, so a caller cannot tell them apart. Unparseable text gives a model
 * carrying "errorToJson".
 */
package com.talvonex.v3.conn;

import android.util.Log;

import com.talvonex.v3.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserConn {

	 /*
	  *获取json对象的值，并转换为user对象
	  **/
	 //分析返回值
	 public UserModel userdate(String data) {
		 UserModel user=new UserModel();
		 if(data!=null&&(!data.equals(""))){
			JSONObject jObj = null;
			try{
				 jObj = new JSONObject(data);
			}catch(JSONException e){
				 Log.e("JSON Parser", "Error parsing data " + e.toString());
				 user.setPoint_out("errorToJson");
				 return user;
			}
			 try{
					if(jObj.getString("flag").equals("1")){
						user.setAddress(jObj.getString("address"));
						user.setCode(jObj.getString("code"));
						user.setEmail(jObj.getString("email"));
						user.setFlag(jObj.getString("flag"));
						user.setHead_img(jObj.getString("head_img"));
						user.setLevel(jObj.getString("level"));
						user.setName(jObj.getString("name"));
						user.setNickname(jObj.getString("nickname"));
						user.setPhone(jObj.getString("phone"));
						// Success is set midway, so a missing "qq", "sign" or "integral" key makes
						// the catch overwrite it with "errorJson" while the fields read earlier
						// stay filled.
						user.setPoint_out("success");
						user.setQq(jObj.getString("qq"));
						user.setSign(jObj.getString("sign"));
						user.setIntegral(jObj.getString("integral"));
					}else{
						return null;
					}
			 }catch (JSONException e) {
				e.printStackTrace();
				// Unlike the flag check above, a missing key returns a model rather than null.
				user.setPoint_out("errorJson");
			 }
		 }else{
			 return null;
		 }
		 return user;
	 }
	
}
