/*
 * Robolectric tests that drive DrumActivity through clicks and back presses and check its screens,
 * pads, ads and rating dialog. The ad classes here fill only while the device is online, and their
 * loads end in tasks posted to the main looper. The tests therefore use SplashActivityTest's
 * goOffline to cut the network and its idle to run those pending tasks. Rating state persists in
 * the "ratePref" shared preferences, which later activities in the same test read back.
 */
package com.elritix;

import static com.elritix.SplashActivityTest.goOffline;
import static com.elritix.SplashActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DrumActivityTest {

	/**
	 * JUnit makes a new test instance per method, so each test starts with a freshly set-up,
	 * online activity.
	 */
	private DrumActivity drum = Robolectric.setupActivity(DrumActivity.class);

	private boolean onDrumScreen() {
		// The start and main layouts must switch together, visible main exactly when start is
		// gone, so a half-switched screen fails the test instead of counting either way.
		assertEquals(drum.findViewById(R.id.layoutStart).getVisibility() == View.GONE, drum.findViewById(R.id.layoutMain).getVisibility() == View.VISIBLE);
		return drum.findViewById(R.id.layoutMain).getVisibility() == View.VISIBLE;
	}

	private void click(int id) {
		drum.findViewById(id).performClick();
	}

	@Test
	public void startWithLoadedInterstitialShowsDrumScreenOnItsClose() {
		View start = drum.findViewById(R.id.layoutBtnStart);
		// The start button must be a square whose side is half the display height, for example 400
		// by 400 pixels on an 800-pixel-high display.
		int side = drum.getResources().getDisplayMetrics().heightPixels / 2;
		assertEquals(side, start.getLayoutParams().width);
		assertEquals(side, start.getLayoutParams().height);
		assertFalse(onDrumScreen());
		// Showing the interstitial closes it at once, and that close is what must reveal the drum
		// screen.
		start.performClick();
		assertTrue(onDrumScreen());
	}

	@Test
	public void offlineStartShowsDrumScreenAtOnceAndNoBanner() {
		goOffline();
		// The activity is rebuilt after goOffline so that its own ad loads see no network.
		drum = Robolectric.setupActivity(DrumActivity.class);
		click(R.id.layoutBtnStart);
		assertTrue(onDrumScreen());
		assertEquals(View.GONE, drum.bannerAd.getVisibility());
	}

	@Test
	public void padsPlayTheirSamples() {
		int[] pads = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8,
				R.id.btn21, R.id.btn22, R.id.btn23, R.id.btn24, R.id.btn25, R.id.btn26, R.id.btn27, R.id.btn28 };
		int[] samples = { R.raw.a1t, R.raw.a2d, R.raw.a3g, R.raw.a4k, R.raw.a5t, R.raw.a6d, R.raw.a7g, R.raw.a8k,
				R.raw.b1drum, R.raw.b2dhik, R.raw.b3bell, R.raw.b4k, R.raw.b5drum, R.raw.b6dhik, R.raw.b7bell, R.raw.b8k };
		// The private soundPool field is read by reflection to inspect what it played.
		ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(drum, "soundPool"));
		for (int i = 0; i < pads.length; i++) {
			click(pads[i]);
			for (int j = 0; j < samples.length; j++) {
				// Pad i must play samples[i] and nothing else, for example btn21 only b1drum.
				// clearPlayed resets the record so the next pad is checked alone.
				assertEquals(i == j, sounds.wasResourcePlayed(samples[j]));
			}
			sounds.clearPlayed();
		}
	}

	/**
	 * A selected tab uses the filled background and the other the outline one; only the selected
	 * tab's pad layout is visible.
	 */
	private void assertTrack(int selectedTab, int otherTab, int shownTrack, int hiddenTrack) {
		assertEquals(R.drawable.bg_track_btn_filled, shadowOf(drum.findViewById(selectedTab).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bg_track_btn, shadowOf(drum.findViewById(otherTab).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, drum.findViewById(shownTrack).getVisibility());
		assertEquals(View.GONE, drum.findViewById(hiddenTrack).getVisibility());
	}

	@Test
	public void trackTabsSwitchPads() {
		click(R.id.layoutBtnStart);
		click(R.id.txtTrack2);
		assertTrack(R.id.txtTrack2, R.id.txtTrack1, R.id.layoutDrumsTrack2, R.id.layoutDrumsTrack1);
		click(R.id.txtTrack1);
		assertTrack(R.id.txtTrack1, R.id.txtTrack2, R.id.layoutDrumsTrack1, R.id.layoutDrumsTrack2);
		assertTrue(onDrumScreen());
	}

	@Test
	public void backFromDrumScreenReturnsToStartAndReloadsInterstitial() {
		click(R.id.layoutBtnStart);
		// Runs the interstitial load posted at startup so an ad is loaded before the track click.
		idle(0);
		// A track click shows the silently loaded ad, so only a reload leaves one for the next start.
		click(R.id.txtTrack1);
		drum.onBackPressed();
		assertFalse(onDrumScreen());
		// The back press posts a new interstitial load, which ends only when the looper runs it.
		idle(0);
		assertTrue(((InterstitialAd) ReflectionHelpers.getField(drum, "interstitialAd")).isLoaded());
		click(R.id.layoutBtnStart);
		assertTrue(onDrumScreen());
	}

	@Test
	public void bannerShowsOnceLoaded() {
		assertEquals(View.VISIBLE, drum.bannerAd.getVisibility());
	}

	private void clickRateButton(int which) {
		// From the start screen with the rate flag unset or true, a back press opens the rating
		// dialog.
		drum.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		// Lets any work posted by the button's handler run before the caller checks its effects.
		idle(0);
	}

	private boolean rateFlag() {
		// A missing "isRate" key reads as true, so a fresh install still counts as not yet asked.
		return drum.getSharedPreferences("ratePref", Context.MODE_PRIVATE).getBoolean("isRate", true);
	}

	@Test
	public void rateNowClearsFlagAndOpensMarket() {
		clickRateButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(rateFlag());
		Intent market = shadowOf(drum).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.elritix", market.getDataString());
		assertFalse(drum.isFinishing());
	}

	@Test
	public void noThanksClearsFlagAndFinishes() {
		clickRateButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(rateFlag());
		assertTrue(drum.isFinishing());
	}

	@Test
	public void laterFinishesAndKeepsFlag() {
		clickRateButton(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(rateFlag());
		assertTrue(drum.isFinishing());
	}

	@Test
	public void withoutFlagBackTwiceWithinTwoSecondsExits() {
		clickRateButton(DialogInterface.BUTTON_NEGATIVE);
		// The new activity reads the same preferences, where "No thanks" left the flag false, so
		// back now uses the double-press exit.
		drum = Robolectric.setupActivity(DrumActivity.class);
		drum.onBackPressed();
		assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
		assertFalse(drum.isFinishing());
		// 1900 ms stays inside the two-second window, so the second press exits.
		idle(1900);
		drum.onBackPressed();
		assertTrue(drum.isFinishing());
	}
}
