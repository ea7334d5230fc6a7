/*
 * Stand-in for the push-message SDK (not the real SDK): it keeps the context and the app id it is
 * given; nothing is sent or received.
 */
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    private static Context context;
    private static String appId;

    private OneSignal() {
    }

    /** Initialises the SDK with the app's context. */
    public static void initWithContext(Context context) {
        // Only stored, unlike the real SDK, which initialises itself here.
        OneSignal.context = context;
    }

    /** Sets the push app id. */
    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }
}
