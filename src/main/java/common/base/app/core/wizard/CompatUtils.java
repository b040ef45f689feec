/*
 * Looks up, once by reflection when the class initialises, whether TextView has the relative
 * compound-drawables method. Callers can then test the cached Method for null instead of checking
 * the platform version.
 */
package common.base.app.core.wizard;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class CompatUtils {
    /** TextView.setCompoundDrawablesRelativeWithIntrinsicBounds, or null where the platform lacks it. */
    public static final Method compoundDrawablesMethod = findCompoundDrawablesMethod();

    private static Method findCompoundDrawablesMethod() {
        try {
            // getMethod searches public methods, inherited ones included. The four Drawable
            // parameter types must match exactly.
            return TextView.class.getMethod("setCompoundDrawablesRelativeWithIntrinsicBounds",
                    Drawable.class, Drawable.class, Drawable.class, Drawable.class);
        } catch (NoSuchMethodException e) {
            // Returning null instead of throwing keeps class initialisation from failing where the
            // method is absent.
            return null;
        }
    }
}
