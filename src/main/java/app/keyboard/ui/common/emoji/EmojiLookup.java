/*
 * Static tables from emoji code points to bundled drawable resource ids. The static block fills
 * emojiMap once, when the class first loads, with one entry for each single-code-point emoji in
 * the emoji set classes. Keycaps go through getKeyCapEmoji instead. privateUseMap and
 * drawableCache are shared across the process, and after class load they hold nothing.
 */
package app.keyboard.ui.common.emoji;

import android.util.SparseIntArray;

import com.valnolio.arabickeyboard.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Drawables for the emoji the panel ships. Two-code-point emoji (the flag) are found by name,
 * emoji_<hex>_<hex>, and remembered in drawableCache.
 */
public class EmojiLookup {
    /**
     * Keys are whole code points stored as ints, not chars. SparseIntArray.get returns 0 for a
     * missing key, the same 0 that getKeyCapEmoji uses for none.
     */
    public static final SparseIntArray emojiMap = new SparseIntArray();
    /**
     * Has the same int-to-int shape as emojiMap but is a separate table. It is empty once the
     * class has loaded.
     */
    public static final SparseIntArray privateUseMap = new SparseIntArray();
    /**
     * Maps a name string to a boxed id, so a key that is absent gives null rather than 0.
     */
    public static final Map<String, Integer> drawableCache = new HashMap<>();

    static {
        // Keys below 0x10000, such as 0x231a and 0x2753, fit in one Java char. The rest take a
        // surrogate pair in a String, so a lookup must first turn the text into a code point, for
        // example with String.codePointAt. Entries follow the order of the set classes, which is
        // why 0x1f622 comes before 0x1f621.
        emojiMap.put(0x1f600, R.drawable.emoji_1f600);
        emojiMap.put(0x1f601, R.drawable.emoji_1f601);
        emojiMap.put(0x1f602, R.drawable.emoji_1f602);
        emojiMap.put(0x1f603, R.drawable.emoji_1f603);
        emojiMap.put(0x1f604, R.drawable.emoji_1f604);
        emojiMap.put(0x1f605, R.drawable.emoji_1f605);
        emojiMap.put(0x1f609, R.drawable.emoji_1f609);
        emojiMap.put(0x1f60a, R.drawable.emoji_1f60a);
        emojiMap.put(0x1f60d, R.drawable.emoji_1f60d);
        emojiMap.put(0x1f60e, R.drawable.emoji_1f60e);
        emojiMap.put(0x1f622, R.drawable.emoji_1f622);
        emojiMap.put(0x1f621, R.drawable.emoji_1f621);
        emojiMap.put(0x1f436, R.drawable.emoji_1f436);
        emojiMap.put(0x1f431, R.drawable.emoji_1f431);
        emojiMap.put(0x1f42d, R.drawable.emoji_1f42d);
        emojiMap.put(0x1f430, R.drawable.emoji_1f430);
        emojiMap.put(0x1f43b, R.drawable.emoji_1f43b);
        emojiMap.put(0x1f43c, R.drawable.emoji_1f43c);
        emojiMap.put(0x1f438, R.drawable.emoji_1f438);
        emojiMap.put(0x1f435, R.drawable.emoji_1f435);
        emojiMap.put(0x1f338, R.drawable.emoji_1f338);
        emojiMap.put(0x1f339, R.drawable.emoji_1f339);
        emojiMap.put(0x1f335, R.drawable.emoji_1f335);
        emojiMap.put(0x1f319, R.drawable.emoji_1f319);
        emojiMap.put(0x1f381, R.drawable.emoji_1f381);
        emojiMap.put(0x1f388, R.drawable.emoji_1f388);
        emojiMap.put(0x1f4f1, R.drawable.emoji_1f4f1);
        emojiMap.put(0x1f4bb, R.drawable.emoji_1f4bb);
        emojiMap.put(0x1f4f7, R.drawable.emoji_1f4f7);
        emojiMap.put(0x1f4a1, R.drawable.emoji_1f4a1);
        emojiMap.put(0x1f4da, R.drawable.emoji_1f4da);
        emojiMap.put(0x1f511, R.drawable.emoji_1f511);
        emojiMap.put(0x1f514, R.drawable.emoji_1f514);
        emojiMap.put(0x1f4b0, R.drawable.emoji_1f4b0);
        emojiMap.put(0x1f4cc, R.drawable.emoji_1f4cc);
        emojiMap.put(0x231a, R.drawable.emoji_231a);
        emojiMap.put(0x1f697, R.drawable.emoji_1f697);
        emojiMap.put(0x1f695, R.drawable.emoji_1f695);
        emojiMap.put(0x1f699, R.drawable.emoji_1f699);
        emojiMap.put(0x1f68c, R.drawable.emoji_1f68c);
        emojiMap.put(0x1f693, R.drawable.emoji_1f693);
        emojiMap.put(0x1f691, R.drawable.emoji_1f691);
        emojiMap.put(0x1f692, R.drawable.emoji_1f692);
        emojiMap.put(0x1f69a, R.drawable.emoji_1f69a);
        emojiMap.put(0x1f6b2, R.drawable.emoji_1f6b2);
        emojiMap.put(0x1f680, R.drawable.emoji_1f680);
        emojiMap.put(0x1f6a2, R.drawable.emoji_1f6a2);
        emojiMap.put(0x1f54c, R.drawable.emoji_1f54c);
        // These come from EmojiPunctuation. Its keycap and flag have no key here, so looking
        // either of them up in this map gives 0.
        emojiMap.put(0x1f4af, R.drawable.emoji_1f4af);
        emojiMap.put(0x2753, R.drawable.emoji_2753);
        emojiMap.put(0x2757, R.drawable.emoji_2757);
        emojiMap.put(0x2b55, R.drawable.emoji_2b55);
        emojiMap.put(0x274c, R.drawable.emoji_274c);
        emojiMap.put(0x2705, R.drawable.emoji_2705);
        emojiMap.put(0x1f4a4, R.drawable.emoji_1f4a4);
        emojiMap.put(0x1f534, R.drawable.emoji_1f534);
        emojiMap.put(0x1f535, R.drawable.emoji_1f535);
        emojiMap.put(0x1f197, R.drawable.emoji_1f197);
    }

    /** Keycap base character to its drawable id, 0 for none. */
    public static int getKeyCapEmoji(int codePoint) {
        // Only the base character '1' (0x31) has a keycap drawable. Any other base, such as '0' or
        // '#', gives 0.
        return codePoint == '1' ? R.drawable.emoji_31_20e3 : 0;
    }
}
