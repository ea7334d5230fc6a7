/*
 * Sets up process-wide services once when the app process starts, and holds two interstitial
 * counters in static fields. onCreate initializes the ad SDK, Paper storage and the OneSignal push
 * client, then registers the notification channel. The static accessors and the Companion methods
 * read and write the same static fields, so a change made through either one is seen by both.
 */
package com.music.babysleeper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import androidx.multidex.MultiDexApplication;

import io.paperdb.Paper;

public final class MyApplication extends MultiDexApplication {

    public static final Companion Companion = new Companion();

    /**
     * Starts at 2 and is replaced by setInterstitialCount; because it is static, the value lasts
     * only as long as the process.
     */
    private static int interstitialCount = 2;

    private static int interstitialInterval = 3;

    public static final int getInterstitialCount() {
        return Companion.getInterstitialCount();
    }

    public static final int getInterstitialInterval() {
        return Companion.getInterstitialInterval();
    }

    public static final void setInterstitialCount(int count) {
        Companion.setInterstitialCount(count);
    }

    private final void createNotificationChannel() {
        // Notification channels exist only from API 26, so on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Lock-screen content is shown.
            NotificationChannel notificationChannel = new NotificationChannel("com.music.babysleeper_channel_id",
                    "baby sleeper service channel", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Registration is skipped instead of failing if the service lookup returns null.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(getApplicationContext());
        Paper.init(getApplicationContext());
        // OneSignal gets its context before its app id, which is read from a string resource.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.ONE_SIGNAL_ID));

        createNotificationChannel();
    }

    public static final class Companion {

        private Companion() {
        }

        public final int getInterstitialCount() {
            return MyApplication.interstitialCount;
        }

        public final int getInterstitialInterval() {
            return MyApplication.interstitialInterval;
        }

        public final void setInterstitialCount(int count) {
            MyApplication.interstitialCount = count;
        }
    }

}
