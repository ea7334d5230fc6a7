/*
 * Stand-in for the push-message SDK (not the real SDK): it keeps the context and the app id it is
 * given; nothing is sent or received.
 */
package com.onesignal;

import android.content.Context;

public final class l2 {

    private static Context context;
    private static String appId;

    private l2() {
    }

    /** Initialises the SDK with the app's context. */
    public static void H0(Context context) {
        l2.context = context;
    }

    /** Sets the push app id. */
    public static void u1(String appId) {
        l2.appId = appId;
    }
}
