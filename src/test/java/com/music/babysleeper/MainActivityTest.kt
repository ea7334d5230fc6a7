/*
 * Drives MainActivity under Robolectric through start, tab switching, song taps, the play/stop
 * button, the sleep timer and the volume bar. It also covers the rate and share menu items and the
 * back dialog. Each test starts from an empty Paper store and checks views, the shadow
 * MediaPlayer, AudioManager, stored values and the intents Robolectric records.
 */
package com.music.babysleeper

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.music.babysleeper.service.SongService
import com.music.babysleeper.ui.home.HomeFragment
import com.music.babysleeper.ui.second.SecondFragment
import io.paperdb.Paper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun clearStore() {
        // Otherwise a stored timer choice or no-ads flag would carry between tests; the banner
        // check needs no stored no-ads flag.
        Paper.book().destroy()
    }

    @Test
    fun startShowsMenuTabsDailyListsAndBanner() {
        val activity = startApp().get()
        val menu = activity.binding.toolbar.menu
        assertEquals(3, menu.size())
        listOf(R.id.action_no_ads, R.id.action_rate, R.id.action_share).forEach { assertNotNull(menu.findItem(it)) }
        assertEquals(View.VISIBLE, activity.binding.btnDaily.visibility)
        assertEquals(View.VISIBLE, activity.binding.btnClassic.visibility)
        val nature = activity.rows(R.id.recycler_view_nature, 7)
        // Daily rows show only their image, with the name hidden, whereas classic rows show it.
        assertEquals(View.GONE, nature.getChildAt(0).findViewById<View>(R.id.text_name).visibility)
        // The player bar stays hidden until a song is tapped.
        assertEquals(View.GONE, activity.binding.layoutPlayer.playerLayout.visibility)
        // The banner layout's first child is the AdView, here the stub one that takes no room.
        assertTrue(activity.binding.layoutBanner.getChildAt(0) is AdView)
    }

    @Test
    fun classicTabShowsClassicAndNeyRowsAndDailyGoesBack() {
        val activity = startApp().get()
        activity.binding.btnClassic.performClick()
        idle()
        val classic = activity.rows(R.id.recycler_view_classic, 8)
        activity.rows(R.id.recycler_view_ney, 2)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The NavHost's primary navigation fragment is the current destination, so this checks
        // that the tab changed fragments and not just its look.
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is SecondFragment)
        val name = classic.getChildAt(0).findViewById<TextView>(R.id.text_name)
        assertEquals(View.VISIBLE, name.visibility)
        assertEquals("Bach Cello", name.text.toString())
        // The selected tab gets the selected background and bold type; the other goes back to the
        // unselected background and normal type.
        assertEquals(R.drawable.button_selected_bg, activity.binding.btnClassic.backgroundRes)
        assertEquals(R.drawable.button_unselected_bg, activity.binding.btnDaily.backgroundRes)
        assertEquals(Typeface.BOLD, activity.binding.btnClassic.typeface.style)
        assertEquals(Typeface.NORMAL, activity.binding.btnDaily.typeface.style)

        activity.binding.btnDaily.performClick()
        idle()
        activity.rows(R.id.recycler_view_nature, 7)
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is HomeFragment)
        assertEquals(R.drawable.button_selected_bg, activity.binding.btnDaily.backgroundRes)
        assertEquals(Typeface.BOLD, activity.binding.btnDaily.typeface.style)
    }

    @Test
    fun songTapPlaysItInALoopAndALaterSongReplacesIt() {
        val activity = startApp().get()
        val intent = activity.tapSong(R.id.recycler_view_nature, 7, 0)
        assertEquals("android.resource://com.music.babysleeper/raw/${R.raw.yagmur}", intent.getStringExtra("song_path"))
        val player = activity.binding.layoutPlayer
        assertEquals(View.VISIBLE, player.playerLayout.visibility)
        assertEquals("Rain", player.textSong.text.toString())
        assertEquals(R.drawable.stop, player.imgPlayStop.backgroundRes)
        // With a cleared store, the toast reports a 30-minute timer.
        assertEquals("30 minutes left", ShadowToast.getTextOfLatestToast())

        var mediaPlayer: MediaPlayer? = null
        // SongService keeps its player private, so the create listener captures it to check
        // looping.
        ShadowMediaPlayer.setCreateListener { created, _ -> mediaPlayer = created }
        val controller = Robolectric.buildService(SongService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        assertTrue(service.isPlaying())
        assertTrue("a sleep sound loops", mediaPlayer!!.isLooping)

        val next = activity.tapSong(R.id.recycler_view_transportation, 2, 1)
        assertEquals("Car", player.textSong.text.toString())
        // The tap alone is expected to stop the current song, before the new start command
        // arrives.
        assertFalse("the first song is stopped and reset", service.isPlaying())
        assertEquals("android.resource://com.music.babysleeper/${R.raw.araba}", next.getStringExtra("song_path"))
        // Start id 2 goes to the same service and its one MediaPlayer, which must be idle again
        // for the new song to load.
        controller.withIntent(next).startCommand(0, 2)
        assertTrue(service.isPlaying())
    }

    @Test
    fun playStopPausesAndResumes() {
        val activity = startApp().get()
        val service = activity.playFirstSong().get()
        val button = activity.binding.layoutPlayer.imgPlayStop

        // Each click flips both playback and the icon: stop shows while playing, play while
        // paused.
        button.performClick()
        idle()
        assertFalse(service.isPlaying())
        assertEquals(R.drawable.play, button.backgroundRes)

        button.performClick()
        idle()
        assertTrue(service.isPlaying())
        assertEquals(R.drawable.stop, button.backgroundRes)
    }

    @Test
    fun sleepTimerChoiceIsStoredAndStopsTheSound() {
        val activity = startApp().get()
        val service = activity.playFirstSong().get()
        val dropdown = activity.binding.layoutPlayer.autoCompleteTextView
        // Position 0 of the dropdown is the 15-minute choice; both the position and the minutes
        // are stored.
        dropdown.onItemClickListener.onItemClick(null, null, 0, 0)
        assertEquals(0, Paper.book().read<Int>("com.music.babysleeper.time_position"))
        assertEquals(15, Paper.book().read<Int>("com.music.babysleeper.time_minute"))

        // 14 minutes of looper time leave the song playing; one more minute reaches the 15-minute
        // mark, and the pause runs.
        idleFor(Duration.ofMinutes(14))
        assertTrue(service.isPlaying())
        idleFor(Duration.ofMinutes(1))
        assertFalse("the timer ran out", service.isPlaying())

        // A new activity reads the stored choice back into the dropdown's text.
        val next = startApp().get()
        assertEquals("15 minutes", next.binding.layoutPlayer.autoCompleteTextView.text.toString())
    }

    @Test
    fun volumeBarSetsTheStreamAndTheIconMutesAndRestores() {
        val activity = startApp().get()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val player = activity.binding.layoutPlayer
        // The bar's range is the music stream's own 0 to max, so progress maps one to one onto
        // volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), player.seekbarVolume.max)

        player.seekbarVolume.progress = 0
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(R.drawable.ic_volume_off, player.imageView.backgroundRes)

        player.seekbarVolume.progress = 5
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(R.drawable.ic_volume_up, player.imageView.backgroundRes)

        // Worked example: at 5, a click mutes to 0 and moves the bar to 0; the next click restores
        // 5 on both, so the level before muting is remembered.
        player.imageView.performClick()
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(0, player.seekbarVolume.progress)
        assertEquals(R.drawable.ic_volume_off, player.imageView.backgroundRes)

        player.imageView.performClick()
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(5, player.seekbarVolume.progress)
        assertEquals(R.drawable.ic_volume_up, player.imageView.backgroundRes)
    }

    @Test
    fun rateOpensTheStorePageAndShareOffersTheLink() {
        val activity = startApp().get()
        shadowOf(activity).clickMenuItem(R.id.action_rate)
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // The intent started is the store app's market URI with the package name.
        assertEquals(Uri.parse("market://details?id=com.music.babysleeper"), rate.data)

        shadowOf(activity).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=com.music.babysleeper"))
    }

    @Test
    fun backAsksBeforeClosingAndYesStopsTheSound() {
        val controller = startApp()
        val activity = controller.get()
        activity.playFirstSong()

        activity.onBackPressed()
        // The negative button closes the dialog and keeps the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.close_app), shadowOf(dialog).title)
        // The positive button finishes the activity. Destroying it then stops SongService, which
        // Robolectric records as a stopped service.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        assertEquals(SongService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
