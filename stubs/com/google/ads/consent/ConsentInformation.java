// Stand-in for the old consent SDK's consent information: the status is set and kept nowhere.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private ConsentInformation() {
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
    }
}
