/*
 * Keyboard app's main screen. Six buttons each play a press animation, then open settings,
 * sharing, the store page, the input method picker, a keyboard preview or theme selection. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, sends the user to the
 * setup wizard and closes this screen whenever the active input method changes. onCreate starts
 * the Audience Network SDK and loads a native and an interstitial ad through listeners that
 * receive this activity; bindNativeAd fills the native ad container. Back shows an exit dialog
 * with a rating bar in place of closing, and the options menu offers feedback mail, more apps and
 * the privacy policy.
 */
package com.valnolio.arabickeyboard.shozi.al_keyboard_ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.anim.press.AnimationEndListener;
import app.anim.press.ButtonPressAnimator;
import app.keyboard.ui.common.landing.DiscardClickListener;
import app.keyboard.ui.common.landing.ExitRatingListener;
import app.keyboard.ui.common.landing.LandingInterstitialAdListener;
import app.keyboard.ui.common.landing.LandingNativeAdListener;
import app.keyboard.ui.common.landing.SaveClickListener;

import com.valnolio.arabickeyboard.R;
import com.valnolio.arabickeyboard.shozi.setting.SettingPreferenceKeboard;
import com.valnolio.arabickeyboard.shozi.wizardss.SkB_SetupWizardActivity;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.willy.ratingbar.RotationRatingBar;

import java.util.ArrayList;
import java.util.List;

public class Al_KeyboardLandingPage extends AppCompatActivity {

    public final String logTag = "NativeAdActivity".getClass().getSimpleName();
    /**
     * Created once in onCreate and reused. Every Back press re-inflates its content, so the fields
     * below always point at the most recently inflated views.
     */
    public Dialog exitDialog;
    public RotationRatingBar ratingBar;
    public Button saveButton, discardButton;
    public TextView loveMessage;
    /**
     * Set to this in onCreate. The share and menu handlers read it only after onCreate has
     * finished.
     */
    public Context context;
    /**
     * Used only by the disable button to open the system input method picker.
     */
    public InputMethodManager inputMethodManager;

    public NativeAd nativeAd;
    /**
     * Must stay registered from onCreate to onDestroy; unregistering a receiver that was never
     * registered throws.
     */
    public InputMethodChangedReceiver inputMethodReceiver;
    /**
     * Assigned by bindNativeAd each time it inflates a fresh ad layout.
     */
    public LinearLayout nativeAdView;
    public InterstitialAd interstitialAd;

