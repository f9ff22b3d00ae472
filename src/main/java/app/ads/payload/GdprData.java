package app.ads.payload;

import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GdprData gdprData = (GdprData) o;
        return Objects.equals(status, gdprData.status) && Objects.equals(source, gdprData.source) && Objects.equals(messageVersion, gdprData.messageVersion) && Objects.equals(timestamp, gdprData.timestamp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, source, messageVersion, timestamp);
    }
}
