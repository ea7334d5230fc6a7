/*
 * Tracks whether one fixed product id is held, through a c_2 instance that receives this object as
 * its listener. connect() builds the c_2, calls r(), and if v() accepts the product id it writes
 * false under the Paper key com.music.babysleeper.no_ads and shows a toast. The overridden c()
 * checks the list from x() for that id, then either writes the same key or continues to
 * purchaseApp(), which passes the id to A(). d() writes the key when its product id matches, and
 * b() only logs a message chosen by an integer code.
 */
package com.music.babysleeper.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import e.a.a.a.a.c_2;
import e.a.a.a.a.g_2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.paperdb.Paper;

import java.util.List;

public final class NoAdsPurchase implements c_2.c_3 {
    public static final Companion Companion = new Companion(null);
    /**
     * Passed to the c_2 constructor and to A(), and used as the Context for every Toast; the
     * constructor rejects null through Intrinsics.
     */
    private final Activity activity;
    /**
     * Null until connect() assigns it, so c() and purchaseApp() do nothing if they are called
     * earlier; each connect() call replaces it.
     */
    private c_2 billingClient;
    /**
     * Set true only in c(), just before purchaseApp(), which logs an error instead of calling A()
     * while this is false.
     */
    private boolean readyToPurchase;
    private boolean alreadyOwned;

    public NoAdsPurchase(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * The single product id that c() and d() compare against and that A() and v() receive.
     */
    private static final String valid_product_id = "android.test.purchased";

    @Override
    public void a() {
    }

    @Override
    public void b(int errorCode, Throwable error) {
        // Codes 2 to 8 each pick a fixed message, and code 1 returns with nothing logged; any
        // other code, e.g. 42, logs "Unknown billing error, error code 42".
        String message = "";
        switch (errorCode) {
            case 1:
                return;
            case 2:
                message = "Billing service unavailable.";
                break;
            case 3:
                message = "Billing API version unavailable.";
                break;
            case 4:
                message = "The requested item is unavailable.";
                break;
            case 5:
                message = "Developer error: invalid arguments provided to the API.";
                break;
            case 6:
                message = "Fatal biling error.";
                break;
            case 7:
                message = "Item is already owned.";
                break;
            case 8:
                message = "Failed to consume this item since it has not yet been purchased.";
                break;
            default:
                message = Intrinsics.stringPlus("Unknown billing error, error code ", errorCode);
        }
        Log.e("NoAdsClass", Intrinsics.stringPlus("onBillingError: message: ", message));
    }

    @Override
    public void c() {
        c_2 billingClient = this.billingClient;
        if (billingClient != null) {
            List<String> ownedSkuInApp = billingClient.x();
            // A null list throws here rather than in the loop, and an empty list falls through to
            // the purchase path.
            Intrinsics.checkNotNullExpressionValue(ownedSkuInApp, "ownedSkuInApp");

            // Skip the purchase flow when the product is already owned
            for (String ownedSku : ownedSkuInApp) {
                // The first exact match writes the key and returns, so purchaseApp() is never
                // reached; e.g. for ["x", valid_product_id] the loop stops at the second entry.
                if (ownedSku.equals(valid_product_id)) {
                    alreadyOwned = true;
                    Paper.book().write("com.music.babysleeper.no_ads",false);
                    return;
                }
            }

            // The flag must be set before purchaseApp(), which checks it and would otherwise only
            // log.
            readyToPurchase = true;
            purchaseApp();

        }
    }

    private void purchaseApp() {
        c_2 billingClient = this.billingClient;
        if (billingClient != null) {
            if (readyToPurchase) {
                billingClient.A(activity, valid_product_id);
            } else {
                Log.e("NoAdsClass", "purchaseApp: readyToPurchase is false");
            }
        }
    }


    @Override
    public void d(String productId, g_2 details) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Log.d("NoAdsClass", Intrinsics.stringPlus("onProductPurchased: readyToPurchase: ", readyToPurchase));
        // Every call logs first, but only an exact match on valid_product_id writes the key and
        // shows the toast.
        if (Intrinsics.areEqual(productId, valid_product_id)) {
            Paper.book().write("com.music.babysleeper.no_ads",false);
            Toast.makeText(activity,"Payment successful",Toast.LENGTH_SHORT).show();
            Log.i("NoAdsClass", Intrinsics.stringPlus("onProductPurchased: successfully productId: ", productId));
        }

    }


    public final void connect() {
        // Each call creates a new c_2 with this object as its listener and drops any earlier one;
        // r() runs before v() is asked about the product id.
        billingClient = new c_2(activity,
                "YOUR_GOOGLE_PLAY_LICENSE_KEY",
                this
        );
        billingClient.r();
        c_2 billingClient = this.billingClient;
        if (billingClient != null) {
            // When v() returns true for the product id, the same Paper key is written as in c()
            // and d(), and a toast is shown.
            if(billingClient.v(valid_product_id)){
                Paper.book().write("com.music.babysleeper.no_ads",false);
                Toast.makeText(activity,"You have already purchased this product :)",Toast.LENGTH_SHORT).show();
            }
        }

    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
