package app.ads.payload;

/**
 * Serializes as a single "status" string field.
 */
public class Status {
    @serialization.Exposed
    @serialization.SerialName("status")
    public String status;

    public Status(String status) {
        this.status = status;
    }
}
