// Stand-in for the Google Mobile Ads ad request parcel.
package c.c.b.a.e.a;

public class ci2 {
}
