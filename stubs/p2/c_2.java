// Stand-in for the consent form library's consent information: the update request succeeds at
// once, consent is not required (status 1) and no form is available.
package p2;

import android.app.Activity;

public class c_2 {
    /** 0 unknown, 1 not required. */
    private int consentStatus = 0;

    c_2() {
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public void reset() {
        consentStatus = 0;
    }

    public void requestConsentInfoUpdate(Activity activity, d_2 params, b_2 success, a_2 failure) {
        consentStatus = 1;
        success.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    /** Update succeeded. */
    public interface b_2 {
        void onConsentInfoUpdateSuccess();
    }

    /** Update failed. */
    public interface a_2 {
        void onConsentInfoUpdateFailure(e_2 formError);
    }
}
