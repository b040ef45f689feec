/*
 * Fixed list of twelve animal, plant and moon emoji, built once when the class loads. Each entry
 * is one code point, and EmojiLookup.emojiMap holds its drawable under that key.
 */
package app.arabic.keyboard.shared.emoji.sets;

import app.emoji.data.Emojicon;

/**
 * Animals and plants.
 */
public class EmojiNature {
    public static Emojicon[] emojis = {
            Emojicon.fromString("🐶"),
            Emojicon.fromString("🐱"),
            Emojicon.fromString("🐭"),
            Emojicon.fromString("🐰"),
            Emojicon.fromString("🐻"),
            Emojicon.fromString("🐼"),
            Emojicon.fromString("🐸"),
            Emojicon.fromString("🐵"),
            Emojicon.fromString("🌸"),
            Emojicon.fromString("🌹"),
            Emojicon.fromString("🌵"),
            Emojicon.fromString("🌙"),
    };
}
