/*
 * Loads the full tracker list page by page and delivers it to dataDelegate in one call once the
 * last page arrives. Each full page triggers a recursive request for the next one. Any page
 * failure goes to errorDelegate.
 */
package com.zalreren.socialdistancing.repository

import com.zalreren.socialdistancing.api.ApiInterface
import com.zalreren.socialdistancing.model.socialContact.Tracker
import com.zalreren.socialdistancing.util.workOnBackground

import io.reactivex.disposables.CompositeDisposable

class TrackerManager(private var api: ApiInterface, private val dataDelegate: (ArrayList<Tracker>) -> Unit, private val errorDelegate: (Throwable) -> Unit) {

    private var pageIndex = 0
    private var QUERY_LIMIT = 50
    /**
     * Neither this list nor pageIndex is reset, so a later call resumes at the next page and
     * appends to the same list.
     */
    private var trackers : ArrayList<Tracker> = ArrayList()

    private var compositeDisposable = CompositeDisposable()

    fun getTrackerList() {
        // Pre-increment makes the first request page 1.
        compositeDisposable.add(api.getTrackers(++pageIndex, QUERY_LIMIT).workOnBackground().subscribe( { result ->

            // This works as pagination
            trackers.addAll(result)
            // With 120 trackers, pages return 50, 50, then 20; only the short third page stops
            // recursion, delivering 120 items.
            if (result.size == QUERY_LIMIT){
                getTrackerList()
            } else {
                compositeDisposable.clear()
                dataDelegate(trackers)
            }

        }, { error ->
            // Handle errors, can handle them here or can create a handler/manager
            errorDelegate(error)
        }))
    }
}
