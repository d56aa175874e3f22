/*
 * Helpers shared by the activity tests. They start the server and wait for a condition, with a 15
 * s limit, while idling the main looper. They also find the latest alert that is not a progress
 * dialog, press dialog buttons, and sleep without running posted work, so a test can show that
 * results land only on the main thread.
 */
package com.elvavik.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;

/** Starts the stand-in server and idles the main looper while the app's worker threads talk to it. */
final class StubSupport {

	private StubSupport() {
	}

	static void startServer() {
		ShopServer.start();
	}

	/** Presses a dialog button and runs the click it posts. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The button posts its click to the main looper, so idling runs it before the caller
		// checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a dialog other than a progress dialog and returns it. */
	static AlertDialog waitForAlert() {
		// Progress dialogs are AlertDialogs too, so the wait goes on until the latest dialog is
		// not one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Gives the app's workers time to finish without running what they post to the main looper. */
	static void sleep() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Polls every 20 ms: it idles the main looper, tests the condition, and after 15 seconds fails
	 * with the latest toast text to help explain the stall.
	 */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling first runs whatever the workers have posted, so the condition sees its
			// effects.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
