package resources;

import vpn.free.unlimited.freevpn.proxy.bblite.R;

/**
 * The app's own theme attributes.
 */
public class Attr {
    /** Theme boolean: false stops text views applying their text appearance's line height. */
    public static final int textAppearanceLineHeightEnabled = R.attr.textAppearanceLineHeightEnabled;
}
