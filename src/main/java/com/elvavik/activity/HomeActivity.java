/*
 * Builds the shop's home screen. It sizes the advert, shortcut, flash-sale and clearance areas
 * from the screen width, wires the shortcut and section buttons to list or web screens, and shows
 * a countdown to local midnight in the flash-sale area. goOn starts two worker threads, one for
 * adverts and one for home goods; each posts a form request and sends its outcome to advertHandler
 * or getDataHandler as a Message whose what code chooses between filling the views and showing an
 * error dialog. Advert images are saved through SDcardBean under fixed names and read back from
 * it, and each advert's time is kept in shared preferences so an image is downloaded again only
 * when that time changes. The back key asks for confirmation before closing, and onDestroy stops
 * both the countdown Timer and the advert rotation timer.
 */
package com.elvavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.bean.ImageLoaderTask;
import com.talvonex.v3.bean.SDcardBean;
import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.config.GoodsType;
import com.talvonex.v3.conn.AdvertBean;
import com.talvonex.v3.conn.HomeConn;
import com.talvonex.v3.model.AdvertModel;
import com.talvonex.v3.model.DatabaseModel;
import com.talvonex.v3.model.GoodsModel;
import com.talvonex.v3.model.HomeDataModel;
import com.talvonex.v3.model.TaskParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeActivity extends Activity {

	/** ImageView获取对象 **/

	// 广告
	private ImageView home_advertisement_001;
	/**
	 * The three advert ImageViews are children of the advertisement ViewFlipper; setAdvert removes
	 * the slots the server marks as unused, and MyCount flips through whichever remain.
	 */
	private ImageView home_advertisement_002;
	private ImageView home_advertisement_003;
	// 广告容器
	private ViewFlipper advertisement;
	// 动画文件生成器
	private Animation inAnim;
	private Animation outAnim;

	// 特价
	private ImageView tejia_goods_1;
	private ImageView tejia_goods_2;
	private ImageView tejia_goods_3;
	/**
	 * For each special-offer slot, tejia_price_N shows the current price and tejia_price_N_1 shows
	 * the struck-through cost.
	 */
	private TextView tejia_price_1, tejia_price_1_1, tejia_price_2,
			tejia_price_2_1, tejia_price_3, tejia_price_3_1;
	/**
	 * These backing views are switched to a transparent background only once a goods entry fills
	 * their slot.
	 */
	private View tejia_price_1_bg, tejia_price_2_bg, tejia_price_3_bg;
	/**
	 * Each progress bar is passed to the ImageLoaderTask that fills the matching special-offer
	 * image.
	 */
	private ProgressBar pro1, pro2, pro3;

	// 清仓
	private ImageView qingcang_goods_1;
	private ImageView qingcang_goods_2;
	private ImageView qingcang_goods_3;
	/**
	 * Clearance slots show a title, the price in qingcang_price_N_1 and the struck-through cost in
	 * qingcang_price_N_2.
	 */
	private TextView qingcang_title_1, qingcang_price_1_1, qingcang_price_1_2;
	private TextView qingcang_title_2, qingcang_price_2_1, qingcang_price_2_2;
	private TextView qingcang_title_3, qingcang_price_3_1, qingcang_price_3_2;
	private ProgressBar qingcang_pro1, qingcang_pro2, qingcang_pro3;

	// 秒杀
	private LinearLayout home_miaosha;
	private TextView miaosha_time;

	// 广告自动切换时间
	private MyCount mc = new MyCount(5000, 1000);

	// 广告百分比计量
	private int displayWidth;
	// 首页容器
	private LinearLayout home_kuaijie, home_qingcang;
	// 快捷入口区图片容器
	private ImageButton home_jiukuaiyou, home_juhuashuan, home_miaoxiansheng,
			home_jiumeizhuang;
	// 秒杀时间
	private long recLen=11;
	
	/**
	 * Index 0 to 2 holds the link for advert slots 1 to 3, and is filled in setAdvert only when
	 * the server gives a link for that slot.
	 */
	private String[] advertUrl=new String[3];
	
	/**
	 * Set in advertHandler before setAdvert runs; the advert click listeners read their titles
	 * from it.
	 */
	private AdvertModel advert;
	
	/**
	 * Assigned on the advert worker thread, which reads the stored advert times and writes new
	 * ones through it.
	 */
	private SharedPreferences share;
	
	private ImageButton tejia_title_btn,qingcang_title_btn;
	
	/**
	 * A single Timer drives the flash-sale countdown; once cancelled in the task or in onDestroy
	 * it cannot be scheduled again.
	 */
	Timer timer = new Timer();
	/**
	 * Filled in setViewsWith; its widthPixels becomes displayWidth, the basis for every height and
	 * image width set here.
	 */
	private DisplayMetrics dm = new DisplayMetrics();
	
	/**
	 * Supplies the shared-preferences file name and the three keys under which advert times are
	 * stored.
	 */
	private DatabaseModel database=new DatabaseModel();
	
	/**
	 * Set by sendView from the home data and read later by the per-item click listeners, which
	 * index into these arrays.
	 */
	private GoodsModel[] goods,goods_2;
	
	/**
	 * Clickable areas for the three special-offer and three clearance items; each gets a listener
	 * only when sendView finds an item for it.
	 */
	private View tejia_1_btn,tejia_2_btn,tejia_3_btn,qingcang_1_btn,qingcang_2_btn,qingcang_3_btn;

	/**
	 * The special-offer title button opens TejiaActivity with no extras.
	 */
	private OnClickListener tejia= new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent =new Intent();
			intent.setClass(HomeActivity.this, TejiaActivity.class);
			startActivity(intent);
		}
	};
	
	private OnClickListener qingcang=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// FnuoData supplies the base data URL and the clearance API name, and GoodsType
			// supplies the shop type the list screen receives.
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, GoodsListOneActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("title", "淘宝清仓");
			intent.putExtra("data_url", conn.returnYunURL());
			intent.putExtra("api", conn.returnQingcangApi());
			intent.putExtra("shoptype", new GoodsType().returnQingcang());
			intent.putExtra("num", "16");
			startActivity(intent);
		}
	};
	
	/**
	 *  快捷跳转入口 点击事件
	 */
	// 聚美妆
	private OnClickListener jiumeizhuang = new OnClickListener() {
		
		// The four shortcut listeners open the same list screen with the same cid and num extras;
		// only the title, the API name from FnuoData and the shop type from GoodsType differ.
		@Override
		public void onClick(View v) {
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, GoodsListOneActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("title", "聚美妆");
			intent.putExtra("data_url", conn.returnYunURL());
			intent.putExtra("api", conn.returnJMZApi());
			intent.putExtra("shoptype", new GoodsType().returnJMZ());
			intent.putExtra("num", "16");
			startActivity(intent);
		}
	};
	// 喵鲜生
	private OnClickListener miaoxiansheng = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, GoodsListOneActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("title", "喵鲜生");
			intent.putExtra("data_url", conn.returnYunURL());
			intent.putExtra("api", conn.returnMXSApi());
			intent.putExtra("shoptype", new GoodsType().returnMXS());
			intent.putExtra("num", "16");
			startActivity(intent);
		}
	};
	// 九块邮
	private OnClickListener jiukuaiyou = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, GoodsListOneActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("title", "九块邮");
			intent.putExtra("data_url", conn.returnYunURL());
			intent.putExtra("api", conn.returnJiuKuaiYouApi());
			intent.putExtra("shoptype", new GoodsType().returnJiuKuYou());
			intent.putExtra("num", "16");
			startActivity(intent);
		}
	};
	// 聚划算
	private OnClickListener juhuashuan = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, GoodsListOneActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("title", "聚划算");
			intent.putExtra("data_url", conn.returnYunURL());
			intent.putExtra("api", conn.returnJHSApi());
			intent.putExtra("shoptype", new GoodsType().returnJHS());
			intent.putExtra("num", "16");
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view must be inflated before findViewsById, and the fields it fills must exist
		// before setViewsWith and setListener use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		findViewsById();
		setViewsWith();
		setListener();
		
		// Starts the countdown and the two network threads last, so the handlers they post to
		// always find the views bound.
		goOn();
	}

	/**
	 * 绑定对象
	 */
	private void findViewsById() {

		//首页广告
		home_advertisement_001 = (ImageView) findViewById(R.id.home_advertisement_001);
		home_advertisement_002 = (ImageView) findViewById(R.id.home_advertisement_002);
		home_advertisement_003 = (ImageView) findViewById(R.id.home_advertisement_003);
		advertisement = (ViewFlipper) findViewById(R.id.home_advertisement);
		// 动画效果
		inAnim = AnimationUtils.loadAnimation(this, R.anim.in_alpha);
		outAnim = AnimationUtils.loadAnimation(this, R.anim.out_alpha);

		// 首页容器
		home_kuaijie = (LinearLayout) findViewById(R.id.home_kuaijie);
		home_miaosha = (LinearLayout) findViewById(R.id.home_miaosha);
		miaosha_time = (TextView) findViewById(R.id.miaosha_time);
		home_qingcang = (LinearLayout) findViewById(R.id.home_qingcang);

		// 特价区容器
		pro1 = (ProgressBar) findViewById(R.id.home_progress_01);
		pro2 = (ProgressBar) findViewById(R.id.home_progress_02);
		pro3 = (ProgressBar) findViewById(R.id.home_progress_03);
		
		tejia_price_1=(TextView) findViewById(R.id.tejia_price_1);
		tejia_price_2=(TextView) findViewById(R.id.tejia_price_2);
		tejia_price_3=(TextView) findViewById(R.id.tejia_price_3);
		
		tejia_price_1_1=(TextView) findViewById(R.id.tejia_price_1_1);
		tejia_price_2_1=(TextView) findViewById(R.id.tejia_price_2_1);
		tejia_price_3_1=(TextView) findViewById(R.id.tejia_price_3_1);
		
		tejia_goods_1=(ImageView) findViewById(R.id.tejia_goods_1);
		tejia_goods_2=(ImageView) findViewById(R.id.tejia_goods_2);
		tejia_goods_3=(ImageView) findViewById(R.id.tejia_goods_3);
		
		tejia_price_1_bg=findViewById(R.id.tejia_price_1_bg);
		tejia_price_2_bg=findViewById(R.id.tejia_price_2_bg);
		tejia_price_3_bg=findViewById(R.id.tejia_price_3_bg);

		qingcang_pro1=(ProgressBar) findViewById(R.id.qingcang_pro1);
		qingcang_goods_1=(ImageView) findViewById(R.id.qingcang_goods_1);
		qingcang_title_1=(TextView) findViewById(R.id.qingcang_title_1);
		qingcang_price_1_1=(TextView) findViewById(R.id.qingcang_price_1_1);
		qingcang_price_1_2=(TextView) findViewById(R.id.qingcang_price_1_2);
		
		qingcang_pro2=(ProgressBar) findViewById(R.id.qingcang_pro2);
		qingcang_goods_2=(ImageView) findViewById(R.id.qingcang_goods_2);
		qingcang_title_2=(TextView) findViewById(R.id.qingcang_title_2);
		qingcang_price_2_1=(TextView) findViewById(R.id.qingcang_price_2_1);
		qingcang_price_2_2=(TextView) findViewById(R.id.qingcang_price_2_2);
		
		qingcang_pro3=(ProgressBar) findViewById(R.id.qingcang_pro3);
		qingcang_goods_3=(ImageView) findViewById(R.id.qingcang_goods_3);
		qingcang_title_3=(TextView) findViewById(R.id.qingcang_title_3);
		qingcang_price_3_1=(TextView) findViewById(R.id.qingcang_price_3_1);
		qingcang_price_3_2=(TextView) findViewById(R.id.qingcang_price_3_2);
		
		tejia_1_btn=findViewById(R.id.tejia_1_btn);
		tejia_2_btn=findViewById(R.id.tejia_2_btn);
		tejia_3_btn=findViewById(R.id.tejia_3_btn);
		qingcang_1_btn=findViewById(R.id.qingcang_1_btn);
		qingcang_2_btn=findViewById(R.id.qingcang_2_btn);
		qingcang_3_btn=findViewById(R.id.qingcang_3_btn);
		
		
		

		// 快捷入口按钮
		home_jiukuaiyou = (ImageButton) findViewById(R.id.home_jiukuaiyou);
		home_juhuashuan = (ImageButton) findViewById(R.id.home_juhuashuan);
		home_miaoxiansheng = (ImageButton) findViewById(R.id.home_miaoxiansheng);
		home_jiumeizhuang = (ImageButton) findViewById(R.id.home_jiumeizhuang);
		
		tejia_title_btn=(ImageButton)findViewById(R.id.tejia_title_btn);
		qingcang_title_btn=(ImageButton)findViewById(R.id.qingcang_title_btn);

	}

	/**
	 * 绑定点击事件
	 */
	private void setListener() {
		home_jiukuaiyou.setOnClickListener(jiukuaiyou);
		home_juhuashuan.setOnClickListener(juhuashuan);
		home_miaoxiansheng.setOnClickListener(miaoxiansheng);
		home_jiumeizhuang.setOnClickListener(jiumeizhuang);
		
		tejia_title_btn.setOnClickListener(tejia);
		qingcang_title_btn.setOnClickListener(qingcang);
	}

	/**
	 * 设置系统控件
	 */
	private void setViewsWith() {
		
		// The heights below are all taken from this pixel width, so each area keeps its proportion
		// on any screen.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		
		// 设置广告海报以10:25的比例显示
		RelativeLayout.LayoutParams advertisement_lp = (RelativeLayout.LayoutParams) advertisement.getLayoutParams();
		// Integer division runs first, so a 1080-pixel width gives 1080 / 25 = 43, then 43 * 10 =
		// 430 pixels.
		advertisement_lp.height = displayWidth / 25 * 10;

		// 设置首页快捷入口比例以10:53的比例显示
		ViewGroup.LayoutParams lp = home_kuaijie.getLayoutParams();
		// With a 1080-pixel width: 1080 / 53 = 20, so the shortcut bar is 200 pixels tall.
		lp.height = displayWidth / 53 * 10;
		// 设置秒杀区比例以10:20的比例显示
		ViewGroup.LayoutParams home_miaosha_lp = home_miaosha.getLayoutParams();
		// Half the width; 1080 pixels gives a 540-pixel flash-sale area.
		home_miaosha_lp.height = displayWidth / 2;
		// 设置清仓区比例以10:15的比例显示
		ViewGroup.LayoutParams home_qingcang_lp = home_qingcang.getLayoutParams();
		// With a 1080-pixel width: 1080 / 15 = 72, so the clearance area is 720 pixels tall.
		home_qingcang_lp.height = displayWidth / 15 * 10;
	}
	
	private void goOn(){

		// Replaces the initial value with the next local midnight in epoch milliseconds, which the
		// countdown task subtracts the current time from.
		recLen=getTimesnight();
		// The first tick comes after one second and then one every second; the task hops to the UI
		// thread itself because the Timer runs on its own thread.
		timer.schedule(task, 1000, 1000);
		
		// This thread runs the home goods request and reports to getDataHandler.
		Thread getDataThread = new Thread(new getDataFailureHandler());
		getDataThread.start();
		
		// This thread fetches the adverts, caches their images and reports to advertHandler.
		Thread advertThread = new Thread(new advertThreadHandler());
		advertThread.start();
	}

	/**
	 * Runs on the main thread, receiving the Message sent by advertThreadHandler.
	 */
	@SuppressLint("HandlerLeak")
	Handler advertHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Results can arrive after the activity has closed, and this guard keeps them from
			// touching its views or opening a dialog then.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Stored in the field first because the advert click listeners read the titles
				// from it later.
				advert=(AdvertModel)msg.obj;
				setAdvert(advert);
				break;

			// 404 means an empty or null response, or a response the advert parser could not turn
			// into a model.
			case 404:
				errorHttp();
				break;

			// 900 stands for both the errorToJson and error results, and 901 for errorJson; all
			// three lead to the same connection-error dialog.
			case 900:
				errorConn();
				break;

			case 901:
				errorConn();
				break;

			default:
				error();
				break;
			}
		}
	};
	
	private OnClickListener advertLis01=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens the web screen at this slot's stored link with the advert title; the type
			// extra is "no" here but "yes" for goods links.
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, WebActivity.class);
			intent.putExtra("url",advertUrl[0]);
			intent.putExtra("title",advert.getAdvertisement_title_01());
			intent.putExtra("type", "no");
			startActivity(intent);
		}
	};

	private OnClickListener advertLis02=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, WebActivity.class);
			intent.putExtra("url",advertUrl[1]);
			intent.putExtra("title",advert.getAdvertisement_title_02());
			intent.putExtra("type", "no");
			startActivity(intent);
		}
	};

	private OnClickListener advertLis03=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, WebActivity.class);
			intent.putExtra("url",advertUrl[2]);
			intent.putExtra("title",advert.getAdvertisement_title_03());
			intent.putExtra("type", "no");
			startActivity(intent);
		}
	};
	
	/** 广告进程定义 */
	class advertThreadHandler implements Runnable {

		@Override
		public void run() {
			// Runs off the main thread, so the blocking POST and the file writes below do not hold
			// up the UI.
			FnuoData conn = new FnuoData();			
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// The advert request sends only the key, under the name "key", to the advert URL.
			list.add(new BasicNameValuePair("key", conn.returnKey()));
			HttpConn http = new HttpConn();
			// A null or empty reply skips parsing and becomes code 404.
			String data = http.dopost(conn.returnAdvert(), list);
			Message msg = new Message();
			if (data != null && !data.equals("")) {
				AdvertBean advert = new AdvertBean();
				AdvertModel result = advert.getAdvert(data);
				if (result != null) {
					// The model's point_out value reports a parse outcome; only values other than
					// these three count as success.
					if (result.getPoint_out().equals("errorToJson")) {
						msg.what = 900;
					} else if (result.getPoint_out().equals("errorJson")) {
						msg.what = 901;
					} else if (result.getPoint_out().equals("error")) {
						msg.what = 900;
					} else {

						String time_01,time_02,time_03;
						// Reads the times stored for the three slots; a key not yet stored reads
						// as the empty default.
						share=getSharedPreferences(database.returnTag(),Context.MODE_PRIVATE);
						time_01=share.getString(database.returnTime01(), "");
						time_02=share.getString(database.returnTime02(), "");
						time_03=share.getString(database.returnTime03(), "");
					
						/**
						 * 广告时间与本地记录不一致时才重新下载图片
						 */
						SDcardBean sdcard = new SDcardBean();
						// Reassigned by saveFile before each check below, since the outer test
						// already ensures an image is present in every slot that reaches it.
						boolean judge = false;
						if (!result.getAdvertisement_img_01().equals("") && !result.getAdvertisement_img_01().equals("null")) {
							// A stored time equal to the server's means the saved image is current
							// and no download happens; an unset key counts as changed unless the
							// server time is also empty.
							if(!time_01.equals(result.getAdvertisement_time_01())){
								if (!result.getAdvertisement_img_01().equals("") && !result.getAdvertisement_img_01().equals("null")) {
									judge = sdcard.saveFile(result.getAdvertisement_img_01(), "advertisement_img_01",getText(R.string.SD_name).toString());
								}
								// The new time is stored only when the save succeeded, so a failed
								// download is tried again on the next launch; commit writes at
								// once on this worker thread.
								if (judge) {
									share.edit().putString(database.returnTime01(), result.getAdvertisement_time_01()).commit();
								}								
							}
						}
						if (!result.getAdvertisement_img_02().equals("") && !result.getAdvertisement_img_02().equals("null")) {
							if(!time_02.equals(result.getAdvertisement_time_02())){
								if (!result.getAdvertisement_img_02().equals("") && !result.getAdvertisement_img_02().equals("null")) {
									judge = sdcard.saveFile(result.getAdvertisement_img_02(), "advertisement_img_02",getText(R.string.SD_name).toString());
								}
								if (judge) {
									share.edit().putString(database.returnTime02(), result.getAdvertisement_time_02()).commit();
								}								
							}
						}
						if (!result.getAdvertisement_img_03().equals("") && !result.getAdvertisement_img_03().equals("null")) {
							if(!time_03.equals(result.getAdvertisement_time_03())){
								if (!result.getAdvertisement_img_03().equals("") && !result.getAdvertisement_img_03().equals("null")) {
									judge = sdcard.saveFile(result.getAdvertisement_img_03(), "advertisement_img_03",getText(R.string.SD_name).toString());
								}
								if (judge) {
									share.edit().putString(database.returnTime03(), result.getAdvertisement_time_03()).commit();
								}								
							}
						}
						// Success is reported even if a download failed; setAdvert then leaves
						// that slot without a bitmap.
						msg.what = 1;
						msg.obj = result;
					}
				} else {
					msg.what = 404;
				}
			} else {
				msg.what = 404;
			}
			// The handler carries the result to the main thread, where setAdvert and the dialogs
			// may touch views.
			advertHandler.sendMessage(msg);
		}
	};
	
	/**
	 * A type of "1" marks a slot as in use. Examples traced below: types 1,0,1 keep slots 1 and 3
	 * and start the rotation; 0,1,0 keep only slot 2 with no rotation; 0,0,0 remove slots 2 and 3
	 * and keep slot 1 without a bitmap or click listener.
	 */
	private void setAdvert(AdvertModel advert) {
		
		/**
		 * 不存在的广告位不显示，有多个广告时开启自动切换
		 */
		SDcardBean sdcard=new SDcardBean();
		// Loads the image cached by the advert thread under the same fixed name.
		if (advert.getAdvertisement_type_01().equals("1")) {
			Bitmap bitmap=sdcard.getSdBitmap("advertisement_img_01",getText(R.string.SD_name).toString());
			if(bitmap!=null)home_advertisement_001.setImageBitmap(bitmap);
			// Rotation starts only when slot 1 and at least one other slot are in use.
			if (advert.getAdvertisement_type_02().equals("1") || advert.getAdvertisement_type_03().equals("1")) {
				mc.start();
			}
			// A link of "" or "null" leaves the slot without a click listener, so tapping it does
			// nothing.
			if(!advert.getAdvertisement_txt_01().equals("")&&!advert.getAdvertisement_txt_01().equals("null")){
				advertUrl[0]=advert.getAdvertisement_txt_01();
				home_advertisement_001.setOnClickListener(advertLis01);
			}
		} else {
			// Slot 1 is removed only when another slot remains, so the flipper never ends up
			// without a child.
			if (advert.getAdvertisement_type_02().equals("1") || advert.getAdvertisement_type_03().equals("1")) {
				advertisement.removeView(home_advertisement_001);
			}
			// With slot 1 unused, rotation needs both other slots; a single remaining slot stays
			// still.
			if (advert.getAdvertisement_type_02().equals("1") && advert.getAdvertisement_type_03().equals("1")) {
				mc.start();
			}
		}
		// Slots 2 and 3 follow the slot 1 pattern: load the cached bitmap, attach a link if
		// present, or else drop the view from the flipper.
		if (advert.getAdvertisement_type_02().equals("1")) {
			Bitmap bitmap=sdcard.getSdBitmap("advertisement_img_02",getText(R.string.SD_name).toString());
			if(bitmap!=null)home_advertisement_002.setImageBitmap(bitmap);
			if(!advert.getAdvertisement_txt_02().equals("")&&!advert.getAdvertisement_txt_02().equals("null")){
				advertUrl[1]=advert.getAdvertisement_txt_02();
				home_advertisement_002.setOnClickListener(advertLis02);
			}
		} else {
			advertisement.removeView(home_advertisement_002);
		}
		if (advert.getAdvertisement_type_03().equals("1")) {
			Bitmap bitmap=sdcard.getSdBitmap("advertisement_img_03",getText(R.string.SD_name).toString());
			if(bitmap!=null)home_advertisement_003.setImageBitmap(bitmap);
			if(!advert.getAdvertisement_txt_03().equals("")&&!advert.getAdvertisement_txt_03().equals("null")){
				advertUrl[2]=advert.getAdvertisement_txt_03();
				home_advertisement_003.setOnClickListener(advertLis03);
			}
		} else {
			advertisement.removeView(home_advertisement_003);
		}
	}

	// 广告每隔5秒自动播放
	class MyCount extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            总时长
		 * @param countDownInterval
		 *            间隔时间
		 */
		public MyCount(long millisInFuture, long countDownInterval) {

			// Built with 5000 ms in total and a 1000 ms tick, so onFinish fires every five
			// seconds.
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Animations are set before each flip so every change fades with the loaded in and out
			// effects.
			advertisement.setInAnimation(inAnim);
			advertisement.setOutAnimation(outAnim);
			advertisement.showNext();
			// Restarting from onFinish makes the countdown loop until onDestroy cancels it.
			start();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	
	
	/**
	 * 获取当天24点的时间戳
	 */

	
	public static long getTimesnight() {
		// Static and free of instance state, so it can be called before any view exists.
		Calendar cal = Calendar.getInstance();
		// Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next day; called
		// at 15:30, it returns the moment 8.5 hours later.
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}
	
	TimerTask task = new TimerTask() {
		@Override
		public void run() {

			runOnUiThread(new Runnable() { // UI thread
				@SuppressLint("SimpleDateFormat")
				@Override
				public void run() {
					// Milliseconds left until midnight, split into hours, minutes and seconds by
					// removing each larger unit before dividing.
					long time_has=recLen-System.currentTimeMillis();
					// Example: 3,723,000 ms gives 1 hour, then (3,723,000 - 3,600,000) / 60,000 =
					// 2 minutes, then 3,000 / 1,000 = 3 seconds, shown as 1时2分3秒后结束.
					long time_has_hh=time_has/60/60/1000;
					long time_has_minute=(time_has-time_has_hh*60*60*1000)/60/1000;
					long time_has_ss=(time_has-time_has_hh*60*60*1000-time_has_minute*60*1000)/1000;
					miaosha_time.setText(time_has_hh+"时"+time_has_minute+"分"+time_has_ss+"秒后结束");
					// Once the deadline has passed, or the activity is destroyed, the timer is
					// cancelled for good. The countdown only starts again when the activity is
					// created again.
					if(time_has<0){
						timer.cancel();
					}
				}
			});
		}
	};

	
	/**
	 * Runs on the main thread and receives the Message sent by getDataFailureHandler.
	 */
	@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
	Handler getDataHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Same guard as advertHandler: no view work or dialog once the activity is finishing
			// or destroyed.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			switch (msg.what) {
			case 1:
				// On success the parsed model fills both product sections.
				HomeDataModel model=(HomeDataModel) msg.obj;
				sendView(model);
				break;

			// Code 0 covers a null reply and also a parse that returned null, since the sender
			// leaves a new Message's what at its default of 0.
			case 0:
				errorConn();
				break;

			case 404:
				errorHttp();
				break;

			case 900:
				errorConn();
				break;

			case 901:
				errorConn();
				break;

			default:
				error();
				break;
			}
		};
	};
	
	@SuppressLint("ResourceAsColor")
	protected void sendView(HomeDataModel model) {
		// Either array may hold fewer than three items; each slot is filled only when its index
		// exists.
		goods=model.getTejia_goods();
		if(goods.length>0){
			tejia_price_1.setText("￥"+goods[0].getPrice());
			tejia_price_1_1.setText("￥"+goods[0].getCost());
			tejia_price_1_1.getPaint().setStrikeThruText(true); //加贯穿线
			tejia_price_1_bg.setBackgroundResource(R.color.bg_transparent);
			tejia_1_btn.setOnClickListener(tejia_1_backList);

			TaskParam param = new TaskParam();
			// The image file name is the item's pic value plus a size suffix, and the width is a
			// third of the screen, 360 pixels on a 1080-pixel display.
			param.setFilename(goods[0].getPic() + "_180x180.jpg");
			param.setItemWidth(displayWidth/3);
			new ImageLoaderTask(tejia_goods_1, param,pro1).execute();
		}else{
			// A missing special-offer item leaves its slot with an empty price, its background
			// unchanged and no click listener.
			tejia_price_1.setText("");
		}

		if(goods.length>1){
			tejia_price_2.setText("￥"+goods[1].getPrice());
			tejia_price_2_1.setText("￥"+goods[1].getCost());
			tejia_price_2_1.getPaint().setStrikeThruText(true); 
			tejia_price_2_bg.setBackgroundResource(R.color.bg_transparent);
			tejia_2_btn.setOnClickListener(tejia_2_backList);

			TaskParam param = new TaskParam();
			param.setFilename(goods[1].getPic() + "_180x180.jpg");
			param.setItemWidth(displayWidth/3);
			new ImageLoaderTask(tejia_goods_2, param,pro2).execute();
		}else{
			tejia_price_2.setText("");
		}
		if(goods.length>2){			
			tejia_price_3.setText("￥"+goods[2].getPrice());
			tejia_price_3_1.setText("￥"+goods[2].getCost());
			tejia_price_3_1.getPaint().setStrikeThruText(true); 
			tejia_price_3_bg.setBackgroundResource(R.color.bg_transparent);
			tejia_3_btn.setOnClickListener(tejia_3_backList);


			TaskParam param = new TaskParam();
			param.setFilename(goods[2].getPic() + "_180x180.jpg");
			param.setItemWidth(displayWidth/3);
			new ImageLoaderTask(tejia_goods_3, param,pro3).execute();
		}else{
			tejia_price_3.setText("");
		}
	
		
		// Clearance slots with no item get no else branch and keep their layout contents.
		goods_2=model.getQingcang_goods();
		if(goods_2.length>0){
			qingcang_title_1.setText(goods_2[0].getTitle());
			qingcang_price_1_1.setText("￥"+goods_2[0].getPrice());
			qingcang_price_1_2.setText("￥"+goods_2[0].getCost());
			qingcang_price_1_2.getPaint().setStrikeThruText(true);
			qingcang_1_btn.setOnClickListener(qingcang_1_backList);

			TaskParam param = new TaskParam();
			// The first clearance tile asks for the larger 220 image at half the screen width, 540
			// pixels on a 1080-pixel display, while the other two use 180 and a third.
			param.setFilename(goods_2[0].getPic() + "_220x220.jpg");
			param.setItemWidth(displayWidth/2);
			new ImageLoaderTask(qingcang_goods_1, param,qingcang_pro1).execute();
		}
		if(goods_2.length>1){
			qingcang_title_2.setText(goods_2[1].getTitle());
			qingcang_price_2_1.setText("￥"+goods_2[1].getPrice());
			qingcang_price_2_2.setText("￥"+goods_2[1].getCost());
			qingcang_price_2_2.getPaint().setStrikeThruText(true);
			qingcang_2_btn.setOnClickListener(qingcang_2_backList);

			TaskParam param = new TaskParam();
			param.setFilename(goods_2[1].getPic() + "_180x180.jpg");
			param.setItemWidth(displayWidth/3);
			new ImageLoaderTask(qingcang_goods_2, param,qingcang_pro2).execute();
		}
		if(goods_2.length>2){
			qingcang_title_3.setText(goods_2[2].getTitle());
			qingcang_price_3_1.setText("￥"+goods_2[2].getPrice());
			qingcang_price_3_2.setText("￥"+goods_2[2].getCost());
			qingcang_price_3_2.getPaint().setStrikeThruText(true);
			qingcang_3_btn.setOnClickListener(qingcang_3_backList);

			TaskParam param = new TaskParam();
			param.setFilename(goods_2[2].getPic() + "_180x180.jpg");
			param.setItemWidth(displayWidth/3);
			new ImageLoaderTask(qingcang_goods_3, param,qingcang_pro3).execute();
		}
	}
	
	/**
	 * Each item listener is attached only when its index exists in the array, so reading goods or
	 * goods_2 at that index matches what sendView showed.
	 */
	private OnClickListener tejia_1_backList=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, WebActivity.class);
			// The purchase link is the base buy URL with a fixed shoptype and the item id passed
			// as cid.
			intent.putExtra("url", conn.returnGotoBuyURL()+"&shoptype=taobao&cid="+goods[0].getId());
			intent.putExtra("title", goods[0].getTitle());
			intent.putExtra("type", "yes");
			startActivity(intent);
		}
	};
	
	private OnClickListener tejia_2_backList=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, WebActivity.class);
			intent.putExtra("url", conn.returnGotoBuyURL()+"&shoptype=taobao&cid="+goods[1].getId());
			intent.putExtra("title", goods[1].getTitle());
			intent.putExtra("type", "yes");
			startActivity(intent);
		}
	};
	
	private OnClickListener tejia_3_backList=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, WebActivity.class);
			intent.putExtra("url", conn.returnGotoBuyURL()+"&shoptype=taobao&cid="+goods[2].getId());
			intent.putExtra("title", goods[2].getTitle());
			intent.putExtra("type", "yes");
			startActivity(intent);
		}
	};
	
	private OnClickListener qingcang_1_backList=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, WebActivity.class);
			intent.putExtra("url", conn.returnGotoBuyURL()+"&shoptype=taobao&cid="+goods_2[0].getId());
			intent.putExtra("title", goods_2[0].getTitle());
			intent.putExtra("type", "yes");
			startActivity(intent);
		}
	};
	
	private OnClickListener qingcang_2_backList=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, WebActivity.class);
			intent.putExtra("url", conn.returnGotoBuyURL()+"&shoptype=taobao&cid="+goods_2[1].getId());
			intent.putExtra("title", goods_2[1].getTitle());
			intent.putExtra("type", "yes");
			startActivity(intent);
		}
	};
	
	private OnClickListener qingcang_3_backList=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FnuoData conn=new FnuoData();
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, WebActivity.class);
			intent.putExtra("url", conn.returnGotoBuyURL()+"&shoptype=taobao&cid="+goods_2[2].getId());
			intent.putExtra("title", goods_2[2].getTitle());
			intent.putExtra("type", "yes");
			startActivity(intent);
		}
	};

	
	/**
	 * Runs the home goods request off the main thread and always ends by sending one Message.
	 */
	class getDataFailureHandler implements Runnable{

		@Override
		public void run() {
			
			FnuoData conn = new FnuoData();

			HttpConn http=new HttpConn();
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			// This request posts "secret" and "api" to the shared data URL, unlike the advert
			// request, which posts "key" to its own URL.
			list.add(new BasicNameValuePair("secret",conn.returnKey()));
			list.add(new BasicNameValuePair("api",conn.returnHomeApi()));
			String data=http.dopost(conn.returnYunURL(), list);
			
			Message msg=new Message();
			
			// Only null is checked here; an empty reply still goes to the parser.
			if(data!=null){
				HomeConn home=new HomeConn();
				HomeDataModel result=home.getData(data);
				// A null parse result leaves what at 0, which the handler treats like a failed
				// connection.
				if(result!=null){
					if(result.getPoint_out().equals("errorToJson")){
						msg.what=900;
					}else if(result.getPoint_out().equals("errorJson")){	
						msg.what=901;
					}else{
						msg.what=1;
						msg.obj=result;
					}
				}
			}else{
				msg.what=0;
			}
			
			// Sent in every branch, so the handler always gets one outcome per request.
			getDataHandler.sendMessage(msg);
		}};
		
	/**
	 *  返回值
	 */
	
	// 404状态
	protected void errorHttp() {
		// Shown for code 404 from the advert request.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.errorHttp));
		builder.setTitle(getText(R.string.point_out));
		builder.setNegativeButton(getText(R.string.confirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The only button finishes the activity and then calls onDestroy directly,
						// which cancels the countdown and rotation timers at once.
						HomeActivity.this.finish();
						HomeActivity.this.onDestroy();
					}
				});
		builder.create().show();
	}

	// 连接或数据解析错误
	protected void errorConn() {
		// Shown for codes 0, 900 and 901; closing it ends the activity in the same way as
		// errorHttp.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.errorConn));
		builder.setTitle(getText(R.string.sorry));
		builder.setNegativeButton(getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HomeActivity.this.finish();
						HomeActivity.this.onDestroy();
					}
				});
		builder.create().show();
	}

	// 未知错误
	protected void error() {
		// Neither worker thread here sends a code outside the listed cases, so this dialog is the
		// fallback for any other value.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(this.getText(R.string.error_txt));
		builder.setTitle(this.getText(R.string.error));
		builder.setNegativeButton(this.getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HomeActivity.this.finish();
						HomeActivity.this.onDestroy();
					}
				});
		builder.create().show();
	}

	/**
	 * 离开首页时停止秒杀倒计时和广告轮播
	 */
	@Override
	protected void onDestroy() {
		// The base method runs first, then both timers stop so neither the countdown task nor the
		// advert flip keeps running for a closed screen.
		super.onDestroy();
		timer.cancel();
		mc.cancel();
	}

	/**
	 * 确定退出系统监听事件
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the system does not finish the activity and the
		// exit dialog decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog_exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 退出系统
	 */

	protected void dialog_exit() {
		// The confirm button closes the home screen; the cancel button only dismisses the dialog
		// and leaves everything running.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.out_sys));
		builder.setTitle(getText(R.string.point_out));
		builder.setPositiveButton(getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed before finishing, then onDestroy is called
						// directly to cancel both timers at once.
						dialog.dismiss();
						HomeActivity.this.finish();
						HomeActivity.this.onDestroy();

					}
				});
		builder.setNegativeButton(getText(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
