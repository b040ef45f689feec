/*
 * Draws a single-row strip of word candidates and turns touches into a pick. setSuggestions
 * replaces the list and clears the highlight. onDraw and indexAt both give each word the width of
 * its text plus padding on both sides, so a drawn cell and a hit-tested cell always line up.
 * During a touch, the candidate under the finger is highlighted. Lifting the finger over a
 * candidate passes its index to the service's pickCandidate.
 */
package app.arabic.keyboard.shared.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the candidates in a row. A touch marks the candidate under it; lifting the finger there
 * picks it through the service.
 */
public class CandidateView extends View {
    public static final List<String> EMPTY_LIST = Collections.emptyList();

    /**
     * Never null: it holds the shared empty list or a private copy, so drawing and hit-testing
     * need no null check.
     */
    public List<String> suggestions = EMPTY_LIST;
    public int touchX = -1;
    /**
     * -1 means no candidate is highlighted. onDraw tests this value against each index.
     */
    public int selectedIndex = -1;
    public SoftKeyboard service;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int padding;

    public CandidateView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding and text size follow screen density. At density 3, the padding is 36 px on each
        // side and the text is 54 px.
        padding = (int) (12 * density);
        paint.setTextSize(18 * density);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
    }

    public void setService(SoftKeyboard service) {
        this.service = service;
    }

    public void setSuggestions(List<String> suggestions, boolean typedWordValid) {
        // The caller's list is copied, so changes the caller makes later don't alter what is drawn
        // or picked. Any highlight from the old list is cleared.
        this.suggestions = suggestions == null ? EMPTY_LIST : new ArrayList<>(suggestions);
        touchX = -1;
        selectedIndex = -1;
        invalidate();
    }

    /** Index of the candidate drawn at x, or -1. */
    public int indexAt(int x) {
        // Cells are walked left to right, adding up their widths. With padding 36 and text widths
        // 100 and 60, the cells are [0,172) and [172,304): x 200 gives 1, while x 304 or any
        // negative x gives -1.
        float right = 0;
        for (int i = 0; x >= 0 && i < suggestions.size(); i++) {
            right += paint.measureText(suggestions.get(i)) + 2 * padding;
            if (x < right) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one line of font spacing plus padding above and below.
        int height = (int) (paint.getFontSpacing() + 2 * padding);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0;
        // ascent is negative, so this puts the centre of the glyph box at half the view height.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < suggestions.size(); i++) {
            String word = suggestions.get(i);
            float width = paint.measureText(word) + 2 * padding;
            if (i == selectedIndex) {
                paint.setColor(Color.rgb(0x90, 0xCA, 0xF9));
                canvas.drawRect(left, 0, left + width, getHeight(), paint);
            }
            // The colour is set back every time, because the highlight changes the same shared
            // Paint.
            paint.setColor(Color.BLACK);
            canvas.drawText(word, left + padding, baseline, paint);
            left += width;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = (int) event.getX();
        // Every event recomputes the highlight, so sliding the finger moves it from cell to cell.
        selectedIndex = indexAt(touchX);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The index is saved before the fields are reset. ACTION_CANCEL only clears the
            // highlight. ACTION_UP over a cell picks it, and service must be set by then.
            int picked = selectedIndex;
            touchX = -1;
            selectedIndex = -1;
            if (action == MotionEvent.ACTION_UP && picked >= 0) {
                service.pickCandidate(picked);
            }
        }
        invalidate();
        return true;
    }
}
