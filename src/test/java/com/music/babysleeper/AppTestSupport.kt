/*
 * Shared helpers for the Robolectric tests. They drive the paused main looper, poll until song
 * lists fill, start MainActivity and tap songs. Robolectric records started services instead of
 * running them, so playFirstSong builds SongService itself from the captured Intent.
 */
package com.music.babysleeper

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.music.babysleeper.activity.MainActivity
import com.music.babysleeper.service.SongService
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Advances the looper's fake clock by the given duration and runs every task that falls due, so
 * timers lasting minutes finish at once.
 */
fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

fun <T> waitFor(what: String, value: () -> T?): T {
    // Up to 500 rounds with a 10 ms sleep each, about 5 s plus idle time; the first non-null value
    // is returned.
    repeat(500) {
        idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("timed out waiting for $what")
}

fun MainActivity.rows(recyclerId: Int, count: Int): RecyclerView = waitFor("$count rows") {
    // Both counts must match: the adapter can report its items before the RecyclerView has laid
    // out the children that get tapped by index.
    findViewById<RecyclerView>(recyclerId)?.takeIf { it.adapter?.itemCount == count && it.childCount == count }
}

/** Starts the launcher MainActivity as Android does and waits until the Daily lists are filled. */
fun startApp(): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    controller.get().rows(R.id.recycler_view_nature, 7)
    controller.get().rows(R.id.recycler_view_transportation, 2)
    controller.get().rows(R.id.recycler_view_utils, 8)
    return controller
}

/** Taps the image of a song row and returns the Intent that MainActivity started SongService with. */
fun MainActivity.tapSong(recyclerId: Int, count: Int, index: Int): Intent {
    rows(recyclerId, count).getChildAt(index).findViewById<View>(R.id.image_row).performClick()
    idle()
    val context = RuntimeEnvironment.getApplication()
    val intent = shadowOf(context).nextStartedService
    assertNotNull("SongService not started", intent)
    val uri = Uri.parse(intent.getStringExtra("song_path"))
    // An hour long: the sleep timer ends the sound before the media does.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
    return intent
}

/** Plays the first nature sound: a tap, then SongService created from the started Intent. */
fun MainActivity.playFirstSong(): ServiceController<SongService> {
    val intent = tapSong(R.id.recycler_view_nature, 7, 0)
    // startId 1 marks the first start command, and flags 0 marks a plain delivery.
    val service = Robolectric.buildService(SongService::class.java, intent).create().startCommand(0, 1)
    idle()
    return service
}

/** The drawable resource a view's background was set from. */
val View.backgroundRes: Int get() = shadowOf(background).createdFromResId
