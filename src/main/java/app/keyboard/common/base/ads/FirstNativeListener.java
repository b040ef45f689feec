package app.keyboard.common.base.ads;

import c.c.b.a.a.t.j;
import c.c.b.a.e.a.x4;

import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardSplash;

/** Puts the first loader's native ad into the splash's firstNativeAd slot. */
public class FirstNativeListener implements x4.Listener {
    public final Al_KeyboardSplash activity;

    public FirstNativeListener(Al_KeyboardSplash activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(j ad) {
        activity.firstNativeAd.ad = ad;
    }
}
