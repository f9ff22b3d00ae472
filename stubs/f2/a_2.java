// Stand-in for the in-app update library's update info: no update available.
package f2;

public class a_2 {
    /** Update availability: 1 not available (2 would be available). */
    private static final int UPDATE_NOT_AVAILABLE = 1;

    a_2() {
    }

    public int b() {
        return UPDATE_NOT_AVAILABLE;
    }
}
