/*
 * Runs the player screen. Two tab buttons switch navigation destinations, and a bottom player
 * shows the current song with volume and sleep-timer controls. A song chosen through
 * PlayerViewModel's current-song LiveData reaches observeViewModel, which resets SongService when
 * needed and starts it with the song's path. The playing LiveData keeps isPlaying in step with the
 * play/stop button and with ad pausing. When the Paper value under "no_ads" reads true, a banner
 * reloads every 60 seconds and tab taps are counted toward interstitials. onDestroy cancels that
 * timer and stops the service.
 */
package com.music.babysleeper.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.music.babysleeper.MyApplication
import com.music.babysleeper.R
import com.music.babysleeper.billing.NoAdsPurchase
import com.music.babysleeper.databinding.ActivityMainBinding
import com.music.babysleeper.model.SongModel
import com.music.babysleeper.service.SongService
import com.music.babysleeper.util.AppUtils
import com.music.babysleeper.viewmodel.PlayerViewModel

import e.a.a.a.a.c_2

import io.paperdb.Paper

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        const val TAG = "MainActivity"
    }

    lateinit var binding: ActivityMainBinding
    private lateinit var playerViewModel: PlayerViewModel
    /**
     * Mirrors the last value observed from the view model; onClick and the interstitial path read
     * this flag instead of asking the service.
     */
    private var isPlaying = false
    /**
     * Set only when an interstitial pauses playback, so closing the ad resumes just the music the
     * ad stopped.
     */
    private var pausedForAd = false
    /**
     * The first song only reveals the player layout; every later song resets the service before
     * starting.
     */
    private var isFirstSong = true
    private var interstitialAd: InterstitialAd? = null
    private var isDebuggable = false
    private lateinit var navController: NavController

    private lateinit var audioManager: AudioManager
    private var maxVolume = 0
    private var currentVolume = 0
    /**
     * Volume remembered while muted through the icon; while it is null, unmuting leaves
     * currentVolume as it is.
     */
    private var savedVolume: Int? = null
    private var timeOptions: Array<String>? = null
    /**
     * Kept so onDestroy can cancel it; stays null when ads are off.
     */
    private var adRefreshTimer: Timer? = null

    // Enable or disable ad
    private var showAds: Boolean? = null

    private fun setupTimeSpinner() {
        timeOptions = resources.getStringArray(R.array.times)
        // The stored position indexes timeOptions directly, so the default 1 shows the second
        // entry of R.array.times, and a stored position outside the array would throw.
        val savedPosition =
            Paper.book().read("com.music.babysleeper.time_position", 1)
        // Display saved item
        binding.layoutPlayer.autoCompleteTextView.setText(timeOptions?.get(savedPosition))
        val adapter = ArrayAdapter(this, R.layout.layout_text, timeOptions!!)
        binding.layoutPlayer.autoCompleteTextView.setAdapter(adapter)

        // Handle selection
        binding.layoutPlayer.autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            val minutes = when (position) {
                // Positions map to minutes, so position 2 gives 45 and position 4 gives 1000; any
                // other position returns early and leaves the stored settings and the timer
                // unchanged.
                0 -> 15
                1 -> 30
                2 -> 45
                3 -> 60
                4 -> 1000
                else -> return@setOnItemClickListener
            }
            applySleepTimer(position, minutes)
        }
    }

    /**
     * Stores the position, which setupTimeSpinner restores, and the minutes, which startPlayback
     * reads, then rearms the timer with the minutes read back, so a choice of 45 reaches
     * AppUtils.setSleepTimer as 45.
     */
    private fun applySleepTimer(position: Int, minutes: Int) {
        Paper.book().write("com.music.babysleeper.time_position", position)
        Paper.book().write("com.music.babysleeper.time_minute", minutes)

        val timeMinute = Paper.book().read("com.music.babysleeper.time_minute", 30)
        AppUtils.setSleepTimer(this, timeMinute)
    }

    /**
     * Works only on STREAM_MUSIC; the seek bar spans 0 to maxVolume.
     */
    private fun initVolume() {
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        updateVolumeIcon(currentVolume)
        setupVolumeSeekBar()
    }

    /**
     * The icon's click handler captures the volume passed to this call, and each call replaces it,
     * so a tap toggles from the last shown state: at 7 a tap stores 7 in savedVolume and sets 0,
     * and the next tap restores 7.
     */
    private fun updateVolumeIcon(volume: Int) {
        binding.layoutPlayer.imageView.setBackgroundResource(if (volume == 0) R.drawable.ic_volume_off else R.drawable.ic_volume_up)

        binding.layoutPlayer.imageView.setOnClickListener {
            if (volume == 0) {
                savedVolume?.let { currentVolume = it }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
            } else {
                savedVolume = currentVolume
                currentVolume = 0
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            }
            // Resyncs the seek bar with the new currentVolume; if its progress changes,
            // onProgressChanged runs and writes that same volume again.
            setupVolumeSeekBar()
            updateVolumeIcon(volume = currentVolume)
        }
    }

    private fun setupVolumeSeekBar() {
        binding.layoutPlayer.seekbarVolume.max = maxVolume
        binding.layoutPlayer.seekbarVolume.progress = currentVolume

        binding.layoutPlayer.seekbarVolume.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Applies every progress change, by the user or by code, to the stream and refreshes
            // the icon, so dragging to 0 shows the muted icon.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                currentVolume = progress
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
                updateVolumeIcon(volume = progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * The positive button ends the app through AppUtils.closeApp; the negative button only
     * dismisses the dialog.
     */
    private fun showExitDialog() {
        AlertDialog.Builder(this).setIcon(R.drawable.logo).setTitle(R.string.close_app)
            .setMessage(R.string.close_app_message)
            .setPositiveButton(this.getString(R.string.yes)) { _: DialogInterface?, _: Int ->
                AppUtils.closeApp(this)
            }.setNegativeButton(R.string.no, null).show()
    }

    /**
     * Adds a new AdView to layoutBanner; debuggable builds use a different unit ID string.
     */
    private fun initBanner() {
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(
            if (isDebuggable) {
                "ca-app-pub-3940256099942544/6300978111"
            } else {
                "YOUR_BANNER_AD_UNIT_ID"
            }
        )

        // Add the AdView
        binding.layoutBanner.addView(adView)
        // Refresh banner every 60 seconds
        val adRefreshTimer = Timer().also { this.adRefreshTimer = it }
        // The TimerTask runs on the Timer's own thread, so each load is relaunched on the main
        // dispatcher in lifecycleScope. With delay 0 the first load happens at once, then one
        // every 60000 ms, and no further loads run once the activity is destroyed and its scope
        // cancelled.
        val adRefresh = object : TimerTask() {
            override fun run() {
                this@MainActivity.lifecycleScope.launch(Dispatchers.Main) {
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }
            }
        }
        adRefreshTimer.scheduleAtFixedRate(
            adRefresh, 0L, 60000L
        )
    }

    /**
     * Loads one interstitial at startup; later loads come from onAdClosed.
     */
    private fun initInterstitial() {
        interstitialAd = InterstitialAd(this)
        interstitialAd!!.setAdUnitId(
            if (isDebuggable) "ca-app-pub-3940256099942544/1033173712" else "YOUR_INTERSTITIAL_AD_UNIT_ID"
        )
        val adRequest = AdRequest.Builder().build()
        interstitialAd!!.loadAd(adRequest)
    }

    /**
     * Returns without showing anything when no interstitial exists, as with ads off, or it has not
     * finished loading; the trigger is dropped, not deferred.
     */
    private fun showInterstitialIfReady() {
        val ad = interstitialAd
        if (ad == null || !ad.isLoaded) return
        Handler(Looper.getMainLooper()).postDelayed({
            // Pauses only music that is playing and records that, so onAdClosed knows whether to
            // resume.
            if (isPlaying) {
                pausedForAd = true
                SongService.getInstance().pause()
            }
            ad.show()
            ad.setAdListener(object : AdListener() {
                override fun onAdClosed() {
                    if (pausedForAd) {
                        pausedForAd = false
                        SongService.getInstance().play()
                    }
                    val adRequest = AdRequest.Builder().build()
                    interstitialAd!!.loadAd(adRequest)
                }
            })
        }, 50)
    }

    /**
     * Hands the song to the service as a string extra, marks it playing, and rearms the sleep
     * timer with the stored minutes, 30 if none was ever chosen. It then shows a centred toast of
     * the minutes followed by the minutes_left text.
     */
    private fun startPlayback(model: SongModel) {
        val intent = Intent(this, SongService::class.java).apply {
            putExtra("song_path", model.songUri.toString())
        }
        startService(intent)
        playerViewModel.setSongPlaying(true)

        // Start the sleep timer, 30 minutes by default
        val timeMinute = Paper.book().read("com.music.babysleeper.time_minute", 30)
        AppUtils.setSleepTimer(this, timeMinute)
        val message: Toast =
            Toast.makeText(this, "$timeMinute${getString(R.string.minutes_left)}", Toast.LENGTH_SHORT)
        message.setGravity(Gravity.CENTER, 0, 0)
        message.show()
    }

    private fun observeViewModel() {
        playerViewModel.getCurrentSong().observe(this) { model ->
            binding.layoutPlayer.textSong.text = model.name
            if (isFirstSong) {
                isFirstSong = false
                binding.layoutPlayer.playerLayout.visibility = View.VISIBLE
            } else {
                // The old song is paused only if playing, then reset, so the startService in
                // startPlayback begins the new song.
                if (SongService.getInstance().isPlaying()) SongService.getInstance().pause()
                SongService.getInstance().reset()
            }
            startPlayback(model = model)
        }

        // Shows the stop image while playing and the play image otherwise.
        playerViewModel.getPlaying().observe(this) { isPlaying ->
            binding.layoutPlayer.imgPlayStop.setBackgroundResource(if (isPlaying) R.drawable.stop else R.drawable.play)
            this.isPlaying = isPlaying
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Nav Controller
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.findNavController()

        // Set to false before observing, so the observer registered next first receives false and
        // the button starts with the play image.
        this.playerViewModel = ViewModelProvider(this)[PlayerViewModel::class.java]
        playerViewModel.setSongPlaying(false) // Set initial state
        observeViewModel()

        // Check debug build
        this.isDebuggable =
            this.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        // The value stored under "no_ads" becomes showAds, defaulting to true when nothing is
        // stored, so banner and interstitial start up in that case.
        showAds = Paper.book().read("com.music.babysleeper.no_ads", true)
        Log.d(TAG, "onCreate: showAds: ${this.showAds}")
        showAds?.let {
            if (it) {
                initBanner()
                initInterstitial()
            }
        }

        // Global Click
        binding.layoutPlayer.imgPlayStop.setOnClickListener(this)
        // The tab buttons and the play/stop button all go through onClick.
        binding.btnDaily.setOnClickListener(this)
        binding.btnClassic.setOnClickListener(this)

        // Init values and handle items
        initVolume()
        // Runs after initVolume; restores the stored sleep-time label and hooks up selection.
        setupTimeSpinner()
    }

    /**
     * Back never navigates or finishes directly; it always opens the exit dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stopping the service here means playback ends along with the activity, and so does the
     * banner refresh.
     */
    override fun onDestroy() {
        // The safe call skips cancelling when ads were never set up.
        adRefreshTimer?.cancel()
        val stopIntent = Intent(this, SongService::class.java)
        stopService(stopIntent)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_no_ads -> if (!c_2.s(this)) {
                Toast.makeText(
                    this,
                    "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                NoAdsPurchase(this).connect()
            }

            R.id.action_rate -> AppUtils.rateApp(this)
            R.id.action_share -> AppUtils.shareApp(this)
        }
        // Returns true for every item, matched or not, so super.onOptionsItemSelected is never
        // called.
        return true
    }

    /**
     * Increments before testing, so the first tap makes the count 1 and an interval of 1 would
     * offer an ad on every tap.
     */
    fun recordAdTrigger() {
        MyApplication.setInterstitialCount(MyApplication.getInterstitialCount() + 1)
        // An interstitial is offered only on every interstitialInterval-th tab tap. With a value of
        // 3, taps 3, 6 and 9 qualify. The counter lives in MyApplication, so it carries across
        // activity recreation within the same process.
        if (MyApplication.getInterstitialCount() % MyApplication.getInterstitialInterval() == 0) {
            showInterstitialIfReady()
        }
        Log.d(TAG, "configureIntersAndRate: INTERS_COUNT : ${MyApplication.getInterstitialCount()}")
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        if (v == null) return
        when (v.id) {
            R.id.btn_daily -> {
                navController.navigate(R.id.homeFragment)
                binding.btnDaily.setBackgroundResource(R.drawable.button_selected_bg)
                binding.btnClassic.setBackgroundResource(R.drawable.button_unselected_bg)
                binding.btnDaily.setTypeface(Typeface.DEFAULT_BOLD)
                binding.btnClassic.setTypeface(Typeface.DEFAULT)

                // Counts the tap toward interstitials only when showAds is true; null or false
                // skips counting.
                showAds?.let {
                    if (it) recordAdTrigger()
                }
            }

            R.id.btn_classic -> {
                navController.navigate(R.id.secondFragment)
                binding.btnDaily.setTypeface(Typeface.DEFAULT)
                binding.btnClassic.setTypeface(Typeface.DEFAULT_BOLD)
                binding.btnClassic.setBackgroundResource(R.drawable.button_selected_bg)
                binding.btnDaily.setBackgroundResource(R.drawable.button_unselected_bg)

                showAds?.let {
                    if (it) recordAdTrigger()
                }
            }

            R.id.img_play_stop -> {
                // Toggles from the mirrored isPlaying, then pushes its negation; the observer then
                // updates isPlaying and the button image.
                if (isPlaying) SongService.getInstance().pause() else SongService.getInstance().play()
                playerViewModel.setSongPlaying(!isPlaying)
            }
        }
    }
}
