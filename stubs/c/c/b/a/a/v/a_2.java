// Stand-in for the Google Mobile Ads logging and argument checks.
package c.c.b.a.a.v;

import android.util.Log;

public class a_2 {
    public static void r2(String msg) {
        Log.w("Ads", msg);
    }

    public static void d2(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }

    public static void Z1(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    public static void i(Object o, String msg) {
        if (o == null) throw new NullPointerException(msg);
    }
}
