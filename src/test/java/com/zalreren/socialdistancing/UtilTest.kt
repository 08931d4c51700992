/*
 * Robolectric tests of RxBleUtil's scan start and stop, RxHelper's threading and DateUtil's day
 * limits, with the harness providing Bluetooth and the backend.
 */
package com.zalreren.socialdistancing

import android.app.Activity
import android.os.Looper
import com.zalreren.socialdistancing.util.DateUtil
import com.zalreren.socialdistancing.util.RxBleUtil
import com.zalreren.socialdistancing.util.RxHelper
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The helpers the screen rests on: the BLE scan, the background work and the dates. */
@RunWith(RobolectricTestRunner::class)
class UtilTest {
    private val harness = AppHarness()

    @After
    fun close() = harness.close()

    @Test
    fun scanHelperStartsAndStopsAScan() {
        // RxBleUtil needs an Activity, so a plain one is built for it.
        val scan = RxBleUtil(Robolectric.buildActivity(Activity::class.java).setup().get())
        scan.subscribeDevices()
        assertTrue(harness.scans().isNotEmpty())
        scan.removeSubscription()
        harness.waitUntil { harness.scanCallbacks().isEmpty() }
        val errors = mutableListOf<Throwable>()
        // Errors that no subscriber handles go to this handler. With the adapter off, subscribing
        // again must send none there.
        RxJavaPlugins.setErrorHandler { errors += it }
        shadowOf(harness.adapter).setEnabled(false)
        scan.subscribeDevices()
        harness.idle()
        // Restores RxJava's default error handling before asserting, so other tests are
        // unaffected.
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun workRunsInTheBackgroundAndArrivesOnTheMainThread() {
        var worker: Thread? = null
        var delivered: Thread? = null
        // fromCallable records the thread the work ran on, and onNext records the thread it was
        // delivered on.
        RxHelper().subscribe(Observable.fromCallable { Thread.currentThread().also { worker = it } }, object : DisposableObserver<Thread>() {
            override fun onNext(t: Thread) {
                delivered = Thread.currentThread()
            }
            override fun onError(e: Throwable) = throw e
            override fun onComplete() {}
        })
        harness.waitUntil { delivered != null }
        assertNotEquals(Looper.getMainLooper().thread, worker)
        assertEquals(Looper.getMainLooper().thread, delivered)
    }

    @Test
    fun pastDaysCrossMonthsAsTheCalendarDoes() {
        val day = LocalDate.now().minusDays(40)
        // Forty days back crosses a month boundary. The limits are that day's 00:00:00.000 and
        // 23:59:59.000, each followed by a literal Z.
        assertEquals("${day}T00:00:00.000Z", DateUtil.getDayAgoWithLimitFirst(40))
        assertEquals("${day}T23:59:59.000Z", DateUtil.getDayAgoWithLimitLast(40))
    }
}
