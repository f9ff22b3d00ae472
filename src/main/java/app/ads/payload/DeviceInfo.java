package app.ads.payload;

/**
 * Device section of the payload, with its fields serialized under the names given in their
 * annotations.
 */
public class DeviceInfo {
    /**
     * Boxed types here and below allow a field to be null.
     */
    @serialization.Exposed
    @serialization.SerialName("battery_saver_enabled")
    private Boolean batterySaverEnabled;

    @serialization.Exposed
    @serialization.SerialName("language")
    private String language;

    @serialization.Exposed
    @serialization.SerialName("time_zone")
    private String timeZone;

    @serialization.Exposed
    @serialization.SerialName("volume_level")
    private Double volumeLevel;

    @serialization.Exposed
    @serialization.SerialName("ifa")
    private String advertisingId;

    /**
     * Both amazon and android use the same DeviceIds shape.
     */
    @serialization.Exposed
    @serialization.SerialName("amazon")
    private DeviceIds amazon;

    @serialization.Exposed
    @serialization.SerialName("android")
    private DeviceIds android;

    @serialization.Exposed
    @serialization.SerialName("extension")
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
