package app.ads.payload;

/**
 * Pair of device identifiers serialized as android_id and app_set_id.
 */
public class DeviceIds {
    @serialization.Exposed
    @serialization.SerialName("android_id")
    public String androidId;

    @serialization.Exposed
    @serialization.SerialName("app_set_id")
    public String appSetId;
}
