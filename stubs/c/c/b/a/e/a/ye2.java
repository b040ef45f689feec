// Stand-in for the Google Mobile Ads wrapper of an ad listener (its error callback).
package c.c.b.a.e.a;

public class ye2 {
    public interface Listener {
        void onFailed(String reason);
    }

    public final Listener a;

    public ye2(Listener a) {
        this.a = a;
    }
}
