// Stand-in for the consent form library's consent form (never loaded here).
package p2;

import android.app.Activity;

public interface b_2 {
    void show(Activity activity, a_2 dismissed);

    /** Form dismissed, with an error or null. */
    interface a_2 {
        void a(e_2 formError);
    }
}
