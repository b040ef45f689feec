// Stand-in for the Google Mobile Ads creator of remote ad loaders.
package c.c.b.a.e.a;

import android.content.Context;

public class tf2 {
    public tf2(Object client, Context context, String adUnitId, pa adapters) {
    }

    public kg2 b(Context context, boolean remote) {
        return new kg2();
    }
}
