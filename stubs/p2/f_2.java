// Stand-in for the consent form library's entry point: no consent form is ever available here.
package p2;

import android.content.Context;

public class f_2 {
    private f_2() {
    }

    /** The consent information. */
    public static c_2 a(Context context) {
        return new c_2();
    }

    /** Loads the consent form; there is none, so the failure listener is called. */
    public static void b(Context context, b_2 success, a_2 failure) {
        failure.onConsentFormLoadFailure(new e_2());
    }

    /** Form loaded. */
    public interface b_2 {
        void onConsentFormLoadSuccess(p2.b_2 form);
    }

    /** Form load failed. */
    public interface a_2 {
        void onConsentFormLoadFailure(e_2 formError);
    }
}
