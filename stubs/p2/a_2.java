// Stand-in for the consent form library's debug settings; with no form here, none is used.
package p2;

import android.content.Context;

public class a_2 {
    private a_2() {
    }

    /** Builder. */
    public static class a_3 {
        public a_3(Context context) {
        }

        /** Debug geography. */
        public a_3 c(int geography) {
            return this;
        }

        /** Test device id. */
        public a_3 a(String testDeviceId) {
            return this;
        }

        public a_2 b() {
            return new a_2();
        }
    }
}
