/*
 * Stand-in for the ads SDK's ad listener (not the real SDK).
 */
package com.google.android.gms.ads;

public class AdListener {

    /** Called once the viewer has closed the ad. */
    public void onAdClosed() {
    }
}
