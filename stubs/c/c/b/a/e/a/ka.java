// Stand-in for the Google Mobile Ads mediation initializer.
package c.c.b.a.e.a;

import android.content.Context;

public class ka {
    public static ka b;

    public void b(Context context, String appId) {
    }
}
