// Stand-in for the Google Mobile Ads ad loader: a load finds no ad.
package c.c.b.a.a;

import android.content.Context;
import android.os.RemoteException;

import c.c.b.a.a.v.a_2;
import c.c.b.a.e.a.hf2;
import c.c.b.a.e.a.kg2;

public class d_2 {
    public final Context a;
    public final kg2 b;

    public d_2(Context a, kg2 b) {
        this.a = a;
        this.b = b;
    }

    public void a(e request) {
        try {
            b.W4(hf2.a(a, request.a), 1);
        } catch (RemoteException ex) {
            a_2.Z1("Failed to load ad.", ex);
        }
    }
}
