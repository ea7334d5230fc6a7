/*
 * Stand-in for the ads SDK's ad size (not the real SDK). BANNER is the banner size the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Holds no dimensions; the SDK's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
