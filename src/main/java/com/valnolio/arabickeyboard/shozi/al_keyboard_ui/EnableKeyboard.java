/*
 * Guides the user through enabling this app's input method and then selecting it, showing a
 * feature slideshow meanwhile. setupButtons reads the enabled input method list to dim or activate
 * the enable and switch buttons, and onStart and onResume rerun it until the keyboard counts as
 * enabled. A receiver for ACTION_INPUT_METHOD_CHANGED checks the default input method. If it
 * belongs to this package, the receiver sets the static keyboardEnabled flag, stops the slideshow
 * and shows a congratulations view whose enable button, now labelled "Done", opens the landing
 * page; otherwise the activity restarts itself. startActivity and finish are overridden to add
 * slide transitions.
 */
package com.valnolio.arabickeyboard.shozi.al_keyboard_ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnolio.arabickeyboard.R;

import java.util.List;

public class EnableKeyboard extends AppCompatActivity {
    public Button enableButton;
    public Button switchButton;
    public ImageView animImage;
    public TextView animText;
    public TextView descriptionText;

    public Handler handler;
    public Runnable slideshowRunnable;
    public int slideIndex = 0;
    /**
     * Static, so it outlives this activity within the process; once true, onStart, onResume and
     * onPause skip their work and the enable button opens the landing page. Nothing shown here
     * sets it back to false.
     */
    public static Boolean keyboardEnabled = false;
    public Animation fadeAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_keyboard);

        enableButton = (Button) this.findViewById(R.id.enable_btn_for_disable);
        switchButton = (Button) this.findViewById(R.id.switch_btn_for_disable);
        // Needs both buttons looked up first, since it changes their alpha, enabled state and
        // click listeners.
        setupButtons();
        animImage = (ImageView)this.findViewById(R.id.anim_img);

        animText = (TextView)this.findViewById(R.id.anim_txt);

        descriptionText = (TextView) this.findViewById(R.id.uncleKeyboard_text);

        // Must run before onStart and onResume, which call fadeAnimation.start() and would
        // otherwise hit a null field.
        createFadeAnimation();
        handler = new Handler();





        findViewById(R.id.privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to open the page, such as no app handling the link, is swallowed, so
                // the tap does nothing.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://keyboard.example/privacy-policy.html")
                    );
                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }
        });

        // cycles the feature slides every 3 seconds
        slideshowRunnable = new Runnable() {
            @Override
            public void run() {
                // Builds a fresh fade object for each slide. The fade lasts 4000 ms, longer than
                // the 3000 ms slide period, so each slide's fade is replaced by the next one
                // before it completes.
                createFadeAnimation();
                if(slideIndex == 0){
                    animImage.setImageResource(R.drawable.emojies);
                    animText.setText(getResources().getString(R.string.unlimited_attractive_emojies));
                    animText.setGravity(Gravity.CENTER);

                }else if(slideIndex == 1){
                    animImage.setImageResource(R.drawable.languages);
                    animText.setText(getResources().getString(R.string.support_all_languages));
                    animText.setGravity(Gravity.CENTER);

                }else if(slideIndex == 2){
                    animImage.setImageResource(R.drawable.protection);
                    animText.setText(getResources().getString(R.string.protect_your_personal_data));
                    animText.setGravity(Gravity.CENTER);

                    // Setting -1 lets the increment below wrap to 0, giving the order 0, 1, 2, 0,
                    // 1, 2.
                    slideIndex = -1;
                }

                slideIndex++;

                // The runnable reschedules itself, so the loop runs until removeCallbacks is
                // called in onDestroy, or in the receiver once the keyboard is the default.
                handler.postDelayed(slideshowRunnable, 3000);


                animImage.startAnimation(fadeAnimation);
                animText.startAnimation(fadeAnimation);

            }
        };

        // The first slide appears after 100 ms instead of a full period.
        handler.postDelayed(slideshowRunnable, 100);
        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(inputMethodReceiver, new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(slideshowRunnable);
        unregisterReceiver(inputMethodReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rerunning setupButtons on return from the system settings picks up a newly enabled input
        // method.
        if (!keyboardEnabled){
            this.setupButtons();
            fadeAnimation.start();


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!keyboardEnabled){
            this.setupButtons();
            fadeAnimation.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!keyboardEnabled){
            fadeAnimation.cancel();
        }
    }

    /**
     * Without an InputMethodManager the enable button is active and the switch button dimmed. With
     * one, the buttons change only when this package is found, becoming a dimmed enable button and
     * an active switch button; otherwise they keep their current state. Listeners are set again on
     * every call, replacing the previous ones.
     */
    public final void setupButtons() {
        final InputMethodManager lInputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        if (lInputManager == null) {
            enableButton.setAlpha(1);
            enableButton.setEnabled(true);
            switchButton.setAlpha(0.2f);
            switchButton.setEnabled(false);
        } else {
            List<InputMethodInfo> inputMethods = lInputManager.getEnabledInputMethodList();
            // Matches when the package name appears anywhere in the list's string form.
            boolean enabled = (inputMethods.toString()).contains(this.getPackageName());

            if (enabled) {
                enableButton.setAlpha(0.2f);
                enableButton.setEnabled(false);
                switchButton.setAlpha(1);
                switchButton.setEnabled(true);
            }
        }

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager lInputManager = (InputMethodManager) EnableKeyboard.this.getSystemService(INPUT_METHOD_SERVICE);
                List<InputMethodInfo> inputMethods = lInputManager.getEnabledInputMethodList();
                boolean enabled = false;

                // Checks each enabled input method id and stops at the first one that contains the
                // package name.
                for (InputMethodInfo imf : inputMethods) {
                    if (imf.getId().contains(EnableKeyboard.this.getPackageName())) {
                        enabled = true;
                        break;
                    }
                }

                if (enabled) {
                    lInputManager.showInputMethodPicker();
                } else {
                    Toast.makeText(EnableKeyboard.this, "Please enable keyboard first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the receiver has marked the keyboard enabled, this button serves as "Done".
                // Before that it opens the system input method settings, and any exception from
                // that launch is printed.
                if (keyboardEnabled){
                    startActivity(new Intent(EnableKeyboard.this, Al_KeyboardLandingPage.class));
                    finish();
                }else{
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public BroadcastReceiver inputMethodReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                InputMethodManager inputMngr = (InputMethodManager) EnableKeyboard.this.getSystemService(INPUT_METHOD_SERVICE);
                if (inputMngr != null) {
                    // The default input method id is compared by substring against the package
                    // name, so only the currently selected keyboard counts, not merely an enabled
                    // one.
                    String defaultImeId = Settings.Secure.getString(EnableKeyboard.this.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

                    if (defaultImeId.contains(getPackageName())) {
                        keyboardEnabled = true;
                        handler.removeCallbacks(slideshowRunnable);
                        // Views are hidden first and shown again 200 ms later with slide-in
                        // animations, so the congratulations content enters animated.
                        enableButton.setVisibility(View.INVISIBLE);
                        switchButton.setVisibility(View.INVISIBLE);
                        descriptionText.setVisibility(View.INVISIBLE);
                        animText.setVisibility(View.INVISIBLE);

                        enableButton.setText("Done");
                        enableButton.setEnabled(true);
                        enableButton.setAlpha(1);

                        animImage.clearAnimation();
                        animText.clearAnimation();

                        animImage.setPadding(0, 0, 0, 0);
                        animImage.setImageResource(R.drawable.congratulations);
                        animText.setText("Congratulations!");
                        descriptionText.setText("Start using Arabic Keyboard \n compose emails, texts & Messages");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enableButton.setVisibility(View.VISIBLE);
                                switchButton.setVisibility(View.INVISIBLE);
                                descriptionText.setVisibility(View.VISIBLE);
                                animText.setVisibility(View.VISIBLE);


                                Animation leftInAnimation = AnimationUtils.loadAnimation(context, R.anim.from_left_in);
                                Animation rightInAnimation = AnimationUtils.loadAnimation(context, R.anim.from_right_in);

                                descriptionText.startAnimation(leftInAnimation);
                                animText.startAnimation(rightInAnimation);
                                enableButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.from_left_in));
                            }
                        }, 200);
                    } else {

                        // When another input method is the default, a new instance of this
                        // activity replaces the current one, resetting the slideshow and buttons;
                        // both calls use the overridden transitions.
                        startActivity(new Intent(EnableKeyboard.this, EnableKeyboard.class));
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Fades from full opacity to none over 4000 ms; when a fade ends while the keyboard is not yet
     * enabled, the image is set to GONE.
     */
    public void createFadeAnimation(){
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(4000);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!keyboardEnabled){
                    animImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out);
    }
}
