/*
 * Declares the Retrofit endpoints, each returned as an RxJava Observable: posting a user to obtain
 * a token, fetching a contact summary for one address over a since/until window, and listing
 * trackers page by page.
 */
package com.zalreren.socialdistancing.api

import com.zalreren.socialdistancing.model.auth.TokenResponse
import com.zalreren.socialdistancing.model.auth.User
import com.zalreren.socialdistancing.model.socialContact.SingleTrackerContact
import com.zalreren.socialdistancing.model.socialContact.Tracker

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {
    @POST("auth")
    fun login(@Body user: User): Observable<TokenResponse>

    @GET("summary/{addr}")
    fun getCloseContactsSummary(
        @Path("addr") addr: String,
        @Query("since") since: String,
        @Query("until") until: String
    ): Observable<SingleTrackerContact>

    /**
     * Callers need pass only the page, since size defaults to 50 and Retrofit leaves out the sort
     * query parameters while they are null.
     */
    @GET("trackers")
    fun getTrackers(
        @Query("_page") pagination: Int,
        @Query("_perPage") size: Int = 50,
        @Query("_sortOrder") sortOrder: String? = null,
        @Query("_sortBy") sortField: String? = null
    ): Observable<List<Tracker>>
}
