/*
 * Stand-in for the Google Mobile Ads SDK, as ad services are not rebuilt here: only what the app
 * calls, under the SDK's names. No ad is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. A load ends later on the main thread, as a real one does, so a listener set
 * after loadAd still hears of it. Showing displays nothing here, so the ad closes at once.
 */
public class InterstitialAd {

	private Context context;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * The id is ignored and never checked, unlike the SDK, whose loadAd throws while no ad unit id
	 * is set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(final AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				loaded = adRequest.fills(context);
				adListener.loadEnded(loaded);
			}
		});
	}

	/** True while an ad is loaded and not yet shown. */
	public boolean isLoaded() {
		return loaded;
	}

	/** Shows the loaded ad, which closes at once. */
	public void show() {
		loaded = false;
		adListener.onAdClosed();
	}
}
