/*
 * Groups the CCPA status, GDPR data and COPPA flag into one Gson object under the keys ccpa, gdpr
 * and coppa.
 */
package app.ads.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Privacy {
    @Expose
    @SerializedName("ccpa")
    private Status ccpa;

    @Expose
    @SerializedName("gdpr")
    private GdprData gdpr;

    @Expose
    @SerializedName("coppa")
    private Coppa coppa;

    public Privacy(Status ccpa, GdprData gdpr, Coppa coppa) {
        this.ccpa = ccpa;
        this.gdpr = gdpr;
        this.coppa = coppa;
    }
}
