package com.zalreren.socialdistancing.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {
    /**
     * The time is read again on each access, so every derived string follows the current day.
     */
    val currentDate: Date get() = Calendar.getInstance().time
    private var hmsFirst = "00:00:00.000Z"
    private var hmsLast = "23:59:59.000Z"

    val now: String
        get() = fullNow

    val todayWithLimitLast: String
        get() = finalDate

    private val fullFormatDf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    private val fullNow get() = fullFormatDf.format(currentDate)

    private val yearDf = SimpleDateFormat("yyyy")
    private val year get() = yearDf.format(currentDate)

    private val monthDf = SimpleDateFormat("MM")
    private val month get() = monthDf.format(currentDate)

    private val dayDf = SimpleDateFormat("dd")
    private val day get() = dayDf.format(currentDate)

    /**
     * This gives the form yyyy-MM-ddT23:59:59.000Z, where Z is literal text.
     */
    private val finalDate: String get() = year + "-" + month + "-" + day + "T" + hmsLast

    fun returnDate(
        mYear: String,
        mMonth: String,
        mDay: String,
        hms: String
    ): String {
        return mYear + "-" + mMonth + "-" + mDay + "T" + hms
    }

    fun getDayAgoWithLimitFirst(value: Int): String = getDayAgo(value, hmsFirst)

    fun getDayAgoWithLimitLast(value: Int): String = getDayAgo(value, hmsLast)

    /**
     * The calendar moves value days back from currentDate, across months and years. For example,
     * 3 March 2023 with value 6 gives 25 February.
     */
    private fun getDayAgo(value: Int, hms: String): String {
        val dayAgo = Calendar.getInstance().apply {
            time = currentDate
            add(Calendar.DAY_OF_MONTH, -value)
        }.time
        return returnDate(yearDf.format(dayAgo), monthDf.format(dayAgo), dayDf.format(dayAgo), hms)
    }
}
