/*
 * Gson payload pairing android_id and app_set_id; with no constructor, both stay null until
 * assigned.
 */
package app.ads.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceIds {
    @Expose
    @SerializedName("android_id")
    public String androidId;

    @Expose
    @SerializedName("app_set_id")
    public String appSetId;
}
