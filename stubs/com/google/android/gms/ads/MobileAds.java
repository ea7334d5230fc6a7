/*
 * Stand-in for the ads SDK's entry point (not the real SDK): this app's code only needs it to
 * start. It serves nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Its initialize does nothing, unlike the real SDK's.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /** Initialises the ads SDK. */
    public static void initialize(Context context) {
    }
}
