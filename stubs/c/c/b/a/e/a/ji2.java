// Stand-in for the Google Mobile Ads settings manager (one per process).
package c.c.b.a.e.a;

import android.content.Context;

public class ji2 {
    private static final ji2 instance = new ji2();
    public final Object a = new Object();
    public boolean c_4;
    public kg2 b;
    public ki2 f;

    public static ji2 c() {
        return instance;
    }

    public void b(Context context) {
        if (b == null) b = new kg2();
    }

    public String a() {
        return "none";
    }
}
