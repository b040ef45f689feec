package app.arabic.keyboard.shared.listeners;

import android.view.View;

import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

public class BackspaceClickListener implements View.OnClickListener {

    public final SoftKeyboard keyboard;

    public BackspaceClickListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View view) {
        // Deletes one character before the cursor, as the delete key does.
        keyboard.handleBackspace();
    }
}
