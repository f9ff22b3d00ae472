/*
 * A text view that takes its line height from its text appearance style. At construction it reads
 * the theme's textAppearanceLineHeightEnabled flag (default true), skips if the view's own
 * attributes or style already set a line height, and otherwise reads one from the
 * android:textAppearance style. setTextAppearance repeats that lookup for any style applied later.
 * Each lookup tries android:lineHeight first and then the app lineHeight attribute, and a negative
 * result means nothing is set.
 */
package app.ui.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class ThemedTextView extends AppCompatTextView {
    public ThemedTextView(Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle as the default style attribute.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ThemedTextView(Context context, AttributeSet attrs, int defStyle) {
        // The context is wrapped by MaterialThemeOverlay before the superclass reads attributes, so
        // the overlay's theme governs every later lookup.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyle, 0), attrs, defStyle);
        // Runs after the superclass constructor so getContext() returns the overlay-wrapped
        // context.
        applyThemeStyle(attrs, defStyle, 0);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // The superclass applies the style's regular attributes first; the line height is set
        // afterwards and so takes effect over them.
        super.setTextAppearance(context, resId);
        if (ThemedTextView.isThemeEnabled(context)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }

    private void applyLineHeight(Resources.Theme theme, int styleResource) {
        TypedArray ta = theme.obtainStyledAttributes(styleResource, R.styleable.MaterialTextAppearance);
        final int lineHeight = ThemedTextView.firstResolvedAttr(getContext(), ta,
                R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
        ta.recycle();

        // -1, meaning neither attribute is present, leaves the current line height unchanged.
        if (lineHeight >= 0) setLineHeight(lineHeight);
    }

    private void applyThemeStyle(AttributeSet attrs, int defStyle, int defRes) {
        final Context context = getContext();
        if (!ThemedTextView.isThemeEnabled(context)) return;

        final Resources.Theme theme = context.getTheme();
        // A line height given on the view or its style takes precedence, so the text appearance
        // value is not applied then.
        if (ThemedTextView.hasThemeOverride(context, theme, attrs, defStyle, defRes)) return;

        int styleResource = ThemedTextView.resolveStyleResource(theme, attrs, defStyle, defRes);
        // -1 means no android:textAppearance was given in attrs or the default style.
        if (styleResource != -1) applyLineHeight(theme, styleResource);
    }

    private static int resolveStyleResource(Resources.Theme theme, AttributeSet attrs,
                                            int defStyle, int defRes) {
        TypedArray styledAttrs = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyle, defRes);
        final int resolved = styledAttrs.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        styledAttrs.recycle();
        return resolved;
    }

    private static boolean hasThemeOverride(Context context, Resources.Theme theme,
                                            AttributeSet attrs, int defStyle, int defRes) {
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyle, defRes);
        final int themeAttr = ThemedTextView.firstResolvedAttr(context, ta,
                R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
        ta.recycle();
        // True when either line height attribute resolves through attrs, defStyle or defRes.
        return themeAttr != -1;
    }

    private static boolean isThemeEnabled(Context context) {
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    /**
     * Returns the pixel size of the first id that resolves to a non-negative dimension, or -1 if
     * none does; e.g. if only lineHeight is set to 20px, the first lookup gives -1, the second
     * gives 20 and the loop stops there.
     */
    private static int firstResolvedAttr(Context context, TypedArray ta, int... ids) {
        int value = -1;
        for (int i = 0; i < ids.length && value < 0; i++) {
            value = MaterialResources.getDimensionPixelSize(context, ta, ids[i], -1);
        }
        return value;
    }
}
