/*
 * Fixed list of twelve object emoji, built once when the class loads. Each entry is one code
 * point, and EmojiLookup.emojiMap holds its drawable under that key, watch included.
 */
package app.arabic.keyboard.shared.emoji.sets;

import app.emoji.data.Emojicon;

/**
 * Things.
 */
public class EmojiObjects {
    public static Emojicon[] emojis = {
            Emojicon.fromString("🎁"),
            Emojicon.fromString("🎈"),
            Emojicon.fromString("📱"),
            Emojicon.fromString("💻"),
            Emojicon.fromString("📷"),
            Emojicon.fromString("💡"),
            Emojicon.fromString("📚"),
            Emojicon.fromString("🔑"),
            Emojicon.fromString("🔔"),
            Emojicon.fromString("💰"),
            Emojicon.fromString("📌"),
            Emojicon.fromString("⌚"),
    };
}
