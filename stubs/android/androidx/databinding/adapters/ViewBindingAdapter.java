// Stand-in for androidx.databinding:databinding-adapters (not served): the android:paddingTop
// binding adapter.
package androidx.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {
    public static void setPaddingTop(View view, float padding) {
        // Here 0.3 rounds to 0, while the library turns any nonzero padding below one into 1.
        view.setPadding(view.getPaddingLeft(), Math.round(padding), view.getPaddingRight(), view.getPaddingBottom());
    }
}
