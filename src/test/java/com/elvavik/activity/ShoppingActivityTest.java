/*
 * Tests ShoppingActivity, whose category list opens a sliding right panel of sub-categories. setUp
 * starts the server, builds the activity and waits for both the category adapter and the measured
 * panel width. That wait matters because the slide checks compare the left layout's margin with
 * minus that width. TejiaActivityTest reuses panelWidth and leftMargin for its own panel. The
 * tests cover category to sub-category to goods list, back closing the panel and then asking to
 * exit, the search-word check, and dragging and flinging the panel.
 */
package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talvonex.v3.config.FnuoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {

	private ShoppingActivity activity;
	/**
	 * These are fields so that setUp's wait and every test share the same list views.
	 */
	private ListView categories, subs;

	@Before
	public void setUp() {
		StubSupport.startServer();
		activity = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
		categories = (ListView) activity.findViewById(R.id.shop_tag_list);
		subs = (ListView) activity.findViewById(R.id.shop_tb_tag_list);
		StubSupport.waitFor(() -> categories.getAdapter() != null && panelWidth(activity) > 0);
	}

	/** The width the right panel slides by, set once the first layout is measured. */
	static int panelWidth(android.app.Activity activity) {
		return activity.findViewById(R.id.mylaout).getLayoutParams().width;
	}

	static int leftMargin(android.app.Activity activity) {
		// A margin of 0 means the panel is closed, and minus the panel width means it is fully
		// open.
		return ((RelativeLayout.LayoutParams) activity.findViewById(R.id.layout_left).getLayoutParams()).leftMargin;
	}

	@Test
	public void categoryOpensItsSubCategoriesWhichOpenPaipaiGoodsAndBackCloses() {
		assertEquals(14, categories.getAdapter().getCount());
		int width = panelWidth(activity);
		// A null view with position and id 1 is enough to fire the item listener for the second
		// category.
		categories.performItemClick(null, 1, 1);
		// The panel slides over time, so the wait ends once the margin reaches minus the width.
		StubSupport.waitFor(() -> leftMargin(activity) == -width);
		assertEquals("鞋包配饰", HomeActivityTest.text(activity, R.id.shop_head));
		assertEquals(5, subs.getAdapter().getCount());
		assertEquals("男鞋", subs.getAdapter().getItem(1));

		subs.performItemClick(null, 1, 1);
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals("男鞋", list.getStringExtra("api"));
		// The sub-category opens a goods list with its name as api, FnuoData's goods URL and
		// shoptype 6.
		assertEquals(new FnuoData().returnPaipaiGoodsURL(), list.getStringExtra("data_url"));
		assertEquals(6, list.getIntExtra("shoptype", 0));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back closes the open panel, shown by the margin returning to 0, and the second
		// back then brings up the exit dialog.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		StubSupport.waitFor(() -> leftMargin(activity) == 0);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(activity.getText(R.string.out_sys), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Back before the categories arrive has no panel to close and asks to exit
		ShoppingActivity loading = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
		loading.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(activity.getText(R.string.out_sys), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void searchNeedsWordsAndOpensThePaipaiSearch() {
		activity.findViewById(R.id.serach_btn).performClick();
		// An empty search field gives a toast and starts no activity.
		assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.search_edt)).setText("毛衣");
		activity.findViewById(R.id.serach_btn).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals("搜索:毛衣", search.getStringExtra("title"));
		assertEquals("毛衣", search.getStringExtra("api"));
	}

	@Test
	public void draggingThePanelStaysWithinItsBoundsAndReleaseSettlesIt() {
		// a short drag to the left over the panel strip is reported and springs back on release
		View strip = activity.findViewById(R.id.mylaout);
		// Moves x from 150 to 120 over the panel strip at a fixed y of 50, with events 10 ms
		// apart.
		long t = SystemClock.uptimeMillis();
		float[] xs = { 150, 140, 120, 120 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			strip.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], 50, 0));
			// This is checked after the second move, before the up event lets the panel settle.
			if (i == 2) {
				assertTrue(leftMargin(activity) < 0);
			}
		}
		// The spring back after release is animated, so the test waits for it.
		StubSupport.waitFor(() -> leftMargin(activity) == 0);

		int width = panelWidth(activity);
		// doScrolling jumps to an end at once: a positive value opens the panel fully to minus the
		// width, and a large negative value closes it to 0.
		activity.doScrolling(1000);
		assertEquals(-width, leftMargin(activity));
		activity.doScrolling(-5000);
		assertEquals(0, leftMargin(activity));
	}
}
