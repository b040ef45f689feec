/*
 * Supplies the fixed set of Arabic phrases for the phrases grid, each wrapped in a TextValue. The
 * text is inline and nothing is read from resources or cached.
 */
package app.data.phrases;

import app.model.TextValue;

import java.util.ArrayList;

/**
 * Common Arabic phrases for the keyboard's phrases grid.
 */
public class ArabicPhrases {

    /**
     * Builds a new list on each call, so a caller can sort or trim its copy without affecting
     * others. The twenty phrases always come back in this order.
     */
    public ArrayList<TextValue> getPhrases() {
        ArrayList<TextValue> phrases = new ArrayList<>();
        phrases.add(new TextValue("السلام عليكم"));
        phrases.add(new TextValue("وعليكم السلام"));
        phrases.add(new TextValue("مرحبا"));
        phrases.add(new TextValue("أهلا وسهلا"));
        phrases.add(new TextValue("صباح الخير"));
        phrases.add(new TextValue("مساء الخير"));
        phrases.add(new TextValue("كيف حالك؟"));
        phrases.add(new TextValue("أنا بخير"));
        phrases.add(new TextValue("شكرا"));
        phrases.add(new TextValue("شكرا جزيلا"));
        phrases.add(new TextValue("عفوا"));
        phrases.add(new TextValue("من فضلك"));
        phrases.add(new TextValue("بسم الله"));
        phrases.add(new TextValue("الحمد لله"));
        phrases.add(new TextValue("إن شاء الله"));
        phrases.add(new TextValue("ما شاء الله"));
        phrases.add(new TextValue("مبروك"));
        phrases.add(new TextValue("تصبح على خير"));
        phrases.add(new TextValue("مع السلامة"));
        phrases.add(new TextValue("إلى اللقاء"));
        return phrases;
    }
}
