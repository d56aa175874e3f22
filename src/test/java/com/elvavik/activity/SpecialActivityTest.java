/*
 * Runs SpecialActivity's topic list against the server. Rows show a time and a heat value, and
 * clicking a topic opens either its web page or its goods list. A click's visit shows up as extra
 * heat after a header refresh. Footer and header refreshes page the list between 10 and 12 items.
 * The pull helper calls the activity's refresh callbacks directly and then gives the main looper
 * one second.
 */
package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvonex.v3.config.FnuoData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

	/** Reads a row the list shows, so no extra cell (and picture load) is made. */
	private static String shown(ListView list, int position, int id) {
		// getChildAt takes the on-screen index, so the position is only valid for rows already
		// laid out.
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	private static void pull(SpecialActivity activity, boolean header) {
		if (header) {
			activity.onHeaderRefresh(null);
		} else {
			activity.onFooterRefresh(null);
		}
		// One second of looper time runs anything the refresh posts with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void topicsShowPageAndOpenTheirPageOrGoodsCountingVisits() {
		StubSupport.startServer();
		SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.goods_list);
		// More than one child means rows 0 and 1 are both laid out for the reads below.
		StubSupport.waitFor(() -> list.getChildCount() > 1);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("2026-12-02", shown(list, 1, R.id.list_time));
		// substring(3) drops the three-character heat prefix and leaves the number.
		int hot = Integer.parseInt(shown(list, 1, R.id.list_hot).substring(3));

		list.performItemClick(null, 1, 1);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.shop.example/index.php?a=mobile&m=gotobuy&shoptype=zt&cid=2", page.getStringExtra("url"));
		// the visit posted by the click shows in the heat once the list is pulled again
		StubSupport.waitFor(() -> {
			pull(activity, true);
			return list.getChildCount() > 1 && shown(list, 1, R.id.list_hot).equals("热度：" + (hot + 1));
		});

		list.performItemClick(null, 0, 0);
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsListOneActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1", goods.getStringExtra("cid"));
		assertEquals(new FnuoData().returnZtGoodsURL(), goods.getStringExtra("data_url"));
		assertEquals(5, goods.getIntExtra("shoptype", 0));

		// pages are taken into the list only on the main thread, when it is told of them
		pull(activity, false);
		// The sleep lets the worker finish but leaves its posted update unrun, so the count stays
		// at 10 until waitFor idles the looper.
		StubSupport.sleep();
		assertEquals(10, list.getAdapter().getCount());
		StubSupport.waitFor(() -> list.getAdapter().getCount() == 12);
		pull(activity, false);
		// A second footer pull at 12 items finds no more and shows the no-more toast.
		StubSupport.waitFor(() -> "没有更多了哦亲~".equals(ShadowToast.getTextOfLatestToast()));
		pull(activity, true);
		StubSupport.sleep();
		assertEquals(12, list.getAdapter().getCount());
		// A header pull reloads the first page, and the count drops back to 10 only once the main
		// thread applies the update.
		StubSupport.waitFor(() -> list.getAdapter().getCount() == 10);
	}
}
