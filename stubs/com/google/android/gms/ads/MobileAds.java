/*
 * Stand-in for the Google Mobile Ads SDK, as ad services are not rebuilt here: only what the app
 * calls, under the SDK's names. No ad is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/** Nothing to set up in the stand-in. */
	public static void initialize(Context context, String applicationId) {
	}
}
