/*
 * Runs an Android input method that turns key codes from a custom keyboard view into edits on the
 * current input connection, switching among English, Arabic and symbol layouts.
 * onInitializeInterface builds the layouts, and onCreateInputView inflates a themed panel with
 * keys, a phrase grid, an emoji pager and a suggestion strip. It also starts a background load of
 * a bigram trie. onKey gives feedback and then either commits separators, switches layouts or
 * appends characters to composingText, which the editor shows at once as composing text. Once the
 * trie is loaded, onKey also looks up the word before the cursor and refills the suggestion list.
 * onStartInput rebuilds the whole input view each time input starts, and onStartInputView then
 * applies the background and shows the Arabic layout.
 */
package com.valnolio.arabickeyboard.shozi.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapters.ColorAdapter;
import app.ui.adapters.SuggestionAdapter;
import app.emoji.EmojiGrid;
import app.emoji.RecentEmojis;
import app.arabic.keyboard.shared.emoji.sets.EmojiCars;
import app.arabic.keyboard.shared.emoji.sets.EmojiData;
import app.arabic.keyboard.shared.emoji.sets.EmojiNature;
import app.arabic.keyboard.shared.emoji.sets.EmojiObjects;
import app.arabic.keyboard.shared.emoji.sets.EmojiPunctuation;
import app.arabic.keyboard.shared.listeners.BackspaceClickListener;
import app.keyboard.HidePanelClickListener;
import app.keyboard.PageButtonClickListener;
import app.keyboard.PageChangeListener;
import app.keyboard.ShowPanelClickListener;
import app.keyboard.SuggestionClickListener;
import app.model.TextValue;
import app.data.phrases.ArabicPhrases;
import app.arabic.keyboard.shared.theme.ThemePrefs;
import app.trie.TrieNode;
import app.arabic.keyboard.shared.views.CandidateView;
import app.arabic.keyboard.shared.views.KeyboardLayout;

import com.valnolio.arabickeyboard.R;
import com.valnolio.arabickeyboard.shozi.alkeyboard.CustomKeyboardView;
import com.valnolio.arabickeyboard.shozi.gridview_for_twoway.TwoWayGridView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Input method service that turns key actions from the keyboard view into edits on the current
 * input connection and switches between several English, Arabic and symbol layouts. Typed
 * characters show at once as composing text, also kept in composingText, so backspace and cursor
 * moves can keep that buffer in step with the editor.
 */
public class SoftKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener
{
    /**
     * Width recorded by onInitializeInterface; the layouts are rebuilt only when getMaxWidth
     * returns a different value.
     */
    public int lastMaxWidth;
    /**
     * The last list handed to setCandidates, which may be null.
     */
    public List<String> candidateWords;
    public ImageView keyboardImageView;
    public ImageView backButton;
    public ImageView dropDownButton;
    public LinearLayout settingsLayout;
    public LinearLayout rootView;
    public LinearLayout emojiLayout;
    public View inputView;
    public CustomKeyboardView keyboardView;
    public KeyboardLayout qwertyEngKeyboard;
    public KeyboardLayout symbolsEngKeyboard;
    public KeyboardLayout shiftedSymbolsKeyboard;
    public KeyboardLayout qwertyArabicKeyboard;
    public KeyboardLayout qwertyArabicShiftKeyboard;
    public KeyboardLayout symbolsEng2Keyboard;
    public KeyboardLayout symbolsUrKeyboard;
    public KeyboardLayout symbolsUr2Keyboard;
    /**
     * Chosen by onStartInput from the editor's input class so its enterKey can be relabelled;
     * onFinishInput resets it to the English layout.
     */
    public KeyboardLayout currentKeyboard;
    /**
     * Gates the suggestion lookup in onKey; onCreateInputView resets it to false, and only the
     * BigramLoadTask built for the current trie sets it to true.
     */
    public boolean dictionaryLoaded = false;
    /**
     * Trie whose children are keyed by one-character strings; each onCreateInputView replaces it
     * with an empty one.
     */
    public TrieNode bigramDictionary;
    /**
     * The same list object is given to suggestionAdapter, so onKey clears and refills it in place
     * and then calls notifyDataSetChanged instead of replacing it.
     */
    public ArrayList<String> suggestions;
    public SuggestionAdapter suggestionAdapter;
    public TwoWayGridView listView;
    public CandidateView candidateView;
    public LinearLayout dropDownLayout;

    public SharedPreferences prefs;
    public String wordSeparators;
    public Vibrator vibrator;
    public ThemePrefs backgroundManager;
    public GridView defaultGridView;
    public ColorAdapter defaultGridAdapter;
    public ArrayList<TextValue> phraseList;
    public PagerAdapter emojiPagerAdapter;
    public RecentEmojis recentEmojiStore;
    public int selectedEmojiTab = -1;

