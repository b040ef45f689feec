// Stand-in for the Google Mobile Ads initialization callback.
package c.c.b.a.e.a;

import android.content.Context;

public class ii2 {
    public ii2(ji2 settings, Context context) {
    }
}
