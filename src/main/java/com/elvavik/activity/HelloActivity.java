/*
 * Shows a splash screen with a frame animation, then runs a startup chain before opening
 * MainTabActivity. On API level 8 or higher, a worker thread posts the FnuoData key to the
 * authorization URL. An exact "1" reply starts a second worker that posts the key and installed
 * version name to the update URL. Workers report back through the two Handler fields, which run on
 * the main thread. They either offer an update, move on after a delay, or show a dialog whose
 * button finishes the activity.
 */
package com.elvavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.conn.UpdateConn;
import com.talvonex.v3.model.UpdateModel;
import com.talvonex.v3.myview.LoadingView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak") 
public class HelloActivity extends Activity {
	
	private LoadingView main_imageview;
	private TextView hello_loading;
	private int sysVersion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_hello);
		// Views must be bound first, because initializtion hands the frame ids to main_imageview.
		findViewsById();
		initializtion();
		redirection();
	}
	
	private void findViewsById() {
		main_imageview = (LoadingView) findViewById(R.id.main_imageview);
		hello_loading = (TextView) findViewById(R.id.hello_loading);
	}

	private void initializtion(){
		// Build.VERSION.SDK holds the level as a string, for example "8" parses to 8.
		sysVersion = Integer.parseInt(Build.VERSION.SDK);
		initLoadingImages();
		new Thread(){
			@Override
			public void run() {
				main_imageview.startAnim();
			}
		}.start();
	}
	
	private void redirection() {
		// Below level 8 no request is made, and the only way out is the version dialog.
		if(sysVersion >= 8){
			// The request is blocking network work, so it runs off the main thread and its outcome
			// arrives at shouquanHandler.
			Thread updateThread = new Thread(new shouquanFailureHandler());  
			updateThread.start();  
		} else {
			errorVersion();
		}
	}
	
	/**
	 * 返回当天夜里12点
	 * 
	 * @return 毫秒时间戳
	 */
	public static long getTimesnight() {
		Calendar cal = Calendar.getInstance();
		// Setting HOUR_OF_DAY to 24 relies on the default lenient Calendar rolling over to the
		// next day, so a call at 15:30 yields the next day's 00:00:00.000 in the default time
		// zone.
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}
	
	public String getVersion() {
		// Stays null if the package lookup throws, so callers can receive null.
		String version = null;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info;
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	private void initLoadingImages() {
		int[] imageIds = new int[] { R.drawable.loader_frame_1,
				R.drawable.loader_frame_2, R.drawable.loader_frame_3,
				R.drawable.loader_frame_4, R.drawable.loader_frame_5,
				R.drawable.loader_frame_6 };
		main_imageview.setImageIds(imageIds);
	}
	
	//版本不符合
	protected void errorVersion(){
		// Every error dialog here follows one pattern: a single confirm button that finishes the
		// activity and ends the startup chain.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.errorVersion));
		builder.setTitle(getText(R.string.point_out));
		
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				onDestroy();
			}
		});
		builder.create().show();
	}
	
	//程序授权不符合
	protected void errorShouquan(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Reached for any authorization reply other than "1", including a null reply.
		builder.setMessage("抱歉！请联系我们反馈意见！");
		builder.setTitle("程序授权过期");
		
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				onDestroy();
			}
		});
		builder.create().show();
	}
	
	//网络不通时请求失败
	protected void errorHttp(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.errorHttp));
		builder.setTitle(getText(R.string.point_out));
		
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				onDestroy();
			}
		});
		builder.create().show();
	}
	//解析数据出错
	protected void errorConn(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.errorConn));
		builder.setTitle(getText(R.string.sorry));
		
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				onDestroy();
			}
		});
		builder.create().show();
	}
	//未知错误
	protected void error(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.error_txt));
		builder.setTitle(getText(R.string.error));
		
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				onDestroy();
			}
		});
		builder.create().show();
	}
	
	//更新对话框
	protected void upDialog(String url,String version,String content){
		final Uri upUrl = Uri.parse(url);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must pick one of the two buttons.
		builder.setCancelable(false);
		// Shows the installed version, the server version and the notes, separated by the br_1
		// string; a failed getVersion shows up as "null".
		final String dialog_Message = getText(R.string.now_version)+this.getVersion()+getText(R.string.br_1)
				+getText(R.string.new_version)+version+getText(R.string.br_1)
				+getText(R.string.up_message)+getText(R.string.br_1)+content;
		builder.setMessage(dialog_Message);
		builder.setTitle(getText(R.string.update_title));
		
		builder.setPositiveButton(getText(R.string.update_go), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW, upUrl);
				startActivity(intent);
				// After handing the link to an ACTION_VIEW intent the activity finishes, so only
				// "later" continues to MainTabActivity.
				finish();
				onDestroy();
			}
		});
		builder.setNegativeButton(getText(R.string.update_later), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Same hand-off as the no-update case: the text changes after 1 s and
				// MainTabActivity opens after 2 s, both timed from this click.
				Handler handler = new Handler();
				final Runnable r = new Runnable() {
					public void run() {
						hello_loading.setText(getText(R.string.loading_3));
					}
				};
				handler.postDelayed(r, 1000);
				handler.postDelayed(new Loading(),2000);
			}
		});
		builder.create().show();
	}
	
	// 1:有新版本 0:无需更新 900/901:解析出错 404:请求失败
	@SuppressLint("HandlerLeak") 
	Handler updateHandler = new Handler(){
		@Override
		public void handleMessage(Message updateMsg) {
			// Codes come from UpdateFailureHandler; 900 and 901 share a dialog, and any other code
			// gets the generic one.
			switch(updateMsg.what){
				case 1:
					// obj is set only together with code 1, so a model is present here.
					UpdateModel model = (UpdateModel) updateMsg.obj;
					upDialog(model.getUrl(), model.getVersion(), model.getContent());
					break;
				case 0:
					Handler handler = new Handler();
					final Runnable r = new Runnable() {
						public void run() {
							hello_loading.setText(getText(R.string.loading_3));
						}
					};
					handler.postDelayed(r, 1000);
					handler.postDelayed(new Loading(),2000);
					break;
				case 900:
					errorConn();
					break;
				case 901:
					errorConn();
					break;
				case 404:
					errorHttp();
					break;
				default:
					error();
					break;
			}
		}
	};
	
	/**
	 * Last step of the chain: opens the tab screen and finishes this activity, so Back from there
	 * does not return here.
	 */
	class Loading implements Runnable{
		@Override
		public void run() {
			startActivity(new Intent(getApplication(), MainTabActivity.class));
			finish();
			onDestroy();
		}
	}
	
	@SuppressLint("HandlerLeak") 
	Handler shouquanHandler = new Handler(){
		@Override
		public void handleMessage(Message topMsg) {
			// what is 1 only for an exact "1" reply; the update check then starts on a fresh
			// worker thread.
			if(topMsg.what == 1){
				hello_loading.setText(getText(R.string.loading_3));
				Thread updateThread = new Thread(new UpdateFailureHandler());  
				updateThread.start();
			} else {
				errorShouquan();
			}
		}
	};
	
	class shouquanFailureHandler implements Runnable{
		@Override
		public void run() {
			FnuoData conn = new FnuoData();
			HttpConn httpConn = new HttpConn();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("secret",conn.returnKey()));
			String connTime = httpConn.dopost(conn.returnShouquanURL(), params);
			
			Message shouquan = new Message();
			// A null reply is treated like a refusal, giving 0.
			if (connTime != null) {
				if(connTime.equals("1")){
					shouquan.what = 1;
				} else {
					shouquan.what = 0;
				}
			} else {
				shouquan.what = 0;
			}
			shouquanHandler.sendMessage(shouquan);
		}
	}
	
	class UpdateFailureHandler implements Runnable{
		@Override
		public void run() {
			FnuoData conn = new FnuoData();
			HttpConn httpConn = new HttpConn();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("secret",conn.returnKey()));
			// Sent alongside the key; the value is null if getVersion failed.
			params.add(new BasicNameValuePair("version", HelloActivity.this.getVersion()));
			String returnData = httpConn.dopost(conn.returnUpdateURL(), params);
			Message updateMsg = new Message();
			// Null or empty replies and a null parse result all map to 404, the network-error
			// dialog.
			if (returnData == null || returnData.equals("")) {
				updateMsg.what = 404;
			} else {
				UpdateConn update = new UpdateConn();
				UpdateModel model = update.update(returnData);
				if (model != null) {
					// point_out carries the parse status: "errorToJson" gives 900, "errorJson"
					// gives 901, "noUpdate" gives 0, and any other value counts as an update, with
					// the model sent as obj.
					if (model.getPoint_out().equals("errorToJson")) {
						updateMsg.what = 900;
					} else if (model.getPoint_out().equals("errorJson")) {
						updateMsg.what = 901;
					} else if (model.getPoint_out().equals("noUpdate")) {
						updateMsg.what = 0;
					} else {
						updateMsg.what = 1;
						updateMsg.obj = model;
					}
				} else {
					updateMsg.what = 404;
				}
			}
			updateHandler.sendMessage(updateMsg);
		}
	}
}
