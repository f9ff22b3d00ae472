/*
 * Gson payload of app-level settings, serialized under the snake_case keys from @SerializedName.
 * configExtension is public and can be reassigned after construction; the other three fields are
 * set only through the constructor.
 */
package app.ads.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig {
    @Expose
    @SerializedName("config_extension")
    public String configExtension;

    @Expose
    @SerializedName("ordinal_view")
    private Integer ordinalView;

    @Expose
    @SerializedName("precached_tokens")
    private List<String> precachedTokens;

    @Expose
    @SerializedName("sdk_user_agent")
    private String sdkUserAgent;

    public AppConfig(String configExtension, Integer ordinalView, List<String> precachedTokens, String sdkUserAgent) {
        this.configExtension = configExtension;
        this.ordinalView = ordinalView;
        this.precachedTokens = precachedTokens;
        this.sdkUserAgent = sdkUserAgent;
    }
}
