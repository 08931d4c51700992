package com.zalreren.socialdistancing.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {
    /**
     * The time is captured once, when the object is first accessed. Every derived string keeps
     * that moment, even as real time moves on.
     */
    val c: Date = Calendar.getInstance().time
    private var hmsFirst = "00:00:00.000Z"
    private var hmsLast = "23:59:59.000Z"

    val now: String
        get() = fullNow

    val todayWithLimitLast: String
        get() = finalDate

    private val fullFormatDf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    private val fullNow = fullFormatDf.format(c)

    private val yearDf = SimpleDateFormat("yyyy")
    private val year = yearDf.format(c)

    private val monthDf = SimpleDateFormat("MM")
    private val month = monthDf.format(c)

    private val dayDf = SimpleDateFormat("dd")
    private val day = dayDf.format(c)

    /**
     * This gives the form yyyy-MM-ddT23:59:59.000Z, where Z is literal text.
     */
    private val finalDate: String = year + "-" + month + "-" + day + "T" + hmsLast

    fun returnDate(
        mYear: String,
        mMonth: String,
        mDay: String,
        hms: String
    ): String {
        return mYear + "-" + mMonth + "-" + mDay + "T" + hms
    }

    fun getDayAgoWithLimitFirst(value: Int): String {
        // Only the day of the month is shifted; year and month stay fixed. For example, day 15
        // with value 6 gives 9, padded to "09".
        var day: String? = (day.toInt() - value).toString()
        if (day!!.toInt() < 10)
            day = "0$day"
        day = day.replace("-", "")
        return returnDate(year, month, day, hmsFirst)
    }

    fun getDayAgoWithLimitLast(value: Int): String {
        var day: String? = (day.toInt() - value).toString()
        if (day!!.toInt() < 10)
            day = "0$day"
        day = day.replace("-", "")
        return returnDate(year, month, day, hmsLast)
    }
}
