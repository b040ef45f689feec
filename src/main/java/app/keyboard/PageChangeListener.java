/*
 * Keeps the emoji tab buttons in step with the emoji pager. When a different page is selected, the
 * previous tab button is deselected and re-tinted with the theme color, the new one is selected
 * and tinted yellow, and the index is stored in the keyboard's state and in preferences as
 * "recent_page".
 */
package app.keyboard;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valnolio.arabickeyboard.R;
import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

public class PageChangeListener implements ViewPager.OnPageChangeListener
{

    public final SoftKeyboard keyboard;

    public PageChangeListener(SoftKeyboard keyboard){

        this.keyboard = keyboard;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}

    @Override
    public void onPageSelected(final int position) {

        if (this.keyboard.selectedEmojiTab != position) {
            // A negative or out-of-range previous index skips this reset, because there is then no
            // old button to clear.
            if (this.keyboard.selectedEmojiTab >= 0 && this.keyboard.selectedEmojiTab < this.keyboard.emojiTabButtons.length) {
                this.keyboard.emojiTabButtons[this.keyboard.selectedEmojiTab].setSelected(false);
                this.keyboard.emojiTabButtons[this.keyboard.selectedEmojiTab].setColorFilter(this.keyboard.themeTintColor);
            }
            int colorRecentPageSelected = ContextCompat.getColor(this.keyboard.getApplicationContext(), R.color.yellow);
            this.keyboard.emojiTabButtons[position].setSelected(true);
            this.keyboard.emojiTabButtons[position].setColorFilter(colorRecentPageSelected);
            this.keyboard.selectedEmojiTab = position;
            // commit() writes synchronously, so the page is saved before the callback returns.
            this.keyboard.recentEmojiStore.getPrefs().edit().putInt("recent_page", position).commit();
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {}
}
