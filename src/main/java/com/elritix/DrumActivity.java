/*
 * Runs a two-screen drum pad: a start screen with a square start button, and a drum screen with
 * two tracks of eight pads, each pad playing a preloaded sample from one shared SoundPool.
 * screenState records which screen is up. Start and track clicks go through
 * showInterstitialOrMain, which either shows a loaded interstitial, whose close callback then
 * reveals the drum screen, or switches at once. Back on the drum screen returns to the start
 * screen and reloads an ad when online. Back on the start screen shows a rate dialog until a
 * choice is stored in the "isRate" preference, and after that needs two presses within two seconds
 * to exit.
 */
package com.elritix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class DrumActivity extends AppCompatActivity {

	/**
	 * Sound IDs returned by SoundPool.load in onCreate; sound1 to sound8 back pads btn1 to btn8,
	 * and sound21 to sound28 back btn21 to btn28 in clickDrum.
	 */
	private int sound1;
	private int sound2;
	private int sound3;
	private int sound4;
	private int sound5;
	private int sound6;
	private int sound7;
	private int sound8;
	private int sound21;
	private int sound22;
	private int sound23;
	private int sound24;
	private int sound25;
	private int sound26;
	private int sound27;
	private int sound28;
	/**
	 * 1 while the start screen is shown and 2 after showMainScreen runs; onBackPressed branches on
	 * this value.
	 */
	private int screenState = 1;
	private int selectedTrack = 1;
	private TableLayout track1Layout;
	private TableLayout track2Layout;
	private TextView track1Text;
	private TextView track2Text;
	private SoundPool soundPool;
	private LinearLayout startLayout;
	private LinearLayout startButtonLayout;
	private LinearLayout mainLayout;
	/**
	 * Time of the last back press that showed the exit toast; it starts at zero, so the first such
	 * press on the start screen never exits.
	 */
	private long lastBackPressTime;
	private NetworkChecker networkChecker;
	private InterstitialAd interstitialAd;
	AdView bannerAd;
	/**
	 * Preference file "ratePref" holding "isRate", read with default true; Rate Now and No,Thanks
	 * write false, while Later leaves it unchanged.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Replaces the current interstitial. Its onAdClosed() callback switches to the drum screen, so a
	 * start or track click that goes through showInterstitialOrMain still ends on the drum screen.
	 */
	private void loadInterstitialAd() {
		// Create the interstitial and set the adUnitId
		interstitialAd = new InterstitialAd(DrumActivity.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

		// Create ad request and load new ad
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				
			}
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				showMainScreen();
			}
		});
	}

	/**
	 * Same as loadInterstitialAd. The ad it loads is used by later clicks: track clicks on the drum
	 * screen, or a start click after back was pressed offline, so its onAdClosed() too shows the
	 * drum screen.
	 */
	private void loadInterstitialAdSilently() {
		// Create the interstitial and set the adUnitId
		interstitialAd = new InterstitialAd(DrumActivity.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

		// Create ad request and load new ad
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				showMainScreen();
			}
		});
	}

	/**
	 * Runs both directly and from ad-close callbacks; calling it while already on the drum screen
	 * just reapplies the same state.
	 */
	private void showMainScreen() {
		startLayout.setVisibility(View.GONE);
		mainLayout.setVisibility(View.VISIBLE);
		screenState = 2;
	}

	/**
	 * When the check on interstitialAd passes, the drum screen is not shown here. It is shown
	 * later from the onAdClosed() callback attached in loadInterstitialAd or
	 * loadInterstitialAdSilently. A null ad or a failed check switches at once.
	 */
	private void showInterstitialOrMain() {
		// isLoaded() is false while a request is still in flight, so a click before the load
		// finishes switches at once without waiting for the ad.
		if (interstitialAd!=null && interstitialAd.isLoaded()) {
		  interstitialAd.show();
		}else{
			showMainScreen();
		}
	}

	/**
	 * Runs before the activity finishes on the back-press paths; if the pool throws
	 * IllegalStateException, the trace is printed and the remaining stop calls in the block are
	 * skipped.
	 */
	private void stopAllSounds(){
		try{
		soundPool.stop(sound1);
		soundPool.stop(sound2);
		soundPool.stop(sound3);
		soundPool.stop(sound4);
		soundPool.stop(sound5);
		soundPool.stop(sound6);
		soundPool.stop(sound7);
		soundPool.stop(sound8);

		soundPool.stop(sound21);
		soundPool.stop(sound22);
		soundPool.stop(sound23);
		soundPool.stop(sound24);
		soundPool.stop(sound25);
		soundPool.stop(sound26);
		soundPool.stop(sound27);
		soundPool.stop(sound28);
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}

	/**
	 * The banner becomes visible only from the listener's onAdLoaded() callback, so it stays in its
	 * layout-defined state until then.
	 */
	private void loadBannerAd() {

		// Initializes the ads SDK with the app ID from resources before the first banner request,
		// once per onCreate.
		MobileAds.initialize(getApplicationContext(),getResources().getString(R.string.ad_app_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		bannerAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				bannerAd.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Plays the sample matching the clicked pad's ID at full left and right volume, priority 0, no
	 * loop, normal rate; an ID outside the switch plays nothing, and any exception from play is
	 * discarded.
	 */
	public void clickDrum(View v){
		switch(v.getId()){
		case R.id.btn1:{
			try{
				soundPool.play(sound1, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn2:{
			try{
				soundPool.play(sound2, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn3:{
			try{
				soundPool.play(sound3, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn4:{
			try{
				soundPool.play(sound4, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn5:{
			try{
				soundPool.play(sound5, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn6:{
			try{
				soundPool.play(sound6, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn7:{
			try{
				soundPool.play(sound7, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn8:{
			try{
				soundPool.play(sound8, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn21:{
			try{
				soundPool.play(sound21, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn22:{
			try{
				soundPool.play(sound22, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn23:{
			try{
				soundPool.play(sound23, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn24:{
			try{
				soundPool.play(sound24, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn25:{
			try{
				soundPool.play(sound25, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn26:{
			try{
				soundPool.play(sound26, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn27:{
			try{
				soundPool.play(sound27, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		case R.id.btn28:{
			try{
				soundPool.play(sound28, 1, 1, 0, 0, 1);
			}catch(Exception e){
			}
			break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		// On the drum screen, back does not leave the activity; it only swaps the layouts back to
		// the start screen.
		if (screenState == 2) {
			startLayout.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			screenState = 1;
			// When online, a fresh ad replaces the field so the next start click can show it;
			// offline, the current interstitialAd object stays in place.
			if(networkChecker.isConnected()){
				loadInterstitialAd();
			}
		} else {
			// The dialog shows on every back press from the start screen until Rate Now or
			// No,Thanks stores false.
			if(prefs.getBoolean("isRate", true)){
				AlertDialog.Builder alertBox = new AlertDialog.Builder(DrumActivity.this);
				alertBox.setTitle("Rate this app");
				alertBox.setMessage("If you like my application, would you take a moment to rate it? It won't take more than a minute. Your positive ratings and feedback will help me a lot.\nThanks for your support!");
				alertBox.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// The flag is stored before the store intent is started, so the dialog
							// stays off even if the launch throws and the exception is swallowed;
							// this button leaves the activity open.
							prefsEditor.putBoolean("isRate", false);
							prefsEditor.commit();
							Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+ getPackageName()));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception exception) {
						}
					}
				});
				alertBox.setNegativeButton("No,Thanks", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefsEditor.putBoolean("isRate", false);
						prefsEditor.commit();
						stopAllSounds();
						finish();
					}
				});
				// Exits without storing the flag, so the dialog appears again on the next exit
				// attempt.
				alertBox.setNeutralButton("Later", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						stopAllSounds();
						finish();
					}
				});
				alertBox.show();

			} else{
				// Example: a toast press at 10000 ms sets lastBackPressTime to 10000; a press at
				// 11500 gives 12000 > 11500 and exits, while one at 12500 shows the toast again
				// and restarts the window.
				if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
					stopAllSounds();
					super.onBackPressed();
				} else {
					Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drum);

		networkChecker = new NetworkChecker(getApplicationContext());

		/*Loading interstitial advertise shown when user presses start*/
		if(networkChecker.isConnected()){
			loadInterstitialAd();
		}

		/*Initialize shared preference for rate this app*/
		prefs = getSharedPreferences("ratePref", Context.MODE_PRIVATE);
		// One editor is kept for the activity's life and reused by both dialog buttons, each of
		// which commits synchronously.
		prefsEditor = prefs.edit();

		//linking components
		startLayout = findViewById(R.id.layoutStart);
		startButtonLayout = findViewById(R.id.layoutBtnStart);
		mainLayout = findViewById(R.id.layoutMain);
		track1Layout = findViewById(R.id.layoutDrumsTrack1);
		track2Layout = findViewById(R.id.layoutDrumsTrack2);
		bannerAd = findViewById(R.id.adView);
		track1Text = findViewById(R.id.txtTrack1);
		track2Text = findViewById(R.id.txtTrack2);

		/*Setting start button size*/
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Half the display height in pixels is used for both width and height, so the start button
		// is square; for example, a 1920-pixel-tall display gives 960 by 960.
		int buttonSize = metrics.heightPixels/2;
		startButtonLayout.getLayoutParams().height = buttonSize;
		startButtonLayout.getLayoutParams().width =  buttonSize;

		/*load sound*/
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);

		// The pool allows at most 10 streams at once; load returns an ID immediately and decodes
		// in the background, so a pad tapped before its sample is ready may be silent.
		sound1 = soundPool.load(this, R.raw.a1t, 1);
		sound2 = soundPool.load(this, R.raw.a2d, 1);
		sound3 = soundPool.load(this, R.raw.a3g, 1);
		sound4 = soundPool.load(this, R.raw.a4k, 1);
		sound5 = soundPool.load(this, R.raw.a5t, 1);
		sound6 = soundPool.load(this, R.raw.a6d, 1);
		sound7 = soundPool.load(this, R.raw.a7g, 1);
		sound8 = soundPool.load(this, R.raw.a8k, 1);

		sound21 = soundPool.load(this, R.raw.b1drum, 1);
		sound22 = soundPool.load(this, R.raw.b2dhik, 1);
		sound23 = soundPool.load(this, R.raw.b3bell, 1);
		sound24 = soundPool.load(this, R.raw.b4k, 1);
		sound25 = soundPool.load(this, R.raw.b5drum, 1);
		sound26 = soundPool.load(this, R.raw.b6dhik, 1);
		sound27 = soundPool.load(this, R.raw.b7bell, 1);
		sound28 = soundPool.load(this, R.raw.b8k, 1);

		/*Actions on buttons*/
		startButtonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current ad is shown, or the screen switched, before a new interstitial
				// replaces the field; the shown ad keeps its own listener, so closing it still
				// opens the drum screen.
				showInterstitialOrMain();
				loadInterstitialAdSilently();
			}
		});
		track1Text.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each track tab fills its own background, outlines the other, and shows only its
				// own pad table.
				track1Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_track_btn_filled));
				track2Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_track_btn));
				track1Layout.setVisibility(View.VISIBLE);
				track2Layout.setVisibility(View.GONE);
				selectedTrack = 1;
				// On the drum screen this either shows a loaded ad or just reapplies the
				// drum-screen state.
				showInterstitialOrMain();
			}
		});
		track2Text.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				track2Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_track_btn_filled));
				track1Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_track_btn));
				track1Layout.setVisibility(View.GONE);
				track2Layout.setVisibility(View.VISIBLE);
				selectedTrack = 2;
				showInterstitialOrMain();
			}
		});

		/*Load banner ad*/
		loadBannerAd();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases all loaded samples; this is the pool's only release point, and the pool is not
		// used again afterward.
		soundPool.release();
	}
}
