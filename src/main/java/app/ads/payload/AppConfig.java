package app.ads.payload;

import java.util.List;

/**
 * Application configuration payload; configExtension alone is public, the rest are set only
 * through the constructor.
 */
public class AppConfig {
    @serialization.Exposed
    @serialization.SerialName("config_extension")
    public String configExtension;

    @serialization.Exposed
    @serialization.SerialName("ordinal_view")
    private Integer ordinalView;

    /**
     * The list is stored as passed.
     */
    @serialization.Exposed
    @serialization.SerialName("precached_tokens")
    private List<String> precachedTokens;

    @serialization.Exposed
    @serialization.SerialName("sdk_user_agent")
    private String sdkUserAgent;

    public AppConfig(String configExtension, Integer ordinalView, List<String> precachedTokens, String sdkUserAgent) {
        this.configExtension = configExtension;
        this.ordinalView = ordinalView;
        this.precachedTokens = precachedTokens;
        this.sdkUserAgent = sdkUserAgent;
    }
}
