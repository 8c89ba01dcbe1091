/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls,
 * under the names that it calls. No ad is fetched or shown.
 */
package com.google.android.gms.ads;

/**
 * Callbacks of an ad. The app overrides those it needs; the rest do nothing.
 */
public class AdListener {

	/** An ad has loaded. */
	public void a() {
	}

	/** A shown ad was closed. */
	public void b() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	/** Tells how a load ended: a() when an ad filled, else a network error. */
	void loadEnded(boolean filled) {
		if (filled) {
			a();
		} else {
			onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		}
	}
}
