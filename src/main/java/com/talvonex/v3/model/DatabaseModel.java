/*
 * Supplies fixed string keys under which data is stored and read. Each method returns the same
 * literal on every call. Callers must go through these methods rather than repeat the strings, so
 * that reads and writes stay on one key.
 */
package com.talvonex.v3.model;

/**
 * 描述：数据库实体对象
 */
public class DatabaseModel {
	
	//使用数据库保存数据的key
	//默认标记
	public String returnTag(){
		return "FNUO_TAG";
	}
	
	//默认URL
	public String returnURL(){
		return "FNUO_URL";
	}
	
	public String returnTimu(){
		return "FNUO_TIMU";
	}
	
	public String returnTheme(){
		return "FNUO_THEME";
	}
	
	//第一次使用
	public String returnFirst(){
		// The _V2 suffix keeps this key apart from any plain FNUO_FIRST key, so a flag saved under
		// that other name is not read here.
		return "FNUO_FIRST_V2";
	}
	
	//更新数据
	public String returnUpdate(){
		return "FNUO_UPDATE";
	}
	
	//返回顶部-类型
	public String returnTopType(){
		return "FNUO_TOP_TYPE";
	}
	//返回顶部-PID
	public String returnTopPid(){
		return "FNUO_TOP_PID";
	}
	//新浪授权-KEY
	public String returnSinaKey(){
		return "FNUO_SINA_KEY";
	}
	//新浪授权-SECRET
	public String returnSinaSecret(){
		return "FNUO_SINA_SECRET";
	}
	//广告倒计时-01
	public String returnTime01(){
		return "FNUO_ADVERT_TIME_01";
	}
	//广告倒计时-02
	public String returnTime02(){
		return "FNUO_ADVERT_TIME_02";
	}
	//广告倒计时-03
	public String returnTime03(){
		return "FNUO_ADVERT_TIME_03";
	}
	//返回用户名称
	public String returnUserNick(){
		return "FNUO_USER_NICK";
	}
	//返回用户登陆帐号
	public String returnUsername(){
		return "FNUO_USER_NAME";
	}
	//返回用户登陆帐号密码
	public String returnPwd() {
		// Returns only the key name, not a stored password.
		return "FNUO_USER_PWD";
	}
	//返回数据表-特价品
	public String returnTejia(){
		return "FNUO_TEJIA";
	}
	//返回数据信息-特价品
	public String returnTejiaData(){
		return "FNUO_TEJIA_DATA";
	}
	//返回数据表-清仓品
	public String returnQingcang(){
		return "FNUO_QINGCANG";
	}
	//返回数据信息-清仓品
	public String returnQingcangData(){
		return "FNUO_QINGCANG_DATA";
	}
	//返回数据表-首页
	public String returnHome(){
		return "FNUO_HOME";
	}
	//返回数据信息-首页
	public String returnHomeData(){
		return "FNUO_HOME_DATA";
	}
}
