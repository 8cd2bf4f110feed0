/*
 * Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data-binding adapters library,
 * not served by the registry): only setText, which the bindings call.
 */
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it differs, so a rebind keeps cursor and layout of an unchanged text. */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
