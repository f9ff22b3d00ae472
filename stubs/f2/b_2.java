// Stand-in for the in-app update library's update manager: no update is ever available.
package f2;

import android.app.Activity;
import android.content.IntentSender;

import o2.e_2;

public class b_2 {
    b_2() {
    }

    /** The update info, already known. */
    public e_2<a_2> a() {
        return new e_2<>(new a_2());
    }

    /** Would start the update flow; there is no update to start. */
    public void b(a_2 info, int updateType, Activity activity, int requestCode)
        throws IntentSender.SendIntentException {
    }
}
