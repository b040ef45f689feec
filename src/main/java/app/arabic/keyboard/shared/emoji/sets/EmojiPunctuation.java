/*
 * Fixed list of twelve symbol emoji, built once when the class loads.
 */
package app.arabic.keyboard.shared.emoji.sets;

import app.emoji.data.Emojicon;

/**
 * Symbols, a keycap and a flag.
 */
public class EmojiPunctuation {
    /**
     * Ten entries are single code points found in EmojiLookup.emojiMap. The keycap is the digit 1
     * followed by U+FE0F and U+20E3, which matches getKeyCapEmoji('1'). The flag is two code
     * points.
     */
    public static Emojicon[] emojis = {
            Emojicon.fromString("💯"),
            Emojicon.fromString("❓"),
            Emojicon.fromString("❗"),
            Emojicon.fromString("⭕"),
            Emojicon.fromString("❌"),
            Emojicon.fromString("✅"),
            Emojicon.fromString("💤"),
            Emojicon.fromString("🔴"),
            Emojicon.fromString("🔵"),
            Emojicon.fromString("🆗"),
            Emojicon.fromString("1\uFE0F\u20E3"),
            Emojicon.fromString("🇸🇦"),
    };
}