    /**
     * In fullscreen mode, an index inside the editor's completions commits that completion and
     * clears the candidate strip. Any other case, such as index 3 with three completions, only
     * commits pending composing text.
     */
    public void pickCandidate(int index) {
        if (fullscreenMode && completions != null
                && index >= 0
                && index < completions.length)
        {
            getCurrentInputConnection().commitCompletion(completions[index]);
            if (candidateView != null) {
                // reset the candidate strip
                candidateView.suggestions = CandidateView.EMPTY_LIST;
                candidateView.touchX = -1;
                candidateView.selectedIndex = -1;
                candidateView.invalidate();
            }
            // The committed completion may change whether the next letter should be capitalised,
            // so shift is recomputed from the cursor's caps mode.
            updateShiftState(getCurrentInputEditorInfo());

        }
        else if (composingText.length() > 0) {
            // Commit the text composed so far.
            commitComposing(getCurrentInputConnection());
        }
    }


    @Override public void onCreate() {
            super.onCreate();
            // onKey casts each key code to a char and tests it against this string to decide
            // whether the key ends a word.
            wordSeparators = getResources().getString(R.string.word_separators);

            // Must be set before onCreateInputView runs, because that method reads theme_key from
            // it.
            prefs = PreferenceManager.getDefaultSharedPreferences(this);

            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Log.d("ArabicKeyBoard", "OnCreate ");

    }
    @Override
    public View onCreateCandidatesView() {
        Log.d("ArabicKeyBoard","onCreateCandidatesView");
        // The view gets a back reference to this service so it can act on candidate picks.
        candidateView = new CandidateView(this);
        candidateView.setService(this);
        return candidateView;
    }


