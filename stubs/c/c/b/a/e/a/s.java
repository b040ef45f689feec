// Stand-in for the Google Mobile Ads flags: the flags, their loading and reading (all off).
package c.c.b.a.e.a;

import android.content.Context;

public class s {
    public static final s v2 = new s();

    public static void a(Context context) {
    }

    public Boolean a(s flag) {
        return Boolean.FALSE;
    }
}
