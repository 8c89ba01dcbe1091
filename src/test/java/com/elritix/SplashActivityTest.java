/*
 * Robolectric tests of SplashActivity's timed hand-off to DrumActivity, offline, online, paused,
 * and with a failing ad load. The static helpers, shared with DrumActivityTest, cut the network
 * and advance the paused main looper by a given time.
 */
package com.elritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	static void goOffline() {
		// A null active network makes both NetworkChecker and AdRequest.fills report offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void assertDrumStartedAfter(int millis, SplashActivity splash) {
		// Nothing may start 100 ms before the deadline, and DrumActivity must start by it. For
		// example, 3000 idles 2900 ms, checks, then 100 ms more.
		idle(millis - 100);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(100);
		assertEquals(DrumActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlineOpensDrumAfterThreeSeconds() {
		goOffline();
		assertDrumStartedAfter(3000, Robolectric.setupActivity(SplashActivity.class));
	}

	@Test
	public void pausedSplashStartsNothing() {
		goOffline();
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		// Pausing reports the splash as hidden, so its delayed task must start nothing when it
		// fires.
		controller.pause();
		idle(3000);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void onlineShowsInterstitialThenOpensDrum() {
		assertDrumStartedAfter(1000, Robolectric.setupActivity(SplashActivity.class));
	}

	@Test
	public void failedLoadStillOpensDrum() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Going offline after setup leaves the online path taken but makes the interstitial's load
		// fail, and the drum must still open at 1000 ms.
		goOffline();
		assertDrumStartedAfter(1000, splash);
	}
}
