/*
 * Robolectric tests for the splash screen, the setup wizard and the EnableKeyboard screen, run
 * against three set-up states of the app's input method. keyboard(state) registers the app's IME
 * with the shadow InputMethodManager, optionally enables it, and writes the default-IME secure
 * setting. PickerShadow replaces showInputMethodPicker with a static flag. setUp clears that flag
 * and EnableKeyboard.keyboardEnabled before each test, so static state does not leak between
 * tests.
 */
package com.valnolio.arabickeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardLandingPage;
import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardSplash;
import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.EnableKeyboard;
import com.valnolio.arabickeyboard.shozi.wizardss.SkB_SetupWizardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetupScreensTest.PickerShadow.class)
public class SetupScreensTest {
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static so that tests can read and reset it without a shadow instance, which
         * LandingScreensTest also does.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PickerShadow.shown = false;
        // Resets the static keyboardEnabled flag that EnableKeyboard keeps between runs.
        EnableKeyboard.keyboardEnabled = false;
    }

    /** 1: installed only, 2: enabled, 3: enabled and the default. */
    private void keyboard(int state) throws Exception {
        // The IME is taken from the first service in the app's manifest that answers the
        // InputMethod service action.
        InputMethodInfo ours = new InputMethodInfo(app, app.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) app.getSystemService(Application.INPUT_METHOD_SERVICE));
        imm.setInputMethodInfoList(Collections.singletonList(ours));
        imm.setEnabledInputMethodInfoList(state > 1 ? Collections.singletonList(ours) : Collections.emptyList());
        // For states 1 and 2 another IME id is stored as the default, so the app's keyboard is not
        // the default.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                state > 2 ? ours.getId() : "other.ime/.Ime");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent started() {
        // Consumes the returned intent, so a second call sees the next started activity or null.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarted(Class<?> cls, Activity from) {
        assertEquals(cls.getName(), started().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void splashOpensWizardAfterThreeSeconds() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Al_KeyboardSplash> c = Robolectric.buildActivity(Al_KeyboardSplash.class, launch).create();
        // The splash timer is measured in wall-clock time. The loop sleeps 100 ms at a time for up
        // to 100 tries until the splash finishes, and idle(0) then flushes the looper.
        long t0 = System.currentTimeMillis();
        assertNull(started());
        Al_KeyboardSplash splash = c.start().resume().visible().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) Thread.sleep(100);
        idle(0);
        // At least 2500 ms must have passed before the wizard starts and the splash finishes.
        assertTrue(System.currentTimeMillis() - t0 >= 2500);
        assertStarted(SkB_SetupWizardActivity.class, splash);
    }

    @Test
    public void wizardStepsLeadToSettingsPickerAndLandingPage() throws Exception {
        keyboard(1);
        ActivityController<SkB_SetupWizardActivity> c = Robolectric.buildActivity(SkB_SetupWizardActivity.class).setup();
        SkB_SetupWizardActivity w = c.get();
        // In state 1 the button asks the user to enable the keyboard, and a click opens the system
        // input method settings.
        assertEquals(app.getString(R.string.wizard_go_enable), w.goButton.getText().toString());
        w.goLayout.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started().getAction());

        keyboard(2);
        // Regaining window focus makes the wizard check the state again. In state 2 the button
        // switches to choosing, and a click opens the picker without starting an activity.
        c.windowFocusChanged(true);
        assertEquals(app.getString(R.string.wizard_go_choose), w.goButton.getText().toString());
        w.goLayout.performClick();
        assertTrue(PickerShadow.shown);
        assertNull(started());

        keyboard(3);
        // Once the keyboard is enabled and the default, focus returns to the wizard, which starts
        // the landing page and finishes.
        c.windowFocusChanged(true);
        assertStarted(Al_KeyboardLandingPage.class, w);
    }

    @Test
    public void wizardWhenSetUpOpensLandingPageThenFinishesOnReturn() throws Exception {
        keyboard(3);
        ActivityController<SkB_SetupWizardActivity> c = Robolectric.buildActivity(SkB_SetupWizardActivity.class).setup();
        // If the keyboard is already set up, the landing page starts at once and the wizard's own
        // view stays invisible. The wizard finishes only when the user returns to it.
        assertEquals(Al_KeyboardLandingPage.class.getName(), started().getComponent().getClassName());
        assertEquals(View.INVISIBLE, c.get().wizardView.getVisibility());
        assertFalse(c.get().isFinishing());
        c.pause().stop().restart().start().resume();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void goButtonAnimationsRunInTurn() throws Exception {
        keyboard(1);
        // Robolectric plays view animations out during setup, advancing the clock frame by frame
        SkB_SetupWizardActivity w = Robolectric.buildActivity(SkB_SetupWizardActivity.class).setup().get();
        // The go button runs shrink and then fade, the image runs grow, and the fade has ended
        // once setup returns.
        assertEquals(Arrays.asList(w.shrinkAnimation, w.fadeAnimation), shadowOf(w.goButton).getAnimations());
        assertEquals(Arrays.asList(w.growAnimation), shadowOf(w.goImage).getAnimations());
        assertEquals(View.VISIBLE, w.goImage.getVisibility());
        assertTrue(w.fadeAnimation.hasEnded());
    }

    /** The slides' fades overlap without end: frames must wait for the clock. */
    private ActivityController<EnableKeyboard> enableKeyboard() {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(EnableKeyboard.class).setup();
    }

    @Test
    public void enableKeyboardSlidesSwitchAndCongratulations() throws Exception {
        keyboard(1);
        EnableKeyboard e = enableKeyboard().get();
        // The first text shows at 100 ms and changes every 3000 ms. The fourth entry repeats the
        // first, so the slideshow wraps after three slides.
        int[] slides = {R.string.unlimited_attractive_emojies, R.string.support_all_languages,
                R.string.protect_your_personal_data, R.string.unlimited_attractive_emojies};
        idle(100);
        for (int s : slides) {
            assertEquals(app.getString(s), e.animText.getText().toString());
            idle(3000);
        }
        // In state 1 the switch button only shows a toast. In state 2 it opens the picker.
        e.switchButton.performClick();
        assertEquals("Please enable keyboard first", ShadowToast.getTextOfLatestToast());
        assertFalse(PickerShadow.shown);

        keyboard(2);
        e.switchButton.performClick();
        assertTrue(PickerShadow.shown);

        keyboard(3);
        // In state 3 the broadcast shows the congratulations text and the enable button. The
        // slideshow stops, so the text is unchanged 3000 ms later.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        idle(300);
        assertEquals("Congratulations!", e.animText.getText().toString());
        assertEquals(View.VISIBLE, e.enableButton.getVisibility());
        idle(3000);
        assertEquals("Congratulations!", e.animText.getText().toString());
        e.enableButton.performClick();
        assertStarted(Al_KeyboardLandingPage.class, e);
    }

    @Test
    public void enableKeyboardRestartsOnceWhenAnotherKeyboardBecomesDefault() throws Exception {
        // The keyboard is enabled but another IME is the default. After two returns from settings,
        // the broadcast must restart EnableKeyboard exactly once and leave keyboardEnabled false.
        keyboard(2);
        ActivityController<EnableKeyboard> c = enableKeyboard();
        // the user comes back from the input settings twice
        c.pause().stop().restart().start().resume().pause().stop().restart().start().resume();
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        idle(100);
        assertFalse(EnableKeyboard.keyboardEnabled);
        assertStarted(EnableKeyboard.class, c.get());
        assertNull(started());
        // Destroying the activity must remove the pending slideshow runnable from its handler.
        c.pause().stop().destroy();
        assertFalse(c.get().handler.hasCallbacks(c.get().slideshowRunnable));
    }
}
