/*
 * Stand-in for androidx.databinding.adapters.Converters (data-binding adapters library, not served
 * by the registry): only the colour-to-drawable conversion, which the bindings call.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
