package backend

import com.google.gson.Gson
import com.zalreren.socialdistancing.model.auth.TokenResponse
import com.zalreren.socialdistancing.model.auth.User
import com.zalreren.socialdistancing.model.socialContact.CountX
import com.zalreren.socialdistancing.model.socialContact.DurationX
import com.zalreren.socialdistancing.model.socialContact.SingleTrackerContact
import com.zalreren.socialdistancing.model.socialContact.Tracker
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.UUID

/**
 * Stand-in for the app's backend server, which can't be had here. It serves what ApiInterface
 * calls (POST auth, GET summary/{addr}, GET trackers) over okhttp's MockWebServer, computing each
 * answer from a seed (seed.json beside this file) whose contacts are dated in days before the day
 * the server starts.
 */
class BackendServer(private val seed: Seed = Seed.load()) : Dispatcher() {
    val server = MockWebServer().also { it.setDispatcher(this) }
    /** Tokens handed out by auth, with the user each belongs to. */
    val tokens = HashMap<String, String>()
    private val gson = Gson()
    private val startDay = LocalDate.now()

    /** Starts the server on this machine and gives the base URL to point the app at. */
    fun start(): String {
        server.start()
        return server.url("/").toString()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val path = url.pathSegments()
        return when {
            request.method == "POST" && path == listOf("auth") ->
                auth(gson.fromJson(request.body.readUtf8(), User::class.java))
            request.method == "GET" && path.size == 2 && path[0] == "summary" ->
                summary(path[1], time(url.queryParameter("since")), time(url.queryParameter("until")))
            request.method == "GET" && path == listOf("trackers") -> trackers(
                url.queryParameter("_page")!!.toInt(), url.queryParameter("_perPage")!!.toInt(),
                url.queryParameter("_sortBy"), url.queryParameter("_sortOrder")
            )
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun auth(user: User): MockResponse {
        if (seed.users.none { it.username == user.username && it.password == user.password }) {
            return MockResponse().setResponseCode(401)
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = user.username!!
        return json(TokenResponse(token))
    }

    /** The times come as DateUtil writes them, local times with a literal Z. */
    private fun time(value: String?): LocalDateTime = LocalDateTime.parse(value!!.removeSuffix("Z"))

    private fun summary(addr: String, since: LocalDateTime, until: LocalDateTime): MockResponse {
        if (seed.trackers.none { it.addr == addr }) return MockResponse().setResponseCode(403)
        val inRange = seed.contacts.filter {
            val at = startDay.minusDays(it.daysAgo).atTime(LocalTime.parse(it.time))
            !at.isBefore(since) && !at.isAfter(until)
        }
        val own = inRange.filter { it.a == addr || it.b == addr }
        val durations = own.map { it.duration }
        return json(
            SingleTrackerContact(
                CountX(own.map { if (it.a == addr) it.b else it.a }.distinct().size, own.size, traced(addr, inRange).size),
                DurationX(durations.maxOrNull() ?: 0, durations.minOrNull() ?: 0, durations.sum())
            )
        )
    }

    /** Every tracker linked to addr through a chain of the given contacts, addr left out. */
    private fun traced(addr: String, contacts: List<SeedContact>): Set<String> {
        val reached = mutableSetOf(addr)
        var frontier = listOf(addr)
        while (frontier.isNotEmpty()) {
            frontier = contacts.flatMap {
                when (it.a) {
                    in frontier -> listOf(it.b)
                    else -> if (it.b in frontier) listOf(it.a) else emptyList()
                }
            }.filter { reached.add(it) }
        }
        return reached - addr
    }

    private fun trackers(page: Int, perPage: Int, sortBy: String?, sortOrder: String?): MockResponse {
        var list = seed.trackers
        if (sortBy != null) {
            list = list.sortedBy { (gson.toJsonTree(it).asJsonObject.get(sortBy)?.asString).orEmpty() }
            if (sortOrder.equals("desc", ignoreCase = true)) list = list.reversed()
        }
        return json(list.drop((page - 1) * perPage).take(perPage))
    }

    private fun json(body: Any) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))
}

/** One contact of the seed: trackers a and b met daysAgo days before the server started, at time. */
class SeedContact(val a: String, val b: String, val daysAgo: Long, val time: String, val duration: Int)

class Seed(val users: List<User>, val trackers: List<Tracker>, val contacts: List<SeedContact>) {
    companion object {
        fun load(): Seed = Gson().fromJson(Seed::class.java.getResource("/seed.json")!!.readText(), Seed::class.java)
    }
}
