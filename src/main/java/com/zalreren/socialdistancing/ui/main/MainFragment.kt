/*
 * Shows one tracker's contact counts for a chosen day range, with a bar chart and a daily average.
 * initBase builds the presenter and registers this fragment as its view; mPresenter is lateinit,
 * so it must be set before any other method here uses it, and it stays unset if no activity is
 * attached. Once permissions are granted the presenter subscribes to devices and reports an
 * address through onDeviceConnected, which asks for today's summary. onSummaryLoad fills the texts
 * and starts a chart load, and onChartDataLoad shows the average. The subscription is dropped in
 * onStop and renewed in onResume.
 */
package com.zalreren.socialdistancing.ui.main

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.chip.Chip
import com.zalreren.socialdistancing.R
import com.zalreren.socialdistancing.base.BaseFragment
import com.zalreren.socialdistancing.model.socialContact.SingleTrackerContact
import com.zalreren.socialdistancing.util.DateUtil
import com.zalreren.socialdistancing.util.PermissionManager
import net.cachapa.expandablelayout.ExpandableLayout

class MainFragment : BaseFragment(), MainFragmentContract.View {

    //-------------------------------------------------Variables-------------------------------------------------//

    private lateinit var mPresenter: MainFragmentPresenter
    /**
     * Holds the last address passed to onDeviceConnected; the chips and the refresh button reuse
     * it for every later query.
     */
    var bleDeviceAddr: String = ""

    override fun getLayoutId(): Int {
        return R.layout.new_l
    }
    //-------------------------------------------------Base-------------------------------------------------//

    override fun initBase() {
        activity?.let {
            mPresenter =
                MainFragmentPresenter(it.applicationContext)
            mPresenter.setView(this)
            presenter = mPresenter
        }
    }

    override fun initVariables() {
        super.initVariables()

        // Subscription and the first-open check start here only when permissions are granted;
        // onResume still calls subscribeDevices either way.
        PermissionManager.checkPermissions(requireActivity()) { isOnGranted ->
            if (isOnGranted) {
                mPresenter.subscribeDevices()
                mPresenter.checkFirstOpenState()
            }
        }

        requireView().findViewById<ImageView>(R.id.btBack).setOnClickListener {
            // Clears the presenter's chart data and re-expands the layout that onSummaryLoad
            // collapsed.
            mPresenter.chartData.clear()
            requireView().findViewById<ExpandableLayout>(R.id.lytExpandable).setExpanded(true, true)
        }

        requireView().findViewById<ImageView>(R.id.btRefresh).setOnClickListener {
            // Reloads today's range for the stored address, whichever chip is highlighted.
            onDeviceConnected(bleDeviceAddr)
        }

    }

    override fun onDeviceConnected(tracker: String) {

        bleDeviceAddr = tracker

        // Day offset 0 for both bounds gives the first and last limits of today.
        mPresenter.getContactsSummary(
            bleDeviceAddr,
            DateUtil.getDayAgoWithLimitFirst(0),
            DateUtil.getDayAgoWithLimitLast(0)
        )
    }

    override fun onSummaryLoad(contacts: SingleTrackerContact) {

        val chart = requireView().findViewById<BarChart>(R.id.chart)

        // A chart run still fetching its days goes on, and the chart covers the same days.
        if (!mPresenter.chartLoading) mPresenter.getChartData(chart, R.color.lightgrey)

        // Collapses the expandable section so the loaded summary shows.
        requireView().findViewById<ExpandableLayout>(R.id.lytExpandable).setExpanded(false)

        requireView().findViewById<TextView>(R.id.tvDeviceAddr).text =
            "Cihaz: $bleDeviceAddr"

        // count is nullable, so a missing count is rendered as the text "null" before the suffix.
        requireView().findViewById<TextView>(R.id.tvDistinc).text =
            "${contacts.count?.distinct} Kişi"

        requireView().findViewById<TextView>(R.id.tvTracing).text =
            "${contacts.count?.tracing} Kişi"
    }

