package com.elritix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A splash screen that moves on to DrumActivity after an interstitial, or after a fixed delay when
 * offline.
 */
public class SplashActivity extends AppCompatActivity {

	private InterstitialAd interstitialAd;
	NetworkChecker networkChecker;
	private Handler handler = new Handler();

	private void loadInterstitialAd() {
		// Create the interstitial and set the adUnitId
		interstitialAd = new InterstitialAd(SplashActivity.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

		// Create ad request and load new ad
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				showInterstitialIfLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// A load failure still continues, so being online with no ad does not leave the
				// user on the splash screen.
				startDrumActivity();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				startDrumActivity();
			}
		});
	}
	
	private void startDrumActivity() {
		startActivity(new Intent(getApplicationContext(), DrumActivity.class));
		// finish() removes the splash from the back stack, so pressing back in DrumActivity does
		// not return here.
		finish();
	}

	private void showInterstitialIfLoaded() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with activityResumed() in onResume. The delayed tasks below check
		// MyApplication.isActivityVisible() before acting.
		MyApplication.activityPaused();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.activityResumed();
		
		networkChecker = new NetworkChecker(getApplicationContext());
		// Every resume posts a new delayed task: 1000 ms before loading the ad when online, and
		// 3000 ms before continuing when offline. A pause cancels the pending task, and if the
		// task fires while the splash is not visible, it does nothing.
		if(networkChecker.isConnected()){
	    	handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					//show interstitial advertise
					if(MyApplication.isActivityVisible()){
						loadInterstitialAd();
					}
				}
			}, 1000);
		} else{
			handler.postDelayed(new Runnable() 
			{
			    @Override
			    public void run() 
			    {
			    	//only continue if the splash screen is still visible
			        if(MyApplication.isActivityVisible()){
			        	startDrumActivity();  
			    	}
			    }
			}, 3*1000);
		}
	}
}
