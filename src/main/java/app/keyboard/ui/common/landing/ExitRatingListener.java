package app.keyboard.ui.common.landing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardLandingPage;
import com.willy.ratingbar.RotationRatingBar;

/**
 * The exit dialog's rating bar: a rating opens the app's store page, like the page's rate button,
 * with the web page as fallback when no store app is installed.
 */
public class ExitRatingListener implements RotationRatingBar.OnRatingChangeListener {
    public final Al_KeyboardLandingPage activity;

    public ExitRatingListener(Al_KeyboardLandingPage activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChange(RotationRatingBar ratingBar, float rating) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
