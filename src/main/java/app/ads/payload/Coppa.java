/*
 * Gson payload holding one COPPA flag under the key is_coppa; being a primitive, it is always
 * written.
 */
package app.ads.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coppa {
    @Expose
    @SerializedName("is_coppa")
    private boolean isCoppa;

    public Coppa(boolean isCoppa) {
        this.isCoppa = isCoppa;
    }
}
