/*
 * Draws an emoji image inside text, scaling a drawable resource to a fixed icon height and
 * centring it within the given line height. getDrawable loads and sizes the drawable once and
 * caches it. draw fetches it through a weak reference and translates the canvas so the image sits
 * on the line's bottom or, for baseline alignment, in the middle of the line box.
 */
package app.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class EmojiSpan extends DynamicDrawableSpan {
    public final Context context;
    public Drawable drawable;
    public final int resId;
    public final int iconSize;
    public final int lineHeight;
    public int height;
    public int width;
    public int verticalOffset;
    public WeakReference<Drawable> drawableRef;

    public EmojiSpan(Context context, int resourceId, int iconSize, int alignment, int lineHeight) {
        super(alignment);
        this.context = context;
        this.resId = resourceId;
        this.iconSize = iconSize;
        this.height = iconSize;
        this.width = iconSize;
        this.lineHeight = lineHeight;
    }

    @Override
    public Drawable getDrawable() {
        Drawable d;
        // The width keeps the aspect ratio. For example, iconSize 48 with an intrinsic size of
        // 72x36 gives a width of 48*72/36 = 96. With lineHeight 60 the offset is (60-48)/2 = 6, so
        // the bounds are (0, 6, 96, 54).
        if (drawable == null){
            try {
                d = ContextCompat.getDrawable(context, resId);
                this.drawable = d;
                height = iconSize;
                width = iconSize * d.getIntrinsicWidth() / d.getIntrinsicHeight();
                verticalOffset = (lineHeight - height) / 2;
                d.setBounds(0, verticalOffset, width, height + verticalOffset);
            }catch (Exception ex){
                return drawable;
            }
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The strong drawable field keeps the cached drawable alive, so a cleared reference is
        // refilled with the same instance.
        if ((drawableRef == null) || (drawableRef.get() == null)){
            drawableRef = new WeakReference<>(getDrawable());
        }
        Drawable oDrawable  = drawableRef.get();
        canvas.save();
        // By default the drawable's bottom bound lines up with the line's bottom. For baseline
        // alignment, subtracting verticalOffset cancels the offset already in the bounds and
        // centres the image. For example, top 0, bottom 60 and height 48 give transY = 30 - 24 - 6
        // = 0, so the image is drawn from 6 to 54.
        int transY = bottom - oDrawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY = top + (bottom - top) / 2 - (oDrawable.getBounds().bottom - oDrawable.getBounds().top) / 2 - verticalOffset;
        }
        canvas.translate(x, transY);
        oDrawable.draw(canvas);
        canvas.restore();
    }
}
