/*
 * Converts calendar boundaries such as day, week, month and year start or end into Unix timestamps
 * in the device's default time zone. Nearly all methods return seconds, but getWeekData and
 * parseTimeInMillisToString take milliseconds. The class holds no state, and each call builds its
 * own Calendar and SimpleDateFormat. Methods that parse a date string print the exception and
 * return 0 on bad input. Weeks run Monday to Sunday.
 */
package com.pridetec.dbo.utils

import android.text.TextUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * 时间操作工具类
 */
class DateUtils {

    /**
     * A fresh GregorianCalendar reads the current time in the default zone.
     */
    fun getAmPm(): Int {
        val gc = GregorianCalendar()
        return gc.get(Calendar.AM_PM)// 判断上午还是下午 0 上午 1下午
    }
    /**
     * 根据秒数获取天数
     *
     * @return
     */
    fun getDayCounts(time: Long): Int {
        // Integer division truncates partial days: 172799 seconds gives 1.
        return (time / 60 / 60 / 24).toInt()
    }
    /**
     * 根据天 获取秒数
     *
     * @return
     */
    fun getDaysToSec(days: String): Long {
        // An empty string counts as zero days. Text that is not a number makes toFloat throw
        // NumberFormatException.
        val day = if (TextUtils.isEmpty(days)) "0" else days
        // Fractional days are allowed: "1.5" gives 1.5 × 86400 = 129600 seconds.
        return (day.toFloat() * 24 * 60 * 60).toLong()
    }
    /**
     * 获得今天零点时间
     *
     * @return
     */
    fun getTodayStartTime():
            Long {
        val today = Calendar.getInstance()
        today.set(
            Calendar.HOUR_OF_DAY,
            0
        )
        today.set(
            Calendar.SECOND, 0
        )
        today.set(Calendar.MINUTE, 0)
        today.set(
            Calendar.MILLISECOND, 0
        )
        // The value is divided by 1000 to return seconds, not milliseconds.
        return today.getTimeInMillis() / 1000
    }

    /**
     * 获得今天最后时间
     *
     * @return
     */
    fun getTodayEndTime(): Long {
        val endToday = Calendar.getInstance()
        // On the default lenient calendar, hour 24 rolls over to 00:00 of the next day. The result
        // is tomorrow's midnight, not 23:59:59 today.
        endToday.set(
            Calendar.HOUR_OF_DAY,
            24
        )
        endToday.set(
            Calendar.SECOND, 0
        )
        endToday.set(Calendar.MINUTE, 0)
        endToday.set(
            Calendar.MILLISECOND, 0
        )
        return endToday.getTimeInMillis() / 1000
    }
    /** 获得本周开始时间 */
    fun getCurrentWeekStartTime(): Long {
        // This gives a negative or zero offset that moves today back to Monday.
        val mondayPlus = getMondayPlus()
        val currentDate = GregorianCalendar()
        // This Kotlin indexed assignment calls set(year, month, date, hour, minute, second),
        // giving 00:00:00. The milliseconds of the current time remain, but the division by 1000
        // drops them.
        currentDate[currentDate.get(Calendar.YEAR), currentDate.get(
            Calendar.MONTH
        ), currentDate.get(Calendar.DATE), 0, 0] = 0
        currentDate.add(Calendar.DATE, mondayPlus)
        val monday = currentDate.time
        return monday.time / 1000
    }
    /**
     * 获得今天到本周星期一相差的天数
     *
     * @return
     */
    private fun getMondayPlus(): Int {
        val cd = Calendar.getInstance()
        // 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
        val dayOfWeek = cd[Calendar.DAY_OF_WEEK]
        // Sunday counts as the last day of the week, so it steps back six days to the Monday
        // before it.
        return if (dayOfWeek == Calendar.SUNDAY) {
            -6
        } else {
            // Monday is 2, so Wednesday (4) gives 2 − 4 = −2. Monday itself gives 0.
            Calendar.MONDAY - dayOfWeek
        }
    }

