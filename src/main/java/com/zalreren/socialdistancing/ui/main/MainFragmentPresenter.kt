/*
 * Finds a nearby tracker over Bluetooth LE with RxAndroidBle, reports Bluetooth and location
 * problems to the view, and loads contact data through SocialContactsManager. checkFirstOpenState
 * starts the client-state observer, a READY state starts scanning, and the first strong enough
 * matching device sets bleDeviceAddr, which getChartData then uses as the tracker. The scan and
 * state subscriptions share one compositeDisposable, so removeSubscription stops both. chartData,
 * chartDataLimiter and chartLoading are shared between the recursive getChartData requests and
 * drawChart.
 */
package com.zalreren.socialdistancing.ui.main

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.util.Log

import com.github.mikephil.charting.charts.BarChart
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanSettings
import com.zalreren.socialdistancing.base.BasePresenter
import com.zalreren.socialdistancing.repository.SocialContactsManager
import com.zalreren.socialdistancing.util.ChartUtil
import com.zalreren.socialdistancing.util.DateUtil
import com.zalreren.socialdistancing.util.RxBleUtil

import io.reactivex.disposables.CompositeDisposable

class MainFragmentPresenter(var context: Context) :
    BasePresenter<MainFragmentContract.View>(),
    MainFragmentContract.Presenter {
    /**
     * Holds the time in milliseconds of the last location-disabled state; another one within a
     * second of it is not reported again.
     */
    var limiter = 0L

    /**
     * Per-day counts for the current chart run, emptied by drawChart at the end of each run.
     */
    var chartData = ArrayList<Int>()
    /**
     * Days-ago offset of the next chart request, running from 13 down to 0.
     */
    var chartDataLimiter = 13
    // True while a chart run fetches its days, so that another summary does not start a second run.
    var chartLoading = false


    override fun addSubscription() {

    }

    /**
     * On success, the summary goes to the view and all subscriptions are cleared, which also stops
     * the Bluetooth state observer.
     */
    override fun getContactsSummary(tracker: String, since: String, until: String) {
        getView()?.showLoading()
        SocialContactsManager(
            apiInterface,
            {
                getView()?.onSummaryLoad(it)
                getView()?.hideLoading()
                removeSubscription()
            },
            {
                val errorMessage = it.localizedMessage.orEmpty()
                // A failure whose message contains "403" is taken as no data for this device: a
                // fixed message is shown and scanning restarts so a tracker can be found again.
                // Other errors go to the view unchanged.
                if (errorMessage.contains("403")) {
                    getView()?.onShowError("Cihaza ait veri bulunamadı!")
                    subscribeDevices()
                } else getView()?.onShowError(it)
                getView()?.hideLoading()
            }
        )
            .getCloseContacts(
                tracker,
                since,
                until
            )
    }

    // Collects one value per day, counting chartDataLimiter down; the last request (today) draws the chart.
    fun getChartData(chart: BarChart, color: Int) {
        chartLoading = true
        // Requests run one after another, so chartData stays oldest-first. Starting from 13, they
        // fetch days 13 down to 1 ago, then the final branch fetches today (day 0).
        if (chartDataLimiter == 0) {
            // Reset before the last request, so the next call starts a fresh 14-day run.
            chartDataLimiter = 13
            SocialContactsManager(
                apiInterface,
                {
                    // The chart is drawn even when today's tracing count is null and adds no bar.
                    it.count?.tracing?.let { it1 -> chartData.add(it1) }
                    drawChart(chart, color)
                },
                {
                    // A failed request for today still adds a zero bar, so the chart is drawn.
                    chartData.add(0)
                    drawChart(chart, color)
                }


            ).getCloseContacts(
                bleDeviceAddr,
                DateUtil.getDayAgoWithLimitFirst(0),
                DateUtil.getDayAgoWithLimitLast(0)
            )
        } else {
            SocialContactsManager(
                apiInterface,
                {
                    // A null tracing count adds nothing, so the chart can end up with fewer than
                    // 14 bars.
                    it.count?.tracing?.let { it1 -> chartData.add(it1) }
                    chartDataLimiter--
                    getChartData(chart, color)

                },
                {
                    // The counter drops on failure as well as on success, so every run reaches
                    // today and ends in drawChart.
                    chartData.add(0)
                    chartDataLimiter--
                    getChartData(chart, color)

                }

            ).getCloseContacts(
                bleDeviceAddr,
                DateUtil.getDayAgoWithLimitFirst(chartDataLimiter),
                DateUtil.getDayAgoWithLimitLast(chartDataLimiter)
            )
        }
    }

    /**
     * Emptying the list and clearing chartLoading here lets the next run start from an empty list.
     */
    private fun drawChart(chart: BarChart, color: Int) {
        ChartUtil(chart).setData(color, chartData)
        getView()?.onChartDataLoad(chartData)
        chartData.clear()
        chartLoading = false
    }

    override fun removeSubscription() {
        // clear() disposes every added subscription but leaves the container usable, so later
        // scans and observers can still be added.
        compositeDisposable.clear()
    }


    /**
     * rxBleClient is built from the constructor's context when the presenter is created.
     */
    private val rxBleClient = RxBleClient.create(context)
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the matched device name without the "TRIO-TR-" prefix. It stays empty until a scan
     * matches.
     */
    var bleDeviceAddr = ""
    override fun subscribeDevices() {
        Log.d("BLE", "subscribeDevices")


        // The scan is set not to check the location services state, so location-off cases reach
        // the view through the state observer instead.
        val disposableScanResult = rxBleClient.scanBleDevices(
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setShouldCheckLocationServicesState(false)
                .build()
        ).subscribe(
            { scanResult ->
                Log.d("BLE999", "${scanResult.bleDevice.name} ${scanResult.rssi}")
                // Only devices stronger than -80 dBm count: -75 passes and -85 is ignored.
                if(scanResult.rssi > -80){
                    if (scanResult.bleDevice.name?.contains("TRIO-TR-") == true) {
                        // For example, a device named "TRIO-TR-ABC" gives "ABC".
                        bleDeviceAddr = scanResult.bleDevice.name!!.replace("TRIO-TR-", "")
                        getView()?.onDeviceConnected(bleDeviceAddr)
                        // Scanning stops at the first match, and the state observer is cleared
                        // along with it.
                        removeSubscription()
                    }
                }
            },
            { throwable ->
                Log.d("BLE", "throwable$throwable")
            }
        )

        compositeDisposable.add(disposableScanResult)
    }

    override fun subscribeClientState() {
        Log.d("BLE", "subscribeClientState")


        rxBleClient?.let {
            val disposableStateChanges = it.observeStateChanges()
                .subscribe { state ->
                    val internalState = state.toString()
                    when {
                        internalState == RxBleUtil.READY_STATE -> {
                            subscribeDevices()
                        }
                        internalState == RxBleUtil.BT_NOT_ENABLE -> {
                            getView()?.onBtDisabled()
                        }
                        internalState == RxBleUtil.LOC_NOT_ENABLE -> {
                            // Not reported again when the state repeats within a second of the last recorded time
                            if (limiter + 1000 < System.currentTimeMillis()) {
                                getView()?.onLocationDisabled()
                            }
                            // The time is updated even when nothing is reported. Starting from
                            // limiter 0, states at 0, 800 and 1600 ms give one report: at 1600,
                            // 800+1000 is not below 1600, so that state is not reported either.
                            limiter = System.currentTimeMillis()

                        }
                    }
                }
            compositeDisposable.add(disposableStateChanges)
        }

    }

    /**
     * Starts the state observer, then checks once right away. Bluetooth off reports onBtDisabled.
     * Bluetooth on with GPS off reports onLocationDisabled. With both on, nothing happens here and
     * scanning waits for READY. With no adapter, nothing is reported.
     */
    fun checkFirstOpenState() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        subscribeClientState()
        BluetoothAdapter.getDefaultAdapter()?.let {
            when (it.isEnabled) {
                true -> {
                    when (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        true -> {

                        }

                        false -> {
                            getView()?.onLocationDisabled()

                        }
                    }
                }
                false -> {
                    getView()?.onBtDisabled()
                }
            }

        }


    }

}
