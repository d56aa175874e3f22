/*
 * Reads an update-check reply. Flag "1" fills url, version and content and sets point_out to
 * "yesUpdate", and any other flag sets "noUpdate".
 */
package com.talvonex.v3.conn;

import com.talvonex.v3.model.UpdateModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConn {

	 //分析返回值
	 public UpdateModel update(String data) {
		 UpdateModel upModel = new UpdateModel();
		 if(data!=null&&(!data.equals(""))){
			JSONObject jObj = null;
			try{
				 jObj = new JSONObject(data);
				 System.out.println(jObj);
			}catch(JSONException e){
				 upModel.setPoint_out("errorToJson");
				 return upModel;
			}
			 try{
					if(jObj.getString("flag").equals("1")){
						upModel.setUrl(jObj.getString("url"));
						// The status is set before version and content are read, so a missing key
						// there replaces it with "errorJson".
						upModel.setPoint_out("yesUpdate");
						upModel.setVersion(jObj.getString("version"));
						upModel.setContent(jObj.getString("content"));
					}else{
						upModel.setPoint_out("noUpdate");
					}
			 }catch (JSONException e) {
					e.printStackTrace();
					upModel.setPoint_out("errorJson");
			 }
		 }else{
			 // Null or empty input returns null.
			 upModel = null;
		 }
		 return upModel;
	 }
}
