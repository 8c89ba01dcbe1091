/*
 * Stand-in for the Google Mobile Ads SDK, as ad services are not rebuilt here: only what the app
 * calls, under the SDK's names. No ad is fetched or shown.
 */
package com.google.android.gms.ads;

/**
 * Callbacks of an ad. The app overrides those it needs; the rest do nothing.
 */
public class AdListener {

	/** An ad has loaded. */
	public void onAdLoaded() {
	}

	/** A shown ad was closed. */
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	/** Tells how a load ended: onAdLoaded() when an ad filled, else a network error. */
	void loadEnded(boolean filled) {
		if (filled) {
			onAdLoaded();
		} else {
			onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		}
	}
}
