/*
 * Checks under Robolectric how ads and the no-ads purchase behave. It covers interstitials on
 * every third counted tap, which pause the song while they show, and the banner's Timer thread
 * ending with the activity. It also covers the no-ads menu item with and without the product
 * owned, a completed purchase, and the log text for billing error codes. The Paper store is wiped
 * before each test and the owned set after it, so no result leaks into the next test.
 */
package com.music.babysleeper

import com.music.babysleeper.activity.MainActivity
import com.music.babysleeper.billing.NoAdsPurchase
import e.a.a.a.a.c_2
import e.a.a.a.a.g_2
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsAndNoAdsTest {

    private val noAds = "com.music.babysleeper.no_ads"
    private val product = "android.test.purchased"

    @Before
    fun clearStore() {
        Paper.book().destroy()
    }

    @After
    fun ownNothing() {
        c_2.ownedForTests.clear()
    }

    @Test
    fun interstitialShowsOnEveryThirdTapAndPausesTheSongWhileItShows() {
        val activity = startApp().get()
        val service = activity.playFirstSong().get()
        // The song tap counts too; an interstitial it brought has closed after this.
        idleFor(Duration.ofSeconds(2))
        assertTrue(service.isPlaying())

        var shown = 0
        repeat(6) { tap ->
            val showsNow = (MyApplication.getInterstitialCount() + 1) % 3 == 0
            (if (tap % 2 == 0) activity.binding.btnClassic else activity.binding.btnDaily).performClick()
            // 100 ms is enough to see the pause but short of the stub interstitial's 1000 ms
            // close. The following second lets onAdClosed run and the song resume.
            idleFor(Duration.ofMillis(100))
            assertEquals("tap $tap: paused while an interstitial shows", !showsNow, service.isPlaying())
            idleFor(Duration.ofSeconds(1))
            assertTrue("tap $tap: playing again once it closed", service.isPlaying())
            if (showsNow) shown++
        }
        assertEquals("every third tap, each with a newly loaded interstitial", 2, shown)
    }

    @Test
    fun bannerRefreshTimerEndsWithTheActivity() {
        fun timerThreads() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }
        val before = timerThreads()
        val controller = startApp()
        // Only threads started by startApp count; java.util.Timer names its threads Timer-
        // followed by a number.
        val started = timerThreads() - before.toSet()
        assertEquals(1, started.size)

        controller.pause().stop().destroy()
        // join waits up to 2 s per thread, giving an ended Timer time to finish.
        started.forEach { it.join(2000) }
        assertTrue("the refresh thread still runs after destroy", started.none { it.isAlive })
    }

    @Test
    fun noAdsWithNothingOwnedIsAnsweredUnpaidAndAdsStay() {
        val activity = startApp().get()
        shadowOf(activity).clickMenuItem(R.id.action_no_ads)
        assertTrue(ShadowLog.getLogsForTag("NoAdsClass").any { it.msg == "onBillingError: message: Billing service unavailable." })
        // Null, not false, so nothing was written under the key.
        assertNull(Paper.book().read<Boolean>(noAds))
    }

    @Test
    fun noAdsWithTheProductOwnedTurnsAdsOffFromTheNextStart() {
        // Added before the app starts, and cleared again in ownNothing.
        c_2.ownedForTests.add(product)
        val activity = startApp().get()
        shadowOf(activity).clickMenuItem(R.id.action_no_ads)
        assertEquals(false, Paper.book().read<Boolean>(noAds))
        assertEquals("You have already purchased this product :)", ShadowToast.getTextOfLatestToast())

        val next = startApp().get()
        // With the stored flag, the next start adds no banner view at all.
        assertEquals(0, next.binding.layoutBanner.childCount)
        val counter = MyApplication.getInterstitialCount()
        repeat(3) {
            next.binding.btnClassic.performClick()
            idleFor(Duration.ofMillis(100))
        }
        assertEquals("no interstitial is counted or shown", counter, MyApplication.getInterstitialCount())
    }

    @Test
    fun completedPurchaseOfTheProductTurnsAdsOff() {
        val purchase = NoAdsPurchase(startApp().get())
        purchase.d("some.other.product", g_2())
        // An unrelated product id leaves the store untouched.
        assertNull(Paper.book().read<Boolean>(noAds))

        purchase.d(product, g_2())
        assertEquals(false, Paper.book().read<Boolean>(noAds))
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun billingErrorsAreLoggedByCode() {
        val purchase = NoAdsPurchase(Robolectric.buildActivity(MainActivity::class.java).get())
        fun logged(code: Int): List<String> {
            // Cleared first, so each call's log lines are compared on their own.
            ShadowLog.clear()
            purchase.b(code, null)
            return ShadowLog.getLogsForTag("NoAdsClass").map { it.msg }
        }
        // Code 1 logs nothing, 4 and 7 have their own messages, and any other code, here 42, is
        // named in a generic message.
        assertEquals(emptyList<String>(), logged(1))
        assertEquals(listOf("onBillingError: message: The requested item is unavailable."), logged(4))
        assertEquals(listOf("onBillingError: message: Item is already owned."), logged(7))
        assertEquals(listOf("onBillingError: message: Unknown billing error, error code 42"), logged(42))
    }
}
