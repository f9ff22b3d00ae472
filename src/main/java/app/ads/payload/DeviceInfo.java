/*
 * Gson payload describing the device: battery saver state, language, time zone, volume, the
 * advertising id under the key ifa, two id pairs and an ExtensionInfo block. All fields are boxed
 * or object types set once through the constructor, so any of them may be null.
 */
package app.ads.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @Expose
    @SerializedName("battery_saver_enabled")
    private Boolean batterySaverEnabled;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("time_zone")
    private String timeZone;

    @Expose
    @SerializedName("volume_level")
    private Double volumeLevel;

    @Expose
    @SerializedName("ifa")
    private String advertisingId;

    /**
     * The same DeviceIds type is nested twice, under amazon and android, so a caller can fill one
     * and pass null for the other.
     */
    @Expose
    @SerializedName("amazon")
    private DeviceIds amazon;

    @Expose
    @SerializedName("android")
    private DeviceIds android;

    @Expose
    @SerializedName("extension")
    private ExtensionInfo extension;

    public DeviceInfo(Boolean batterySaverEnabled, String language, String timeZone, Double volumeLevel,
                      String advertisingId, DeviceIds amazon, DeviceIds android, ExtensionInfo extension) {
        this.batterySaverEnabled = batterySaverEnabled;
        this.language = language;
        this.timeZone = timeZone;
        this.volumeLevel = volumeLevel;
        this.advertisingId = advertisingId;
        this.amazon = amazon;
        this.android = android;
        this.extension = extension;
    }
}
