/*
 * Stand-in for the Google Mobile Ads SDK, as ad services are not rebuilt here: only what the app
 * calls, under the SDK's names. No ad is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner, inflated from a layout. It shows only its layout's background. A load ends later on
 * the main thread, as a real one does.
 */
public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(final AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// With no listener set this throws NullPointerException, whereas the SDK lets a
				// load run without one.
				adListener.loadEnded(adRequest.fills(getContext()));
			}
		});
	}
}
