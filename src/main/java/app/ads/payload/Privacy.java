package app.ads.payload;

/**
 * Privacy block with ccpa, gdpr and coppa sections; each part is passed in by the caller.
 */
public class Privacy {
    @serialization.Exposed
    @serialization.SerialName("ccpa")
    private Status ccpa;

    @serialization.Exposed
    @serialization.SerialName("gdpr")
    private GdprData gdpr;

    @serialization.Exposed
    @serialization.SerialName("coppa")
    private Coppa coppa;

    public Privacy(Status ccpa, GdprData gdpr, Coppa coppa) {
        this.ccpa = ccpa;
        this.gdpr = gdpr;
        this.coppa = coppa;
    }
}
