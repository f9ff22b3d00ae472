// Stand-in for the Google Mobile Ads entry point: keeps the request configuration and reports
// initialization complete on the main looper, with no adapters; nothing is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Calls the listener back later, as the SDK does, with an empty adapter map. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(
            () -> listener.onInitializationComplete(Collections::emptyMap));
    }

    public static void setAppMuted(boolean muted) {
    }
}
