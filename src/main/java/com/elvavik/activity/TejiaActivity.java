/*
 * Shows a paged two-column grid of discounted goods, with a category menu that slides in from the
 * right. On create, a background thread fetches the category keys and values, and fenleiHandler
 * builds the menu from them. It then makes the first key the current cid and starts
 * LoadGoodsRunnable, whose result reaches tabListHandler, which binds the grid. Pulling down
 * reloads page 1, while pulling up increments pageno so that LoadMoreTask appends the next page to
 * items. The menu moves by changing the leftMargin of both layouts together, either following the
 * finger in doScrolling or in SPEED-sized animated steps in MoveTask, with widths measured once
 * before the first draw. The fields items, listSize, cid and pageno are shared between the worker
 * threads and the UI thread.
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
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.bean.ImageLoaderTask;
import com.talvonex.v3.bean.StringArray;
import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.conn.GoodsConn;
import com.talvonex.v3.model.GoodsDataModel;
import com.talvonex.v3.model.GoodsModel;
import com.talvonex.v3.model.TaskParam;
import com.talvonex.v3.myview.MyLinearLayout;
import com.talvonex.v3.myview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AdapterView.OnItemClickListener implemented here serves the category list lv_set; the goods
 * grid uses the separate listener listList instead.
 */
public class TejiaActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,GestureDetector.OnGestureListener,View.OnTouchListener,AdapterView.OnItemClickListener{

	private ImageButton fenlei;
	PullToRefreshView mPullToRefreshView;
	private GoodsDataModel items;
	private GridView list;
	private GridAdapter adapter = new GridAdapter();
	/**
	 * One-based page number sent with each goods request; it is reset to 1 on create, on pull-down
	 * and on a category change, and incremented before each load-more.
	 */
	private int pageno;
	/**
	 * Page size sent as the "num" request parameter.
	 */
	private String num = "16"; 
	private DisplayMetrics dm = new DisplayMetrics();
	/**
	 * Category key sent with every goods request, always taken from listKey.
	 */
	private String cid;
	private ProgressDialog proDialog;
	/**
	 * Parallel to listValue: the value at position i is the menu title, and the key at the same i
	 * becomes cid when that row is tapped.
	 */
	private String[] listKey;
	private String[] listValue;
	private ListView lv_set;
	/**
	 * 手势监听类
	 */
	private GestureDetector mGestureDetector;

	/** 滚动速度*/
	private static final int SPEED = 30;

	/**  线程休眠时间 */
	private static final int sleep_time = 5;
	
	/** 屏幕宽度 */
	private int window_width;
	/**
	 * Last view that received a touch; onSingleTapUp compares it with fenlei and layout_left to
	 * decide which toggle applies.
	 */
	private View view = null;

	/** 标示是否已经测量过 */
	private boolean hasMeasured = false;

	/** 右页宽度 */
	private int MAX_WIDTH = 0;

	/** 水平方向上的滚动距离 */
	private float mScrollX;
	/**
	 * True while a finger drag is moving the menu, and cleared when doScrolling hits either limit;
	 * onTouch only snaps the menu on lift while it is true.
	 */
	private boolean isScrolling = false;

