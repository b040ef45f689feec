package app.emoji.data;

/**
 * One emoji, kept as the text it types.
 */
public class Emojicon {
    public String text;

    public static Emojicon fromString(String text) {
        Emojicon emojicon = new Emojicon();
        emojicon.text = text;
        return emojicon;
    }
}
