package app.ads.payload;

/**
 * Serializes as "is_coppa"; being primitive, it is never null.
 */
public class Coppa {
    @serialization.Exposed
    @serialization.SerialName("is_coppa")
    private boolean isCoppa;

    public Coppa(boolean isCoppa) {
        this.isCoppa = isCoppa;
    }
}
