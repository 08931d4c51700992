/*
 * Fetches a close-contact summary for one tracker over a since/until range and passes the result
 * to closeContactDelegate, or any failure to errorDelegate. Requests run via workOnBackground, and
 * their subscriptions collect in one CompositeDisposable.
 */
package com.zalreren.socialdistancing.repository

import android.util.Log

import com.zalreren.socialdistancing.api.ApiInterface
import com.zalreren.socialdistancing.model.socialContact.SingleTrackerContact
import com.zalreren.socialdistancing.util.workOnBackground

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

class SocialContactsManager(private var api: ApiInterface, private val closeContactDelegate: (SingleTrackerContact) -> Unit, private val errorDelegate: (Throwable) -> Unit) {
    private var pageIndex = 0
    var trackerIdString = ""
    private var QUERY_LIMIT = 1

    private var compositeDisposable = CompositeDisposable()

    fun getCloseContacts(tracker: String, since: String, until: String) {
        // Locale.ROOT keeps the uppercased tracker identifier independent of the device locale, so
        // letters such as 'i' map the same everywhere.
        compositeDisposable.add(api.getCloseContactsSummary(tracker.toUpperCase(Locale.ROOT), since, until).workOnBackground().subscribe( { result ->
            Log.d("BLE", "Tracker ADDR : $tracker Data : $result")
            closeContactDelegate(result)
        }, { error ->
            // Handle errors, can handle them here or can create a handler/manager
            errorDelegate(error)
        }))
    }
}
