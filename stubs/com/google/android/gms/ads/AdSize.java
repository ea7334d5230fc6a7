/*
 * Stand-in for the ads SDK's ad size (not the real SDK). g is the banner size the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
