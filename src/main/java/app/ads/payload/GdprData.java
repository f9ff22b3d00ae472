package app.ads.payload;

/**
 * GDPR consent record: status, source, message version and timestamp.
 */
public class GdprData {
    @serialization.Exposed
    @serialization.SerialName("status")
    private String status;

    @serialization.Exposed
    @serialization.SerialName("source")
    private String source;

    @serialization.Exposed
    @serialization.SerialName("message_version")
    private String messageVersion;

    @serialization.Exposed
    @serialization.SerialName("timestamp")
    private Long timestamp;

    public GdprData(String status, String source, String messageVersion, Long timestamp) {
        this.status = status;
        this.source = source;
        this.messageVersion = messageVersion;
        this.timestamp = timestamp;
    }

    /**
     * Only equals is overridden, so equal instances may differ in hashCode; hash-based collections
     * would treat them as distinct.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GdprData gdprData = (GdprData) o;
        // Every field is dereferenced, so a null status, source, messageVersion or timestamp on
        // this instance throws NullPointerException.
        return status.equals(gdprData.status) && source.equals(gdprData.source) && messageVersion.equals(gdprData.messageVersion) && timestamp.equals(gdprData.timestamp);
    }
}
