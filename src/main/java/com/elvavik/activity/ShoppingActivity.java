/*
 * Shows a shopping category screen with two sliding panels: a full-width left panel listing
 * top-level categories, and a right panel, parked past the screen's right edge, listing the
 * subcategories of the chosen one. onCreate shows a progress dialog and fetches the subcategory
 * lists on a worker thread. fenleiHandler gets the result on the UI thread, dismisses the dialog
 * and only then calls InitView, so the views and listeners do not exist until the fetch ends. The
 * panels move by setting layout_left's left margin between 0 and -MAX_WIDTH, with layout_right
 * kept at window_width plus that margin; drags, header taps and the stepped AsynMove animation all
 * drive it. Picking a subcategory while the panel is fully open, or searching with non-empty text,
 * starts GoodsListOneActivity.
 */
package com.elvavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.config.GoodsType;
import com.talvonex.v3.conn.FenLeiConn;
import com.talvonex.v3.myview.MyLinearLayout;
import com.talvonex.v3.myview.MyLinearLayout.OnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 购物界面布局
 */
public class ShoppingActivity extends Activity implements OnTouchListener,
		OnGestureListener, OnItemClickListener {
	/**
	 * Set by the first pre-draw in getMAX_WIDTH so later pre-draw passes leave the layout alone.
	 */
	private boolean hasMeasured = false;
	/**
	 * Both stay 0 until the first pre-draw. window_width is the display width; MAX_WIDTH is the
	 * right panel's width, which is how far layout_left can move left.
	 */
	private int window_width, MAX_WIDTH = 0;
	private MyLinearLayout mylaout;
	private LinearLayout layout_left, layout_right;
	private TextView iv_set;
	private ListView lv_set, lv_set_2;
	private GestureDetector mGestureDetector;
	/**
	 * Running total of horizontal scroll distance in the current gesture; onDown resets it to 0.
	 */
	private float mScrollX;
	/**
	 * AsynMove moves the panels SPEED pixels per step and sleeps sleep_time milliseconds between
	 * steps.
	 */
	private static final int sleep_time = 5, SPEED = 30;
	/**
	 * True while a drag is moving the panels, so ACTION_UP in onTouch knows to snap them; cleared
	 * when a drag hits either limit.
	 */
	private boolean isScrolling = false;
	/**
	 * Last view passed to onTouch, compared in onSingleTapUp against iv_set and layout_left.
	 */
	private View view = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopping);
		// Stays up until fenleiHandler dismisses it; the last argument makes it cancelable.
		proDialog = ProgressDialog.show(this,
				getText(R.string.dialog_going),
				getText(R.string.dialog_connecting), true, true);
		// The network request runs off the UI thread and reports back through fenleiHandler.
		Thread fenleiThread = new Thread(new fenleiFailureHandler());
		fenleiThread.start();
	}

	void InitView() {
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		iv_set = (TextView) findViewById(R.id.shop_head);
		lv_set = (ListView) findViewById(R.id.shop_tb_tag_list);
		lv_set_2 = (ListView) findViewById(R.id.shop_tag_list);
		mylaout = (MyLinearLayout) findViewById(R.id.mylaout);
		ada = new ArrayAdapter<String>(ShoppingActivity.this, R.layout.item,
				R.id.tv_item, title);
		lv_set.setAdapter(ada);
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		// first_list and first_list_img are read by the same index, so both must keep the same
		// length and order.
		for (int i = 0; i < first_list.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", first_list_img[i]);
			map.put("ItemText", first_list[i]);
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(ShoppingActivity.this,
				listItem, R.layout.first_item, new String[] { "ItemImage",
						"ItemText" }, new int[] { R.id.ItemImage,
						R.id.ItemText });
		lv_set_2.setAdapter(listItemAdapter);
		lv_set_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Opens the subcategory panel while its contents are swapped in.
				new AsynMove().execute(SPEED * -1);
				iv_set.setText(first_list[position]);
				title.clear();
				// listTwo is indexed like first_list; when it has no entry at this position, as
				// after a failed fetch, the built-in list_item row with the same index is shown
				// instead.
				if (listTwo.size() > position) {
					for (int i = 0; i < listTwo.get(position).size(); i++) {
						title.add(listTwo.get(position).get(i));
					}
				} else {
					Toast.makeText(ShoppingActivity.this, "分类同步失败！已切换离线数据！",
							Toast.LENGTH_SHORT).show();
					for (int i = 0; i < list_item[position].length; i++) {
						title.add(list_item[position][i]);
					}
				}
				// title is the adapter's backing list, so it is refilled in place and the adapter
				// is told afterwards.
				ada.notifyDataSetChanged();
			}
		});

		mylaout.setOnScrollListener(new OnScrollListener() {
			public void doScroll(float distanceX) {
				doScrolling(distanceX);
			}

			// On release, a left panel moved more than half the window width finishes opening,
			// otherwise it slides closed. With window_width 480 the threshold is -240: margin -241
			// opens, -240 closes.
			public void doLoosen() {
				LayoutParams mParams = (LayoutParams) layout_left
						.getLayoutParams();
				if (mParams.leftMargin < -window_width / 2) {
					new AsynMove().execute(SPEED * -1);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		});
		lv_set.setOnItemClickListener(this);
		iv_set.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		getMAX_WIDTH();
		search_btn = (TextView) findViewById(R.id.serach_btn);
		search_txt = (EditText) findViewById(R.id.search_edt);
		search_btn.setOnClickListener(serach);
	}

	/**
	 * A positive distanceX (finger moving left) lowers the left margin and opens the right panel.
	 * The margin is reduced by the accumulated mScrollX rather than by distanceX alone.
	 * layout_right is kept at window_width plus the left margin so the panels stay edge to edge.
	 */
	void doScrolling(float distanceX) {
		isScrolling = true;
		mScrollX += distanceX;
		LayoutParams mParams = (LayoutParams) layout_left.getLayoutParams();
		LayoutParams mParams_2 = (LayoutParams) layout_right.getLayoutParams();
		mParams.leftMargin -= mScrollX;
		mParams_2.leftMargin = window_width + mParams.leftMargin;
		// With window_width 480 and MAX_WIDTH 400, the left margin stays in [-400, 0] and the
		// right panel's in [80, 480]; reaching either end clears the drag flag.
		if (mParams.leftMargin >= 0) {
			isScrolling = false;
			mParams.leftMargin = 0;
			mParams_2.leftMargin = window_width;
		} else if (mParams.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			mParams.leftMargin = -MAX_WIDTH;
			mParams_2.leftMargin = (window_width - MAX_WIDTH);
		}
		layout_left.setLayoutParams(mParams);
		layout_right.setLayoutParams(mParams_2);
	}

	/**
	 * 获取 MAX_WIDTH 的值
	 */
	void getMAX_WIDTH() {
		// Sizes can only be read after layout, so the work waits for the first pre-draw. It widens
		// layout_left to the window, parks layout_right just past the right edge and sizes mylaout
		// to the right panel's width; returning true lets the frame draw.
		ViewTreeObserver observer = layout_left.getViewTreeObserver();
		observer.addOnPreDrawListener(new OnPreDrawListener() {
			public boolean onPreDraw() {
				if (!hasMeasured) {
					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();
					MAX_WIDTH = layout_right.getWidth();
					LayoutParams mParams = (LayoutParams) layout_left
							.getLayoutParams();
					LayoutParams mParams_2 = (LayoutParams) layout_right
							.getLayoutParams();
					ViewGroup.LayoutParams mParams_3 = mylaout
							.getLayoutParams();
					mParams.width = window_width;
					layout_left.setLayoutParams(mParams);
					mParams_2.leftMargin = window_width;
					layout_right.setLayoutParams(mParams_2);
					mParams_3.width = MAX_WIDTH;
					mylaout.setLayoutParams(mParams_3);
					hasMeasured = true;
				}
				return true;
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press is handled here; an open or partly open panel slides closed
		// instead of asking to exit. Auto-repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// layout_left is null until the categories arrive and InitView runs
			LayoutParams mParams_3 = layout_left == null ? null : (LayoutParams) layout_left
					.getLayoutParams();
			if (mParams_3 != null && mParams_3.leftMargin < 0) {
				new AsynMove().execute(SPEED);
			} else {
				dialog_exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm finishes the activity; cancel only closes the dialog.
	 */
	protected void dialog_exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.out_sys));
		builder.setTitle(getText(R.string.point_out));
		builder.setPositiveButton(getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ShoppingActivity.this.finish();
						ShoppingActivity.this.onDestroy();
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

	public boolean onTouch(View v, MotionEvent event) {
		// Registered on iv_set in InitView. A drag ending in ACTION_UP snaps with the same
		// half-width rule as doLoosen, and every event goes to the gesture detector, whose result
		// decides whether the touch is consumed.
		view = v;
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (isScrolling) {
				LayoutParams mParams = (LayoutParams) layout_left
						.getLayoutParams();
				if (mParams.leftMargin < -window_width / 2) {
					new AsynMove().execute(SPEED * -1);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		}
		return mGestureDetector.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent e) {
		// Marks the lv_set row under the touch as pressed, if there is one. getChildAt takes an
		// index relative to the first visible row.
		int position = lv_set.pointToPosition((int) e.getX(), (int) e.getY());
		if (position != AdapterView.INVALID_POSITION) {
			View v = lv_set.getChildAt(position - lv_set.getFirstVisiblePosition());
			if (v != null) {
				v.setPressed(true);
			}
		}
		// Each new gesture starts its scroll total and drag flag from zero.
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		// A header tap toggles the panel: fully closed (margin 0) opens it and scrolls the
		// subcategory list to the top; anything else closes it. A tap on layout_left only closes
		// an open panel.
		if (view != null && view == iv_set) {
			LayoutParams mParams = (LayoutParams) layout_left
					.getLayoutParams();
			if (mParams.leftMargin >= 0) {
				new AsynMove().execute(SPEED * -1);
				lv_set.setSelection(0);
			} else {
				new AsynMove().execute(SPEED);
			}
		} else {
			if (view != null && view == layout_left) {
				LayoutParams mParams = (LayoutParams) layout_left
						.getLayoutParams();
				if (mParams.leftMargin < 0) {
					new AsynMove().execute(SPEED);
				}
			}
		}
		return true;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		doScrolling(distanceX);
		// Returning false leaves the scroll unconsumed by the detector.
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * The argument's sign picks the direction: positive slides toward closed (margin 0), negative
	 * toward open (-MAX_WIDTH). It must be non-zero, since its absolute value is used as a
	 * divisor.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		protected Void doInBackground(Integer... params) {
			int times;
			// The step count is MAX_WIDTH over the step size, rounded up, so the steps cover the
			// full width from either end. With MAX_WIDTH 400 and step 30, 400 % 30 = 10, so times
			// = 13 + 1 = 14 steps (420 pixels), and the clamps stop at the end. If MAX_WIDTH is
			// still 0, no steps run.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				times = MAX_WIDTH / Math.abs(params[0]);
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;
			for (int i = 0; i < times; i++) {
				// Layout changes must happen on the UI thread, so each step goes to
				// onProgressUpdate; this thread only paces them.
				publishProgress(params[0]);
				try {
					Thread.sleep(sleep_time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onProgressUpdate(Integer... values) {
			LayoutParams mParams = (LayoutParams) layout_left.getLayoutParams();
			LayoutParams mParams_2 = (LayoutParams) layout_right
					.getLayoutParams();
			// A positive step stops the left margin at 0 and the right panel at window_width; a
			// negative one stops them at -MAX_WIDTH and window_width - MAX_WIDTH.
			if (values[0] > 0) {
				mParams.leftMargin = Math.min(mParams.leftMargin + values[0], 0);
				mParams_2.leftMargin = Math.min(mParams_2.leftMargin
						+ values[0], window_width);
			} else {
				mParams.leftMargin = Math.max(mParams.leftMargin + values[0],
						-MAX_WIDTH);
				mParams_2.leftMargin = Math.max(mParams_2.leftMargin
						+ values[0], window_width - MAX_WIDTH);
			}
			layout_right.setLayoutParams(mParams_2);
			layout_left.setLayoutParams(mParams);
		}
	}

	/**
	 * 菜单分类设置部分
	 * */
	private ArrayAdapter<String> ada;
	/**
	 * Fetched subcategory lists, one per category in first_list order. The worker thread replaces
	 * it; the UI thread reads it only after fenleiHandler runs.
	 */
	private ArrayList<ArrayList<String>> listTwo = new ArrayList<ArrayList<String>>();
	private ProgressDialog proDialog;
	/**
	 * Backing list of ada, holding the subcategories currently shown in lv_set.
	 */
	private ArrayList<String> title = new ArrayList<String>();
	/**
	 * Index i here matches first_list_img[i], list_item[i] and listTwo entry i.
	 */
	private String[] first_list = { "服装内衣", "鞋包配饰", "运动户外", "珠宝手表", "手机数码",
			"家电办公", "护肤彩妆", "母婴用品", "家纺居家", "家具建材", "美食特产", "日用百货", "汽车摩托",
			"文化娱乐" };
	private int[] first_list_img = { R.drawable.t1, R.drawable.t2,
			R.drawable.t3, R.drawable.t4, R.drawable.t5, R.drawable.t6,
			R.drawable.t7, R.drawable.t8, R.drawable.t9, R.drawable.t10,
			R.drawable.t11, R.drawable.t12, R.drawable.t13, R.drawable.t14, };
	private String[] tow_list_1 = { "当季流行", "女士上装", "女士下装", "女士内衣", "男士上装",
			"男士裤装", "男士内衣" };
	private String[] tow_list_2 = { "女鞋", "女包", "女式配件", "男鞋", "男包", "旅行箱包",
			"男士配件" };
	private String[] tow_list_3 = { "运动鞋", "运动休闲裤", "户外", "健身用品", "运动包配", "运动品牌",
			"户外品牌", "健身品牌" };
	private String[] tow_list_4 = { "珠宝首饰", "流行饰品", "眼镜", "热门手表", "品牌手表", "军刀" };
	private String[] tow_list_5 = { "手机", "相机", "MP3", "数码配件", "平板电脑", "笔记本",
			"电脑硬件", "台式机" };
	private String[] tow_list_6 = { "大家电", "生活电器", "影音电器", "办公设备", "个人护理器材",
			"厨房电器", "办公用品" };
	private String[] tow_list_7 = { "护肤用品", "美容工具", "香水", "美发产品", "身体护理", "男士护肤",
			"彩妆用品" };
	private String[] tow_list_8 = { "婴幼食品", "婴幼用品", "早教玩具", "童装", "童鞋", "孕产新妈" };
	private String[] tow_list_9 = { "床品套件", "被子被芯", "家纺用品", "床品品牌", "家居饰品",
			"布艺饰品", "窗帘", "绣品" };
	private String[] tow_list_10 = { "厨卫卫浴", "灯具照明", "家装建材", "五金电工", "床", "沙发",
			"桌柜", "试衣镜", "储物柜" };
	private String[] tow_list_11 = { "休闲零食", "营养品", "参茸", "茶叶", "酒", "水果", "香肠腊肉",
			"米面", "咖啡", "牛奶", "奶粉", "麦片" };
	private String[] tow_list_12 = { "杯子", "烹饪餐具", "烘焙烧烤", "清洁用品", "收纳盒", "卫浴用品",
			"创意家居", "成人用品" };
	private String[] tow_list_13 = { "汽车配件", "汽车电子", "汽车装饰", "摩托配件", "汽车养护" };
	private String[] tow_list_14 = { "鲜花", "宠物", "乐器", "玩具", "古董", "文学", "杂志", "小说",
			"考试教材", "漫画", "音像", "动漫周边" };
	/**
	 * Built-in subcategory lists, used when listTwo has no entry for a category.
	 */
	private String list_item[][] = { tow_list_1, tow_list_2, tow_list_3,
			tow_list_4, tow_list_5, tow_list_6, tow_list_7, tow_list_8,
			tow_list_9, tow_list_10, tow_list_11, tow_list_12, tow_list_13,
			tow_list_14 };

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Handles taps on lv_set, acting only when the panel is fully open (margin exactly
		// -MAX_WIDTH). The chosen subcategory name is sent as both the title and the api extra.
		LayoutParams mParams = (LayoutParams) layout_left.getLayoutParams();
		if (mParams.leftMargin == -MAX_WIDTH) {
			FnuoData conn = new FnuoData();
			Intent intent = new Intent();
			intent.setClass(ShoppingActivity.this, GoodsListOneActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("title", title.get(position));
			intent.putExtra("data_url", conn.returnPaipaiGoodsURL());
			intent.putExtra("api", title.get(position));
			intent.putExtra("shoptype", new GoodsType().returnPaipai());
			intent.putExtra("num", "16");
			startActivity(intent);
		}
	}

	private EditText search_txt;

	private TextView search_btn;

	private OnClickListener serach = new OnClickListener() {
		public void onClick(View v) {
			// If the panel is more than half open, the button closes it instead of searching.
			// Otherwise non-empty text starts the goods list with that text as the api extra, and
			// empty text shows a prompt.
			LayoutParams params = (LayoutParams) layout_left.getLayoutParams();
			if (params.leftMargin < -window_width / 2) {
				new AsynMove().execute(SPEED);
			} else {
				String txt = search_txt.getText().toString();
				if (!txt.equals("") && txt != null) {
					FnuoData conn = new FnuoData();
					Intent intent = new Intent();
					intent.setClass(ShoppingActivity.this,
							GoodsListOneActivity.class);
					intent.putExtra("cid", "1");
					intent.putExtra("title", "搜索:" + txt);
					intent.putExtra("data_url", conn.returnPaipaiGoodsURL());
					intent.putExtra("api", txt);
					intent.putExtra("shoptype", new GoodsType().returnPaipai());
					intent.putExtra("num", "16");
					startActivity(intent);
				} else {
					Toast.makeText(ShoppingActivity.this, "请输入搜索关键字！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	class fenleiFailureHandler implements Runnable {
		@Override
		public void run() {
			// Runs on the worker thread. It posts the key to the category URL, parses the reply
			// into listTwo and reports a code: 1 when lists were parsed, 0 when none were, 404
			// when the reply was null or empty. On 404 listTwo keeps its earlier value.
			FnuoData conn = new FnuoData();
			HttpConn http = new HttpConn();
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("secret", conn.returnKey()));
			String data = http.dopost(conn.returnFenleiURL(), pairs);
			Message fenleiMsg = new Message();
			if (data != null && !data.equals("")) {
				FenLeiConn fl = new FenLeiConn();
				listTwo = fl.getData(data);
				if (listTwo.size() > 0) {
					fenleiMsg.what = 1;
				} else {
					fenleiMsg.what = 0;
				}
			} else {
				fenleiMsg.what = 404;
			}
			fenleiHandler.sendMessage(fenleiMsg);
		}
	}

	/**
	 * Created with the activity on the UI thread, so handleMessage runs there. Every code
	 * dismisses the dialog and builds the views; only code 0 shows the offline notice here.
	 */
	@SuppressLint("HandlerLeak")
	Handler fenleiHandler = new Handler() {
		@Override
		public void handleMessage(Message fenleiMsg) {
			proDialog.dismiss();
			if (fenleiMsg.what == 0) {
				Toast.makeText(ShoppingActivity.this, "分类同步失败！已切换离线数据！",
						Toast.LENGTH_SHORT).show();
			}
			InitView();
		}
	};
}
