package app.keyboard.ui.common.landing;

import android.view.View;

import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardLandingPage;

/** The exit dialog's leave button: closes the dialog and the landing page. */
public class DiscardClickListener implements View.OnClickListener {
    public final Al_KeyboardLandingPage activity;

    public DiscardClickListener(Al_KeyboardLandingPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
