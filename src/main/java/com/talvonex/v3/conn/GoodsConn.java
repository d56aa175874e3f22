/*
 * Parses a goods-list reply into a GoodsDataModel by reading its "items" array and mapping each
 * element to a GoodsModel. The type argument is compared with codes from GoodsType to choose which
 * JSON keys feed which fields, since sources name the same field differently: the id comes from
 * "id", "num_iid" or "commId", and the picture from "pic", "pic_url", "bigUri" or "img". The
 * outcome goes in point_out as in the other parsers of this package.
 */
package com.talvonex.v3.conn;

import com.talvonex.v3.config.GoodsType;
import com.talvonex.v3.model.GoodsDataModel;
import com.talvonex.v3.model.GoodsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsConn {

	/*
	  *获取json对象的值，并转换为model对象
	  **/
	 //分析返回值
	public GoodsDataModel getData(String data,int type){
		GoodsDataModel gDMo = new GoodsDataModel();
		// A new GoodsType is built on each call only to read its type codes.
		GoodsType gT = new GoodsType();
		if(data!=null&&(!data.equals(""))){
			JSONObject jObj = null;
			try{
				 jObj = new JSONObject(data);
				 System.out.println(jObj);
			}catch(JSONException e){
				 gDMo.setPoint_out("errorToJson");
				 return gDMo;
			}
			try{
				JSONArray json_items = jObj.getJSONArray("items");
				int num = json_items.length();
				// Sized to the item count; when the loop completes, every slot is filled, because
				// an unmatched type returns before any slot is left empty.
				GoodsModel[] goodsArr = new GoodsModel[num];
				for(int t=0;t<num;t++){
					// Type is fixed for the whole call, so every element takes the same branch.
					if(type==gT.returnJiuKuYou()||type==gT.returnTejia()){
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
						goodsArr[t] = gMo;
					}else if(type==gT.returnQingcang()){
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
						goodsArr[t] = gMo;
					}else if(type==gT.returnJHS()||type==gT.returnJMZ()){
						JSONObject json = json_items.getJSONObject(t);
						GoodsModel gMo = new GoodsModel();
						gMo.setDiscount(json.getString("discount"));
						gMo.setCost(json.getString("cost"));
						gMo.setId(json.getString("num_iid"));
						gMo.setPic(json.getString("pic_url"));
						gMo.setPrice(json.getString("price"));
						gMo.setSales(json.getString("sales"));
						gMo.setTitle(json.getString("title"));
						gMo.setPost(json.getString("post"));
						goodsArr[t] = gMo;
					}else if(type==gT.returnPaipai()){
						JSONObject json = json_items.getJSONObject(t);
						GoodsModel gMo = new GoodsModel();
						gMo.setId(json.getString("commId"));
						gMo.setPic(json.getString("bigUri"));
						gMo.setPrice(json.getString("price"));
						gMo.setSales(json.getString("saleNum"));
						gMo.setTitle(json.getString("title"));
						goodsArr[t] = gMo;
					}else if(type==gT.returnMXS()){
						JSONObject json = json_items.getJSONObject(t);
						GoodsModel gMo = new GoodsModel();
						// For this source, "rival_price" becomes cost and "yushou_price" becomes
						// price.
						gMo.setCost(json.getString("rival_price"));
						gMo.setId(json.getString("num_iid"));
						gMo.setPic(json.getString("img"));
						gMo.setPrice(json.getString("yushou_price"));
						gMo.setTitle(json.getString("title"));
						gMo.setSpecifications(json.getString("specifications"));
						gMo.setProducing_area(json.getString("producing_area"));
						goodsArr[t] = gMo;
					}else if(type==gT.returnGoto()){
						JSONObject json = json_items.getJSONObject(t);
						GoodsModel gMo = new GoodsModel();
						gMo.setCost(json.getString("cost"));
						gMo.setPost(json.getString("post"));
						gMo.setId(json.getString("id"));
						gMo.setPic(json.getString("pic"));
						gMo.setPrice(json.getString("price"));
						gMo.setTitle(json.getString("title"));
						gMo.setUrl(json.getString("url"));
						goodsArr[t] = gMo;
					}else if(type==88){
						JSONObject json = json_items.getJSONObject(t);
						GoodsModel gMo = new GoodsModel();
						gMo.setCid(json.getString("cid"));
						gMo.setCost(json.getString("cost"));
						gMo.setId(json.getString("num_iid"));
						gMo.setPic(json.getString("pic"));
						gMo.setPid(json.getString("pid"));
						gMo.setPrice(json.getString("price"));
						gMo.setTitle(json.getString("title"));
						goodsArr[t] = gMo;
					}else{
						// An unknown type stops at the first element with no goods array set. With
						// zero items the loop never runs, so an unknown type still ends with
						// "success" and an empty array.
						gDMo.setPoint_out("errorJson");
						return gDMo;
					}
				}
				gDMo.setGoods(goodsArr);
				gDMo.setPoint_out("success");
			}catch (JSONException e) {
				e.printStackTrace();
				// One missing key in any element discards the whole list, since setGoods is never
				// reached.
				gDMo.setPoint_out("errorJson");
			}
		}else{
			 // Null or empty input returns null instead of a model.
			 gDMo = null;
		}
		return gDMo;
	}
}
