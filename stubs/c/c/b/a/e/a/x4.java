// Stand-in for the Google Mobile Ads wrapper of a native ad listener.
package c.c.b.a.e.a;

import c.c.b.a.a.t.j;

public class x4 {
    public interface Listener {
        void onLoaded(j ad);
    }

    public x4(Listener listener) {
    }
}
