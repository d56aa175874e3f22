/*
 * Shows a paged list of special items fetched by HTTP POST, where pulling down reloads page 1 and
 * pulling up appends the next page. The first load runs getDataFailureHandler on a plain thread,
 * which sends a status Message to ListHandler; on status 1 that handler stores the model in items
 * and attaches GridAdapter, and other statuses show a tip or an error dialog. LoadMoreTask fetches
 * the next page, builds a merged array in the background and swaps it into items on the UI thread.
 * A row click posts a hot-count update through upDataFailureHandler and then opens a web or
 * goods-list screen. pageno, items and items_id are fields shared between the UI thread and these
 * background jobs.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.bean.ImageLoaderTask;
import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.config.GoodsType;
import com.talvonex.v3.conn.SpecialConn;
import com.talvonex.v3.model.SpecialDataModel;
import com.talvonex.v3.model.SpecialModel;
import com.talvonex.v3.model.TaskParam;
import com.talvonex.v3.myview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The lint warning is suppressed because ListHandler is an anonymous inner Handler that keeps a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class SpecialActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener ,PullToRefreshView.OnFooterRefreshListener{

	private ListView list;
	private String items_id;
	/**
	 * The 1-based page sent as the "page" parameter. It is reset to 1 by a header refresh and
	 * incremented by a footer refresh before LoadMoreTask reads it.
	 */
	private int pageno;
	private ProgressDialog proDialog;
	PullToRefreshView mPullToRefreshView;
	/**
	 * Created up front but attached only after the first successful load, because getCount
	 * dereferences items.
	 */
	private GridAdapter adapter = new GridAdapter();
	/**
	 * Null until the first status-1 message arrives. A page-1 load replaces it whole, and
	 * load-more replaces only its special array.
	 */
	private SpecialDataModel items;
	/**
	 * Filled by setViewsWith; its widthPixels value is passed to the image loader as the item
	 * width.
	 */
	private DisplayMetrics dm = new DisplayMetrics();	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special);
		findViewsById();
		setViewsWith();
		// Must be set before the thread starts, because the thread reads it to build the page
		// parameter.
		pageno = 1;
		// The last argument makes the dialog cancelable. The load thread dismisses it when it
		// finishes, whatever the outcome.
		proDialog = ProgressDialog.show(SpecialActivity.this, "正在加载数据", "连接中..请稍后....", true, true);
		Thread dataThread = new Thread(new getDataFailureHandler());
		dataThread.start();
		setListener();
	}

	private void findViewsById()
	{
		list = (ListView) findViewById(R.id.goods_list);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
	}

	private void setListener()
	{
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		list.setOnItemClickListener(listList);
	}

	private void setViewsWith()
	{
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// Waits one second, then ends the footer animation and starts loading the next page.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				mPullToRefreshView.onFooterRefreshComplete();
				// The page advances before the task runs and is not moved back when the task
				// returns "2". For example, starting at page 2, two pulls request pages 3 and 4
				// even if page 3 had no data.
				pageno = pageno+1;
				LoadMoreTask loadMoreTask = new LoadMoreTask();
				loadMoreTask.execute();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				mPullToRefreshView.onHeaderRefreshComplete();
				// Going back to page 1 reruns the full load. On success it replaces items
				// entirely, so rows appended by earlier pulls are dropped.
				pageno = 1;
				Thread dataThread = new Thread(new getDataFailureHandler());
				dataThread.start();
			}
		}, 1000);
	}

	private AdapterView.OnItemClickListener listList = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A gotoType of "url" opens WebActivity with val as the address, and "activity" opens
			// the goods list with the item id as cid. Any other value does nothing, and no
			// hot-count post is sent.
			if(items.getSpecial()[position].getGotoType().equals("url")){
				// Must be written before the thread starts, because upDataFailureHandler reads
				// this field rather than taking a parameter.
				items_id = items.getSpecial()[position].getId();
				Thread upThread = new Thread(new upDataFailureHandler());
				upThread.start();
				Intent advert = new Intent();
				advert.setClass(SpecialActivity.this, WebActivity.class);
				advert.putExtra("url", items.getSpecial()[position].getVal());
				advert.putExtra("title", items.getSpecial()[position].getTitle());
				advert.putExtra("type", "no");
				startActivity(advert);
			}else if(items.getSpecial()[position].getGotoType().equals("activity")){
				items_id = items.getSpecial()[position].getId();
				Thread upThread = new Thread(new upDataFailureHandler());
				upThread.start();
				FnuoData conn = new FnuoData();
				Intent advert = new Intent();
				advert.setClass(SpecialActivity.this, GoodsListOneActivity.class);
				advert.putExtra("cid", items.getSpecial()[position].getId());
				advert.putExtra("title", items.getSpecial()[position].getTitle());
				advert.putExtra("data_url", conn.returnZtGoodsURL());
				advert.putExtra("api", "goods");
				advert.putExtra("shoptype", new GoodsType().returnGoto());
				advert.putExtra("num", "16");
				startActivity(advert);
			}
		}
	};

	public class GridAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// The row count is the length of the special array.
			return items.getSpecial().length;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// convertView is ignored, so every call inflates a new row and, when an image name
			// exists, starts a new image load.
			View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_list_1, null);
			ImageView image = (ImageView) retval.findViewById(R.id.list_img);
			ProgressBar pro = (ProgressBar) retval.findViewById(R.id.list_progress);
			TextView time = (TextView) retval.findViewById(R.id.list_time);	
			TextView hot = (TextView) retval.findViewById(R.id.list_hot);			
			// With an image name, the loader gets both the image view and the progress bar.
			// Without one, the progress bar is removed from its parent and the error drawable is
			// shown instead.
			if (items.getSpecial()[position].getImg() != null)
			{
				TaskParam param = new TaskParam();
				param.setFilename(items.getSpecial()[position].getImg());
				param.setItemWidth(dm.widthPixels);
				new ImageLoaderTask(image, param, pro).execute();
			}
			else
			{
				ViewGroup parent1 = (ViewGroup) pro.getParent();
				parent1.removeView(pro);
				image.setBackgroundResource(R.drawable.img_error);
			}
			time.setText(items.getSpecial()[position].getTime());
			hot.setText("热度：" + items.getSpecial()[position].getHot());
			return retval;
		}
		private View.OnClickListener mOnButtonClicked = new View.OnClickListener() {  
	        @Override  
	        public void onClick(View v) {  
	  
	        }  
	    };
	}

	/* 读取数据线程,初始化数据和更新数据调用不同的方法~~ */
	class getDataFailureHandler implements Runnable
	{
		/**
		 * Status codes: a null response gives 404, a null parse or "errorJson" gives 0 (the empty
		 * tip), "errorToJson" gives 900 (the error dialog), and anything else gives 1 with the
		 * model in obj.
		 */
		public void run()
		{
			FnuoData conn = new FnuoData();
			HttpConn http = new HttpConn();
			List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
			valuePairs.add(new BasicNameValuePair("secret", conn.returnKey()));
			valuePairs.add(new BasicNameValuePair("page", pageno + ""));
			String data = http.dopost(conn.returnHdURL(), valuePairs);
			Message msg = new Message();
			if (data != null)
			{
				SpecialConn sp = new SpecialConn();
				SpecialDataModel itemsNew = sp.getData(data);
				if (itemsNew != null)
				{
					if (itemsNew.getPoint_out().equals("errorToJson"))
					{
						msg.what = 900;
					}
					else if (itemsNew.getPoint_out().equals("errorJson"))
					{
						msg.what = 0;
					}else{
						msg.what = 1;
						msg.obj = itemsNew;
					}
				}
				else
				{
					msg.what = 0;
				}
			}
			else
			{
				msg.what = 404;
			}
			proDialog.dismiss();
			ListHandler.sendMessage(msg);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed so the user must confirm before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			dialog_exit();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Confirm finishes the activity; cancel only closes the dialog.
	 */
	protected void dialog_exit()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.out_sys));
		builder.setTitle(getText(R.string.point_out));
		builder.setPositiveButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				SpecialActivity.this.finish();
				onDestroy();
			}
		});
		builder.setNegativeButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	Handler ListHandler = new Handler() {
		public void handleMessage(Message msg)
		{
			// The load thread can finish after the user has left, so UI updates are skipped once
			// the activity is finishing or destroyed.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			TextView title = (TextView) findViewById(R.id.list_tips);
			switch (msg.what)
			{
			case 0:
				title.setText("目前还没有专题活动哦~去其它地方逛逛先吧~");
				break;
			case 404:
				errorHttp();
				break;
			case 900:
				errorHttp();
				break;
			case 901:
				errorHttp();
				break;
			case 1:
				title.setText("");
				// Calling setAdapter again after a page-1 reload makes the list redraw from the
				// new items.
				items = (SpecialDataModel) msg.obj;
				list.setAdapter(adapter);
				break;
			default:
				errorHttp();
				break;
			}
		}

	};

	/**
	 * The dialog's only button closes the activity, so any load error ends this screen.
	 */
	protected void errorHttp()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.errorHttp));
		builder.setTitle(getText(R.string.point_out));
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				SpecialActivity.this.finish();
				onDestroy();
			}
		});
		builder.create().show();
	}
	
	
	class LoadMoreTask extends AsyncTask<Object, Integer, String>  
	{
		/**
		 * Built in doInBackground and read in onPostExecute, so the swap into items happens on the
		 * UI thread.
		 */
		private SpecialModel[] itemsNew;

		@Override  
		protected String doInBackground(Object... params)
		{
			FnuoData conn = new FnuoData();
			HttpConn http = new HttpConn();
			List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
			valuePairs.add(new BasicNameValuePair("secret", conn.returnKey()));
			valuePairs.add(new BasicNameValuePair("page", pageno + ""));
			String data = http.dopost(conn.returnHdURL(), valuePairs);
			// If items is still null because no first load has succeeded, load-more always reports
			// "2".
			if (data != null && items != null)
			{
				SpecialConn sp = new SpecialConn();
				SpecialDataModel itemsAdd = sp.getData(data);
				if (itemsAdd != null)
				{
					if (itemsAdd.getPoint_out().equals("errorToJson"))
					{
						return "2";
					}
					else if (itemsAdd.getPoint_out().equals("errorJson"))
					{
						return "2";
					}else{
						// The new length is the sum of both arrays. For example, 10 existing and
						// 10 fetched rows give 20 slots, with the old rows at 0–9 and the new ones
						// at 10–19.
						itemsNew = new SpecialModel[items.getSpecial().length + itemsAdd.getSpecial().length];
						for (int i = 0; i < items.getSpecial().length; i++)
						{
							itemsNew[i] = items.getSpecial()[i];
						}
						for (int i = 0; i < itemsAdd.getSpecial().length; i++)
						{
							itemsNew[items.getSpecial().length+i] = itemsAdd.getSpecial()[i];
						}
						return "1";
					}
				}else{
					return "2";
				}
			}else{
				return "2";				
			}

		}  
		  
	    @Override
	    protected void onPostExecute(String result){  
	        // "1" means the merged array is ready. Every failure path returns "2" and shows the
	        // no-more toast.
	        if(result.equals("1")){
	            items.setSpecial(itemsNew);
	            adapter.notifyDataSetChanged(); 
	        }else{
	        	Toast.makeText(SpecialActivity.this, "没有更多了哦亲~", Toast.LENGTH_SHORT).show();
	        }  
	    }  
	} 
	
	 /* 热度点击 */
    class upDataFailureHandler implements Runnable
    {
        /**
         * Posts the clicked item's id to the hot-count URL and ignores the response.
         */
        public void run()
        {
            FnuoData conn = new FnuoData();
            HttpConn http = new HttpConn();
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            valuePairs.add(new BasicNameValuePair("secret", conn.returnKey()));
            valuePairs.add(new BasicNameValuePair("id", items_id));
            http.dopost(conn.returnHdHotURL(), valuePairs);
        }
    }
	
}
