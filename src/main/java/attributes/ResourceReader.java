package attributes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

/**
 * Reads values from typed arrays, resolving theme attribute references the array left unresolved.
 */
public class ResourceReader {
    /**
     * The dimension at index in pixels, or defaultValue when unset; a value that is still a theme
     * attribute reference is looked up in the context's theme.
     */
    public static int getDimensionPixelSize(Context context, TypedArray array, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        if (!array.getValue(index, value) || value.type != TypedValue.TYPE_ATTRIBUTE) {
            return array.getDimensionPixelSize(index, defaultValue);
        }
        TypedArray resolved = context.getTheme().obtainStyledAttributes(new int[] {value.data});
        int size = resolved.getDimensionPixelSize(0, defaultValue);
        resolved.recycle();
        return size;
    }
}
