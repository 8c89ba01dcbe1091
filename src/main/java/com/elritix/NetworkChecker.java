/*
 * Reports online status by asking the system ConnectivityManager for the active network on every
 * call, caching nothing, so each isConnected result reflects the state at that moment.
 */
package com.elritix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, from its connectivity: the active network must be connected.
 */
public class NetworkChecker {

	private Context context;

	public NetworkChecker(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// A missing active network, as after the tests' goOffline, comes back as null and counts
		// as offline.
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
