/*
 * Restores the typing layout on click: the settings and emoji panels are hidden, and the key view
 * and drop-down strip are shown.
 */
package app.keyboard;

import android.view.View;

import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

public class ShowPanelClickListener implements View.OnClickListener
{
    public final SoftKeyboard keyboard;
    public ShowPanelClickListener(SoftKeyboard keyboard){

        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View view) {

        this.keyboard.settingsLayout.setVisibility(View.GONE);
        // These two views are the ones the emoji-panel listener sets to GONE.
        this.keyboard.keyboardView.setVisibility(View.VISIBLE);
        this.keyboard.dropDownLayout.setVisibility(View.VISIBLE);
        this.keyboard.emojiLayout.setVisibility(View.GONE);

    }
}
