/*
 * Gson payload of three device capability flags nested under DeviceInfo's extension key.
 */
package app.ads.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtensionInfo {
    /**
     * Boxed Booleans, so a null argument leaves the key out of default Gson output instead of
     * writing false.
     */
    @Expose
    @SerializedName("is_sideload_enabled")
    private Boolean isSideloadEnabled;

    @Expose
    @SerializedName("sd_card_available")
    private Boolean sdCardAvailable;

    @Expose
    @SerializedName("sound_enabled")
    private Boolean soundEnabled;

    public ExtensionInfo(Boolean isSideloadEnabled, Boolean sdCardAvailable, Boolean soundEnabled) {
        this.isSideloadEnabled = isSideloadEnabled;
        this.sdCardAvailable = sdCardAvailable;
        this.soundEnabled = soundEnabled;
    }
}
