/*
 * Prints what a launcher start of HelloActivity shows, without asserting anything. It starts the
 * server before building the activity, then waits for the first alert that is not a progress
 * dialog. Next it walks the decor view tree and writes the text of each shown TextView. Last it
 * prints the dialog's title, message and negative button text.
 */
package com.elvavik.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: launches HelloActivity from the launcher intent under Robolectric
 * with the stand-in server running, and prints what the screen and any dialog show.
 * Run with: mvn -q test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	@Test
	public void launch() {
		StubSupport.startServer();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(HelloActivity.class, launcher).setup().get();
		AlertDialog dialog = StubSupport.waitForAlert();
		System.out.println("== screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		System.out.println("== dialog");
		System.out.println("title: " + shadowOf(dialog).getTitle());
		System.out.println("message: " + shadowOf(dialog).getMessage());
		// Only the negative button's text is printed.
		System.out.println("button: " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
	}

	/**
	 * Depth-first walk over the view tree: a TextView is printed only while it and all its
	 * ancestors are visible, and each ViewGroup's children are visited in index order.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
