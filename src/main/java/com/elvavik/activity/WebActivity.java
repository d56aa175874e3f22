/*
 * Shows a web page whose URL, title text and back-mode flag arrive as intent extras. onCreate
 * binds the views, attaches a client that turns on JavaScript and shows a progress dialog while
 * each page loads, then loads the URL. The on-screen back button and the hardware back key follow
 * one rule that depends on type. A load error stores the failing URL, replaces the page with a
 * short error text and opens a dialog to reload that URL or to clear the cache first.
 */
package com.elvavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talvonex.v3.myview.ProgressWebView;

public class WebActivity extends Activity {

	private ProgressWebView webView;
	private ImageButton back;
	private ImageButton webViewExit;
	private ProgressDialog proDialog;
	private WebBrowserClient webBrowserClient;
/**
 * Compared with "yes" through type.equals on every back action, so it must be non-null; it is read
 * from the intent in onCreate.
 */
private String type;
	/**
	 * Set only in onReceivedError and read by the retry and clear-cache buttons, so both reload
	 * whichever URL failed last.
	 */
	private String errorUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		
		TextView title_txt=(TextView)findViewById(R.id.webview_title);
		
		// Must run before setListener, which uses the buttons found here, and before web, which
		// needs webView.
		findViewsById();

		setListener();
		String url= getIntent().getStringExtra("url");
		String title= getIntent().getStringExtra("title");
		 type= getIntent().getStringExtra("type");
		title_txt.setText(title);
		web(url);
	}

	/**
	 * Each call builds a new client, which turns on JavaScript and registers the holder object on
	 * the view again; the view uses the client set last.
	 */
	public void findWebView() {
		webView = (ProgressWebView) findViewById(R.id.webview_web_browser);
		webBrowserClient = new WebBrowserClient(webView);
		webView.setWebViewClient(webBrowserClient);
		webView.requestFocus();
	}
	public void findWebView2() {
		webView = (ProgressWebView) findViewById(R.id.webview_web_browser);
		webBrowserClient = new WebBrowserClient(webView);
		webView.setWebViewClient(webBrowserClient);
		webView.requestFocus();
	}
	public void web(String url) {
		webView.loadUrl(url);
	}

	private void findViewsById() {
		back = (ImageButton) findViewById(R.id.webview_btn_back);

		webViewExit = (ImageButton) findViewById(R.id.webview_botton_exit);
		findWebView();
		webBrowserClient = new WebBrowserClient(webView);

	}

	private void setListener() {
		back.setOnClickListener(backList);
		webViewExit.setOnClickListener(exitList);
	}

	private View.OnClickListener backList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// with type "yes" only go back when two history steps exist
			if(type.equals("yes")){
				// With history A, B, C and C showing, this is true and goBack moves to B; on B it
				// is false, so the activity finishes.
				if (webView.canGoBackOrForward(-2)) {
					webView.goBack();
				}else{
					finish();
					onDestroy();
				}
			}else{
				if (webView.canGoBack()) {
					webView.goBack();
				}else{
					finish();
					onDestroy();
				}
			}
		}
	};

	private View.OnClickListener exitList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The progress dialog is dismissed before finishing so it is not left showing over a
			// closing activity.
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
			}
			finish();
			onDestroy();
		}
	};

	private class WebBrowserClient extends WebViewClient {

		private WebView view = null;
		private final HtmlContentHolder htmlContentHolder = new HtmlContentHolder();

		@SuppressLint("SetJavaScriptEnabled")
		WebBrowserClient(WebView view) {
			this.view = view;
			view.getSettings().setJavaScriptEnabled(true);

			// The interface is added only on API 17 and later; on older releases pages get no such
			// object.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				view.addJavascriptInterface(htmlContentHolder, "HtmlContentHolder");
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A dialog left from an earlier start that has not finished is dismissed first, so
			// only one is ever showing.
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
			}

			// The last two arguments make the dialog indeterminate and cancelable, so the user can
			// close it with back.
			proDialog = ProgressDialog.show(WebActivity.this, "请稍后", "努力加载中...",
					true, true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Saved before the dialog opens so that retry reloads the failed URL rather than the
			// error text loaded next.
			errorUrl = failingUrl;
			httpDerror();
			view.loadData("<br><br>Error", "text/html", "UTF-8");
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	/**
	 * The positive button reloads errorUrl at once; the negative one opens clearCacheDialog
	 * instead.
	 */
	protected void httpDerror() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("请检查你的网络连接或清理缓存后重试！");
		builder.setTitle("数据加载失败");
		builder.setPositiveButton(getText(R.string.chongshi),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						webView.loadUrl(errorUrl);
					}
				});
		builder.setNegativeButton("清理",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						clearCacheDialog();
					}
				});
		builder.create().show();
	}
	protected void clearCacheDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("清理缓存后当前页面将会重新载入，确定要清理吗？");
		builder.setTitle("清理缓存");
		builder.setPositiveButton(getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Passing true also removes cached files on disk, not only the in-memory
						// cache.
						webView.clearCache(true);
						// A fresh client is attached before and after the reload; the view keeps
						// the one set last.
						findWebView2();
						webView.loadUrl(errorUrl);
						findWebView();
						Toast.makeText(WebActivity.this, "缓存清理成功！", Toast.LENGTH_SHORT).show();
					}
				});
		builder.setNegativeButton(getText(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	private class HtmlContentHolder {
		String htmlContent;
	}

	
	 @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
     // Returning true consumes the key so the default finish never runs; the progress dialog is
     // dismissed in every branch.
     if (keyCode == KeyEvent.KEYCODE_BACK) {
    	 if(type.equals("yes")){
    		 if (webView.canGoBackOrForward(-2)) {
					webView.goBack();
					
					 if (proDialog != null && proDialog.isShowing()) {
							proDialog.dismiss();
						}
				}else{
					if (proDialog != null && proDialog.isShowing()) {
						proDialog.dismiss();
					}
					finish();
					onDestroy();
				}
    	 }else{
    		 if (webView.canGoBack()) {
					webView.goBack();
					
					 if (proDialog != null && proDialog.isShowing()) {
							proDialog.dismiss();
						}
				}else{
					if (proDialog != null && proDialog.isShowing()) {
						proDialog.dismiss();
					}
					finish();
					onDestroy();
				}
    	 }
             return true;
     } else {
             // Any other key keeps the default handling.
             return super.onKeyDown(keyCode, event);
     }
	 }
}
