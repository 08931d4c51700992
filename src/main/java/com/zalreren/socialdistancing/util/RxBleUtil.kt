/*
 * Creates an RxAndroidBle client for the given activity and runs a BLE scan with default settings.
 * The scan's Disposable is kept in scanSubscription and in the shared CompositeDisposable. The
 * companion holds state names and key strings.
 */
package com.zalreren.socialdistancing.util

import android.app.Activity
import android.util.Log
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Subscriptions go into compositeDisposable, so removeSubscription stops them all in one call.
 */
class RxBleUtil(val context: Activity) {

    companion object {
        val READY_STATE = "READY"
        val LOC_NOT_ENABLE = "LOCATION_SERVICES_NOT_ENABLED"
        val BT_NOT_ENABLE = "BLUETOOTH_NOT_ENABLED"

        val DEVICE_ID = "deviceId"
        val DEVICE_NAME = "deviceName"
        val RSSI = "rssi"
        val TS = "ts"
    }

    private var deviceID: String? = null
    private var rxBleClient: RxBleClient
    lateinit var deviceName: String
    private val compositeDisposable = CompositeDisposable()

    lateinit var scanSubscription: Disposable
    lateinit var statesSubscription: Disposable


    init {
        rxBleClient = RxBleClient.create(context)
    }

    fun subscribeDevices() {
        // Scan errors are only logged, and the scan then ends.
        scanSubscription = rxBleClient.scanBleDevices(ScanSettings.Builder().build()).subscribe({ result ->
            // The device name is only read; scan results are not stored.
            result.bleDevice.bluetoothDevice.name
        }, { throwable -> Log.d("BLE", "throwable$throwable") })
        compositeDisposable.add(scanSubscription)
    }

    /**
     * Both lateinit subscriptions must be assigned before this call, or reading them throws.
     * statesSubscription is not assigned anywhere in this class.
     */
    fun addSubscription() {
        compositeDisposable.add(scanSubscription)
        compositeDisposable.add(statesSubscription)
    }

    fun removeSubscription() {
        // clear disposes every subscription but keeps the composite usable, so subscribeDevices
        // can add a new scan afterwards.
        compositeDisposable.clear()
    }
}
