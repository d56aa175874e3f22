package com.elvavik.activity;

public final class R {
    public static final class anim {
        /**  in_alpha 文件名
         */
        public static final int in_alpha=0x7f040000;
        /**  in_uc_alpha 文件名
         */
        public static final int in_uc_alpha=0x7f040001;
        /**  out_alpha 文件名
         */
        public static final int out_alpha=0x7f040002;
        /**  out_uc_alpha 文件名
         */
        public static final int out_uc_alpha=0x7f040003;
    }
    public static final class attr {
    }
    public static final class color {
        /** 背景颜色
         */
        public static final int bg_gray=0x7f050002;
        /** 透明 
		*/		
        public static final int bg_transparent=0x7f050003;
        /** 白色背景透明
         */
        public static final int bg_transparent_white=0x7f050004;
        public static final int bg_ping_transparent=0x7f050005;
        /** 颜色
         */
        public static final int gray=0x7f050006;
        public static final int gray_2=0x7f050007;
        public static final int txt_gray=0x7f050008;
        public static final int txt_red=0x7f050009;
        /** 按钮背景色_off
         */
        public static final int btn_bg_off=0x7f05000a;
        /** 按钮背景_ON
         */
        public static final int btn_bg_on=0x7f05000b;
        public static final int btn_bg_ping_on=0x7f05000c;
        public static final int black=0x7f05000e;
        public static final int mihuang=0x7f05000d;
        /**  pink 背景色
         */
        public static final int pink=0x7f050001;
        /** white 背景色
         */
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        /** tabs bottom文字大小
         */
        public static final int bottom_tab_font_size=0x7f060000;
        /** tabs bottom上下间隔
         */
        public static final int bottom_tab_padding_up=0x7f060001;
        /** 文字和图形间隔
         */
        public static final int bottom_tab_padding_drawable=0x7f060002;
    }
    public static final class drawable {
        /** banner 图片
         */
        public static final int banner_3=0x7f020000;
        public static final int black=0x7f020064;
        /** 返回按钮样式
         */
        public static final int btn_back=0x7f020001;
        /**  btn_back_off 返回按钮不可用
         */
        public static final int btn_back_off=0x7f020002;
        /** btn_back_on 返回按钮_on
         */
        public static final int btn_back_on=0x7f020003;
        /** 背景样式 */
        public static final int btn_bg=0x7f020004;
        public static final int btn_bg_login=0x7f020005;
        /** 背景样式 */
        public static final int btn_bg_ping=0x7f020006;
        /**  background_txt 样式
         */
        public static final int btn_bg_txt=0x7f020007;
        /** 退出按钮 */
        public static final int btn_exit=0x7f020008;
        /** 退出按钮 不可用*/
        public static final int btn_exit_off=0x7f020009;
        public static final int btn_exit_on=0x7f02000a;
        /**  btn_xieyi_off
         */
        public static final int btn_xieyi_off=0x7f02000b;
        /** btn_xieyi_on
         */
        public static final int btn_xieyi_on=0x7f02000c;
        /**  商品比价
         */
        public static final int compareprice=0x7f02000d;
        public static final int dh_1_2=0x7f02000e;
        public static final int dh_2_2=0x7f02000f;
        public static final int dh_3_2=0x7f020010;
        public static final int dh_4_2=0x7f020011;
        public static final int dh_btn_1=0x7f020012;
        /** 输入框off
         */
        public static final int edt_bg_off=0x7f020013;
        /** 输入框on
         */
        public static final int edt_bg_on=0x7f020014;
        public static final int hello_bg=0x7f020015;
        public static final int home_btn_1=0x7f020016;
        public static final int home_btn_2=0x7f020017;
        public static final int home_btn_3=0x7f020018;
        public static final int home_btn_4=0x7f020019;
        /**  主页按钮背景
         */
        public static final int home_btn_bg=0x7f02001a;
        /**  Launcher
         */
        public static final int ic_launcher=0x7f02001b;
        public static final int ic_pulltorefresh_arrow=0x7f02001c;
        /** 刷新箭头
         */
        public static final int ic_pulltorefresh_arrow_up=0x7f02001d;
        /**  加载出错图片
         */
        public static final int img_error=0x7f02001e;
        public static final int imgbutton_xieyi=0x7f02001f;
        public static final int list_background=0x7f020068;
        /**  loader_frame_1,2,3,4,5,6
         */
        public static final int loader_frame_1=0x7f020020;
        public static final int loader_frame_2=0x7f020021;
        public static final int loader_frame_3=0x7f020022;
        public static final int loader_frame_4=0x7f020023;
        public static final int loader_frame_5=0x7f020024;
        public static final int loader_frame_6=0x7f020025;
        /** login 背景_off
         */
        public static final int login_bk_off=0x7f020026;
        /**  bkg_on
         */
        public static final int login_bk_on=0x7f020027;
        /**  pwd_off
         */
        public static final int login_pwd_off=0x7f020028;
        /**  pwd_on
         */
        public static final int login_pwd_on=0x7f020029;
        /** 默认_user_null
         */
        public static final int login_user_null=0x7f02002a;
        public static final int logo=0x7f02002b;
        public static final int maintab_btn_bg_d=0x7f02002c;
        public static final int maintab_btn_bg_s=0x7f02002d;
        public static final int maintab_toolbar_bg=0x7f02002e;
        /** search_bg
         */
        public static final int ping_search_bg=0x7f02002f;
        /**  ping_search_img
         */
        public static final int ping_search_img=0x7f020030;
        public static final int register_banner=0x7f020031;
        public static final int relation_bg_head=0x7f020032;
        /** 设置文字背景颜色
         */
        public static final int selector_setting_txt=0x7f020033;
        public static final int shop_btn_more=0x7f020034;
        /**  购物 more_
         */
        public static final int shopping_more_off=0x7f020035;
        /**  shopping_more_on
         */
        public static final int shopping_more_on=0x7f020036;
        public static final int t1=0x7f020037;
        public static final int t10=0x7f020038;
        public static final int t11=0x7f020039;
        public static final int t12=0x7f02003a;
        public static final int t13=0x7f02003b;
        public static final int t14=0x7f02003c;
        public static final int t2=0x7f02003d;
        public static final int t3=0x7f02003e;
        public static final int t4=0x7f02003f;
        public static final int t5=0x7f020040;
        public static final int t6=0x7f020041;
        public static final int t7=0x7f020042;
        public static final int t8=0x7f020043;
        public static final int t9=0x7f020044;
        public static final int uc_001=0x7f020045;
        public static final int uc_002=0x7f020046;
        public static final int uc_003=0x7f020047;
        public static final int uc_004=0x7f020048;
        public static final int uc_005=0x7f020049;
        public static final int uc_006=0x7f02004a;
        public static final int uc_007=0x7f02004b;
        public static final int uc_008=0x7f02004c;
        public static final int uc_009=0x7f02004d;
        /** uc_btn_back_off
         */
        public static final int uc_btn_back_off=0x7f02004e;
        /**  uc_btn_back_on
         */
        public static final int uc_btn_back_on=0x7f02004f;
        /**  uc_btn_bd_off
         */
        public static final int uc_btn_bd_off=0x7f020050;
        /**  uc_btn_bd_on
         */
        public static final int uc_btn_bd_on=0x7f020051;
        /**  uc_btn_fs_off
         */
        public static final int uc_btn_fs_off=0x7f020052;
        /**  uc_btn_fs_on
         */
        public static final int uc_btn_fs_on=0x7f020053;
        /**  fx_off
         */
        public static final int uc_btn_fx_off=0x7f020054;
        /**  fx_on
         */
        public static final int uc_btn_fx_on=0x7f020055;
        /**  gc_off
         */
        public static final int uc_btn_gc_off=0x7f020056;
        /**  gc_on
         */
        public static final int uc_btn_gc_on=0x7f020057;
        /**  gz_off
         */
        public static final int uc_btn_gz_off=0x7f020058;
        /**  gz_on
         */
        public static final int uc_btn_gz_on=0x7f020059;
        /**  ping_off
         */
        public static final int uc_btn_ping_off=0x7f02005a;
        /**  ping_on
         */
        public static final int uc_btn_ping_on=0x7f02005b;
        /**  pz_off
         */
        public static final int uc_btn_pz_off=0x7f02005c;
        /**  pz_on
         */
        public static final int uc_btn_pz_on=0x7f02005d;
        /**  xh_off
         */
        public static final int uc_btn_xh_off=0x7f02005e;
        /**  xih_on
         */
        public static final int uc_btn_xih_on=0x7f02005f;
        public static final int ucenter_banner=0x7f020060;
        public static final int user_head=0x7f020061;
        public static final int ltyellow=0x7f020063;
        public static final int ltgray=0x7f020062;
        public static final int transparent=0x7f020065;
        public static final int transparent_background=0x7f020067;
        public static final int widget_edit_block_bg_normal=0x7f020066;
        public static final int namcard_picker_bkg_normal=0x7f020069;
        public static final int namcard_picker_bkg_hover=0x7f02006a;
    }
    public static final class id {
        public static final int ItemImage=0x7f08009e;
        public static final int ItemText=0x7f08009f;
        public static final int btn_btn_xieyi=0x7f080088;
        public static final int btn_xieyi_txt=0x7f080089;
        public static final int btn_register_back=0x7f08008b;
        public static final int btn_register_go=0x7f08008a;
        public static final int btn_return=0x7f080099;
        public static final int btn_go=0x7f080098;
        /** 商品列表返回按钮
         */
        public static final int goods_btn_back=0x7f080001;
        /** 商品列表顶部
         */
        public static final int goods_title=0x7f080000;
        /** 商品列表
         */
        public static final int goods_list=0x7f080004;
        public static final int list_tips=0x7f080002;
        public static final int main_pull_refresh_view=0x7f080003;
        public static final int main_imageview=0x7f080005;
        public static final int hello_loading=0x7f080006;
        public static final int home_title=0x7f080007;
        /**  relative
         */
        public static final int home_relative=0x7f080008;
        public static final int home_advertisement=0x7f080009;
        public static final int home_advertisement_001=0x7f08000a;
        /**  广告图_2
         */
        public static final int home_advertisement_002=0x7f08000b;
        /**  广告图_3
         */
        public static final int home_advertisement_003=0x7f08000c;
        /**  快捷导航
         */
        public static final int home_kuaijie=0x7f08000d;
        /**  快捷导航_001
         */
        public static final int kuaijie_001=0x7f08000e;
        public static final int home_jiukuaiyou=0x7f08000f;
        /**  快捷002
         */
        public static final int kuaijie_002=0x7f080010;
        public static final int home_miaoxiansheng=0x7f080013;
        public static final int kuaijie_003=0x7f080012;
        public static final int home_juhuashuan=0x7f080011;
        public static final int kuaijie_004=0x7f080014;
        public static final int home_jiumeizhuang=0x7f080015;
        public static final int home_miaosha=0x7f080016;
        public static final int miaosha_titile=0x7f080017;
        public static final int miaosha_time=0x7f080018;
        public static final int tejia_title_btn=0x7f080019;
        /** 清仓
         */
        public static final int home_qingcang=0x7f08002c;
        /**  进度
         */
        public static final int home_progress_01=0x7f08001a;
        /**  进度02
         */
        public static final int home_progress_02=0x7f080020;
        /**  进度03
         */
        public static final int home_progress_03=0x7f080026;
        public static final int tejia_goods_1=0x7f08001b;
        public static final int tejia_price_1_bg=0x7f08001c;
        public static final int tejia_price_1_1=0x7f08001d;
        public static final int tejia_price_1=0x7f08001e;
        public static final int tejia_1_btn=0x7f08001f;
        public static final int tejia_goods_2=0x7f080021;
        public static final int tejia_price_2_bg=0x7f080022;
        public static final int tejia_price_2_1=0x7f080023;
        public static final int tejia_price_2=0x7f080024;
        public static final int tejia_2_btn=0x7f080025;
        public static final int tejia_goods_3=0x7f080027;
        public static final int tejia_price_3_bg=0x7f080028;
        public static final int tejia_price_3_1=0x7f080029;
        public static final int tejia_price_3=0x7f08002a;
        public static final int tejia_3_btn=0x7f08002b;
        public static final int qingcang_titile=0x7f08002d;
        public static final int qingcang_title_btn=0x7f08002e;
        public static final int qingcang_pro1=0x7f08002f;
        public static final int qingcang_goods_1=0x7f080030;
        public static final int qingcang_title_1=0x7f080031;
        public static final int qingcang_price_1_1=0x7f080032;
        public static final int qingcang_price_1_2=0x7f080033;
        public static final int qingcang_1_btn=0x7f080034;
        public static final int qingcang_pro2=0x7f080035;
        public static final int qingcang_goods_2=0x7f080036;
        public static final int qingcang_title_2=0x7f080037;
        public static final int qingcang_price_2_2=0x7f080038;
        public static final int qingcang_price_2_1=0x7f080039;
        public static final int qingcang_2_btn=0x7f08003a;
        public static final int qingcang_pro3=0x7f08003b;
        public static final int qingcang_goods_3=0x7f08003c;
        public static final int qingcang_title_3=0x7f08003d;
        public static final int qingcang_price_3_2=0x7f08003e;
        public static final int qingcang_price_3_1=0x7f08003f;
        public static final int qingcang_3_btn=0x7f080040;
        /**  整个tabs 布局
         */
        public static final int main_radio=0x7f08004a;
        public static final int radio_button0=0x7f08004b;
        public static final int radio_button1=0x7f08004c;
        public static final int radio_button2=0x7f08004d;
        public static final int radio_button3=0x7f08004e;
        /**  导航02
         */
        public static final int img_02=0x7f080048;
        /** 导航01
         */
        public static final int img_01=0x7f080047;
        public static final int img_03=0x7f080049;
        public static final int shop_head=0x7f080058;
        public static final int shopping_title=0x7f08005c;
        public static final int shop_tb_tag_list=0x7f08005a;
        public static final int shop_tag_list=0x7f080060;
        public static final int mylaout=0x7f080059;
        public static final int search_edt=0x7f08005d;
        public static final int serach_btn=0x7f08005e;
        public static final int search_img=0x7f08005f;
        public static final int layout_upimg=0x7f080043;
        public static final int layout_upimg_02=0x7f080046;
        public static final int updata_title=0x7f080042;
        public static final int uc_newimg=0x7f080044;
        public static final int upimg_txt=0x7f080045;
        public static final int ucenter_layout=0x7f080041;
        public static final int ucenter_title=0x7f080065;
        public static final int ucenter_other=0x7f080067;
        public static final int ucenter_other2=0x7f080068;
        public static final int uc_user_banner=0x7f080066;
        public static final int ucenter_img_user=0x7f080069;
        public static final int ucenter_nick=0x7f08006b;
        public static final int relation_img_user=0x7f08006a;
        public static final int uc_001=0x7f08006e;
        public static final int uc_002=0x7f08006f;
        public static final int uc_003=0x7f080070;
        public static final int uc_004=0x7f080072;
        public static final int uc_005=0x7f080073;
        public static final int tejia_head=0x7f080061;
        public static final int tejia_tb_tag_list=0x7f080062;
        public static final int tejia_title=0x7f080063;
        public static final int fenlei_btn=0x7f080064;
        public static final int layout_list001=0x7f08006d;
        public static final int layout_right=0x7f080057;
        public static final int uc_layout=0x7f08006c;
        public static final int layout_list002=0x7f080071;
        public static final int layout_left=0x7f08005b;
        /**  登录title
         */
        public static final int login_title=0x7f080075;
        public static final int uc_login_flipper=0x7f080076;
        public static final int login_user_banner=0x7f080077;
        public static final int login_img_user=0x7f080078;
        public static final int login_img_bg_user=0x7f080079;
        public static final int login_txt=0x7f08007a;
        /**  用户名
         */
        public static final int login_edt_username=0x7f08007b;
        /** 密码
         */
        public static final int login_edt_pwd=0x7f08007c;
        /**  用户注册
         */
        public static final int login_btn_register=0x7f08007e;
        /**  登录
         */
        public static final int btn_login_go=0x7f08007d;
        public static final int btn_pwd_go=0x7f080055;
        public static final int btn_pwd_return=0x7f080056;
        /** 用户名
         */
        public static final int register_username_txt=0x7f080080;
        public static final int register_edt_username=0x7f080081;
        /**  Nickname
         */
        public static final int register_nickname_txt=0x7f080082;
        public static final int register_edt_nickname=0x7f080083;
        /**  p_word1
         */
        public static final int register_pwd_txt=0x7f080084;
        /**  p_word2
         */
        public static final int register_pwd_txt2=0x7f080086;
        /** edt
         */
        public static final int register_edt_pwd=0x7f080085;
        /** 密码2
         */
        public static final int register_edt_pwd2=0x7f080087;
        public static final int register_banner=0x7f08007f;
        public static final int uc_006=0x7f080074;
        /**  上传个人资料用户信息
         */
        public static final int up_edt_nickname=0x7f08008d;
        public static final int up_nickname_txt=0x7f08008c;
        public static final int up_edt_sign=0x7f08008f;
        public static final int up_sign_txt=0x7f08008e;
        public static final int up_edt_name=0x7f080091;
        public static final int up_name_txt=0x7f080090;
        public static final int up_edt_email=0x7f080093;
        public static final int up_email_txt=0x7f080092;
        public static final int up_edt_phone=0x7f080095;
        public static final int up_phone_txt=0x7f080094;
        public static final int up_edt_qq=0x7f080097;
        public static final int up_qq_txt=0x7f080096;
        /**  修改密码
         */
        public static final int up_edt_pwd_old=0x7f080050;
        public static final int up_pwd_old_txt=0x7f08004f;
        /** 新密码1
         */
        public static final int up_edt_pwd_new1=0x7f080052;
        public static final int up_pwd_new1_txt=0x7f080051;
        public static final int up_edt_pwd_new2=0x7f080054;
        public static final int up_pwd_new2_txt=0x7f080053;
        public static final int relative_list=0x7f0800a0;
        public static final int list_img=0x7f0800a1;
        public static final int list_progress=0x7f0800a2;
        public static final int list_title=0x7f0800a3;
        public static final int relative_006=0x7f0800a4;
        public static final int list_time=0x7f0800a5;
        public static final int list_hot=0x7f0800a6;
        public static final int relative_list_2=0x7f0800a7;
        public static final int list_price=0x7f0800a8;
        public static final int list_discount=0x7f0800a9;
        public static final int list_cost=0x7f0800aa;
        public static final int miaoxiansheng=0x7f0800ab;
        public static final int list_other=0x7f0800ac;
        public static final int tv_item=0x7f0800ad;
        public static final int pull_to_refresh_header=0x7f0800ae;
        public static final int pull_to_load_progress=0x7f0800af;
        public static final int pull_to_load_image=0x7f0800b0;
        public static final int pull_to_load_text=0x7f0800b1;
        public static final int pull_to_refresh_progress=0x7f0800b2;
        public static final int pull_to_refresh_image=0x7f0800b3;
        public static final int pull_to_refresh_text=0x7f0800b4;
        public static final int pull_to_refresh_updated_at=0x7f0800b5;
        /** titlebar_webview
         */
        public static final int webview_title=0x7f08009a;
        public static final int webview_btn_back=0x7f08009c;
        public static final int webview_botton_exit=0x7f08009b;
        public static final int webview_web_browser=0x7f08009d;
    }
    public static final class layout {
        /**  商品列表 Listview
         */
        public static final int activity_goods_one=0x7f030000;
        public static final int activity_hello=0x7f030001;
        public static final int activity_home=0x7f030002;
        public static final int activity_img=0x7f030003;
        public static final int activity_maintabs=0x7f030004;
        /**  activity_pwd
         */
        public static final int activity_pwd=0x7f030005;
        /** Shopping 
		*/		
        public static final int activity_shopping=0x7f030006;
        /** Special（特价） 
		*/		
        public static final int activity_special=0x7f030007;
        public static final int activity_tejia=0x7f030008;
        public static final int activity_ucenter=0x7f030009;
        public static final int activity_ucenter_login=0x7f03000a;
        /** uc_updata
         */
        public static final int activity_updata=0x7f03000b;
        /** webview
         */
        public static final int activity_webview=0x7f03000c;
        public static final int first_item=0x7f03000d;
        public static final int gridview_list=0x7f03000e;
        /**  gridview_item
         */
        public static final int gridview_list_1=0x7f03000f;
        public static final int gridview_list_2=0x7f030010;
        public static final int gridview_list_3=0x7f030011;
        public static final int item=0x7f030012;
        /**  pull_to_refresh_footer
         */
        public static final int refresh_footer=0x7f030013;
        /**  loading_refresh_header
         */
        public static final int refresh_header=0x7f030014;
    }
    public static final class string {
        public static final int SD_name=0x7f070001;
        /**  应用名称
         */
        public static final int app_name=0x7f070000;
        public static final int br_1=0x7f07001c;
        public static final int br_2=0x7f07001b;
        public static final int cancel=0x7f07000c;
        public static final int chongshi=0x7f070008;
        public static final int confirm=0x7f070007;
        public static final int copyright=0x7f070002;
        public static final int dh_btn_1=0x7f070031;
        public static final int dh_btn_2=0x7f070032;
        public static final int dh_btn_3=0x7f070033;
        public static final int dh_btn_4=0x7f070034;
        public static final int dialog_connecting=0x7f070005;
        public static final int dialog_going=0x7f07000a;
        /** 登录信息
         */
        public static final int dialog_login=0x7f070004;
        public static final int error=0x7f07000b;
        public static final int errorConn=0x7f070010;
        public static final int errorHttp=0x7f07000f;
        public static final int errorVersion=0x7f07000e;
        public static final int error_txt=0x7f070011;
        /** 抱歉
         */
        public static final int sorry=0x7f070009;
        public static final int home_btn_1=0x7f070026;
        public static final int home_btn_2=0x7f070027;
        public static final int home_btn_3=0x7f070028;
        public static final int home_btn_4=0x7f070029;
        public static final int home_txt_price=0x7f07002a;
        public static final int img_title=0x7f070078;
        public static final int lanmu_1=0x7f070023;
        public static final int lanmu_1_time=0x7f070024;
        public static final int lanmu_2=0x7f070025;
        /** loading_1
         */
        public static final int loading_1=0x7f070020;
        /**  loading_2
         */
        public static final int loading_2=0x7f070021;
        /** loading03
         */
        public static final int loading_3=0x7f070022;
        public static final int login_pwd=0x7f070038;
        public static final int login_username=0x7f070037;
        public static final int login_error=0x7f07003b;
        public static final int login_first=0x7f07003d;
        /** out 
		*/		
        public static final int login_out=0x7f07003c;
        public static final int new_version=0x7f070019;
        public static final int now_version=0x7f070018;
        public static final int out_sys=0x7f07000d;
        public static final int point_out=0x7f070006;
        public static final int pull_to_refresh_footer_pull_label=0x7f07002f;
        public static final int pull_to_refresh_footer_refreshing_label=0x7f070030;
        public static final int pull_to_refresh_footer_release_label=0x7f07002e;
        /** 下拉刷新
         */
        public static final int pull_to_refresh_pull_label=0x7f07002b;
        /** 正在刷新
         */
        public static final int pull_to_refresh_refreshing_label=0x7f07002d;
        public static final int pull_to_refresh_release_label=0x7f07002c;
        /** 密码
         */
        public static final int pwd_new=0x7f070072;
        public static final int pwd_new1_hit=0x7f070070;
        public static final int pwd_new2_hit=0x7f070071;
        public static final int pwd_new_error=0x7f070075;
        public static final int pwd_new_error_num=0x7f070076;
        public static final int pwd_new_null=0x7f070074;
        public static final int pwd_old=0x7f07006e;
        public static final int pwd_old_error_sever=0x7f070077;
        public static final int pwd_old_hit=0x7f07006f;
        public static final int pwd_old_null=0x7f070073;
        /** 修改密码
         */
        public static final int pwd_title=0x7f07006d;
        public static final int reg_hefa=0x7f070046;
        public static final int register=0x7f070039;
        public static final int register_1=0x7f070048;
        public static final int register_10=0x7f070051;
        public static final int register_2=0x7f070049;
        public static final int register_3=0x7f07004a;
        public static final int register_4=0x7f07004b;
        public static final int register_5=0x7f07004c;
        public static final int register_6=0x7f07004d;
        public static final int register_7=0x7f07004e;
        public static final int register_8=0x7f07004f;
        public static final int register_9=0x7f070050;
        public static final int register_go=0x7f070052;
        public static final int register_pwd=0x7f070056;
        public static final int register_pwd2=0x7f070057;
        public static final int register_uname=0x7f070053;
        public static final int register_vel_nick=0x7f070055;
        public static final int register_vel_pwd=0x7f070058;
        /** pwd2
         */
        public static final int register_vel_pwd2=0x7f070059;
        public static final int register_vel_username=0x7f070054;
        public static final int register_xieyi=0x7f070003;
        public static final int search_btn=0x7f07001e;
        /** 搜索
         */
        public static final int search_txt=0x7f07001d;
        public static final int sign_false=0x7f070045;
        public static final int sign_success=0x7f070044;
        public static final int tejia_fenlei=0x7f07001f;
        public static final int title_login_go=0x7f07003a;
        public static final int title_register=0x7f070047;
        public static final int ucenter_001=0x7f07003e;
        public static final int ucenter_002=0x7f07003f;
        public static final int ucenter_003=0x7f070040;
        public static final int ucenter_004=0x7f070041;
        public static final int ucenter_005=0x7f070042;
        public static final int ucenter_006=0x7f070043;
        public static final int ucenter_login=0x7f070036;
        public static final int ucenter_title=0x7f070035;
        public static final int up_address=0x7f070064;
        public static final int up_back=0x7f070067;
        public static final int up_code=0x7f070065;
        public static final int up_email=0x7f070060;
        public static final int up_email_null=0x7f07006a;
        public static final int up_error=0x7f07005c;
        public static final int up_go=0x7f070066;
        public static final int up_message=0x7f07001a;
        public static final int up_name=0x7f070063;
        public static final int up_name_null=0x7f070069;
        public static final int up_nickname=0x7f07005e;
        public static final int up_null_nick=0x7f07005d;
        public static final int up_phone=0x7f070061;
        public static final int up_phone_null=0x7f07006b;
        public static final int up_qq=0x7f070062;
        public static final int up_qq_null=0x7f07006c;
        public static final int up_sign=0x7f07005f;
        public static final int up_sign_null=0x7f070068;
        public static final int up_success=0x7f07005b;
        public static final int up_title=0x7f07005a;
        /** 上传头像图片
         */
        public static final int up_user_img=0x7f070079;
        /**本地图库*/
        public static final int up_user_img_bd = 0x7f07007a;
        /**相机拍照*/
        public static final int up_user_img_pz = 0x7f07007b;
        /**开始上传*/
        public static final int up_user_img_enter = 0x7f07007c;
        public static final int up_user_img_entering = 0x7f07007d;
        public static final int up_user_img_entererror = 0x7f07007e;
        /** 网络不给力 */
        public static final int up_user_img_httperror = 0x7f07007f;
        public static final int update_go=0x7f070015;
        /** 以后再说
         */
        public static final int update_later=0x7f070016;
        public static final int update_no=0x7f070012;
        /** 软件更新
         */
        public static final int update_title=0x7f070014;
        public static final int update_yes=0x7f070013;
        public static final int version=0x7f070017;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0001;
        public static final int main_tab_bottom=0x7f0a0000;
    }
}
