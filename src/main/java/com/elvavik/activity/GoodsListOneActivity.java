/*
 * Shows one category of goods in a two-column-sized grid and opens a web page for the tapped item.
 * onCreate reads the category, api, page size, data URL and shoptype from the launching Intent. A
 * getDataFailureHandler thread then fetches page one and posts a status code to tabListHandler,
 * which binds GridAdapter or shows a tip or an error dialog. A footer pull runs LoadMoreTask,
 * which appends the next page to items, and a header pull resets to page one and refetches. items,
 * listSize and pageno are shared between these background paths and the UI thread, and GridAdapter
 * draws only the first listSize goods, with a layout chosen by shoptype.
 */
package com.elvavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.bean.ImageLoaderTask;
import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.config.GoodsType;
import com.talvonex.v3.conn.GoodsConn;
import com.talvonex.v3.model.DatabaseModel;
import com.talvonex.v3.model.GoodsDataModel;
import com.talvonex.v3.model.GoodsModel;
import com.talvonex.v3.model.TaskParam;
import com.talvonex.v3.myview.PullToRefreshView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements both pull callbacks so PullToRefreshView reports header and footer pulls straight to
 * this activity.
 */
public class GoodsListOneActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener
{
	
	private ImageButton back;
	PullToRefreshView mPullToRefreshView;
	
	/**
	 * Current goods model, null until a fetch returns one. Each first-page fetch replaces it and
	 * LoadMoreTask grows its goods array; GridAdapter and the click listener index that array by
	 * grid position.
	 */
	private GoodsDataModel items;
	/**
	 * Shown in onCreate and dismissed at the end of each getDataFailureHandler run, header-refresh
	 * runs included.
	 */
	private ProgressDialog proDialog;
	private GridView list;
	/**
	 * One adapter instance for the activity's lifetime: setAdapter rebinds it after a first-page
	 * load and notifyDataSetChanged refreshes it after an append.
	 */
	private GridAdapter adapter=new GridAdapter();
	
	private SharedPreferences share;
	/**
	 * num, data_url, cid and api come from Intent extras and go unchanged into every fetch, as the
	 * post fields num, cid and api and as the target URL.
	 */
	private String num;
	private String data_url;
	private String cid;
	private String api;
	/**
	 * Chooses the parser branch, the cell layout and the tap target. It defaults to 0 when the
	 * extra is absent; a value matching no GoodsType entry makes the first fetch post 404 and
	 * LoadMoreTask return 2.
	 */
	private int shoptype;
	/**
	 * Row count reported by GridAdapter, kept apart from the array length so appended goods appear
	 * only once onPostExecute raises it on the UI thread.
	 */
	private int listSize;
	/**
	 * 1-based page sent as the page field. It is set to 1 in onCreate and on a header pull, and
	 * raised by one before each footer load.
	 */
	private int pageno;
	
