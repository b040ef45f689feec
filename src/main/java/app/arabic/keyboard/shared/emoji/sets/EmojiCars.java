/*
 * Fixed list of twelve vehicle and place emoji, built once when the class loads. The text of each
 * entry is a single code point, and EmojiLookup.emojiMap holds a drawable under that code point.
 */
package app.arabic.keyboard.shared.emoji.sets;

import app.emoji.data.Emojicon;

/**
 * Vehicles and places.
 */
public class EmojiCars {
    public static Emojicon[] emojis = {
            Emojicon.fromString("🚗"),
            Emojicon.fromString("🚕"),
            Emojicon.fromString("🚙"),
            Emojicon.fromString("🚌"),
            Emojicon.fromString("🚓"),
            Emojicon.fromString("🚑"),
            Emojicon.fromString("🚒"),
            Emojicon.fromString("🚚"),
            Emojicon.fromString("🚲"),
            Emojicon.fromString("🚀"),
            Emojicon.fromString("🚢"),
            Emojicon.fromString("🕌"),
    };
}
