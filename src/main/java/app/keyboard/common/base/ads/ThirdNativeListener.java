package app.keyboard.common.base.ads;

import c.c.b.a.a.t.j;
import c.c.b.a.e.a.x4;

import com.valnolio.arabickeyboard.shozi.al_keyboard_ui.Al_KeyboardSplash;

/** Adds the third loader's native ads to the splash's static pendingAds. */
public final class ThirdNativeListener implements x4.Listener {
    public static final ThirdNativeListener INSTANCE = new ThirdNativeListener();

    @Override
    public void onLoaded(j ad) {
        Al_KeyboardSplash.pendingAds.add(ad);
    }
}
