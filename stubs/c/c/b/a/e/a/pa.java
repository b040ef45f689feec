// Stand-in for the Google Mobile Ads mediation adapter creator.
package c.c.b.a.e.a;

public class pa {
}
