/*
 * Robolectric tests for the landing page buttons, toolbar menu, exit dialog and
 * input-method-change receiver, plus the theme list, the settings list and the preview field.
 * Fixed screen qualifiers give every test the same layout size. press pauses the Choreographer and
 * steps the clock in 10 ms slices. This lets a test see a button's press animation half done with
 * nothing started yet, and then collect the intent once the animation has ended. The picker shadow
 * from SetupScreensTest records calls to showInputMethodPicker.
 */
package com.valnolio.arabickeyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;

import app.arabic.keyboard.shared.theme.ThemePrefs;

import com.valnolio.arabickeyboard.SetupScreensTest.PickerShadow;
import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.*;
import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;
import com.valnolio.arabickeyboard.shozi.setting.SettingPreferenceKeboard;
import com.valnolio.arabickeyboard.shozi.wizardss.SkB_SetupWizardActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LandingScreensTest {
    final Application app = RuntimeEnvironment.getApplication();
    final String store = "details?id=com.valnolio.arabickeyboard";

    <T extends Activity> T start(Class<T> c) {
        // The explicit component in the intent is what target() reads back for activities these
        // screens start.
        return Robolectric.buildActivity(c, new Intent(app, c)).setup().get();
    }

    Intent next() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // the started activities in order, and it returns null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    String target(Intent i) {
        return i.getComponent().getClassName();
    }

    void idle(int ms) {
        // Steps in 10 ms slices so animation frames and delayed messages fire in order. For
        // example, idle(150) makes 15 steps.
        for (int t = 0; t < ms; t += 10) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    // taps the button; nothing happens until its 300 ms press animation has ended
    Intent press(Activity a, int id) {
        // With the Choreographer paused, animation frames advance only as the clock is idled.
        ShadowChoreographer.setPaused(true);
        View button = a.findViewById(id);
        button.performClick();
        idle(150);
        // At 150 ms the button is still scaled down, and neither an activity nor the picker has
        // started. The 200 ms that follow go past the 300 ms end of the animation.
        assertTrue(button.getScaleX() < 1 && button.getScaleY() < 1);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(PickerShadow.shown);
        idle(200);
        return next();
    }

    void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    SoftKeyboard keyboardOn(EditText field) {
        // Binds a new keyboard to the field with startInput but without onStartInputView, so tests
        // see the state set at startInput.
        SoftKeyboard ime = Robolectric.buildService(SoftKeyboard.class).create().get();
        ime.onInitializeInterface();
        EditorInfo ei = new EditorInfo();
        ei.inputType = InputType.TYPE_CLASS_TEXT;
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(ei), ei);
        return ime;
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void eachButtonOpensItsScreenAfterItsPressAnimation() {
        PickerShadow.shown = false;
        Al_KeyboardLandingPage a = start(Al_KeyboardLandingPage.class);
        assertEquals(SettingPreferenceKeboard.class.getName(), target(press(a, R.id.btn_setting)));
        // Share wraps an ACTION_SEND intent in a chooser, and the shared text ends with the store
        // path.
        Intent share = press(a, R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        assertEquals("market://" + store, press(a, R.id.btn_rate).getDataString());
        // The disable button starts no activity but opens the input method picker.
        assertNull(press(a, R.id.btn_disable));
        assertTrue(PickerShadow.shown);
        PickerShadow.shown = false;
        assertEquals(Al_PreviewKeyboard.class.getName(), target(press(a, R.id.btn_preview)));
        assertEquals(Al_keyboardSelectThem.class.getName(), target(press(a, R.id.btn_theme)));
    }

    @Test
    public void rateOpensTheWebStorePageWhenNoStoreAppResolves() {
        Al_KeyboardLandingPage a = start(Al_KeyboardLandingPage.class);
        // With activity checking on, only intents that resolve can start. Only the web URI gets a
        // resolver, so the rate button must fall back to it.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + store));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getDataString(), press(a, R.id.btn_rate).getDataString());
    }

    @Test
    public void eachMenuItemSendsItsIntent() {
        Al_KeyboardLandingPage a = start(Al_KeyboardLandingPage.class);
        shadowOf(getMainLooper()).idle();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // Menu actions are fired by item id. Each one starts one activity, and next() consumes it
        // before the next action.
        toolbar.getMenu().performIdentifierAction(R.id.op_feedback, 0);
        Intent mail = next();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Arabic Keyboard Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("App Version: 1.0"));
        toolbar.getMenu().performIdentifierAction(R.id.op_moreApps, 0);
        assertEquals("market://search?q=pub:ExampleDeveloper", next().getDataString());
        toolbar.getMenu().performIdentifierAction(R.id.op_privacy_policy, 0);
        assertEquals("https://policy.example/privacy-policy/", next().getDataString());
    }

    @Test
    public void backOpensTheExitDialogWhoseExitButtonLeavesThePage() {
        Al_KeyboardLandingPage a = start(Al_KeyboardLandingPage.class);
        back(a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The dialog's save button only dismisses the dialog. A second BACK shows the same dialog
        // again.
        d.findViewById(R.id.saveImggDialog).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(d.isShowing());
        ((RatingBar) d.findViewById(R.id.rotationratingbar_main)).setRating(5);
        assertEquals("market://" + store, next().getDataString());
        d.findViewById(R.id.discardImageDialog).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anInputMethodChangeReopensTheWizard() {
        Al_KeyboardLandingPage a = start(Al_KeyboardLandingPage.class);
        // The receiver reacts to the broadcast by reopening the setup wizard and finishing the
        // landing page.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertEquals(SkB_SetupWizardActivity.class.getName(), target(next()));
        assertTrue(a.isFinishing());
    }

    void assertTick(ListView list, int row) {
        shadowOf(getMainLooper()).idle();
        // Only the first seven rows are checked, and exactly one of them, the row given, must show
        // its tick.
        for (int i = 0; i < 7; i++) {
            assertEquals(i == row ? View.VISIBLE : View.GONE,
                    list.getChildAt(i).findViewById(R.id.tickImageview).getVisibility());
        }
    }

    @Test
    public void themeScreenTicksTheCurrentThemeAndATapMakesTheNextKeyboardUseIt() {
        // A stored bg2 colour maps to row 1. Tapping row 4 moves the tick and stores 4 as
        // theme_key.
        new ThemePrefs(app).editor.putInt("drawable", R.color.bg2).commit();
        ListView list = start(Al_keyboardSelectThem.class).findViewById(R.id.listview);
        assertTick(list, 1);
        shadowOf(list).performItemClick(4);
        assertTick(list, 4);
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app).getInt("theme_key", 0));

        EditText field = start(Al_PreviewKeyboard.class).findViewById(R.id.preview_text);
        SoftKeyboard ime = keyboardOn(field);
        int green = app.getColor(R.color.bg5);
        assertEquals(green, ((ColorDrawable) ime.rootView.getBackground()).getColor()); // keyboard_them5
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);
        assertEquals(green, ((ColorDrawable) ime.rootView.getBackground()).getColor()); // stored colour
    }

    @Test
    public void settingsLeadToTheEnableKeyboardAndThemeScreens() {
        // Row 0 of the settings list opens EnableKeyboard and row 1 opens the theme list.
        ListView list = start(SettingPreferenceKeboard.class).getListView();
        shadowOf(list).performItemClick(0);
        assertEquals(EnableKeyboard.class.getName(), target(next()));
        shadowOf(list).performItemClick(1);
        assertEquals(Al_keyboardSelectThem.class.getName(), target(next()));
    }

    @Test
    public void previewFieldTakesWhatTheKeyboardTypes() {
        EditText field = start(Al_PreviewKeyboard.class).findViewById(R.id.preview_text);
        SoftKeyboard ime = keyboardOn(field);
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);
        // An English letter and the Arabic code point 0x628 are both committed unchanged, in
        // order.
        ime.onKey('h', new int[] {'h'});
        ime.onKey(0x628, new int[] {0x628});
        assertEquals("h\u0628", field.getText().toString());
    }
}
