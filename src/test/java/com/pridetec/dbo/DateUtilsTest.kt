/*
 * Pins DateUtils' day, week and month bounds, unit conversions and formatting to fixed dates. The
 * default zone is set to Asia/Shanghai so that sec() and DateUtils read the same wall-clock times.
 */
package com.pridetec.dbo

import com.pridetec.dbo.utils.DateUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DateUtilsTest {

    /**
     * Captured before the init block runs, so restore() puts back the zone the run had.
     */
    private val zone = TimeZone.getDefault()
    private val dates = DateUtils()

    init {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
    }

    @After
    fun restore() = TimeZone.setDefault(zone)

    /**
     * Epoch seconds of a wall-clock time in the default zone, the unit the DateUtils bounds
     * return.
     */
    private fun sec(text: String) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text)!!.time / 1000

    @Test
    fun dayWeekAndMonthBounds() {
        assertEquals(sec("2024-05-15 00:00:00"), dates.getDayStartTime("2024-05-15"))
        assertEquals(sec("2024-05-15 23:59:59"), dates.getDayEndTime("2024-05-15"))
        // a Wednesday and a Sunday both belong to the week from Monday the 13th
        for (day in listOf("2024-05-15", "2024-05-19")) {
            assertEquals(sec("2024-05-13 00:00:00"), dates.getWeekStartTime(day))
            assertEquals(sec("2024-05-19 23:59:59"), dates.getWeekEndTime(day))
        }
        assertEquals(sec("2024-02-01 00:00:00"), dates.getMonthStartTime("2024-02"))
        assertEquals(sec("2024-02-29 23:59:59"), dates.getMonthEndTime("2024-02"))
        assertEquals(0L, dates.getWeekStartTime("not a date"))
        assertEquals(0L, dates.getMonthEndTime("2024/02"))
    }

    @Test
    fun conversionsAndFormatting() {
        // 90000 s is 25 hours, one whole day of 86400 s.
        assertEquals(1, dates.getDayCounts(90000))
        assertEquals(129600L, dates.getDaysToSec("1.5"))
        assertEquals(0L, dates.getDaysToSec(""))
        val time = sec("2024-05-15 08:05:09") * 1000
        assertEquals("2024年05月15日 08:05:09", dates.parseTimeInMillisToString(time, 10))
        assertEquals("2024-05-15 08:05", dates.getWeekData(time))
        // the same weekday and hour within the last seven days
        val now = System.currentTimeMillis()
        // now minus the remainder is the latest instant up to now a whole number of weeks after
        // time, so it falls on the same weekday.
        assertEquals("周三", dates.getWeekData(now - (now - time) % (7 * 86_400_000L)))
    }
}
