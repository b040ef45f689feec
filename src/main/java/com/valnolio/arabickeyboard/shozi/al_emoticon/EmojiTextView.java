/*
 * Displays text with emoji drawn as image spans rather than by the system font. Each setText pass
 * copies the text into a SpannableStringBuilder and strips EmojiSpans carried over from earlier
 * text. It then walks the chosen character range and gives each recognised character, keycap
 * sequence or two-code-point pair an EmojiSpan built from a drawable id, the emoji size, the
 * alignment and the text size captured at construction. Drawable ids come from EmojiLookup's maps,
 * its keycap helper, and a shared name-to-id cache filled by resource lookups. setEmojiconSize
 * reruns the pass; the other public fields take effect the next time text is set.
 */
package com.valnolio.arabickeyboard.shozi.al_emoticon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.keyboard.ui.common.emoji.EmojiLookup;
import app.emoji.EmojiSpan;

import com.valnolio.arabickeyboard.R;

/**
 * A TextView that can display emojicons
 */
public class EmojiTextView extends TextView {

    public int emojiSize;
    /**
     * Number of characters to scan from emojiStart; any negative value, or one reaching past the
     * end, means scan to the end of the text.
     */
    public int emojiLimit = -1;
    public int emojiStart = 0;
    public int alignment;
    public int defaultTextSize;
    public boolean useSystemDefault = false;

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured once here and handed to every EmojiSpan, so later text size changes are not
        // passed to the spans.
        defaultTextSize = (int) getTextSize();
        if (attrs == null) {
            emojiSize = (int) getTextSize();
        } else {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EmojiTextView);
            emojiSize = (int) ta.getDimension(R.styleable.EmojiTextView_emojiconSize, getTextSize());
            alignment = ta.getInt(R.styleable.EmojiTextView_emojiconAlignment, 1);
            emojiStart = ta.getInteger(R.styleable.EmojiTextView_emojiconTextStart, 0);
            emojiLimit = ta.getInteger(R.styleable.EmojiTextView_emojiconTextLength, -1);
            useSystemDefault = ta.getBoolean(R.styleable.EmojiTextView_emojiconUseSystemDefault, false);
            ta.recycle();
        }
        // TextView's constructor already called setText before this class's fields were
        // initialised, so the text is passed through the override again now that the size, range
        // and flags are known.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence finalText;
        // Null or empty text is passed to TextView unchanged. When useSystemDefault is set, the
        // copy keeps whatever spans the incoming text carried, and no lookup runs.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            finalText = builder;
            Context context = getContext();
            int size = emojiSize;
            int align = alignment;
            int textSize = defaultTextSize;
            int index = emojiStart;
            int limit = emojiLimit;
            boolean systemDefault = useSystemDefault;
            if (!systemDefault) {
                int length = builder.length();
                int end;
                // Example: length 10, emojiStart 2, emojiLimit 3 gives 3 < 8, so end is 5. With a
                // limit of -1, end is 10. If emojiStart is at or past the end, the loop below
                // never runs.
                if (limit >= 0 && limit < length - index) {
                    end = limit + index;
                } else {
                    end = length;
                }
                // Drop emoji spans left from an earlier text
                EmojiSpan[] oldSpans = builder.getSpans(0, length, EmojiSpan.class);
                for (EmojiSpan span : oldSpans) {
                    builder.removeSpan(span);
                }
                // Every branch leaves skip at 1 or more before the index advances, so the scan
                // always moves forward. A span covers exactly the skip characters starting at
                // index.
                int skip;
                for (; index < end; index += skip) {
                    char charAt = builder.charAt(index);
                    skip = 1;
                    int icon;
                    // Characters U+E000..U+EFFF come from the private-use table
                    if (charAt >> 12 == 14) {
                        icon = EmojiLookup.privateUseMap.get(charAt);
                        if (icon == 0) {
                            // A zero skip marks "no private-use match" and sends the character to
                            // the code-point lookup below.
                            skip = 0;
                        }
                    } else {
                        icon = 0;
                        skip = 0;
                    }
                    if (icon == 0) {
                        int codePoint = Character.codePointAt(finalText, index);
                        // A supplementary code point uses two chars, so skip becomes 2 and the
                        // span covers both surrogates.
                        skip = Character.charCount(codePoint);
                        // Code points up to 255 get no single-character icon, so digits and other
                        // Latin-1 characters become emoji only through the keycap checks below.
                        if (codePoint > 255) {
                            icon = EmojiLookup.emojiMap.get(codePoint);
                        }
                        int next = index + skip;
                        if (next < end) {
                            int nextCodePoint = Character.codePointAt(finalText, next);
                            // 65039 is the emoji variation selector, 8419 the combining keycap
                            if (nextCodePoint == 65039) {
                                int selectorCount = Character.charCount(nextCodePoint);
                                int afterSelector = next + selectorCount;
                                if (afterSelector < end) {
                                    int keycapCodePoint = Character.codePointAt(finalText, afterSelector);
                                    if (keycapCodePoint == 8419) {
                                        int keycapCount = Character.charCount(keycapCodePoint);
                                        int keycapIcon = EmojiLookup.getKeyCapEmoji(codePoint);
                                        if (keycapIcon == 0) {
                                            // With no keycap drawable, both counts are zeroed so
                                            // skip stays at the base character. The selector and
                                            // keycap are then examined on later iterations.
                                            keycapCount = 0;
                                            selectorCount = 0;
                                        } else {
                                            icon = keycapIcon;
                                        }
                                        // Example: a base character followed by the selector and
                                        // the keycap gives skip 1 + 1 + 1 = 3, so one span covers
                                        // all three chars.
                                        skip += selectorCount + keycapCount;
                                    }
                                }
                            } else {
                                int nextCount = Character.charCount(nextCodePoint);
                                int pairIcon;
                                if (nextCodePoint == 8419) {
                                    pairIcon = EmojiLookup.getKeyCapEmoji(codePoint);
                                    if (pairIcon != 0) {
                                        icon = pairIcon;
                                    } else {
                                        nextCount = 0;
                                    }
                                } else {
                                    // Two-code-point emoji are looked up as drawables by name
                                    String name = "emoji_" + Integer.toHexString(codePoint)
                                            + "_" + Integer.toHexString(nextCodePoint);
                                    // Only hits are cached, so a name with no drawable is resolved
                                    // through getIdentifier again every time it is met.
                                    if (EmojiLookup.drawableCache.containsKey(name)) {
                                        pairIcon = EmojiLookup.drawableCache.get(name).intValue();
                                    } else {
                                        pairIcon = context.getResources()
                                                .getIdentifier(name, "drawable",
                                                        context.getApplicationContext().getPackageName());
                                        if (pairIcon != 0) {
                                            EmojiLookup.drawableCache.put(name, pairIcon);
                                        }
                                    }
                                    if (pairIcon != 0) {
                                        icon = pairIcon;
                                    } else {
                                        // With no pair drawable the second code point is left
                                        // outside this span and gets its own iteration.
                                        nextCount = 0;
                                    }
                                }
                                skip += nextCount;
                            }
                        }
                    }
                    if (icon > 0) {
                        // Exclusive at both ends, so text typed at either edge stays outside the
                        // span.
                        builder.setSpan(new EmojiSpan(context, icon, size, align, textSize), index, index + skip, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else {
            finalText = text;
        }
        super.setText(finalText, type);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    /**
     * Set the size of emojicon in pixels.
     */
    public void setEmojiconSize(int pixels) {
        emojiSize = pixels;
        // super.setText(CharSequence) dispatches back into the overridden two-argument setText,
        // which removes the old spans and rebuilds them at the new size.
        super.setText(getText());
    }
}
