// Stand-in for the RotationRatingBar view of the willy rating-bar library: a plain android.widget.RatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * This stub extends RatingBar, while the library's version builds its stars from its own views in
 * a LinearLayout.
 */
public class RotationRatingBar extends RatingBar {
    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onRatingChange(RotationRatingBar.this, rating);
            }
        });
    }

    public interface OnRatingChangeListener {
        void onRatingChange(RotationRatingBar ratingBar, float rating);
    }
}
