/*
 * Listener for the landing page's com.facebook.ads native ad. A successful load goes on to
 * binding, and a failure is only logged.
 */
package app.keyboard.ui.common.landing;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardLandingPage;

/** Hands the landing page's native ad, once loaded, to bindNativeAd; a failed load is logged. */
public class LandingNativeAdListener implements NativeAdListener {
    public final Al_KeyboardLandingPage activity;

    public LandingNativeAdListener(Al_KeyboardLandingPage activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(activity.logTag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Binds the activity's nativeAd field rather than the ad argument, through the static
        // bindNativeAd with the activity passed in.
        Al_KeyboardLandingPage.bindNativeAd(activity, activity.nativeAd);
    }
}
