/*
 * Returns fixed integer codes from 1 to 8 for goods categories and the goto interface, each getter
 * giving its own distinct constant.
 */
package com.talvonex.v3.config;

public class GoodsType {

    //9块9
    public int returnJiuKuYou(){
	return 1;
    }
    //聚划算
    public int returnJHS(){
	return 2;
    }
    //每夕省
    public int returnMXS(){
	return 3;
    }
    //聚名折
    public int returnJMZ(){
	return 4;
    }
    //转淘接口
    public int returnGoto(){
	return 5;
    }
    //拍拍货
    public int returnPaipai(){
	return 6;
    }
    //特惠包邮
    public int returnTejia(){
	return 7;
    }
    //清仓
    public int returnQingcang(){
	return 8;
    }
}
