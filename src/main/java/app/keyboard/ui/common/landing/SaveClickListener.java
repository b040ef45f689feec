package app.keyboard.ui.common.landing;

import android.view.View;

import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardLandingPage;

/** The exit dialog's stay button: closes the dialog and keeps the landing page open. */
public class SaveClickListener implements View.OnClickListener {
    public final Al_KeyboardLandingPage activity;

    public SaveClickListener(Al_KeyboardLandingPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
