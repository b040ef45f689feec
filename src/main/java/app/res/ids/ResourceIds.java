package app.res.ids;

import com.valnolio.arabickeyboard.R;

public class ResourceIds {
    /** EmojiTextView's attributes: 0 alignment, 1 size, 2 limit, 3 start, 4 system default. */
    public static final int[] attrIdsFirst = R.styleable.EmojiTextView;
}
