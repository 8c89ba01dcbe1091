/*
 * Keeps one process-wide visibility flag in a static field, so it lives outside any activity
 * instance; it starts false until activityResumed first runs.
 */
package com.elritix;

import android.app.Application;

/**
 * The app's Application class. SplashActivity reports its onResume and onPause here, so that its
 * delayed tasks can tell whether it is still visible when they fire.
 */
public class MyApplication extends Application {

	private static boolean activityVisible;

	public static boolean isActivityVisible() {
		return activityVisible;
	}

	public static void activityResumed() {
		activityVisible = true;
	}

	public static void activityPaused() {
		activityVisible = false;
	}
}
