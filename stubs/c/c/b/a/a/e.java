// Stand-in for the Google Mobile Ads ad request and its builder (a_2).
package c.c.b.a.a;

import c.c.b.a.e.a.ci2;

public class e {
    public final ci2 a = new ci2();

    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
