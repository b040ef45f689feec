/*
 * Moves a ViewPager to one fixed page on click; the target page index is set once at construction.
 */
package app.keyboard;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

public class PageButtonClickListener implements View.OnClickListener {

    public final ViewPager pager;
    /**
     * Index of the pager page this listener opens.
     */
    public final int page;
    public PageButtonClickListener(SoftKeyboard keyboard, ViewPager pager, int page){

        this.pager = pager;
        this.page = page;
    }

    @Override
    public void onClick(View view) {

        pager.setCurrentItem(page);
    }
}
