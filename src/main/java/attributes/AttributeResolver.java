package attributes;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads attributes from a context's theme.
 */
public class AttributeResolver {
    /**
     * The theme's boolean value of attr, or defaultValue when the theme holds no boolean for it.
     */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
