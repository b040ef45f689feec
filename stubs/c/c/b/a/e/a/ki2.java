// Stand-in for the Google Mobile Ads fallback initialization status.
package c.c.b.a.e.a;

public class ki2 {
    public ki2(ji2 settings) {
    }
}
