/*
 * Checks PullToRefreshView's pull thresholds on the goods-list layout inside a plain Activity. The
 * drag helper sends a down, some moves and an up at x 100, 10 ms apart. The test records which
 * listener each gesture reaches and reads the header and footer labels.
 */
package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talvonex.v3.myview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

	/**
	 * The first y becomes ACTION_DOWN, the last ACTION_UP and every value between them
	 * ACTION_MOVE, so a full gesture needs at least two values; each event is recycled after
	 * dispatch.
	 */
	private static void drag(View view, float... ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void pullsPastTheHeaderOrFooterReachTheirListenersAndShortPullsDoNot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.activity_goods_one);
		// Idling runs the work that setContentView queued before the view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshView pull = (PullToRefreshView) activity.findViewById(R.id.main_pull_refresh_view);
		List<String> calls = new ArrayList<String>();
		pull.setOnHeaderRefreshListener(view -> calls.add("header"));
		pull.setOnFooterRefreshListener(view -> calls.add("footer"));
		TextView header = (TextView) pull.findViewById(R.id.pull_to_refresh_text);

		// A 40 px pull down is too short to reach the header listener.
		drag(pull, 100, 120, 140, 140);
		assertEquals(0, calls.size());
		// A 200 px pull reaches the header listener and switches its label to refreshing, until
		// onHeaderRefreshComplete sets the pull label back.
		drag(pull, 100, 200, 300, 300);
		assertEquals("[header]", calls.toString());
		assertEquals(activity.getText(R.string.pull_to_refresh_refreshing_label), header.getText());
		pull.onHeaderRefreshComplete();
		assertEquals(activity.getText(R.string.pull_to_refresh_pull_label), header.getText());

		// A 200 px drag upward reaches the footer listener only, so the header is not called a
		// second time.
		drag(pull, 300, 200, 100, 100);
		assertEquals("[header, footer]", calls.toString());
		assertEquals(activity.getText(R.string.pull_to_refresh_footer_refreshing_label),
				((TextView) pull.findViewById(R.id.pull_to_load_text)).getText());
	}
}
