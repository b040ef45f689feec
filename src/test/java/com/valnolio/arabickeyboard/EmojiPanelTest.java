/*
 * Robolectric tests for the soft keyboard's emoji panel: opening and closing it, switching tabs,
 * typing and deleting an emoji, checking that every cell carries an image span, and checking the
 * recent-emoji list's size cap and how it reloads. setUp builds a SoftKeyboard service and binds
 * it to an EditText in a test activity through startInput and onStartInputView. It then moves the
 * keyboard's input view into that activity so the view can take touch events. The tests reach the
 * hosted view through find, page and touch, and every input they type ends up in the same field.
 */
package com.valnolio.arabickeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.emoji.EmojiSpan;
import app.emoji.RecentEmojis;
import app.emoji.data.Emojicon;

@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {
    SoftKeyboard ime;
    EditText field;
    InputMethod im;
    InputConnection ic;
    EditorInfo ei;

    @Before
    public void setUp() {
        // Resets the static RecentEmojis.instance, so recent emojis from an earlier test in the
        // same process do not carry over into this one.
        RecentEmojis.instance = null;
        ime = Robolectric.buildService(SoftKeyboard.class).create().get();
        // buildService().create() only runs onCreate, so the call the framework makes before input
        // starts is made here by hand.
        ime.onInitializeInterface();
        // windowFocusChanged(true) gives the activity window focus, so the field's requestFocus
        // below can take effect.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        ei = new EditorInfo();
        ei.inputType = InputType.TYPE_CLASS_TEXT;
        // The connection comes from the field itself, so whatever the IME commits lands in the
        // field's text, which the assertions read back.
        ic = field.onCreateInputConnection(ei);
        im = ime.onCreateInputMethodInterface();
        im.startInput(ic, ei);
        ime.onStartInputView(ei, false);
        View view = ime.inputView;
        ((ViewGroup) view.getParent()).removeView(view);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        // Runs the layout and messages queued by attaching the view, so child views have sizes
        // before the tests click them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    View find(int id) {
        return ime.inputView.findViewById(id);
    }

    GridView page(ViewPager pager, int i) {
        // Reads the page straight from the adapter's pages list and asserts that it is attached to
        // the pager. This proves the page was instantiated and not merely described by the
        // adapter.
        View view = ((SoftKeyboard.EmojiPagerAdapter) pager.getAdapter()).pages.get(i).view;
        assertSame(pager, view.getParent());
        return (GridView) view.findViewById(R.id.Emoji_GridView);
    }

    /**
     * Sends a down event and then an up event at (1,1) inside the view, then idles the looper so
     * work posted by the view's touch handling runs before the test asserts.
     */
    void touch(int id) {
        View v = find(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panelOpensPagesTypesDeletesAndCloses() {
        // Tapping the emotion button swaps the letter keyboard for the emoji layout. The adapter
        // must report five pages.
        find(R.id.emotion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ime.emojiLayout.getVisibility());
        assertEquals(View.GONE, ime.keyboardView.getVisibility());
        ViewPager pager = (ViewPager) find(R.id.emojis_pager);
        assertEquals(5, pager.getAdapter().getCount());

        // Selecting tab 4 must move the pager to page 4, mark the button selected, tint it yellow
        // with SRC_ATOP, and store 4 under recent_page.
        ime.emojiTabButtons[4].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(ime.emojiTabButtons[4].isSelected());
        int yellow = ContextCompat.getColor(ime, R.color.yellow);
        assertEquals(new PorterDuffColorFilter(yellow, PorterDuff.Mode.SRC_ATOP), ime.emojiTabButtons[4].getColorFilter());
        assertEquals(4, ime.recentEmojiStore.getPrefs().getInt("recent_page", -1));

        GridView grid = page(pager, 4);
        // With the cursor at the end of "ab", clicking the first cell on page 4 appends that
        // cell's emoji at the cursor.
        field.setText("ab");
        field.setSelection(2);
        grid.getChildAt(0).performClick();
        assertEquals("ab\uD83D\uDCAF", field.getText().toString());
        // One backspace touch removes both UTF-16 units of the emoji together, leaving "ab".
        touch(R.id.emojis_backspace);
        assertEquals("ab", field.getText().toString());

        // In this layout, touching the view with the recents-tab id hides the emoji layout and
        // shows the letter keyboard again.
        touch(R.id.emojis_tab_0_recents);
        assertEquals(View.GONE, ime.emojiLayout.getVisibility());
        assertEquals(View.VISIBLE, ime.keyboardView.getVisibility());

        // Restarting input must bring back page 4, which was read from the stored recent_page
        // value.
        im.startInput(ic, ei);
        assertEquals(4, ((ViewPager) find(R.id.emojis_pager)).getCurrentItem());
    }

    @Test
    public void emojiShowWithTheirImagesIncludingKeycapAndFlag() {
        find(R.id.emotion).performClick();
        ime.emojiTabButtons[4].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = page((ViewPager) find(R.id.emojis_pager), 4);
        // Asserting that the child count equals the adapter count ensures every item was laid out,
        // so the loop below covers all cells.
        int n = grid.getChildCount();
        assertEquals(grid.getAdapter().getCount(), n);
        int[] ids = new int[n];
        for (int i = 0; i < n; i++) {
            Spanned text = (Spanned) ((TextView) grid.getChildAt(i)).getText();
            // Each cell must hold exactly one EmojiSpan that spans its whole text and has a loaded
            // drawable. The span's resId is kept for the checks at the end.
            EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
            assertEquals(text.toString(), 1, spans.length);
            assertEquals(text.length(), text.getSpanEnd(spans[0]) - text.getSpanStart(spans[0]));
            assertNotNull(spans[0].getDrawable());
            ids[i] = spans[0].resId;
        }
        // The last two cells hold multi-code-point sequences. Their drawables must be the
        // resources named after those code points.
        assertEquals("1\uFE0F\u20E3", ((TextView) grid.getChildAt(n - 2)).getText().toString());
        assertEquals(R.drawable.emoji_31_20e3, ids[n - 2]);
        assertEquals("\uD83C\uDDF8\uD83C\uDDE6", ((TextView) grid.getChildAt(n - 1)).getText().toString());
        assertEquals(R.drawable.emoji_1f1f8_1f1e6, ids[n - 1]);
    }

    @Test
    public void recentsKeepFortyAndReload() {
        RecentEmojis recents = new RecentEmojis(RuntimeEnvironment.getApplication());
        // Adding 45 entries keeps 40 and drops the oldest five, so e0 to e4 are gone and index 0
        // holds e5.
        for (int i = 0; i < 45; i++) recents.add(Emojicon.fromString("e" + i));
        assertEquals(40, recents.size());
        assertEquals("e5", ((Emojicon) recents.get(0)).text);
        // Inserting at index 0 keeps the size at 40 by dropping the tail entry e44, which leaves
        // e43 last.
        recents.add(0, Emojicon.fromString("front"));
        assertEquals(40, recents.size());
        assertEquals("e43", ((Emojicon) recents.get(39)).text);
        // Inserting at index 3 instead drops the head entry, which was "front" at that point, so
        // e5 is first again.
        recents.add(3, Emojicon.fromString("mid"));
        assertEquals(40, recents.size());
        assertEquals("e5", ((Emojicon) recents.get(0)).text);
        // A fresh instance built from the application context must read back the same 40 texts in
        // the same order, which shows that each add persists the list.
        RecentEmojis reloaded = new RecentEmojis(RuntimeEnvironment.getApplication());
        assertEquals(40, reloaded.size());
        for (int i = 0; i < 40; i++) {
            assertEquals(((Emojicon) recents.get(i)).text, ((Emojicon) reloaded.get(i)).text);
        }
    }
}
