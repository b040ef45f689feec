/*
 * Robolectric tests that drive SoftKeyboard through onKey, onText, swipes and long presses, then
 * check the active layout, the shift state, the field's text and the key events the field
 * received. start creates a new activity and EditText on each call but creates the Ime only once
 * per test. Each call rebinds that Ime with startInput and optionally onStartInputView. After each
 * key code, press reports the selection change back to the IME. host moves the input view into the
 * activity window for tests that tap popups or need invalidation tracking.
 */
package com.valnolio.arabickeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;

import app.arabic.keyboard.shared.theme.ThemePrefs;

import com.valnolio.arabickeyboard.shozi.alkeyboard.CustomKeyboardView;
import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    /**
     * Counts requestHideSelf calls while still running the real hide, so tests can check which
     * gestures and keys close the keyboard.
     */
    public static class Ime extends SoftKeyboard {
        int hides;
        @Override public void requestHideSelf(int flags) {
            hides++;
            super.requestHideSelf(flags);
        }
    }

    Ime ime;
    EditText field;
    CustomKeyboardView kv;
    /**
     * Key codes of the ACTION_DOWN events the field receives, so tests can tell which keys reach
     * the field as key events rather than as committed text.
     */
    List<Integer> sent = new ArrayList<>();
    /**
     * start reads this field, so a test must set it before calling start.
     */
    int inputType = InputType.TYPE_CLASS_TEXT;

    void start(int action, boolean showView) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(action);
        // The && chain records only down events (action 0) and always ends false, so the listener
        // never consumes the key and the field still handles it.
        field.setOnKeyListener((v, code, e) -> e.getAction() == 0 && sent.add(code) && false);
        activity.setContentView(field);
        field.requestFocus();
        // The service is created once per test. Later start calls, as in
        // enterKeyFollowsFieldAction, bind the same service to a new field.
        if (ime == null) {
            ime = Robolectric.buildService(Ime.class).create().get();
            ime.onInitializeInterface();
        }
        EditorInfo ei = new EditorInfo();
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(ei), ei);
        kv = ime.keyboardView;
        // With showView false, onStartInputView is left for the test to call, so it can check the
        // state set by startInput alone.
        if (showView) ime.onStartInputView(ei, false);
    }

    /** Hosts the input view in the activity's window so it can be touched and draw popups. */
    void host() {
        ((ViewGroup) ime.inputView.getParent()).removeView(ime.inputView);
        ((Activity) field.getContext()).addContentView(ime.inputView, new ViewGroup.LayoutParams(-1, -2));
        // Duration zero runs what is already due on the main looper without moving the clock.
        idle(0);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Keyboard.Key key(Object codeOrLabel) {
        for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
            // An int argument boxes to an Integer and is compared with the boxed first code. A
            // String argument is compared with the label, so key(-3) finds a key by code and
            // key("ص") finds one by label. Returns null when nothing matches.
            if (codeOrLabel.equals(k.codes[0]) || codeOrLabel.equals(String.valueOf(k.label))) return k;
        }
        return null;
    }

    /** Presses keys that stand on the current layout, then reports the field's selection as Android does. */
    void press(int... codes) {
        for (int c : codes) {
            assertNotNull("key " + c, key(c));
            // The old end is read before the key, so onUpdateSelection receives both the old and
            // the new positions. The composing span bounds come from the field's text and are -1
            // when there is no span.
            int old = field.getSelectionEnd();
            ime.onKey(c, new int[]{c});
            idle(0);
            ime.onUpdateSelection(old, old, field.getSelectionStart(), field.getSelectionEnd(),
                    BaseInputConnection.getComposingSpanStart(field.getText()),
                    BaseInputConnection.getComposingSpanEnd(field.getText()));
        }
    }

    String text() {
        return field.getText().toString();
    }

    /**
     * Uses down time 0 and the current uptime as event time, at (1,1) with no meta state.
     */
    void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void englishLettersShiftAndCapsLock() {
        start(0, true);
        // -103 switches to the English letters. Two -1 presses in a row lock shift.
        press(-103, 'h', 'i', -1, -1);
        for (int i = 0; i < 10; i++) {
            // Each key on the top letter row carries the matching digit as its popup character.
            assertEquals("1234567890".charAt(i) + "", key("qwertyuiop".charAt(i) + "").popupCharacters);
        }
        assertTrue(ime.shiftLocked && kv.isShifted());
        // Shift stays on across letters while it is locked. Two more -1 presses clear the lock, a
        // single -1 shifts again, and one letter clears that single shift.
        press('b', 'c');
        assertTrue(kv.isShifted());
        press(-1, -1);
        assertFalse(ime.shiftLocked || kv.isShifted());
        press(-1);
        assertTrue(kv.isShifted());
        press('a');
        assertFalse(kv.isShifted());
        // the input view is hidden here, so letters go as typed (shown and shifted, they are uppercased)
        assertEquals("hibca", text());
    }

    @Test
    public void shiftFollowsTheFieldsCapsMode() {
        inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        start(0, true);
        press(-103, 'h');
        assertFalse(kv.isShifted());
        // With CAP_SENTENCES, a plain letter leaves shift off, but ". " ends a sentence, so the
        // next letter is shifted.
        press('.', ' ');
        assertTrue(kv.isShifted());
    }

    @Test
    public void arabicLettersAndHintsByLongPress() {
        start(0, true);
        assertSame(ime.qwertyArabicKeyboard, kv.getKeyboard());
        // -103 then -102 returns to the Arabic layout, and typing a letter does not change it.
        press(-103, -102, 'ق');
        assertSame(ime.qwertyArabicKeyboard, kv.getKeyboard());
        // Flat list of pairs: a key label, followed by the popup text that key must carry.
        String[] hints = {"ه", "ة", "ا", "آ", "س", "ش", "د", "ذ", "گ", "غ", "ه\u200d", "ح",
                "ص", "ض", "ک", "خ", "ر", "ز", "چ", "ث", "م", "ن"};
        for (int i = 0; i < hints.length; i += 2) {
            assertEquals(hints[i + 1], String.valueOf(key(hints[i]).popupCharacters));
        }
        host();
        // A long press on a key with popup characters is handled. BACK is then consumed because it
        // closes the open popup.
        assertTrue(kv.onLongPress(key("ص")));
        assertTrue(ime.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
        kv.onLongPress(key("ص"));
        idle(0);
        // The popup runs in its own window, so it is found by walking the window roots. The first
        // popup key is tapped at its centre and its hint is appended after the letter typed
        // earlier.
        KeyboardView mini = popupKeyboardView();
        Keyboard.Key hint = mini.getKeyboard().getKeys().get(0);
        int x = hint.x + hint.width / 2, y = hint.y + hint.height / 2;
        long t = SystemClock.uptimeMillis();
        mini.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mini.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
        assertEquals("قض", text());
        // Once a hint has been chosen, no popup is open, so BACK is no longer consumed.
        assertFalse(ime.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));

        shadowOf(kv).clearWasInvalidated();
        // Any change of input method subtype must redraw the keyboard view.
        ime.onCurrentInputMethodSubtypeChanged(new InputMethodSubtype.InputMethodSubtypeBuilder().build());
        assertTrue(shadowOf(kv).wasInvalidated());
    }

    KeyboardView popupKeyboardView() {
        // Looks through every root view that WindowManagerGlobal knows for a KeyboardView other
        // than the main one, and returns null if there is none.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            KeyboardView v = find(WindowManagerGlobal.getInstance().getRootView(name));
            if (v != null && v != kv) return v;
        }
        return null;
    }

    KeyboardView find(View v) {
        // Depth-first search that returns the first KeyboardView found, with v itself checked
        // first.
        if (v instanceof KeyboardView) return (KeyboardView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            KeyboardView k = find(((ViewGroup) v).getChildAt(i));
            if (k != null) return k;
        }
        return null;
    }

    @Test
    public void eachLayoutSwitchesAndLettersComeBack() {
        start(0, true);
        // Each row of steps is pressed and then checked against the same index in after. For
        // example, step 1 (-2) from English letters gives symbolsEngKeyboard, and step 2 (-1)
        // gives shiftedSymbolsKeyboard. The multi-key rows show that a chain of switches ends back
        // on the letter layout.
        int[][] steps = {{-103}, {-2}, {-1}, {-1}, {-11}, {-22}, {-2}, {-2, -11, -103},
                {-102}, {-104}, {-102}, {-21}, {-20}, {-21}, {-102}, {-21, -20, -102}, {-104, -103}};
        Keyboard[] after = {ime.qwertyEngKeyboard, ime.symbolsEngKeyboard, ime.shiftedSymbolsKeyboard,
                ime.symbolsEngKeyboard, ime.symbolsEng2Keyboard, ime.symbolsEngKeyboard, ime.qwertyEngKeyboard,
                ime.qwertyEngKeyboard, ime.qwertyArabicKeyboard, ime.qwertyArabicShiftKeyboard,
                ime.qwertyArabicKeyboard, ime.symbolsUrKeyboard, ime.symbolsUr2Keyboard, ime.symbolsUrKeyboard,
                ime.qwertyArabicKeyboard, ime.qwertyArabicKeyboard, ime.qwertyEngKeyboard};
        for (int i = 0; i < steps.length; i++) {
            press(steps[i]);
            assertSame("step " + i, after[i], kv.getKeyboard());
        }
    }

    @Test
    public void editingKeysAndHeldBackButton() {
        start(0, true);
        // -2 opens the symbols layout, so '7' is typed there and also reaches the field as
        // KEYCODE_7.
        press(-103, 'a', 'b', ' ', -2, '7');
        assertEquals("ab 7", text());
        // -5 sends DEL, which removes the '7'. Both 10 and -4 send ENTER, and the field, being
        // single-line, adds no text for either, while -11 sends no key event.
        press(-5, 10, -11, -4);
        assertEquals("ab ", text());
        assertEquals(List.of(KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_ENTER), sent);

        press(-103, 'c', 'd', -5);
        assertEquals("ab c", text());
        KeyEvent del = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        // The first hardware DEL passed to onKeyDown is consumed and removes 'c'. A repeat with
        // the same event object is not consumed, which leaves "ab ".
        assertTrue(ime.onKeyDown(KeyEvent.KEYCODE_DEL, del));
        assertFalse(ime.onKeyDown(KeyEvent.KEYCODE_DEL, del));
        assertEquals("ab ", text());

        press('c', 'd', 'e', 'f');
        // The drop-down button brings up the back button. Holding it deletes one character at
        // once, another after 1000 ms, and then faster, clearing "cde" within the next 100 ms.
        ime.dropDownButton.performClick();
        touch(ime.backButton, MotionEvent.ACTION_DOWN);
        idle(0);
        assertEquals("ab cde", text());
        idle(1000);
        assertEquals("ab cd", text());
        idle(100);
        assertEquals("ab ", text());
        // Once the touch is lifted, deletion stops, and 500 ms later the text is unchanged.
        touch(ime.backButton, MotionEvent.ACTION_UP);
        idle(500);
        assertEquals("ab ", text());
    }

    @Test
    public void committedWordAndKeyTextLeaveTheCursorAfterThem() {
        start(0, true);
        field.setText("end");
        // With the cursor at 0, the typed word and the key text go before "end". The cursor ends
        // at 5, which is 3 characters of "ab " plus 2 of "xy".
        field.setSelection(0);
        press(-103, 'a', 'b', ' ');
        assertEquals("ab end", text());
        ime.onText("xy");
        assertEquals("ab xyend", text());
        assertEquals(5, field.getSelectionStart());
    }

    @Test
    public void enterKeyFollowsFieldAction() {
        // Parallel arrays: GO, SEND and NEXT put a text label on the enter key with no icon, while
        // SEARCH and DONE set an icon and no label. Icons are compared through the resource id the
        // shadow drawable was created from.
        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE};
        String[] labels = {"go", "send", "next", null, null};
        int[] icons = {0, 0, 0, R.drawable.sym_keyboard_search, R.drawable.sym_keyboard_return};
        for (int i = 0; i < actions.length; i++) {
            start(actions[i], true);
            Keyboard.Key enter = ime.currentKeyboard.enterKey;
            assertEquals(labels[i], enter.label == null ? null : enter.label.toString());
            assertEquals(icons[i], enter.icon == null ? 0 : shadowOf(enter.icon).getCreatedFromResId());
        }
    }

    @Test
    public void cancelAndSwipeDownHideSwipeLeftDeletes() {
        start(0, true);
        // -3 hides the keyboard once. A long press on the same key is handled but does not hide it
        // again.
        press(-3);
        assertEquals(1, ime.hides);
        assertTrue(kv.onLongPress(key(-3)));
        assertEquals(1, ime.hides);
        press(-103, 'a', 'b');
        // Swiping left deletes the last character, turning "ab" into "a". Swiping down hides the
        // keyboard, making the second hide.
        ime.swipeLeft();
        ime.swipeDown();
        assertEquals(2, ime.hides);
        assertEquals("a", text());
    }

    @Test
    public void themeKeyPicksLayoutAndStoredColourOrImageIsBackground() throws Exception {
        // theme_key 3 in the default preferences selects a layout whose colour bg4 becomes the
        // background before onStartInputView runs, since start is called with showView false.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("theme_key", 3).commit();
        start(0, false);
        int bg4 = field.getContext().getColor(R.color.bg4);
        assertEquals(bg4, ((ColorDrawable) ime.rootView.getBackground()).getColor());
        // A colour stored in ThemePrefs under "drawable" replaces the layout's colour on the next
        // onStartInputView.
        new ThemePrefs(ime).editor.putInt("drawable", R.color.bg2).commit();
        ime.onStartInputView(new EditorInfo(), false);
        assertEquals(field.getContext().getColor(R.color.bg2), ((ColorDrawable) ime.rootView.getBackground()).getColor());

        File image = File.createTempFile("background", ".png");
        image.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4x4 PNG is written to a temp file. With "drawable" set to 0 and backImgPath
            // pointing to that file, the background becomes a BitmapDrawable decoded from it.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new ThemePrefs(ime).editor.putInt("drawable", 0).putString("backImgPath", image.getPath()).commit();
        ime.onStartInputView(new EditorInfo(), false);
        assertTrue(ime.rootView.getBackground() instanceof BitmapDrawable);
    }
}
