/*
 * Guides the user through enabling this app's input method and then choosing it as the current
 * one, and moves to the landing page once both are done. getInputMethodState reads the system
 * state as 1, 2 or 3, and the step field holds either that value or one of two extra values, START
 * and END, used when setup is already complete at launch. onCreate picks the first step and
 * onResume acts on it. onClick opens settings or the input method picker and sets awaitingReturn,
 * so that regaining window focus re-reads the state and redraws.
 */
package com.valnolio.arabickeyboard.shozi.wizardss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.app.core.wizard.CompatUtils;
import common.base.app.core.wizard.GrowAnimationListener;
import common.base.app.core.wizard.ShrinkAnimationListener;

import com.valnolio.arabickeyboard.R;
import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardLandingPage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SkB_SetupWizardActivity extends Activity implements View.OnClickListener {
  private static final int SETUP_STEP_1 = 1;
  private static final int SETUP_STEP_2 = 2;
  private static final int SETUP_STEP_3 = 3;
  /**
   * START and END are only reached when setup was already complete at launch: onCreate turns state
   * 3 into START, and onResume moves START to END.
   */
  private static final int SETUP_STEP_END = 5;
  private static final int SETUP_STEP_START = 4;



  /**
   * Set by onClick before leaving for settings or the picker and cleared when focus comes back, so
   * the state is rechecked only after such a trip.
   */
  public boolean awaitingReturn;
  public TextView enableKeyboardText;
  public TextView goButton;
  public RelativeLayout goLayout;
  public ImageView goImage;
  public InputMethodManager inputMethodManager;
  public TextView selectKeyboardText;
  public ImageView setupIcon;
  /**
   * Holds a state from 1 to 3, or START or END; it is saved and restored under the key step.
   */
  public int step;
  public View wizardView;
  public Animation growAnimation;
  public Animation shrinkAnimation;
  public Animation fadeAnimation;


  // 1 = not enabled, 2 = enabled but not the default, 3 = enabled and default
  public final int getInputMethodState() {
    // Being installed is not enough: the package must appear among the enabled input methods,
    // otherwise the result is step 1.
    boolean packageIsPresent = false;
    String packageName = getPackageName();
    for (InputMethodInfo enabledIme : inputMethodManager.getEnabledInputMethodList()) {
      if (packageName.equals(enabledIme.getPackageName())) {
        packageIsPresent = true;
        break;
      }
    }
    if (!packageIsPresent) {
      return SETUP_STEP_1;
    }
    InputMethodInfo ime = null;
    // Only the first input method from this package in the full list is checked. Its id is
    // compared with the system's default input method setting.
    for (InputMethodInfo installedIme : inputMethodManager.getInputMethodList()) {
      if (packageName.equals(installedIme.getPackageName())) {
        ime = installedIme;
        break;
      }
    }
    boolean isIMESelected = false;
    if (ime != null) {
      String id = ime.getId();
      String defaultIME = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
      // If the setting is null, equals returns false and the result stays step 2.
      if (id.equals(defaultIME)) {
        isIMESelected = true;
      }
    }
    if (isIMESelected) {
      return SETUP_STEP_3;
    }
    return SETUP_STEP_2;
  }

  public final void refreshStep() {
    // This undoes the INVISIBLE set in onResume.
    wizardView.setVisibility(View.VISIBLE);
    // START and END match no case, so for them only the visibility changes here.
    switch (step) {
      case SETUP_STEP_1:
        setStatusIcon(enableKeyboardText, false);
        setStatusIcon(selectKeyboardText, false);
        setupIcon.setBackgroundResource(R.drawable.z_enable_keyi);
        this.goButton.setText(getResources().getString(R.string.wizard_go_enable));
        break;
      case SETUP_STEP_2:
        setStatusIcon(enableKeyboardText, true);
        setStatusIcon(selectKeyboardText, false);
        setupIcon.setBackgroundResource(R.drawable.z_choose_keyi);
        this.goButton.setText(getResources().getString(R.string.wizard_go_choose));
        break;
      case SETUP_STEP_3:
        setStatusIcon(enableKeyboardText, true);
        setStatusIcon(selectKeyboardText, true);

        // Setup is complete, so the wizard closes and the landing page starts. CLEAR_TOP reuses an
        // existing landing page and removes the activities above it.
        finish();
        Intent wizard3Intent = new Intent(this, Al_KeyboardLandingPage.class);
        wizard3Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(wizard3Intent);
        break;
    }
  }

  /**
   * checked true shows the check mark, false the empty circle.
   */
  public final void setStatusIcon(TextView view, boolean checked) {
    int img = checked ? R.drawable.ic_check_blue : R.drawable.round;
    Drawable drawable = getResources().getDrawable(img);
    // When CompatUtils supplies a reflected method, it is used instead of the direct call. If the
    // invoke fails, the error is logged and the icon stays as it was.
    Method drawablesMethod = CompatUtils.compoundDrawablesMethod;
    if (drawablesMethod == null) {
      view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    } else {
      try {
        drawablesMethod.invoke(view, drawable, null, null, null);
      } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
        Log.e("CompatUtils", "Illegal Exception in invoke", e);
      } catch (NullPointerException e) {
        Log.e("CompatUtils", "Null Pointer Exception in invoke", e);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // The state is read fresh at click time rather than taken from step; in state 3 a click does
    // nothing.
    switch (getInputMethodState()) {
      case SETUP_STEP_1:
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
        awaitingReturn = true;
        break;
      case SETUP_STEP_2:
        inputMethodManager.showInputMethodPicker();
        awaitingReturn = true;
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The translucent theme is set before super.onCreate so it applies to the window being
    // created.
    setTheme(android.R.style.Theme_Translucent_NoTitleBar);
    super.onCreate(savedInstanceState);
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    setContentView(R.layout.setup_wizard);
    setupIcon = (ImageView) findViewById(R.id.setup_icon);
    wizardView = findViewById(R.id.setup_wizard);
    // On a fresh launch with setup already complete, step becomes START, so onResume goes straight
    // to the landing page without showing the steps.
    if (savedInstanceState == null) {
      step = getInputMethodState();
      if (step == SETUP_STEP_3) {
         step = SETUP_STEP_START;
      }

    } else {
      // A missing key reads as 0, which no case in refreshStep matches.
      step = savedInstanceState.getInt("step");
    }
    String name = getResources().getString(getApplicationInfo().labelRes);
    ((TextView) findViewById(R.id.app_name)).setText(getResources().getString(R.string.app_name));
    enableKeyboardText = (TextView) findViewById(R.id.enable_keyboard);
    enableKeyboardText.setText(getString(R.string.setup_wizard_enable_keyboard, name));
    selectKeyboardText = (TextView) findViewById(R.id.select_keyboard);
    selectKeyboardText.setText(getString(R.string.setup_wizard_select_keyboard, name));
    goLayout = (RelativeLayout) findViewById(R.id.setup_go_layout);
    goLayout.setOnClickListener(this);
    goButton = (TextView) findViewById(R.id.setup_go);
    goImage = (ImageView) findViewById(R.id.setup_go_img);
       FrameLayout adView = (FrameLayout) findViewById(R.id.fl_adplaceholder);

    // Both scales pivot on the view's center. Shrink goes from 100% to 80% in 500 ms, and grow
    // from 0% to 100% in 1000 ms.
    shrinkAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    shrinkAnimation.setDuration(500);
    shrinkAnimation.setRepeatCount(0);
    // With fillAfter false, each scaled view returns to its normal size when its animation ends.
    shrinkAnimation.setFillAfter(false);
    shrinkAnimation.setAnimationListener(new ShrinkAnimationListener(this));
    growAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    growAnimation.setDuration(1000);
    growAnimation.setRepeatCount(0);
    growAnimation.setFillAfter(false);
    growAnimation.setAnimationListener(new GrowAnimationListener(this));
    fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
    fadeAnimation.setDuration(1000);
    fadeAnimation.setRepeatCount(0);
    fadeAnimation.setFillAfter(false);


  }

  @Override
  public void onPause() {
    super.onPause();
    // Animations are cancelled on pause; onResume restarts the shrink from the beginning.
    shrinkAnimation.cancel();
    growAnimation.cancel();
    fadeAnimation.cancel();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (step == SETUP_STEP_START) {
      // The wizard is hidden while the landing page starts. Step becomes END, so the next resume
      // finishes this activity.
      wizardView.setVisibility(View.INVISIBLE);
      Intent openMainAccitivity = new Intent(this, Al_KeyboardLandingPage.class);
      openMainAccitivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      startActivity(openMainAccitivity);
      step = SETUP_STEP_END;
    } else if (step == SETUP_STEP_END) {
      finish();
    } else {
      // All three animations are cancelled first, so the shrink always starts from the beginning
      // even if one was still running.
      shrinkAnimation.cancel();
      growAnimation.cancel();
      fadeAnimation.cancel();
      goButton.startAnimation(shrinkAnimation);
      goImage.setVisibility(View.INVISIBLE);
      refreshStep();
    }
  }

  @Override
  public void onRestart() {
    super.onRestart();
    boolean validStep = true;
    // START and END are kept as they are so onResume still handles the end of the flow. Steps 1 to
    // 3 are re-read here, before onResume calls refreshStep.
    if (step < SETUP_STEP_1 || step > SETUP_STEP_3) {
      validStep = false;
    }
    if (validStep) {
      step = getInputMethodState();
    }
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // This reads the same value onCreate already took from the bundle.
    step = savedInstanceState.getInt("step");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("step", step);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The picker appears over this window without stopping the activity, so onRestart does not run
    // after it; regaining focus triggers the recheck both after the picker and after settings.
    if (hasFocus && awaitingReturn) {
      awaitingReturn = false;
      step = getInputMethodState();
      refreshStep();
    }
  }
}
