/*
 * Gson payload for GDPR consent: status, source, message version and a Long timestamp, all boxed
 * and so nullable.
 */
package app.ads.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GdprData {
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("message_version")
    private String messageVersion;

    @Expose
    @SerializedName("timestamp")
    private Long timestamp;

    public GdprData(String status, String source, String messageVersion, Long timestamp) {
        this.status = status;
        this.source = source;
        this.messageVersion = messageVersion;
        this.timestamp = timestamp;
    }

    /**
     * Value equality over all four fields; it calls equals on this instance's fields, so all four
     * must be non-null here or a NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GdprData gdprData = (GdprData) o;
        return status.equals(gdprData.status) && source.equals(gdprData.source) && messageVersion.equals(gdprData.messageVersion) && timestamp.equals(gdprData.timestamp);
    }
}
