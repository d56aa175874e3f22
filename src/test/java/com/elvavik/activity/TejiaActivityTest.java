/*
 * Exercises TejiaActivity's grid of special goods and its sliding category menu against the
 * server. Footer refreshes page the grid from 16 to 18 items until the end is reached, and a
 * header refresh returns it to 16. The test also checks the buy link. It then taps the category
 * button to open the menu and picks categories. This shows that a new category starts at its first
 * page and that an empty one shows the tip with no items. The panel helpers come from
 * ShoppingActivityTest.
 */
package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TejiaActivityTest {

	@Before
	public void setUp() {
		StubSupport.startServer();
	}

	/**
	 * A down and an up at the same point, 20 ms apart, form a tap instead of a drag.
	 */
	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void specialsLoadByCategoryPageAndOpenTheBuyPage() {
		TejiaActivity activity = Robolectric.buildActivity(TejiaActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.goods_list);
		ListView menu = (ListView) activity.findViewById(R.id.tejia_tb_tag_list);
		// Waits for both the grid data and a measured panel width, since the menu checks below
		// compare against that width.
		StubSupport.waitFor(() -> grid.getAdapter() != null && ShoppingActivityTest.panelWidth(activity) > 0);
		assertEquals(16, grid.getAdapter().getCount());
		assertEquals(5, menu.getAdapter().getCount());
		assertEquals("女装", menu.getAdapter().getItem(0));

		activity.onFooterRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the count grows only on the main thread, when the grid is told of the new page
		StubSupport.sleep();
		// The count is still 16 after the sleep because the new page is added only when the looper
		// runs the posted update.
		assertEquals(16, grid.getAdapter().getCount());
		StubSupport.waitFor(() -> grid.getAdapter().getCount() == 18);
		activity.onFooterRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Another footer pull at 18 items finds no more.
		StubSupport.waitFor(() -> "没有更多了哦亲~".equals(ShadowToast.getTextOfLatestToast()));
		activity.onHeaderRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StubSupport.waitFor(() -> grid.getAdapter().getCount() == 16);

		grid.performItemClick(null, 0, 0);
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertTrue(buy.getStringExtra("url").endsWith("&shoptype=taobao&cid=6001"));

		// A category picked after paging starts at its own first page.
		activity.onFooterRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The grid holds 18 before the switch, so a count of 2 afterwards shows the new category
		// did not keep the extra page.
		StubSupport.waitFor(() -> grid.getAdapter().getCount() == 18);
		// Tapping the category button slides the menu open to minus the panel width.
		tap(activity.findViewById(R.id.fenlei_btn));
		int width = ShoppingActivityTest.panelWidth(activity);
		StubSupport.waitFor(() -> ShoppingActivityTest.leftMargin(activity) == -width);
		menu.performItemClick(null, 1, 1);
		// Picking a category closes the menu back to margin 0 and loads that category's items.
		StubSupport.waitFor(() -> grid.getAdapter().getCount() == 2 && ShoppingActivityTest.leftMargin(activity) == 0);
		assertEquals("", HomeActivityTest.text(activity, R.id.list_tips));
		grid.performItemClick(null, 0, 0);
		// The first item's buy link carries the new category's cid.
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").contains("&cid=61"));

		// An empty category shows the tip and leaves nothing for the grid to lay out.
		tap(activity.findViewById(R.id.fenlei_btn));
		StubSupport.waitFor(() -> ShoppingActivityTest.leftMargin(activity) == -width);
		menu.performItemClick(null, 4, 4);
		StubSupport.waitFor(() -> HomeActivityTest.text(activity, R.id.list_tips).equals("没有找到相应商品，去其它栏目逛逛吧~"));
		// A layout pass is requested and run before the adapter count is read as 0.
		grid.requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, grid.getAdapter().getCount());
	}
}
