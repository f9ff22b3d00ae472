// Stand-in for the in-app update library's factory: gives the update manager.
package f2;

import android.content.Context;

public class c_2 {
    private c_2() {
    }

    public static b_2 a(Context context) {
        return new b_2();
    }
}