	private LinearLayout layout_left;
	private LinearLayout layout_right;
	private MyLinearLayout mylaout;
	private ArrayList<String> title = new ArrayList<String>();
	private ArrayAdapter<String> ada;
	/**
	 * Count reported by the grid adapter. It is zeroed before a reload so the grid shows nothing
	 * while items is replaced, then set to the goods length once a page is committed on the UI
	 * thread.
	 */
	private int listSize;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tejia);
		pageno=1;
		TextView tejia_title = (TextView)findViewById(R.id.tejia_title);
		tejia_title.setText("天天特价");
		findViewsById();
		setViewsWith();
		// This dialog is dismissed either by fenleiHandler on failure or by tabListHandler after
		// the first goods page arrives.
		proDialog = ProgressDialog.show(TejiaActivity.this, "正在加载数据","连接中..请稍后....", true, true);
		// The category request runs off the main thread, and its result comes back only through
		// fenleiHandler.
		Thread getTagThread = new Thread(new LoadTagsRunnable());
		getTagThread.start();
		
		setListener();
	}

	private void setViewsWith() {
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	/**
	 * Shows a dialog whose single button closes this activity; every network or parse failure path
	 * ends here.
	 */
	protected void errorHttp() {
		AlertDialog.Builder bu = new AlertDialog.Builder(this);
		bu.setMessage(getText(R.string.errorHttp));
		bu.setTitle(getText(R.string.point_out));
		bu.setNegativeButton(getText(R.string.confirm),
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TejiaActivity.this.finish();
					onDestroy();
				}
		});
		AlertDialog ad = bu.create();
		ad.show();
	}
	
	/**
	 * 获取控件
	 */
	private void findViewsById() {
		fenlei = (ImageButton)findViewById(R.id.fenlei_btn);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		list = (GridView)findViewById(R.id.goods_list);
		layout_left = (LinearLayout)findViewById(R.id.layout_left);
		layout_right = (LinearLayout)findViewById(R.id.layout_right);
		mylaout = (MyLinearLayout)findViewById(R.id.mylaout);
		lv_set = (ListView)findViewById(R.id.tejia_tb_tag_list);
	}

	/**
	 * Must run after listValue is filled, so it is called only from fenleiHandler on success. It
	 * fills the menu, hooks the menu button to the gesture detector and schedules the width
	 * measurement.
	 */
	private void initMenu() {
		for(int i=0; i<listValue.length; i++){
			title.add(listValue[i]);
		}
		ada = new ArrayAdapter<String>(this, R.layout.item, R.id.tv_item, title);
		lv_set.setAdapter(ada);
		lv_set.setOnItemClickListener(this);
		fenlei.setOnTouchListener(this);
		// The activity itself is the gesture listener, so onDown, onScroll and onSingleTapUp below
		// drive the menu when fenlei is touched.
		mGestureDetector = new GestureDetector(this);
        // 关闭长按检测
        mGestureDetector.setIsLongpressEnabled(false);
		getMAX_WIDTH();
	}
	
	private AdapterView.OnItemClickListener listList = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// A left margin below minus half the screen means the menu is more than half open, for
			// example -400 < -360 on a 720-pixel screen, so a grid tap only closes the menu.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
			if (params.leftMargin < -window_width/2) {
				new MoveTask().execute(SPEED);
			}else{
				FnuoData conn = new FnuoData();
				Intent detail = new Intent();
				detail.setClass(TejiaActivity.this, WebActivity.class);
        		// The goods id is passed as the cid query parameter of the buy URL, not as the
        		// category.
        		detail.putExtra("url", conn.returnGotoBuyURL()+"&shoptype=taobao&cid="+items.getGoods()[position].getId());
        		detail.putExtra("title", items.getGoods()[position].getTitle());
        		detail.putExtra("type","yes");
        		startActivity(detail);
			}
		}
	};  

	/**
	 * 按钮监听
	 */
	private void setListener() {
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		list.setOnItemClickListener(listList);
		// Drags inside mylaout move the menu; on release it snaps open (negative step) when it is
		// more than half open, and closed otherwise.
		mylaout.setOnScrollListener(new MyLinearLayout.OnScrollListener() {
			@Override
			public void doScroll(float distanceX) {
				doScrolling(distanceX);
			}
			@Override
			public void doLoosen() {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
				if (params.leftMargin < -window_width/2) {
					new MoveTask().execute(-SPEED);
				}else{
					new MoveTask().execute(SPEED);
				}
			}
		});
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay the footer is hidden, and the next page is requested with
		// pageno already advanced.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				pageno++;
				LoadMoreTask loadMoreTask = new LoadMoreTask();
				loadMoreTask.execute();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The header is hidden and paging restarts; the new first page replaces items
				// through tabListHandler.
				mPullToRefreshView.onHeaderRefreshComplete();
				pageno=1;
				listSize = 0;
				Thread getdataThread =  new Thread(new LoadGoodsRunnable());
			    getdataThread.start();
			}
		}, 1000);
	}
	
	/**
	 * Moves both pages by the drag distance summed since onDown. The right page's margin stays at
	 * window_width plus the left margin, so it sits just past the left page's right edge, and the
	 * left margin is clamped to the range from -MAX_WIDTH to 0. With window_width 720 and
	 * MAX_WIDTH 300, a margin of -350 clamps to -300, putting the right page at 420.
	 */
	void doScrolling(float distanceX){
		isScrolling = true;
    	mScrollX += distanceX;
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
		RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) layout_right.getLayoutParams();
		params.leftMargin = (int) (params.leftMargin - mScrollX);
		params_1.leftMargin = window_width + params.leftMargin;
		if ( params.leftMargin >= 0) {
			isScrolling = false;
			params.leftMargin = 0;
			params_1.leftMargin = window_width;
		}else if(params.leftMargin <= -MAX_WIDTH){
			isScrolling = false;
			params.leftMargin = -MAX_WIDTH;
			params_1.leftMargin = window_width - MAX_WIDTH;
		}
		layout_left.setLayoutParams(params);
		layout_right.setLayoutParams(params_1);
    }
	
    /**
     * Widths are zero before layout, so they are read in a pre-draw callback. hasMeasured limits
     * the resizing to the first draw, and returning true lets that draw proceed.
     */
    void getMAX_WIDTH(){
		ViewTreeObserver viewTree = layout_left.getViewTreeObserver();
		viewTree.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					window_width = getWindowManager().getDefaultDisplay().getWidth();
					MAX_WIDTH = layout_right.getWidth();

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout_left.getLayoutParams();
					RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams)layout_right.getLayoutParams();
					ViewGroup.LayoutParams params_2 = mylaout.getLayoutParams();
					// 左页面宽度为屏幕宽度
					params.width = window_width;
					layout_left.setLayoutParams(params);
					// 右页面在不可见区域
					params_1.leftMargin = window_width;
					layout_right.setLayoutParams(params_1);
					// 设置中间布局的宽度
					params_2.width = MAX_WIDTH;
					mylaout.setLayoutParams(params_2);
					hasMeasured = true;
				}
				return true;
			}
		});
    }
    
	/**
	 * 监听back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back closes the menu while any part of it is shown, and finishes only when the menu is
	    // fully closed; returning true consumes the key.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout_left.getLayoutParams();
	        if (params.leftMargin < 0) {
	        	new MoveTask().execute(SPEED);
			}else{
				finish();
				onDestroy();
			}
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view = v;
		// A lift after a drag snaps the menu to whichever side it is nearer, using the same
		// half-screen threshold as the grid tap.
		if( MotionEvent.ACTION_UP == event.getAction() && isScrolling){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
			if (params.leftMargin < -window_width/2) {
				new MoveTask().execute(-SPEED);
			}else{
				new MoveTask().execute(SPEED);
			}
		}
		return mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		int index = lv_set.pointToPosition((int)e.getX(), (int)e.getY());
        if (index != AdapterView.INVALID_POSITION){
        	View v = lv_set.getChildAt(index-lv_set.getFirstVisiblePosition());
            if (v != null){
            	v.setPressed(true);
            }
        }
        mScrollX = 0;
        isScrolling = false;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if( view!=null  && view == fenlei ){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
			if (params.leftMargin >= 0) {
				new MoveTask().execute(-SPEED);
				lv_set.setSelection(0);
			}else{
				new MoveTask().execute(SPEED);
			}
		}else if(view!=null  && view == layout_left){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
			if (params.leftMargin < 0) {
				new MoveTask().execute(SPEED);
			}
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		// Returning false leaves the event unconsumed.
		doScrolling(distanceX);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * 结合ASyncTask使用线程解决右边页面慢慢滚出来及右边页面慢慢滚进去的问题
	 */
	class MoveTask extends AsyncTask<Integer, Integer, Void>{

		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// The step count is MAX_WIDTH divided by the step size, rounded up, so the full menu
			// width is always covered: 300/30 gives 10 steps, and 310/30 gives 11.
			if (MAX_WIDTH % Math.abs(params[0]) == 0) {
				times = MAX_WIDTH / Math.abs(params[0]);
			}else{
				times = MAX_WIDTH / Math.abs(params[0]) + 1;
			}

			for (int i = 0; i < times; i++) {
				// Each step is applied on the UI thread through onProgressUpdate, with a 5 ms
				// pause between steps to make the motion visible.
				publishProgress(params[0]);
				try {
					Thread.sleep(sleep_time);
				}catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
			RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) layout_right.getLayoutParams();
			// A positive step moves both pages right and stops them at the closed positions (0 and
			// window_width), while a negative step stops them at the open positions. The clamping
			// makes any leftover steps harmless.
			if (values[0] > 0) {
				params.leftMargin = Math.min(params.leftMargin + values[0], 0);
				params_1.leftMargin = Math.min(params_1.leftMargin + values[0] , window_width);
			}else{
				params.leftMargin = Math.max(params.leftMargin + values[0], -MAX_WIDTH);
				params_1.leftMargin = Math.max(params_1.leftMargin + values[0], window_width - MAX_WIDTH);
			}
			layout_right.setLayoutParams(params_1);
			layout_left.setLayoutParams(params);
		}
	}
	
	/**
	 * Fetches the page in pageno for the current cid and appends it to items. It returns "1" on
	 * success, or "2" when there is no response, no existing goods, or a parse failure.
	 */
	class LoadMoreTask extends AsyncTask<Object, Integer, String>{
		@Override
		protected String doInBackground(Object... params) {
			FnuoData conn = new FnuoData();
			HttpConn post = new HttpConn();
			List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
			valuePairs.add(new BasicNameValuePair("secret",conn.returnKey()));
			valuePairs.add(new BasicNameValuePair("cid",cid));
			valuePairs.add(new BasicNameValuePair("page", pageno + ""));
			valuePairs.add(new BasicNameValuePair("num", num + ""));
			String http_result = post.dopost(conn.returnTejiaGoods(),valuePairs);
			if( http_result!=null && items!=null && items.getGoods()!=null ){
				GoodsDataModel items_1;
				GoodsConn goodsConn = new GoodsConn();
				items_1 = goodsConn.getData(http_result, 88);
				if (items_1 != null) {
					// A point_out of errorToJson or errorJson marks a failed parse, which ends the
					// load as "no more".
					if (items_1.getPoint_out().equals("errorToJson")) {
						return "2";
					}else if (items_1.getPoint_out().equals("errorJson")) {
						return "2";
					}else{
						// The new page is appended after the old goods in one array of the summed
						// length, for example 16 + 16 = 32; onPostExecute then sets listSize to it.
						GoodsModel[] array = new GoodsModel[items.getGoods().length + items_1.getGoods().length];
						for (int i = 0; i < items.getGoods().length; i++) {
							array[i] = items.getGoods()[i];
						}
						for (int i = 0; i < items_1.getGoods().length; i++) {
							array[items.getGoods().length+i] = items_1.getGoods()[i];
						}
						items.setGoods(array);
						return "1";
					}
				}else
					return "2";
			}else
				return "2";
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Any result other than "1" is shown as a "nothing more" toast, and the grid keeps its
			// old contents.
			if(result.equals("1")){
				listSize = items.getGoods().length;
				adapter.notifyDataSetChanged();
			}
			else{
				Toast.makeText(TejiaActivity.this, "没有更多了哦亲~", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * The count comes from listSize rather than from items, so rows appear only after the UI
	 * thread has committed them; getItem and getItemId return fixed placeholders.
	 */
	public class GridAdapter extends BaseAdapter{
		
		private View.OnClickListener mOnButtonClicked = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		};

		@Override
		public int getCount() {
			return listSize;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Inflates a new row view on every call.
			View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_list, null);
			ImageView image = (ImageView)retval.findViewById(R.id.list_img);
			ProgressBar pro = (ProgressBar)retval.findViewById(R.id.list_progress);
			TextView title = (TextView)retval.findViewById(R.id.list_title);
			
			if( items.getGoods()[position].getPic() != null){
				
				TaskParam taskparm = new TaskParam();
				// Requests a 200x200 thumbnail by appending a size suffix to the picture name,
				// sized to half the screen width in pixels.
				taskparm.setFilename( items.getGoods()[position].getPic() + "_200x200.jpg");
				taskparm.setItemWidth( dm.widthPixels/2 );
				
				ImageLoaderTask imageloadertask = new ImageLoaderTask( image, taskparm, pro);

				imageloadertask.execute( new TaskParam[0] );
			}
			else
			{
				// When there is no picture, the spinner is removed and an error image is shown.
				ViewGroup vp = (ViewGroup) pro.getParent();
				vp.removeView(pro);
				image.setBackgroundResource(R.drawable.img_error);
			}
			
			// Each label reads 【￥price】 followed by the title.
			title.setText("【￥"+ items.getGoods()[position].getPrice() +"】" + items.getGoods()[position].getTitle());
			
			return retval;
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler fenleiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing() || isDestroyed()) {
				return;
			}
			switch (msg.what) {
			case 1:
				initMenu();
				// The first category is loaded by default, and the progress dialog stays open
				// until tabListHandler handles the goods result.
				cid = listKey[0];
				Thread getdataThread =  new Thread(new LoadGoodsRunnable());
			    getdataThread.start();
				break;
			default:
				proDialog.dismiss();
				errorHttp();
				break;
			}
		}
	};
	
	class LoadTagsRunnable implements Runnable{
		@Override
		public void run() {
			FnuoData conn = new FnuoData();
			HttpConn post = new HttpConn();
			List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
			valuePairs.add(new BasicNameValuePair("secret",conn.returnKey()));
			String http_result = post.dopost(conn.returnTejia(),valuePairs);
			Message msg = new Message();
			if( http_result!=null && !http_result.equals("") ){
				JSONObject jObj = null;
				try {
					jObj = new JSONObject(http_result);
				} catch (JSONException e) {
					msg.what = 0;
				}
				StringArray jsDo = new StringArray();
				listKey = jsDo.analyzeJsonToArray(jObj, "key");
				listValue = jsDo.analyzeJsonToArray(jObj, "value");
				if (listKey.length > 0 && listValue.length > 0) {
					msg.what = 1;
				}else{
					msg.what = 0;
				}
			}else{
				msg.what = 404;
			}
			fenleiHandler.sendMessage(msg);
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler tabListHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			proDialog.dismiss();
			if (isFinishing() || isDestroyed()) {
				return;
			}
			TextView tips = (TextView)findViewById(R.id.list_tips);
			switch (msg.what) {
				case 1:
					tips.setText("");
					// Setting the adapter again on every successful load rebinds the grid from its
					// top, which suits a page-1 reload.
					listSize= items.getGoods().length;
					list.setAdapter(adapter);
					break;
				case 900:
					errorHttp();
					break;
				case 901:
					errorHttp();
					break;
				case 0:
					// Code 0, an empty or unparsable goods list, only shows a hint and keeps the
					// activity open.
					tips.setText("没有找到相应商品，去其它栏目逛逛吧~");
					break;
				case 404:
					errorHttp();
					break;
				default:
					errorHttp();
					break;
			}
		}
	};
	
	/**
	 * Replaces items with page pageno of the current cid. The outcome is 900 for errorToJson, 0
	 * for errorJson or no parsed data, 1 for success, and 404 for no response.
	 */
	class LoadGoodsRunnable implements Runnable{
		@Override
		public void run() {
			FnuoData conn = new FnuoData();
			HttpConn post = new HttpConn();
			List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
			valuePairs.add(new BasicNameValuePair("secret",conn.returnKey()));
			valuePairs.add(new BasicNameValuePair("cid",cid));
			valuePairs.add(new BasicNameValuePair("page", pageno + ""));
			valuePairs.add(new BasicNameValuePair("num", num + ""));
			String http_result = post.dopost(conn.returnTejiaGoods(),valuePairs);
			Message msg = new Message();
			GoodsConn goodsConn = new GoodsConn();
			if( http_result!=null ){
				// items is assigned on this worker thread before the message is sent, so
				// tabListHandler reads the new list.
				items = goodsConn.getData(http_result, 88);
				if (items != null) {
					if (items.getPoint_out().equals("errorToJson")) {
						msg.what = 900;
					}else if (items.getPoint_out().equals("errorJson")) {
						msg.what = 0;
					}else{
						msg.what = 1;
						msg.obj = items;
					}
				}else
					msg.what = 0;
			}
			else
			{
				msg.what = 404;
			}
			tabListHandler.sendMessage(msg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
		// Only a fully open menu (margin exactly -MAX_WIDTH) reacts. The tap closes it, switches
		// cid to the key at that row, and reloads page 1 behind a progress dialog.
		if (params.leftMargin == -MAX_WIDTH) {
			new MoveTask().execute(SPEED);
			proDialog = ProgressDialog.show(TejiaActivity.this, "正在加载数据","连接中..请稍后....", true, true);
			cid = listKey[position];
			pageno=1;
			listSize = 0;
			Thread getdataThread = new Thread(new LoadGoodsRunnable());
			getdataThread.start();
		}
		
	}

}
