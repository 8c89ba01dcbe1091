/*
 * Stand-in for the Google Mobile Ads SDK, as ad services are not rebuilt here: only what the app
 * calls, under the SDK's names. No ad is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A request for an ad. It fills when the device has a connected network at load time.
 */
public class AdRequest {

	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	/** Whether a load made now fills: the device must be online. */
	boolean fills(Context context) {
		NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static class Builder {

		/** Names a test device; the stand-in serves every device alike. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
