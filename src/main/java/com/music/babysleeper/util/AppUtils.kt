/*
 * Holds app-wide actions for the activity: a sleep timer that pauses the running SongService,
 * closing the app, and opening or sharing the app's store page. The timer uses one main-looper
 * Handler and one shared Runnable, so a new timer always replaces the pending one.
 */
package com.music.babysleeper.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.music.babysleeper.R
import com.music.babysleeper.service.SongService

object AppUtils {

    private val handler = Handler(Looper.getMainLooper())

    private val pauseSong = Runnable {
        val service = SongService.getInstance()
        // By then the service may be gone or already paused; in either case nothing happens.
        if (service != null && service.isPlaying()) service.pause()
    }

    /**
     * Replaces any pending sleep timer with one that pauses the sound after the given minutes.
     */
    fun setSleepTimer(context: Context, minutes: Int) {
        handler.removeCallbacks(pauseSong)
        // The Long literal makes the product a Long; for example, 15 minutes gives 900,000 ms.
        handler.postDelayed(pauseSong, minutes * 60_000L)
    }

    /**
     * Finishes the activity and its task; the activity's onDestroy then stops the sound.
     */
    fun closeApp(activity: Activity) {
        activity.finishAndRemoveTask()
    }

    /**
     * Opens the app's store page, in the store app or, where none takes it, on the web.
     */
    fun rateApp(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))))
        }
    }

    fun shareApp(activity: Activity) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "${activity.getString(R.string.app_name)}: ${storeLink(activity)}")
        }
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)))
    }

    private fun storeLink(activity: Activity) =
        "https://play.google.com/store/apps/details?id=${activity.packageName}"
}
