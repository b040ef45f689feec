package app.keyboard.common.base.nativead;

import c.c.b.a.a.t.j;

/** Holds the native ad that a splash loader got, if any. */
public class NativeAdSlot {
    public j ad;
}
