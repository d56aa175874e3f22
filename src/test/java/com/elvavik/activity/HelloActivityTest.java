/*
 * Drives a launcher start of HelloActivity under Robolectric against the ShopServer that setUp
 * starts before each test. The first test checks that the loader view steps through its frames and
 * that the app then stops at the refused-licence alert. The second checks that getTimesnight lands
 * on the coming midnight. Both tests rely on StubSupport to idle the main looper while the app's
 * worker threads call the server.
 */
package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.talvonex.v3.myview.LoadingView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelloActivityTest {

	@Before
	public void setUp() {
		StubSupport.startServer();
	}

	@Test
	public void launchCyclesLoaderFramesAndStopsAtTheRefusedLicence() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		HelloActivity activity = Robolectric.buildActivity(HelloActivity.class, launcher).setup().get();
		LoadingView loader = (LoadingView) activity.findViewById(R.id.main_imageview);
		int[] frames = { R.drawable.loader_frame_1, R.drawable.loader_frame_2, R.drawable.loader_frame_3,
				R.drawable.loader_frame_4, R.drawable.loader_frame_5, R.drawable.loader_frame_6, R.drawable.loader_frame_1 };
		// Waits until the first frame is shown so the 150 ms steps below line up with the frame
		// changes; the list ends on frame 1 again, which proves the cycle wraps after frame 6.
		StubSupport.waitFor(() -> shadowOf(loader.getDrawable()).getCreatedFromResId() == frames[0]);
		for (int frame : frames) {
			assertEquals(frame, shadowOf(loader.getDrawable()).getCreatedFromResId());
			// Advances the main looper's clock by one frame period, which runs the posted frame
			// change without any real waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		}

		// The alert follows a worker's answer, so the test polls for it instead of reading it at
		// once.
		AlertDialog dialog = StubSupport.waitForAlert();
		assertEquals("程序授权过期", shadowOf(dialog).getTitle().toString());
		assertEquals("抱歉！请联系我们反馈意见！", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void timesnightIsTheComingMidnight() {
		long night = HelloActivity.getTimesnight();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(night);
		// Hour, minute and second are never negative, so their sum is zero only when all three are
		// zero, which is exactly midnight.
		assertEquals(0, cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND));
		long left = night - System.currentTimeMillis();
		// The gap must lie above 0 and at most one day: at 23:59:00 it is 60000 ms, and at
		// 00:00:00 it is a full 86400000 ms.
		assertTrue(left > 0 && left <= 24L * 3600 * 1000);
	}
}
