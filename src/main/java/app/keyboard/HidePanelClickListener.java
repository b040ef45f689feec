/*
 * Switches the keyboard to its emoji panel on click, hiding the settings, drop-down and key views
 * so that only the emoji layout stays visible.
 */
package app.keyboard;

import android.view.View;

import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

public class HidePanelClickListener implements View.OnClickListener
{
    public final SoftKeyboard keyboard;
    public HidePanelClickListener(SoftKeyboard keyboard){

        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View view) {

        this.keyboard.settingsLayout.setVisibility(View.GONE);
        this.keyboard.dropDownLayout.setVisibility(View.GONE);
        this.keyboard.emojiLayout.setVisibility(View.VISIBLE);
        this.keyboard.keyboardView.setVisibility(View.GONE);
    }
}
