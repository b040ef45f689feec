/*
 * Shows the splash layout, runs a one-time ad SDK setup under a lock, then starts three native ad
 * loads before handing off to the setup wizard. Two NativeAdSlot objects are kept both in instance
 * fields and in the static adList. The first two loaders get listeners built with this activity;
 * the third uses a shared listener instance plus an AdListenerHolder and asks for up to five ads.
 * A background thread then waits up to splashDelay milliseconds and, if the activity still exists,
 * opens SkB_SetupWizardActivity and finishes.
 */
package com.valnolio.arabickeyboard.shozi.al_keyboard_ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Window;

import app.keyboard.common.base.ads.AdListenerHolder;
import app.keyboard.common.base.ads.FirstNativeListener;
import app.keyboard.common.base.ads.SecondNativeListener;
import app.keyboard.common.base.ads.ThirdNativeListener;
import app.keyboard.common.base.nativead.NativeAdSlot;
import c.c.b.a.a.d_2;
import c.c.b.a.a.e;
import c.c.b.a.a.t.j;
import c.c.b.a.a.v.a_2;
import c.c.b.a.c.b_2;
import c.c.b.a.e.a.ci2;
import c.c.b.a.e.a.hf2;
import c.c.b.a.e.a.ii2;
import c.c.b.a.e.a.ji2;
import c.c.b.a.e.a.ka;
import c.c.b.a.e.a.kg2;
import c.c.b.a.e.a.ki2;
import c.c.b.a.e.a.pa;
import c.c.b.a.e.a.s;
import c.c.b.a.e.a.tf2;
import c.c.b.a.e.a.x4;
import c.c.b.a.e.a.ye2;
import c.c.b.a.e.a.zf2;

import com.valnolio.arabickeyboard.R;
import com.valnolio.arabickeyboard.shozi.wizardss.SkB_SetupWizardActivity;

import java.util.ArrayList;

public final class Al_KeyboardSplash extends Activity {

 public NativeAdSlot firstNativeAd,secondNativeAd;
    public static ArrayList<j> pendingAds = new ArrayList<>();
    public static ArrayList<NativeAdSlot> adList;
    public boolean active = true;
    /**
     * Upper bound of the wait in milliseconds; the wait thread counts it off in 100 ms steps, so
     * 3000 means at most 30 sleeps.
     */
    public final int splashDelay = 3000;

@Override
    public void onCreate(Bundle savedInstanceState)
     {
       super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
     setContentView(R.layout.keybaord_splash_activity);

        ji2 instance = ji2.c();
        String appId = "YOUR_ADMOB_APP_ID";
        // The block runs under the lock on instance.a and only while instance.c_4 is false. It
        // sets that flag itself before the remote calls, so a later splash in the same process
        // skips the block, and a RemoteException thrown after the flag is set still leaves it set,
        // so setup is not retried.
        synchronized (instance.a) {
            if (!instance.c_4) {
                try {
                    // ka.b is created on first use so the call below never runs on null.
                    if (ka.b == null) {
                        ka.b = new ka();
                    }
                    ka.b.b(this, appId);
                    instance.b(this);
                    instance.c_4 = true;
                    instance.b.u1(new pa());
                    instance.b.initialize();
                    instance.b.I5(appId, new b_2<>(new ii2(instance, this)));
                    s.a(this);
                    if (!zf2.j.f.a(s.v2).booleanValue() && !instance.a().endsWith("0")) {
                        a_2.r2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        instance.f = new ki2(instance);
                    }
                } catch (RemoteException e) {
                    a_2.d2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // adList is replaced on every onCreate, so a recreated splash points the static field at
        // fresh slots rather than adding to the old ones.
        adList = new ArrayList<>();
        this.firstNativeAd = new NativeAdSlot();
        this.secondNativeAd = new NativeAdSlot();
        adList.add(this.firstNativeAd);
        adList.add(this.secondNativeAd);

        // Any exception in this block is printed and swallowed, including one from calling a
        // loader that could not be built and was left null, so the remaining loaders and the wait
        // thread still start.
        try {
            Context context = getApplicationContext();
            a_2.i(context, "context cannot be null");
            kg2 builder = new tf2(zf2.j.b, context,
                    "YOUR_AD_UNIT_ID",
                    new pa()).b(context, false);
            FirstNativeListener listener = new FirstNativeListener(this);
            try {
                builder.D1(new x4(listener));
            } catch (RemoteException e) {
                a_2.d2("Failed to add google native ad listener", e);
            }
            d_2 adLoader;
            try {
                adLoader = new d_2(context, builder.r1());
            } catch (RemoteException e) {
                a_2.Z1("Failed to build AdLoader.", e);
                adLoader = null;
            }
            adLoader.a(new e.a_2().a());
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        try {
            Context context = getApplicationContext();
            a_2.i(context, "context cannot be null");
            kg2 builder = new tf2(zf2.j.b, context,
                    "YOUR_AD_UNIT_ID",
                    new pa()).b(context, false);
            SecondNativeListener listener = new SecondNativeListener(this);
            try {
                builder.D1(new x4(listener));
            } catch (RemoteException e) {
                a_2.d2("Failed to add google native ad listener", e);
            }
            d_2 adLoader;
            try {
                adLoader = new d_2(context, builder.r1());
            } catch (RemoteException e) {
                a_2.Z1("Failed to build AdLoader.", e);
                adLoader = null;
            }
            adLoader.a(new e.a_2().a());
        } catch (Exception e4) {
            e4.printStackTrace();
        }


        // Unlike the two loaders above, this one uses the activity itself as context, has no outer
        // catch, and also registers an AdListenerHolder through V4.
        a_2.i(this, "context cannot be null");
        kg2 builder = new tf2(zf2.j.b, this,
                                "YOUR_AD_UNIT_ID",
                new pa()).b(this, false);
        try {
            builder.D1(new x4(ThirdNativeListener.INSTANCE));
        } catch (RemoteException e) {
            a_2.d2("Failed to add google native ad listener", e);
        }
        AdListenerHolder adListener = new AdListenerHolder();
        try {
            builder.V4(new ye2(adListener));
        } catch (RemoteException e) {
            a_2.d2("Failed to set AdListener.", e);
        }
        // Starts as null so that a failed build lets the null check below skip the request instead
        // of throwing.
        d_2 adLoader = null;
        try {
            adLoader = new d_2(this, builder.r1());
        } catch (RemoteException e) {
            a_2.Z1("Failed to build AdLoader.", e);
        }
        e request = new e.a_2().a();
        ci2 requestParcel = request.a;
        try {
            // requests up to 5 native ads at once, when the loader could be built
            if (adLoader != null) {
                adLoader.b.W4(hf2.a(adLoader.a, requestParcel), 5);
            }
        } catch (RemoteException e) {
            a_2.Z1("Failed to load ads.", e);
        }

        // waited only grows while active is true. With active left true the loop ends after 3000
        // ms, and if active becomes false the loop exits at its next check.
        new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    while (active && (waited < splashDelay)) {
                        sleep(100);
                        if (active) {
                            waited += 100;
                        }
                    }

                } catch (InterruptedException e) {
                } finally {
                    // Runs even after an interruption, so the wizard opens unless this splash was
                    // destroyed meanwhile (back pressed, or rotated into a new splash with its own
                    // wait). finish() keeps the splash off the back stack.
                    if (!isDestroyed()) {
                        Intent i = new Intent(Al_KeyboardSplash.this, SkB_SetupWizardActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        }.start();
    }

}
