package com.zalreren.socialdistancing

import backend.BackendServer
import backend.Seed
import com.orhanobut.hawk.Hawk
import com.zalreren.socialdistancing.model.auth.TokenResponse
import com.zalreren.socialdistancing.model.auth.User
import com.zalreren.socialdistancing.model.socialContact.Tracker
import com.zalreren.socialdistancing.repository.AuthManager
import com.zalreren.socialdistancing.repository.TrackerManager
import com.zalreren.socialdistancing.util.Implements
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The managers and the interceptor, through the app's Dagger graph to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * 120 trackers at 50 per page make pages of 50, 50 and 20, so the short third page is the last
     * one asked for.
     */
    private val pages = BackendServer(Seed(emptyList(), List(120) { Tracker("T$it", "$it", "Tracker $it") }, emptyList()))
    private lateinit var harness: AppHarness

    private fun api(backend: BackendServer = BackendServer()) =
        AppHarness(backend).also { harness = it }.let { Implements().apply { initInjects(it.app) }.apiInterface }

    @After
    fun close() = harness.close()

    @Test
    fun signInGivesTheTokenOrTheError() {
        val api = api()
        var token: TokenResponse? = null
        var error: Throwable? = null
        val manager = AuthManager(api, { token = it }, { error = it })
        manager.signIn(User("admin", "mesafe2020"))
        harness.waitUntil { token != null }
        assertEquals("admin", harness.backend.tokens[token!!.token])
        manager.signIn(User("admin", "wrong"))
        harness.waitUntil { error != null }
        assertEquals(401, (error as HttpException).code())
    }

    @Test
    fun theTrackerListIsReadPageByPage() {
        val api = api(pages)
        val lists = ArrayList<List<Tracker>>()
        // The error callback rethrows, so any failure reaches the test. A copy of each list is
        // kept in case the manager reuses it.
        TrackerManager(api, { lists.add(ArrayList(it)) }, { throw it }).getTrackerList()
        harness.waitUntil { lists.isNotEmpty() }
        val asked = List(pages.server.requestCount) { pages.server.takeRequest().requestUrl }
        assertEquals(listOf("1", "2", "3"), asked.map { it.queryParameter("_page") })
        assertEquals(listOf("50", "50", "50"), asked.map { it.queryParameter("_perPage") })
        assertEquals(1, lists.size)
        assertEquals(List(120) { "T$it" }, lists[0].map { it.addr })
    }

    @Test
    fun requestsCarryTheTokenAndAnUnauthorizedAnswerEmptiesIt() {
        val api = api()
        Hawk.put(Const.SP_AUTH_TOKEN, "stored-token")
        // blockingFirst waits for the answer, so the request has been recorded before it is taken.
        api.getTrackers(1).blockingFirst()
        val sent = harness.backend.server.takeRequest()
        assertEquals("application/json", sent.getHeader("Accept"))
        assertEquals("stored-token", sent.getHeader("Authorization"))
        val refused = runCatching { api.login(User("admin", "wrong")).blockingFirst() }.exceptionOrNull() as HttpException
        assertEquals(401, refused.code())
        // A 401 leaves the stored token as an empty string.
        assertEquals("", Hawk.get<String>(Const.SP_AUTH_TOKEN))
    }
}