    /**
     * Non-static inner class, so it can start the wizard and finish this activity directly.
     */
    public class InputMethodChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                // The wizard is started before finish(), so the user lands there instead of on the
                // previous screen.
                startActivity(new Intent(Al_KeyboardLandingPage.this, SkB_SetupWizardActivity.class));
                finish();
            }
        }
    }

    /**
     * super.onBackPressed is not called, so Back shows the exit dialog instead of finishing the
     * activity here.
     */
    @Override
    public void onBackPressed() {
        // Re-inflating on each press creates new views, so the listeners below are attached fresh
        // every time the dialog opens.
        exitDialog.setContentView(R.layout.exit_dialog);
        ratingBar = (RotationRatingBar) exitDialog.findViewById(R.id.rotationratingbar_main);
        discardButton = (Button) exitDialog.findViewById(R.id.discardImageDialog);
        saveButton = (Button) exitDialog.findViewById(R.id.saveImggDialog);
        loveMessage = (TextView) exitDialog.findViewById(R.id.love_message);
        ratingBar.setOnRatingChangeListener(new ExitRatingListener(this));
        discardButton.setOnClickListener(new DiscardClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        // A transparent window background, so only the layout's own background shows around the
        // dialog content.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_page_keyboard);
        // The toolbar becomes the action bar, so the menu inflated in onCreateOptionsMenu appears
        // on it.
        getDelegate().setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        exitDialog = new Dialog(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodReceiver = new InputMethodChangedReceiver();
        // Only ACTION_INPUT_METHOD_CHANGED passes the filter; the action check in onReceive
        // repeats the same test.
        registerReceiver(inputMethodReceiver, new IntentFilter(
                Intent.ACTION_INPUT_METHOD_CHANGED));

        LinearLayout nativeAdsLayout = (LinearLayout) findViewById(R.id.native_ads);
        context = this;
        findViewById(R.id.btn_setting).setOnClickListener(new SettingsButtonListener());
        findViewById(R.id.btn_share).setOnClickListener(new ShareButtonListener());
        findViewById(R.id.btn_rate).setOnClickListener(new RateButtonListener());
        findViewById(R.id.btn_disable).setOnClickListener(new DisableButtonListener());
        findViewById(R.id.btn_preview).setOnClickListener(new PreviewButtonListener());
        findViewById(R.id.btn_theme).setOnClickListener(new ThemeButtonListener());

        // The SDK is initialised before either ad object is created or asked to load.
        AudienceNetworkAds.initialize(this);
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");

        LandingNativeAdListener nativeAdListener = new LandingNativeAdListener(this);

        // Initiate a request to load an ad.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
        String PLACEMENT_ID_intertial = "YOUR_INTERSTITIAL_PLACEMENT_ID";

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, PLACEMENT_ID_intertial);

        // Set listeners for the Interstitial Ad
        LandingInterstitialAdListener interstitialAdListener = new LandingInterstitialAdListener(this);

        // Load an ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * All six button listeners use the same pattern: the pressed view is scaled to 0.85 in both
     * axes with a duration of 300, and the action runs from the end listener, so it happens only
     * after the animation finishes.
     */
    public class ThemeButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ButtonPressAnimator buttonPressAnimator = new ButtonPressAnimator(view);
            buttonPressAnimator.scaleX = 0.85f;
            buttonPressAnimator.scaleY = 0.85f;
            buttonPressAnimator.duration = 300;
            buttonPressAnimator.setEndListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    startActivity(new Intent(Al_KeyboardLandingPage.this, Al_keyboardSelectThem.class));
                }
            });
            buttonPressAnimator.start();
        }
    }

    public class PreviewButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ButtonPressAnimator buttonPressAnimator = new ButtonPressAnimator(view);
            buttonPressAnimator.scaleX = 0.85f;
            buttonPressAnimator.scaleY = 0.85f;
            buttonPressAnimator.duration = 300;
            buttonPressAnimator.setEndListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    startActivity(new Intent(Al_KeyboardLandingPage.this, Al_PreviewKeyboard.class));
                }
            });
            buttonPressAnimator.start();
        }
    }

    public class DisableButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ButtonPressAnimator buttonPressAnimator = new ButtonPressAnimator(view);
            buttonPressAnimator.scaleX = 0.85f;
            buttonPressAnimator.scaleY = 0.85f;
            buttonPressAnimator.duration = 300;
            buttonPressAnimator.setEndListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd() {

                    // Choosing another keyboard in this picker broadcasts
                    // ACTION_INPUT_METHOD_CHANGED, which the receiver above turns into a jump to
                    // the setup wizard.
                    inputMethodManager.showInputMethodPicker();
                }
            });
            buttonPressAnimator.start();
        }
    }

    public class RateButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ButtonPressAnimator buttonPressAnimator = new ButtonPressAnimator(view);
            buttonPressAnimator.scaleX = 0.85f;
            buttonPressAnimator.scaleY = 0.85f;
            buttonPressAnimator.duration = 300;
            buttonPressAnimator.setEndListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // The market scheme needs an installed store app. When none can handle it,
                    // ActivityNotFoundException leads to the web page for the same package
                    // instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            });
            buttonPressAnimator.start();
        }
    }

    public class SettingsButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ButtonPressAnimator buttonPressAnimator = new ButtonPressAnimator(view);
            buttonPressAnimator.scaleX = 0.85f;
            buttonPressAnimator.scaleY = 0.85f;
            buttonPressAnimator.duration = 300;
            buttonPressAnimator.setEndListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    startActivity(new Intent(Al_KeyboardLandingPage.this, SettingPreferenceKeboard.class));
                }
            });
            buttonPressAnimator.start();
        }
    }

    public class ShareButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ButtonPressAnimator buttonPressAnimator = new ButtonPressAnimator(view);
            buttonPressAnimator.scaleX = 0.85f;
            buttonPressAnimator.scaleY = 0.85f;
            buttonPressAnimator.duration = 300;
            buttonPressAnimator.setEndListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // Any exception while building or starting the share intent is only printed,
                    // so a failed share leaves the screen unchanged.
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Studio");

                        shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        // Wrapping the intent in a chooser makes the user pick a target app each
                        // time rather than using a remembered default.
                        context.startActivity(Intent.createChooser(shareIntent, "choose This Wonderful App"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            buttonPressAnimator.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.op_feedback: {
                // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. The subject
                // and body carry the app name, device model, API level and version.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " Feedback");
                String feedbackText = "\n\n--Feedback info--\nPhone model: " + Build.MODEL + "\n" + " Android Version: " + Build.VERSION.SDK + "\n" + "App Version: ";
                // Kept as the reported version when the package lookup throws.
                String versionName = "Beta";
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    // keep the default version name
                }
                emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackText + versionName);
                try {
                    // If no mail app is installed, the exception is printed and nothing else
                    // happens.
                    context.startActivity(emailIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.op_moreApps:
                try {
                    // Same store fallback as the rate button: the web developer page opens when no
                    // app handles the market scheme.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDeveloper")));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                }
                break;
            case R.id.op_privacy_policy:
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy/")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public void onDestroy() {
        // Leaving the receiver registered after destruction would leak it, so this call pairs with
        // the registration in onCreate.
        unregisterReceiver(inputMethodReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Static and given the activity explicitly, so it can be called from an ad listener that holds
     * only the activity. The activity's current layout must contain native_ad_container and
     * ad_choices_container.
     */
    public static void bindNativeAd(final Al_KeyboardLandingPage activity, final NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Audience Network ad to the native ad view
        NativeAdLayout nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false so the returned view is the layout's LinearLayout root
        // rather than the container; it is then added explicitly.
        activity.nativeAdView = (LinearLayout) inflater.inflate(R.layout.ad_unified_audience_network, nativeAdLayout, false);
        nativeAdLayout.addView(activity.nativeAdView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        // Clearing first keeps exactly one AdOptionsView in the choices container across repeated
        // calls.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = activity.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                activity.nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
