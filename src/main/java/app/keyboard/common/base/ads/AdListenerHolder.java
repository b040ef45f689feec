package app.keyboard.common.base.ads;

import android.util.Log;

import c.c.b.a.e.a.ye2;

/** The third loader's ad listener: logs a failed load. */
public class AdListenerHolder implements ye2.Listener {
    @Override
    public void onFailed(String reason) {
        Log.i("Ads", "Native ads not loaded: " + reason);
    }
}