    override fun onLocationDisabled() {
        onShowError("Lütfen Konum Servisini Açınız")
        startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            REQUEST_LOCATION
        )
    }

    override fun onBtDisabled() {
        onShowError("Lütfen Bluetooth Servisini Açınız")
        startActivityForResult(
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
            REQUEST_ENABLE_BT
        )
    }

    //-------------------------------------------------UI-------------------------------------------------//

    override fun initViews() {

        val today = requireView().findViewById<Chip>(R.id.chipToday)
        today.setOnClickListener {
            // Alpha 0.5 marks an unselected chip, so tapping the chip that is already highlighted
            // sends no query.
            if (today.alpha == 0.5F) {
                setAlpha(today)
                mPresenter.getContactsSummary(
                    bleDeviceAddr,
                    DateUtil.getDayAgoWithLimitFirst(0),
                    DateUtil.getDayAgoWithLimitLast(0)
                )
            }
        }

        val yesterday = requireView().findViewById<Chip>(R.id.chipYesterday)
        yesterday.setOnClickListener {
            if (yesterday.alpha == 0.5F) {
                setAlpha(yesterday)
                mPresenter.getContactsSummary(
                    bleDeviceAddr,
                    DateUtil.getDayAgoWithLimitFirst(1),
                    DateUtil.getDayAgoWithLimitLast(1)
                )
            }
        }

        val oneWeek = requireView().findViewById<Chip>(R.id.chipOneWeek)
        oneWeek.setOnClickListener {
            if (oneWeek.alpha == 0.5F) {
                setAlpha(oneWeek)
                // Offsets 6 to 0 span seven days counting today; the two-week chip's 13 to 0 spans
                // fourteen.
                mPresenter.getContactsSummary(
                    bleDeviceAddr,
                    DateUtil.getDayAgoWithLimitFirst(6),
                    DateUtil.getDayAgoWithLimitLast(0)
                )
            }
        }

        val twoWeek = requireView().findViewById<Chip>(R.id.chipTwoWeek)
        twoWeek.setOnClickListener {
            if (twoWeek.alpha == 0.5F) {
                setAlpha(twoWeek)
                mPresenter.getContactsSummary(
                    bleDeviceAddr,
                    DateUtil.getDayAgoWithLimitFirst(13),
                    DateUtil.getDayAgoWithLimitLast(0)
                )
            }
        }

    }

    override fun onChartDataLoad(data: ArrayList<Int>) {

        var sum = 0
        for (counts in data) {
            sum += counts
        }
        // Integer division truncates, e.g. counts [3, 4] give 7 / 2 = 3, and data must not be
        // empty since its size is the divisor.
        val average = sum / data.size
        requireView().findViewById<TextView>(R.id.tvAvg).text = "$average Kişi"

    }

    // Dims every period chip and highlights the selected one
    fun setAlpha(view: Chip) {
        requireView().findViewById<Chip>(R.id.chipToday).alpha = 0.5F
        requireView().findViewById<Chip>(R.id.chipYesterday).alpha = 0.5F
        requireView().findViewById<Chip>(R.id.chipOneWeek).alpha = 0.5F
        requireView().findViewById<Chip>(R.id.chipTwoWeek).alpha = 0.5F
        view.alpha = 1F

    }

    //-------------------------------------------------Lifecycle-------------------------------------------------//

    override fun onStop() {
        super.onStop()
        // Stops device updates while the fragment is not visible.
        mPresenter.removeSubscription()
    }

    override fun onResume() {
        super.onResume()
        // Resubscribes each time the fragment returns to the foreground, pairing with the removal
        // in onStop.
        mPresenter.subscribeDevices()
    }


    /**
     * Request codes passed with the location-settings and Bluetooth-enable intents.
     */
    companion object {
        const val REQUEST_LOCATION = 1
        const val REQUEST_ENABLE_BT = 2
    }
}
