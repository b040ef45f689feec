/*
 * Robolectric tests that drive the SoftKeyboard input method against a real editor placed in an
 * activity, plus one test of TrieNode on its own. Each keyboard test first calls start, which
 * builds the field and the service, binds an input connection and waits for the dictionary to
 * load. The test then sends keys through type and reads the suggestion rows through strip. Finally
 * it clicks a row, grid cell or candidate and checks the text that landed in the field.
 */
package com.valnolio.arabickeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import app.trie.TrieNode;

import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    /**
     * Rebuilt by each start call, together with activity and field, so a test that loops over
     * editor kinds gets a fresh service on each pass.
     */
    SoftKeyboard ime;
    Activity activity;
    EditText field;
    /** 0: a plain field; 1: one that reads out styled text; 2: that and no extracted text. */
    int editor;

    /** An editor that hands out the text before the cursor styled, and extracted text only if asked. */
    static class StyledField extends EditText {
        /**
         * True for editor kind 1 and false for kind 2, as passed in by start.
         */
        final boolean extracts;

        StyledField(Context context, boolean extracts) {
            super(context);
            this.extracts = extracts;
        }

        @Override public InputConnection onCreateInputConnection(EditorInfo ei) {
            return new InputConnectionWrapper(super.onCreateInputConnection(ei), false) {
                @Override public CharSequence getTextBeforeCursor(int n, int flags) {
                    // The text comes back as a Spannable copy, so the keyboard is exercised with a
                    // styled CharSequence rather than a plain String.
                    return new SpannableString(super.getTextBeforeCursor(n, flags));
                }

                @Override public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
                    // Null when extracts is false, which models an editor that never answers
                    // extracted-text requests.
                    return extracts ? super.getExtractedText(request, flags) : null;
                }
            };
        }
    }

    void start(int inputType) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Editor kind 1 gives a StyledField that extracts and kind 2 one that doesn't. Kind 0
        // gives an AutoCompleteTextView if the auto-complete flag is set and a plain EditText
        // otherwise.
        field = editor > 0 ? new StyledField(activity, editor == 1)
                : (inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0
                ? new AutoCompleteTextView(activity) : new EditText(activity);
        activity.setContentView(field);
        ime = Robolectric.buildService(SoftKeyboard.class).create().get();
        ime.onInitializeInterface();
        EditorInfo ei = new EditorInfo();
        ei.inputType = inputType;
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(ei), ei);
        if ((inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
            // showWindow prepares fullscreen mode and the candidates view, then fails only where
            // it shows the window, which Robolectric has no token for; input then restarts.
            try { ime.showWindow(true); } catch (IllegalStateException noWindowToken) { }
            ime.onCreateInputMethodInterface().restartInput(field.onCreateInputConnection(ei), ei);
        }
        ime.onStartInputView(ei, false);
        ((ViewGroup) ime.inputView.getParent()).removeView(ime.inputView);
        activity.addContentView(ime.inputView, new ViewGroup.LayoutParams(-1, -2));
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // work posted back by the loader can run.
        for (int i = 0; i < 500 && !ime.dictionaryLoaded; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(ime.dictionaryLoaded);
    }

    void idle() {
        // Runs every task queued on the main looper, so anything the keyboard posted is applied
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> strip() {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < ime.listView.getChildCount(); i++) {
            TextView text = ime.listView.getChildAt(i).findViewById(R.id.text);
            // Fails the test if a row is hidden or was never measured, rather than only reading
            // adapter data.
            assertTrue(text.isShown() && text.getWidth() > 0);
            words.add(text.getText().toString());
        }
        return words;
    }

    void type(String s) {
        // Each character is sent as both the primary code and the only key code.
        for (char c : s.toCharArray()) ime.onKey(c, new int[]{c});
        idle();
    }

    @Test
    public void stripShowsPrefixWordsAndTapReplacesWord() throws Exception {
        start(InputType.TYPE_CLASS_TEXT);
        type("th");
        List<String> words = strip();
        assertTrue(words.size() > 5);
        assertTrue(words.containsAll(Arrays.asList("the ", "that ", "through ")));
        for (String w : words) assertTrue(w, w.startsWith("th"));
        // The strip's child index matches the word's position in the list strip returned.
        ime.listView.getChildAt(words.indexOf("that ")).findViewById(R.id.text).performClick();
        assertEquals("that ", field.getText().toString());
        // The editor reports the moved cursor (no composing span left), as Android does.
        ime.onUpdateSelection(2, 2, 5, 5, -1, BaseInputConnection.getComposingSpanEnd(field.getText()));

        // With the cursor now after "that ", xq begins a new word that matches nothing in the
        // dictionary, so the strip holds only the typed text, without a trailing space.
        type("xq");
        assertEquals(Arrays.asList("xq"), strip());
    }

    @Test
    public void styledEditorAndOneWithoutExtractedTextTakeSuggestions() throws Exception {
        // editor is read by start, so this loop builds one keyboard for kind 1 and one for kind 2.
        for (editor = 1; editor <= 2; editor++) {
            start(InputType.TYPE_CLASS_TEXT);
            // The space closes "ab", leaving "th" as the word under the cursor.
            type("ab th");
            List<String> words = strip();
            // without extracted text the word can't be read, so the strip keeps its default prefix
            for (String w : words) assertTrue(w, w.startsWith(editor == 1 ? "th" : "a"));
            ime.listView.getChildAt(0).findViewById(R.id.text).performClick();
            // For both kinds the tapped row replaces the typed "th", so the field ends as "ab "
            // followed by that row's text.
            assertEquals("ab " + words.get(0), field.getText().toString());
        }
    }

    @Test
    public void phrasesGridCommitsPhraseAndKeyboardButtonReturns() throws Exception {
        start(InputType.TYPE_CLASS_TEXT);
        ime.dropDownButton.performClick();
        idle();
        assertEquals(View.VISIBLE, ime.settingsLayout.getVisibility());
        assertEquals(View.GONE, ime.keyboardView.getVisibility());
        assertEquals(View.GONE, ime.dropDownLayout.getVisibility());
        // Index 2 is the third grid cell, which the test expects to hold this phrase.
        View row = ime.defaultGridView.getChildAt(2);
        assertEquals("مرحبا", ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertTrue(row.isShown());
        ime.defaultGridView.performItemClick(row, 2, 2);
        assertEquals("مرحبا", field.getText().toString());

        ime.keyboardImageView.performClick();
        assertEquals(View.GONE, ime.settingsLayout.getVisibility());
        assertEquals(View.VISIBLE, ime.keyboardView.getVisibility());
        assertEquals(View.VISIBLE, ime.dropDownLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void fullscreenCompletionsShowAndTouchCommits() throws Exception {
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        assertTrue(ime.fullscreenMode);
        AutoCompleteTextView field = (AutoCompleteTextView) this.field;
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"apple", "apricot"}));
        field.setText("ap");
        field.showDropDown();
        idle();
        // Completions are handed in directly, as the framework would do after the drop-down shows.
        ime.onDisplayCompletions(new CompletionInfo[]{
                new CompletionInfo(0, 0, "apple"), new CompletionInfo(1, 1, "apricot")});
        assertEquals(Arrays.asList("apple", "apricot"), ime.candidateView.suggestions);

        // The test expects this x, apple's text width plus three paddings, to fall on the second
        // candidate, as the selectedIndex check confirms.
        float x = ime.candidateView.paint.measureText("apple") + 3 * ime.candidateView.padding;
        long t = SystemClock.uptimeMillis();
        ime.candidateView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        assertEquals(1, ime.candidateView.selectedIndex);
        // The up event commits the selected candidate and clears the list.
        ime.candidateView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("apricot", field.getText().toString());
        assertTrue(ime.candidateView.suggestions.isEmpty());
    }

    @Test
    public void trieKeepsFirstTokenAndSplitsWordEnds() {
        TrieNode root = new TrieNode();
        root.insert("ab");
        root.insert("abc");
        root.insert("cat food");
        assertEquals(new HashSet<>(Arrays.asList("ab ", "abc ", "cat ")), new HashSet<>(root.collectWords()));
        // Children are keyed by one-character strings. A subtree still yields whole words, so this
        // gives "abc " and not a suffix.
        assertEquals(Arrays.asList("abc "), root.children.get("a").children.get("b").collectWords());
    }
}
