// Stand-in for the Google Mobile Ads object wrapper handed to its remote calls.
package c.c.b.a.c;

public class b_2<T> {
    public b_2(T value) {
    }
}
