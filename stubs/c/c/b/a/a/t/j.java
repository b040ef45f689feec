// Stand-in for the Google Mobile Ads native ad (none is ever loaded here).
package c.c.b.a.a.t;

public class j {
}
