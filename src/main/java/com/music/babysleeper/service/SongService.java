/*
 * Keeps a looping sleep sound going in a foreground service that callers reach through the static
 * instance rather than by binding. onCreate publishes the instance, makes the one MediaPlayer and
 * enters the foreground. Each start command loads and starts a song on that player, and onDestroy
 * releases it.
 */
package com.music.babysleeper.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.music.babysleeper.R;

import java.io.IOException;

/**
 * Plays the song in each start command's "song_path" extra in a loop, in the foreground, with one
 * MediaPlayer. While it exists, getInstance() returns it.
 */
public final class SongService extends Service {

    /**
     * Null before onCreate and after onDestroy; callers such as the sleep timer check for that.
     */
    private static SongService instance;

    private MediaPlayer player;

    public static SongService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        player = new MediaPlayer();
        Notification notification = new NotificationCompat.Builder(this, "com.music.babysleeper_channel_id")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.app_name))
                .build();
        startForeground(1, notification);
    }

    /**
     * The player must be idle here: the first song finds it new, later ones after reset().
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra leaves the player as it was.
        String songPath = intent == null ? null : intent.getStringExtra("song_path");
        if (songPath != null) {
            try {
                player.setDataSource(this, Uri.parse(songPath));
                player.setLooping(true);
                player.prepare();
                player.start();
            } catch (IOException e) {
                Log.e("SongService", "onStartCommand: can't play " + songPath, e);
            }
        }
        // If the process is killed, the service is not recreated until something starts it again.
        return START_NOT_STICKY;
    }

    public void play() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Returns the player to idle, ready for the next song. */
    public void reset() {
        player.reset();
    }

    @Override
    public void onDestroy() {
        player.release();
        // Cleared after release, so getInstance does not hand out a service whose player is
        // released.
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
