/*
 * Fixed list of twelve face emoji, built once when the class loads. Each entry is one code point,
 * and EmojiLookup.emojiMap has a drawable for it under that key.
 */
package app.arabic.keyboard.shared.emoji.sets;

import app.emoji.data.Emojicon;

/**
 * Faces.
 */
public class EmojiData {
    public static Emojicon[] emojis = {
            Emojicon.fromString("😀"),
            Emojicon.fromString("😁"),
            Emojicon.fromString("😂"),
            Emojicon.fromString("😃"),
            Emojicon.fromString("😄"),
            Emojicon.fromString("😅"),
            Emojicon.fromString("😉"),
            Emojicon.fromString("😊"),
            Emojicon.fromString("😍"),
            Emojicon.fromString("😎"),
            Emojicon.fromString("😢"),
            Emojicon.fromString("😡"),
    };
}
