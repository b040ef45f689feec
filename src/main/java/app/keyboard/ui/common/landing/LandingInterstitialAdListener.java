/*
 * Listener for the landing page's com.facebook.ads interstitial. A successful load shows the ad at
 * once. Display, dismissal, clicks, impressions and errors are only logged under the page's
 * logTag.
 */
package app.keyboard.ui.common.landing;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardLandingPage;

/** Shows the landing page's interstitial once it has loaded; everything else is logged. */
public class LandingInterstitialAdListener implements InterstitialAdListener {
    public final Al_KeyboardLandingPage activity;

    public LandingInterstitialAdListener(Al_KeyboardLandingPage activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d(activity.logTag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.d(activity.logTag, "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load never reaches onAdLoaded, so nothing is shown and the page carries on.
        Log.e(activity.logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the activity's interstitialAd field, not the ad argument, so that field must
        // already hold the ad being loaded. The ad appears whenever the load finishes.
        activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(activity.logTag, "Interstitial ad clicked.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(activity.logTag, "Interstitial ad impression logged.");
    }
}
