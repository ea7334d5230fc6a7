/*
 * Stand-in for the in-app billing client (not the real client) and its stand-in store. The store
 * sells nothing: a purchase is answered unpaid, with a billing error. No product is owned unless a
 * test's own call adds one to ownedForTests.
 */
package e.a.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {

    /** The store's error code for a purchase that it can't take: its billing service. */
    private static final int BILLING_SERVICE_UNAVAILABLE = 2;

    /** For tests only: the product ids the stand-in store counts as owned. */
    public static final List<String> ownedForTests = new ArrayList<>();

    private final c_3 handler;

    public c_2(Context context, String licenseKey, c_3 handler) {
        this.handler = handler;
    }

    /** Whether billing is available on this device; the stand-in store is. */
    public static boolean s(Context context) {
        return true;
    }

    /** Initialises the client, then tells the handler. */
    public void r() {
        handler.c();
    }

    /** The owned product ids. */
    public List<String> x() {
        return new ArrayList<>(ownedForTests);
    }

    /** Whether the product is owned. */
    public boolean v(String productId) {
        return ownedForTests.contains(productId);
    }

    /** Purchases the product: the stand-in store answers unpaid, with a billing error. */
    public void A(Activity activity, String productId) {
        handler.b(BILLING_SERVICE_UNAVAILABLE, null);
    }

    /** What the client reports to the app. */
    public interface c_3 {

        void a();

        /** A billing error. */
        void b(int errorCode, Throwable error);

        /** The client is initialised. */
        void c();

        /** A product was bought. */
        void d(String productId, g_2 details);
    }
}