    /**
     * Builds the whole keyboard panel and wires its listeners; onStartInput calls it again on
     * every input start, so each call creates fresh views, a new trie and a new background load.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateInputView() {
        Log.d("ArabicKeyBoard", "onCreateInputView");

        // theme_key values 0 through 6 each pick one of seven inflated layouts that all carry the
        // same view ids.
        if (prefs.getInt("theme_key", 0) == 0) {
            inputView = getLayoutInflater().inflate(R.layout.keyboard_them1, null);
        }
        else if (prefs.getInt("theme_key", 0) == 1) {
            inputView = getLayoutInflater().inflate(R.layout.keyboard_them2, null);
        }
        else if (prefs.getInt("theme_key", 0) == 2) {
            inputView = getLayoutInflater().inflate(R.layout.keyboard_them3, null);
        }
        else if (prefs.getInt("theme_key", 0) == 3) {
            inputView = getLayoutInflater().inflate(R.layout.keyboard_them4, null);
        }
        else if (prefs.getInt("theme_key", 0) == 4) {
            inputView = getLayoutInflater().inflate(R.layout.keyboard_them5, null);
        }
        else if (prefs.getInt("theme_key", 0) == 5) {
            inputView = getLayoutInflater().inflate(R.layout.keyboard_them6, null);
        }
        else if (prefs.getInt("theme_key", 0) == 6) {
            inputView = getLayoutInflater().inflate(R.layout.keyboard_them7, null);
        }
        // Relies on onInitializeInterface having built qwertyEngKeyboard, which also supplies the
        // height used by the layout listener below.
        keyboardView = (CustomKeyboardView)inputView.findViewById(R.id.keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setKeyboard(qwertyEngKeyboard);
        // Suggestions stay off until the load task for the trie created below finishes.
        dictionaryLoaded = false;
        backgroundManager = new ThemePrefs(this);
        keyboardImageView = (ImageView) inputView.findViewById(R.id.KeyboardImageView);
        backButton = (ImageView)inputView.findViewById(R.id.backPress);
        dropDownButton = (ImageView) inputView.findViewById(R.id.dropDownImageView);
        settingsLayout = (LinearLayout)inputView.findViewById(R.id.settinglayout);
        rootView = (LinearLayout)inputView.findViewById(R.id.root_view);// root view for the background theme change
        emojiLayout =(LinearLayout)inputView.findViewById(R.id.emogiLayout);
        dropDownLayout=(LinearLayout)inputView.findViewById(R.id.dropDownLayout);
        LinearLayout userDataContentLayout=(LinearLayout)inputView.findViewById(R.id.userDatacontentLayout);
        bigramDictionary = new TrieNode();
        suggestions = new ArrayList<>();

        listView=(TwoWayGridView)inputView.findViewById(R.id.listview);
        // The adapter gets both the shared suggestions list and this service.
        suggestionAdapter = new SuggestionAdapter(this,suggestions,this);
        listView.setAdapter(suggestionAdapter);

        defaultGridView = (GridView)inputView.findViewById(R.id.defaultGridView);


        // BigramLoadTask captures bigramDictionary when it is constructed, so it has to be created
        // after the new trie is assigned.
        new BigramLoadTask().execute();
        // The keyboard icon leaves the settings and emoji panels and brings back the keys and the
        // drop-down bar.
        keyboardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsLayout.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                dropDownLayout.setVisibility(View.VISIBLE);
                emojiLayout.setVisibility(View.GONE);

            }
        });

        // Holding the back button sends a delete event once on touch, again after 1000 ms and then
        // every 50 ms until release.
        backButton.setOnTouchListener(
                new RepeatTouchListener(1000,50,new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // KeyEvent fields in order: down time 0, event time 0, action down, delete
                      // key code, repeat 0, meta state 0, device 0, scan code 0, then
                      // soft-keyboard and keep-touch-mode flags.
                      getCurrentInputConnection().sendKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                  }
              }));

        // The drop-down button swaps the keys and the drop-down bar for the settings panel.
        dropDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsLayout.setVisibility(View.VISIBLE);
                keyboardView.setVisibility(View.GONE);
                dropDownLayout.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);


            }
        });



        phraseList= new ArabicPhrases().getPhrases();

        // The phrase grid adapter gets its own list from a second ArabicPhrases instance, not the
        // phraseList above.
        defaultGridAdapter= new ColorAdapter(getBaseContext(), new ArabicPhrases().getPhrases());
        defaultGridView.setAdapter(defaultGridAdapter);

        defaultGridView.setOnItemClickListener(new SuggestionClickListener(this));

        ImageView emotionImageView= (ImageView) inputView.findViewById(R.id.emotion);
        // This white tint is applied to every emoji tab button, the emoji backspace and the
        // recents button.
        themeTintColor = ContextCompat.getColor(
            getApplicationContext(),
            R.color.white
        );

        final ViewPager emojiPager = (ViewPager) inputView.findViewById(R.id.emojis_pager);

        emotionImageView.setOnClickListener(new HidePanelClickListener(this));

        // The page order here fixes pager positions 0 to 4, which the tab buttons below address by
        // index.
        EmojiGrid emojisPage1 = new EmojiGrid(getBaseContext(),EmojiData.emojis, this);
        EmojiGrid emojisPage2 = new EmojiGrid(getBaseContext(),EmojiNature.emojis, this);
        EmojiGrid emojisPage3 = new EmojiGrid(getBaseContext(),EmojiObjects.emojis, this);
        EmojiGrid emojisPage4 = new EmojiGrid(getBaseContext(),EmojiCars.emojis, this);
        EmojiGrid emojisPage5 = new EmojiGrid(getBaseContext(),EmojiPunctuation.emojis, this);

        emojiPagerAdapter = new EmojiPagerAdapter(Arrays.asList(
                        emojisPage1,
                        emojisPage2,
                        emojisPage3,
                        emojisPage4,
                        emojisPage5 ));

        emojiPager.setAdapter(emojiPagerAdapter);

        // Button i is wired to pager page i through PageButtonClickListener, so this array must
        // keep the same order as the pages.
        emojiTabButtons = new ImageButton[5];
        emojiTabButtons[0] = (ImageButton) inputView.findViewById(R.id.emojis_tab_1_people);
        emojiTabButtons[1] = (ImageButton) inputView.findViewById(R.id.emojis_tab_2_nature);
        emojiTabButtons[2] = (ImageButton) inputView.findViewById(R.id.emojis_tab_3_objects);
        emojiTabButtons[3] = (ImageButton) inputView.findViewById(R.id.emojis_tab_4_cars);
        emojiTabButtons[4] = (ImageButton) inputView.findViewById(R.id.emojis_tab_5_punctuation);
        for (int i = 0; i < emojiTabButtons.length; i++) {
            emojiTabButtons[i].setOnClickListener(
                    new PageButtonClickListener(this, emojiPager, i)
            );
            emojiTabButtons[i].setColorFilter(themeTintColor);
        }

        ImageButton backspaceButton = (ImageButton) inputView.findViewById(R.id.emojis_backspace);
        // The emoji backspace uses the same 1000 ms initial delay and 50 ms repeat as the back
        // button.
        backspaceButton.setOnTouchListener(
                new RepeatTouchListener(1000, 50, new BackspaceClickListener(this) )
        );
        backspaceButton.setColorFilter(themeTintColor);

        ImageButton showRecentsButton = (ImageButton) inputView.findViewById( R.id.emojis_tab_0_recents);
        // Because this is a RepeatTouchListener, holding the recents button fires
        // ShowPanelClickListener repeatedly, not just once.
        showRecentsButton.setOnTouchListener(
                new RepeatTouchListener(1000, 50, new ShowPanelClickListener(this) )
        );
        showRecentsButton.setColorFilter(themeTintColor);

        // lazily create the shared recent-emoji store
        Context context = inputView.getContext();
        // Double-checked creation under RecentEmojis.LOCK means later input views reuse one shared
        // store instead of creating another.
        if (RecentEmojis.instance == null) {
            synchronized (RecentEmojis.LOCK) {
                if (RecentEmojis.instance == null) {
                    RecentEmojis.instance = new RecentEmojis(context);
                }
            }
        }
        recentEmojiStore = RecentEmojis.instance;
        // Restores the saved page. A saved 0 with an empty store becomes page 1; a saved 0 with
        // entries leaves the pager where it starts, since setCurrentItem is skipped.
        int lastPage = recentEmojiStore.getPrefs().getInt("recent_page", 0);
        if (lastPage == 0 && recentEmojiStore.size() == 0) {
            lastPage = 1;
        }
        if (lastPage != 0) {
            emojiPager.setCurrentItem(lastPage, false);
        }
        // Attached after the restore, so the initial setCurrentItem call is not reported to
        // PageChangeListener.
        emojiPager.setOnPageChangeListener(
                new PageChangeListener(this)
        );


        defaultGridView = (GridView)inputView.findViewById(R.id.defaultGridView);

        // One-shot sizing after the first layout pass: the root height becomes the drop-down bar's
        // measured height plus the English layout's height plus 5, for example 120 + 800 + 5 = 925
        // pixels.
        dropDownLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layout passes do not resize the root again.
                dropDownLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = rootView.getLayoutParams();
                int height=qwertyEngKeyboard.getHeight();
                params.height= dropDownLayout.getMeasuredHeight() + height + 5;
                rootView.setLayoutParams(params);
            }
        });

        return inputView;
    }

    /**
     * On the first call the layouts are built without recording a width, so lastMaxWidth stays 0.
     * A later call at width 1080 rebuilds them and stores 1080, and a further call at 1080 returns
     * early.
     */
    @Override 
    public void onInitializeInterface() {
        Log.d("ArabicKeyBoard", "onInitializeInterface");

        if (qwertyEngKeyboard != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == lastMaxWidth) return;
            lastMaxWidth = displayWidth;
        }
        // All eight layouts are replaced together, so every layout field refers to objects from
        // the same build.
        qwertyEngKeyboard = new KeyboardLayout(this, R.xml.qwerty_eng);
        symbolsEngKeyboard = new KeyboardLayout(this, R.xml.symbols_eng);
        qwertyArabicKeyboard =new KeyboardLayout(this,R.xml.qwerty_arbic);
        qwertyArabicShiftKeyboard=new KeyboardLayout(this,R.xml.qwerty_arbic_shift);
        symbolsEng2Keyboard=new KeyboardLayout(this,R.xml.symbols_eng2);
        symbolsUrKeyboard=new KeyboardLayout(this,R.xml.symbols_ur);
        symbolsUr2Keyboard=new KeyboardLayout(this,R.xml.symbols_ur2);
        shiftedSymbolsKeyboard=new KeyboardLayout(this,R.xml.symbols_shift);

    }
    /**
     * Loads the raw bigram resource into the trie it was started for, one insert per line. On an
     * IOException the trie keeps whatever was read, and onPostExecute still marks the dictionary
     * as loaded, unless a newer input view has replaced that trie.
     */
    public class BigramLoadTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Fixed at construction, so the task keeps filling the trie it started with even if a new
         * input view swaps in another.
         */
        final TrieNode dictionary = bigramDictionary;

        @Override
        protected Void doInBackground(Void... params) {
            Log.d("ArabicKeyBoard", "start");
            // try-with-resources closes the reader whether the loop ends normally or with an
            // IOException.
            try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(getApplicationContext().getResources().openRawResource(R.raw.bigram)))) {
                String lineRead;
                while((lineRead = reader.readLine()) != null) {
                      dictionary.insert(lineRead);
                }
            } catch (IOException e) {
                Log.d("ArabicKeyBoard", "Error " + e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Compares references so that a task finishing for a discarded trie cannot mark the
            // current, still-empty trie as loaded.
            if (dictionary == bigramDictionary) {
                dictionaryLoaded = true;
            }
            Log.d("ArabicKeyBoard", "Libray Loaded");
        }

    }


    /**
     * 10 is the newline character, which the layouts send for their enter key.
     */
    static final int KEYCODE_ENTER = 10;
    /**
     * Order of steps: key sound, vibration, a second click sound, then the key's action, then a
     * suggestion refresh. The done-key failure path and the cancel key return early and skip the
     * refresh.
     */
    @Override public void onKey(int primaryCode, int[] keyCodes) {

        // Picks a platform feedback sound by key type; a missing AudioManager skips this step.
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                    break;
                case Keyboard.KEYCODE_DONE:
                case KEYCODE_ENTER:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                    break;
                // 32 is the space character.
                case 32:         //is space char ?
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                    break;
                default:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                    break;
            }
        }

        // A 25 ms pulse uses VibrationEffect on API 26 and later and the older millisecond call
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(25, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            vibrator.vibrate(25);
        }


        // Played on every key, in addition to the type-specific sound above, at half volume.
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audio.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);


        // Done becomes an Enter key event; if sending it throws, onKey returns and the suggestion
        // refresh is skipped.
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            try {
                sendKeyCode(KeyEvent.KEYCODE_ENTER);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        else if (wordSeparators.contains(String.valueOf((char) primaryCode))) {
            // The pending word is committed first so the separator lands after it.
            if (composingText.length() > 0) {
                commitComposing(getCurrentInputConnection());
            }

            if (primaryCode == KEYCODE_ENTER) {
                sendKeyCode(KeyEvent.KEYCODE_ENTER);
            } else if (primaryCode >= '0' && primaryCode <= '9') {
                // Digits map onto consecutive key codes: '7' (55) minus '0' (48) gives 7, plus
                // KEYCODE_0 (7) gives 14, which is KEYCODE_7.
                sendKeyCode((primaryCode - '0') + KeyEvent.KEYCODE_0);
            } else {
                // Any other separator is committed directly as one character.
                getCurrentInputConnection().commitText(String.valueOf((char)primaryCode), 1);
            }
            updateShiftState(getCurrentInputEditorInfo());
        }
        else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        }
        else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            // Shift toggles case only on the English qwerty layout. Two taps within 800 ms toggle
            // shiftLocked, for example a tap at 1000 and another at 1500 (since 1800 > 1500).
            // Zeroing the time stops a third tap from counting as another double tap.
            if (keyboardView != null) {
                Keyboard currentKeyboard = keyboardView.getKeyboard();
                if (qwertyEngKeyboard == currentKeyboard) {
                    long now = System.currentTimeMillis();
                    if (lastShiftTapTime + 800 > now) {
                        shiftLocked = !shiftLocked; //caps lock
                        lastShiftTapTime = 0;
                    } else {
                        lastShiftTapTime = now;
                    }
                    //shift
                    keyboardView.setShifted(shiftLocked || !keyboardView.isShifted());

                } else {
                    // On the symbol layouts shift swaps between the plain and shifted symbol
                    // sheets, setting the shift flag on both so they agree.
                    if (currentKeyboard == symbolsEngKeyboard) {
                        symbolsEngKeyboard.setShifted(true);
                        keyboardView.setKeyboard(shiftedSymbolsKeyboard);
                        shiftedSymbolsKeyboard.setShifted(true);
                    } else if (currentKeyboard == shiftedSymbolsKeyboard) {
                        shiftedSymbolsKeyboard.setShifted(false);
                        keyboardView.setKeyboard(symbolsEngKeyboard);
                        symbolsEngKeyboard.setShifted(false);
                    }
                }
            }
        }
        else if (primaryCode == KEYCODE_CANCEL) {
            // Cancel commits the word, hides the keyboard and returns before the suggestion
            // refresh.
            commitComposing(getCurrentInputConnection());
            requestHideSelf(0);
            keyboardView.closing();
            return;
        }
        else if (primaryCode == KEYCODE_UNHANDLED) {
            // no action for this key
        }
        else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null)
        {
            // Mode change alternates between English symbols and English qwerty; from any other
            // layout, Arabic included, it goes to the symbols sheet.
            Keyboard currentKeyboard = keyboardView.getKeyboard();
            if (currentKeyboard != symbolsEngKeyboard && currentKeyboard != shiftedSymbolsKeyboard)
            {
                keyboardView.setKeyboard(symbolsEngKeyboard);
                symbolsEngKeyboard.setShifted(false);
            } else {
                keyboardView.setKeyboard(qwertyEngKeyboard);
            }
        }
        else if (primaryCode == KEYCODE_ENGLISH || primaryCode == Keyboard.KEYCODE_MODE_CHANGE)
        {
            // Each custom negative code from here on selects one layout directly, without touching
            // composing text.
            keyboardView.setKeyboard(qwertyEngKeyboard);
        }
        else if (primaryCode==KEYCODE_SYMBOLS)
        {
            keyboardView.setKeyboard(symbolsEngKeyboard);
        }
        else if (primaryCode==KEYCODE_NEXT_KEYBOARD)
        {
            keyboardView.setKeyboard(qwertyArabicKeyboard);
        }
        else if (primaryCode==KEYCODE_SHIFT_ARABIC)
        {
            keyboardView.setKeyboard(qwertyArabicShiftKeyboard);
        }
        else if (primaryCode==KEYCODE_SYMBOLS_2)
        {
           keyboardView.setKeyboard(symbolsEng2Keyboard);

        }
        else if (primaryCode==KEYCODE_URDU)
        {
                keyboardView.setKeyboard(symbolsUrKeyboard);

        }
        else if (primaryCode==KEYCODE_URDU_2)
        {
            keyboardView.setKeyboard(symbolsUr2Keyboard);

        }
        else {
            // Every code not matched above is typed as a character.
            handleCharacter(primaryCode);
        }

        // Suggestion refresh: find the last word before the cursor, walk the trie along its
        // letters and show every word stored below that point.
        if (dictionaryLoaded) {
            InputConnection ic = getCurrentInputConnection();
            int charCount = 0;
            try {

                // The full extracted length is used as the count, so getTextBeforeCursor returns
                // all text up to the cursor. Any failure here, such as a null connection or
                // extracted text, is logged and leaves currentWord unchanged.
                charCount = ic.getExtractedText(new ExtractedTextRequest(), 0).text.length();
                CharSequence beforText = ic.getTextBeforeCursor(charCount, 0);
                String strBeforeCursor = beforText.toString();
                // Text ending in a space leaves currentWord as it was; otherwise "hello wor"
                // splits to ["hello", "wor"] and gives "wor".
                if (!strBeforeCursor.endsWith( " " )) {
                    String[] stringArray = strBeforeCursor.split(" ");
                    if (stringArray.length >= 1) {
                        currentWord = stringArray[stringArray.length - 1];

                    }
                }
            } catch (Exception e) {
                Log.d("ArabicKeyBoard", "Error " + e.getMessage());
                e.printStackTrace();
            }


            // An empty word is replaced by "a" for the lookup, and the field keeps that value for
            // later keys.
            if (!currentWord.equals(" ") && !currentWord.equals("")) {
                listView.setVisibility(View.VISIBLE);
            } else {
                currentWord = "a";
            }

            // Walks one child per lowercased character; "Wor" follows w, o, r, and any missing
            // child sets node to null so no matches are collected.
            TrieNode node = bigramDictionary;
            String currentWordLowerCase = currentWord.toLowerCase();
            for (char c : currentWordLowerCase.toCharArray()) {
                String s = "" + c;
                if (!node.children.containsKey(s)) {
                    node = null;
                    break;
                }
                node = node.children.get(s);
            }
            final Collection<String> matches = (null != node) ? node.collectWords() : Collections.<String>emptyList();
            suggestions.clear();
            suggestions.addAll(matches);

            // With no trie matches the strip still shows the typed word by itself.
            if (suggestions.size() == 0) {
                suggestions.add(currentWord);
            }
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The last word before the cursor as derived in onKey, read again on later keys when the text
     * ends in a space.
     */
    public String currentWord = "";
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);

        // Reset our state.  We want to do this even if restarting, because
        // the underlying state of the text editor could have changed in any way.
        setInputView(onCreateInputView());
        // composingText and the completion state must start empty because the new editor shares
        // nothing with the previous one.
        composingText.setLength(0);

        fullscreenMode = false;
        completions = null;


        // We are now going to initialize our state based on the type of
        // text being edited.
        switch (attribute.inputType&InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT :
                currentKeyboard = qwertyEngKeyboard;

                // fullscreenMode becomes true only for auto-complete text fields while the IME
                // runs fullscreen; it gates onDisplayCompletions, pickCandidate and swipeRight.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    // Auto-complete fields get their completions shown by us in fullscreen mode.
                    fullscreenMode = isFullscreenMode();
                }

                updateShiftState(attribute);

                break;

            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                // Numbers and dates default to the symbols keyboard, with
                // no extra features.
                currentKeyboard = symbolsEngKeyboard;
                break;

            case InputType.TYPE_CLASS_PHONE:
                // Phones will also default to the symbols keyboard, though
                // often you will want to have a dedicated phone keyboard.
                currentKeyboard = symbolsEngKeyboard;
                break;

            default:
                // For all unknown input types, default to the alphabetic
                // keyboard with no special features.
                currentKeyboard = qwertyEngKeyboard;
                updateShiftState(attribute);
        }

        // Show the editor's action on the enter key.
        Resources resources = getResources();
        // Layouts without an enter key are skipped.
        Keyboard.Key enterKey = currentKeyboard.enterKey;
        if (enterKey != null) {
            // The no-enter-action flag is masked in with the action, so a field with search plus
            // that flag matches no case and falls to the plain return icon.
            switch (attribute.imeOptions & (EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = "go";
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    // The label is cleared so that the icon is drawn in its place.
                    enterKey.icon = resources.getDrawable(R.drawable.sym_keyboard_search);
                    enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = "send";
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = "next";
                    break;
                default:
                    enterKey.icon = resources.getDrawable(R.drawable.sym_keyboard_return);
                    enterKey.label = null;
                    break;
            }
        }
    }


    /**
     * The gallery image is applied first, but a non-zero background resource id is then applied
     * over it, so with both set the resource wins.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);

        // background image picked from the gallery
        if(backgroundManager.preferences.getString("backImgPath",null) != null) {

            try {
                rootView.setBackground(Drawable.createFromPath(backgroundManager.preferences.getString("backImgPath",null)));


            } catch (Exception e) {

                // If the image path fails to load, the theme resource, when set, is used instead.
                if (backgroundManager.getBackgroundResId() != 0) {

                    rootView.setBackground(getResources().getDrawable(backgroundManager.getBackgroundResId()));
                }

            }

        }

        if (backgroundManager.getBackgroundResId()!=0)
        {

            rootView.setBackground(getResources().getDrawable(backgroundManager.getBackgroundResId()));
        }


        // Input always opens on the Arabic layout with the keys visible and the settings and emoji
        // panels hidden, whatever layout onStartInput chose.
        keyboardView.setKeyboard(qwertyArabicKeyboard);
        settingsLayout.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        dropDownLayout.setVisibility(View.VISIBLE);
        emojiLayout.setVisibility(View.GONE);

        // Dismisses any popup left open from the previous field.
        keyboardView.closing();

    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        // Dropped without committing, since the editor is no longer there to receive it.
        composingText.setLength(0);
        setCandidatesViewShown(false);
        currentKeyboard = qwertyEngKeyboard;
        if (keyboardView != null) {
            keyboardView.closing();
        }
    }

    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        if (null != keyboardView && null != subtype) {
            keyboardView.setSubtypeOnSpaceKey(subtype);
        }
    }

    public boolean fullscreenMode;
    public CompletionInfo[] completions;

    /**
     * This tells us about completions that the editor has determined based
     * on the current text in it.  We want to use this in fullscreen mode
     * to show the completions ourself, since the editor can not be seen
     * in that situation.
     */
    @Override public void onDisplayCompletions(CompletionInfo[] completions) {
        // Completions are ignored unless onStartInput enabled fullscreen mode for this field.
        if (fullscreenMode) {
            this.completions = completions;
            if (completions == null) {
                setCandidates(null, false, false);
                return;
            }

            List<String> stringList = new ArrayList<String>();
            for (CompletionInfo ci : completions) {
                // Null entries are skipped when building the strings.
                if (null != ci) stringList.add(ci.getText().toString());
            }
            setCandidates(stringList, true, true);
        }
    }

    /**
     * Because && binds tighter than ||, the strip is shown for a non-empty list or while the
     * extract view is visible. This method never hides it, so an empty list with no extract view
     * leaves visibility unchanged.
     */
    public void setCandidates(List<String> suggestions, boolean completions, boolean typedWordValid) {
        if (null != suggestions && 0 < suggestions.size() || isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
        candidateWords = suggestions;
        if (null != candidateView) {
            candidateView.setSuggestions(suggestions, typedWordValid);
        }
    }

    /**
     * Use this to monitor key events being delivered to the application.
     * We get first crack at them, and can either resume them or let them
     * continue to the app.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back lets the keyboard view close its popup only on the first press of a hold; unhandled
        // back returns false so the app gets it.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Let the keyboard dismiss a pop-up window first; otherwise
            // the back key is left to the application.
            if (event.getRepeatCount() == 0 && keyboardView != null) {
                if (keyboardView.handleBack()) {
                    return true;
                }
            }
            return false;

        case KeyEvent.KEYCODE_DEL:
            // Special handling of the delete key: if we currently are
            // composing text for the user, we want to modify that instead
            // of let the application to the delete itself.
            if (composingText.length() > 0) {
                // Routed through onKey so that delete gets the same feedback, backspace handling
                // and suggestion refresh as the on-screen key, and the app never sees it.
                onKey(Keyboard.KEYCODE_DELETE, null);
                return true;
            }
            break;

        case KeyEvent.KEYCODE_ENTER:
            // Let the underlying text editor always handle these.
            return false;

        default:
            }

        // Keys not consumed above go to the default service handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Use this to monitor key events being delivered to the application.
     * We get first crack at them, and can either resume them or let them
     * continue to the app.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onShowInputRequested(int flags, boolean configChange) {
        // Always true, so the keyboard shows even when the request was only implicit.
        return true;
    }

    /**
     * Keeps composingText matching the editor. If composing text spans 5 to 8 and the cursor moves
     * to 3, 3 differs from 8, so the buffer is cleared and the editor keeps the text as ordinary
     * text.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        if (composingText.length() <= 0) {
            return;
        }
        // The cursor moved away from the composed text: drop it.
        if (newSelStart != candidatesEnd || newSelEnd != candidatesEnd) {
            composingText.setLength(0);
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    
    @Override public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (null != ic) {
          // The batch edit makes the committed word and the new text one editor update.
          ic.beginBatchEdit();
          if (composingText.length() > 0) {
            commitComposing(ic);
          }
          ic.commitText(text, 1);
          ic.endBatchEdit();
          updateShiftState(getCurrentInputEditorInfo());
      }
    }

    
    /**
     * A left swipe acts as backspace.
     */
    public void swipeLeft() {
        Log.d("ArabicKeyBoard","Swipe left");
        handleBackspace();
    }

    public void swipeRight() {
        Log.d("ArabicKeyBoard","Swipe right");
        // A right swipe takes the first editor completion, which happens only in fullscreen mode.
        if (fullscreenMode) {
            pickCandidate(0);
        }
    }
    
    /**
     * A down swipe commits the word and hides the keyboard, like the cancel key.
     */
    public void swipeDown() {
        commitComposing(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }
    
    public void swipeUp() {
    }

    /**
     * Holds characters that were typed since the last word end. It is cleared
     * whenever input starts or finishes, or the cursor leaves the composed range.
     */
    public StringBuilder composingText = new StringBuilder();

    /**
     * Helper function to commit any text being composed in to the editor.
     */
    public final void commitComposing(InputConnection inputConnection) {
        if (composingText.length() > 0) {
            inputConnection.commitText(composingText, 1);
            composingText.setLength(0);
        }
    }

    /**
     * Time in milliseconds of the last single shift tap on English qwerty, set to 0 after a double
     * tap.
     */
    public long lastShiftTapTime;
    public boolean shiftLocked;

    public void onPress(int primaryCode) {}
    public void onRelease(int primaryCode) {}

    /**
     * The characters in composingText are the editor's composing text, so the buffer is trimmed
     * and the composing text replaced to match. With an empty buffer, a delete key event goes to
     * the editor.
     */
    public final void handleBackspace() {
        int length = composingText.length();
        // "abc" becomes "ab" and is shown again as composing text; a single character is cleared
        // and its composing region replaced by an empty commit; an empty buffer sends a real
        // delete to the editor.
        if (length > 1) {
            composingText.delete(length - 1, length);
            getCurrentInputConnection().setComposingText(composingText, 1);
        } else if (length > 0) {
            composingText.setLength(0);
            getCurrentInputConnection().commitText("", 0);
        } else {
          sendKeyCode(KeyEvent.KEYCODE_DEL);
        }
        updateShiftState(getCurrentInputEditorInfo());
    }

    /**
     * Case is raised only when the input view is showing and shifted; Character.toUpperCase leaves
     * caseless characters such as Arabic letters unchanged.
     */
    public final void handleCharacter(int keyCodeInput) {

        int keyCode = keyCodeInput;
        if (isInputViewShown()) {
          if (keyboardView.isShifted()) {
            keyCode = Character.toUpperCase(keyCode);
          }
        }
        // The character is buffered and also shown in the editor straight away as composing text,
        // which is why handleBackspace deletes from the editor as well as the buffer.
        composingText.append((char)keyCode);
        getCurrentInputConnection().setComposingText(composingText, 1);
        updateShiftState(getCurrentInputEditorInfo());
    }

    /**
     * Sends a matching down and up pair so the editor sees one complete key press.
     */
    public final void sendKeyCode(int keyCode) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Shift is driven only on English qwerty: it is on when locked or when the editor's caps mode
     * at the cursor is non-zero, as after ". " in a field that capitalises sentences.
     */
    public final void updateShiftState(EditorInfo attr) {
        if (null != attr && null != keyboardView && qwertyEngKeyboard == keyboardView.getKeyboard()) {
            int caps = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
            }
            keyboardView.setShifted(shiftLocked || caps != 0);
        }
    }

    /**
     * Repeats a click while the view is held down: once on touch, again after
     * the initial delay and then every repeat interval.
     */
    public static class RepeatTouchListener implements View.OnTouchListener {

        public int initialDelay;
        public final int repeatInterval;
        public final View.OnClickListener clickListener;

        /**
         * Posts to the looper of the thread that built the listener.
         */
        public Handler handler = new Handler();
        public View targetView;

        public Runnable repeatRunnable= new Runnable()
        {

            public void run()
            {
                if (targetView!=null)
                {
                    // The next repeat is scheduled before the click runs and carries targetView as
                    // its token, so that releasing the view can cancel it by token.
                    handler.removeCallbacksAndMessages(targetView);
                    handler.postAtTime(this,targetView, SystemClock.uptimeMillis()+repeatInterval);
                    clickListener.onClick(targetView);
                }
            }
        };

        public  RepeatTouchListener(int initialDelay, int repeatInterval,View.OnClickListener clickListener)
        {
            // Zero is allowed for both delays, which makes the repeats run back to back.
            if (initialDelay<0 || repeatInterval<0)
                throw new IllegalArgumentException("negative interval");
            this.initialDelay=initialDelay;
            this.repeatInterval=repeatInterval;
            this.clickListener=clickListener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    targetView=view;
                    // Clears any repeat still pending from an earlier press before scheduling the
                    // first delayed one.
                    handler.removeCallbacks(repeatRunnable);
                    handler.postAtTime(repeatRunnable,targetView, SystemClock.uptimeMillis()+initialDelay);
                    clickListener.onClick(view);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Cancels every pending repeat tagged with the pressed view; clearing
                    // targetView also stops a run already in flight from rescheduling.
                    handler.removeCallbacksAndMessages(targetView);
                    targetView=null;
                    return true;

            }
            // Other actions, such as moves, are not consumed.
            return false;
        }
    }



    /**
     * Custom key codes matched in onKey; each one selects a specific layout instead of typing a
     * character.
     */
    private final static int KEYCODE_SHIFT_ARABIC =-104;

    private final static int KEYCODE_NEXT_KEYBOARD=-102;

    private final static int KEYCODE_ENGLISH = -103;

    private final static int KEYCODE_UNHANDLED = -100;

    private final static  int KEYCODE_SYMBOLS= -22;

    private final static  int KEYCODE_SYMBOLS_2 = -11;

    private final static  int KEYCODE_URDU = -21;

    private final static  int KEYCODE_URDU_2 = -20;

    /**
     * Same value as Keyboard.KEYCODE_CANCEL; onKey treats it as commit and hide.
     */
    private static final int KEYCODE_CANCEL = -3;

    /**
     * Index i matches pager page i and is passed to that button's PageButtonClickListener.
     */
    public ImageButton[] emojiTabButtons;

    public int themeTintColor ;


    /**
     * Each EmojiGrid's prebuilt view is the page object itself, so isViewFromObject is an identity
     * check and destroyItem detaches that same view.
     */
    public static class EmojiPagerAdapter extends PagerAdapter {

        public List<EmojiGrid> pages;

        public EmojiPagerAdapter(List<EmojiGrid> vpages) {
            pages = vpages;
        }

        @Override public int getCount() {
            return pages.size();
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position).view;
            container.addView(view);
            return view;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
