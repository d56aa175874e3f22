/*
 * Supplies the server endpoints, API method names and an MD5-derived key used by the app's network
 * calls. Each endpoint getter appends an index.php query to the shared base address, always with
 * "a=mobile" and its own "m" value. The cloud address is returned as it stands. The API-name
 * getters return fixed strings, and compute turns any text into a 32-character lowercase hex MD5
 * digest, which backs returnKey.
 */
package com.talvonex.v3.config;

import java.security.MessageDigest;

public class FnuoData {
	
	 /**
	  * Every endpoint getter except returnYunURL starts from this base, so changing it moves all
	  * of them at once. The trailing slash lets the paths append directly.
	  */
	 private  static String FNUO_URL = "http://www.shop.example/";
	private static String FNUO_YUN = "http://cloud.vendor.example/yun/mobile.php";
	//验证密钥
	public String returnKey(){
		// The key is the MD5 hex of a fixed string and is recomputed on every call.
		return compute("YOUR_KEY_HERE");
	}
	//授权
	public String returnShouquanURL(){
		return FNUO_URL+"index.php?a=mobile";
	}
	//更新
	public String returnUpdateURL(){
		return FNUO_URL+"index.php?a=mobile&m=update";
	}
	//分润云地址
	public String returnYunURL(){
		return FNUO_YUN;
	}
	//拍拍货
	public String returnPaipaiGoodsURL(){
		return FNUO_URL+"index.php?a=mobile&m=paipai";
	}
	public String returnZtGoodsURL(){
		return FNUO_URL+"index.php?a=mobile&m=ztgoods";
	}
	//淘宝商品
	public String returnTaobaoURL(){
		return FNUO_URL+"index.php?a=mobile&m=taobao";
	}
	//转链
	public String returnGotoBuyURL(){
		return FNUO_URL+"index.php?a=mobile&m=gotobuy";
	}
	//返回首页广告位
	public String returnAdvertURL(){
		return FNUO_URL+"index.php?a=mobile&m=advert";
	}
	public String returnHeadImgURL(){
		return FNUO_URL+"index.php?a=mobile&m=headimg";
	}
	//登录
	public String returnLoginURL(){
		return FNUO_URL+"index.php?a=mobile&m=login";
	}
	//分类页面
	public String returnFenleiURL(){
		return FNUO_URL+"index.php?a=mobile&m=fenlei";
	}
	//新浪登录
	public String returnSinaLoginURL(){
		return FNUO_URL+"index.php?a=mobile&m=sinaLogin";
	}
	//修改用户信息
	public String returnUpdateUserURL(){
		return FNUO_URL+"index.php?a=mobile&m=updateUser";
	}
	//修改密码
	public String returnUpdatePwdURL(){
		return FNUO_URL+"index.php?a=mobile&m=upPwd";
	}
	//注册
	public String returnRegisterURL(){
		return FNUO_URL+"index.php?a=mobile&m=register";
	}
	//验证码
	public String returnGetImgURL(){
		return FNUO_URL+"index.php?a=mobile&m=getImg";
	}
	//签到
	public String returnSignURL(){
		return FNUO_URL+"index.php?a=mobile&m=sign";
	}
	//活动
	public String returnHdURL(){
		return FNUO_URL+"index.php?a=mobile&m=zt";
	}
	//活动热门
	public String returnHdHotURL(){
		return FNUO_URL+"index.php?a=mobile&m=ztUp";
	}
	//广告
	public String returnAdvert(){
		// Builds the same address as returnAdvertURL.
		return FNUO_URL+"index.php?a=mobile&m=advert";
	}
	//特惠商品
	public String returnTejiaGoods(){
		return FNUO_URL+"index.php?a=mobile&m=tejiagoods";
	}
	//特惠
	public String returnTejia(){
		return FNUO_URL+"index.php?a=mobile&m=tejiafenlei";
	}
	//活动商品
	public String returnHdGoodsURL(){
		return FNUO_URL+"index.php?a=mobile&m=goods";
	}
	
	/**Md5加密*/
	public static String compute(String inStr){
		// Returned unchanged, as an empty string, when the digest or charset lookup throws.
		String outStr = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] result = md5.digest(inStr.getBytes("UTF-8"));
			
			StringBuffer sb = new StringBuffer(32);
	        for (int i = 0; i < result.length; i++) {
	            // Masking with 255 turns the signed byte into 0–255; for example, byte -1 becomes
	            // 255 and prints as "ff".
	            int val = result[i] & 255;
	            // Values below 16 get a leading zero so each byte yields two hex digits; for
	            // example, 10 gives "0a", which keeps the result at 32 characters.
	            if (val < 16)
	                sb.append("0");
	            sb.append(Integer.toHexString(val));
	        }
	 
	        return sb.toString();
		} catch (Exception e) {
		}
		return outStr;
	}
	
	//************************************接口名****************************
	//获取首页九宫格商品名称
	public String returnHomeApi(){
		return "fnuo.home.get";
	}
	//获取的特惠页面分类
	public String returnTejiaItemsApi(){
		return "fnuo.tejia.items.get";
	}
	//获取特惠商品
	public String returnTejiaGoodsApi(){
		return "fnuo.tejia.goods.get";
	}
	//获得9块9包邮
	public String returnJiuKuaiYouApi(){
		return "fnuo.jiukuaiyou.goods.get";
	}
	//获得特惠包邮
	public String returnTejiaApi(){
		// Returns the same name as returnTejiaGoodsApi, so both select the same API.
		return "fnuo.tejia.goods.get";
	}
	//获得清仓商品
	public String returnQingcangApi(){
		return "fnuo.qingcang.goods.get";
	}
	
	public String returnJHSApi(){
		return "fnuo.jhs.goods.get";
	}
	
	public String returnMXSApi(){
		return "fnuo.fresh.goods.get";
	}
	
	public String returnJMZApi(){
		return "fnuo.cosmetics.goods.get";
	}
	
}