	/**
	 * Filled by setViewsWith in onCreate; half its width is the image width requested for each
	 * cell.
	 */
	private DisplayMetrics dm=new DisplayMetrics();
	/**
	 * Supplies the preference file name and the username key.
	 */
	private DatabaseModel database=new DatabaseModel();
	@SuppressLint("HandlerLeak")
	Handler tabListHandler=new Handler()
	{
		public void handleMessage(Message msg)
		{
			// A result can arrive after the user has left, so views and dialogs are not touched
			// once the activity is finishing or destroyed.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			TextView title=(TextView)findViewById(R.id.list_tips);
			switch(msg.what)
			{
			case 1:
				title.setText("");
				// listSize is taken from the parsed array before setAdapter, so the grid's first
				// getCount sees the whole page.
				listSize=items.getGoods().length;
				list.setAdapter(adapter);
				break; 
			case 0:
				title.setText("没有找到相应商品，去其它栏目逛逛吧~");
				break;
			case 900:
				errorHttp();
				break;
			case 901:
				errorHttp();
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
	private View.OnClickListener backList=new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			finish();
			GoodsListOneActivity.this.onDestroy();
		}
		
	};
	private AdapterView.OnItemClickListener listList=new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int position,
				long id) {
			
			final FnuoData conn=new FnuoData();
			final GoodsType type=new GoodsType();
			
			// These six shoptypes go through the buy URL with shoptype=taobao and the item id as
			// cid. Only this group passes type "yes" to WebActivity.
			if(shoptype==type.returnJHS() || 
			   shoptype==type.returnJiuKuYou() || 
			   shoptype==type.returnJMZ() || 
			   shoptype==type.returnMXS() || 
			   shoptype==type.returnTejia() || 
			   shoptype==type.returnQingcang())
			{
				Intent advert=new Intent();
				advert.setClass(GoodsListOneActivity.this, WebActivity.class);
				advert.putExtra("url", conn.returnGotoBuyURL()+"&shoptype=taobao&cid="+items.getGoods()[position].getId());
				advert.putExtra("title",items.getGoods()[position].getTitle());
				advert.putExtra("type","yes");
				startActivity(advert);	
			}
			else
			{
				// Goto items open their own url directly.
				if(shoptype==type.returnGoto())
				{
					Intent advert=new Intent();
					advert.setClass(GoodsListOneActivity.this, WebActivity.class);
					advert.putExtra("url", items.getGoods()[position].getUrl());
					advert.putExtra("title",items.getGoods()[position].getTitle());
					advert.putExtra("type","no");
					startActivity(advert);
				}
				else if(shoptype==type.returnPaipai())
				{
					// Paipai links also carry the stored username, or an empty string when none is
					// saved. A shoptype matching no branch does nothing on tap.
					String username=share.getString(database.returnUsername(), "");
					Intent advert=new Intent();
					advert.setClass(GoodsListOneActivity.this, WebActivity.class);
					advert.putExtra("url", conn.returnGotoBuyURL()+"&shoptype=paipai&cid="+items.getGoods()[position].getId()+"&username="+username);
					advert.putExtra("title",items.getGoods()[position].getTitle());
					advert.putExtra("type","no");
					startActivity(advert);	
				}
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_one);
		
		// The preferences are read later only for the username in Paipai taps.
		share=getSharedPreferences(database.returnTag(),MODE_PRIVATE);
		
		String titletxt=getIntent().getStringExtra("title");
		cid=getIntent().getStringExtra("cid");
		api=getIntent().getStringExtra("api");
		shoptype=getIntent().getIntExtra("shoptype", 0);
		num=getIntent().getStringExtra("num");
		data_url=getIntent().getStringExtra("data_url");
		
		pageno=1;
		
		TextView title=(TextView)findViewById(R.id.goods_title);
		title.setText(titletxt);
		findViewsById();
		setViewsWith();
		// The dialog is cancelable, so the user may close it before the fetch ends.
		proDialog=ProgressDialog.show(GoodsListOneActivity.this, "正在加载数据", "连接中..请稍后....", true,true);
		// dopost blocks, so the fetch runs off the UI thread and its result returns through
		// tabListHandler.
		Thread dataThread=new Thread(new getDataFailureHandler());
		dataThread.start();
		// Listeners are attached after the fetch starts. A footer pull can therefore arrive while
		// items is still null; LoadMoreTask checks for that and returns 2.
		setListener();
	}
	private void setViewsWith()
	{
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	/**
	 * Modal notice for a failed first-page load. Its single button closes the activity.
	 */
	protected void errorHttp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setMessage(getText(R.string.errorHttp));
		builder.setTitle(getText(R.string.point_out)); 
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() 
		{ 
			@Override 
			public void onClick(DialogInterface dialog, int which) 
			{ 
				finish();
				onDestroy();
			} 
		}); 
		builder.create().show();
	}
	private void findViewsById()
	{
		back=(ImageButton) findViewById(R.id.goods_btn_back);
		mPullToRefreshView=(PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		list=(GridView)findViewById(R.id.goods_list);
	}
	private void setListener() {
		back.setOnClickListener(backList);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		list.setOnItemClickListener(listList);
		
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				mPullToRefreshView.onFooterRefreshComplete();	
				pageno=pageno+1;
				LoadMoreTask loadMoreTask=new LoadMoreTask();
				loadMoreTask.execute(new Object[]{});
			}
		}, 1000);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				mPullToRefreshView.onHeaderRefreshComplete();
				pageno=1;
				listSize=0;
				Thread dataThread=new Thread(new getDataFailureHandler());
				dataThread.start();
			}
		}, 1000);
	}
	/**
	 * Fetches page pageno and appends it to items for the footer pull. It returns "1" only when
	 * goods were appended. A null response, no first page, either parse-error marker, a null model
	 * or an unlisted shoptype all give "2".
	 */
	class LoadMoreTask extends AsyncTask<Object, Integer, String> 
    {
            @Override
            protected String doInBackground(Object... params)
            {
            	FnuoData conn=new FnuoData();
        		HttpConn http=new HttpConn();
        		// Same five form fields as the first-page fetch, with the current pageno.
        		List<NameValuePair> list=new ArrayList<NameValuePair>();
        		list.add(new BasicNameValuePair("secret",conn.returnKey()));
        		list.add(new BasicNameValuePair("api",api));
        		list.add(new BasicNameValuePair("cid",cid));
        		list.add(new BasicNameValuePair("page",pageno+""));
        		list.add(new BasicNameValuePair("num",num+""));
        		
        		String data=http.dopost(data_url, list);
        		GoodsType goodsT=new GoodsType();
        		// A first page must already be loaded: with no response, a null items or a null
        		// goods array, nothing is appended.
        		if(data!=null && items!=null && items.getGoods()!=null)
        		{
        			// Every shoptype branch parses with GoodsConn.getData and appends in the same
        			// way; only the shoptype handed to the parser differs.
        			if(shoptype==goodsT.returnJiuKuYou() || 
        			   shoptype==goodsT.returnTejia())
        			{
        				GoodsConn goodsConn=new GoodsConn();
        				GoodsDataModel itemsAdd=goodsConn.getData(data,shoptype);
        				if(itemsAdd!=null)
        				{
        					if(itemsAdd.getPoint_out().equals("errorToJson"))
        					{
        						return "2";
        					}
        					else if(itemsAdd.getPoint_out().equals("errorJson"))
        					{
        						return "2";
        					}
        					else
        					{
        						// Appends one page: a fresh array holds the old goods followed by
        						// the new ones. With 20 shown and 20 fetched, the new goods land at
        						// indices 20 to 39. listSize is raised to the new length on the UI
        						// thread, in onPostExecute.
        						GoodsModel[] itemsNew=new GoodsModel[items.getGoods().length+itemsAdd.getGoods().length];
        						for(int j=0;j<items.getGoods().length;j++)
        						{
        							itemsNew[j]=items.getGoods()[j];
        						}
        						for(int j=0;j<itemsAdd.getGoods().length;j++)
        						{
        							itemsNew[j+items.getGoods().length]=itemsAdd.getGoods()[j];
        						}
        						// items is swapped here on the worker thread while listSize still
        						// holds the old count. getView indexes only below listSize, and
        						// the new array is at least that long.
        						items.setGoods(itemsNew);
        						return "1";
        					}
						}
        			}
        			else if(shoptype==goodsT.returnQingcang()){
						GoodsConn goodsConn=new GoodsConn();
						GoodsDataModel itemsAdd=goodsConn.getData(data,shoptype);
						if(itemsAdd!=null)
						{
							if(itemsAdd.getPoint_out().equals("errorToJson"))
    						{
    							return "2";
    						}
    						else if(itemsAdd.getPoint_out().equals("errorJson"))
    						{
    							return "2";
    						}
    						else
    						{
    							GoodsModel[] itemsNew=new GoodsModel[items.getGoods().length+itemsAdd.getGoods().length];
    							for(int j=0;j<items.getGoods().length;j++)
    							{
    								itemsNew[j]=items.getGoods()[j];
    							}
    							for(int j=0;j<itemsAdd.getGoods().length;j++)
    							{
    								itemsNew[j+items.getGoods().length]=itemsAdd.getGoods()[j];
    							}
    							items.setGoods(itemsNew);
    							return "1";
    						}
							}
					}else if(shoptype==goodsT.returnJHS()){
						GoodsConn goodsConn=new GoodsConn();
						GoodsDataModel itemsAdd=goodsConn.getData(data,shoptype);
						if(itemsAdd!=null)
						{
							if(itemsAdd.getPoint_out().equals("errorToJson"))
    						{
    							return "2";
    						}
    						else if(itemsAdd.getPoint_out().equals("errorJson"))
    						{
    							return "2";
    						}
    						else
    						{
    							GoodsModel[] itemsNew=new GoodsModel[items.getGoods().length+itemsAdd.getGoods().length];
    							for(int j=0;j<items.getGoods().length;j++)
    							{
    								itemsNew[j]=items.getGoods()[j];
    							}
    							for(int j=0;j<itemsAdd.getGoods().length;j++)
    							{
    								itemsNew[j+items.getGoods().length]=itemsAdd.getGoods()[j];
    							}
    							items.setGoods(itemsNew);
    							return "1";
    						}
							}
					}else if(shoptype==goodsT.returnMXS()){
						GoodsConn goodsConn=new GoodsConn();
						GoodsDataModel itemsAdd=goodsConn.getData(data,shoptype);
						if(itemsAdd!=null)
						{
							if(itemsAdd.getPoint_out().equals("errorToJson"))
    						{
    							return "2";
    						}
    						else if(itemsAdd.getPoint_out().equals("errorJson"))
    						{
    							return "2";
    						}
    						else
    						{
    							GoodsModel[] itemsNew=new GoodsModel[items.getGoods().length+itemsAdd.getGoods().length];
    							for(int j=0;j<items.getGoods().length;j++)
    							{
    								itemsNew[j]=items.getGoods()[j];
    							}
    							for(int j=0;j<itemsAdd.getGoods().length;j++)
    							{
    								itemsNew[j+items.getGoods().length]=itemsAdd.getGoods()[j];
    							}
    							items.setGoods(itemsNew);
    							return "1";
    						}
							}
					}else if(shoptype==goodsT.returnJMZ()){
						GoodsConn goodsConn=new GoodsConn();
						GoodsDataModel itemsAdd=goodsConn.getData(data,shoptype);
						if(itemsAdd!=null)
						{
							if(itemsAdd.getPoint_out().equals("errorToJson"))
    						{
    							return "2";
    						}
    						else if(itemsAdd.getPoint_out().equals("errorJson"))
    						{
    							return "2";
    						}
    						else
    						{
    							GoodsModel[] itemsNew=new GoodsModel[items.getGoods().length+itemsAdd.getGoods().length];
    							for(int j=0;j<items.getGoods().length;j++)
    							{
    								itemsNew[j]=items.getGoods()[j];
    							}
    							for(int j=0;j<itemsAdd.getGoods().length;j++)
    							{
    								itemsNew[j+items.getGoods().length]=itemsAdd.getGoods()[j];
    							}
    							items.setGoods(itemsNew);
    							return "1";
    						}
						}
					}else if(shoptype==goodsT.returnPaipai()){
						GoodsConn goodsConn=new GoodsConn();
						GoodsDataModel itemsAdd=goodsConn.getData(data,shoptype);
						if(itemsAdd!=null)
						{
							if(itemsAdd.getPoint_out().equals("errorToJson"))
    						{
    							return "2";
    						}
    						else if(itemsAdd.getPoint_out().equals("errorJson"))
    						{
    							return "2";
    						}
    						else
    						{
    							GoodsModel[] itemsNew=new GoodsModel[items.getGoods().length+itemsAdd.getGoods().length];
    							for(int j=0;j<items.getGoods().length;j++)
    							{
    								itemsNew[j]=items.getGoods()[j];
    							}
    							for(int j=0;j<itemsAdd.getGoods().length;j++)
    							{
    								itemsNew[j+items.getGoods().length]=itemsAdd.getGoods()[j];
    							}
    							items.setGoods(itemsNew);
    							return "1";
    						}
							}
					}
					else if(shoptype==goodsT.returnGoto()){
						GoodsConn goodsConn=new GoodsConn();
						GoodsDataModel itemsAdd=goodsConn.getData(data,shoptype);
						if(itemsAdd!=null)
						{
							if(itemsAdd.getPoint_out().equals("errorToJson"))
    						{
    							return "2";
    						}
    						else if(itemsAdd.getPoint_out().equals("errorJson"))
    						{
    							return "2";
    						}
    						else
    						{
    							GoodsModel[] itemsNew=new GoodsModel[items.getGoods().length+itemsAdd.getGoods().length];
    							for(int j=0;j<items.getGoods().length;j++)
    							{
    								itemsNew[j]=items.getGoods()[j];
    							}
    							for(int j=0;j<itemsAdd.getGoods().length;j++)
    							{
    								itemsNew[j+items.getGoods().length]=itemsAdd.getGoods()[j];
    							}
    							items.setGoods(itemsNew);
    							return "1";
    						}
							}
					}
        		}
        		// Reached when data or the loaded goods are missing, when getData returns null, or
        		// when shoptype matches no branch.
        		return "2";
            }

            @SuppressLint("ShowToast")
			@Override
            protected void onPostExecute(String result) 
            {
            	// Runs on the UI thread, so listSize and the adapter refresh change together,
            	// after the append.
            	if(result.equals("1"))
            	{
            		listSize=items.getGoods().length;
            		adapter.notifyDataSetChanged();
            	}
            	else
            	{
            		// Every result other than "1", network and parse failures included, shows the
            		// same no-more toast.
            		Toast.makeText(GoodsListOneActivity.this, "没有更多了哦亲~", Toast.LENGTH_SHORT).show();
            	}
            }
    }
	/**
	 * Loads page pageno, which both callers set to 1 first, and overwrites items with the parsed
	 * model. It then posts one code: 1 with items as obj on success, 900 for errorToJson, 0 for
	 * errorJson or a null model, and 404 for no response or an unlisted shoptype.
	 */
	class getDataFailureHandler implements Runnable
	{
		@Override
		public void run()
		{
			FnuoData conn=new FnuoData();
    		HttpConn http=new HttpConn();
    		List<NameValuePair> list=new ArrayList<NameValuePair>();
    		list.add(new BasicNameValuePair("secret",conn.returnKey()));
    		list.add(new BasicNameValuePair("api",api));
    		list.add(new BasicNameValuePair("cid",cid));
    		list.add(new BasicNameValuePair("page",pageno+""));
    		list.add(new BasicNameValuePair("num",num+""));
    		
    		String data=http.dopost(data_url, list);
    		GoodsType goodsT=new GoodsType();
    		Message msg=new Message();
    		if(data!=null)
    		{
    			if(shoptype==goodsT.returnJiuKuYou() || 
    			   shoptype==goodsT.returnTejia())
    			{
    				GoodsConn goodsConn=new GoodsConn();
    				// items is replaced on the worker thread before the message is sent. listSize
    				// is still 0 at that point (from the field default or the header reset), so no
    				// row reads the new model until tabListHandler sets the count.
    				items=goodsConn.getData(data,shoptype);
    				if(items!=null)
    				{
    					// errorToJson leads to the error dialog (900), while errorJson is treated
    					// as an empty result (0).
    					if(items.getPoint_out().equals("errorToJson"))
						{
							msg.what=900;
						}
						else if(items.getPoint_out().equals("errorJson"))
						{
							msg.what=0;
						}
						else
						{
							msg.what=1;
							msg.obj=items;
						}
					}
    				else
					{
						msg.what=0;
					}
    			}
    			else if(shoptype==goodsT.returnQingcang()){
    				GoodsConn goodsConn=new GoodsConn();
					items=goodsConn.getData(data,shoptype);
					if(items!=null)
					{
						if(items.getPoint_out().equals("errorToJson"))
						{
							msg.what=900;
						}
						else if(items.getPoint_out().equals("errorJson"))
						{
							msg.what=0;
						}
						else
						{
							msg.what=1;
							msg.obj=items;
						}
					}
					else
					{
						msg.what=0;
					}
    			}else if(shoptype==goodsT.returnJHS()){
    				GoodsConn goodsConn=new GoodsConn();
					items=goodsConn.getData(data,shoptype);
					if(items!=null)
					{
						if(items.getPoint_out().equals("errorToJson"))
						{
							msg.what=900;
						}
						else if(items.getPoint_out().equals("errorJson"))
						{
							msg.what=0;
						}
						else
						{
							msg.what=1;
							msg.obj=items;
						}
					}
					else
					{
						msg.what=0;
					}
    			}else if(shoptype==goodsT.returnMXS()){
    				GoodsConn goodsConn=new GoodsConn();
					items=goodsConn.getData(data,shoptype);
					if(items!=null)
					{
						if(items.getPoint_out().equals("errorToJson"))
						{
							msg.what=900;
						}
						else if(items.getPoint_out().equals("errorJson"))
						{
							msg.what=0;
						}
						else
						{
							msg.what=1;
							msg.obj=items;
						}
					}
					else
					{
						msg.what=0;
					}
    			}else if(shoptype==goodsT.returnJMZ()){
    				GoodsConn goodsConn=new GoodsConn();
					items=goodsConn.getData(data,shoptype);
					if(items!=null)
					{
						if(items.getPoint_out().equals("errorToJson"))
						{
							msg.what=900;
						}
						else if(items.getPoint_out().equals("errorJson"))
						{
							msg.what=0;
						}
						else
						{
							msg.what=1;
							msg.obj=items;
						}
					}
					else
					{
						msg.what=0;
					}
    			}else if(shoptype==goodsT.returnPaipai()){
    				GoodsConn goodsConn=new GoodsConn();
					items=goodsConn.getData(data,shoptype);
					if(items!=null)
					{
						if(items.getPoint_out().equals("errorToJson"))
						{
							msg.what=900;
						}
						else if(items.getPoint_out().equals("errorJson"))
						{
							msg.what=0;
						}
						else
						{
							msg.what=1;
							msg.obj=items;
						}
					}
					else
					{
						msg.what=0;
					}
    			}
				else if(shoptype==goodsT.returnGoto()){
					GoodsConn goodsConn=new GoodsConn();
					items=goodsConn.getData(data,shoptype);
					if(items!=null)
					{
						if(items.getPoint_out().equals("errorToJson"))
    					{
						msg.what=900;
						}
						else if(items.getPoint_out().equals("errorJson"))
						{
							msg.what=0;
						}
						else
						{
							msg.what=1;
							msg.obj=items;
						}
					}
					else
					{
						msg.what=0;
					}
				}
    			else
    			{
    				// A response for a shoptype with no parser branch is reported as 404.
    				msg.what=404;
    			}
    		}
			else
			{
				// No response from dopost is also reported as 404.
				msg.what=404;
			}
    		tabListHandler.sendMessage(msg);
    		// The dialog is dismissed after the code is posted, whatever that code is.
    		proDialog.dismiss();
		}
	}
	/**
	 * Draws listSize cells from items. It builds a new view on each call instead of reusing
	 * convertView, and starts an ImageLoaderTask for each cell that has a picture.
	 */
	public class GridAdapter extends BaseAdapter
	{
		@Override
		public int getCount() 
		{
			// Comes from listSize, not from items, so cells appear only after the UI thread has
			// set the count.
			return listSize;
		}

		@Override
		public Object getItem(int position) {
			// Cells read items by position directly, so no item object or id is provided.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View retval=null;
			GoodsType goodsT=new GoodsType();
			// Layout and text depend on shoptype. A shoptype in none of these branches gets a null
			// view.
			if(shoptype==goodsT.returnJiuKuYou() || 
				shoptype==goodsT.returnTejia() ||
				shoptype==goodsT.returnQingcang())
			{
				retval=LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_list, null);
				ImageView image=(ImageView) retval.findViewById(R.id.list_img);
				ProgressBar pro=(ProgressBar) retval.findViewById(R.id.list_progress);
				TextView title=(TextView) retval.findViewById(R.id.list_title);
				
				if(items.getGoods()[position].getPic()!=null)
				{
					TaskParam param=new TaskParam();
					// The _200x200.jpg suffix is added to pic for these types and for JHS, JMZ and
					// MXS. Paipai and Goto use pic as given.
					param.setFilename(items.getGoods()[position].getPic()+"_200x200.jpg");
					// Images are sized to half the screen width; on a 1080 px wide screen the
					// loader is asked for 540.
					param.setItemWidth(dm.widthPixels/2);
					ImageLoaderTask imagetask=new ImageLoaderTask(image,param,pro);
					imagetask.execute(new TaskParam[]{});
				}
				else
				{
					// With no picture, the spinner is removed from its parent and an error image
					// is shown in its place.
					ViewGroup parent1=(ViewGroup)pro.getParent();
					parent1.removeView(pro);
					image.setBackgroundResource(R.drawable.img_error);
				}
				
				// Title reads as the price in brackets with a yuan sign, followed by the item
				// title.
				title.setText("【￥"+items.getGoods()[position].getPrice()+"】"+items.getGoods()[position].getTitle());
			}
			else if(shoptype==goodsT.returnPaipai()){
				retval=LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_list, null);
				ImageView image=(ImageView) retval.findViewById(R.id.list_img);
				ProgressBar pro=(ProgressBar) retval.findViewById(R.id.list_progress);
				TextView title=(TextView) retval.findViewById(R.id.list_title);
				
				if(items.getGoods()[position].getPic()!=null)
				{
					TaskParam param=new TaskParam();
					param.setFilename(items.getGoods()[position].getPic());
					param.setItemWidth(dm.widthPixels/2);
					ImageLoaderTask imagetask=new ImageLoaderTask(image,param,pro);
					imagetask.execute(new TaskParam[]{});
				}
				else
				{
					ViewGroup parent1=(ViewGroup)pro.getParent();
					parent1.removeView(pro);
					image.setBackgroundResource(R.drawable.img_error);
				}
			
				// price is divided by 100 before being shown as currency
				double price=Double.parseDouble(items.getGoods()[position].getPrice());
				// Example: a price string of 1990 becomes 19.9 after dividing by 100.
				BigDecimal beichushu=new BigDecimal(price);
				BigDecimal chushu=new BigDecimal(100);
				BigDecimal result=beichushu.divide(chushu);
				// getCurrencyInstance follows the default locale, so the symbol and decimal places
				// come from the device.
				NumberFormat currency=NumberFormat.getCurrencyInstance();
				title.setText("【"+currency.format(result)+"】"+items.getGoods()[position].getTitle());
			}
			else if(shoptype==goodsT.returnJHS() ||shoptype==goodsT.returnJMZ()){
				// JHS and JMZ share the layout with separate price, discount and struck-through
				// cost fields.
				retval=LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_list_2, null);
				ImageView image=(ImageView) retval.findViewById(R.id.list_img);
				ProgressBar pro=(ProgressBar) retval.findViewById(R.id.list_progress);
				TextView title=(TextView) retval.findViewById(R.id.list_title);
				TextView list_price=(TextView) retval.findViewById(R.id.list_price);
				TextView list_discount=(TextView) retval.findViewById(R.id.list_discount);
				TextView list_cost=(TextView) retval.findViewById(R.id.list_cost);
				
				if(items.getGoods()[position].getPic()!=null)
				{
					TaskParam param=new TaskParam();
					param.setFilename(items.getGoods()[position].getPic()+"_200x200.jpg");
					param.setItemWidth(dm.widthPixels/2);
					ImageLoaderTask imagetask=new ImageLoaderTask(image,param,pro);
					imagetask.execute(new TaskParam[]{});
				}
				else
				{
					ViewGroup parent1=(ViewGroup)pro.getParent();
					parent1.removeView(pro);
					image.setBackgroundResource(R.drawable.img_error);
				}
				
				title.setText(items.getGoods()[position].getTitle());
				list_price.setText("￥"+items.getGoods()[position].getPrice());
				// A post value of the literal text "null" is blanked in the model itself, so later
				// redraws of this cell show an empty string.
				if(items.getGoods()[position].getPost().equals("null"))
				{
					items.getGoods()[position].setPost("");
				}
				// Discount is followed by the discount suffix and then the post text.
				list_discount.setText(items.getGoods()[position].getDiscount()+"折"+items.getGoods()[position].getPost());
				list_cost.setText("￥"+items.getGoods()[position].getCost());
				// The original cost is struck through next to the current price.
				list_cost.getPaint().setStrikeThruText(true);
			}
			else if(shoptype==goodsT.returnMXS())
			{
				// MXS uses its own layout, with a presale price, a supermarket cost, and
				// specifications with producing area.
				retval=LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_list_3, null);
				ImageView image=(ImageView) retval.findViewById(R.id.list_img);
				ProgressBar pro=(ProgressBar) retval.findViewById(R.id.list_progress);
				TextView title=(TextView) retval.findViewById(R.id.list_title);
				
				TextView list_price=(TextView) retval.findViewById(R.id.list_price);
				TextView list_cost=(TextView) retval.findViewById(R.id.list_cost);
				TextView list_other=(TextView) retval.findViewById(R.id.list_other);
				if(items.getGoods()[position].getPic()!=null)
				{
					TaskParam param=new TaskParam();
					param.setFilename(items.getGoods()[position].getPic()+"_200x200.jpg");
					param.setItemWidth(dm.widthPixels/2);
					ImageLoaderTask imagetask=new ImageLoaderTask(image,param,pro);
					imagetask.execute(new TaskParam[]{});
				}
				else
				{
					ViewGroup parent1=(ViewGroup)pro.getParent();
					parent1.removeView(pro);
					image.setBackgroundResource(R.drawable.img_error);
				}
				title.setText(items.getGoods()[position].getTitle());
				list_price.setText("预售:￥"+items.getGoods()[position].getPrice());
				list_other.setText("规格："+items.getGoods()[position].getSpecifications()+" | 产地："+items.getGoods()[position].getProducing_area());
				list_cost.setText("超市:￥"+items.getGoods()[position].getCost());
				
			}
			else if(shoptype==goodsT.returnGoto())
			{
				retval=LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_list, null);
				ImageView image=(ImageView) retval.findViewById(R.id.list_img);
				ProgressBar pro=(ProgressBar) retval.findViewById(R.id.list_progress);
				TextView title=(TextView) retval.findViewById(R.id.list_title);
				
				if(items.getGoods()[position].getPic()!=null)
				{
					TaskParam param=new TaskParam();
					param.setFilename(items.getGoods()[position].getPic());
					param.setItemWidth(dm.widthPixels/2);
					ImageLoaderTask imagetask=new ImageLoaderTask(image,param,pro);
					imagetask.execute(new TaskParam[]{});
				}
				else
				{
					ViewGroup parent1=(ViewGroup)pro.getParent();
					parent1.removeView(pro);
					image.setBackgroundResource(R.drawable.img_error);
				}
				// Goto titles put price and post together inside the brackets, ahead of the title.
				title.setText("【￥"+items.getGoods()[position].getPrice()+items.getGoods()[position].getPost()+"】"+items.getGoods()[position].getTitle());
			}
			return retval;
		}
		
		private View.OnClickListener mOnButtonClicked = new View.OnClickListener() 
		{  
            @Override  
            public void onClick(View v) { 
            } 
        }; 
	}

}
