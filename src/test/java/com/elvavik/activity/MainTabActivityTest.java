/*
 * Checks that MainTabActivity opens on the HomeActivity tab and that each radio button switches
 * the TabHost to that tab's activity. It reads each tab's content intent through Robolectric
 * shadows.
 */
package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	@Test
	public void radioButtonsSwitchTheFourTabs() {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHost host = activity.getTabHost();
		assertEquals(HomeActivity.class.getName(), currentActivity(host));
		// Buttons are pressed from the last to the first, so each click changes the tab and the
		// loop ends back on home.
		int[] buttons = { R.id.radio_button3, R.id.radio_button2, R.id.radio_button1, R.id.radio_button0 };
		Class<?>[] tabs = { UCenterActivity.class, SpecialActivity.class, ShoppingActivity.class, HomeActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(tabs[i].getName(), currentActivity(host));
		}
	}

	private static String currentActivity(TabHost host) {
		// The content intent of the current tab spec names the activity class being shown.
		return shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName();
	}
}
