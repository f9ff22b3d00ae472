package resources;

import vpn.free.unlimited.freevpn.proxy.bblite.R;

/**
 * Attribute arrays (sorted by id, as obtainStyledAttributes needs) and their indices.
 */
public class Styleable {
    /** A text appearance's line height: android:lineHeight, then the app's lineHeight. */
    public static final int[] TextAppearanceAttrs = R.styleable.ThemedTextAppearance;
    public static final int TextAppearanceAttrs_lineHeight = R.styleable.ThemedTextAppearance_android_lineHeight;
    public static final int TextAppearanceAttrs_lineHeightFallback = R.styleable.ThemedTextAppearance_lineHeight;

    /** A text view's text appearance and its own line height. */
    public static final int[] TextViewAttrs = R.styleable.ThemedTextView;
    public static final int TextViewAttrs_textAppearance = R.styleable.ThemedTextView_android_textAppearance;
    public static final int TextViewAttrs_lineHeight = R.styleable.ThemedTextView_android_lineHeight;
    public static final int TextViewAttrs_lineHeightFallback = R.styleable.ThemedTextView_lineHeight;
}
