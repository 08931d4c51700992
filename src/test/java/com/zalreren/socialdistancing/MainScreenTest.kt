package com.zalreren.socialdistancing

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.karumi.dexter.DexterActivity
import com.orhanobut.hawk.Hawk
import net.cachapa.expandablelayout.ExpandableLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.util.concurrent.CountDownLatch

/** The main screen, from the launcher through the presenter and managers to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts its own backend server
     * and sets its own baseUrl.
     */
    private val harness = AppHarness()
    /**
     * The server records every request in arrival order, so the tests read them back with
     * takeRequest and count them with requestCount.
     */
    private val server = harness.backend.server
    /**
     * The four period chips, in the order the label and alpha lists check them.
     */
    private val chips = listOf(R.id.chipToday, R.id.chipYesterday, R.id.chipOneWeek, R.id.chipTwoWeek)

    /**
     * Stops this test's server and clears baseUrl, so the next harness can point the app at its
     * own server.
     */
    @After
    fun close() = harness.close()

    /**
     * An ISO yyyy-MM-dd date, the same form as the date part of the request times.
     */
    private fun day(daysAgo: Long) = LocalDate.now().minusDays(daysAgo).toString()

    /** The days of a summary request, since and until. */
    private fun days(request: RecordedRequest) = request.requestUrl.let {
        // Cutting at "T" keeps only the date, so since and until compare as days. A request
        // without either parameter fails the test on the !!.
        it.queryParameter("since")!!.substringBefore("T") to it.queryParameter("until")!!.substringBefore("T")
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Answers the requests that answer gives a response for, and the others as the stand-in does. */
    private fun answer(answer: (RecordedRequest) -> MockResponse?) = server.setDispatcher(object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = answer(request) ?: harness.backend.dispatch(request)
    })

    /** Finds the tracker and holds its chart run at five days ago, eight days in; the latch lets it go on. */
    private fun chartHeldAtFiveDaysAgo(): Pair<View, CountDownLatch> {
        // One count is enough: the single request for five days ago waits on it.
        val held = CountDownLatch(1)
        answer { if (days(it).first == day(5)) held.await().let { null } else null }
        harness.launch()
        harness.advertise("TRIO-TR-a1b2c3", -60)
        // The chart asks from thirteen days ago onward, so the eight days from thirteen down to
        // six have arrived and day five is the one being held.
        harness.waitUntil { harness.presenter.chartData.size == 8 }
        // The caller must count the latch down to let the day-five request answer.
        return harness.fragment.requireView() to held
    }

    @Test
    fun startShowsTheMainScreen() {
        harness.launch()
        val view = harness.fragment.requireView()
        // Launching alone has built Hawk, the Dagger component and the presenter's injected
        // apiInterface.
        assertTrue(Hawk.isBuilt())
        assertNotNull(harness.app.appComponent)
        assertNotNull(harness.presenter.apiInterface)
        assertEquals(listOf("Bugün", "Dün", "1 Hafta", "2 Hafta"), chips.map { view.text(it) })
        // Only the first chip, today, starts fully opaque; alpha 0.5 marks a chip that is not
        // chosen.
        assertEquals(listOf(1f, 0.5f, 0.5f, 0.5f), chips.map { view.findViewById<View>(it).alpha })
        listOf(R.id.tvDeviceAddr, R.id.tvDistinc, R.id.tvTracing, R.id.tvAvg, R.id.chart, R.id.btBack, R.id.btRefresh)
            .forEach { assertTrue(view.findViewById<View>(it).isShown) }
        // The panel starts expanded; a loaded summary collapses it.
        assertTrue(view.findViewById<ExpandableLayout>(R.id.lytExpandable).isExpanded)
    }

    @Test
    fun permissionIsAskedAndOnceGrantedTheScanStarts() {
        // With fine location denied, launching hands the request to Dexter's activity instead of
        // scanning.
        shadowOf(harness.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = harness.launch()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, started.component!!.className)
        // Dexter's activity is built from the intent that was started, so its permission request
        // can be inspected and answered.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, started).setup().get()
        val asked = shadowOf(dexter).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        assertTrue(harness.scanCallbacks().isEmpty())
        shadowOf(harness.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // 0 is PackageManager.PERMISSION_GRANTED. Once this result comes back, a scan must appear.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        assertTrue(harness.scans().isNotEmpty())
    }

    @Test
    fun aNearTrackerIsTakenAndOthersAreIgnored() {
        harness.launch()
        // Both advertisements are ignored: the first has signal too weak at -90, the second lacks
        // the TRIO-TR- prefix. The pause gives a wrongly taken device time to send a request, and
        // the count of 0 shows none was sent.
        harness.advertise("TRIO-TR-a1b2c3", -90)
        harness.advertise("OTHER-a1b2c3", -60)
        Thread.sleep(200)
        assertEquals(0, server.requestCount)
        harness.advertise("TRIO-TR-a1b2c3", -60)
        val request = server.takeRequest()
        // The name suffix a1b2c3 appears upper-cased as the tracker address in the summary path,
        // asked for today only.
        assertEquals("/summary/A1B2C3", request.requestUrl.encodedPath())
        assertEquals(day(0) to day(0), days(request))
        // Once a tracker is taken, its scan ends.
        harness.waitUntil { harness.scanCallbacks().isEmpty() }
    }

    @Test
    fun theSummaryIsShownAndThePanelCollapses() {
        val view = harness.loaded()
        // The label keeps the suffix in lower case. The seed gives this tracker one distinct
        // contact and three traced ones for today.
        assertEquals("Cihaz: a1b2c3", view.text(R.id.tvDeviceAddr))
        assertEquals("1 Kişi", view.text(R.id.tvDistinc))
        assertEquals("3 Kişi", view.text(R.id.tvTracing))
        assertFalse(view.findViewById<ExpandableLayout>(R.id.lytExpandable).isExpanded)
        // Exactly one dialog, the loading one, was shown, and the summary hid it.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theChartHasADayEachFromThirteenDaysAgoToToday() {
        val view = harness.loaded()
        // The first request is today's summary. Each later one spans a single day, from thirteen
        // days ago to today.
        val requests = List(server.requestCount) { days(server.takeRequest()) }
        assertEquals((13L downTo 0L).map { day(it) to day(it) }, requests.drop(1))
        val bars = view.findViewById<BarChart>(R.id.chart).data.getDataSetByIndex(0).values
        // Seed counts per day, oldest first. They add up to 16 over 14 days, which the average
        // shows as 1.
        assertEquals(listOf(1, 0, 2, 0, 1, 0, 1, 0, 2, 0, 1, 2, 3, 3), bars.map { it.y.toInt() })
        assertEquals((1..14).toList(), bars.map { it.x.toInt() })
        assertEquals("1 Kişi", view.text(R.id.tvAvg))
    }

    @Test
    fun aFailedDayCountsZeroEvenTheLast() {
        var todays = 0
        // && binds tighter than ||, so todays only counts requests for today. Its second one, the
        // chart's today after the summary, fails, as does every request for yesterday.
        answer { if (days(it).first == day(1) || days(it).first == day(0) && ++todays == 2) MockResponse().setResponseCode(500) else null }
        val view = harness.loaded()
        val bars = view.findViewById<BarChart>(R.id.chart).data.getDataSetByIndex(0).values
        // Without the last two days the sum is 10 over 14 days, which shows as 0.
        assertEquals(listOf(1, 0, 2, 0, 1, 0, 1, 0, 2, 0, 1, 2, 0, 0), bars.map { it.y.toInt() })
        assertEquals("0 Kişi", view.text(R.id.tvAvg))
    }

    @Test
    fun aChipTappedWhileTheChartLoadsLeavesItsDaysInOrder() {
        val (view, held) = chartHeldAtFiveDaysAgo()
        // The chip is tapped while day five is still held. The test waits for that chip's own load
        // to finish before releasing the chart.
        view.findViewById<View>(R.id.chipYesterday).performClick()
        harness.waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        held.countDown()
        harness.waitUntil { view.text(R.id.tvAvg).isNotEmpty() }
        val bars = view.findViewById<BarChart>(R.id.chart).data.getDataSetByIndex(0).values
        assertEquals(listOf(1, 0, 2, 0, 1, 0, 1, 0, 2, 0, 1, 2, 3, 3), bars.map { it.y.toInt() })
        // 16 is the 15 requests of the first load plus only the summary the chip asked for, with
        // no second run of 14 chart days.
        assertEquals(16, server.requestCount)
    }

    @Test
    fun eachChipAsksForItsPeriodAndTheChosenOneNothing() {
        val view = harness.loaded()
        val presenter = harness.presenter
        val periods = listOf(R.id.chipYesterday to (1L to 1L), R.id.chipOneWeek to (6L to 0L), R.id.chipTwoWeek to (13L to 0L), R.id.chipToday to (0L to 0L))
        // Drops the 15 requests of the first load.
        repeat(15) { server.takeRequest() }
        for ((chip, period) in periods) {
            val asked = server.requestCount
            view.findViewById<View>(chip).performClick()
            // Each chip brings 15 requests, its summary and 14 chart days, and chartData is empty
            // again once they are through.
            harness.waitUntil { server.requestCount == asked + 15 && presenter.chartData.isEmpty() }
            // The first of the 15 is the period summary. For example, one week runs from six days
            // ago until today.
            assertEquals(day(period.first) to day(period.second), days(server.takeRequest()))
            repeat(14) { server.takeRequest() }
            // Only the tapped chip is left opaque.
            assertEquals(listOf(chip), chips.filter { view.findViewById<View>(it).alpha == 1f })
        }
        val dialogs = ShadowDialog.getShownDialogs().size
        // Tapping today, which is already chosen, opens no dialog and sends nothing: the count
        // stays at 15 plus 4 times 15, which is 75.
        view.findViewById<View>(R.id.chipToday).performClick()
        Thread.sleep(200)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(75, server.requestCount)
    }

    @Test
    fun refreshReloadsTodayOfTheTracker() {
        val view = harness.loaded()
        view.findViewById<View>(R.id.chipOneWeek).performClick()
        // 15 from loading plus 15 for one week.
        harness.waitUntil { server.requestCount == 30 }
        repeat(30) { server.takeRequest() }
        // Refresh asks for today's summary even while one week is the chosen chip.
        view.findViewById<View>(R.id.btRefresh).performClick()
        val request = server.takeRequest()
        assertEquals("/summary/A1B2C3", request.requestUrl.encodedPath())
        assertEquals(day(0) to day(0), days(request))
    }

    @Test
    fun backClearsTheChartDataAndExpandsThePanel() {
        val (view, held) = chartHeldAtFiveDaysAgo()
        // The summary has already collapsed the panel while day five is still held.
        assertFalse(view.findViewById<ExpandableLayout>(R.id.lytExpandable).isExpanded)
        view.findViewById<View>(R.id.btBack).performClick()
        assertTrue(harness.presenter.chartData.isEmpty())
        assertTrue(view.findViewById<ExpandableLayout>(R.id.lytExpandable).isExpanded)
        // Releases the held request so the server's dispatch thread does not stay blocked.
        held.countDown()
    }

    @Test
    fun anUnknownTrackerSaysSoAndScansAgain() {
        harness.launch()
        val before = harness.scans().toSet()
        harness.advertise("TRIO-TR-ffffff", -60)
        harness.waitUntil { ShadowToast.getTextOfLatestToast() == "Cihaza ait veri bulunamadı!" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        harness.waitUntil { (harness.scans() - before).isNotEmpty() }
    }

    @Test
    fun aConnectionLostMidAnswerStillHidesTheLoading() {
        // The connection drops after a whole chunk of the answer: an error without a message.
        answer { MockResponse().setBody("2\r\n{}").removeHeader("Content-Length").setHeader("Transfer-Encoding", "chunked").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END) }
        harness.launch()
        harness.advertise("TRIO-TR-a1b2c3", -60)
        // Only the one summary request is made, and the loading dialog still closes after the
        // broken answer.
        harness.waitUntil { server.requestCount == 1 && !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun bluetoothOffAsksToTurnItOnAndItsReadyStateScans() {
        // With Bluetooth off, launching shows the toast and asks to enable Bluetooth.
        shadowOf(harness.adapter).setEnabled(false)
        val activity = harness.launch().get()
        assertEquals("Lütfen Bluetooth Servisini Açınız", ShadowToast.getTextOfLatestToast())
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        shadowOf(harness.adapter).setEnabled(true)
        // Enabling the adapter alone starts no scan; the STATE_ON broadcast does.
        assertTrue(harness.scanCallbacks().isEmpty())
        harness.app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        assertTrue(harness.scans().isNotEmpty())
    }

    @Test
    fun locationOffOpensItsSettings() {
        // With the GPS provider off, launching shows the toast and opens the location settings.
        shadowOf(harness.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val activity = harness.launch().get()
        assertEquals("Lütfen Konum Servisini Açınız", ShadowToast.getTextOfLatestToast())
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun stopEndsTheScanAndResumeScansAgain() {
        val controller = harness.launch()
        harness.scans()
        // Pausing and stopping removes the scan callback, and the test waits for that; resuming
        // registers a scan again.
        controller.pause().stop()
        harness.waitUntil { harness.scanCallbacks().isEmpty() }
        controller.start().resume()
        assertTrue(harness.scans().isNotEmpty())
    }
}
