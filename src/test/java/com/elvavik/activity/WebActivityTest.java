package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.talvonex.v3.config.FnuoData;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private WebActivity start(String url, String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("url", url).putExtra("title", "商品详情").putExtra("type", type);
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	@Test
	public void pageLoadsWithTitleAndBackWalksHistoryThenCloses() throws Exception {
		StubSupport.startServer();
		String url = new FnuoData().returnGotoBuyURL() + "&shoptype=taobao&cid=7001";
		WebActivity activity = start(url, "no");
		assertEquals("商品详情", HomeActivityTest.text(activity, R.id.webview_title));
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview_web_browser));
		assertEquals(url, web.getLastLoadedUrl());
		WebView view = (WebView) activity.findViewById(R.id.webview_web_browser);
		ProgressBar bar = (ProgressBar) view.getChildAt(0);
		web.getWebChromeClient().onProgressChanged(view, 40);
		assertEquals(40, bar.getProgress());
		web.getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE, bar.getVisibility());
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("7001"));
		}

		web.setCanGoBack(true);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		web.setCanGoBack(false);
		activity.findViewById(R.id.webview_btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitCloses() {
		WebActivity activity = start("http://www.shop.example/", "no");
		activity.findViewById(R.id.webview_botton_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadErrorOffersRetryAndClearingTheCache() {
		WebActivity activity = start("http://www.shop.example/", "no");
		WebView view = (WebView) activity.findViewById(R.id.webview_web_browser);
		ShadowWebView web = shadowOf(view);
		String failing = new FnuoData().returnGotoBuyURL() + "&shoptype=taobao&cid=7001";
		web.getWebViewClient().onReceivedError(view, -2, "host lookup", failing);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("数据加载失败", shadowOf(error).getTitle().toString());
		StubSupport.press(error, AlertDialog.BUTTON_POSITIVE);
		// the retry loads the failed address again, not the error text that replaced it
		assertEquals(failing, web.getLastLoadedUrl());

		web.getWebViewClient().onReceivedError(view, -2, "host lookup", "http://www.shop.example/");
		StubSupport.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		StubSupport.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(web.wasClearCacheCalled());
		assertEquals("缓存清理成功！", ShadowToast.getTextOfLatestToast());
	}
}
