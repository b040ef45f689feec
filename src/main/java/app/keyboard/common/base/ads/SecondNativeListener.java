package app.keyboard.common.base.ads;

import c.c.b.a.a.t.j;
import c.c.b.a.e.a.x4;

import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardSplash;

/** Puts the second loader's native ad into the splash's secondNativeAd slot. */
public class SecondNativeListener implements x4.Listener {
    public final Al_KeyboardSplash activity;

    public SecondNativeListener(Al_KeyboardSplash activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(j ad) {
        activity.secondNativeAd.ad = ad;
    }
}
