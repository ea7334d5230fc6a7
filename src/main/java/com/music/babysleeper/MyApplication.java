package com.music.babysleeper;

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
     * Process-wide defaults held only in memory; they return to these values whenever the process
     * restarts.
     */
    private static int sleepMode = 2;

    private static int sleepTimer = 3;

    public static final int getSleepMode() {
        return Companion.getSleepMode();
    }

    public static final int getSleepTimer() {
        return Companion.getSleepTimer();
    }

    public static final void setSleepMode(int mode) {
        Companion.setSleepMode(mode);
    }

    private final void createNotificationChannel() {
        // Channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 2 is IMPORTANCE_LOW and visibility 1 is VISIBILITY_PUBLIC, so lock-screen
            // content is shown.
            NotificationChannel notificationChannel = new NotificationChannel("com.music.babysleeper_channel_id",
                    "baby sleeper service channel", 2);
            notificationChannel.setLockscreenVisibility(1);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(getApplicationContext());
        // Paper must be initialized here, before any Paper read or write elsewhere.
        Paper.init(getApplicationContext());
        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.ONE_SIGNAL_ID));

        createNotificationChannel();
    }

    public static final class Companion {

        private Companion() {
        }

        public final int getSleepMode() {
            return MyApplication.sleepMode;
        }

        public final int getSleepTimer() {
            return MyApplication.sleepTimer;
        }

        public final void setSleepMode(int mode) {
            MyApplication.sleepMode = mode;
        }
    }

}
