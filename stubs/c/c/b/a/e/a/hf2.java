// Stand-in for the Google Mobile Ads maker of request parcels.
package c.c.b.a.e.a;

import android.content.Context;

public class hf2 {
    public static ci2 a(Context context, ci2 request) {
        return request;
    }
}
