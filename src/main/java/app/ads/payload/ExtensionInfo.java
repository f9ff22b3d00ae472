package app.ads.payload;

/**
 * Device capability flags; boxed Booleans, so each may be null.
 */
public class ExtensionInfo {
    @serialization.Exposed
    @serialization.SerialName("is_sideload_enabled")
    private Boolean isSideloadEnabled;

    @serialization.Exposed
    @serialization.SerialName("sd_card_available")
    private Boolean sdCardAvailable;

    @serialization.Exposed
    @serialization.SerialName("sound_enabled")
    private Boolean soundEnabled;

    public ExtensionInfo(Boolean isSideloadEnabled, Boolean sdCardAvailable, Boolean soundEnabled) {
        this.isSideloadEnabled = isSideloadEnabled;
        this.sdCardAvailable = sdCardAvailable;
        this.soundEnabled = soundEnabled;
    }
}
