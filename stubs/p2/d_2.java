// Stand-in for the consent form library's request parameters; with no form here, none is used.
package p2;

public class d_2 {
    private d_2() {
    }

    /** Builder. */
    public static class a_2 {
        /** Tag for users under the age of consent. */
        public a_2 c(boolean underAge) {
            return this;
        }

        /** Debug settings. */
        public a_2 b(p2.a_2 debugSettings) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
