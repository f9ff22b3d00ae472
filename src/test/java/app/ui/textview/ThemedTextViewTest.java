/*
 * Checks how ThemedTextView sets its line height. A text appearance's line height applies unless
 * the view sets its own through android:lineHeight or the app's lineHeight attribute, and a theme
 * overlay can switch the behaviour off. The views are built from Robolectric attribute sets under
 * AppTheme.
 */
package app.ui.textview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

import vpn.free.unlimited.freevpn.proxy.bblite.R;

@RunWith(RobolectricTestRunner.class)
public class ThemedTextViewTest {
    private static final String BODY = "@style/TextAppearance.App.Body";
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * The line height of a view with no attributes; the overlay test expects this value when the
     * appearance's line height is not applied.
     */
    private final int fontHeight = view().getLineHeight();

    /** The view built from attribute id / value pairs. */
    private ThemedTextView view(Object... pairs) {
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
        // Arguments alternate attribute id and string value, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) attrs.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        return new ThemedTextView(context, attrs.build());
    }

    @Test
    public void appliesTextAppearanceLineHeightUnlessTheViewSetsOne() {
        int appearance = android.R.attr.textAppearance;
        // The Body appearance gives 24, and a view-level 30px or 31px overrides it, whichever of
        // the two attributes carries it.
        assertEquals(24, view(appearance, BODY).getLineHeight());
        assertEquals(30, view(appearance, BODY, android.R.attr.lineHeight, "30px").getLineHeight());
        assertEquals(31, view(appearance, BODY, R.attr.lineHeight, "31px").getLineHeight());

        ThemedTextView plain = view();
        // An appearance set in code after construction must apply its line height too.
        plain.setTextAppearance(context, R.style.TextAppearance_App_Body);
        assertEquals(24, plain.getLineHeight());
    }

    @Test
    public void themeOverlayCanTurnItOff() {
        ThemedTextView off = view(R.attr.materialThemeOverlay, "@style/ThemeOverlay.App.FontLineHeight",
                android.R.attr.textAppearance, BODY);
        // The overlay turns it off both at construction and when the appearance is set later.
        assertEquals(fontHeight, off.getLineHeight());
        off.setTextAppearance(off.getContext(), R.style.TextAppearance_App_Body);
        assertEquals(fontHeight, off.getLineHeight());
    }
}