    /** 获得任意时间 所在周的开始时间 */
    fun getWeekStartTime(dateTime: String): Long {
        //通过格式化输出日期
        val format = SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA
        )
        // Only the date part in "yyyy-MM-dd" form is read. A ParseException lands in the catch,
        // and the method returns 0.
        try {
            val date = format.parse(dateTime) // 用SimpleDateFormat的parse()方法生成Date
            val cd = Calendar.getInstance()
            cd.setTime(date)
            val mondayPlus = getMondayPlus(cd)
            val currentDate = GregorianCalendar()
            currentDate.setTime(date)
            currentDate[currentDate.get(Calendar.YEAR), currentDate.get(
                Calendar.MONTH
            ), currentDate.get(Calendar.DATE), 0, 0] = 0
            currentDate.add(Calendar.DATE, mondayPlus)
            val monday = currentDate.time
            return monday.time / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
    /** 获得任意时间 所在周的结束时间 */
    fun getWeekEndTime(dateTime: String): Long {
        //通过格式化输出日期
        val format = SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA
        )
        try {
            val date = format.parse(dateTime) // 用SimpleDateFormat的parse()方法生成Date
            val cd = Calendar.getInstance()
            cd.setTime(date)
            val mondayPlus = getMondayPlus(cd)
            val currentDate = GregorianCalendar()
            currentDate.setTime(date)
            // The time is set to 23:59:59 before the day shift. A Wednesday input gets −2 + 6 = 4
            // days, landing on Sunday, and a Sunday input gets −6 + 6 = 0.
            currentDate[currentDate.get(Calendar.YEAR), currentDate.get(
                Calendar.MONTH
            ), currentDate.get(Calendar.DATE), 23, 59] = 59
            // 周一再加6天即为周日
            currentDate.add(Calendar.DATE, mondayPlus + 6)
            val sunday = currentDate.time
            return sunday.time / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
    /**
     * 获得给定日期到所在周星期一相差的天数
     *
     * @param cd
     * @return 相差的天数
     */
    private fun getMondayPlus(cd: Calendar): Int {

        //获得今天是一周的第几天，星期日是第一天，星期一是第二天......
        val dayOfWeek = cd[Calendar.DAY_OF_WEEK]
        // This is the same rule as the no-argument version, but it is applied to the given
        // calendar instead of today.
        return if (dayOfWeek == Calendar.SUNDAY) {
            -6
        } else {
            Calendar.MONDAY - dayOfWeek
        }
    }

    fun getWeekData(time: Long): String {
        // The input is in milliseconds. Any time after midnight seven days before today, including
        // future times, gets a weekday label. For example, three days ago gives a weekday name and
        // eight days ago gives a "yyyy-MM-dd HH:mm" string. The product 604800000 still fits in an
        // Int.
        return if (getTodayStartTime() * 1000 - time < 7 * 24 * 3600 * 1000) {
//一周以内
            val mCalendar = Calendar.getInstance()
            mCalendar.setTime(
                Date(time)
            )
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7).
            when (mCalendar[Calendar.DAY_OF_WEEK]) {
                Calendar.SUNDAY -> "周日"
                Calendar.MONDAY -> "周一"
                Calendar.TUESDAY -> "周二"
                Calendar.WEDNESDAY -> "周三"
                Calendar.THURSDAY -> "周四"
                Calendar.FRIDAY -> "周五"
                Calendar.SATURDAY -> "周六"
                else ->
                    parseTimeInMillisToString(
                        time,  3
                    )
            }
        } else {
            parseTimeInMillisToString(
                time,  3
            )
        }
    }
    /**
     * 当月的开始时间
     */
    fun getCurrentMonthStartTime(): Long {
        val calendar = Calendar.getInstance()
        calendar[calendar.get(Calendar.YEAR), calendar.get(
            Calendar.MONTH
        ), calendar.get(Calendar.DATE), 0, 0] = 0
        // The time is cleared first, then the day moves to the month's first day. The current
        // milliseconds remain but are dropped by the division.
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE))
        return calendar.timeInMillis / 1000
    }
    /**
     * 当月的结束时间
     */
    fun getCurrentMonthEndTimes(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DATE],
            0, 0, 0
        )
        // getActualMaximum follows the real month length, so the result is the 28th, 29th, 30th or
        // 31st.
        calendar.set(
            Calendar.DATE,
            calendar.getActualMaximum(Calendar.DATE)
        )
        // The time fields are set after the date. Milliseconds from the current time survive, but
        // the division by 1000 removes them.
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MINUTE] = 59
        return calendar.timeInMillis / 1000
    }

    /**
     * 获得某天的开始时间
     */
    fun getDayStartTime(dateTime: String): Long {
        //通过格式化输出日期
        val format = SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA
        )
        try {
            // A date parsed from "yyyy-MM-dd" is already at midnight, so these sets keep that
            // time.
            return format.parse(dateTime).run {
                val today = Calendar.getInstance()
                today.setTime(this)
                today.set(Calendar.HOUR_OF_DAY, 0)
                today.set(Calendar.SECOND, 0)
                today.set(Calendar.MINUTE, 0)
                today.set(Calendar.MILLISECOND, 0)
                today.getTimeInMillis() / 1000
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }
    /**
     * 获得某天的结束时间
     */
    fun getDayEndTime(dateTime: String): Long {
        //通过格式化输出日期
        val format = SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA
        )
        try {
            return format.parse(dateTime).run {
                val endToday = Calendar.getInstance()
                endToday.setTime(this)
                // MILLISECOND is not set, but the parsed date starts at 0 ms, so the result is
                // 23:59:59.000.
                endToday.set(Calendar.HOUR_OF_DAY, 23)
                endToday.set(Calendar.SECOND, 59)
                endToday.set(Calendar.MINUTE, 59)
                endToday.getTimeInMillis() / 1000
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }
    /**
     * 根据时间获得该月的开始时间
     *
     * @param dateTime yyyy-MM
     * @return
     */
    fun getMonthStartTime(dateTime: String): Long {
        //通过格式化输出日期
        val format = SimpleDateFormat(
            "yyyy-MM", Locale.CHINA
        )
        try {
            // Parsing "yyyy-MM" yields the first day of that month at midnight.
            return format.parse(dateTime).run {
                val calendar = Calendar.getInstance()
                calendar.setTime(this)
                calendar.set(
                    Calendar.DATE,
                    calendar.getActualMinimum(Calendar.DATE)
                )
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.getTimeInMillis() / 1000
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }
    /**
     * 根据时间获得该月的结束时间
     *
     * @param dateTime yyyy-MM
     * @return
     */
    fun getMonthEndTime(dateTime: String): Long {
        //通过格式化输出日期
        val format = SimpleDateFormat(
            "yyyy-MM", Locale.CHINA
        )
        try {
            return format.parse(dateTime).run {
                val calendar = Calendar.getInstance()
                calendar.setTime(this)
                // The day becomes the month's last day before the time is set to 23:59:59.
                calendar.set(
                    Calendar.DATE,
                    calendar.getActualMaximum(Calendar.DATE)
                )
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.SECOND, 59)
                calendar.set(Calendar.MINUTE, 59)
                calendar.getTimeInMillis() / 1000
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }
    /**
     * 当前年的开始时间
     */
    fun getCurrYearFirst(): Long {
        val instance = Calendar.getInstance()
        // On the lenient calendar, day 0 of January is the last day of the previous December, and
        // hour 24 rolls that forward to January 1 at 00:00:00. The current milliseconds remain but
        // are dropped by the division.
        instance.set(instance.get(Calendar.YEAR), Calendar.JANUARY, 0, 24, 0, 0)
        return instance.timeInMillis / 1000
    }
    /**
     * 解析Text时间转换
     */
    fun parseTimeInMillisToString(time: Long, type: Int): String {
        // The type code picks the output pattern, from 1 to 12. The input time is in milliseconds.
        val sdf = when (type) {
            1 ->
                SimpleDateFormat("MM-dd", Locale.CHINA)
            2 ->
                SimpleDateFormat("MM", Locale.CHINA)
            3 ->
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm",
                    Locale.CHINA
                )
            4 ->
                SimpleDateFormat("HH:mm", Locale.CHINA)
            5 ->
                SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.CHINA
                )
            6 ->
                SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
            7 ->
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA
                )
            8 ->
                SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            9 ->
                SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
            10 ->
                SimpleDateFormat(
                    "yyyy年MM月dd日 HH:mm:ss",
                    Locale.CHINA
                )
            11 ->
                SimpleDateFormat("yy-MM-dd", Locale.CHINA)
            12 ->
                SimpleDateFormat("yy-MM", Locale.CHINA)
            else ->
                null
        }
        // Any type outside 1 to 12 leaves sdf null, and the !! throws NullPointerException.
        return sdf!!.format(Date(time))
    }
    /**
     * 根据天 获取秒数
     *
     * @return
     */
    fun getDaysToSec(days: Int): Long {
        // The product is computed in Int before widening: 1 day gives 86400, but inputs above
        // 24855 days wrap before toLong.
        return (days * 24 * 60 * 60).toLong()
    }
}
