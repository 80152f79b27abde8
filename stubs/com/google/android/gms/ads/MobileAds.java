// Stand-in for the ads SDK, which no registry here serves: no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Initializes the stand-in ads SDK; there is nothing to start, so the listener is told at once.
 */
public final class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(String status);
    }

    private MobileAds() {
    }

    /** Initializes the SDK. */
    public static void a(Context context, OnInitializationCompleteListener listener) {
        // Calls back synchronously, unlike the SDK.
        listener.onInitializationComplete("stand-in: no ad network");
    }
}
