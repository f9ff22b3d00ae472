/*
 * Gson wrapper for one status string; Privacy uses it as the ccpa entry.
 */
package app.ads.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {
    @Expose
    @SerializedName("status")
    public String status;

    public Status(String status) {
        this.status = status;
    }
}
