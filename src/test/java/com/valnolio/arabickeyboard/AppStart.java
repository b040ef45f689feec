/*
 * Order matters. The input method is registered as installed, enabled and default before any
 * activity starts, so screens that check for the keyboard find it. Only then is the activity chain
 * walked. The keyboard service is created last and bound to a new text field on whichever activity
 * was reached last. save renders any view, laid out or not, to a PNG whose number follows capture
 * order.
 */
package com.valnolio.arabickeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * The app's start in Robolectric, its host here (see README): launches the launcher activity as
 * Android does, follows each activity it starts up to the landing page, then types the text of
 * -Dtext through SoftKeyboard.onKey into a text field. Screens go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
    private final File screens = new File("target/screens");
    /**
     * Prefix counter for the files. It is incremented before use, so the first file starts with
     * 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the first service that answers the input method interface. get(0) throws
        // IndexOutOfBoundsException if the package declares none.
        InputMethodInfo keyboard = new InputMethodInfo(app, app.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Application.INPUT_METHOD_SERVICE);
        // Robolectric's InputMethodManager starts with no input methods. These two lists and the
        // secure default setting make the keyboard appear both enabled and selected.
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(keyboard));
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(keyboard));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.getId());
        screens.mkdirs();

        // The same intent a launcher would send. It is null if the package has no launcher
        // activity, in which case the loop is skipped and activity stays null.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (next != null) {
            // setup() runs create, start, postCreate, resume and visible, so the activity is fully
            // shown. Its class is taken from the intent's component.
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + activity.getClass().getSimpleName());
            save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            next = null;
            // Polls at most 50 times at 100 ms each, which is 5 s. Advancing the main looper's
            // clock lets delayed posts, such as a timed move to the next screen, run. Once a new
            // activity is found, the outer loop builds that one.
            for (int waited = 0; next == null && waited < 5000; waited += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(app).getNextStartedActivity();
                // An intent with no component, such as one to a browser, is dropped, and polling
                // goes on waiting for an activity in the app.
                if (next != null && next.getComponent() == null) next = null;
            }
        }

        // create() runs only onCreate. No system binds this service, so onInitializeInterface is
        // called by hand.
        SoftKeyboard ime = Robolectric.buildService(SoftKeyboard.class).create().get();
        ime.onInitializeInterface();
        EditText field = new EditText(activity);
        activity.addContentView(field, new ViewGroup.LayoutParams(-1, -2));
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        // Binds the service to the field's InputConnection as the system would. onStartInputView
        // then brings up the keyboard view for a plain text field.
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        // Waits up to 5 s for dictionaryLoaded, idling the main looper every 100 ms so work posted
        // to it can run.
        for (int waited = 0; !ime.dictionaryLoaded && waited < 5000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String text = System.getProperty("text", "hello world");
        // Key code -103 goes first only when the text has an ASCII letter. (?s) lets the dot cross
        // newlines, so a letter on any line counts. "hello world" sends it; text in Arabic letters
        // alone does not.
        if (text.matches("(?s).*[A-Za-z].*")) ime.onKey(-103, null);
        for (char c : text.toCharArray()) {
            // Each char is both the primary code and the only entry in the codes array. A
            // character outside the BMP arrives as two separate surrogate halves.
            ime.onKey(c, new int[]{c});
        }
        // Runs anything still posted to the main looper before the field's text is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("typed: " + field.getText());
        save(ime.inputView, "SoftKeyboard");
    }

    private void save(View view, String name) throws Exception {
        // A view that was never laid out, such as the keyboard's input view outside any window,
        // has size 0. It is measured at exactly 1233 px wide with unlimited height, then laid out
        // at its measured size.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // The height is at least 1, because createBitmap rejects a zero dimension.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // %02d pads to two digits, so the fourth capture of a view named X becomes 04-X.png and
        // files sort in capture order up to 99.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
