package overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Applies the theme overlay that a view's attributes or style name in android:theme.
 */
public class ThemeOverlays {
    private static final int[] THEME_ATTRS = {android.R.attr.theme};

    /**
     * The context wrapped in the named overlay, or the context itself when none is named.
     */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS, defStyleAttr, defStyleRes);
        int overlay = a.getResourceId(0, 0);
        a.recycle();
        return overlay == 0 ? context : new ContextThemeWrapper(context, overlay);
    }
}
