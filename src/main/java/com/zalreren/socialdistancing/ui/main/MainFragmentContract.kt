/*
 * Pairs the main screen with its presenter: the presenter subscribes to devices and queries
 * contact summaries, and answers through the View callbacks.
 */
package com.zalreren.socialdistancing.ui.main

import com.zalreren.socialdistancing.base.BaseView
import com.zalreren.socialdistancing.model.socialContact.SingleTrackerContact

interface MainFragmentContract {

    interface View: BaseView {
        fun onDeviceConnected(tracker: String)
        fun onSummaryLoad(contactsSummary: SingleTrackerContact)
        fun onChartDataLoad(data :ArrayList<Int>)
        fun onLocationDisabled()
        fun onBtDisabled()
    }

    interface Presenter {
        fun addSubscription()
        fun subscribeDevices()
        fun subscribeClientState()
        fun removeSubscription()
        /**
         * since and until come from DateUtil day bounds in the fragment.
         */
        fun getContactsSummary(tracker: String, since: String, until: String)
    }

}
