package com.zalreren.socialdistancing

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.zalreren.socialdistancing.ui.main.MainActivity
import com.zalreren.socialdistancing.ui.main.MainFragment
import com.zalreren.socialdistancing.ui.main.MainFragmentPresenter
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Runs the app in its host, Robolectric, against the backend stand-in on this machine, with
 * Bluetooth on, location on and fine location granted: shared by the start and the tests.
 */
class AppHarness(val backend: BackendServer = BackendServer()) {
    val app = RuntimeEnvironment.getApplication() as MyApplication
    val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    private var devices = 0

    init {
        quiet.forEach { it.level = Level.WARNING }
        System.setProperty("baseUrl", backend.start())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    lateinit var controller: ActivityController<MainActivity>

    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().also { idle() }

    /** Launches the screen, brings the seed's tracker A1B2C3 in range and waits for its summary and chart. */
    fun loaded(): View {
        launch()
        val view = fragment.requireView()
        advertise("TRIO-TR-a1b2c3", -60)
        waitUntil { view.findViewById<TextView>(R.id.tvAvg).text.isNotEmpty() }
        return view
    }

    val fragment get() = controller.get().supportFragmentManager.findFragmentById(R.id.mainFragment) as MainFragment

    val presenter get() = MainFragment::class.java.getDeclaredField("mPresenter")
        .apply { isAccessible = true }.get(fragment) as MainFragmentPresenter

    fun scanCallbacks(): List<ScanCallback> = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.toList()

    /** The scans running, after waiting for one, which rxandroidble registers on its own thread. */
    fun scans(): List<ScanCallback> {
        waitUntil { scanCallbacks().isNotEmpty() }
        return scanCallbacks()
    }

    /** A device of that name and signal strength answers every scan running. */
    fun advertise(name: String, rssi: Int) {
        val device = adapter.getRemoteDevice(String.format("00:11:22:33:44:%02X", ++devices))
        (Shadow.extract(device) as ShadowBluetoothDevice).setName(name)
        scans().forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, rssi, SystemClock.elapsedRealtimeNanos()))
        }
        idle()
    }

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun close() {
        backend.server.shutdown()
        System.clearProperty("baseUrl")
    }

    companion object {
        /** The HTTP log of every request and answer, kept out of the output. */
        private val quiet = listOf(MockWebServer::class.java.name, OkHttpClient::class.java.name).map { Logger.getLogger(it) }
    }
}
