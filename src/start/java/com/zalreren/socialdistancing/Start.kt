package com.zalreren.socialdistancing

import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start here: launches MainActivity in Robolectric with the backend stand-in running and
 * one tracker of its seed in Bluetooth range, then prints what the main screen shows. Run it with
 * the command in README.md.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val harness = AppHarness()
        val view = harness.loaded()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        println("Main screen up; tracker in range: TRIO-TR-a1b2c3")
        println(text(R.id.tvDeviceAddr))
        println("Distinct: " + text(R.id.tvDistinc))
        println("Tracing: " + text(R.id.tvTracing))
        println("Daily average: " + text(R.id.tvAvg))
        harness.close()
    }
}
