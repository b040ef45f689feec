// Stand-in for the Google Mobile Ads registry of its client and flag reader.
package c.c.b.a.e.a;

public class zf2 {
    public static final zf2 j = new zf2();
    public final Object b = new Object();
    public final s f = new s();
}
